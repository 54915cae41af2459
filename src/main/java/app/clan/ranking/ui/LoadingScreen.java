/*
 * Shows a rating history in a fixed-size panel, and offers a static entry point that puts up a
 * progress dialog while the history is fetched. The wrapper takes a trip, snapshot and title and
 * passes them to its presenter at construction. LoadingScreenView places a RatingHistoryPanel in a
 * single-child layout inside a ListMenu. When painted, it makes that menu the cached panel's
 * active one.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.id.Level;
import app.phone.util.PhoneNumberFacade;
import app.rating.model.Snapshot;
import app.rating.model.Trip;
import app.ui.container.ContainerView;
import app.ui.control.ListMenu;
import app.ui.container.Component;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.split.SingleChildLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.EmptyDrawable;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.ui.scroll.SimpleLayout;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.ForwardingDrawer;

public class LoadingScreen extends ForwardingDrawer {

    /**
     * Creates the loading indicator and hands it, the context, the id and the source to a
     * FetchTask. The history load receives the same id and source.
     */
    public static void showLoading(GameContext context, final User source, final Level id) {
        Dialogs.Progress indicator = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        context.getNetwork().getAuthManager().loadHistory(new FetchTask(context, indicator, id, source), id, source);
    }

    public LoadingScreen(Trip trip, Snapshot snapshot, String title) {
        // Creates the presenter from the default form context by typeKey, then calls the other
        // constructor.
        this((LoadingScreenPresenter) FormBase.DEFAULT_CONTEXT.createPresenter(LoadingScreenPresenter.typeKey), trip, snapshot, title);
    }

    public LoadingScreen(LoadingScreenPresenter presenter, Trip trip, Snapshot snapshot, String title) {
        super(presenter);
        // Content is loaded once, in the constructor; the wrapper has no other method that loads
        // it again.
        getWrapper().load(trip, snapshot, title);
    }

    @Override
    public LoadingScreenPresenter getWrapper() {
        return (LoadingScreenPresenter) super.getWrapper();
    }

    /**
     * Contract for the screen's view; typeKey selects the implementation from the form context.
     */
    public static abstract class LoadingScreenPresenter extends ForwardingDrawer.Base {

        public static final FormBase.Options.OptionType typeKey = new LoadingScreenTypeKey();

        public LoadingScreenPresenter(FormBase.FormContext context) {
            super(context);
        }

        public abstract void load(Trip trip, Snapshot snapshot, String title);
    }

    public static abstract class LoadingScreenFactory implements FormBase.Provider {

        @Override
        public final FormBase.Options.OptionType getType() {
            return LoadingScreenPresenter.typeKey;
        }
    }

    public static class LoadingScreenView extends LoadingScreenPresenter {

        public ListMenu view;
        /**
         * History panel created from the form context under RatingHistoryPresenter.TYPE; load
         * passes its data straight to this panel.
         */
        public RatingHistoryPanel model;

        public LoadingScreenView(FormBase.FormContext context) {
            super(context);
            model = new RatingHistoryPanel((RatingHistoryPanel.RatingHistoryPresenter) get(RatingHistoryPanel.RatingHistoryPresenter.TYPE));

            // The wrapper layout adds no insets, no offset and no background around its single
            // child.
            SingleChildAdapterLayout layout = new SingleChildAdapterLayout(new SimpleLayout(new SimpleLayout.Spec(Insets.zero(), Offset.zero(), EmptyDrawable.INSTANCE)));

            ((SingleChildLayout) layout).setChild(LayoutFactory.withFixedSize(LayoutFactory.withWeight(model, 1), 500, 380));

            // The menu wraps the layout together with a rating bar from the services; paint makes
            // this menu active.
            view = new ListMenu(getServices().createRatingBar(), layout);
        }

        @Override
        public void load(Trip trip, Snapshot snapshot, String title) {
            model.update(trip, snapshot, title);
        }

        public void paint(Component component, int w, int h) {
            // Ignores the component and the size; painting only makes the menu the cached panel's
            // active one, and does so on every paint call.
            LayoutFactory.getCachedPanel().setActivePanel(view);
        }
    }
}
