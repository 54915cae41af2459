/*
 * Menu screen that appends a CreditsPage to its layout. The nested factory supplies the Credits
 * title and creates a fresh CreditsMenu, whose constructor wraps the owner in a new factory again.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.credits.CreditsPage;

public final class CreditsMenu
extends MenuScreen {
	public CreditsMenu(ScreenNode owner) {
		super(new CreditsMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		widget.appendChild(new CreditsPage());
	}

	public static final class CreditsMenuFactory
	extends ScreenNode {
		public CreditsMenuFactory(ScreenNode owner) {
			super("Credits[i18n]: Credits", owner);
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			return new CreditsMenu(owner);
		}
	}
}
