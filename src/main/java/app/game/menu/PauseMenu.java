package app.game.menu;

import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.control.ListMenu;
import app.ui.view.ViewModel;

/**
 * The in-game pause menu: a popup holding the game's main content. Dismissing it tells the
 * listener that the menu closed.
 */
public class PauseMenu extends ListMenu {
    public final GameContext context;
    public PauseMenuListener listener;

    public interface PauseMenuListener {
        void onClose();
    }

    public PauseMenu(GameContext context, Widget content) {
        super(ViewModel.Holder.getInstance().createRatingBar(), content);
        this.context = context;
    }

    public void setListener(PauseMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }
}
