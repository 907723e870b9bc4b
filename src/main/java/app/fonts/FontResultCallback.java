package app.fonts;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import callbacks.ResultReceiver;

import java.util.ArrayList;

public final class FontResultCallback implements Consumer {
    public final Object target;
    public final int mode;

    public FontResultCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        FontResult fontResult = (FontResult) obj;
        int i2 = 0;
        if (i != 0) {
            ArrayList arrayList;
            synchronized (FontLoader.lock) {
                SimpleArrayMap pendingRequests = FontLoader.pendingRequests;
                arrayList = (ArrayList) pendingRequests.getOrDefault((String) this.target, null);
                if (arrayList == null) {
                    return;
                }
                pendingRequests.remove((String) this.target);
            }
            while (i2 < arrayList.size()) {
                ((Consumer) arrayList.get(i2)).accept(fontResult);
                i2++;
            }
            return;
        }
        if (fontResult == null) {
            fontResult = new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        ((ResultReceiver) this.target).deliver(fontResult);
    }
}
