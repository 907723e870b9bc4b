// Renamed library type: what a font provider answered: its status and the fonts it found.
package provider;

public final class ProviderResult {
    public final int statusCode;
    public final Object entries;

    public ProviderResult(int statusCode, Object entries) {
        this.statusCode = statusCode;
        this.entries = entries;
    }
}
