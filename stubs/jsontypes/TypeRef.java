// Renamed library type: a type token; hands on to Gson's TypeToken.
package jsontypes;

import com.google.gson.reflect.TypeToken;

public final class TypeRef {
    public final TypeToken<?> token;

    public TypeRef(Class<?> type) {
        this.token = TypeToken.get(type);
    }
}
