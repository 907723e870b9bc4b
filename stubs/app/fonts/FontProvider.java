// Renamed library type: asks a font provider for fonts; hands on to androidx.core's FontsContractCompat.
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontsContractCompat;

import provider.ProviderResult;
import requests.FontRequest;

public final class FontProvider {
    public static ProviderResult fetchFonts(Context context, FontRequest request) throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request.request);
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        FontEntry[] entries = null;
        if (fonts != null) {
            entries = new FontEntry[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                entries[i] = new FontEntry(fonts[i]);
            }
        }
        return new ProviderResult(result.getStatusCode(), entries);
    }
}
