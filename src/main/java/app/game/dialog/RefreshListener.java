package app.game.dialog;

import app.game.menu.PauseMenu;

public class RefreshListener implements PauseMenu.PauseMenuListener{
    public final GameMenu menu;

    @Override
    public void onClose(){
        // Closing the options (pause) menu makes the menu's listener refresh.
        GameMenu.getListener(this.menu).refresh();
    }

    public RefreshListener(final GameMenu menu){
        super();
        this.menu = menu;
    }
}
