/*
 * Shows one clan member's mandate. While nothing is loaded a status label is shown; afterwards a
 * row holds the clan profile, the clan name, the member's moniker and role, and a role-change
 * button. MandatesPresenter is a thin wrapper: each public method delegates to the
 * MandatesPresenterBase host it was built with. MandatesPresenterImpl holds the widgets and the
 * selected member, mandate and permissions. The host is created through WrapperHost.formContext
 * with MandatesPresenterBase.TYPE, whose MandatesViewType factory builds a MandatesPresenterImpl.
 * Calling setSelectedMember clears any loaded mandate and shows the status label; setMandate then
 * fills the profile and name and switches to the content.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.TeamMember;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.crypto.identity.Role;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerBase;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.menu2.TitledLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.ForwardingView;

public class MandatesPresenter extends ForwardingView {
    /**
     * Set through setListener and read through the static getListener at call time, so it can be
     * replaced after the host callback is wired.
     */
    public MandatesListener listener;

    public MandatesPresenter() {
        // The cast relies on the factory for TYPE returning a MandatesPresenterBase, which
        // MandatesViewFactory does.
        this((MandatesPresenterBase) WrapperHost.formContext.create(MandatesPresenterBase.TYPE));
    }

    public MandatesPresenter(MandatesPresenterBase host) {
        super(host);
        // The host's callback is a MemberEventForwarder bound to this presenter, registered before
        // any listener exists.
        host.setCallback(new MemberEventForwarder(this));
    }

    public static MandatesListener getListener(MandatesPresenter presenter) {
        return presenter.listener;
    }

    public static abstract class MandatesFactoryBase implements WrapperHost.TypeProvider {
        /**
         * Final, so every factory subclass reports the same shared TYPE instance that
         * MandatesPresenterBase defines.
         */
        public final WrapperHost.OptionType getType() {
            return MandatesPresenterBase.TYPE;
        }
    }

    public static abstract class MandatesPresenterBase extends ForwardingView.ForwardingWrapper {
        /**
         * One shared instance identifies this view kind both when the default constructor creates
         * a host and when factories report their type.
         */
        public static final WrapperHost.OptionType TYPE = new MandatesViewType();

        public MandatesPresenterBase(WrapperHost.FormContext formContext) {
            super(formContext);
        }

        public abstract void setCallback(MandatesCallback callback);

        public abstract void resetMember();

        public abstract void updateViews();

        public abstract Account getMandate();

        public abstract void setSelectedMember(TeamMember member, boolean adminEnabled);

        public abstract void setFilter(UserManager account);

        public abstract void setMandate(Account account, Permissions permissions);

        public abstract void setLoading(boolean flag);

        public interface MandatesCallback {
            void onRoleChanged(User member, Role role, String title);

            void onMember(User user);
        }
    }

    public static class MandatesPresenterImpl extends MandatesPresenterBase {
        public TextLabel statusLabel;
        public WeightedLinearLayout root;
        public WeightedLinearLayout content;
        public MandatesCallback callback;
        public ClanProfilePresenter profilePresenter;
        public LabelText nameLabel;
        public LabelText valueLabel;
        public TitledLabel titledLabel;
        public MenuButton menuButton;
        public PlacementWidget placement;
        public TeamMember selectedMember;
        public Account mandate;
        public Permissions permissions;

        public MandatesPresenterImpl() {
            this(WrapperHost.formContext);
        }

        public MandatesPresenterImpl(WrapperHost.FormContext context) {
            super(context);

            // The root holds the status label above the content group; setSelectedMember,
            // updateViews and setMandate switch visibility between the two.
            root = LayoutFactory.createVerticalGroup(2);
            statusLabel = new TextLabel(((WrapperHost.ServiceContext) this).getServices().createIconView());
            root.appendChild(statusLabel);

            content = LayoutFactory.createVerticalGroup(2);
            root.appendChild(content);

            // The profile view is built from the option obtained with EMPTY_ACTION, and its events
            // go to a ClanMemberListener bound to this presenter.
            profilePresenter = new ClanProfilePresenter((ClanProfilePresenter.PresenterBase)
                    obtain(ClanProfilePresenter.PresenterBase.EMPTY_ACTION));
            profilePresenter.setListener(new ClanMemberListener(this));

            nameLabel = new LabelText(((WrapperHost.ServiceContext) this).getServices().createAnimationPlayer());
            valueLabel = new LabelText(((WrapperHost.ServiceContext) this).getServices().createAnimationPlayer());
            titledLabel = new TitledLabel(((WrapperHost.ServiceContext) this).getServices().createPaintPool());
            menuButton = new MenuButton((MenuButton.ButtonPresenter)
                    this.obtain(MenuButton.ButtonPresenter.TYPE),
                    MenuButton.ButtonKind.PLAIN);
            // Clicking the button runs ChangeRoleListener, which reads this presenter's selected
            // member to prefill the title.
            menuButton.setClickListener(new ChangeRoleListener(this));
            // Wrapping the button in a placement lets setLoading control the wrapper's visibility
            // separately from the button's own visibility, which setSelectedMember sets.
            placement = LayoutFactory.wrapPlacement(menuButton);
            // The row runs in order: profile, spacer, clan name, empty grid, a vertical stack of
            // moniker label and bordered role label, spacer, then the stretched button placement.
            content.appendChild(
                    LayoutFactory.createHorizontalStack("...-...", new Widget[]{LayoutFactory.centerMiddle(profilePresenter),
                            LayoutFactory.createContainerOf(5),
                            LayoutFactory.centerMiddle(nameLabel), LayoutFactory.createEmptyGrid(),
                            LayoutFactory.centerMiddle(LayoutFactory.createVerticalStack("-.-",
                                    new Widget[]{LayoutFactory.createEmptyGrid(), valueLabel,
                                            LayoutFactory.createMinSize(LayoutFactory.withSmallBorder(titledLabel))})),
                            LayoutFactory.createContainerOf(8), LayoutFactory.withStretch(placement)}));

            content.appendChild(new Slider(((WrapperHost.ServiceContext) this).getServices().createLinearPainter(), Orientation.HORIZONTAL));
        }

        /**
         * Static accessor for the callback that the host was given through setCallback.
         */
        public static MandatesCallback getCallback(MandatesPresenterImpl presenter) {
            return presenter.callback;
        }

        public static TeamMember getMember(MandatesPresenterImpl presenter) {
            return presenter.selectedMember;
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void resetMember() {
            // Only the reference is dropped, and no label changes. A later setSelectedMember with
            // any non-null member counts as a change, while setSelectedMember(null) does nothing
            // because the stored member is already null.
            selectedMember = null;
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void updateViews() {
            // Clearing the mandate matters because setMandate compares by reference: after this
            // runs, setMandate with the same account as before is applied again instead of being
            // skipped.
            mandate = null;
            permissions = null;
            profilePresenter.clear();
            nameLabel.setText(null);
            // The status and content visibility change only when a member is selected; with no
            // member they are left as they were.
            if (selectedMember != null) {
                ((BaseWidget) statusLabel).setVisibility(Visibility.VISIBLE);
                ((ContainerBase) content).setVisibility(Visibility.GONE);
            }
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public Account getMandate() {
            return mandate;
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void setCallback(MandatesCallback callback) {
            this.callback = callback;
        }

        public Widget getDelegate() {
            return root;
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void setSelectedMember(TeamMember member, boolean selected) {
            // This is a reference comparison, so passing the current member again does nothing,
            // and its selected flag is ignored too.
            if (member != selectedMember) {
                selectedMember = member;
                if (selectedMember != null) {
                    // With a moniker, the moniker fills the value label and the role name fills
                    // the titled label, left empty for GUEST. Without a moniker, a non-GUEST role
                    // moves to the value label. A GUEST with no moniker clears both labels.
                    // Example: moniker "Ace" with role GUEST shows "Ace" and an empty role.
                    if (selectedMember.getMoniker() != null) {
                        valueLabel.setText(selectedMember.getMoniker());
                        String roleName = null;
                        if (selectedMember.getRole() != Role.GUEST) {
                            roleName = selectedMember.getRole().toString();
                        }
                        ((LabelText) titledLabel).setText(roleName);
                    } else if (selectedMember.getRole() != Role.GUEST) {
                        valueLabel.setText(selectedMember.getRole().toString());
                        ((LabelText) titledLabel).setText(null);
                    } else {
                        valueLabel.setText(null);
                        ((LabelText) titledLabel).setText(null);
                    }
                }
                ((ForwardingView) menuButton).setVisibility(selected ? Visibility.VISIBLE : Visibility.HIDDEN);
                // This runs after the new member is stored, so its null check sees that member.
                // The two visibility lines after it then show the status label even when the
                // member is null, a case where updateViews itself changes nothing.
                updateViews();
                ((BaseWidget) statusLabel).setVisibility(Visibility.VISIBLE);
                ((ContainerBase) content).setVisibility(Visibility.GONE);
            }
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void setFilter(UserManager account) {
            profilePresenter.setFilter(account);
        }

        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void setMandate(Account account, Permissions permissions) {
            // This is a reference comparison, so repeating the current account is a no-op until
            // updateViews clears the mandate.
            if (account != mandate) {
                mandate = account;
                this.permissions = permissions;
                profilePresenter.setClanWithMembership(account, permissions);
                nameLabel.setText(account.getDescription());
                ((BaseWidget) statusLabel).setVisibility(Visibility.GONE);
                ((ContainerBase) content).setVisibility(Visibility.VISIBLE);
            }
        }

        /**
         * true makes the placement that wraps the role button visible; false sets it to GONE.
         */
        @Override // app.clan.ui.MandatesPresenter.MandatesPresenterBase
        public void setLoading(boolean loading) {
            ((ContainerBase) placement).setVisibility(loading ? Visibility.VISIBLE : Visibility.GONE);
        }
    }

    public void setLoading(boolean flag) {
        getView().setLoading(flag);
    }

    /**
     * refresh only drops the host's stored member reference; no widget changes.
     */
    public void refresh() {
        getView().resetMember();
    }

    /**
     * clear resets the mandate, profile and name, and switches to the status label only when a
     * member is selected.
     */
    public void clear() {
        getView().updateViews();
    }

    public Account getMandate() {
        return getView().getMandate();
    }

    public MandatesPresenter setListener(MandatesListener listener) {
        this.listener = listener;
        return this;
    }

    public void setSelectedMember(TeamMember member, boolean adminEnabled) {
        getView().setSelectedMember(member, adminEnabled);
    }

    public void setMandate(Account account, Permissions permissions) {
        getView().setMandate(account, permissions);
    }

    public void setFilter(UserManager userManager) {
        getView().setFilter(userManager);
    }

    public MandatesPresenterBase getView() {
        // Both constructors hand a MandatesPresenterBase to super, so this cast matches the host
        // passed in.
        return (MandatesPresenterBase) getHost();
    }

    public interface MandatesListener {
        void onRoleChanged(User member, Role role, String title);

        void onMember(User user);
    }
}
