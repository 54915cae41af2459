package app.game.session;

public final class WorldInfo {

    /**
     * Always throws instead of returning a value; any caller gets an exception.
     */
    public ChatUtils getWorldInfo() {
        throw null;
    }
}
