package app.clan.ui;

import app.account.contact.Contact;
import app.account.status.User;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;

/**
 * The Friends button of a clan's profile: loads the clan's friend and blocked contacts from its
 * bond session and lists them with their status, each with a button that opens its profile.
 */
public class FriendsAndBlockedTask extends Button.Action {
    public final FriendsPanel.FriendsPanelImpl parent;

    public FriendsAndBlockedTask(FriendsPanel.FriendsPanelImpl parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        parent.getSession().getNetwork().getRequestManager().getOrCreateSession(parent.getAccount())
                .loadEntries(new ContactsLoadCallback(this, progress));
    }

    /**
     * Closes the progress popup and shows the contacts in a dialog with a Close button.
     */
    public static class ContactsLoadCallback extends Callback<IdList<Contact, Contact.ContactKey>> {
        public final FriendsAndBlockedTask task;
        public final Dialogs.Progress progress;

        public ContactsLoadCallback(FriendsAndBlockedTask task, Dialogs.Progress progress) {
            this.task = task;
            this.progress = progress;
        }

        @Override
        public void onSuccess(IdList<Contact, Contact.ContactKey> contacts) {
            progress.close();
            WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(4);
            if (contacts.size() == 0) {
                rows.appendChild(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("nousers[i18n]: no users"))));
            }
            for (long i = 0; i < contacts.size(); i++) {
                Contact contact = contacts.get(i);
                Button open = new Button(PhoneNumberFacade.normalize("ViewProfile[i18n]: View Profile"));
                open.setListener(new OpenProfileAction(task, contact.getPair()));
                rows.appendChild(LayoutFactory.createHorizontalStack("-..", new Widget[] {
                        LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(contact.name))),
                        LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(contact.getStatus().toString()))),
                        LayoutFactory.withFixedWidth(open, 120)
                }));
            }
            RadioGroup dialog = new RadioGroup(PhoneNumberFacade.normalize("FriendsAndBlocked[i18n]: Friends & Blocked"),
                    new CharSequence[] {PhoneNumberFacade.normalize("Close[i18n]: Close")});
            dialog.setContent(LayoutFactory.createSizedBox(new KineticScroller(rows), 440, 380));
            ((ButtonControl) dialog).setClickListener(new CloseListener(dialog));
            LayoutFactory.getCachedPanel().setActivePanel(dialog);
        }

        @Override
        public void onError(Exception e) {
            progress.close();
            Dialogs.showError(e);
        }
    }

    /**
     * Opens the contact's profile, with the clan shown in the panel as the previous account.
     */
    public static class OpenProfileAction extends Button.Action {
        public final FriendsAndBlockedTask task;
        public final User user;

        public OpenProfileAction(FriendsAndBlockedTask task, User user) {
            this.task = task;
            this.user = user;
        }

        @Override
        public void onClick() {
            ClanPanel2.open(task.parent.getSession(), task.parent.getAccount(), user);
        }
    }

    public static class CloseListener implements RadioGroup.OnSelectionListener {
        public final RadioGroup dialog;

        public CloseListener(RadioGroup dialog) {
            this.dialog = dialog;
        }

        public void onClick() {
        }

        public void onItemSelected(int button) {
            dialog.close();
        }
    }
}
