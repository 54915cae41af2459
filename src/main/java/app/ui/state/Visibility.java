package app.ui.state;

public enum Visibility {

    VISIBLE,
    INVISIBLE,
    INVISIBLE_GONE;

    /**
     * Built once from values() and shared, so writes to it are seen by all callers.
     */
    public final static Visibility[] all = values();

    // The same states under the names the screens use: hidden keeps its place, gone gives it up.
    public final static Visibility SHOWN = VISIBLE, shown = VISIBLE, visible = VISIBLE;
    public final static Visibility HIDDEN = INVISIBLE, hidden = INVISIBLE;
    public final static Visibility GONE = INVISIBLE_GONE, none = INVISIBLE_GONE;
    // The result list's item states (ResultPanel): only the selected page shows.
    public final static Visibility NORMAL = INVISIBLE_GONE, SELECTED = VISIBLE;


    /**
     * Only VISIBLE returns true; both INVISIBLE and INVISIBLE_GONE count as not visible.
     */
    public boolean isVisible() {
        return this == VISIBLE;
    }
}
