/*
 * Base game scene that builds its root stack, two overlay menus, a status label and looping
 * background music when the pre-view is built, then on every update refreshes a percentage readout
 * and turns the game session's state into UI changes. applyState drains the session's pending
 * join, quit and kick events, reports any pending failure, and on a state change first undoes the
 * previous state's UI, then sets up the new one, remembering the state in previousState.
 * Subclasses supply the music clips, layers and per-state hooks. The push and show methods add
 * widgets to root, so getPreView must run first; onDestroy releases the audio.
 */
package app.game.dialog;

import animation.FadeAnimation;
import animation.SlideAnimation;
import app.game.launch.GameLauncher.ConfigStore;
import app.game.launch.GameResource;
import app.game.launch.PlayState;
import app.game.players.PlayerState;
import app.game.session2.ChatSession;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.MarginLayout2;
import app.layout.wrap.StackGroup;
import app.layout.wrap.ZoomOverlayGroup;
import app.nav.AppContext;
import app.render.task.Action;
import app.review.flow.ReviewManager;
import app.transport.session.SessionInfo;
import app.transport.session.SessionConnection;
import app.tutor.model.Lesson.LessonKey;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.SwitchControl;
import app.ui.dialog.layout.ContentView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout2.IconBadge;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.mesh.layout.Compass;
import app.mesh.layout.Flip;
import audio.music.background.AcousticMusicSource;
import audio.music.background.BackgroundMusicPlayer;
import audio.music.background.MusicManager;
import audio.music.background.MusicSource;
import easing.Interpolator;
import easing.OvershootInterpolator;
import game.world.load.alter.Alter;
import game.world.load.alter.JoinAlter;
import game.world.load.alter.KickAlter;
import game.world.load.alter.QuitAlter;
import app.emoticon.FontFactory;

/**
 * The scene class used to show all UIs associate to the core game.
 */

@Deprecated public abstract class AbstractStatusScene extends PlayState {
    /**
     * Easing shared by the fade of both menus and the southward slide of the background layer.
     */
    public static final Interpolator DEFAULT_COLOR = OvershootInterpolator.SUBTLE;

    public final GameSession2 game;
    public StackGroup root;
    public ZoomOverlayGroup mainLayer;
    public ZoomOverlayGroup background;
    public SwitchControl playEndedMenu;
    public SwitchControl deceasedMenu;
    public TextInput statusLabel;
    /**
     * Status label text captured before the percentage was appended; null while no progress is
     * reported, so the next progress run recaptures it.
     */
    public String baseText;
    /**
     * Last percentage written into the label; -1 right after capture forces the first value to be
     * written.
     */
    public int lastPercent;
    public BackgroundMusicPlayer music;
    public MusicManager sound;
    /**
     * State handled by the last applyState; null until then, so the first transition has no
     * removal step.
     */
    public GameSession2.GameState previousState;

    /**
     * Small means either side is at or below its limit, e.g. a 1024 by 600 panel counts as small
     * because 600 <= 660.
     */
    public static boolean isSmallScreen() {
        return ((ContainerView) LayoutFactory.getCachedPanel()).getWidth() <= 980 || ((ContainerView) LayoutFactory.getCachedPanel()).getHeight() <= 660;
    }

    public static BackgroundMusicPlayer getMusic(AbstractStatusScene scene) {
        return scene.music;
    }

    public static MusicManager getSound(AbstractStatusScene scene) {
        return scene.sound;
    }

    /**
     * Constructor.
     */
    public AbstractStatusScene(GameSession2 game, LessonKey key) {
        // Hands PlayState the assets found for PlayAssets.type and a size pair of 85 by 107, or 78
        // by 62 on small screens.
        super(GameResource.ResourceRegistry.find(PlayAssets.type), !isSmallScreen() ? 85 : 78, !isSmallScreen() ? 107 : 62, key);
        this.game = game;
        this.previousState = null;
        // initLayers runs inside this constructor, before any subclass field initializers, so an
        // override cannot rely on subclass fields yet.
        initLayers();
    }

    public abstract MusicSource[] createMusicClips();

    public abstract void onSetup();

    public abstract void initLayers();

    public abstract void onEntry();

    public abstract void onSaver();

    public abstract void onBreak();

    public abstract void onSkip();

    public abstract void onEnded();

    public abstract Widget createMainContent();

    /**
     * Requests config.
     *
     * @return Config.
     */
    public PlayAssets getConfig() {
        // Casts the resource passed up in the constructor; a resource of any other type would
        // throw ClassCastException here.
        return (PlayAssets) super.getResource();
    }

    // Another name OptionsPanel uses for getConfig.
    public PlayAssets textureCache() {
        return getConfig();
    }

    @Override
    public final Widget getPreView() {
        // Final so subclasses cannot skip building the shared fields; root, the menus, the label
        // and the audio exist only after this runs.
        root = LayoutFactory.createStackGroup(8);

        // Both menus show the undo texture in a 78 by 78 container; deceasedMenu shows it mirrored
        // by Flip.FLIP_X.
        playEndedMenu = new SwitchControl(new ContentView(new ContentView.ContentStyle(new FadeAnimation.FadeBuilder(DEFAULT_COLOR, 0.1, false, 0.8F), getConfig().getUndo(), Insets.zero(), Offset.zero(), MaxSize.unbounded(), FontFactory.defaultStyle())));
        playEndedMenu.setContent(LayoutFactory.createSizedContainer(78, 78));
        deceasedMenu = new SwitchControl(new ContentView(new ContentView.ContentStyle(new FadeAnimation.FadeBuilder(DEFAULT_COLOR, 0.1, false, 0.8F), new IconBadge(getConfig().getUndo(), Flip.FLIP_X), Insets.zero(), Offset.zero(), MaxSize.unbounded(), FontFactory.defaultStyle())));
        deceasedMenu.setContent(LayoutFactory.createSizedContainer(78, 78));
        // One label serves every delayed state and SAVER; applyState only swaps its text and
        // attaches or closes it.
        statusLabel = new TextInput();
        background = new ZoomOverlayGroup(new SlideAnimation(DEFAULT_COLOR, 0.5, Compass.SOUTH));

        // Sound and music are created here rather than in the constructor, so they stay null until
        // the pre-view is built; startMusic and onDestroy check for that.
        sound = new MusicManager();
        final MusicSource[] clips = createMusicClips();
        // Fall back to the default background track when no clips are given
        music = BackgroundMusicPlayer.createFromSources(clips == null || clips.length == 0 ? new MusicSource[]{new AcousticMusicSource(AppContext.assets().load("scn_play_music_bg.mp3"))} : clips);
        // Looping keeps the track repeating until onDestroy releases it.
        music.setLooping(true);

        return root;
    }

    @Override public Widget getPostView() {
        // mainLayer is created here, not in getPreView, so onExit and getMainLayer need this to
        // have run first.
        mainLayer = new CenterLayout(this);
        mainLayer.setZoomConfig(new FadeAnimation(OvershootInterpolator.STRONG, 0.1, false, 0.8F));
        return LayoutFactory.wrapScrollable(mainLayer);
    }

    /**
     * Answers the game as its GameSession2.
     *
     * @return Game.
     */
    public GameSession2 getGameSession() {
        return game;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // The retry count is shown as a percentage and any negative value means no progress; e.g.
        // label "Loading" with counts 40, 40, 55 writes "Loading 40%" once, then "Loading 55%".
        final int retry = getGameSession().getRetryCount();
        if (retry >= 0) {
            // Capture the label text once per progress run so the suffix is not appended on top of
            // an earlier one.
            if (baseText == null) {
                baseText = statusLabel.getText() + " ";
                lastPercent = -1;
            }
            if (retry != lastPercent) {
                lastPercent = retry;
                statusLabel.setText(baseText + retry + "%");
            }
        }
        else {
            // Dropping the captured text makes the next progress run recapture the label.
            baseText = null;
        }
        // State handling runs after the readout, on every update.
        applyState();
    }

    public final void applyState() {
        // State and failure are read before the events are drained, so this pass acts on the state
        // seen at its start.
        final GameSession2.GameState state = getGameSession().getState();
        final GameSession2.Failure failure = getGameSession().takeCallback();

        // Play out pending events
        while (getGameSession().hasEvents()) {
            // Each event is handled as it is polled; the session must be a ChatSession or the
            // casts below throw ClassCastException.
            final Alter event = getGameSession().pollEvent();
            if (event instanceof JoinAlter) {
                Alter.OrderAlter order = (JoinAlter) event;
                // When the joining order matches the local player's id, the status is announced
                // before the join is passed on; with no local player the order is compared with
                // null.
                if (order.getOrder().equals(((ChatSession) getGameSession()).getLocalPlayer() != null ? ((ChatSession) getGameSession()).getLocalPlayer().id() : null)) {
                    ((ChatSession) getGameSession()).announceStatus();
                }
                ((ChatSession) game).onPlayerJoin(order.getOrder());
            }
            else if (event instanceof QuitAlter) {
                Alter.OrderAlter order = (QuitAlter) event;
                ((ChatSession) game).onPlayerLeave(order.getOrder());
            }
            else if (event instanceof KickAlter) {
                // Kick events pass both the order and the kicked value on.
                KickAlter action = (KickAlter) event;
                ((ChatSession) game).onPlayerKicked(action.getOrder(), action.getKicked());
            }
        }

        // Report a pending failure
        if (failure != null) {
            // Retryable failures open an error dialog; others only show the error's text as a
            // notice.
            if (failure.isRetryable()) Dialogs.showError(failure.getError());
            else ConfigStore.get().getUi().getNotices().show(failure.getError().toString());
        }

        // Only switch menus on a state change
        if (previousState != state) {
            // Apply removal of previous menu
            if (previousState != null) {
                // Undo the previous state's UI before setting up the new state.
                switch (previousState) {
                    case SETUP:
                        onSetup();
                        break;
                    case ENTRY:
                        // Moves on to any state that is not UNDO.
                        if (state != GameSession2.GameState.DELAY_UNDO) onSetup();
                        break;
                    // The label stays attached when the next state is also delayed or is SAVER, so
                    // chained waits keep one label and only its text changes.
                    case SAVER:
                    case DELAY_JOIN:
                    case DELAY_QUIT:
                    case DELAY_KICK:
                    case DELAY_SEND:
                    case DELAY_INIT:
                    case DELAY_EXEC:
                        // Hide special screen
                        if (!state.getDelayed() && state != GameSession2.GameState.SAVER) {
                            statusLabel.close();
                        }
                        break;
                    // DELAY_SWAP closes the label under the same rule and also runs onSetup.
                    case DELAY_SWAP:
                        if (!state.getDelayed() && state != GameSession2.GameState.SAVER) {
                            statusLabel.close();
                            onSetup();
                        }
                        break;
                    // DELAY_UNDO and DELAY_SKIP close their menu, then let the subclass reset its
                    // delay.
                    case DELAY_UNDO:
                        hidePlayMenu();
                        resetDelay();
                        break;
                    case DELAY_SKIP:
                        hideEndedMenu();
                        resetDelay();
                        break;
                    // ENDED is terminal: any change away from it throws, and previousState keeps
                    // ENDED because the assignment below is skipped.
                    case ENDED:
                        throw new RuntimeWrapperException("We cannot go from ENDED to: " + state + ".");
                    case BREAK:
                        onSetup();
                        break;
                    default:
                        throw new RuntimeWrapperException("Status not implemented: " + state + ".");
                }
            }
            // Each delayed state sets its own text, then attaches the label only when a delayed or
            // SAVER state has not already attached it.
            switch (state) {
                case DELAY_JOIN:
                    statusLabel.setText(PhoneNumberFacade.normalize("joining[i18n]: joining") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                case DELAY_QUIT:
                    statusLabel.setText(PhoneNumberFacade.normalize("disjoining[i18n]: disjoining") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                case DELAY_KICK:
                    statusLabel.setText(PhoneNumberFacade.normalize("kickingplayer[i18n]: kicking player") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                case DELAY_SEND:
                    statusLabel.setText(PhoneNumberFacade.normalize("sending[i18n]: sending") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                // E.g. DELAY_INIT then DELAY_EXEC, when DELAY_EXEC reports getDelayed: the first
                // attaches the label, the second only changes its text.
                case DELAY_INIT:
                    statusLabel.setText(PhoneNumberFacade.normalize("initializing[i18n]: initializing") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                case DELAY_EXEC:
                    statusLabel.setText(PhoneNumberFacade.normalize("updating[i18n]: updating") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                case DELAY_SWAP:
                    statusLabel.setText(PhoneNumberFacade.normalize("swapping[i18n]: swapping") + "...");
                    if (previousState != null && (previousState.getDelayed() || previousState == GameSession2.GameState.SAVER)) {
                        break;
                    }
                    ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    break;
                case DELAY_UNDO:
                    showPlayMenu();
                    break;
                case DELAY_SKIP:
                    showEndedMenu();
                    break;
                case ENDED:
                    // Music fades out only when the chat state is present.
                    if (((ChatSession) getGameSession()).getChatState() != null) {
                        ConfigStore.get().audio().music().fadeOut(Action.EMPTY, true);
                    }
                    // The session must also be a SessionHost here, or the casts throw
                    // ClassCastException.
                    SessionInfo you = ((SessionHost) getGameSession()).getMember();
                    SessionConnection host = ((SessionHost) getGameSession()).getOwner();
                    // Marked ready only when member and owner exist, the owner's settings are
                    // ready and the member is still in PLAY.
                    if (you != null && host != null && host.getSettings2().isReady() && you.getState() == PlayerState.PLAY) {
                        ReviewManager.markReviewReady();
                    }
                    onEnded();
                    break;
                case SAVER:
                    statusLabel.setText(PhoneNumberFacade.normalize("saving[i18n]: saving") + "...");
                    // Same attach rule as the delayed states, but entering SAVER only checks for a
                    // delayed previous state.
                    if (previousState == null || !previousState.getDelayed()) {
                        ((ContainerView) LayoutFactory.getCachedPanel()).attach(statusLabel);
                    }
                    break;
                case BREAK:
                    onBreak();
                    break;
                // SETUP and ENTRY each run their hook and then start the music.
                case SETUP:
                    onSaver();
                    startMusic();
                    break;
                case ENTRY:
                    onEntry();
                    startMusic();
                    break;
                default:
                    throw new RuntimeWrapperException("Status not implemented: " + state + ".");
            }

            // Recorded only after both switches succeed, so a throw leaves the old state and the
            // next update retries the same transition.
            previousState = state;
        }
    }

    /**
     * Stops the sound manager, then plays the background music; the null checks cover calls before
     * getPreView or after onDestroy.
     */
    public final void startMusic() {
        if (sound != null) {
            sound.stop();
        }
        if (music != null) {
            music.play();
        }
    }

    /**
     * Called when leaving DELAY_UNDO or DELAY_SKIP, after the matching menu is closed.
     */
    public abstract void resetDelay();

    @Override
    public final void onExit() {
        // A main layer with a top child is started; with none, the subclass's onSkip handles the
        // exit. Needs getPostView to have set mainLayer.
        if (mainLayer.getTopChild() != null) {
            mainLayer.start();
        }
        else {
            onSkip();
        }
    }

    /**
     * Both music cues go through playSound, so they play from the executor rather than on the
     * caller's thread.
     */
    public final void playEndedMusic() {
        playSound("scn_play_music_ended.mp3");
    }

    public final void playDeceasedMusic() {
        playSound("scn_play_music_ended_deceased.mp3");
    }

    /**
     * Grabs main layer.
     *
     * @return The layer.
     */
    public final ZoomOverlayGroup getMainLayer() {
        return mainLayer;
    }

    /**
     * showEndedMenu and hideEndedMenu drive deceasedMenu for DELAY_SKIP; showPlayMenu and
     * hidePlayMenu drive playEndedMenu for DELAY_UNDO. The menus are attached to the cached panel,
     * not to root.
     */
    public final void showEndedMenu() {
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(deceasedMenu);
    }

    public final void hideEndedMenu() {
        deceasedMenu.close();
    }

    public final void showPlayMenu() {
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(playEndedMenu);
    }

    public final void hidePlayMenu() {
        playEndedMenu.close();
    }

    /**
     * Shows a popup.
     *
     * @param p     Popup.
     */
    public final void pushPopup(PagedListPanel p) {
        // The popup node is centred and wrapped in a margin whose offset comes from
        // ExpandOffsetProvider, then appended after all earlier children.
        root.appendChild(new MarginLayout2(LayoutFactory.leftMiddle(p.createNode(this, Compass.CENTER)), new ExpandOffsetProvider(this)));
    }

    /**
     * Shows a layer below the others.
     *
     * @param newLayer     Layer.
     */
    public final void addLayer(Widget newLayer) {
        root.insertChild(0, newLayer);
    }

    public final void pushCard(OptionsPanel c) {
        root.appendChild(c.createNode(this, Compass.CENTER));
    }

    @Override
    public void onDestroy() {
        // Music and sound are nulled after release so a second onDestroy, or startMusic afterwards,
        // skips them.
        super.onDestroy();
        if (music != null) {
            music.release();
            music = null;
        }
        if (sound != null) {
            sound.release();
            sound = null;
        }
    }

    /**
     * Shows a panel.
     *
     * @param p     Panel.
     */
    @SuppressWarnings("WeakerAccess")
    public final void pushPanel(GameMenu p) {
        root.appendChild(p.createNode(this, Compass.CENTER));
    }

    /**
     * Shows a dialog.
     * @param t     Dialog.
     */
    @SuppressWarnings("WeakerAccess")
    public final void pushDialog(HudPanel t) {
        // Dialogs anchor NORTH and use ShrinkOffsetProvider, unlike popups, which anchor CENTER
        // with ExpandOffsetProvider.
        root.appendChild(new MarginLayout2(LayoutFactory.leftMiddle(t.createNode(this, Compass.NORTH)), new ShrinkOffsetProvider(this)));
    }

    /**
     * Shows a popup.
     *
     * @param p     Popup.
     */
    public final void pushLayer(PageListMenu p) {
        // This overload wraps a PageListMenu in a margin with CollapseOffsetProvider; the Widget
        // overload below appends its argument as is.
        root.appendChild(new MarginLayout2(LayoutFactory.wrapMargin(p.createNode(this, Compass.SOUTH)), new CollapseOffsetProvider(this)));
    }

    public final void pushRoot(GamePanel p) {
        root.appendChild(LayoutFactory.centerMiddle(LayoutFactory.wrapMargin(p.createNode(this, Compass.SOUTH))));
    }

    /**
     * Shows a sub-scene.
     *
     * @param panel Sub-scene.
     *
     */
    public final void showSubScene(ControlPanel panel) {
        // The framed background is added to root only once, while it has no parent; later
        // sub-scenes attach into the same layer.
        if (background.getParent() == null) {
            root.appendChild(new MarginLayout2(LayoutFactory.framed(background), new AltOffsetProvider(this)));
        }
        panel.attach(this, background);
    }

    public final void pushLayer(Widget layer) {
        root.appendChild(layer);
    }

    public final void playSound(String id) {
        // Runs a ReplayTask on the app executor, so the call returns before playback.
        AppContext.executor().execute(new ReplayTask(this, id));
    }
}
