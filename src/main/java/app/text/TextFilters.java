package app.text;

import app.ui.menu2.TextEditor;

/**
 * Input filters for text fields, by the kind of text they accept.
 */
public final class TextFilters {

    /** Plain text: the editor's default filter (everything but tabs). */
    public static final TextEditor.InputFilter PLAIN = TextEditor.DEFAULT_FILTER;

    private TextFilters() {
    }
}
