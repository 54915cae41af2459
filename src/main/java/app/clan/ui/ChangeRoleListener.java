/*
 * Builds and shows the "Member Admin" dialog when the role button is clicked. The dialog holds a
 * prompt, a dropdown offering removal from the group or a change to each Role, a permissions view
 * and a title field prefilled from the presenter's selected member. The presenter also supplies
 * the services that create each widget and the permissions option. Clicks on the dialog's Apply
 * and Cancel buttons go to a ClanRoleDialog, which is given this listener, the dialog, the
 * dropdown and the title field.
 */
package app.clan.ui;

import app.crypto.identity.Role;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextEditor;
import app.ui.state.ItemState;
import app.ui.widget.wrapper.WrapperHost;

public class ChangeRoleListener implements MenuButton.ClickListener {
    public final MandatesPresenter.MandatesPresenterImpl presenter;

    public ChangeRoleListener(MandatesPresenter.MandatesPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // Children stack vertically in the order they are appended: a spacer, the prompt, another
        // spacer, then the role row, permissions row, an expanded filler and the title row.
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
        layout.appendChild(LayoutFactory.createContainerOf(6));
        layout.appendChild(LayoutFactory.uniformMargin(new LabelText(((WrapperHost.ServiceContext) presenter).getServices().createAnimationPlayer(),
            PhoneNumberFacade.normalize("UpdateTheMembersRoleETC[i18n]: Update the member's role.")), 8));
        layout.appendChild(LayoutFactory.createContainerOf(8));

        // Capacity is one more than the number of roles, to hold the extra removal entry; with 3
        // roles the dropdown holds 4 entries.
        Dropdown roleDropdown = new Dropdown(((WrapperHost.ServiceContext) presenter).getServices().createMenuBinder(), Role.getValues().length + 1);
        roleDropdown.setTitle(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
        // This entry comes first, so the dropdown index is offset by one from the index into
        // Role.getValues().
        roleDropdown.addItem(PhoneNumberFacade.normalize("RemoveFromGroup[i18n]: Remove from Group"));
        // Role entries are added in Role.getValues() order, so entry i + 1 maps to
        // Role.getValues()[i].
        for (int i = 0; i < Role.getValues().length; i++) {
            roleDropdown.addItem(PhoneNumberFacade.format("ChangeRoleToX[i18n]: Change Role to: {0}",
                    new Object[]{Role.getValues()[i].toString()}));
        }
        // The role row puts a bordered, centred "Change:" label beside the dropdown, which is
        // fixed at 300 wide.
        Widget role = LayoutFactory.createHorizontalStack("-.", new Widget[]{
                LayoutFactory.withSmallBorder(LayoutFactory.centerMiddle(
                        new LabelText(((WrapperHost.ServiceContext) presenter).getServices().createAnimationPlayer(),
                        PhoneNumberFacade.normalize("Change[i18n]: Change") + ":"))),
                LayoutFactory.withFixedWidth(roleDropdown, 300)
        });

        layout.appendChild(LayoutFactory.uniformMargin(role, 8));
        // The permissions view is built from the presenter's PermissionsViewBase option and sits
        // in a 294-wide bordered row box, after an empty grid in the same row.
        layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withSmallBorder(LayoutFactory.createRowBox(
                        new PermissionsPage((PermissionsPage.PermissionsViewBase)
                                ((WrapperHost.ServiceContext) presenter).getOption(PermissionsPage.PermissionsViewBase.TYPE)), 294))
        }));

        // The title field shows the selected member's moniker, or an empty string when the moniker
        // is null, so an existing title can be edited rather than retyped.
        SinglelineTextField titleField = new SinglelineTextField(((WrapperHost.ServiceContext) presenter).getServices().createBadgeLabel(), 16);
        ((TextEditor) titleField).setPlaceholderText(
                PhoneNumberFacade.normalize("OptionalEnterTitle[i18n]: Optional: Enter Title") + "...");
        ((TextEditor) titleField).setText(MandatesPresenter.MandatesPresenterImpl.getMember(presenter).getMoniker() != null
                ? MandatesPresenter.MandatesPresenterImpl.getMember(presenter).getMoniker() : "");
        // The filler is added expanded, between the permissions row and the title row.
        layout.addExpanded(LayoutFactory.createEmptyGrid());

        Widget title = LayoutFactory.createHorizontalStack("-.", new Widget[]{
                LayoutFactory.withSmallBorder(LayoutFactory.centerMiddle(
                        new LabelText(((WrapperHost.ServiceContext) presenter).getServices().createAnimationPlayer(),
                                PhoneNumberFacade.normalize("Title[i18n]: Title") + ":"))),
                LayoutFactory.createRowBox(titleField, 300)
        });
        layout.appendChild(LayoutFactory.uniformMargin(title, 8));
        // Button labels are given in order, so index 0 is Apply and index 1 is Cancel.
        RadioGroup dialog = new RadioGroup(
                ((WrapperHost.ServiceContext) presenter).getServices().createRouteNode(),
                PhoneNumberFacade.normalize("MemberAction[i18n]: Member Admin"),
                new CharSequence[] {
                        PhoneNumberFacade.normalize("Apply[i18n]: Apply"),
                        PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
                });

        dialog.setContent(LayoutFactory.createSizedBox(layout, 470, 320));
        // Index 0 is Apply, so Apply starts out selected.
        dialog.setItemStatus(0, ItemState.SELECTED);
        ((ButtonControl) dialog).setClickListener(new ClanRoleDialog(this, dialog, roleDropdown, titleField));
        // The dialog becomes the active panel only after its click listener is set on the line
        // above, so a button press always has a handler.
        LayoutFactory.getCachedPanel().setActivePanel(dialog);
    }
}
