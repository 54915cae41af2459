package app.cache.report;

import app.game.session2.ChatSession;
import app.ui.menu2.Button;

/**
 * Avatar button listener of the report view: releasing a press opens the game dialog for the
 * view's game.
 */
public class GameDialogAction implements Button.ClickListener {

    public final ReportPanel.ReportView owner;

    public GameDialogAction(ReportPanel.ReportView owner) {
        this.owner = owner;
    }

    /**
     * Only an activated release opens the dialog; with no session or no chat state there is no
     * game to show and the click is dropped.
     */
    @Override
    public void onPressChanged(boolean pressed, boolean activated) {
        ChatSession details = ReportPanel.ReportView.getDetails(owner);
        if (!pressed && activated && details != null && details.getChatState() != null) {
            GameInfoDialog.show(details.getChatState().getProvider());
        }
    }

    @Override
    public void onCancel() {
    }
}
