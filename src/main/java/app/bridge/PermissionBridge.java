package app.bridge;

/** The pay page's SMSManager and PermissionManager. */
public final class PermissionBridge {
}
