package app.ui.widget.style;

/**
 * How a form control is set apart from its plain siblings. The product editor marks its key
 * fields (kind, id, user, code) with MARKED.
 */
public enum Decoration {
    MARKED
}
