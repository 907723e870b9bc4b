package config;

/** The SDK's configuration; its values are the host app's settings (AppContext.getConfigValue). */
public final class AppConfig {
}
