/*
 * Drives a live ELO table for the users of the current game. Each tick compares the clock with
 * nextRefreshTime; when a refresh is due, it asks the data source for the game's users, and
 * EloUsersCallback works out who joined or left. loadRankings then fetches ratings, accounts with
 * permissions, and profiles for the newcomers, and EloRefreshTask stores them in the four per-user
 * maps. refreshElo scores every user against all snapshots, writes one row per user and schedules
 * the next run. Row clicks travel from the default view's list through the listeners to the
 * RankingClickListener set on the presenter.
 */
package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.cache.StringMap;
import app.crypto.identity.Permissions;
import app.feature.capture.Clock;
import app.game.launch.GameLauncher;
import app.game.session.MatchSession;
import app.game.context.GameContext;
import app.glyph.error.RecoverableError;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Level;
import app.id.Pair;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.rating.model.Journey;
import app.rating.model.RatingScorer;
import app.rating.model.Snapshot;
import app.render.task.Callback;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class LiveEloPresenter extends ForwardingView {

    /**
     * Receives clicks on a user of the table.
     */
    public interface RankingClickListener {
        /**
         * @param user the clicked user
         */
        void onClick(User user);
    }


    /**
     * This is 30 seconds from a finished refresh to the next automatic one; failed loads use a
     * two-minute delay instead.
     */
    private static final long REFRESH_TIME = 30000L;  // Refresh after this time automatically:


    public GameContext session;
    /**
     * This is the target of row clicks through RankingUpdateListener; while it is null, clicks are
     * ignored.
     */
    public RankingClickListener view;


    // Provides the current game and its users:
    public LiveEloDataSource dataSource;


    // Used for extra info of user:
    public StringMap<User, Snapshot> eloEntries;

    // Used for extra info of user:
    public StringMap<User, Account> playerInfo;

    // Used for extra info of user:
    public StringMap<User, Permissions> profileTable;

    // Used for extra info of user:
    public StringMap<User, Account> pointsGroup;


    /**
     * This is app-clock time in milliseconds after which tick starts a load. It holds
     * Long.MAX_VALUE while a load is running, so ticks do not start a second one.
     */
    public long nextRefreshTime;


    public LiveEloPresenter(GameContext session, LiveEloDataSource dataSource) {
        // The default view is built from the LiveEloView type key; the cast requires the
        // registered factory to return a LiveEloView.
        this((LiveEloView) WidgetForms.DEFAULT.create(LiveEloView.typeKey),
                session, dataSource);
    }


    public LiveEloPresenter(
            LiveEloView view, GameContext session,
            LiveEloDataSource dataSource
    ) {
        super(view);
        this.session = session;
        this.dataSource = dataSource;
        this.eloEntries = new StringMap<User, Snapshot>(256);
        this.playerInfo = new StringMap<User, Account>(256);
        this.profileTable = new StringMap<User, Permissions>(256);
        this.pointsGroup = new StringMap<User, Account>(64);
        // MIN_VALUE is below any clock reading, so the first tick starts a load at once.
        this.nextRefreshTime = Long.MIN_VALUE;
        // The view is attached to the session's base manager and reports selections back through
        // RankingUpdateListener.
        view.attach(session.getSession().getBaseManager());
        view.setListener(new RankingUpdateListener(this));
    }


    /**
     * Static accessors like this one let the helper classes in this package reach the presenter's
     * fields.
     */
    public static RankingClickListener viewOf(LiveEloPresenter presenter) {
        return presenter.view;
    }

    public static StringMap<User, Snapshot> eloEntriesOf(LiveEloPresenter presenter) {
        return presenter.eloEntries;
    }

    public static StringMap<User, Account> playerInfoOf(LiveEloPresenter presenter) {
        return presenter.playerInfo;
    }

    public static StringMap<User, Permissions> profilesOf(LiveEloPresenter presenter) {
        return presenter.profileTable;
    }

    public static StringMap<User, Account> pointsGroupOf(LiveEloPresenter presenter) {
        return presenter.pointsGroup;
    }

    public static void refresh(LiveEloPresenter presenter) {
        presenter.refreshElo();
    }

    public static void refreshWith(LiveEloPresenter presenter, ObjectListCopy<User> query) {
        presenter.loadRankings(query);
    }

    /**
     * Returns the same value it stored.
     */
    public static long setNextRefresh(LiveEloPresenter presenter, long nextRefreshTime) {
        presenter.nextRefreshTime = nextRefreshTime;
        return nextRefreshTime;
    }


    public LiveEloView getPresenterView() {
        return (LiveEloView) super.getHost();
    }

    /**
     * Every snapshot is copied first, so each user is scored against the whole field, including
     * itself.
     */
    public final void refreshElo() {
        final Snapshot[] rankingEntries = new Snapshot[eloEntries
                .size()];
        for (int i = 0; i < eloEntries.size(); i++) {
            rankingEntries[i] = eloEntries.valueAt(i);
        }
        for (int i = 0; i < eloEntries.size(); i++) {
            User user = eloEntries.keyAt(i);
            final Snapshot elo = eloEntries.get(user);
            // Both scores come from the default RatingScorer, comparing this user's snapshot with
            // the full array.
            final double similarity = RatingScorer.DEFAULT.scoreSimilarity(elo, rankingEntries);
            final double rating = RatingScorer.DEFAULT.scoreAggregate(elo, rankingEntries);
            // A row is written for every key of eloEntries, even when the other three maps hold
            // nothing for that user.
            this.getPresenterView().addRow(
                    playerInfo.get(user),
                    profileTable.get(user),
                    pointsGroup.get(user),
                    elo,
                    similarity,
                    rating
            );
        }
        getPresenterView().showResults();
        // Scheduling here replaces the Long.MAX_VALUE set by tick, which re-enables automatic
        // refresh.
        nextRefreshTime = AppContext.get().timeMillis()
                + REFRESH_TIME;
    }


    public LiveEloPresenter setView(RankingClickListener view) {
        this.view = view;
        return this;
    }


    /**
     * Creates a presenter for the current session that opens a user's profile on click.
     */
    public static LiveEloPresenter create(LiveEloDataSource dataSource) {
        // Uses the launcher's current GameContext as the session.
        LiveEloPresenter presenter = new LiveEloPresenter(GameLauncher.get(), dataSource);
        presenter.setView(new ProfileOpenAction());
        return presenter;
    }


    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // MAX_VALUE is set before loadGames so that ticks during the load do nothing; the
        // callbacks set the next time.
        if (nextRefreshTime < AppContext.get().timeMillis()) {
            nextRefreshTime = Long.MAX_VALUE;
            dataSource.loadGames(new EloUsersCallback(this));
        }
    }


    /**
     * query holds only the users to load. Each of the three requests gets its own holder on one
     * root loader, and EloRefreshTask reads all three.
     */
    public final void loadRankings(ObjectListCopy<User> query) {
        // Collect data from different sources:
        final ResultHolder<IdList<Journey, Journey.JourneyId>> tasks = new Loader2.ResultHolder<IdList<Journey, Journey.JourneyId>>();
        final ResultHolder<Pair<Account, Permissions>[]> users = new Loader2.ResultHolder<Pair<Account, Permissions>[]>();
        final ResultHolder<IdList<Account, ?>> elo = new Loader2.ResultHolder<IdList<Account, ?>>();
        final RootLoader loader = Loader2.RootLoader.createRoot();
        // Load multiple different tasks without dependencies:
        session.getSession().getAuthManager()
                .loadLevel(loader.toValueFuture(tasks),
                        dataSource.getCurrentGame(), query
                );
        ((CachingSource) session.getSession().getBaseManager())
                .fetchBatch(loader.toValueFuture(users),
                        query
                );
        // The holder is passed through a raw cast; EloRefreshTask reads the loaded accounts by
        // index, alongside the outcomes.
        session.getSession().getBaseManager().loadProfilesFor(
                loader.toValueFuture((ResultHolder) elo),
                query
        );
        loader.loadData(new EloRefreshTask(
                this,
                query,
                tasks, users, elo
        ));
    }


    /**
     * Supplies the level used for rating lookups and the user list of the current game.
     */
    public static interface LiveEloDataSource {
        public Level getCurrentGame();

        public void loadGames(Callback<ObjectListCopy<User>> callback);
    }


    /**
     * Data source backed by a MatchSession. A null game yields Level.ZERO and an error callback
     * instead of data.
     */
    public static final class GameAdapterSource implements LiveEloDataSource {

        public MatchSession game;


        public GameAdapterSource(MatchSession game) {
            this.game = game;
        }


        @Override
        public Level getCurrentGame() {
            GameContext session = GameLauncher.get();
            // The level is looked up in the download queue state by the id of the match location.
            if (session != null && game != null)
                return session.getDownloadQueue().getState()
                        .levelAt(game.getMatch().getLocation()
                                .getId());
            return Level.ZERO;
        }


        @Override
        public void loadGames(Callback<ObjectListCopy<User>> callback) {
            if (game != null) {
                // Requests the full time range from 0 to Long.MAX_VALUE; GameLoadCallback then
                // turns the game states into users.
                game.requestData(new GameLoadCallback(this, callback), 0L,
                        Long.MAX_VALUE
                );
            } else {
                // The null game is reported as an error, so EloUsersCallback schedules the
                // two-minute retry.
                callback.onError(new RecoverableError(
                        "GameAdapter was 'null'."));
            }
        }
    }


    /**
     * This is the contract the presenter needs from a table view: membership and index access to
     * users, row updates, the switch from loading to results, and a listener for selections.
     */
    public static abstract class LiveEloView extends ViewBase {

        public static interface UserAddedListener {
            public void onUserAdded(User user);
        }


        /**
         * One shared LiveEloViewType instance, which LiveEloViewFactory.getType returns, ties the
         * factories to this view type.
         */
        public static final OptionType typeKey = new LiveEloViewType();


        public LiveEloView(FormContext ctx) {
            super(ctx);
        }


        public abstract boolean containsUser(User user);


        /**
         * In LiveEloPresenterImpl this removes the user; EloUsersCallback calls it to drop users
         * who left.
         */
        public abstract void addUser(User user);


        public abstract User getUser(int index);


        public abstract int getCount();


        /**
         * As called from refreshElo, ga receives the similarity score and g the aggregate rating.
         */
        public abstract void addRow(
                Account info, Permissions permissions,
                Account entry, Snapshot elo, double ga, double g
        );


        public abstract void showResults();


        public abstract void setListener(UserAddedListener listener);


        public abstract void attach(UserManager feed);
    }


    public static abstract class LiveEloViewFactory implements Typed {

        public final OptionType getType() {
            return LiveEloView.typeKey;
        }
    }


    /**
     * This default view is a loading label over a HandRowList, stacked vertically; the list stays
     * hidden until showResults.
     */
    public static class LiveEloPresenterImpl extends LiveEloView {

        private TextLabel loading = new TextLabel(this.getContext().createIconView());
        /**
         * The row list's own view comes from this widget's resolve with the HandRowList view type
         * key.
         */
        private HandRowList list = new HandRowList(
                (HandRowList.HandRowListView) this.resolve(HandRowList.HandRowListView.typeKey));
        private WeightedLinearLayout view;

        // Notified when a row of the list is selected:
        private UserAddedListener selectedPlayer;


        public LiveEloPresenterImpl(FormContext ctx) {
            super(ctx);
            // Row selections go through RankingChangeListener to selectedPlayer.
            list.setCallback(new RankingChangeListener(
                    this));
            list.setVisibility(Visibility.HIDDEN);
            this.view = LayoutFactory.createVerticalStack("--", new Widget[]{loading, list});
        }


        public static UserAddedListener selectedPlayerOf(LiveEloPresenterImpl view) {
            return view.selectedPlayer;
        }


        public Widget getDelegate() {
            return view;
        }


        /**
         * Check if user exists in current list.
         *
         * @param user player that participates in ELO
         */
        @Override
        public boolean containsUser(User user) {
            return list.contains(user);
        }


        /**
         * Remove user from elements list.
         *
         * @param user player that participates in ELO
         */
        @Override
        public void addUser(User user) {
            list.remove(user);
        }


        @Override
        public User getUser(int index) {
            return list.getRating(index);
        }


        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public void addRow(
                Account info, Permissions permissions,
                Account entry, Snapshot elo, double ge, double g
        ) {
            list.update(info, permissions, entry, elo, ge, g);
        }


        @Override
        public void showResults() {
            // Switches the display from the loading label to the list.
            loading.setVisibility(Visibility.HIDDEN);
            list.setVisibility(Visibility.SHOWN);
        }


        @Override
        public void setListener(UserAddedListener listener) {
            this.selectedPlayer = listener;
        }


        @Override
        public void attach(UserManager feed) {
            list.attach(feed);
        }

    }


}
