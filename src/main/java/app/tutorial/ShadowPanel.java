/*
 * Vertical stack for the lesson entries. When attached to a drawing context, it first fills a
 * rectangle as tall as itself and five units wider, then attaches its children as usual.
 */
package app.tutorial;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.tutorial.TutorialSelectionScreen.TutorialSelectionPanel;
import app.ui.layouts.LayoutFactory;

public class ShadowPanel extends LayoutFactory.VerticalStack {
	public final TutorialSelectionPanel owner;

	public ShadowPanel(TutorialSelectionPanel tutorialSelectionPanel, int gap) {
		super(gap);
		this.owner = tutorialSelectionPanel;
	}

	@Override
	public void attach(Recordable ctx) {
		// Fills the panel's background before its children are drawn
		((Drawer) ctx).fillRect(0.0F, 0.0F, this.getW() + 5, this.getHeight(), 0x08FFFFFF);
		super.attach(ctx);
	}
}
