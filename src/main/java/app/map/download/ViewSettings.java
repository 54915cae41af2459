/*
 * Declares the settings the application reads and writes, from display, sound and input options to
 * storage folders, proxy choice, login data and join filters. Nearly all members are abstract. The
 * default methods read the current app config or the current game's user on each call rather than
 * storing anything. The nested SessionPanel and SessionState classes keep a single shared loading
 * flag, which getPanel hands to every implementation.
 */
package app.map.download;

import app.distribution.Market;
import app.hotkey.actions.KeyCode;
import app.i18n.bundle.bidi.BidiDirection;
import app.layout.scale.ColorBlindType;
import app.layout.scale.FrameThrottle;
import app.locale.AppLocale;
import net.elrara.Proxy2;
import net.elrara.ProxyMode;
import app.storage.StorageFile;
import app.translate.TranslatorChain;

public interface ViewSettings extends Disposable {
    void setEnabled(boolean getType);

    /**
     * countFlag, countX, getHeight, getDuration and getTimeout each take a boolean. The setters
     * setCount, setDuration, setLimit, setTimeout and setDelay take the same kind of flag before
     * their value.
     */
    int countFlag(boolean flag);

    boolean isEnabled();

    StorageFile getStorage();

    boolean isReady();

    float getScale();

    TranslatorChain getTranslators();

    StorageFile getRoot();

    String getSubtitle();

    boolean isSelected();

    boolean isVisible();

    void reset();

    float getRatio();

    boolean isLocked();

    boolean isActive();

    void setActive(boolean active);

    boolean isHidden();

    AppLocale getDisplayLocale();

    boolean isPaused();

    void pause();

    void resume();

    KeyCode applyScale(KeyCode mode);

    void setScale(float scale);

    void setLabel(int index, String result);

    void setScaleMode(ColorBlindType scaleMode);

    void swapHotkeys(KeyCode a, KeyCode b);

    void setProxy(Proxy2 proxy);

    void setRoot(StorageFile root);

    void setLocale(AppLocale locale);

    void setTranslators(TranslatorChain translators);

    void setName(String name);

    void setOn(boolean on);

    void setCount(boolean flag, int value);

    void setDuration(boolean flag, long duration);

    boolean isAvailable();

    String getName();

    void setRatio(float ratio);

    void setIndex(int index);

    void setBackup(StorageFile backupRoot);

    void setTitle(String title);

    void setVisible(boolean visible);

    void setLimit(boolean flag, int max);

    void setTimeout(boolean flag, long timeoutMillis);

    String getTitle();

    void setOpacity(float opacity);

    void setColor(int color);

    void setCache(StorageFile cacheFile);

    void setDescription(String description);

    void setLocked(boolean locked);

    void setDelay(boolean flag, int milliseconds);

    int countX(boolean flag);

    void setFile(StorageFile file);

    boolean isOpen();

    boolean isEnabledDefault();

    void setFolder(StorageFile downloads);

    void setPaused(boolean paused);

    AppLocale[] getLocales();

    boolean isSupported();

    void setHidden(boolean hidden);

    boolean isFullscreen();

    int getColumns();

    boolean isGrouped(boolean font);

    AppLocale getLocale();

    /** Whether lists and reports show their full detail: on devices with the memory for it (AppConfig.isHighDetail). */
    default boolean isHighDetail() {
        // Looked up through AppContext on each call, so the answer follows the config that is
        // current at that moment.
        return app.nav.AppContext.get().getAppConfig().isHighDetail();
    }

    int getHeight(boolean flag);

    boolean isCompact();

    void setSelected(boolean selected);

    boolean isDirty();

    void setHighlight(boolean highlight);

    boolean isHighlighted();

    boolean isOptional();

    void setLoop(boolean loop);

    boolean isLooping();

    StorageFile getCacheDir();

    ColorBlindType getScaleMode();

    void setMuted(boolean muted);

    ProxyMode getProxyMode();

    StorageFile getDefaultFolder();

    void setRotated(boolean rotated);

    AppLocale getDefaultLocale();

    int getCount();

    void setCounted(boolean counted);

    boolean isCounted();

    void setShown(boolean show);

    void refresh();

    void setFocused(boolean refresh);

    StorageFile getTempFile();

    void setCompact(boolean compact);

    boolean isFocused();

    long getDuration(boolean flag);

    int getRetryCount();

    void setCollapsed(boolean collapsed);

    boolean isCollapsed();

    StorageFile getBackupFile();

    void setAnimated(boolean animated);

    boolean isAnimated();

    boolean isVisibleNow();

    void clear();

    void setDirty(boolean dirty);

    boolean isDefault();

    void setSticky(boolean sticky);

    void setAuto(boolean auto);

    Proxy2 getProxy();

    long getTimeout(boolean flag);

    void setStrict(boolean strict);

    float getOpacity();

    void setHeld(boolean held);

    boolean isRenderFps();

    boolean isRenderMem();

    // The settings under the names Preferences2 implements and the callers read.
    boolean hasTranslate();

    boolean getLoginMeta();

    /**
     * The join filter getters take a boolean as their only parameter. The setJoinFiler setters and
     * setRanked take such a boolean before the value.
     */
    long getTimeLimit(boolean slowModem);

    long getMaxTurn(boolean slowModem);

    int getMaxPerClan(boolean slowModem);

    boolean isPasswordProtected(boolean slowModem);

    /** Whether the lobby shows the hint about friends' password protected games (Preferences2 saves it with the join filters). */
    default boolean showsPasswordGames() {
        // A constant false unless an implementation overrides it.
        return false;
    }

    int getSetupChoice(boolean slowModem);

    int getRatedChoice(boolean slowModem);

    void setNotifyAsk(boolean notifyAsk);

    boolean isBinaryIo();

    AppLocale selectLocale();

    boolean isCameraButton();

    float getSoundVolume();

    float getAmbientVolume();

    float getMusicVolume();

    StorageFile getStorePlay();

    StorageFile getStoreEditContent();

    StorageFile getStoreEditContentAsset();

    StorageFile getStoreEditTranslate();

    StorageFile getStoreViewScreen();

    StorageFile getStoreViewRecord();

    boolean isEyeCandy();

    boolean isPopupAchievements();

    ColorBlindType getColorBlindness();

    boolean isScalingEnabled();

    /**
     * A boxed Boolean, so it can be null; setTextOverride likewise takes a Boolean.
     */
    Boolean getBidiCursor();

    boolean isScrollAtEdge();

    boolean isTouchMode();

    boolean isOnscreenKeyboard();

    boolean isSystemKeyboard();

    BidiDirection getBidiDirection();

    boolean isHintsEnabled();

    boolean isLanguageTrial();

    boolean isNotifyAsk();

    int getNotificationColor();

    boolean isRememberWindowPosition();

    boolean isFullScreenAtStartup();

    boolean isVibrationEnabled();

    boolean isOpenChat();

    FrameThrottle getFpsLimit();

    String getDisplayModeName();

    boolean isTutorialDone();

    AppLocale getTranslateTarget();

    void setTranslateTarget(AppLocale translateTarget);

    Market getLoginProvider();

    void resetToDefaults();

    void applyToPlatform();

    void setStoreViewScreen(StorageFile store);

    void setStoreViewRecord(StorageFile store);

    boolean isAutoLogin();

    void setFullscreenAuto(boolean fullscreen);

    void setLoginAuto(boolean login);

    String getLoginPassword();

    void setLoginMeta(boolean meta);

    String getPlayerName(int i);

    boolean isStepDone(int i);

    void setDaemonColor(int notifyCol);

    void setLoginUsername(String username);

    void setLoginPassword(String password);

    void setLoginProvider(Market provider);

    void setTutorialDone(int i, boolean state);

    void setJoinFilerSpan(boolean slowModem, long value);

    void setJoinFilerTurn(boolean slowModem, long value);

    void setJoinFilerClan(boolean slowModem, int value);

    void setJoinFilerType(boolean slowModem, int value);

    void setJoinFilerRate(boolean slowModem, int value);

    void setRanked(boolean slowModem, boolean value);

    void setBidiOverride(BidiDirection value);

    void setTextOverride(Boolean value);

    void setBlindness(ColorBlindType blindness);

    void setStoreEditContent(StorageFile path);

    void setStoreEditContentAsset(StorageFile path);

    void setStoreEditTranslate(StorageFile path);

    void setStorePlay(StorageFile path);

    void setScalingEnabled(boolean scalingEnabled);

    void setScalePercent(int scaling);

    void setTargetFps(FrameThrottle targetFps);

    void setWindowRemember(boolean windowRemember);

    void setLanguageI18na(boolean languageI18na);

    void setEffectsVolume(float soundVolume);

    void setAmbientVolume(float ambientVolume);

    void setMusicVolume(float musicVolume);

    void setScrollMouseEdge(boolean onOff);

    void setTouchMode(boolean onOff);

    void setOnscreenKeyboard(boolean onOff);

    void setSystemKeyboard(boolean onOff);

    void setVibrationEnabled(boolean onOff);

    void setRevealChatForActivate(boolean on);

    void setRenderEyeCandy(boolean renderEyeCandy);

    void setRenderFps(boolean renderFps);

    void setRenderMem(boolean renderMem);

    void setRenderAwardPopup(boolean renderAwardPopup);

    void setCameraNub(boolean cameraNub);

    void setHintsEnabled(boolean tutor);

    void setTutorialDone(boolean state);

    void setBinaryNetIo(boolean binary);

    void setSecureNetIo(boolean secure);

    void useDirectConnection();

    void useSystemProxy();

    void useAutoProxy();

    KeyCode getKeyMapping(KeyCode action);

    void setKeyMapping(KeyCode action, KeyCode mapped);

    StorageFile screenshotFolder();

    void save();

    /**
     * The account roles MultiplayerMenu's admin check reads: a root account (the status the other
     * admin gates read, AccessRules.canAccess) holds the admin role, any other account none.
     */
    default Iterable<app.crypto.identity.Role> getRoles() {
        // Non-root accounts get null, not an empty list, so callers must check for null before
        // iterating. When canAccess is true, the result is a one-element list holding Role.ADMIN.
        return app.accessrules.AccessRules.canAccess(getAccount()) ? java.util.Collections.singletonList(app.crypto.identity.Role.ADMIN) : null;
    }

    /** The account behind these settings: the running game's user manager (MultiplayerMenu's posts). */
    default app.chat.roster.UserManager getAccount() {
        // Resolved through ConfigStore on every call, so it follows whichever game is current;
        // getRoles and getPricing both go through it.
        return app.game.launch.GameLauncher.ConfigStore.getCurrentGame().getUser();
    }

    /** The price of one translated word (TotalCostLabel): the coin rate of the account behind these settings. */
    default Pricing getPricing() {
        // Pricing has one abstract method, so the lambda implements getUnitCost. It calls
        // getAccount each time getUnitCost runs, not when getPricing is called, so a changed coin
        // rate or current game shows up in later calls.
        return () -> getAccount().getCoinRate();
    }

    /** True where the platform hides links to web sites (GameSetupPanel's website row): its app config says so. */
    default boolean isWebLinkHidden() {
        // Read from the app config on each call, as isHighDetail is.
        return app.nav.AppContext.get().getAppConfig().isWebLinkHidden();
    }

    /** A unit price. */
    interface Pricing {
        /**
         * Implemented by the lambda in getPricing.
         */
        long getUnitCost();
    }

    /**
     * The session panel these settings show (MainPresenter starts its loading on the first
     * refresh while logged in). These settings keep one shared panel; nothing reads it yet.
     */
    default SessionPanel getPanel() {
        // Every implementation returns the same SHARED object, so a loading flag set through one
        // settings instance is seen through all others.
        return SessionPanel.SHARED;
    }

    /** A session panel: its session state. */
    final class SessionPanel {
        /**
         * Created once when the class initialises. It is package-private, so outside code reaches
         * it only through getPanel.
         */
        static final SessionPanel SHARED = new SessionPanel();

        /**
         * One state per panel; with a single shared panel, there is a single shared state.
         */
        public final SessionState sessionState = new SessionState();

        public SessionState getSessionState() {
            return sessionState;
        }
    }

    /** Whether the session is loading; starts false. */
    final class SessionState {
        /**
         * Public, so it can be written directly as well as through setLoading; both paths change
         * this same field.
         */
        public boolean loading;

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }
    }
}
