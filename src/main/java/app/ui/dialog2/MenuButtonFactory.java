/*
 * Factory for MenuButtonType keys. It keeps the key and builds each ButtonPresenter as a
 * ButtonRenderer over the cache passed to create.
 */
package app.ui.dialog2;

import app.ui.dialog2.MenuButton.ButtonFactory;
import app.ui.dialog2.MenuButton.ButtonPresenter;
import app.ui.dialog2.MenuButton.ButtonRenderer;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class MenuButtonFactory extends ButtonFactory {

	public final MenuButtonType type;

	public MenuButtonFactory(MenuButtonType buttonViewType) {
		type = buttonViewType;
	}

	@Override
	public ButtonPresenter create(WrapperCache cache) {
		return new ButtonRenderer(cache);
	}

}
