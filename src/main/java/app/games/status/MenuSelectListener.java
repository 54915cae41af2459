package app.games.status;

/**
 * Passes a selection in the menu component on to the menu's onSelect action, when one is set.
 */
public class MenuSelectListener implements PlayMenu.PlayMenuComponent.Listener {
    public final PlayMenu menu;

    public MenuSelectListener(PlayMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onChanged() {
        if (PlayMenu.getOnSelect(menu) != null) {
            PlayMenu.getOnSelect(menu).invoke();
        }
    }
}
