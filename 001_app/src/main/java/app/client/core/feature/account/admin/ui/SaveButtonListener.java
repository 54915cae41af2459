package app.client.core.feature.account.admin.ui;

import app.ui.control.RadioGroup;

/**
 * Handles the editor's buttons: 0 is Update and 1 is Cancel, each passed on to the editor's
 * events. The edited values are not written back here: nothing in the tree saves the admin
 * comment, link and task toggles of an account.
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
         ClanMemberEditor.EditorPanel.getEvents(panel).onUpdate(ClanMemberEditor.EditorPanel.getUser(panel));
      } else if (button == 1) {
         ClanMemberEditor.EditorPanel.getEvents(panel).onCancel();
      }
   }
}
