package app.login;

import app.clan.ui.ClanPanel2;
import app.net.client.Client;
import app.crypto.identity.Member;
import app.ui.menu2.InputField;

/**
 * Input listener that opens the clan panel for the client's id.
 */
public class ResetListener implements InputField.Listener {
    public final AccountScreen.PanelBase panel;
    public final Member context;

    public ResetListener(AccountScreen.PanelBase panel, Member context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onSubmit(String token) {
        ClanPanel2.open(context, ((Client)context.getConnection().getClient()).getId());
    }
}
