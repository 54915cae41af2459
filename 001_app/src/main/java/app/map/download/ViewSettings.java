package app.map.download;

import app.distribution.Market;
import app.hotkey.actions.HotkeyAction;
import app.i18n.bundle.bidi.BidiDirection;
import app.layout.scale.FrameThrottle;
import app.layout.scale.ScaleMode;
import app.locale.AppLocale;
import net.elrara.Proxy2;
import net.elrara.ProxyMode;
import app.storage.StorageFile;
import app.translate.TranslatorChain;

/**
 * Disposable view settings. Several setters take a boolean flag that selects one of two values.
 */
public interface ViewSettings extends Disposable {
    /**
     * The parameter name is kept as it stands.
     */
    void setEnabled(boolean getType);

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

    boolean isHidden();

    AppLocale getDisplayLocale();

    FrameThrottle getThrottle();

    boolean isPaused();

    void pause();

    void resume();

    HotkeyAction applyScale(HotkeyAction mode);

    void setScale(float scale);

    void setLabel(int index, String result);

    void setFlag(int flag, boolean value);

    void setMarket(Market market);

    void setScaleMode(ScaleMode scaleMode);

    void setThrottle(FrameThrottle frameThrottle);

    void swapHotkeys(HotkeyAction a, HotkeyAction b);

    void setProxy(Proxy2 proxy);

    void setRoot(StorageFile root);

    void setLocale(AppLocale locale);

    void setDirection(BidiDirection direction);

    void setTranslators(TranslatorChain translators);

    /**
     * A null Boolean is allowed here, unlike the primitive setters.
     */
    void setFlagValue(Boolean flagOverride);

    void setName(String name);

    void setOn(boolean on);

    /**
     * The flag picks which of two counts to set, as it does for the other flag-keyed setters and
     * getters below.
     */
    void setCount(boolean flag, int value);

    void setDuration(boolean flag, long duration);

    void setBoth(boolean flag, boolean widthCanChange);

    boolean isAvailable();

    String getName();

    void setRatio(float ratio);

    void setIndex(int index);

    void setBackup(StorageFile backupRoot);

    void setSecondaryLocale(AppLocale locale);

    void setTitle(String title);

    void setVisible(boolean visible);

    void setLimit(boolean flag, int max);

    void setTimeout(boolean flag, long timeoutMillis);

    BidiDirection getDirection();

    String getTitle();

    void setOpacity(float opacity);

    void setColor(int color);

    void setCache(StorageFile cacheFile);

    void setDescription(String description);

    void setLocked(boolean locked);

    void setDelay(boolean flag, int milliseconds);

    int countX(boolean flag);

    String getLabel(int label);

    void setFile(StorageFile file);

    boolean isOpen();

    boolean isEnabledDefault();

    void setFolder(StorageFile downloads);

    void setPaused(boolean paused);

    boolean hasLabel(int label);

    AppLocale[] getLocales();

    boolean isSupported();

    void setHidden(boolean hidden);

    boolean isFullscreen();

    int getColumns();

    boolean isGrouped(boolean font);

    AppLocale getLocale();

    int getHeight(boolean flag);

    boolean isCompact();

    void setSelected(boolean selected);

    boolean isDirty();

    Boolean getFlagValue();

    void setHighlight(boolean highlight);

    boolean isHighlighted();

    boolean isOptional();

    void setLoop(boolean loop);

    boolean isLooping();

    StorageFile getCacheDir();

    ScaleMode getScaleMode();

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

    Market getMarket();

    void setSticky(boolean sticky);

    void setAuto(boolean auto);

    Proxy2 getProxy();

    long getTimeout(boolean flag);

    void setStrict(boolean strict);

    float getOpacity();

    void setHeld(boolean held);

    boolean isRenderFps();

    boolean isSoundMuted();
}
