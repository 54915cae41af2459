package app.actions;

import app.feature.capture.Recordable;
import app.ui.layouts.LayoutFactory;

/**
 * The Class NationRowPanel.
 */
public class NationRowPanel extends LayoutFactory.HorizontalStack {
	
	/** The dialog. */
	public final NationsDialog dialog;

	/**
	 * Instantiates a new nation row panel.
	 *
	 * @param dialog the dialog
	 * @param i      the value passed to the stack
	 */
	public NationRowPanel(NationsDialog dialog, int i) {
		// The integer is passed to the stack unchanged.
		super(i);
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see app.ui.layouts.LayoutFactory.HorizontalStack#attach(app.feature.capture.Recordable)
	 */
	@Override
	public void attach(Recordable c) {
		// translucent black backdrop behind the row
		c.drawRect(0.0F, 0.0F, getW(), getHeight(), 0x20000000);
		// The backdrop is drawn before the children so they paint over it.
		super.attach(c);
	}
}
