/*
 * Panel whose content is a ClanMenuBase, implemented here by ClanMenu. The menu shows a scrollable
 * member-info area and status text above rows for editing the profile, viewing the profile,
 * settings and leaving the group. The outer panel only forwards session and user to the menu and
 * registers a ForwardingCallback as the menu's listener. When the user changes, the menu resets
 * its controls and fetches the account, and ClanAccountCallback continues from there. The session
 * has to be set before the user: with no session, setUser shows the disabled state, and setting
 * the same user again later is ignored.
 */
package app.clan.ui;

import app.account.status.User;
import app.crypto.identity.Role;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.network.managers.CachingSource;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.container.BaseWidget;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.menu2.ToggleButton3;
import app.ui.layout.split.SingleChildFrameLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ControlState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ContentProvider;

public class ClanPanel3 extends ForwardingView {
    public ClanPanelCallback callback;

    /**
     * Content provider whose type is always the shared ClanMenuBase.type instance.
     */
    public static abstract class ClanMenuType implements ContentProvider {
        public final OptionType getType() {
            return ClanMenuBase.type;
        }
    }

    public static abstract class ClanMenuBase extends ForwardingView.Content {
        /**
         * A single OptionType instance shared by every ClanMenuType.
         */
        public static final OptionType type = new ProfileEditorType();

        public interface ClanMenuCallback {
            void onAction();
        }

        public abstract void setSession(GameContext session);

        public abstract void setUser(User user);

        public abstract void setListener(ClanMenuCallback listener);

        public ClanMenuBase(FormContext context) {
            super(context);
        }
    }

    public static class ClanMenu extends ClanMenuBase {
        public GameContext session;
        public User userId;
        public ClanMenuCallback listener;
        /**
         * Root widget returned by getDelegate: the expanding scroll area on top, with the action
         * list and the leave row below it.
         */
        public WeightedLinearLayout mainMenu = LayoutFactory.createVerticalGroup(8);
        /**
         * Edit, view and settings rows; setUser shows them only for users whose role is included
         * in Role.ACTOR.
         */
        public WeightedLinearLayout menuItems = LayoutFactory.createVerticalGroup(3);
        public UserProfileDialog memberInfo = new UserProfileDialog((UserProfileDialog.UserProfilePresenter) obtain(UserProfileDialog.UserProfilePresenter.TYPE));
        public TextLabel statusText = new TextLabel(getContext().createIconView());
        public Button editButton;
        public Button settingsButton;
        public Button leaveButton;

        /**
         * Field initializers run before this body, so mainMenu, menuItems, memberInfo and
         * statusText already exist when the layout is assembled.
         */
        public ClanMenu(FormContext context) {
            super(context);
            // Added with addExpanding, so this area takes the spare height; the action block added
            // at the end uses plain add.
            this.mainMenu.addExpanding(new SingleChildFrameLayout(getContext().createScrollGrid(),
                    LayoutFactory.createVerticalStack("--", new Widget[]{this.memberInfo, this.statusText})));
            ((ForwardingView) this.memberInfo).setVisibility(Visibility.HIDDEN);
            ((BaseWidget) this.statusText).setVisibility(Visibility.VISIBLE);
            // Labels are translated with PhoneNumberFacade.tr and get a trailing ellipsis.
            this.editButton = new Button(getContext().createClipper(),
                    PhoneNumberFacade.tr("Profile[i18n]: Profile") + "...");
            // Each click handler is given this menu.
            this.editButton.setClickListener(new MandateDialogTask(this));
            this.menuItems.add(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.rightMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(
                    new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.tr("EditTheProfile[i18n]: Edit the Profile") + ":"))), 8),
                    LayoutFactory.withFixedWidth(this.editButton, 120)}));
            ToggleButton3 viewProfileButton = new ToggleButton3(getContext().createSwipeDetector(),
                    PhoneNumberFacade.tr("ViewProfile[i18n]: View Profile"));
            viewProfileButton.setListener(new SearchListener(this));
            this.menuItems.add(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.createEmptyGrid(),
                    LayoutFactory.withFixedSize(LayoutFactory.rightMiddle(viewProfileButton), 120, 30)}));
            this.menuItems.add(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
            this.settingsButton = new Button(getContext().createClipper(),
                    PhoneNumberFacade.tr("Settings[i18n]: Settings") + "...");
            this.settingsButton.setClickListener(new UserActionTask(this));
            this.menuItems.add(LayoutFactory.leftMiddle(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.rightMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(
                    new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.tr("EditSettings[i18n]: Edit Settings") + ":"))), 8),
                    LayoutFactory.withFixedWidth(this.settingsButton, 120)})));
            this.menuItems.add(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
            this.leaveButton = new Button(getContext().createClipper(), PhoneNumberFacade.tr("Leave[i18n]: Leave") + "...");
            this.leaveButton.setClickListener(new LeaveGroupAction(this));
            // The leave row sits outside menuItems, so it stays visible when setUser hides the
            // action list.
            this.mainMenu.add(new SingleChildFrameLayout(getContext().createScrollGrid(),
                    LayoutFactory.createVerticalStack("..", new Widget[]{this.menuItems,
                    LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.rightMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(
                    new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.tr("LeaveTheGroup[i18n]: Leave the Group") + ":"))), 8),
                    LayoutFactory.withFixedWidth(this.leaveButton, 120)})})));
        }

        @Override
        public void setListener(ClanMenuCallback listener) {
            this.listener = listener;
        }

        public Widget getDelegate() {
            return this.mainMenu;
        }

        @Override
        public void setSession(GameContext session) {
            this.session = session;
        }

        @Override
        public void setUser(User user) {
            // This is a reference comparison: passing the same user again does nothing, even if
            // the session has changed since.
            if (user != this.userId) {
                // With both a session and a user, the same controls are reset. The action list
                // shows only when the membership role is included in Role.ACTOR, and the account
                // is then fetched for ClanAccountCallback.
                this.userId = user;
                // Without a session or user, the menu falls back to the status text, with edit and
                // settings disabled and the action list hidden.
                if (this.session == null || this.userId == null) {
                    ((ForwardingView) this.memberInfo).setVisibility(Visibility.HIDDEN);
                    ((BaseWidget) this.statusText).setVisibility(Visibility.VISIBLE);
                    ((BaseWidget) this.editButton).setState(ControlState.DISABLED);
                    ((BaseWidget) this.settingsButton).setState(ControlState.DISABLED);
                    ((Widget) this.menuItems).setVisibility(Visibility.HIDDEN);
                    return;
                }
                ((ForwardingView) this.memberInfo).setVisibility(Visibility.HIDDEN);
                ((BaseWidget) this.statusText).setVisibility(Visibility.VISIBLE);
                ((BaseWidget) this.editButton).setState(ControlState.DISABLED);
                ((BaseWidget) this.settingsButton).setState(ControlState.DISABLED);
                ((Widget) this.menuItems).setVisibility(
                        Role.ACTOR.includes(this.session.getNetwork().getBaseManager().findMembership(this.userId).getRole())
                                ? Visibility.VISIBLE : Visibility.HIDDEN);
                ((CachingSource) this.session.getNetwork().getBaseManager()).fetch(new ClanAccountCallback(this), this.userId);
            }
        }

        /**
         * Static accessors let callbacks such as ClanAccountCallback read the menu's fields.
         */
        public static UserProfileDialog getMemberInfo(ClanMenu menu) {
            return menu.memberInfo;
        }

        public static GameContext getSession(ClanMenu menu) {
            return menu.session;
        }

        public static User getUser(ClanMenu menu) {
            return menu.userId;
        }

        public static ClanMenuCallback getListener(ClanMenu menu) {
            return menu.listener;
        }

        public static TextLabel getStatusText(ClanMenu menu) {
            return menu.statusText;
        }

        public static Button getEditButton(ClanMenu menu) {
            return menu.editButton;
        }

        public static Button getSettingsButton(ClanMenu menu) {
            return menu.settingsButton;
        }
    }

    public interface ClanPanelCallback {
        void onAction();
    }

    /**
     * Registers the forwarding listener first, then sets the session before the user, because
     * setUser needs the session to fetch.
     */
    public ClanPanel3(ClanMenuBase content, GameContext session, User user) {
        super(content);
        content.setListener(new ForwardingCallback(this));
        setSession(session);
        setUser(user);
    }

    public ClanMenuBase getMenu() {
        return (ClanMenuBase) getHost();
    }

    /**
     * Returns this so that calls can be chained.
     */
    public ClanPanel3 setCallback(ClanPanelCallback callback) {
        this.callback = callback;
        return this;
    }

    public void setSession(GameContext session) {
        getMenu().setSession(session);
    }

    public void setUser(User user) {
        getMenu().setUser(user);
    }

    public static ClanPanelCallback getCallback(ClanPanel3 panel) {
        return panel.callback;
    }
}
