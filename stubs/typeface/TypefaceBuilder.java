// Renamed library type: builds a typeface from a provider's fonts; hands on to androidx.core's TypefaceCompat.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import app.fonts.FontEntry;

public final class TypefaceBuilder {
    public static final TypefaceBuilder instance = new TypefaceBuilder();

    public Typeface create(Context context, FontEntry[] entries, int style) {
        FontsContractCompat.FontInfo[] fonts = new FontsContractCompat.FontInfo[entries.length];
        for (int i = 0; i < entries.length; i++) {
            fonts[i] = entries[i].info;
        }
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
