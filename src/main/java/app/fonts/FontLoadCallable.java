package app.fonts;

import android.content.Context;

import java.util.concurrent.Callable;

import requests.FontRequest;

public final class FontLoadCallable implements Callable {
    public final String fontName;
    public final int mode;
    public final Context context;
    public final FontRequest request;
    public final int timeout;

    public FontLoadCallable(String str, Context context, FontRequest fontRequest, int i, int i2) {
        this.mode = i2;
        this.fontName = str;
        this.context = context;
        this.request = fontRequest;
        this.timeout = i;
    }

    private final FontResult loadFont() {
        try {
            return FontLoader.loadFont(this.fontName, this.context, this.request, this.timeout);
        } catch (Throwable unused) {
            return new FontResult(-3);
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (this.mode != 0) {
            return loadFont();
        }
        return FontLoader.loadFont(this.fontName, this.context, this.request, this.timeout);
    }
}
