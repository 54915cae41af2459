/*
 * Panel factory whose create builds a fresh PanelView.Content for the given form context; the
 * stored type is only kept.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PanelFactoryImpl extends PanelView.Factory {

	public final PanelType type;

	public PanelFactoryImpl(PanelType type) {
		this.type = type;
	}

	@Override
	public PanelView.Controller create(FormContext m) {
		return new PanelView.Content(m);
	}
}
