/*
 * Drives a player's side of a game session as a state machine over GameSession2.GameState, on top
 * of a world connection and a queue of alters. setUp fills the shared fields and loads the world,
 * and each getRetryCount call then drains the queue. Drained alters are applied to the world and
 * end a DELAY_ state when they confirm a local request. User actions check the current state, move
 * to a DELAY_ state and hand off to a flow or callback, which comes back through the static
 * accessors. refreshState then picks ENTRY, BREAK or SETUP and recomputes nextUpdateTime, which
 * drives the automatic submit and getTimestamp.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.ResultFilter;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Member;
import app.cache.report.JoinGameFlow;
import app.cache.report.ReportFlow;
import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.locale.time.Formatter;
import app.cache.CacheMap;
import app.film.Sound2;
import app.game.session.MatchSession;
import app.game.session.WorldManager;
import game.world.load.alter.Alter;
import game.world.load.alter.AlterBase;
import game.world.load.alter.AlterHandler;
import game.world.load.alter.ExecAlter;
import game.world.load.alter.InitAlter;
import game.world.load.alter.JoinAlter;
import game.world.load.alter.KickAlter;
import game.world.load.alter.MakeAlter;
import game.world.load.alter.QuitAlter;
import game.world.load.alter.SendAlter;
import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;
import app.game.context.GameContext;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.Signal;
import app.render.task.RenderThreadGuard;
import app.render.task.Worker;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

/**
 * Subclasses supply the child provider, input data, save scheduling and entry rules through the
 * abstract methods; the public fields are filled by setUp and the static setters.
 */
@Deprecated public abstract class GameSession<
    WorldT extends SessionConnection<SessionInfoT>,
    SessionInfoT extends SessionInfo, ResultT,
    ManagerT extends GameSession2.Provider<WorldT, SessionInfoT, ResultT>>
    extends GameSession2.BaseGameSession<WorldT, SessionInfoT, ResultT>
  {
    /**
     * Passed to JoinGameFlow by abort and to ReportFlow by onFail.
     */
    public GameContext channel;
    /**
     * Forwarded to every queue call: takeNext, loadWorld and sendOrders.
     */
    public boolean async;
    public AlterHandler alterApplier;
    public MatchSession<WorldT> worldHolder;
    /**
     * Created in setUp from worldHolder; it also supplies the corrected clock that the deadline
     * checks compare against.
     */
    public WorldManager<WorldT, Alter, AlterBase> alterQueue;
    /**
     * objectRegistry collects each account seen through a JoinAlter, keyed by user, and
     * savedObjects holds what getPlayerInfo reads. setUp assigns neither, so the static setters
     * have to fill them before the first JoinAlter is drained.
     */
    public CacheMap<User, Account> objectRegistry, savedObjects;
    /**
     * currentPhase decides isHost (anything but ResultFilter.DEFAULT) and is what getMembers
     * returns; visibilityChecker hides other players in getPlayerInfo and getInfoFor.
     */
    public ResultFilter currentPhase, visibilityChecker;

    /**
     * The child provider while entering or spectating, else null. Null checks on it decide whether
     * getOwner, getMember and getPayload read from the child or from the world.
     */
    public ManagerT activeSession;

    public WorldT world; /// session-state.
    /**
     * Set when refreshState falls to SETUP or when onFail records a session; getMember resolves it
     * against the owner while no child exists.
     */
    public SessionInfoT parentSession;

    /**
     * Also the result of isFinished, so resume in spectator mode leaves that mode instead of
     * submitting.
     */
    public boolean spectatorMode = false;
    /**
     * Handed to AppContext.execute by submitInput after a failed send; built with this session and
     * 10000L.
     */
    public final Worker timeoutTimer = new DelayedTask(this, 10000L);

    /**
     * pendingState holds the state an InitAlter or ExecAlter asked for until tryLoadPending
     * consumes it; nextUpdateTime is an absolute time on the queue's corrected clock.
     */
    public GameSession2.GameState pendingState; public long nextUpdateTime;

    /**
     * Clearing activeSession before refreshState makes it build a fresh child through
     * createChildSession and move to ENTRY; a second call only logs.
     */
    @Override public final void pause()
    {
        if (!this.spectatorMode)
        {
            this.spectatorMode = true;

            this.activeSession = null; refreshState();
        } else Logs.error("Already in spectator-mode!");
    }

    /**
     * Only valid in ENTRY. In spectator mode it leaves that mode through BREAK and refreshState;
     * otherwise it checks the local account and submits input.
     */
    @Override public final void resume()
    {
        if (this.getState() == GameSession2.GameState.ENTRY)
        {
            if (this.isFinished())
            {
                this.setState(GameSession2.GameState.BREAK);

                this.activeSession = null;

                this.spectatorMode = false;

                refreshState();
            }
            else
            {
                // A missing source, a missing account and a banned status each end in a Failure
                // with addAttempt false and leave the state at ENTRY.
                final UserManager activePlayer = this.worldHolder.getSource();
                final Account playerData = activePlayer == null ? null : activePlayer.getAccount();

                if (playerData == null)
                {
                    final Exception e = new RecoverableError("invalidETC[i18n]: invalid...");

                    this.setCallback(new GameSession2.Failure(e, false));
                }
                else if (playerData.getStatus().isBanned())
                {
                    final Exception e = new RecoverableError("bannedETC[i18n]: banned...");

                    this.setCallback(new GameSession2.Failure(e, false));
                }
                else
                {
                    // DELAY_SEND lasts until getRetryCount drains a SendAlter from the local
                    // player and calls refreshState.
                    this.setState(GameSession2.GameState.DELAY_SEND);

                    submitInput();
                }
            }
        }
        else Logs.error("Error sending input data. Active status doesn't allow submission: " + this.getState());
    }

    /**
     * Drains the alter queue and may trigger an automatic submit; every path returns -1.
     */
    @Override public final int getRetryCount()
    {
        // These four states skip draining entirely, so inside the loop the UNDO and SKIP checks
        // are always true and takeNext waits 2500 in any other delayed state and 7500 otherwise.
        // Draining goes on until takeNext returns null or the state stops being delayed.
        if (this.getState() == GameSession2.GameState.DELAY_UNDO
         || this.getState() == GameSession2.GameState.DELAY_SKIP
         || this.getState() == GameSession2.GameState.DELAY_INIT
         || this.getState() == GameSession2.GameState.DELAY_EXEC) {}
        else
        {
            // shorter wait while one of our own actions is still pending
            for (Alter ord; (ord = this.alterQueue.takeNext(this.getState().getDelayed()
                    && this.getState() != GameSession2.GameState.DELAY_UNDO
                    && this.getState() != GameSession2.GameState.DELAY_SKIP ? 2500 : 7500, this.async)) != null;)
            {
                Logs.debug("Alter received: " + ord);

                if (ord instanceof Alter.OrderAlter)
                {
                    try
                    {
                        // Applying and onAlter share one try, so a failing alter is logged and
                        // still goes through the type handling below; onAlter runs only while a
                        // child provider exists.
                        this.alterApplier.handleAlter(this.getWorld(), ord);

                        if (this.activeSession != null)
                        {
                            this.onAlter(ord);
                        }
                    }
                    catch (final Exception e1)
                    {
                        Logs.error("Error applying alter.", e1);
                    }

                    if (ord instanceof JoinAlter)
                    {
                        final Account newPlayer = ((JoinAlter)ord).getWorld();

                        // A joining account is registered only once. A new one has its profile
                        // loaded through AccountLoader when its sound is Sound2.EMPTY2, and its
                        // clan is requested through ClanLoader either way.
                        if (!this.objectRegistry.containsKey(newPlayer.getUser()))
                        {
                            this.objectRegistry.put(newPlayer.id(), newPlayer);

                            if (newPlayer.getSound() == Sound2.EMPTY2)
                            {
                                this.getChatState().getSource()
                                .loadProfileCached(new AccountLoader(this), newPlayer.id());
                            }

                            final User playerId = newPlayer.id();

                            this.getChatState().getSource()
                            .loadProfileFor(new ClanLoader(this, playerId), playerId);
                        }

                        // Each order subtype ends its matching DELAY_ state only when the alter's
                        // player id is the local player's; a JoinAlter from another player during
                        // DELAY_JOIN leaves the state as it is.
                        if (this.getState() == GameSession2.GameState.DELAY_JOIN
                          && ((Alter.OrderAlter)ord).getPlayerId().equals(this.getLocalPlayer().id())) {refreshState();}

                        // The chat state is refreshed after every JoinAlter and QuitAlter, whoever
                        // sent it, but not after kicks or sends.
                        this.getChatState().requestRefresh();
                    }
                    else if (ord instanceof QuitAlter)
                    {
                        if (this.getState() == GameSession2.GameState.DELAY_QUIT
                          && ((Alter.OrderAlter)ord).getPlayerId().equals(this.getLocalPlayer().id())) {refreshState();}

                        this.getChatState().requestRefresh();
                    }
                    else if (ord instanceof KickAlter)
                    {
                        if (this.getState() == GameSession2.GameState.DELAY_KICK
                          && ((Alter.OrderAlter)ord).getPlayerId().equals(this.getLocalPlayer().id())) {refreshState();}
                    }
                    else if (ord instanceof SendAlter)
                    {
                        if (this.getState() == GameSession2.GameState.DELAY_SEND
                          && ((Alter.OrderAlter)ord).getPlayerId().equals(this.getLocalPlayer().id())) {refreshState();}
                    }
                    else {Logs.error("Alter not recognized: " + ord); ord = null;}

                    // Unrecognized order alters were set to null above, so only known ones become
                    // events.
                    if (ord != null) this.addEvent(ord);
                }
                else
                {
                    // Non-order alters lead to a world reload: InitAlter and ExecAlter store
                    // DELAY_INIT or DELAY_EXEC in pendingState, and an ExecAlter during DELAY_SEND
                    // drops to BREAK first.
                    if (ord instanceof MakeAlter)
                    {
                        Logs.error("AlterMake should never be sent.");
                    }
                    else
                    {
                        if (ord instanceof InitAlter)
                        {
                            this.pendingState = GameSession2.GameState.DELAY_INIT;
                        }
                        else
                        {
                            if (ord instanceof ExecAlter)
                            {
                                this.pendingState = GameSession2.GameState.DELAY_EXEC;

                                if (this.getState() == GameSession2.GameState.DELAY_SEND)
                                {
                                    this.setState(GameSession2.GameState.BREAK);
                                }
                            }
                            else
                            {
                                Logs.error("Alter not recognized: " + ord);
                            }
                        }
                    }

                    // Once the state is not delayed, the pending load starts and draining stops.
                    // In a delayed state the loop keeps reading, and the stored state waits for
                    // the next tryLoadPending, for example the one in refreshState.
                    if (!this.getState().getDelayed())
                    {
                        this.tryLoadPending();

                        return -1;
                    }
                }
            }
        }

        // Delayed and finished states have nothing left to do here.
        switch (this.getState())
        {
            case SAVER: Logs.error("Coding error: we should never get here!"); break;

            case BREAK:
            case ENDED:
            case DELAY_INIT:
            case DELAY_EXEC:
            case DELAY_JOIN:case DELAY_QUIT:case DELAY_KICK:
            case DELAY_SKIP:case DELAY_UNDO:case DELAY_SEND:
            case DELAY_SWAP:
                return -1; ///< nothing to do here.
            // The default label falls through into the SETUP case, so an unknown state is only
            // logged.
            default:
                Logs.error("Status not implemented: " + this.getState());
            case SETUP:
                break;
            // Outside spectator mode, with a real span and the loader not over, the session
            // submits shortly before nextUpdateTime. The margin is 2000, plus 5000 on a slow
            // device or 2000 otherwise, plus MathUtils.randomInt(3000). With update time T, a
            // normal device and a random 1000, resume fires once the corrected time passes T −
            // 5000.
            case ENTRY:

                // submit automatically shortly before the next update is due
                if (!this.isFinished() && this.getOptions().getSpan() != Long.MAX_VALUE
                     && this.alterQueue.getCorrectedTime() >  this.nextUpdateTime
                   - 2000 - (AppContext.get().getAppConfig().isSlowDevice() ? 5000 : 2000)
                   - MathUtils.randomInt(3000) && !this.getPendingLoader().isOver()) this.resume();
        }

        return -1;
    }

    /**
     * From SETUP it moves to DELAY_INIT and asks the provider to startGame, and StartCallback
     * carries on from there. A repeated call during DELAY_INIT is ignored silently, and other
     * states only log.
     */
    @Override public final void cancel()
    {
        if (this.getState() == GameSession2.GameState.SETUP)
        {
            this.setState(GameSession2.GameState.DELAY_INIT);

            this.getChatState().getProvider().startGame(new StartCallback(this));
        }
        else if (this.getState() != GameSession2.GameState.DELAY_INIT)
        {
            Logs.error("Error starting game. Active status doesn't allow starting of game: " + this.getState());
        }
    }

    /**
     * The subclass resets first; dropping the child then makes refreshState decide the next state
     * from scratch and create a new child if the player is still seated.
     */
    @Override public final void finishStep()
    {
        this.onReset();
        this.activeSession = null; this.refreshState();
    }

    /**
     * Moves to the pending state and reloads the world through WorldLoadCallback. pendingState is
     * cleared before loadWorld so the same load is not started twice, and with nothing pending it
     * returns false and changes nothing.
     */
    public final boolean tryLoadPending()
    {
        if (this.pendingState != null)
        {
            this.setState(this.pendingState); this.pendingState = null;

            Logs.debug("Loading world " + this.getState() + "...");
            this.alterQueue.loadWorld((Callback) new WorldLoadCallback(this), this.async);

            return true;
        } return false;
    }

    /**
     * Has to pass RenderThreadGuard.check. A pending load takes priority and skips everything
     * else, including the deadline update.
     */
    public final void refreshState()
    {
        RenderThreadGuard.check();

        if (!this.tryLoadPending())
        {
            // Spectators always go to ENTRY, and a seated local player in an unlocked game gets
            // ENTRY if canEnter allows, else BREAK. Anyone else loses the child and gets BREAK
            // once the loader is over, else SETUP with parentSession from findSession, which may
            // be null here.
            if (this.spectatorMode)
            {
                if (this.activeSession == null) this.activeSession = createChildSession();

                this.setState(GameSession2.GameState.ENTRY);
            }
            else if (!this.getSettings().isLocked() && this.world.findSession((this.getLocalPlayer().id())) != null)
            {
                if (this.activeSession == null) this.activeSession = createChildSession();

                if (this.canEnter()) this.setState(GameSession2.GameState.ENTRY); else this.setState(GameSession2.GameState.BREAK);
            }
            else
            {
                this.activeSession = null;

                if (this.getPendingLoader().isOver()) this.setState(GameSession2.GameState.BREAK);
                else {
                    this.setState(GameSession2.GameState.SETUP);

                    this.parentSession = this.world.findSession((this.getLocalPlayer().id()));
                }
            }

            // The earliest time is the Formatter built from the pending loader's side plus the
            // span. The span divided by 60000 goes to extend, so a span of 3,600,000 passes 60.
            final GameTiming timing = this.getOptions();

            final Formatter earlyTime = Formatter.FACTORY.create(this.getPendingLoader().getSide());

            earlyTime.add(timing.getSpan());

            // The time is the turn start plus the span, stretched by the term if it falls
            // outside its window. When there is no slot, the raw span time is kept and a warning
            // is logged.
            final Formatter nextTime = timing.getTerm().covers(earlyTime) ? earlyTime : timing.getTerm().extend(earlyTime, 527040, (int) (timing.getSpan() / 60000L));

            this.nextUpdateTime = (nextTime != null ? nextTime : earlyTime).getTime();

            if (nextTime == null)
                Logs.warn("Cannot determine next update time; use span duration.");
        }
    }

    /**
     * Only allowed while no request is pending: it runs JoinGameFlow.joinGame with a LeaveTask. A
     * repeat during DELAY_QUIT is ignored silently.
     */
    @Override public final void abort()
    {
        if (!this.getState().getDelayed())
        {
            JoinGameFlow
            .joinGame(new LeaveTask(this), this.channel, this.getChatState().getProvider());
        }
        else if (this.getState() != GameSession2.GameState.DELAY_QUIT)
        {
            Logs.error("Error disjoining game. Active status doesn't allow disjoining: " + this.getState());
        }
    }

    /**
     * start moves ENTRY to DELAY_SKIP and advance moves it back; each ignores a call already in
     * its target state and logs for any other state.
     */
    @Override public final void start()
    {
        if (this.getState() == GameSession2.GameState.ENTRY)
        {
            this.setState(GameSession2.GameState.DELAY_SKIP);
        }
        else if (this.getState() != GameSession2.GameState.DELAY_SKIP)
        {
            Logs.error("Error during skip. Active status doesn't allow skip: " + this.getState());
        }
    }

    @Override public final void advance()
    {
        if (this.getState() == GameSession2.GameState.DELAY_SKIP)
        {
            this.setState(GameSession2.GameState.ENTRY);
        }
        else if (this.getState() != GameSession2.GameState.ENTRY)
        {
            Logs.error("Error during skip/close. Active status doesn't allow skip/close: " + this.getState());
        }
    }

    /**
     * clearAttempts and flush both move ENTRY to DELAY_UNDO and hand the save to the subclass.
     * clearAttempts passes a SyncTask with clear false, and flush passes a RefreshTask with clear
     * true.
     */
    @Override public final void clearAttempts()
    {
        if (this.getState() == GameSession2.GameState.ENTRY)
        {
            this.setState(GameSession2.GameState.DELAY_UNDO);

            this.scheduleSave(new SyncTask(this), false);
        }
        else if (this.getState() != GameSession2.GameState.DELAY_UNDO)
        {
            Logs.error("Error during undo. Active status doesn't allow undo: " + this.getState());
        }
    }

    @Override public final void flush()
    {
        if (this.getState() == GameSession2.GameState.ENTRY)
        {
            this.setState(GameSession2.GameState.DELAY_UNDO);

            this.scheduleSave(new RefreshTask(this), true);
        }
        else if (this.getState() != GameSession2.GameState.DELAY_UNDO)
        {
            Logs.error("Error during undo. Active status doesn't allow undo: " + this.getState());
        }
    }

    @Override public boolean isHost()
    {
        return this.currentPhase != ResultFilter.DEFAULT;
    }

    /**
     * Whether joining a nation asks for the game's password (EditorCallbacks): the game's page is
     * password protected, as the lobby's join reads it (ExitGameTask).
     */
    @Override public final boolean isRunning()
    {
        return this.getChatState().getProvider().getPage().isReady();
    }

    /**
     * Spectator mode counts as finished for resume and for the automatic submit in getRetryCount.
     */
    @Override public boolean isFinished()
    {
        return this.spectatorMode;
    }

    @Override public final Account getLocalPlayer()
    {
        return this.getChatState().getSource().getAccount();
    }

    /**
     * Milliseconds left on the corrected clock, clamped at zero: with next 10000 and now 12000 it
     * returns 0, not −2000. Long.MAX_VALUE means no deadline, either because the span is unlimited
     * or because the loader is over.
     */
    @Override public final long getTimestamp()
    {
        if (this.getOptions().getSpan() != Long.MAX_VALUE && !this.getPendingLoader().isOver())
        {
            final long remaining = this.nextUpdateTime - this.alterQueue.getCorrectedTime();

            return remaining < 0L ? 0L : remaining;
        }

        return Long.MAX_VALUE;
    }

    @Override public final ResultFilter getMembers()
    {
        return this.currentPhase;
    }

    @Override public final MatchSession<WorldT> getChatState()
    {
        return this.worldHolder;
    }

    /**
     * The player's clan (ClanLoader, JoinTask and ClanListCallback save it). Returns null for
     * hidden players, even when a clan is saved.
     */
    @Override public final Account getPlayerInfo(final User playerId)
    {
        return !this.visibilityChecker.shouldFilter(playerId) ? this.savedObjects.get(playerId) : null;
    }

    /**
     * The player's account, hidden or not (the nation panel and the join notices show its
     * description); getInfoFor gives it through the visibility filter.
     */
    @Override public final Account findPlayerInfo(final User playerId)
    {
        return this.objectRegistry.get(playerId);
    }

    @Override public final WorldT getOwner()
    {
        // Without a child this is the session's own world, which getMember then uses to resolve
        // parentSession.
        return this.activeSession != null ? this.activeSession.getHost() : this.getWorld();
    }

    @Override public final Account getInfoFor(final User playerId)
    {
        // The same account as findPlayerInfo, passed through the visibility filter.
        return this.visibilityChecker.filter(this.findPlayerInfo(playerId));
    }

    @Override public final SessionInfoT getMember()
    {
        // Without a child it resolves the stored parentSession against getOwner, and returns null
        // when none is stored.
        return this.activeSession != null ? this.activeSession.getMember() : (this.parentSession ==
        null ? null : this.resolveSession(this.getOwner(), this.parentSession));
    }

    @Override public final ResultT getPayload()
    {
        return this.activeSession != null ? this.activeSession.getPayload() : null;
    }

    /**
     * Turns the subclass's input data into an alter for the local player and sends it with a
     * SubmitTask callback. Any exception while building or sending is logged, and timeoutTimer is
     * handed to AppContext.execute.
     */
    public final void submitInput()
    {
        try
        {
            this.alterQueue.sendOrders(new SubmitTask(this), this.alterApplier.createAlter(this.getLocalPlayer().id(),

                this.createInputData()), this.async);
        }
        catch (final Exception e)
        {
            Logs.error("Input submission error. We re-try...", e);

            AppContext.get().execute(this.timeoutTimer);
        }
    }

    public abstract void prepareEntry();

    public abstract ManagerT createChildSession();

    public abstract SessionInfoT resolveSession(final WorldT worldState, final SessionInfoT sessionInfo);

    public abstract Object getObjectRegistry(final SessionInfoT sessionInfo);

    public abstract void onStart();

    public abstract void onAlter(final Alter alter);

    public abstract void onReset();

    public abstract boolean canEnter();

    public abstract void scheduleSave(final Signal callback, final boolean clear);

    public abstract Sound2 getTimeFor(final User playerId);

    public abstract Object createInputData();

    public final WorldT getWorld()
    {
        return this.world;
    }

    /**
     * Refreshes first, so the Failure is set after refreshState has picked a state; addAttempt
     * becomes the Failure's second argument.
     */
    public final void handleError(final Exception cause, final boolean addAttempt)
    {
        this.refreshState();

        this.setCallback(new GameSession2.Failure(cause, addAttempt));
    }

    /**
     * Outside a delayed state it records the session as parentSession and, when confirm is set,
     * runs ReportFlow with a JoinTask2 carrying the message. A call during DELAY_JOIN is ignored
     * silently.
     */
    @Override public final void onFail(final SessionInfoT session, final boolean confirm, final String message)
    {
        if (!this.getState().getDelayed())
        {
            this.parentSession = session;

            if (confirm)
            {
                ReportFlow
                .run(new JoinTask2(this, message, session), this.channel, this.getChatState().getProvider());
            }
        }
        else if (this.getState() != GameSession2.GameState.DELAY_JOIN)
        {
            Logs.error("Error joining game. Active status doesn't allow joining: " + this.getState());
        }
    }

    /**
     * Runs the action at once on the calling thread rather than deferring it.
     */
    @Override public final void schedule(final Action action)
    {
        action.onDone();
    }

    /**
     * Wires the dependencies into a session instance. The queue must be created before
     * loadWorld, and the callback fires only after the first sync.
     */
    public static <ChildT extends GameSession, ConnT extends SessionConnection>
    void setUp(final Callback<ChildT> callback, final GameSession world,
                     final MatchSession<ConnT> worldHolder, final AlterHandler alterApplier,
                     final GameContext channel, final boolean async)
    {
        // Every field is set before loadWorld, so JoinCallback and the first drained alters find
        // holder, applier, channel and async in place; createWorldManager takes the applier's
        // decoder and encoder.
        world.worldHolder = worldHolder;

        world.alterQueue = worldHolder.createWorldManager(alterApplier.getDecoder(), alterApplier.getEncoder());

        world.alterApplier = alterApplier;

        world.channel = channel;

        world.async = async;

        world.alterQueue.loadWorld(new JoinCallback(worldHolder, world, callback), async);
    }

    /** Same as setUp (BoardPresenter.initialize). */
    public static <ChildT extends GameSession, ConnT extends SessionConnection>
    void initializeSession(final Callback<ChildT> callback, final GameSession world,
                     final MatchSession<ConnT> worldHolder, final AlterHandler alterApplier,
                     final GameContext channel, final boolean async)
    {
        // Delegates unchanged to setUp.
        setUp(callback, world, worldHolder, alterApplier, channel, async);
    }

    // Static accessors the session's tasks and callbacks use.
    public static void failWith(final GameSession session, final Exception cause, final boolean addAttempt)
    {
        session.handleError(cause, addAttempt);
    }

    public static boolean hasPendingLoad(final GameSession session)
    {
        // Starts the pending load as a side effect, not only a check.
        return session.tryLoadPending();
    }

    public static void refreshSessionOf(final GameSession session)
    {
        session.refreshState();
    }

    public static void submitInputOf(final GameSession session)
    {
        session.submitInput();
    }

    public static WorldManager getAlterQueue(final GameSession session)
    {
        return session.alterQueue;
    }

    public static AlterHandler getInputApplier(final GameSession session)
    {
        return session.alterApplier;
    }

    public static boolean isAsync(final GameSession session)
    {
        return session.async;
    }

    public static MatchSession getWorldHolderOf(final GameSession session)
    {
        return session.worldHolder;
    }

    public static GameContext getChannel(final GameSession session)
    {
        return session.channel;
    }

    public static Worker getTimeoutTimer(final GameSession session)
    {
        return session.timeoutTimer;
    }

    public static CacheMap<User, Account> getObjectRegistry(final GameSession session)
    {
        return session.objectRegistry;
    }

    public static CacheMap<User, Account> getSavedObjects(final GameSession session)
    {
        return session.savedObjects;
    }

    public static void setSavedObjects(final GameSession session, final CacheMap<User, Account> savedObjects)
    {
        session.savedObjects = savedObjects;
    }

    public static void setObjectRegistry(final GameSession session, final CacheMap<User, Account> objectRegistry)
    {
        session.objectRegistry = objectRegistry;
    }

    public static void setConnection(final GameSession session, final SessionConnection world)
    {
        session.world = world;
    }

    public static void setParentSession(final GameSession session, final SessionInfo parentSession)
    {
        session.parentSession = parentSession;
    }

    public static void setActiveSession(final GameSession session, final GameSession2.Provider activeSession)
    {
        session.activeSession = activeSession;
    }

    /**
     * The state the next tryLoadPending moves to before it reloads the world.
     */
    public static void setCurrentPhase(final GameSession session, final GameSession2.GameState pendingState)
    {
        session.pendingState = pendingState;
    }

    /**
     * The filter of the session's members, which getMembers returns.
     */
    public static void setResultFilter(final GameSession session, final ResultFilter currentPhase)
    {
        session.currentPhase = currentPhase;
    }

    /**
     * The filter that hides and filters the other players' information.
     */
    public static void setSavedResultFilter(final GameSession session, final ResultFilter visibilityChecker)
    {
        session.visibilityChecker = visibilityChecker;
    }
}
