/*
 * Handles a user picked from a clan profile. When menu.incognito is set, it shows an info dialog
 * and drops the selection. Otherwise it passes the user on to menu.callbacks.onItemChanged.
 */
package app.chat.conversation;

import app.account.status.User;
import app.clan.ui.ClanProfilePresenter;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

// Открывает профиль выбранного пользователя, если не включён режим инкогнито.
public class IncognitoClickHandler implements ClanProfilePresenter.ClanEventListener {
    public final ItemPresenter.ItemMenu menu;

    // Конструктор класса.
    public IncognitoClickHandler(final ItemPresenter.ItemMenu menu){
        this.menu = menu;
    }

    @Override
    public void onUserSelected(final User config) {
        // The flag is read on every selection, so changing it on the menu takes effect without
        // rebuilding this handler.
        if(menu.incognito){
            Dialogs.show(
                    MessageType.INFO,
                    PhoneNumberFacade.normalize("IncognitoMode[i18n]: Incognito Mode"),
                    PhoneNumberFacade.normalize("IncognitoModeProfileDisabledETC[i18n]: Profile information is not available for incognito mode.")
            );
        }
        else {
            menu.callbacks.onItemChanged(config);
        }

    }
}
