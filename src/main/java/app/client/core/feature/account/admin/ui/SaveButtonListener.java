package app.client.core.feature.account.admin.ui;

import app.account.status.Account;
import app.account.status.AccountFlags;
import app.account.status.AccountStatus;
import app.account.status.AccountTier;
import app.account.status.Doc;
import app.clan.ui.ProfileEditorPage;
import app.clan.ui.ProfileSaveTask;
import app.client.core.feature.account.admin.ui.ClanMemberEditor.EditorPanel;
import app.pending.CargoId;
import app.pending.PendingTask;
import app.person.contact.LabeledNumberList;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Action;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ToggleButton2;

/**
 * Handles the editor's buttons: 0 is Update and 1 is Cancel, each passed on to the editor's
 * events, after which the dialog closes (refresh fades it out). Update first stores the edited copies as the profile editor does (ProfileSaveTask): the
 * account's name, status, tier and flags (UserManager.setProfile), then the profile's avatar,
 * admin comment, quote and link (setSessionAsync); a translation ban toggled (Translate App, Translate
 * Web) goes first as the lang service's flag for the account on that file (LangSession.removeUserEntry).
 */
public class SaveButtonListener implements RadioGroup.OnSelectionListener {
   public final ClanMemberEditor.EditorPanel panel;

   public SaveButtonListener(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   public void onClick() {
   }

   public void onItemSelected(int button) {
      if (button == 0) {
         ban(CargoId.FIRST_ID, EditorPanel.getReportToggle(panel), EditorPanel.getReportTask(panel));
         ban(CargoId.SECOND_ID, EditorPanel.getTranslateToggle(panel), EditorPanel.getTranslateTask(panel));
         Account account = Account.serializer.copy(EditorPanel.getAccount(panel));
         account.setName(EditorPanel.getNameField(panel).getTextValue());
         account.setStatus(AccountStatus.all()[EditorPanel.getStatusDropdown(panel).getSelectedIndex()]);
         account.setTier(AccountTier.all()[EditorPanel.getTierDropdown(panel).getSelectedIndex()]);
         account.setFeatures(AccountFlags.empty());
         for (int i = 0; i < AccountFlags.AccountFlag.all().length; i += 1) {
            if (EditorPanel.getFlagToggles(panel)[i].isChecked()) {
               account.getFeatures().add(AccountFlags.AccountFlag.all()[i]);
            }
         }
         Doc doc = Doc.serializer.copy(EditorPanel.getDoc(panel));
         doc.set(EditorPanel.getAvatarView(panel).getBounds());
         doc.setTag(EditorPanel.getAdminComment(panel).getTextValue());
         doc.setTitle(EditorPanel.getQuoteField(panel).getTextValue());
         // Only the first link is edited, as ProfileScreen edits it.
         String link = EditorPanel.getLinkField(panel).getTextValue();
         doc.setStats(doc.getStats() != null ? doc.getStats() : new LabeledNumberList(1));
         if (doc.getStats().hasFirst()) {
            doc.getStats().remove(0);
         }
         if (link != null && link.length() > 0) {
            doc.getStats().prepend(link, link);
         }
         Dialogs.Progress toast = Dialogs.show((CharSequence) (PhoneNumberHelper.translate("saving[i18n]: saving") + "..."));
         EditorPanel.getGameContext(panel).getNetwork().getBaseManager().setProfile(new ProfileSaveTask(EditorPanel.getGameContext(panel), account, doc,
                 new ProfileEditorPage.ProfileEditorCallback() {
                    public void onSave(Account saved, Doc savedDoc) {
                       EditorPanel.getEvents(panel).onUpdate(EditorPanel.getUser(panel));
                       EditorPanel.getAdminGroup(panel).refresh();
                    }
                 }, toast, false), account);
      } else if (button == 1) {
         ClanMemberEditor.EditorPanel.getEvents(panel).onCancel();
         EditorPanel.getAdminGroup(panel).refresh();
      }
   }

   /** Sends the toggle's ban of the account from the file when it differs from the task loaded (shown in force). */
   public void ban(CargoId file, ToggleButton2 toggle, PendingTask task) {
      if (toggle.isChecked() != (task != null && !task.isExpired())) {
         EditorPanel.getGameContext(panel).getServices().getStore().collection(file).session.removeUserEntry(Action.EMPTY, EditorPanel.getAccount(panel).id(), toggle.isChecked());
      }
   }
}
