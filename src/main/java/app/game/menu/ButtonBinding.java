package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Button factory that hands every button the same loaded MenuActors.
 */
public class ButtonBinding extends ButtonView.Factory {
	public final MenuActors actors;

	public ButtonBinding(MenuActors actors) {
		this.actors = actors;
	}

	@Override
	public ButtonView.Controller create(FormContext m) {
		return new ButtonView.Content(m, actors);
	}
}
