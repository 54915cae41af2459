package app.gui.widget.control;

import app.draw.text.TextAlign;
import app.ui.menu2.LabelWidget;
import app.view.core.control.AdviceSource;

/**
 * A heading label drawn with the heading style, its text placed as the given alignment says.
 */
public class Heading extends LabelWidget {

    public Heading(AdviceSource style, TextAlign align) {
        super(style);
        setHAlign(align.horizontal);
    }
}
