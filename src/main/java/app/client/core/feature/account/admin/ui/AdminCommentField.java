package app.client.core.feature.account.admin.ui;

import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;

/**
 * The admin comment field of the account editor: a multiline text field kept with the editor
 * panel that owns it.
 */
public class AdminCommentField extends MultilineTextField {
   public final ClanMemberEditor.EditorPanel owner;

   public AdminCommentField(ClanMemberEditor.EditorPanel owner, Deque ui, int maxLength) {
      super(ui, maxLength);
      this.owner = owner;
   }
}
