package app.display;

/**
 * What the attached display lets its screen do. Read by RatingDialog: a restricted user may vote
 * only where the content is allowed. Nothing in the tree grants it yet, so it starts not allowed.
 */
public class DisplayContent {
    public boolean allowed;

    public boolean isAllowed() {
        return this.allowed;
    }

    // Read by TextEditor on a long touch; nothing in the tree shows the content yet, so it starts
    // not visible.
    public boolean visible;

    public boolean isVisible() {
        return this.visible;
    }
}
