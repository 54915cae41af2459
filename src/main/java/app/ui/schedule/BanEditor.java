/*
 * Provides a dialog for editing a Match together with the saved games and rooms it refers to, and
 * reports Apply or Delete through a Callback. A BanEditor wraps a BanEditorBase presenter that
 * FormHost.DEFAULT creates under TYPE. The constructor gives that presenter a BanEditorForwarder
 * as its listener and binds it to the context, games, rooms and match; open then sets the caller's
 * Callback and attaches the editor to the cached panel. BanEditorView builds what is shown: a
 * NewGamePage inside a kinetic scroller, framed by a RadioGroup whose item 0 is Apply and item 1
 * is Delete, with clicks handled by TemplateActionHandler.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.cache.entry.RoomData;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.view.container.ContainerView;
import app.ui.control.RadioGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.layout.split.KineticScroller;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;

public class BanEditor extends ForwardingDrawer {
    /**
     * Unlike open, builds no editor itself: it shows a progress popup and hands the popup and
     * every argument to an EventLoadTask given to the pool's listAll.
     */
    public static void openWithProgress(final Callback listener,
                                        final GameContext cx,
                                        final SavedGame[] wares,
                                        final RoomData[] places) {
        final Dialogs.Progress popup = Dialogs.show(
                PhoneNumberFacade.tr("creating[i18n]: creating") + "...");
        cx.getNetwork().getPool().listAll(
                new EventLoadTask(popup, cx, listener, wares, places));
    }

    /**
     * Builds the editor, sets the callback and attaches it to the cached panel.
     */
    public static void open(final Callback listener,
                            final GameContext d,
                            final SavedGame[] games,
                            final RoomData[] places,
                            final Match m) {
        // Construction creates the presenter and binds it to the four values before the Callback
        // is set on the next line.
        final BanEditor editor = new BanEditor(d, games, places, m);
        editor.setListener(listener);
        final ContainerView data = LayoutFactory.getCachedPanel();
        data.attach(editor);
    }

    /**
     * Default presenter. It holds the context, the outward Listener, the page and the dialog, and
     * the static getters below let helpers built with this view, such as TemplateActionHandler,
     * reach them.
     */
    public static class BanEditorView
            extends BanEditorBase {
        public GameContext server;
        public Listener callback;
        public NewGamePage editor;
        public RadioGroup dialog;

        public BanEditorView() {
            this(FormHost.DEFAULT);
        }

        public static RadioGroup getState(final BanEditorView view) {
            return view.dialog;
        }

        public static NewGamePage getList(final BanEditorView view) {
            return view.editor;
        }

        public static Listener getCallback(final BanEditorView view) {
            return view.callback;
        }

        /**
         * Same value as getCallback; both names return the stored Listener.
         */
        public static Listener getListener(final BanEditorView view) {
            return getCallback(view);
        }

        public static GameContext getServer(final BanEditorView view) {
            return view.server;
        }

        public BanEditorView(final FormContext context) {
            super(context);
            final WeightedLinearLayout layout = LayoutFactory
                    .createVerticalGroup(4);

            // The page is made from the NewGameFormBase form registered under its TYPE in this
            // view's form context, and the page's own events go to a BanRetryAction on this view.
            editor = new NewGamePage(
                    (NewGamePage.NewGameFormBase) this
                            .get(NewGamePage.NewGameFormBase.TYPE));
            editor.setListener(new BanRetryAction(this));
            layout.addExpanded(editor);

            dialog = new RadioGroup(this.getContext().createRouteNode());
            dialog.setLabel("Edit Banned IP & ID");

            final KineticScroller scroller =
                    new KineticScroller(this.getContext().createGestureRecognizer(), layout);

            // The scrolled area is fixed at 420 by 310, so a long page scrolls inside it instead
            // of growing the dialog.
            dialog.setContent(
                    LayoutFactory.withFixedSize(scroller, 420, 310));
            // Order matters: index 0 is Apply and index 1 is Delete, the indexes that bind and
            // TemplateActionHandler rely on.
            dialog.setItems(new CharSequence[]{PhoneNumberFacade.tr("Apply[i18n]: Apply"), PhoneNumberFacade.tr("Delete[i18n]: Delete")});
            dialog.setClickListener(new TemplateActionHandler(this));
        }

        /**
         * Ignores width and height and only attaches the RadioGroup to the given component.
         */
        public void paint(final Component data,
                         final int width,
                         final int height) {
            data.attach(dialog);
        }

        @Override
        public void setListener(final Listener listener) {
            callback = listener;
        }

        /**
         * Pushes the games, rooms and match into the page, stores the context for later pool
         * calls, and enables Apply.
         */
        @Override
        public void bind(final GameContext server,
                         final SavedGame[] games,
                         final RoomData[] places,
                         final Match settings) {
            this.server = server;
            editor.setWares(games);
            editor.setRooms(places);
            editor.setSettings(settings);
            dialog.setItemStatus(0, ActivationState.ENABLED);
            // Delete is enabled only when the match has no form reference; otherwise its status is
            // left as it was.
            if (settings.getFormRef() == null)
                dialog.setItemStatus(1, ActivationState.ENABLED);
        }
    }

    /**
     * Contract that every presenter of this editor meets. TYPE is the key FormHost uses to find
     * the factory; BanEditorTypeKey.createFactory returns a BanEditorFactory.
     */
    public static abstract class BanEditorBase
            extends ForwardingDrawer.Base {
        public static final OptionType TYPE = new BanEditorTypeKey();

        public BanEditorBase(final FormContext context) {
            super(context);
        }

        public interface Listener {
            void onApply(Match m);

            void onDelete(Match m);
        }

        public abstract void setListener(Listener listener);

        public abstract void bind(GameContext server,
                                  SavedGame[] games,
                                  RoomData[] places,
                                  Match settings);
    }

    /**
     * Base for factories registered under BanEditorBase.TYPE; subclasses supply create.
     */
    public static abstract class BanEditorType
            implements FormHost.Type {
        public final OptionType getType() {
            return BanEditorBase.TYPE;
        }
    }

    /**
     * The forwarder is set before bind, so the presenter's events are already wired when bind
     * enables the buttons.
     */
    public BanEditor(final BanEditorBase presenter,
                     final GameContext d,
                     final SavedGame[] games,
                     final RoomData[] places,
                     final Match m) {
        super(presenter);
        presenter.setListener(new BanEditorForwarder(this));
        presenter.bind(d, games, places, m);
    }

    public BanEditor(final GameContext d,
                     final SavedGame[] games,
                     final RoomData[] places,
                     final Match m) {
        // The cast holds as long as the factory registered under TYPE creates a BanEditorBase, as
        // BanEditorFactory does.
        this((BanEditorBase) FormHost.DEFAULT.create(BanEditorBase.TYPE), d, games, places, m);
    }

    public interface Callback {
        void onApply(Match updated);

        void onDelete(Match updated);
    }

    /**
     * Set through setListener after construction, and null until then.
     */
    public Callback listener;

    /**
     * Returns this so calls can be chained.
     */
    public BanEditor setListener(final Callback listener) {
        this.listener = listener;
        return this;
    }

    public static Callback getListener(final BanEditor owner) {
        return owner.listener;
    }

    /**
     * Casts the wrapped presenter back to the type that was passed to the constructor.
     */
    public BanEditorBase getPresenter() {
        return (BanEditorBase) getWrapper();
    }
}
