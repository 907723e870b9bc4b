// Renamed library type: a JSON value adapter; hands on to Gson's TypeAdapter.
package jsonbind;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import jsonstream.TokenReader;
import jsonstream.TokenWriter;

public abstract class ValueAdapter extends TypeAdapter<Object> {
    public abstract void write(TokenWriter writer, Object value);

    public abstract Object read(TokenReader reader);

    @Override
    public final void write(JsonWriter out, Object value) {
        write(new TokenWriter(out), value);
    }

    @Override
    public final Object read(JsonReader in) {
        return read(new TokenReader(in));
    }

    /** Wraps a Gson adapter; text that it can not parse throws JsonFormatException. */
    public static ValueAdapter of(final TypeAdapter adapter) {
        return new ValueAdapter() {
            @Override
            public void write(TokenWriter writer, Object value) {
                try {
                    adapter.write(writer.writer, value);
                } catch (java.io.IOException e) {
                    throw new JsonIOException(e);
                }
            }

            @Override
            public Object read(TokenReader reader) {
                try {
                    return adapter.read(reader.reader);
                } catch (com.google.gson.JsonSyntaxException e) {
                    throw new JsonFormatException(e.getCause());
                } catch (java.io.IOException e) {
                    throw new JsonIOException(e);
                }
            }
        };
    }
}
