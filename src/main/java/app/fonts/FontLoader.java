/*
 * Fetches a font family from a font provider and turns it into a Typeface, caching results by font
 * name. loadFont checks the cache first, then calls FontsContractCompat.fetchFonts. It maps the
 * family status and each font's result code to one FontRequestCallback code, and it builds and
 * caches the Typeface only on RESULT_OK. The shared executor, lock and pendingRequests are for
 * callers: the lock guards pendingRequests, which maps a font name to the consumers waiting for
 * it.
 */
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
        // Holds up to 16 Typefaces keyed by font name alone, so an entry cached with one style is
        // returned for any style.
        typefaceCache = new LruCache<>(16);
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
        // Zero core threads, one maximum thread and an unbounded queue make requests run one at a
        // time, in order. With allowCoreThreadTimeOut set, the single thread exits after 10 idle
        // seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, TimeUnit.SECONDS.toMillis(10L), TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new SimpleArrayMap();
    }

    public static FontResult loadFont(String fontName, Context context, FontRequest fontRequest, int style) {
        Typeface cachedTypeface = typefaceCache.get(fontName);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }
        try {
            // The null CancellationSignal means the fetch cannot be cancelled, and the provider
            // query blocks the calling thread.
            FontsContractCompat.FontFamilyResult familyResult = FontsContractCompat.fetchFonts(context, null, fontRequest);
            int result = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
            FontsContractCompat.FontInfo[] fonts = familyResult.getFonts();
            int statusCode = familyResult.getStatusCode();
            if (statusCode == FontsContractCompat.FontFamilyResult.STATUS_OK) {
                if (fonts == null || fonts.length == 0) {
                    // no fonts were returned
                    result = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
                } else {
                    int length = fonts.length;
                    int index = 0;
                    // Scans the fonts in order, and the first result code that is not OK decides
                    // the outcome. For example, codes [0, 3] give 3, [0, -1] give
                    // FAIL_REASON_FONT_LOAD_ERROR, and all zeros give RESULT_OK.
                    while (true) {
                        if (index >= length) {
                            result = FontsContractCompat.FontRequestCallback.RESULT_OK;
                            break;
                        }
                        int resultCode = fonts[index].getResultCode();
                        if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                            if (resultCode >= 0) {
                                result = resultCode;
                                break;
                            }
                            result = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
                            break;
                        }
                        index++;
                    }
                }
            } else if (statusCode != FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                result = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
            } else {
                result = FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
            }
            if (result != FontsContractCompat.FontRequestCallback.RESULT_OK) {
                return new FontResult(result);
            }
            // Builds the Typeface from the whole font array with the requested style. A null
            // Typeface is reported as a load error, and nothing is cached.
            Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
            if (typeface != null) {
                typefaceCache.put(fontName, typeface);
                return new FontResult(typeface);
            }
            return new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        } catch (PackageManager.NameNotFoundException unused) {
            return new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
    }
}
