package app.ui.state;

public enum Visibility {

    VISIBLE,
    INVISIBLE,
    INVISIBLE_GONE;

    /**
     * Built once from values() and shared, so writes to it are seen by all callers.
     */
    public final static Visibility[] all = values();


    /**
     * Only VISIBLE returns true; both INVISIBLE and INVISIBLE_GONE count as not visible.
     */
    public boolean isVisible() {
        return this == VISIBLE;
    }
}
