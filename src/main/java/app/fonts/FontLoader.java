package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SimpleArrayMap pendingRequests;
    public static final LruCache<String, Typeface> typefaceCache;

    static {
        typefaceCache = new LruCache<>(16);
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, TimeUnit.SECONDS.toMillis(10L), TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new SimpleArrayMap();
    }

    public static FontResult loadFont(String str, Context context, FontRequest fontRequest, int style) {
        Typeface cachedTypeface = typefaceCache.get(str);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }
        try {
            FontsContractCompat.FontFamilyResult familyResult = FontsContractCompat.fetchFonts(context, null, fontRequest);
            int i2 = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
            FontsContractCompat.FontInfo[] fonts = familyResult.getFonts();
            int statusCode = familyResult.getStatusCode();
            if (statusCode == FontsContractCompat.FontFamilyResult.STATUS_OK) {
                if (fonts == null || fonts.length == 0) {
                    // no fonts were returned
                    i2 = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
                } else {
                    int length = fonts.length;
                    int i4 = 0;
                    while (true) {
                        if (i4 >= length) {
                            i2 = FontsContractCompat.FontRequestCallback.RESULT_OK;
                            break;
                        }
                        int i5 = fonts[i4].getResultCode();
                        if (i5 != FontsContractCompat.Columns.RESULT_CODE_OK) {
                            if (i5 >= 0) {
                                i2 = i5;
                                break;
                            }
                            i2 = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
                            break;
                        }
                        i4++;
                    }
                }
            } else if (statusCode != FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                i2 = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
            } else {
                i2 = FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
            }
            if (i2 != FontsContractCompat.FontRequestCallback.RESULT_OK) {
                return new FontResult(i2);
            }
            Typeface create = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
            if (create != null) {
                typefaceCache.put(str, create);
                return new FontResult(create);
            }
            return new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        } catch (PackageManager.NameNotFoundException unused) {
            return new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
    }
}
