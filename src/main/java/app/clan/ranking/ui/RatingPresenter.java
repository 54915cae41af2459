/*
 * Shows one user's ratings per level. refresh clears the view to its loading label and starts a
 * ranking-page load and an echelon-page load for the user on one root loader. RatingLoadTask turns
 * the results into per-level journeys and ELO values for showRatings. RatingPresenterImpl is the
 * default view: it lists one RatingEditor per level with spacers in between, or an error label
 * when no session is given.
 */
package app.clan.ranking.ui;

import static app.phone.util.PhoneNumberFacade.translate;

import app.account.status.User;
import app.game.context.GameContext;
import app.id.IdList;
import app.id.Level;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.network.managers.CachingSource;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class RatingPresenter extends ForwardingView {

    public RatingPresenter(GameContext session) {
        // obtain fetches the view registered for RatingView.typeKey.
        this(
                (RatingView) WidgetForms.DEFAULT.obtain(RatingView.typeKey),
                session);
    }

    public RatingPresenter(RatingView view, GameContext session) {
        // Without an explicit user, the presenter shows the current user of the base manager,
        // which must be a CachingSource.
        this(view, session, ((CachingSource) session.getSession().getBaseManager())
                .getUser());
    }

    public RatingPresenter(RatingView view, GameContext session, User user) {
        super(view);
        // Loading starts in the constructor, so building a presenter already issues the requests.
        refresh(session, user);
    }

    /**
     * Должна быть синхронно отображена информация о том, что данные загружаются: например, что экран пустой.
     *
     * @param session Context of current session (currently logged in player)
     * @param user    specified user
     */
    public final void refresh(GameContext session, final User user) {
        // This runs even for a null user, so such a presenter keeps showing the loading label.
        this.getView().clearRatings();
        if (user != null) {
            final ResultHolder<IdList<Journey, Journey.JourneyId>> tasks = new Loader2.ResultHolder<IdList<Journey, Journey.JourneyId>>();
            final ResultHolder<IdList<Stamp, Stamp.StampId>> elo = new Loader2.ResultHolder<IdList<Stamp, Stamp.StampId>>();
            final RootLoader loader = Loader2.RootLoader.createRoot();
            // Both pages cover the whole time range from 0 to Long.MAX_VALUE.
            session.getSession().getAuthManager()
                    .loadRankingPage(
                            loader.toValueFuture(tasks),
                            0L, Long.MAX_VALUE,
                            user
                    );
            session.getSession().getAuthManager()
                    .loadEchelonPage(loader.toValueFuture(elo),
                            0L, Long.MAX_VALUE, user
                    );
            loader.loadData(new RatingLoadTask(this, session, tasks, user, elo));
        }
    }

    public RatingView getView() {
        return (RatingView) super.getHost();
    }

    public static class RatingPresenterImpl extends RatingView {
        public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(2);
        public TextLabel loadingItem = new TextLabel(this.getContext().createIconView(),
                translate("loading[i18n]: loading") + "...");


        public RatingPresenterImpl() {
            super(WidgetForms.DEFAULT);
        }


        @Override
        public void showRatings(
                GameContext session, Journey[] data,
                Long[] eloData
        ) {
            // Clearing first drops the loading label or any earlier rows.
            list.removeAllChildren();
            if (session != null) {
                // With a non-null session, data must be non-null, and eloData, when present, must
                // be at least as long as data.
                for (int i = 0; i < data.length; i++) {
                    final Journey event = data[i];
                    final Long elo;
                    // A null eloData gives every editor a null ELO value.
                    if (eloData != null) {
                        elo = eloData[i];
                    } else {
                        elo = null;
                    }
                    // This is the display name of the level, taken from the download queue state.
                    final String levelName = session.getDownloadQueue().getState().labelOf(event.getPlace());
                    final RatingEditor editor = new RatingEditor(
                            (RatingEditor.RatingEditorPresenter) this.resolve(RatingEditor.RatingEditorPresenter.typeKey),
                            event.getCarrier(), event.getPlace(), levelName, event.getItinerary(), elo);
                    // Each editor gets its own PlayerClickListener, so an edit opens the loading
                    // screen for that user and level.
                    editor.setCallback(new PlayerClickListener(this, session));
                    // Spacers go only between editors: three levels give editor, spacer, editor,
                    // spacer, editor.
                    if (i >= 1) {
                        list.appendChild(LayoutFactory.createContainerOf(2));
                    }
                    list.appendChild(editor);
                }
            } else {
                // A null session marks a failed load, so the error text is shown.
                list.appendChild(new LabelText(this.getContext().createAnimationPlayer(),
                        translate("ErrorLoadingRatingETC[i18n]: Error loading ratings.")));
            }
        }


        public Widget getDelegate() {
            return list;
        }

        @Override
        public void clearRatings() {
            list.removeAllChildren();
            // The loading label is added expanded and stays until showRatings clears the group.
            list.addExpanded(loadingItem);
        }

    }


    /**
     * This is the contract for the rating view: clearRatings shows the loading state, and
     * showRatings shows the results or, with a null session, the error.
     */
    public static abstract class RatingView extends ViewBase {
        /**
         * One shared RatingPresenterType instance, which RatingPresenterFactory.getType returns,
         * ties the factories to this view type.
         */
        public static final OptionType typeKey = new RatingPresenterType();

        public RatingView(FormContext ctx) {
            super(ctx);
        }

        public abstract void showRatings(
                GameContext session, Journey[] data,
                Long[] eloData
        );

        public abstract void clearRatings();
    }


    public static abstract class RatingPresenterFactory implements Typed {
        public final OptionType getType() {
            return RatingView.typeKey;
        }
    }
}
