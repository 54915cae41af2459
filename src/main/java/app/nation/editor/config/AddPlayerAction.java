/*
 * Click handler for the add-player dialog: it maps the dropdown's selected index to the nation at
 * the same position in the parallel list and adds that nation to the game, then notifies the
 * callback and closes the window.
 */
package app.nation.editor.config;

import app.diplomacy.Unit2;
import app.scenario.editor.AppContext;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;

import java.util.List;

public class AddPlayerAction extends Button.ClickAdapter {

    public final Dropdown nationList;
    public final List nations;
    public final AppContext game;
    public final AddPlayerWindow.Callback listener;
    public final AddPlayerWindow window;

    public AddPlayerAction(AddPlayerWindow window, Dropdown nationList, List nations, AppContext game, AddPlayerWindow.Callback listener) {
        this.window = window;
        this.nationList = nationList;
        this.nations = nations;
        this.game = game;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        // A negative index means nothing is selected, but the callback and close still run, so
        // confirming with no selection just dismisses the dialog.
        if (nationList.getSelectedIndex() >= 0) {
            Unit2 n = (Unit2) nations.get(nationList.getSelectedIndex());
            game.addUnit(n);
        }
        listener.onConfirm();
        window.close();
    }
}
