/*
 * Wraps one font request as a Callable so it can run on an executor, passing the name, context,
 * request and style to FontLoader.loadFont.
 */
package app.fonts;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Callable;

public final class FontLoadCallable implements Callable {
    public final String fontName;
    public final int mode;
    public final Context context;
    public final FontRequest request;
    public final int style;

    public FontLoadCallable(String fontName, Context context, FontRequest fontRequest, int style, int mode) {
        this.mode = mode;
        this.fontName = fontName;
        this.context = context;
        this.request = fontRequest;
        this.style = style;
    }

    private final FontResult loadFont() {
        try {
            return FontLoader.loadFont(this.fontName, this.context, this.request, this.style);
        } catch (Throwable unused) {
            return new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // A nonzero mode catches any Throwable and turns it into a FAIL_REASON_FONT_LOAD_ERROR
        // result. Zero lets exceptions propagate to whoever runs call, for example through an
        // executor's Future.
        if (this.mode != 0) {
            return loadFont();
        }
        return FontLoader.loadFont(this.fontName, this.context, this.request, this.style);
    }
}
