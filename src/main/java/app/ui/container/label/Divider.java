package app.ui.container.label;

import app.graphics.style.DividerStyle;
import app.mesh.layout.Orientation;
import app.ui.menu2.Slider;

/**
 * A horizontal line between rows, drawn as the line LayoutFactory.withDivider uses; the style is
 * kept as a hint.
 */
public class Divider extends Slider {

	public Divider(DividerStyle style) {
		super(Orientation.HORIZONTAL);
		setRenderer(style);
	}
}
