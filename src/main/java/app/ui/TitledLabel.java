/*
 * Builds a ToggleButton3 from text and sets a fixed alpha on its text renderer.
 */
package app.ui;

import app.advice.label.TextRenderer;
import app.ui.menu2.ToggleButton3;

public class TitledLabel extends ToggleButton3 {

    public TitledLabel(String text) {
        super(text);

        // This cast fails unless the base class supplies a TextRenderer.
        TextRenderer renderer = (TextRenderer) getRenderer();
        renderer.setAlpha(-3092272);
    }
}
