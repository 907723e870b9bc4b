/*
 * Delivers a FontResult in one of two ways, chosen by mode, with target holding either a font name
 * or a ResultReceiver.
 */
package app.fonts;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import callbacks.ResultReceiver;

import java.util.ArrayList;

public final class FontResultCallback implements Consumer {
    public final Object target;
    public final int mode;

    public FontResultCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object result) {
        FontResult fontResult = (FontResult) result;
        int index = 0;
        // In nonzero mode, target is a font name. Under FontLoader.lock, the consumers waiting for
        // that name are removed from pendingRequests, and each one is called after the lock is
        // released. A later result for the same name finds no entry and is dropped.
        if (this.mode != 0) {
            ArrayList consumers;
            synchronized (FontLoader.lock) {
                SimpleArrayMap pendingRequests = FontLoader.pendingRequests;
                consumers = (ArrayList) pendingRequests.getOrDefault((String) this.target, null);
                if (consumers == null) {
                    return;
                }
                pendingRequests.remove((String) this.target);
            }
            while (index < consumers.size()) {
                ((Consumer) consumers.get(index)).accept(fontResult);
                index++;
            }
            return;
        }
        // In zero mode, target is a ResultReceiver, and a null result is replaced with a
        // load-error result so the receiver always gets a value.
        if (fontResult == null) {
            fontResult = new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        ((ResultReceiver) this.target).deliver(fontResult);
    }
}
