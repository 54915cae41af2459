/*
 * Forwarding view whose settings object carries a game context. getSettings casts the host back to
 * Settings2, so it only works when the view was built with a Settings2.
 */
package app.login;

import app.game.context.GameContext;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.ForwardingView;

public abstract class TrayPanelBase extends ForwardingView {

    public TrayPanelBase(TrayPanelBase.Settings2 settings) {
        super(settings);
    }

    public static abstract class Settings2 extends ForwardingView.Base {
        public GameContext context;

        public Settings2(FormHost.FormContext form, GameContext context) {
            super(form);
            this.context = context;
        }

        public GameContext getGameContext() {
            return context;
        }
    }

    public TrayPanelBase.Settings2 getSettings() {
        return (TrayPanelBase.Settings2) super.getHost();
    }
}
