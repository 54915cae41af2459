package app.login;

import app.crypto.identity.Member;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Wrapper host whose context carries the member.
 */
public abstract class TrayPanelBase extends WrapperHost {

    public TrayPanelBase(TrayPanelBase.Settings2 settings) {
        super(settings);
    }

    public static abstract class Settings2 extends WrapperHost.HostContext {
        public Member context;

        public Settings2(FormHost.FormContext form, Member context) {
            super(form);
            this.context = context;
        }

        public Member getContext() {
            return context;
        }
    }

    /**
     * The cast holds only if this host was built with a Settings2 context.
     */
    public TrayPanelBase.Settings2 getSettings() {
        return (TrayPanelBase.Settings2) super.getHostContext();
    }
}
