package app.binding;

/** Named values handed to the objects that AppContext builds. */
public final class ObjectFactoryConfig extends java.util.HashMap<String, Object> {
}
