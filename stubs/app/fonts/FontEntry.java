// Renamed library type: one font that a provider found; hands on to androidx.core's FontInfo.
package app.fonts;

import androidx.core.provider.FontsContractCompat;

public final class FontEntry {
    public final FontsContractCompat.FontInfo info;
    public final int resultCode;

    public FontEntry(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
    }
}
