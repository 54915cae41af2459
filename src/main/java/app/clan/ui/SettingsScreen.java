/*
 * Shows a drawer screen for editing profile settings inside a fixed-size dialog with Update and
 * Cancel buttons. When the target is the current user, startWith opens the screen directly with
 * the stored settings. Otherwise it shows a loading dialog and asks the base manager to load the
 * target's settings through a DownloadResultHandler. The view, created from
 * SettingsScreenBase.type, gets a ClanRefreshAction as done listener and is configured with the
 * game context and settings before it is drawn. Its buttons go to SettingsDialogListener, and
 * after a save SettingsUpdateCallback calls the done listener and closes the dialog.
 */
package app.clan.ui;

import app.network.managers.CachingSource;
import app.account.status.Contact;
import app.account.status.User;
import app.id.Box;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;
import app.ui.container.Component;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.state.ActivationState;

public class SettingsScreen extends ForwardingDrawer {
    public SettingsScreenCallback callback;

    public SettingsScreen() {
        // The view comes from the form context for SettingsScreenBase.type. The cast throws if
        // that type produces anything other than a SettingsScreenBase.
        this((SettingsScreenBase) WrapperHost.FormContext.create(SettingsScreenBase.type));
    }

    public static SettingsScreenCallback getCallback(SettingsScreen settingsScreen) {
        return settingsScreen.callback;
    }

    public SettingsScreen(SettingsScreenBase view) {
        super(view);
        // The done listener is set at construction; SettingsUpdateCallback calls it after a
        // successful save.
        view.setDone(new ClanRefreshAction(this));
    }

    public static void startWith(GameContext parentContext, User target) {
        // Only the current user's settings are read locally; the target is compared, as a Box,
        // with the base manager's current user.
        if(((Box) target).equals(((CachingSource) parentContext.getServices().getBaseManager()).getCurrentUser())) {
            SettingsScreen screen = new SettingsScreen();
            // configure must run before drawing. It stores the game context that the dialog
            // listener and update callback read from the content.
            screen.startWith(parentContext, parentContext.getServices().getBaseManager().getSettingsState());
            LayoutFactory.getCachedPanel().drawWith(screen);
        }
        else {
            Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("loading[i18n]: loading"));
            // The remote load continues in DownloadResultHandler, which receives the progress
            // dialog and the parent context.
            parentContext.getServices().getBaseManager().loadSettingsFor(new DownloadResultHandler(progress, parentContext), target);
        }
    }

    @Override
    public SettingsScreenBase getWrapper() {
        return (SettingsScreenBase) super.getWrapper();
    }

    public void startWith(GameContext parentContext, Contact settings) {
        this.getWrapper().configure(parentContext, settings);
    }

    public abstract static class SettingsScreenView implements WrapperHost.Typed {
        public SettingsScreenView() {
            super();
        }

        public final WrapperHost.OptionType getType() {
            return SettingsScreenBase.type;
        }
    }

    public abstract static class SettingsScreenBase extends ForwardingDrawer.Base {
        /**
         * Form kind used to create the settings view, and the type that every SettingsScreenView
         * reports through its final getType.
         */
        public static final WrapperHost.OptionType type = new ProfileKind();

        public SettingsScreenBase(WrapperHost.FormContext ctx) {
            super(ctx);
        }

        public abstract void setDone(SettingsScreenDone done);

        public abstract void configure(GameContext parentContext, Contact settings);

        public interface SettingsScreenDone {
            void onDone();
        }
    }

    public interface SettingsScreenCallback {
        void onSettingsClosed();
    }

    /**
     * Concrete settings view that holds the game context, the done listener, the editor page and
     * the dialog around it. Static accessors expose these to the listener and callback classes.
     */
    public static class SettingsScreenContent extends SettingsScreenBase {
        public GameContext report;
        public SettingsScreenDone done;
        public ProfileSettingsPage editor;
        public RadioGroup dialog;

        public SettingsScreenContent(WrapperHost.FormContext ctx) {
            super(ctx);
            WeightedLinearLayout container = LayoutFactory.createVerticalGroup(8);
            // The editor's presenter is obtained from the form by its type key, and the editor's
            // save action goes to a CellClickListener for this content.
            this.editor = new ProfileSettingsPage((ProfileSettingsPage.SettingsPresenter) obtain(ProfileSettingsPage.SettingsPresenter.typeKey));
            this.editor.setSaveAction(new CellClickListener(this));
            container.addExpanded(this.editor);
            // Button order matters: index 0 is Update and index 1 is Cancel, matching the indices
            // SettingsDialogListener checks.
            this.dialog = new RadioGroup(getContext().createRouteNode(),
                    PhoneNumberFacade.translate("SettingsEditor[i18n]: Settings Editor"),
                    new CharSequence[]{PhoneNumberFacade.translate("Update[i18n]: Update"), PhoneNumberFacade.translate("Cancel[i18n]: Cancel")});
            this.dialog.setClickListener(new SettingsDialogListener(this));
            // The editor container is wrapped at a fixed 500 by 270 size before becoming the
            // dialog content.
            this.dialog.setContent(LayoutFactory.withFixedSize(container, 500, 270));
        }

        /**
         * Returns the dialog, which SettingsDialogListener closes and SettingsUpdateCallback
         * restyles and closes.
         */
        public static RadioGroup setDone(SettingsScreenContent content) {
            return content.dialog;
        }

        public static ProfileSettingsPage getEditor(SettingsScreenContent content) {
            return content.editor;
        }

        public static GameContext getReport(SettingsScreenContent content) {
            return content.report;
        }

        public static SettingsScreenDone getDone(SettingsScreenContent content) {
            return content.done;
        }

        @Override
        public void setDone(SettingsScreenDone done) {
            this.done = done;
        }

        @Override
        public void paint(Component parent, int x, int y) {
            // Painting only attaches the dialog built in the constructor to the parent; x and y
            // are not used.
            parent.attach(this.dialog);
        }

        @Override
        public void configure(GameContext parentContext, Contact settings) {
            // The stored context supplies the services used for saving and the UI that shows the
            // success notice.
            this.report = parentContext;
            this.editor.applySettings(settings);
            // Highlights the Update button; SettingsUpdateCallback applies the same theme again
            // after a save.
            this.dialog.setItemTheme(0, ActivationState.ENABLED_HIGHLIGHTED);
        }
    }
}
