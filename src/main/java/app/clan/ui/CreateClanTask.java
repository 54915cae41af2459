package app.clan.ui;

import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;

/**
 * Creates a clan with the entered name, owned by the current user, showing a "creating..." toast
 * while the request runs; once created the page is done.
 */
public class CreateClanTask extends Button.ClickAction {
    public final ClanPage.ClanPageContent page;
    public final SinglelineTextField nameField;

    public CreateClanTask(ClanPage.ClanPageContent page, SinglelineTextField nameField) {
        this.page = page;
        this.nameField = nameField;
    }

    @Override
    public void onClick() {
        Dialogs.Progress toast = Dialogs.show(PhoneNumberFacade.normalize("creating[i18n]: creating") + "...");
        ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager().joinTeam(
                new ClanPageRequestTask(page, toast, true),
                nameField.getTextValue(),
                true,
                ((CachingSource) ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager()).getCurrentUser());
    }
}
