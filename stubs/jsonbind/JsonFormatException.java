// Renamed library type: malformed JSON text; hands on to Gson's JsonParseException.
package jsonbind;

public final class JsonFormatException extends com.google.gson.JsonParseException {
    public JsonFormatException(Throwable cause) {
        super(cause);
    }
}
