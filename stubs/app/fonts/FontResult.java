// A loaded typeface, or the code of why none was loaded.
package app.fonts;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = androidx.core.provider.FontsContractCompat.FontRequestCallback.RESULT_OK;
    }
}
