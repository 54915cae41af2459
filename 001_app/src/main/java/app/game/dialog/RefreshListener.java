package app.game.dialog;

import com.strategy.game.app.client.menu.options.GameOptionsDialog;

public class RefreshListener implements GameOptionsDialog.OptionsListener{
    public final GameMenu menu;

    @Override
    public void onChanged(){
        // Options changes make the menu's listener refresh.
        GameMenu.getListener(this.menu).refresh();
    }

    public RefreshListener(final GameMenu menu){
        super();
        this.menu = menu;
    }
}
