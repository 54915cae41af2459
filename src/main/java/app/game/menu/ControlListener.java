/*
 * Maps the three menu events one to one onto play, openSettings and exit of the GameMenu given at
 * construction.
 */
package app.game.menu;

public class ControlListener implements GameMenu.Controller.MenuEvents {

	public final GameMenu menu;

	public ControlListener(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onPlay() {
		menu.play();
	}

	@Override
	public void onSettings() {
		menu.openSettings();
	}

	@Override
	public void onExit() {
		menu.exit();
	}

}
