package app.fonts;

import U.k;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import provider.ProviderResult;

import requests.FontRequest;

import typeface.TypefaceBuilder;

public abstract class FontLoader {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final k pendingRequests;
    public static final U.f_2 typefaceCache;

    static {
        typefaceCache = new U.f_2(16);
        JsonResponseType jsonResponseType = new JsonResponseType();
        jsonResponseType.threadName = "fonts-androidx";
        jsonResponseType.priority = 10;
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, TimeUnit.SECONDS.toMillis(10L), TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), jsonResponseType);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new k();
    }

    public static FontResult loadFont(String str, Context context, FontRequest fontRequest, int i) {
        Typeface cachedTypeface = (Typeface) typefaceCache.get(str);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }
        try {
            ProviderResult providerResult = FontProvider.fetchFonts(context, fontRequest);
            int i2 = 1;
            FontEntry[] fontEntryArr = (FontEntry[]) providerResult.entries;
            int i3 = providerResult.statusCode;
            if (i3 == 0) {
                if (fontEntryArr == null || fontEntryArr.length == 0) {
                    // no fonts were returned
                    i2 = 1;
                } else {
                    int length = fontEntryArr.length;
                    int i4 = 0;
                    while (true) {
                        if (i4 >= length) {
                            i2 = 0;
                            break;
                        }
                        int i5 = fontEntryArr[i4].resultCode;
                        if (i5 != 0) {
                            if (i5 >= 0) {
                                i2 = i5;
                                break;
                            }
                            i2 = -3;
                            break;
                        }
                        i4++;
                    }
                }
            } else if (i3 != 1) {
                i2 = -3;
            } else {
                i2 = -2;
            }
            if (i2 != 0) {
                return new FontResult(i2);
            }
            Typeface create = TypefaceBuilder.instance.create(context, fontEntryArr, i);
            if (create != null) {
                typefaceCache.put(str, create);
                return new FontResult(create);
            }
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException unused) {
            return new FontResult(-1);
        }
    }
}
