// Gson adapter factories for the java.sql types: kind 3 dates, 4 times, 5 timestamps (through
// Gson's own java.util.Date adapter).
package jsontypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import sqltypes.SqlDateTypeAdapter;

public final class AdapterFactory implements TypeAdapterFactory {
    public final int kind;

    public AdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        if (kind == 3 && raw == java.sql.Date.class) {
            return (TypeAdapter<T>) new SqlDateTypeAdapter(0);
        }
        if (kind == 4 && raw == java.sql.Time.class) {
            return (TypeAdapter<T>) new SqlDateTypeAdapter(1);
        }
        if (kind == 5 && raw == java.sql.Timestamp.class) {
            return (TypeAdapter<T>) new SqlDateTypeAdapter(gson.getAdapter(java.util.Date.class));
        }
        return null;
    }
}
