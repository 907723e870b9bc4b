// Renamed library type: a downloadable font query; hands on to androidx.core's FontRequest.
package requests;

import java.util.List;

public final class FontRequest {
    public final androidx.core.provider.FontRequest request;

    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.request = new androidx.core.provider.FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}
