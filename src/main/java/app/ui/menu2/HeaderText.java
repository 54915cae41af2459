package app.ui.menu2;

import app.view.core.control.Batch;

/**
 * Label for a section header; the text handling is that of LabelText.
 */
public class HeaderText extends LabelText {

    public HeaderText(Batch buffer) {
        super(buffer);
    }
}
