/*
 * Builds SDK objects by reflection and exposes process-wide state: the host application context in
 * a static field, the shared MapStore entries, and the host manifest's meta-data. A type built
 * through get(Class, config) needs a no-argument constructor and may declare a public
 * init(AppContext, ObjectFactoryConfig) that receives this factory and the config. The
 * one-argument constructor must have run once before getConfigValue or getTargetPackage are used,
 * because both read the static context.
 */
package app.binding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The SDK's object factory. Its state is the process's: the host app's context and the data that
 * MapStore keeps, so every instance, and one rebuilt from a parcel, answers alike.
 */
public final class AppContext implements Parcelable {
    public static Context context;

    static {
        // The store is created when the class loads, so storeResponse and getData work before any
        // instance exists.
        MapStore.instance = new MapStore(0);
    }

    public AppContext() {
    }

    public AppContext(Context hostContext) {
        // Keeps the application context rather than the one passed in, so the static field never
        // holds an activity given here.
        context = hostContext.getApplicationContext();
    }

    public <T> T get(Class<T> type) {
        return get(type, null);
    }

    /** A new instance of the type, given this factory and the config when it has init for them. */
    public <T> T get(Class<T> type, ObjectFactoryConfig config) {
        try {
            // getDeclaredConstructor also finds a non-public constructor, but newInstance on an
            // inaccessible one still fails and ends in the IllegalStateException below.
            T instance = type.getDeclaredConstructor().newInstance();
            try {
                // getMethod finds only public methods, so a non-public init is treated as absent
                // and skipped.
                type.getMethod("init", AppContext.class, ObjectFactoryConfig.class).invoke(instance, this, config);
            } catch (NoSuchMethodException noInit) {
                // the type takes nothing from the factory
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside init arrives as InvocationTargetException and is wrapped
            // here too, so callers see one exception type for every build failure.
            throw new IllegalStateException("can not build " + type.getName(), e);
        }
    }

    /** A named object: the installed http response cache under its class name, else stored data. */
    public Object get(String name) {
        // Only this one name bypasses the store; every other name, including one stored under it,
        // is looked up in MapStore.
        if (HttpResponseCache.class.getCanonicalName().equals(name)) {
            return HttpResponseCache.getInstalled();
        }
        return getData(name);
    }

    public static Object getData(String key) {
        return MapStore.instance.entries.get(key);
    }

    /** Keeps an answer of the app under the name of the method that asked for it. */
    public static void storeResponse(String response, String method) {
        MapStore.instance.entries.put(method, response);
    }

    /** A value of the host app's manifest meta-data, or null. */
    public static Object getConfigValue(String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A host app with no meta-data at all gives null for every key.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The package of the app whose merchant service the SDK binds to, from the host's settings. */
    public String getTargetPackage() {
        // Null when the host manifest does not set the key; a non-string value under it fails the
        // cast.
        return (String) getConfigValue("app.sdk.TargetPackage");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because all state is static, and createFromParcel reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AppContext> CREATOR = new Parcelable.Creator<AppContext>() {
        @Override
        public AppContext createFromParcel(Parcel in) {
            return new AppContext();
        }

        @Override
        public AppContext[] newArray(int size) {
            return new AppContext[size];
        }
    };
}
