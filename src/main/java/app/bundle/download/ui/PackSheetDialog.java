/*
 * Wraps a pack sheet form in a drawer that asks the user to confirm a pack action. The
 * constructors obtain a PackSheetDialogBase, register an OwnerCallbackAdapter on it as listener,
 * and hand it the texts plus services taken from the game context. When the form paints,
 * PackSheetDialogImpl opens a confirm alert directly if the shop presenter has no bundle offer;
 * otherwise it defers to a PackRefreshAction on the login session. A Continue answer reaches the
 * listener through DialogResultCallback, and the static accessors let those helper classes reach
 * the form's state.
 */
package app.bundle.download.ui;

public class PackSheetDialog extends app.ui.widget.wrapper.ForwardingDrawer {
    /**
     * Action set by show or setCallback and exposed through the static getCallback; it stays null
     * until one is set.
     */
    public Action callback;

    public PackSheetDialog(app.game.context.GameContext context, CharSequence title,
                           String titleKey, CharSequence subtitle, String message) {
        // The cast relies on the factory for PackSheetDialogBase.TYPE returning a
        // PackSheetDialogBase; DialogFactoryType's factory builds a PackSheetDialogImpl.
        this((app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase) app.ui.widget.wrapper.Forms.DEFAULT.create(app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase.TYPE),
                context, title, titleKey, subtitle, message);
    }

    public static Action getCallback(app.bundle.download.ui.PackSheetDialog dialog) {
        return dialog.callback;
    }

    public PackSheetDialog(app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase base, app.game.context.GameContext context,
                           CharSequence title, String titleKey, CharSequence subtitle, String message) {
        // The base goes to the drawer first, then gets its listener and data;
        // PackSheetDialogImpl.setup only stores the values, so nothing shows until paint.
        super(base);
        base.setListener(new app.bundle.download.ui.OwnerCallbackAdapter(this));
        base.setup(title, titleKey, subtitle, message, context.getServices().getPackManager(),
                context.getMapStore(), context.getServices().getCashStore(),
                context.getShopPresenter(), context.getLoginSession());
    }

    /**
     * Builds a dialog, stores the callback on it and attaches it to the cached panel from
     * LayoutFactory.
     */
    public static void show(Action callback, app.game.context.GameContext context,
                            CharSequence title, String titleKey, CharSequence subtitle, String message) {
        app.bundle.download.ui.PackSheetDialog sheetDialog = new app.bundle.download.ui.PackSheetDialog(context, title,
                titleKey, subtitle, message);
        sheetDialog.setCallback(callback);
        app.ui.layouts.LayoutFactory.getCachedPanel().attach(sheetDialog);
    }

    @Override
    public PackSheetDialogBase getWrapper() {
        return (PackSheetDialogBase) super.getWrapper();
    }

    public PackSheetDialog setCallback(Action callback) {
        this.callback = callback;
        return this;
    }

    public static abstract class PackSheetDialogBase extends app.ui.widget.wrapper.ForwardingDrawer.Base {
        public static final app.ui.widget.wrapper.Forms.Options.OptionType TYPE = new app.bundle.download.ui.DialogFactoryType();
        public abstract void setup(CharSequence title, String titleKey,
                                   CharSequence subtitle, String message,
                                   app.cache.pack.PackManager executor, app.map.download.MapStore mapStore,
                                   app.cash.store.CashStore service, app.map.download.ShopPresenter presenter, app.login.LoginSession loginSession);
        public abstract void setListener(Listener listener);

        public PackSheetDialogBase(app.ui.widget.wrapper.Forms.FormContext context) {
            super(context);
        }

        public interface Listener {
            void onConfirm();
        }
    }

    /**
     * Concrete form that keeps the values passed to setup and decides, each time it paints, which
     * alert to show.
     */
    public static class PackSheetDialogImpl extends app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase {
        public PackSheetDialogBase.Listener listener;
        public app.cash.store.CashStore cashStore;
        public app.cache.pack.PackManager packManager;
        public app.map.download.MapStore mapStore;
        public app.map.download.ShopPresenter sheetsApi;
        /**
         * Holds the login session from setup; paint attaches a PackRefreshAction to it.
         */
        public app.login.LoginSession executor;
        public CharSequence title;
        public String titleKey;
        public CharSequence subtitle;
        public String message;

        public PackSheetDialogImpl(app.ui.widget.wrapper.Forms.FormContext context) {
            super(context);
        }

        /**
         * Static accessors like this one let PackRefreshAction and DialogResultCallback reach the
         * form's fields and showConfirmation.
         */
        public static app.map.download.ShopPresenter getSheetsApi(PackSheetDialogImpl dialog) {
            return dialog.sheetsApi;
        }

        public static void requestConfirmation(PackSheetDialogImpl dialog) {
            dialog.showConfirmation();
        }

        public static CharSequence getSubtitle(PackSheetDialogImpl dialog) {
            return dialog.subtitle;
        }

        public static String getMessage(PackSheetDialogImpl dialog) {
            return dialog.message;
        }

        public static PackSheetDialogBase.Listener getListener(PackSheetDialogImpl dialog) {
            return dialog.listener;
        }

        /**
         * Only stores the arguments; nothing is shown until paint runs.
         */
        @Override
        public void setup(CharSequence title, String titleKey, CharSequence subtitle, String message,
                          app.cache.pack.PackManager executor, app.map.download.MapStore mapStore,
                          app.cash.store.CashStore service, app.map.download.ShopPresenter sheetsApi, app.login.LoginSession loginSession) {
            this.title = title;
            this.titleKey = titleKey;
            this.subtitle = subtitle;
            this.message = message;
            this.packManager = executor;
            this.mapStore = mapStore;
            this.cashStore = service;
            this.sheetsApi = sheetsApi;
            this.executor = loginSession;
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * With no bundle offer the confirmation opens at once on this paint; otherwise a
         * PackRefreshAction is attached to the login session and handles its failure callback.
         */
        @Override
        public void paint(app.ui.container.Component component, int l, int t) {
            if (sheetsApi.getBundleOffer() == null) {
                showConfirmation();
            } else {
                executor.attach(new app.bundle.download.ui.PackRefreshAction(this));
            }
        }

        /**
         * Opens a CONFIRM alert with the title and titleKey, two choice labels passed through
         * PhoneNumberFacade.normalize, and a DialogResultCallback that relays result 0 to the
         * listener.
         */
        public final void showConfirmation() {
            app.ui.layouts.Dialogs.show(app.ui.state.MessageType.CONFIRM, title, titleKey,
                new app.bundle.download.ui.DialogResultCallback(this),
                new String[]{app.phone.util.PhoneNumberFacade.normalize("Continue[i18n]: Continue"),
                        app.phone.util.PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
        }
    }

    /**
     * Base for factories of PackSheetDialogBase; getType is final, so every such factory reports
     * PackSheetDialogBase.TYPE.
     */
    public static abstract class PackSheetDialogFactory implements app.ui.widget.wrapper.Forms.Factory {
        public final app.ui.widget.wrapper.Forms.Options.OptionType getType() {
            return app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase.TYPE;
        }
    }

    public interface Action {
        void perform();
    }
}
