package app.ui.menu;

import app.event.plan.SheetSpecOption;
import app.game.session.RoomClient;
import app.games.status.SetupBuilder;
import app.lobby.roomstate.GameSnapshot;

/**
 * Listens for events from the admin setup panel and navigates
 * to the template menu or the room page.
 */
public class AdminListener implements SetupBuilder.SetupListener {
	
	public final AdminMenu menu;

	public AdminListener(AdminMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onResult(SheetSpecOption result) {
		// The chosen setup option goes to the template menu, which goes back to this menu's owner.
		menu.navigate(new TemplateMenu(menu.getOwner(), result));
	}

	@Override
	public void onGameSelected(RoomClient client, GameSnapshot page) {
		// The room page receives only the client; the selected room state is not passed on.
		menu.navigate(new RoomPage(menu.getOwner(), client));
	}

}
