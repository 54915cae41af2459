package app.ui.menu2;

import app.view.core.control.Batch;

/**
 * Label for text that carries markup such as {LINE}...{/LINE}, drawn with the given style.
 */
public class MarkupText extends LabelText {

    public MarkupText(Batch style, CharSequence text) {
        super(style, text);
    }
}
