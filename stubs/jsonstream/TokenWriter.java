// Renamed library type: a JSON token writer; hands on to Gson's JsonWriter.
package jsonstream;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

public final class TokenWriter {
    public final JsonWriter writer;

    public TokenWriter(JsonWriter writer) {
        this.writer = writer;
    }

    public void writeValue(String value) {
        try {
            writer.value(value);
        } catch (java.io.IOException e) {
            throw new JsonIOException(e);
        }
    }
}
