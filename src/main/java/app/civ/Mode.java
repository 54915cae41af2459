/*
 * Three modes, STATIC, MOTION and BATTLE, with their values array cached once.
 */
package app.civ;

@SuppressWarnings("unused")
public enum Mode {

    STATIC,
    MOTION,
    BATTLE;

    public static Mode[] getAll() {
        return all;
    }

    public static final Mode[] all = values();
}
