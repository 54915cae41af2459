package app.notification;

import app.crypto.identity.Member;

/**
 * The context of the status-bar notifications (the tray icon row of OptionsPage). Nothing sets
 * an identity or signer on the default one yet.
 */
public final class NotificationCenter {

    private static final Member.MemberImpl DEFAULT = new Member.MemberImpl();

    private NotificationCenter() {
    }

    public static Member getDefault() {
        return DEFAULT;
    }
}
