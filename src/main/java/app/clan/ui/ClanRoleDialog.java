package app.clan.ui;

import app.crypto.identity.Role;
import app.ui.control.RadioGroup;
import app.ui.menu2.Dropdown;
import app.ui.menu2.SinglelineTextField;

/**
 * Buttons of the change-role dialog: Apply (0) passes the chosen role and title for the selected
 * member to the presenter's callback, Cancel (1) closes the dialog.
 */
public class ClanRoleDialog implements RadioGroup.OnSelectionListener {
    public final ChangeRoleListener listener;
    public final RadioGroup dialog;
    public final Dropdown roleDropdown;
    public final SinglelineTextField titleField;

    public ClanRoleDialog(ChangeRoleListener listener, RadioGroup dialog, Dropdown roleDropdown, SinglelineTextField titleField) {
        this.listener = listener;
        this.dialog = dialog;
        this.roleDropdown = roleDropdown;
        this.titleField = titleField;
    }

    public void onClick() {
    }

    /**
     * Entry 0 of the dropdown is "Remove from Group" and goes on as a null role; entry i + 1 is
     * Role.getValues()[i]. With no entry picked, Apply leaves the dialog open.
     */
    public void onItemSelected(int button) {
        if (button == 0) {
            int index = roleDropdown.getSelectedIndex();
            if (index < 0) {
                return;
            }
            Role role = index == 0 ? null : Role.getValues()[index - 1];
            String title = titleField.getText().toString();
            dialog.close();
            MandatesPresenter.MandatesPresenterImpl.getCallback(listener.presenter).onRoleChanged(
                    MandatesPresenter.MandatesPresenterImpl.getMember(listener.presenter).getUser(), role,
                    title.length() > 0 ? title : null);
        } else if (button == 1) {
            dialog.close();
        }
    }
}
