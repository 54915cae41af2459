/*
 * Label widget whose state is recomputed on every tick. It is enabled only when the base manager
 * is logged in and ready, and its session state exists but holds a null value.
 */
package app.login;

import app.account.status.Doc;
import app.feature.capture.Clock;
import app.ui.menu2.LabelWidget;
import app.ui.state.ActivationState;

public class ReportButton extends LabelWidget {
    public final AccountScreen.PanelBase panel;

    public ReportButton(AccountScreen.PanelBase panel, CharSequence label) {
        super(label);
        this.panel = panel;
    }

    @Override
    public void tick(Clock c) {
        super.tick(c);

        // The state is reset to DISABLED first, so any failed check below leaves it disabled. Only
        // the innermost branch switches it to ENABLED and returns.
        setState(ActivationState.DISABLED);
        if(panel.getGameContext().getNetwork().getBaseManager().isLoggedIn() == true) {
            if(panel.getGameContext().getNetwork().getBaseManager().isReady() == true) {
                Doc status = panel.getGameContext().getNetwork().getBaseManager().getSessionState();
                if (status != null) {
                    if(status.get() == null){
                        setState(ActivationState.ENABLED);
                        return;
                    }
                }
            }
        }
    }
}
