// Renamed library type: a JSON token reader; hands on to Gson's JsonReader. Tokens are numbered
// from 1 in JsonToken's order, so 9 is NULL.
package jsonstream;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;

public final class TokenReader {
    public final JsonReader reader;

    public TokenReader(JsonReader reader) {
        this.reader = reader;
    }

    public int peekToken() {
        try {
            return reader.peek().ordinal() + 1;
        } catch (java.io.IOException e) {
            throw new JsonIOException(e);
        }
    }

    public void skipNull() {
        try {
            reader.nextNull();
        } catch (java.io.IOException e) {
            throw new JsonIOException(e);
        }
    }

    public String readString() {
        try {
            return reader.nextString();
        } catch (java.io.IOException e) {
            throw new JsonIOException(e);
        }
    }
}
