/*
 * Holds the game's user options (replay filters for turn events, display toggles, control options,
 * AI difficulty and a commando-unit choice) and maps them to and from a Settings2 store under
 * fixed string keys. load reads every key with a default, several of which depend on the device
 * type, market or screen size taken from AppContext, and store writes the same keys back, so the
 * two must stay in step key for key. Each typed setter changes a field and calls save() only when
 * the value differs. The long tail of overrides maps a generic settings interface onto
 * Preferences2 methods, each a single delegating call.
 */
package app.game.config;

import app.audio.SoundBank;
import app.audio.sound.Sound2;
import app.cache.Settings2;
import app.distribution.DeviceType;
import app.distribution.Market;
import app.game.players.AiLevel;
import app.hotkey.actions.KeyCode;
import app.layout.scale.ColorBlindType;
import app.locale.AppLocale;
import app.locale.BooleanChoice;
import app.loader2.Loader2;
import app.map.download.Preferences2;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.StorageFile;

/**
 * A final subclass of Preferences2. Its own fields are filled by load and persisted by store,
 * while the values reached through the delegating overrides further down stay in Preferences2.
 */
public final class GameSettings extends Preferences2 {

    /**
     * Read from and written to the "setup_commando_unit" key as a value string. load always
     * assigns it, so once load has run, setCommandoUnit compares against a parsed choice rather
     * than the initial null.
     */
    public BooleanChoice commandoUnit;
    /**
     * The replay flags are grouped as personal, enemy, related and other, plus weather and
     * drought. Each one has its own key and default in load, and its own getter and setter.
     */
    public boolean replayPersonalBattles;
    public boolean replayPersonalMoves;
    public boolean replayPersonalDiploWarNew;
    public boolean replayPersonalDiploWarEnd;
    public boolean replayPersonalDiploOther;
    public boolean replayPersonalExchange;
    public boolean replayEnemyIntrusion;
    public boolean replayEnemyBattles;
    public boolean replayEnemyMoves;
    public boolean replayEnemyDiploWarNew;
    public boolean replayEnemyDiploWarEnd;
    public boolean replayRelatedBattles;
    public boolean replayRelatedMoves;
    public boolean replayRelatedDiploWarNew;
    public boolean replayRelatedDiploWarEnd;
    public boolean replayOtherBattles;
    public boolean replayOtherMoves;
    public boolean replayOtherDiploWarNew;
    public boolean replayOtherDiploWarEnd;
    public boolean replayWeather;
    public boolean replayDrought;
    public boolean confirmEndTurn;
    public boolean displayHexes;
    public boolean displayTileRelations;
    public boolean displayOverviewMap;
    public boolean displayInputPopupInfo;
    public boolean displaySettlementNames;
    /**
     * A float multiplier read from "control_event_speed" with a default of 1.0f. No range check is
     * made here, so any float that was stored comes back unchanged.
     */
    public float eventSpeed;
    public boolean directMovements;
    public boolean optionMinified;
    public boolean calculateFast;
    public boolean displayRenderAi;
    /**
     * Parsed from the text of an AiLevel id. It is the only field that store null-checks; a null
     * level is written as a null string.
     */
    public AiLevel difficultyAi;

    public GameSettings() {
        super(true);
    }

    /**
     * Builds a fresh instance and passes it with the callback to loadPreferences. The caller gets
     * back the Loader2.Holder that loadPreferences returns.
     */
    public static Loader2.Holder<GameSettings> create(Callback<GameSettings> callback) {
        return loadPreferences(callback, new GameSettings());
    }

    /**
     * Assigns every field from the store, using the second argument of each get call as the
     * fallback. Some fallbacks are computed from AppContext on each call, so a first load on a
     * phone and on a desktop can yield different values for the same missing key.
     */
    @Override
    public void load(Settings2 settings) {
        // The fallback is the default level's id formatted as text, which means a missing key and
        // a stored default go through the same AiLevel.parse call.
        difficultyAi = AiLevel.parse(
                settings.getString("setup_difficulty_ai", AiLevel.DEFAULT.getId().getValue().format())
        );
        // The fallback is chosen by device and market. For example, a non-mobile device on a
        // non-Apple market gets BooleanChoice.DEF, while a mobile device, or any device on the
        // Apple market, gets BooleanChoice.VAL_OF. Both branches pass a value string into parse,
        // the same form that store writes.
        commandoUnit = BooleanChoice.parse(
                settings.getString("setup_commando_unit",
                        AppContext.get().getDeviceType() != DeviceType.MOBILE && AppContext.get().getMarketSettings().getMarket() != Market.APPLE
                                ? BooleanChoice.DEF.getValueString()
                                : BooleanChoice.VAL_OF.getValueString())
        );
        // The control_ flags below fall back to fixed values unless noted. Each key string here
        // must match its twin in store exactly, or a saved value is never read back.
        confirmEndTurn = settings.getBoolean("control_confirm_endturn", false);
        directMovements = settings.getBoolean("control_direct_movements", true);
        optionMinified = settings.getBoolean("control_option_minified", false);
        // Defaults to true only when the device type is MOBILE; on every other device type a
        // missing key yields false.
        calculateFast = settings.getBoolean("control_calculate_fast", AppContext.get().getDeviceType() == DeviceType.MOBILE);
        replayPersonalBattles = settings.getBoolean("control_replay_personal_battles", true);
        // The key carries the "_v02" suffix, and store writes the same suffixed key. Renaming it
        // on only one side would make this setting fall back to false on every load.
        replayPersonalMoves = settings.getBoolean("control_replay_personal_moves_v02", false);
        replayPersonalDiploWarNew = settings.getBoolean("control_replay_personal_diplo_warnew", true);
        replayPersonalDiploWarEnd = settings.getBoolean("control_replay_personal_diplo_warend", true);
        replayPersonalDiploOther = settings.getBoolean("control_replay_personal_diplo_other", true);
        replayPersonalExchange = settings.getBoolean("control_replay_personal_exchange", true);
        replayEnemyIntrusion = settings.getBoolean("control_replay_enemy_intrusion", true);
        replayEnemyBattles = settings.getBoolean("control_replay_enemy_battles", false);
        replayEnemyMoves = settings.getBoolean("control_replay_enemy_moves", false);
        replayEnemyDiploWarNew = settings.getBoolean("control_replay_enemy_diplo_warnew", false);
        replayEnemyDiploWarEnd = settings.getBoolean("control_replay_enemy_diplo_warend", false);
        replayRelatedBattles = settings.getBoolean("control_replay_related_battles", false);
        replayRelatedMoves = settings.getBoolean("control_replay_related_moves", false);
        replayRelatedDiploWarNew = settings.getBoolean("control_replay_related_diplo_warnew", true);
        replayRelatedDiploWarEnd = settings.getBoolean("control_replay_related_diplo_warend", true);
        replayOtherBattles = settings.getBoolean("control_replay_other_battles", false);
        replayOtherMoves = settings.getBoolean("control_replay_other_moves", false);
        replayOtherDiploWarNew = settings.getBoolean("control_replay_other_diplo_warnew", false);
        replayOtherDiploWarEnd = settings.getBoolean("control_replay_other_diplo_warend", false);
        replayWeather = settings.getBoolean("control_replay_weather", true);
        replayDrought = settings.getBoolean("control_replay_drought", true);
        // Read with getFloat and written back with setFloat, so the value is kept as a float in
        // both directions.
        eventSpeed = settings.getFloat("control_event_speed", 1.0f);
        displayHexes = settings.getBoolean("display_hexes", true);
        // This and the next three display flags default to the screen's isLarge() result. On a
        // large screen all four start true; otherwise all four start false until the user changes
        // them.
        displayTileRelations = settings.getBoolean("display_tile_relations", AppContext.get().getScreen().isLarge());
        displayOverviewMap = settings.getBoolean("display_overview_map", AppContext.get().getScreen().isLarge());
        displayInputPopupInfo = settings.getBoolean("display_input_popup_info", AppContext.get().getScreen().isLarge());
        // Uses the "_v03"-suffixed key, which store matches.
        displaySettlementNames = settings.getBoolean("display_settlement_names_v03", AppContext.get().getScreen().isLarge());
        displayRenderAi = settings.getBoolean("display_render_ai", false);
    }

    /**
     * Writes each field to the same key that load reads. Difficulty and the commando choice go
     * through their string forms and event speed through setFloat; everything else is a boolean.
     */
    @Override
    public void store(Settings2 settings) {
        // The ternary keeps a null difficulty from being dereferenced; the key then receives null
        // instead of a formatted id.
        settings.setString("setup_difficulty_ai", difficultyAi == null ? null : difficultyAi.getId().getValue().format());
        settings.setString("setup_commando_unit", commandoUnit.getValueString());
        settings.setBoolean("control_confirm_endturn", confirmEndTurn);
        settings.setBoolean("control_direct_movements", directMovements);
        settings.setBoolean("control_option_minified", optionMinified);
        settings.setBoolean("control_calculate_fast", calculateFast);
        settings.setBoolean("control_replay_personal_battles", replayPersonalBattles);
        settings.setBoolean("control_replay_personal_moves_v02", replayPersonalMoves);
        settings.setBoolean("control_replay_personal_diplo_warnew", replayPersonalDiploWarNew);
        settings.setBoolean("control_replay_personal_diplo_warend", replayPersonalDiploWarEnd);
        settings.setBoolean("control_replay_personal_diplo_other", replayPersonalDiploOther);
        settings.setBoolean("control_replay_personal_exchange", replayPersonalExchange);
        settings.setBoolean("control_replay_enemy_intrusion", replayEnemyIntrusion);
        settings.setBoolean("control_replay_enemy_battles", replayEnemyBattles);
        settings.setBoolean("control_replay_enemy_moves", replayEnemyMoves);
        settings.setBoolean("control_replay_enemy_diplo_warnew", replayEnemyDiploWarNew);
        settings.setBoolean("control_replay_enemy_diplo_warend", replayEnemyDiploWarEnd);
        settings.setBoolean("control_replay_related_battles", replayRelatedBattles);
        settings.setBoolean("control_replay_related_moves", replayRelatedMoves);
        settings.setBoolean("control_replay_related_diplo_warnew", replayRelatedDiploWarNew);
        settings.setBoolean("control_replay_related_diplo_warend", replayRelatedDiploWarEnd);
        settings.setBoolean("control_replay_other_battles", replayOtherBattles);
        settings.setBoolean("control_replay_other_moves", replayOtherMoves);
        settings.setBoolean("control_replay_other_diplo_warnew", replayOtherDiploWarNew);
        settings.setBoolean("control_replay_other_diplo_warend", replayOtherDiploWarEnd);
        settings.setBoolean("control_replay_weather", replayWeather);
        settings.setBoolean("control_replay_drought", replayDrought);
        settings.setFloat("control_event_speed", eventSpeed);
        settings.setBoolean("display_hexes", displayHexes);
        settings.setBoolean("display_tile_relations", displayTileRelations);
        settings.setBoolean("display_overview_map", displayOverviewMap);
        settings.setBoolean("display_input_popup_info", displayInputPopupInfo);
        settings.setBoolean("display_settlement_names_v03", displaySettlementNames);
        settings.setBoolean("display_render_ai", displayRenderAi);
    }

    /**
     * Reports readiness from two entries in SoundBank.
     */
    @Override
    public boolean isReady() {
        // Both lookups run before the check
        Sound2 primarySound = SoundBank.getSound14();
        Sound2 secondarySound = SoundBank.getSound15();
        // True only when both sounds are non-null; if either lookup returns null, the settings
        // report not ready.
        return primarySound != null &&
                secondarySound != null;
    }

    /**
     * Returns the size of TutorialScenario.hintTypes, not the number of fields in this class.
     */
    @Override
    public int getTutorialCount() {
        // Reads the static array's length on every call, so the result follows whatever the array
        // holds at that moment. getRetryCount further down returns this same number.
        return TutorialScenario.hintTypes.length;
    }

    /**
     * The getters return the fields directly with no side effects. The fields are also public, so
     * code can bypass both these getters and the saving setters.
     */
    public BooleanChoice getCommandoUnit() {
        return commandoUnit;
    }

    public boolean isReplayPersonalBattles() {
        return replayPersonalBattles;
    }

    public boolean isReplayPersonalMoves() {
        return replayPersonalMoves;
    }

    public boolean isReplayPersonalDiploWarNew() {
        return replayPersonalDiploWarNew;
    }

    public boolean isReplayPersonalDiploWarEnd() {
        return replayPersonalDiploWarEnd;
    }

    public boolean isReplayPersonalDiploOther() {
        return replayPersonalDiploOther;
    }

    public boolean isReplayPersonalExchange() {
        return replayPersonalExchange;
    }

    public boolean isReplayEnemyIntrusion() {
        return replayEnemyIntrusion;
    }

    public boolean isReplayEnemyBattles() {
        return replayEnemyBattles;
    }

    public boolean isReplayEnemyMoves() {
        return replayEnemyMoves;
    }

    public boolean isReplayEnemyDiploWarNew() {
        return replayEnemyDiploWarNew;
    }

    public boolean isReplayEnemyDiploWarEnd() {
        return replayEnemyDiploWarEnd;
    }

    public boolean isReplayRelatedBattles() {
        return replayRelatedBattles;
    }

    public boolean isReplayRelatedMoves() {
        return replayRelatedMoves;
    }

    public boolean isReplayRelatedDiploWarNew() {
        return replayRelatedDiploWarNew;
    }

    public boolean isReplayRelatedDiploWarEnd() {
        return replayRelatedDiploWarEnd;
    }

    public boolean isReplayOtherBattles() {
        return replayOtherBattles;
    }

    public boolean isReplayOtherMoves() {
        return replayOtherMoves;
    }

    public boolean isReplayOtherDiploWarNew() {
        return replayOtherDiploWarNew;
    }

    public boolean isReplayOtherDiploWarEnd() {
        return replayOtherDiploWarEnd;
    }

    public boolean isReplayWeather() {
        return replayWeather;
    }

    public boolean isReplayDrought() {
        return replayDrought;
    }

    public boolean isConfirmEndTurn() {
        return confirmEndTurn;
    }

    public boolean isDisplayHexes() {
        return displayHexes;
    }

    public boolean isDisplayTileRelations() {
        return displayTileRelations;
    }

    public boolean isDisplayOverviewMap() {
        return displayOverviewMap;
    }

    public boolean isDisplayInputPopupInfo() {
        return displayInputPopupInfo;
    }

    public boolean isDisplaySettlementNames() {
        return displaySettlementNames;
    }

    public float getEventSpeed() {
        return eventSpeed;
    }

    public boolean isDirectMovements() {
        return directMovements;
    }

    public boolean isOptionMinified() {
        return optionMinified;
    }

    public boolean isCalculateFast() {
        return calculateFast;
    }

    public boolean isDisplayRenderAi() {
        return displayRenderAi;
    }

    public AiLevel getDifficultyAi() {
        return difficultyAi;
    }

    /**
     * BooleanChoice values are compared with != by reference. Passing an equal but distinct
     * instance therefore counts as a change and triggers save().
     */
    public void setCommandoUnit(BooleanChoice commandoUnit) {
        if (commandoUnit != this.commandoUnit) {
            this.commandoUnit = commandoUnit;
            save();
        }
    }

    /**
     * Every boolean setter below follows this shape: it writes and calls save() only when the new
     * value differs. Calling one repeatedly with the same value causes no further saves.
     */
    public void setReplayPersonalBattles(boolean replayPersonalBattles) {
        if (replayPersonalBattles != this.replayPersonalBattles) {
            this.replayPersonalBattles = replayPersonalBattles;
            save();
        }
    }

    public void setReplayPersonalMoves(boolean replayPersonalMoves) {
        if (replayPersonalMoves != this.replayPersonalMoves) {
            this.replayPersonalMoves = replayPersonalMoves;
            save();
        }
    }

    public void setReplayPersonalDiploWarNew(boolean replayPersonalDiploWarNew) {
        if (replayPersonalDiploWarNew != this.replayPersonalDiploWarNew) {
            this.replayPersonalDiploWarNew = replayPersonalDiploWarNew;
            save();
        }
    }

    public void setReplayPersonalDiploWarEnd(boolean replayPersonalDiploWarEnd) {
        if (replayPersonalDiploWarEnd != this.replayPersonalDiploWarEnd) {
            this.replayPersonalDiploWarEnd = replayPersonalDiploWarEnd;
            save();
        }
    }

    public void setReplayPersonalDiploOther(boolean replayPersonalDiploOther) {
        if (replayPersonalDiploOther != this.replayPersonalDiploOther) {
            this.replayPersonalDiploOther = replayPersonalDiploOther;
            save();
        }
    }

    public void setReplayPersonalExchange(boolean replayPersonalExchange) {
        if (replayPersonalExchange != this.replayPersonalExchange) {
            this.replayPersonalExchange = replayPersonalExchange;
            save();
        }
    }

    public void setReplayEnemyIntrusion(boolean replayEnemyIntrusion) {
        if (replayEnemyIntrusion != this.replayEnemyIntrusion) {
            this.replayEnemyIntrusion = replayEnemyIntrusion;
            save();
        }
    }

    public void setReplayEnemyBattles(boolean replayEnemyBattles) {
        if (replayEnemyBattles != this.replayEnemyBattles) {
            this.replayEnemyBattles = replayEnemyBattles;
            save();
        }
    }

    public void setReplayEnemyMoves(boolean replayEnemyMoves) {
        if (replayEnemyMoves != this.replayEnemyMoves) {
            this.replayEnemyMoves = replayEnemyMoves;
            save();
        }
    }

    public void setReplayEnemyDiploWarNew(boolean replayEnemyDiploWarNew) {
        if (replayEnemyDiploWarNew != this.replayEnemyDiploWarNew) {
            this.replayEnemyDiploWarNew = replayEnemyDiploWarNew;
            save();
        }
    }

    public void setReplayEnemyDiploWarEnd(boolean replayEnemyDiploWarEnd) {
        if (replayEnemyDiploWarEnd != this.replayEnemyDiploWarEnd) {
            this.replayEnemyDiploWarEnd = replayEnemyDiploWarEnd;
            save();
        }
    }

    public void setReplayRelatedBattles(boolean replayRelatedBattles) {
        if (replayRelatedBattles != this.replayRelatedBattles) {
            this.replayRelatedBattles = replayRelatedBattles;
            save();
        }
    }

    public void setReplayRelatedMoves(boolean replayRelatedMoves) {
        if (replayRelatedMoves != this.replayRelatedMoves) {
            this.replayRelatedMoves = replayRelatedMoves;
            save();
        }
    }

    public void setReplayRelatedDiploWarNew(boolean replayRelatedDiploWarNew) {
        if (replayRelatedDiploWarNew != this.replayRelatedDiploWarNew) {
            this.replayRelatedDiploWarNew = replayRelatedDiploWarNew;
            save();
        }
    }

    public void setReplayRelatedDiploWarEnd(boolean replayRelatedDiploWarEnd) {
        if (replayRelatedDiploWarEnd != this.replayRelatedDiploWarEnd) {
            this.replayRelatedDiploWarEnd = replayRelatedDiploWarEnd;
            save();
        }
    }

    public void setReplayOtherBattles(boolean replayOtherBattles) {
        if (replayOtherBattles != this.replayOtherBattles) {
            this.replayOtherBattles = replayOtherBattles;
            save();
        }
    }

    public void setReplayOtherMoves(boolean replayOtherMoves) {
        if (replayOtherMoves != this.replayOtherMoves) {
            this.replayOtherMoves = replayOtherMoves;
            save();
        }
    }

    public void setReplayOtherDiploWarNew(boolean replayOtherDiploWarNew) {
        if (replayOtherDiploWarNew != this.replayOtherDiploWarNew) {
            this.replayOtherDiploWarNew = replayOtherDiploWarNew;
            save();
        }
    }

    public void setReplayOtherDiploWarEnd(boolean replayOtherDiploWarEnd) {
        if (replayOtherDiploWarEnd != this.replayOtherDiploWarEnd) {
            this.replayOtherDiploWarEnd = replayOtherDiploWarEnd;
            save();
        }
    }

    public void setReplayWeather(boolean replayWeather) {
        if (replayWeather != this.replayWeather) {
            this.replayWeather = replayWeather;
            save();
        }
    }

    public void setReplayDrought(boolean replayDrought) {
        if (replayDrought != this.replayDrought) {
            this.replayDrought = replayDrought;
            save();
        }
    }

    public void setConfirmEndTurn(boolean confirmEndTurn) {
        if (confirmEndTurn != this.confirmEndTurn) {
            this.confirmEndTurn = confirmEndTurn;
            save();
        }
    }

    public void setDisplayHexes(boolean displayHexes) {
        if (displayHexes != this.displayHexes) {
            this.displayHexes = displayHexes;
            save();
        }
    }

    public void setDisplayTileRelations(boolean displayTileRelations) {
        if (displayTileRelations != this.displayTileRelations) {
            this.displayTileRelations = displayTileRelations;
            save();
        }
    }

    public void setDisplayOverviewMap(boolean displayOverviewMap) {
        if (displayOverviewMap != this.displayOverviewMap) {
            this.displayOverviewMap = displayOverviewMap;
            save();
        }
    }

    public void setDisplayInputPopupInfo(boolean displayInputPopupInfo) {
        if (displayInputPopupInfo != this.displayInputPopupInfo) {
            this.displayInputPopupInfo = displayInputPopupInfo;
            save();
        }
    }

    public void setDisplaySettlementNames(boolean displaySettlementNames) {
        if (displaySettlementNames != this.displaySettlementNames) {
            this.displaySettlementNames = displaySettlementNames;
            save();
        }
    }

    /**
     * Float != follows Java rules. Changing 1.0f to 1.0f does not save, and 0.0f against -0.0f
     * counts as equal, so no save happens. A NaN argument is never equal to anything, so passing
     * NaN saves on every call.
     */
    public void setEventSpeed(float eventSpeed) {
        if (eventSpeed != this.eventSpeed) {
            this.eventSpeed = eventSpeed;
            save();
        }
    }

    public void setDirectMovements(boolean directMovements) {
        if (directMovements != this.directMovements) {
            this.directMovements = directMovements;
            save();
        }
    }

    public void setOptionMinified(boolean optionMinified) {
        if (optionMinified != this.optionMinified) {
            this.optionMinified = optionMinified;
            save();
        }
    }

    public void setCalculateFast(boolean calculateFast) {
        if (calculateFast != this.calculateFast) {
            this.calculateFast = calculateFast;
            save();
        }
    }

    public void setDisplayRenderAi(boolean displayRenderAi) {
        if (displayRenderAi != this.displayRenderAi) {
            this.displayRenderAi = displayRenderAi;
            save();
        }
    }

    /**
     * AiLevel values are compared by reference, in the same way as in setCommandoUnit. Setting
     * null when the field already holds a level saves, and store then writes a null string.
     */
    public void setDifficultyAi(AiLevel difficultyAi) {
        if (difficultyAi != this.difficultyAi) {
            this.difficultyAi = difficultyAi;
            save();
        }
    }

    // The ViewSettings names of the settings that Preferences2 keeps under its own names.
    @Override
    public boolean isVisible() {
        return isHintsEnabled();
    }

    /**
     * Each override from here to isEnabledDefault is a single delegating call. What the value
     * means is decided by the Preferences2 method named in its body, not by the override's name.
     */
    @Override
    public boolean isHighlighted() {
        return isScrollAtEdge();
    }

    @Override
    public boolean isAnimated() {
        return isEyeCandy();
    }

    @Override
    public boolean isFullscreen() {
        return isFullScreenAtStartup();
    }

    @Override
    public boolean isOpen() {
        return isOpenChat();
    }

    @Override
    public boolean isAvailable() {
        return hasTranslate();
    }

    @Override
    public boolean isCounted() {
        return isRenderFps();
    }

    @Override
    public boolean isDirty() {
        return isRenderMem();
    }

    /**
     * Reads the popup-achievements setting. The matching writer is setShown, which calls
     * setRenderAwardPopup, not a method named after isVisibleNow.
     */
    @Override
    public boolean isVisibleNow() {
        return isPopupAchievements();
    }

    @Override
    public boolean isFocused() {
        return isOnscreenKeyboard();
    }

    @Override
    public boolean isSelected() {
        return isSystemKeyboard();
    }

    @Override
    public boolean isCompact() {
        return isScalingEnabled();
    }

    @Override
    public boolean isCollapsed() {
        return isTutorialDone();
    }

    @Override
    public boolean isLocked() {
        return getLoginMeta();
    }

    @Override
    public boolean isPaused() {
        return isVibrationEnabled();
    }

    @Override
    public boolean isHidden() {
        return isCameraButton();
    }

    @Override
    public boolean isLooping() {
        return isRememberWindowPosition();
    }

    /**
     * isActive, setActive and setMuted all reach the NotifyAsk pair, so calling setMuted changes
     * what isActive returns.
     */
    @Override
    public boolean isActive() {
        return isNotifyAsk();
    }

    @Override
    public void setActive(boolean active) {
        setNotifyAsk(active);
    }

    @Override
    public boolean isOptional() {
        return isLanguageTrial();
    }

    @Override
    public boolean isSupported() {
        return isBinaryIo();
    }

    @Override
    public boolean isDefault() {
        return isAutoLogin();
    }

    @Override
    public boolean isEnabledDefault() {
        return isTouchMode();
    }

    /**
     * Passes its argument through to setSecureNetIo unchanged; the parameter's name has no effect
     * on the call.
     */
    @Override
    public void setEnabled(boolean getType) {
        setSecureNetIo(getType);
    }

    @Override
    public void setVisible(boolean visible) {
        setHintsEnabled(visible);
    }

    @Override
    public void setHighlight(boolean highlight) {
        setScrollMouseEdge(highlight);
    }

    @Override
    public void setAnimated(boolean animated) {
        setRenderEyeCandy(animated);
    }

    @Override
    public void setCounted(boolean counted) {
        setRenderFps(counted);
    }

    @Override
    public void setDirty(boolean dirty) {
        setRenderMem(dirty);
    }

    /**
     * The only setter here without a same-named getter; isVisibleNow reads the related popup
     * setting.
     */
    @Override
    public void setShown(boolean show) {
        setRenderAwardPopup(show);
    }

    @Override
    public void setFocused(boolean refresh) {
        setOnscreenKeyboard(refresh);
    }

    @Override
    public void setSelected(boolean selected) {
        setSystemKeyboard(selected);
    }

    @Override
    public void setCompact(boolean compact) {
        setScalingEnabled(compact);
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        setTutorialDone(collapsed);
    }

    @Override
    public void setLocked(boolean locked) {
        setLoginMeta(locked);
    }

    @Override
    public void setPaused(boolean paused) {
        setVibrationEnabled(paused);
    }

    /**
     * Writes through setCameraNub, while isHidden reads isCameraButton.
     */
    @Override
    public void setHidden(boolean hidden) {
        setCameraNub(hidden);
    }

    /**
     * Writes through setWindowRemember, while isLooping reads isRememberWindowPosition.
     */
    @Override
    public void setLoop(boolean loop) {
        setWindowRemember(loop);
    }

    @Override
    public void setMuted(boolean muted) {
        setNotifyAsk(muted);
    }

    @Override
    public void setAuto(boolean auto) {
        setLoginAuto(auto);
    }

    /**
     * Writes through setFullscreenAuto, while isFullscreen reads isFullScreenAtStartup.
     */
    @Override
    public void setOn(boolean on) {
        setFullscreenAuto(on);
    }

    @Override
    public void setSticky(boolean sticky) {
        setRevealChatForActivate(sticky);
    }

    @Override
    public void setStrict(boolean strict) {
        setBinaryNetIo(strict);
    }

    @Override
    public void setRotated(boolean rotated) {
        setTouchMode(rotated);
    }

    /**
     * Writes through setLanguageI18na, while isOptional reads isLanguageTrial.
     */
    @Override
    public void setHeld(boolean held) {
        setLanguageI18na(held);
    }

    /**
     * The StorageFile overrides read and write Preferences2 store locations in get/set pairs: the
     * edit content location (getStorage/setFolder), play (getRoot/setRoot), edit content assets
     * (getCacheDir/setCache), edit translations (getBackupFile/setBackup) and view screens
     * (getTempFile/setFile).
     */
    @Override
    public StorageFile getStorage() {
        return getStoreEditContent();
    }

    @Override
    public void setFolder(StorageFile downloads) {
        setStoreEditContent(downloads);
    }

    /**
     * Returns screenshotFolder(), and no setter in this class writes that location.
     */
    @Override
    public StorageFile getDefaultFolder() {
        return screenshotFolder();
    }

    @Override
    public StorageFile getRoot() {
        return getStorePlay();
    }

    @Override
    public void setRoot(StorageFile root) {
        setStorePlay(root);
    }

    @Override
    public StorageFile getCacheDir() {
        return getStoreEditContentAsset();
    }

    @Override
    public void setCache(StorageFile cacheFile) {
        setStoreEditContentAsset(cacheFile);
    }

    @Override
    public StorageFile getBackupFile() {
        return getStoreEditTranslate();
    }

    @Override
    public void setBackup(StorageFile backupRoot) {
        setStoreEditTranslate(backupRoot);
    }

    @Override
    public StorageFile getTempFile() {
        return getStoreViewScreen();
    }

    @Override
    public void setFile(StorageFile file) {
        setStoreViewScreen(file);
    }

    /**
     * reset and refresh each make exactly one Preferences2 call. Whatever defaults or platform
     * changes they apply are decided there.
     */
    @Override
    public void reset() {
        resetToDefaults();
    }

    @Override
    public void refresh() {
        applyToPlatform();
    }

    /**
     * clear, pause and resume each select a proxy mode in Preferences2: a direct connection, the
     * system proxy or automatic proxy selection.
     */
    @Override
    public void clear() {
        useDirectConnection();
    }

    @Override
    public void pause() {
        useSystemProxy();
    }

    @Override
    public void resume() {
        useAutoProxy();
    }

    /**
     * getScale and setScale both go through the music volume, so a value set here reads back
     * through getScale.
     */
    @Override
    public float getScale() {
        return getMusicVolume();
    }

    @Override
    public void setScale(float scale) {
        setMusicVolume(scale);
    }

    /**
     * getRatio reads getSoundVolume, while setRatio writes setEffectsVolume; these are separate
     * Preferences2 calls.
     */
    @Override
    public float getRatio() {
        return getSoundVolume();
    }

    @Override
    public void setRatio(float ratio) {
        setEffectsVolume(ratio);
    }

    /**
     * getOpacity and setOpacity share the ambient volume, so they round-trip the same value.
     */
    @Override
    public float getOpacity() {
        return getAmbientVolume();
    }

    @Override
    public void setOpacity(float opacity) {
        setAmbientVolume(opacity);
    }

    /**
     * The boolean parameter is passed unchanged to each Preferences2 call from here to isGrouped,
     * selecting which of two stored values is read or written. The reader and writer for one
     * setting must be given the same flag.
     */
    @Override
    public long getTimeout(boolean flag) {
        return getTimeLimit(flag);
    }

    @Override
    public void setTimeout(boolean flag, long timeoutMillis) {
        setJoinFilerSpan(flag, timeoutMillis);
    }

    /**
     * getDuration reads getMaxTurn, and its pair setDuration writes setJoinFilerTurn with the same
     * flag.
     */
    @Override
    public long getDuration(boolean flag) {
        return getMaxTurn(flag);
    }

    @Override
    public void setDuration(boolean flag, long duration) {
        setJoinFilerTurn(flag, duration);
    }

    /**
     * getHeight reads getMaxPerClan, and setLimit writes setJoinFilerClan with the same flag.
     */
    @Override
    public int getHeight(boolean flag) {
        return getMaxPerClan(flag);
    }

    @Override
    public void setLimit(boolean flag, int max) {
        setJoinFilerClan(flag, max);
    }

    /**
     * countFlag reads getSetupChoice, and setCount writes setJoinFilerType with the same flag.
     */
    @Override
    public int countFlag(boolean flag) {
        return getSetupChoice(flag);
    }

    @Override
    public void setCount(boolean flag, int value) {
        setJoinFilerType(flag, value);
    }

    /**
     * countX reads getRatedChoice, and setDelay writes setJoinFilerRate with the same flag.
     */
    @Override
    public int countX(boolean flag) {
        return getRatedChoice(flag);
    }

    @Override
    public void setDelay(boolean flag, int milliseconds) {
        setJoinFilerRate(flag, milliseconds);
    }

    /**
     * Passes its boolean straight to isPasswordProtected, so the parameter name plays no part.
     */
    @Override
    public boolean isGrouped(boolean font) {
        return isPasswordProtected(font);
    }

    /**
     * Both locale getters return whatever Preferences2 produces: selectLocale for the default
     * locale and getTranslateTarget for the display locale.
     */
    @Override
    public AppLocale getDefaultLocale() {
        return selectLocale();
    }

    @Override
    public AppLocale getDisplayLocale() {
        return getTranslateTarget();
    }

    @Override
    public String getTitle() {
        return getDisplayModeName();
    }

    /**
     * getSubtitle returns the login password, setTitle stores the login username and
     * setDescription stores the login password. getSubtitle therefore reads back what
     * setDescription wrote.
     */
    @Override
    public String getSubtitle() {
        return getLoginPassword();
    }

    @Override
    public void setTitle(String title) {
        setLoginUsername(title);
    }

    @Override
    public void setDescription(String description) {
        setLoginPassword(description);
    }

    /**
     * setColor writes the daemon color, while getColumns reads the notification color, so the two
     * do not round-trip.
     */
    @Override
    public void setColor(int color) {
        setDaemonColor(color);
    }

    /**
     * Passes the int straight to setScalePercent without any range check here.
     */
    @Override
    public void setIndex(int index) {
        setScalePercent(index);
    }

    @Override
    public int getColumns() {
        return getNotificationColor();
    }

    /**
     * Returns getTutorialCount(), which this class overrides, so the result is the length of
     * TutorialScenario.hintTypes.
     */
    @Override
    public int getRetryCount() {
        return getTutorialCount();
    }

    /**
     * Returns the key mapped to the given code. swapHotkeys passes both codes to setKeyMapping in
     * the order they were given, so changing the argument order changes the mapping.
     */
    @Override
    public KeyCode applyScale(KeyCode mode) {
        return getKeyMapping(mode);
    }

    @Override
    public void swapHotkeys(KeyCode a, KeyCode b) {
        setKeyMapping(a, b);
    }

    /**
     * Both scale-mode methods carry a ColorBlindType through the color-blindness setting; the
     * getter and setter use differently named Preferences2 methods.
     */
    @Override
    public ColorBlindType getScaleMode() {
        return getColorBlindness();
    }

    @Override
    public void setScaleMode(ColorBlindType scaleMode) {
        setBlindness(scaleMode);
    }

    // Not saved (load and store have no key for it): the path of the music file last chosen in the
    // scenario editor (ResponseCallback); the music picker opens there (MusicConfigDialog).
    public String musicPath;

    /**
     * Returns the field as last set, which is null until setMusicPath is called.
     */
    public String getMusicPath() {
        return musicPath;
    }

    /**
     * A plain assignment with no change check and no save() call, unlike the setters above.
     */
    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /**
     * Returns the same field as getMusicPath, so the two getters always agree.
     */
    public String getLastPath() {
        return musicPath;
    }
}
