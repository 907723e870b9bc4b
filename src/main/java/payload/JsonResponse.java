/*
 * The base for JSON-backed models built by AppContext: subclasses supply the JSON object and the
 * sender through init, and fields are read and written by name. parse turns the text into a
 * JSONObject and passes it to the factory under the AbstractJson config key, where the type's init
 * receives it.
 */
package payload;

import app.binding.AppContext;
import app.binding.ObjectFactoryConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON body that the factory builds; a null value is kept as JSON null. */
public abstract class JsonResponse {
    public abstract void init(AppContext sender, ObjectFactoryConfig config);

    public abstract AppContext getSender();

    public abstract JSONObject getJson();

    public void addField(Object value, String name) {
        // The value comes before the name here, which is the reverse of putValue's key-then-value
        // order.
        putValue(getJson(), getSender(), name, value);
    }

    /** The field's value; JSON null and an absent field give null. */
    public Object getField(String name) {
        Object value = getJson().opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    public Object get(String name) {
        return getField(name);
    }

    public void putValue(JSONObject json, AppContext sender, String key, Object value) {
        try {
            // Storing JSONObject.NULL keeps the key present; org.json's put with a Java null would
            // remove the key instead.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // A put that fails, such as one with a non-finite number, is logged and skipped rather
            // than thrown.
            logging.Logger.warn("ObjectFactory", "can not put " + key + ": " + e.getMessage());
        }
    }

    /** The text as an instance of the type, or null when it is not a JSON object. */
    public static JsonResponse parse(String text, AppContext factory, Class type) {
        try {
            ObjectFactoryConfig config = new ObjectFactoryConfig();
            config.put("AbstractJson", new JSONObject(text));
            return (JsonResponse) factory.get(type, config);
        } catch (JSONException e) {
            return null;
        }
    }
}
