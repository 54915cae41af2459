/*
 * Drives a single-human game through GameSession2 states: public calls such as resume, cancel,
 * flush and start only switch states, and getRetryCount later reacts to the current state by
 * starting one worker. Workers in this package report back through the static accessors and
 * through signals that set the next state and release busy. The next provider comes from
 * loadCurrent via scheduleSave, which also fixes the current human and the input deadline.
 * Subclasses supply world-specific work such as initialization, updating, saving and loading.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.ResultFilter;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.distribution.Platform;
import app.game.players.AiLevel;
import app.game.session.MatchSession;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.Civilization;
import app.render.task.Action;
import app.render.task.Signal;
import app.render.task.Worker;
import app.storage.StorageFile;
import app.transport.session.SessionConnection;
import app.transport.session.SessionHolder;
import app.transport.session.SessionInfo;

/**
 * Turn state machine for a game with a single local human. getRetryCount is polled repeatedly;
 * each DELAY_* state starts its background task once, guarded by busy/saving under stateLock, and that
 * task clears busy when it finishes.
 */
@Deprecated
public abstract class GameDirector<World extends SessionConnection<Info>, Info extends SessionInfo, Holder extends SessionHolder<World, Info>, Event, Prov extends GameSession2.Provider<World, Info, Event>> extends GameSession2.BaseGameSession<World, Info, Event> {
    /**
     * Progress callback shared with DirectorUpdater, which reports 0 before onSaved and 1 plus
     * done after tickUpdate.
     */
    public final Action updateTimer = new ProgressCallback(this);
    /**
     * Absolute time when an unanswered ENTRY turn is submitted automatically; scheduleSave sets it
     * to now plus timeout, or 0 when no provider is found.
     */
    public long deadline;
    /**
     * Value returned by DELAY_EXEC polls; reset to -1 each time the updater is started.
     */
    public int result;
    /**
     * Earliest time DELAY_SEND may start DelayBeginTask; it stays 0 until resume sets it, so a
     * DELAY_SEND entered from the constructor fires on its first poll.
     */
    public long sendTime;
    /**
     * busy and saving are read and written under stateLock; a DELAY_* poll starts work only when
     * both are false.
     */
    public boolean busy;
    public boolean saving;
    /**
     * ready and entered, under stateLock, split the update into a pre-step claimed through entered
     * and a tick allowed once ready is true.
     */
    public boolean ready;
    public boolean entered;
    /**
     * Passed to transitionSafe: false from clearAttempts, true from flush.
     */
    public boolean undoing;
    /**
     * Provider set by scheduleSave when called without a signal; null makes getPayload, getMember
     * and getOwner fall back.
     */
    public Prov current;
    public volatile Holder world;
    public final Object stateLock = new Object();
    /**
     * Guarded by stateLock; null when no provider or no surviving slot was found.
     */
    public User currentHuman;
    /**
     * Info recorded by onFail during SETUP and cleared by assignHuman; getMember uses it when
     * there is no provider.
     */
    public volatile Info pendingHuman;
    /**
     * Input span from the options; Long.MAX_VALUE turns off the deadline and auto-submit.
     */
    public final long timeout;
    /**
     * null means nothing is saved: schedule does nothing and DirectorUpdater goes straight to
     * loading the next provider.
     */
    public StorageFile gameFile;

    public GameDirector(Holder world, StorageFile gameFile) {
        this.world = world;
        this.gameFile = gameFile;
        synchronized (this.stateLock) {
            this.entered = false;
            this.ready = false;
            this.busy = false;
            this.saving = false;
        }

        // timeout must be read before scheduleSave below, which uses it to compute the deadline.
        this.timeout = this.getOptions().getSpan();
        this.current = null;
        this.pendingHuman = null;
        this.setupLocal();
        // A fresh game needs a surviving slot and waits in SETUP; otherwise a provider found at
        // once means ENTRY, and none means DELAY_SEND, which the first poll acts on because
        // sendTime is still 0.
        if (this.getLoader().isInit()) {
            if (!this.assignHuman()) {
                throw new RuntimeWrapperException("No human defined (forgot to add them?).");
            }

            this.setState(GameSession2.GameState.SETUP);
        } else if (this.scheduleSave(false, (Signal)null)) {
            this.setState(GameSession2.GameState.ENTRY);
        } else {
            this.setState(GameSession2.GameState.DELAY_SEND);
        }

    }

    @Override
    public final void pause() {
        Logs.error("Error entering spectator mode: not supported for single player.");
    }

    @Override
    public final MatchSession<World> getChatState() {
        return null;
    }

    @Override
    public final ResultFilter getMembers() {
        return ResultFilter.DEFAULT;
    }

    @Override
    public final void resume() {
        // Submitting only works from ENTRY: input is flushed and DelayBeginTask is held back 500
        // ms, e.g. a call at 10000 lets it start on the first poll after 10500.
        if (this.getState() == GameSession2.GameState.ENTRY) {
            this.flushInput();
            this.setState(GameSession2.GameState.DELAY_SEND);
            this.sendTime = DateFormatter.now() + 500L;
        } else {
            Logs.error("Error sending input data. Active status doesn't allow submission: " + this.getState());
        }
    }

    @Override
    public final int getRetryCount() {
        // started records whether this poll won the claim, so the worker is launched only after
        // the lock is released.
        int started = 0;
        switch(this.getState()) {
            case ENTRY:
                synchronized (this.stateLock) {
                    if (!this.entered) {
                        started = 1;
                        this.entered = true;
                        this.ready = false;
                    }
                }

                if (started != 0) {
                    // UpdaterTask gets minimum priority on the browser platform and standard
                    // priority elsewhere.
                    Civilization.getInstance().schedule(new UpdaterTask(this), Civilization.getInstance().getPlatform() == Platform.BROWSER ? Worker.Priority.MIN : Worker.Priority.STD);
                }

                // Auto-submit once the deadline has passed, unless timeout is unlimited or the
                // pending loader is over; resume then moves to DELAY_SEND.
                if (this.timeout != Long.MAX_VALUE && DateFormatter.now() > this.deadline && !this.getPendingLoader().isOver()) {
                    this.resume();
                }

                return -1;
            case DELAY_UNDO:
                synchronized (this.stateLock) {
                    if (!this.busy && !this.saving) {
                        started = 1;
                        this.busy = true;
                    }
                }

                if (started != 0) {
                    // undoing chooses between the two undo kinds requested by clearAttempts and
                    // flush.
                    this.transitionSafe(new SaveDoneCallback(this), this.undoing);
                }

                return -1;
            case DELAY_EXEC:
                synchronized (this.stateLock) {
                    if (!this.busy && !this.saving) {
                        started = 1;
                        this.busy = true;
                    }
                }

                if (started != 0) {
                    // result is reset before the updater starts, so this poll returns -1.
                    this.result = -1;
                    Civilization.getInstance().execute(new DirectorUpdater(this));
                }

                // Polls that did not start the updater return whatever result holds at that
                // moment.
                return this.result;
            case DELAY_SWAP:
                synchronized (this.stateLock) {
                    if (!this.busy && !this.saving) {
                        started = 1;
                        this.busy = true;
                    }
                }

                if (started != 0) {
                    // DelayedSwapTask waits 500 ms before requesting the next provider.
                    Civilization.getInstance().execute(new DelayedSwapTask(this, 500L));
                }

                return -1;
            case ENDED:
                return -1;
            case DELAY_SEND:
                // Strictly after sendTime; until then the poll only returns -1.
                if (DateFormatter.now() > this.sendTime) {
                    synchronized (this.stateLock) {
                        if (!this.busy && !this.saving) {
                            started = 1;
                            this.busy = true;
                        }
                    }

                    if (started != 0) {
                        Civilization.getInstance().execute(new DelayBeginTask(this));
                    }
                }

                return -1;
            case DELAY_INIT:
                synchronized (this.stateLock) {
                    if (!this.busy && !this.saving) {
                        started = 1;
                        this.busy = true;
                    }
                }

                if (started != 0) {
                    // Posted rather than executed, with a 500 ms delay; AutoInitTask initializes
                    // and then loads the first provider.
                    Civilization.getInstance().post(new AutoInitTask(this, 500L));
                }

                return -1;
            case BREAK:
                Logs.error("Illegal state for director intern: " + this.getState());
                return -1;
            case SAVER:
            // SAVER and SETUP wait for a save callback or a user call, so polling does nothing.
            case SETUP:
                return -1;
            case DELAY_JOIN:
                // After a join, a surviving slot sends the game back to SETUP; with none, play
                // begins through DELAY_INIT.
                if (this.assignHuman()) {
                    this.setState(GameSession2.GameState.SETUP);
                } else {
                    this.setState(GameSession2.GameState.DELAY_INIT);
                    this.beginPlay();
                }

                return -1;
            case DELAY_QUIT:
                Logs.error("Coding error (DELAY_QUIT): we should never get here!");
                return -1;
            case DELAY_KICK:
                Logs.error("Coding error (DELAY_KICK): we should never get here!");
                return -1;
            case DELAY_SKIP:
                // DELAY_SKIP waits for advance to return to ENTRY.
                return -1;
            default:
                Logs.error("Status not implemented: " + this.getState());
                return -1;
        }
    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    @Override
    public final Account findPlayerInfo(User user) {
        return this.getInfoFor(user);
    }

    @Override
    public final Account getPlayerInfo(User user) {
        return null;
    }

    @Override
    public final Account getLocalPlayer() {
        // currentHuman is read under stateLock because workers change it.
        synchronized (this.stateLock) {
            return this.getInfoFor(this.currentHuman);
        }
    }

    @Override
    public final void cancel() {
        // Only from SETUP: moves to DELAY_INIT, whose poll posts AutoInitTask.
        if (this.getState() == GameSession2.GameState.SETUP) {
            this.setState(GameSession2.GameState.DELAY_INIT);
        } else {
            Logs.error("Error starting game. Active status doesn't allow starting of game: " + this.getState());
        }

    }

    @Override
    public final void finishStep() {
        Logs.error("Error redoing actions: not supported for single player.");
    }

    @Override
    public final void onFail(Info info, boolean join, String message) {
        // Only during SETUP: the info becomes pendingHuman even when join is false; if joining
        // throws, the exception goes to setCallback and the state stays SETUP.
        if (this.getState() == GameSession2.GameState.SETUP) {
            this.pendingHuman = info;
            if (join) {
                try {
                    this.joinPlayer(info);
                    this.setState(GameSession2.GameState.DELAY_JOIN);
                } catch (Exception exception) {
                    this.setCallback(new GameSession2.Failure(exception, true));
                }
            }
        } else {
            Logs.error("Error joining game. Active status doesn't allow joining: " + this.getState());
        }

    }

    /**
     * Picks the first slot, in index order, whose user has no elimination entry; e.g. with three
     * slots where only slot 0 is eliminated, slot 1's user becomes currentHuman. pendingHuman is
     * cleared first in every case.
     */
    public final boolean assignHuman() {
        this.pendingHuman = null;
        Holder settings = this.getSettings();

        for(int index = 0; index < settings.getCapacity(); ++index) {
            User user = settings.getSlot(index).id();
            if (settings.getState().getElimination(user) == null) {
                synchronized (this.stateLock) {
                    this.currentHuman = user;
                    return true;
                }
            }
        }

        // When nobody survives, currentHuman is cleared only for two or more slots; with fewer the
        // previous value stays.
        if (settings.getCapacity() >= 2) {
            synchronized (this.stateLock) {
                this.currentHuman = null;
            }
        }

        return false;
    }

    public final Holder getSettings() {
        return this.world;
    }

    @Override
    public final Event getPayload() {
        return this.current != null ? this.current.getPayload() : null;
    }

    @Override
    public final void abort() {
        Logs.error("Error disjoining game: not supported for single player.");
    }

    @Override
    public final void start() {
        // ENTRY moves to DELAY_SKIP; advance reverses it.
        if (this.getState() == GameSession2.GameState.ENTRY) {
            this.setState(GameSession2.GameState.DELAY_SKIP);
        } else {
            Logs.error("Error during skip. Active status doesn't allow skip: " + this.getState());
        }

    }

    @Override
    public final void advance() {
        if (this.getState() == GameSession2.GameState.DELAY_SKIP) {
            this.setState(GameSession2.GameState.ENTRY);
        } else {
            Logs.error("Error during skip/close. Active status doesn't allow skip/close: " + this.getState());
        }

    }

    @Override
    public final void clearAttempts() {
        if (this.getState() == GameSession2.GameState.ENTRY) {
            this.undoing = false;
            this.setState(GameSession2.GameState.DELAY_UNDO);
        } else {
            Logs.error("Error during undo. Active status doesn't allow undo: " + this.getState());
        }

    }

    @Override
    public final void flush() {
        if (this.getState() == GameSession2.GameState.ENTRY) {
            this.undoing = true;
            this.setState(GameSession2.GameState.DELAY_UNDO);
        } else {
            Logs.error("Error during undo. Active status doesn't allow undo: " + this.getState());
        }

    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public final long getTimestamp() {
        // Milliseconds left before auto-submit, e.g. deadline 10000 at now 7000 gives 3000;
        // negative once passed, and Long.MAX_VALUE when timeout is unlimited or the pending loader
        // is over.
        return this.timeout != Long.MAX_VALUE && !this.getPendingLoader().isOver() ? this.deadline - DateFormatter.now() : Long.MAX_VALUE;
    }

    @Override
    public final void schedule(Action callback) {
        boolean started = false;
        // Claims saving only when no save is running and a file exists.
        synchronized (this.stateLock) {
            if (!this.saving && this.gameFile != null) {
                started = true;
                this.saving = true;
            }
        }

        if (started) {
            // During DELAY_EXEC the state is kept and a prepared copy of the settings is saved;
            // otherwise the previous state is kept for SaveCallback and the director sits in SAVER
            // while saving.
            if (this.getState() == GameSession2.GameState.DELAY_EXEC) {
                Holder prepared = this.prepareSettings(this.getSettings());
                this.saveAsync(new SaveErrorCallback(this), prepared, this.gameFile);
            } else {
                GameSession2.GameState previousState = this.getState();
                // Leaving ENTRY for SAVER first calls setActive(true).
                if (this.getState() == GameSession2.GameState.ENTRY) {
                    this.setActive(true);
                }

                this.setState(GameSession2.GameState.SAVER);
                Holder settings = this.getSettings();
                this.saveAsync(new SaveCallback(this, previousState), settings, this.gameFile);
            }
        }

        // onDone runs as soon as the save has been started, or at once when none was started; it
        // does not wait for the save to finish.
        callback.onDone();
    }

    public abstract Prov loadCurrent();

    /**
     * Asks loadCurrent for the next provider and returns whether there is one. With a signal, the
     * provider goes to a posted LoadTask and current is not set here; without one, current,
     * currentHuman and deadline are set at once. With no provider the signal is not used,
     * currentHuman is cleared and deadline becomes 0.
     */
    public final boolean scheduleSave(boolean release, Signal signal) {
        Prov provider = this.loadCurrent();
        // releaseCurrent runs only when a new provider exists, before it is handed on.
        if (provider != null && release) {
            this.releaseCurrent();
        }

        if (provider != null) {
            if (signal != null) {
                Civilization.getInstance().post(new LoadTask(this, provider, signal));
            } else {
                synchronized (this.stateLock) {
                    this.currentHuman = provider.getMember().getIdentity();
                }

                this.current = provider;
                this.deadline = DateFormatter.now() + this.timeout;
            }
        } else {
            synchronized (this.stateLock) {
                this.currentHuman = null;
            }

            this.deadline = 0L;
        }

        return provider != null;
    }

    public abstract void setActive(boolean active);

    public abstract void releaseCurrent();

    public abstract void joinPlayer(Info info);

    public abstract void beginPlay();

    public abstract void initialize();

    public abstract void onSaved(Action callback);

    public abstract void tickUpdate();

    public abstract void transitionSafe(Signal signal, boolean undoing);

    public abstract void flushInput();

    @Override
    public final Info getMember() {
        // Prefers the provider's member, then pendingHuman converted against getOwner, else null.
        return this.current != null ? this.current.getMember() : (this.pendingHuman != null ? convertIdentity(this.getOwner(), this.pendingHuman) : null);
    }

    public abstract void setupLocal();

    @Override
    public final Account getInfoFor(User user) {
        // null maps to null; AI users take their level's descriptor, others the session of their
        // slot in the settings.
        if (user == null) {
            return null;
        } else {
            return AiLevel.isAi(user) ? AiLevel.fromId(user).getDescriptor() : this.getSettings().findSlot(user).getSession();
        }
    }

    @Override
    public final World getOwner() {
        // Provider's host while a turn is loaded, otherwise the settings' state.
        return this.current != null ? this.current.getHost() : this.getSettings().getState();
    }

    public abstract Holder prepareSettings(Holder settings);

    public abstract Info convertIdentity(World world, Info info);

    public abstract void saveAsync(Action callback, Holder settings, StorageFile file);

    /**
     * Static accessors let the worker classes reach these fields; setters return the value just
     * stored, and callers in this package take stateLock around the busy, saving, ready and
     * entered calls.
     */
    public static Action getUpdateTimer(GameDirector director) {
        return director.updateTimer;
    }

    public static long setDeadline(GameDirector director, long deadline) {
        director.deadline = deadline;
        return director.deadline;
    }

    public static int setResult(GameDirector director, int result) {
        director.result = result;
        return director.result;
    }

    public static boolean tryScheduleSave(GameDirector director, boolean release, Signal signal) {
        return director.scheduleSave(release, signal);
    }

    public static boolean setBusy(GameDirector director, boolean busy) {
        director.busy = busy;
        return director.busy;
    }

    public static boolean setSaving(GameDirector director, boolean saving) {
        director.saving = saving;
        return director.saving;
    }

    public static StorageFile getGameFile(GameDirector director) {
        return director.gameFile;
    }

    public static StorageFile setGameFile(GameDirector director, StorageFile gameFile) {
        director.gameFile = gameFile;
        return director.gameFile;
    }

    public static boolean setReady(GameDirector director, boolean ready) {
        director.ready = ready;
        return director.ready;
    }

    public static boolean isEntered(GameDirector director) {
        return director.entered;
    }

    public static boolean setEntered(GameDirector director, boolean entered) {
        director.entered = entered;
        return director.entered;
    }

    public static long getTimeout(GameDirector director) {
        return director.timeout;
    }

    public static User setCurrentHuman(GameDirector director, User currentHuman) {
        director.currentHuman = currentHuman;
        return director.currentHuman;
    }

    public static Object getLock(GameDirector director) {
        return director.stateLock;
    }

    public static GameSession2.Provider setCurrent(GameDirector director, GameSession2.Provider current) {
        director.current = current;
        return director.current;
    }

    public static boolean isReady(GameDirector director) {
        return director.ready;
    }
}
