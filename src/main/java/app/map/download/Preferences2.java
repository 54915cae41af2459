/*
 * Holds the user's settings in public fields, reads them from and writes them to a Settings2
 * key-value store, and pushes several of them into the platform, display, audio, keyboard and
 * network layers. loadPreferences finds the stored file and hands the loading to callbacks on a
 * root loader. load then fills every field from a Settings2, or from defaults when it is null,
 * applying locale, color blindness, network and key-map values as it goes, and ends with the
 * subclass's load hook. Most setters change a field only when the value differs and then call
 * save, which rewrites the whole file, subclass keys from store included. applyToPlatform pushes
 * the current values to the running app and registers a size listener that dispose removes.
 */
package app.map.download;

import app.api.docs.RotaEntry;
import app.cache.Equality;
import app.cache.Settings2;
import app.clock.sync.DateFormatter;
import app.core.settings.UserSettings;
import app.codec.Base64Util;
import app.codec.BaseCodec;
import app.codec.Utf8Codec;
import app.distribution.Market;
import app.feature.capture.DisplayController;
import app.feature.capture.SizeInfo;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.KeyMap;
import app.i18n.bundle.MessageBundle;
import app.i18n.bundle.MessageBundle2;
import app.i18n.bundle.bidi.BidiDirection;
import app.input.Keyboard;
import app.layout.scale.ColorBlindType;
import app.layout.scale.FactorScaler;
import app.layout.scale.FrameThrottle;
import app.loader2.Loader2.Holder;
import app.loader2.Loader2;
import app.loader2.Loader2.RootLoader;
import app.locale.AppLocale;
import app.logging.Logs;
import app.map.NotifyDefaults;
import app.math.MathUtils;
import app.nav.AppContext;
import app.render.task.Callback;
import app.software.catalog.SoftwareReport;
import app.storage.FileItem;
import app.storage.PathLike;
import app.storage.StorageFile;
import app.translate.TranslatorChain;
import app.ui.menu2.TextEditor;
import java.util.ArrayList;
import java.util.List;
import net.elrara.Proxy2;
import net.elrara.ProxyMode;

/**
 * User preferences and app configuration. See {@link ViewSettings}.
 */
public abstract class Preferences2 implements ViewSettings, UserSettings {

	/**
	 * load leaves translate null when the key is absent or when its bytes fail to parse, so false
	 * covers both cases.
	 */
	@Override
	public final boolean hasTranslate() {
		return translate != null;
	}

	@Override
	public final boolean getLoginMeta() {
		return loginMeta;
	}

	/**
	 * Each getter in this group picks the slow-modem or fast half of a join-filter pair. Span and
	 * turn values are -1 when nothing was stored; clan, rate and type values are 0.
	 */
	@Override
	public final long getTimeLimit(boolean slowModem) {
		return slowModem ? joinFilerSpanSlow : joinFilerSpanFast;
	}

	@Override
	public final long getMaxTurn(boolean slowModem) {
		return slowModem ? joinFilerTurnSlow : joinFilerTurnFast;
	}

	@Override
	public final int getMaxPerClan(boolean slowModem) {
		return slowModem ? joinFilerClanSlow : joinFilerClanFast;
	}

	@Override
	public final boolean isPasswordProtected(boolean slowModem) {
		return slowModem ? joinFilerLockSlow : joinFilerLockFast;
	}

	/**
	 * The lock hint has no slow/fast split and no setter among these methods; only load sets it.
	 */
	@Override
	public final boolean showsPasswordGames() {
		return joinFilerLockHint;
	}

	@Override
	public final int getSetupChoice(boolean slowModem) {
		return slowModem ? joinFilerTypeSlow : joinFilerTypeFast;
	}

	@Override
	public final int getRatedChoice(boolean slowModem) {
		if (slowModem) {
			return joinFilerRateSlow;
		} else {
			return joinFilerRateFast;
		}
	}

	/**
	 * Most setters below follow this pattern: compare with the current value, then store and save
	 * only on a change, so passing the same value again writes nothing.
	 */
	@Override
	public final void setNotifyAsk(boolean notifyAsk) {
		if (this.notifyAsk != notifyAsk) {
			this.notifyAsk = notifyAsk;
			save();
		}
	}

	/**
	 * Returns the stored choice, which can differ from the flag applyNetIoChoice last passed to
	 * RotaEntry.
	 */
	@Override
	public boolean isEnabled() {
		return secureNetIo;
	}

	@Override
	public boolean isBinaryIo() {
		return binaryNetIo;
	}

	/**
	 * Pushes the content-type choice to RotaEntry and returns the same value, so load can apply it
	 * and then assign it; the binaryNetIo field is not touched here.
	 */
	public final boolean applyBinaryNetIo(boolean binary) {
		RotaEntry.setContentType(binary);
		return binary;
	}

	/**
	 * Like applyBinaryNetIo: it only informs RotaEntry and returns its argument, leaving
	 * secureNetIo unchanged.
	 */
	public final boolean applySecureNetIo(boolean secure) {
		RotaEntry.setEnabled(secure);
		return secure;
	}

	@Override
	public final AppLocale[] getLocales() {
		return locales;
	}

	@Override
	public final AppLocale selectLocale() {
		// Delegates the choice to AppLocale.selectFrom over the locales array that load received.
		return AppLocale.selectFrom(locales);
	}

	@Override
	public final boolean isCameraButton() {
		return cameraNub;
	}

	@Override
	public final float getSoundVolume() {
		return soundVolume;
	}

	@Override
	public final float getAmbientVolume() {
		return ambientVolume;
	}

	@Override
	public final float getMusicVolume() {
		return musicVolume;
	}

	@Override
	public final boolean isRenderMem() {
		return renderMem;
	}

	@Override
	public final StorageFile getStorePlay() {
		return storePlay;
	}

	@Override
	public final StorageFile getStoreEditContent() {
		return storeEditContent;
	}

	@Override
	public final StorageFile getStoreEditContentAsset() {
		return storeEditContentAsset;
	}

	@Override
	public final StorageFile getStoreEditTranslate() {
		return storeEditTranslate;
	}

	@Override
	public final StorageFile getStoreViewScreen() {
		return storeViewScreen;
	}

	@Override
	public final StorageFile getStoreViewRecord() {
		return storeViewRecord;
	}

	@Override
	public final boolean isEyeCandy() {
		return renderEyeCandy;
	}

	public final boolean isNationMarkersShown() {
		return nationMarkersShown;
	}

	public final boolean isBordersVisible() {
		return bordersVisible;
	}

	@Override
	public final boolean isRenderFps() {
		return renderFps;
	}

	@Override
	public final boolean isPopupAchievements() {
		return renderAwardPopup;
	}

	@Override
	public final TranslatorChain getTranslators() {
		return translate;
	}

	@Override
	public final ColorBlindType getColorBlindness() {
		return blindness;
	}

	@Override
	public final boolean isScalingEnabled() {
		return scalingEnabled;
	}

	@Override
	public final int getCount() {
		return scaling;
	}

	/**
	 * Works out the flag RotaEntry actually gets from the stored one. Only RotaEntry sees the
	 * downgrade; secureNetIo keeps the user's choice, so save still writes it. It reads both
	 * proxyChoice and proxy, which is why load and every proxy setter call it only after those two
	 * are assigned.
	 */
	public final void applyNetIoChoice() {
		boolean secure = secureNetIo;

		// A manual proxy equal to the identity's proxy turns secure net I/O off.
		if (ProxyMode.PROXY == proxyChoice) {
			Proxy2 proxyValue = proxy;
			// A null proxy skips the comparison, so manual mode with no proxy keeps the stored
			// flag.
			if ((proxyValue != null) && proxyValue.toUrl().equals(SoftwareReport.get().getProxy())) {
				Logs.warn("Proxy: switching to insecure.");
				secure = false;
			}
		}

		applySecureNetIo(secure);
	}

	@Override
	public final Boolean getBidiCursor() {
		return bidiInputCursor;
	}

	@Override
	public final boolean isScrollAtEdge() {
		return scrollMouseEdge;
	}

	@Override
	public final boolean isTouchMode() {
		return touchMode;
	}

	@Override
	public final boolean isOnscreenKeyboard() {
		return keyboardOnscreen;
	}

	@Override
	public final boolean isSystemKeyboard() {
		return keyboardOnscreenSystem;
	}

	@Override
	public final BidiDirection getBidiDirection() {
		return bidiInput;
	}

	@Override
	public final boolean isHintsEnabled() {
		return tutorHints;
	}

	@Override
	public final boolean isLanguageTrial() {
		return languageI18na;
	}

	@Override
	public final boolean isNotifyAsk() {
		return notifyAsk;
	}

	@Override
	public final int getNotificationColor() {
		return notifyColumn;
	}

	public final int getWindowedX() {
		return windowedX;
	}

	public final int getWindowedY() {
		return windowedY;
	}

	public final int getWindowedW() {
		return windowedW;
	}

	public final int getWindowedH() {
		return windowedH;
	}

	@Override
	public final boolean isRememberWindowPosition() {
		return windowRemember;
	}

	@Override
	public final AppLocale getLocale() {
		return locale;
	}

	@Override
	public final void setLocale(AppLocale locale) {
		applyLocale(locale);
		this.locale = locale;
		save();
	}

	@Override
	public final boolean isFullScreenAtStartup() {
		return fullscreenAuto;
	}

	@Override
	public final boolean isVibrationEnabled() {
		return vibration;
	}

	@Override
	public final boolean isOpenChat() {
		return revealChatForActivate;
	}

	@Override
	public final FrameThrottle getFpsLimit() {
		return targetFps;
	}

	@Override
	public final String getDisplayModeName() {
		return fullscreen;
	}

	/**
	 * Checks indexes 0 to getTutorialCount()-1 and stops at the first step that is not done; when
	 * the count is zero it returns true.
	 */
	@Override
	public final boolean isTutorialDone() {
		for (int i = 0; i < getTutorialCount(); i++) {
			if (!isStepDone(i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public AppLocale getTranslateTarget() {
		return translateTarget;
	}

	/**
	 * Equality.equal decides the change, so setting an equal target again does not save.
	 */
	@Override
	public void setTranslateTarget(AppLocale translateTarget) {
		if (!Equality.equal(translateTarget, this.translateTarget)) {
			this.translateTarget = translateTarget;
			save();
		}
	}

	@Override
	public final Market getLoginProvider() {
		return loginProvider;
	}

	@Override
	public ProxyMode getProxyMode() {
		return proxyChoice;
	}

	@Override
	public Proxy2 getProxy() {
		return proxy;
	}

	/**
	 * Rereads with a null Settings2, so load takes every default (created becomes the current
	 * time) and reapplies locale, network and key-map values to the platform; the subclass hook
	 * gets the same empty store. save then overwrites the stored file.
	 */
	@Override
	public final void resetToDefaults() {
		load(file, locales, null);
		save();
	}

	/**
	 * Does nothing while file is null, which holds until load has run and whenever storage had no
	 * config area. It builds a fresh Settings2 holding every key, lets the subclass add its own
	 * through store, and writes the result in one call. Any exception is logged and swallowed, so
	 * callers never learn that a write failed.
	 */
	public void save() {
		if (file != null) {
			try {
				final Settings2 pref = new Settings2(128);

				pref.setValue("created", created);

				// Nullable values are written as null strings; load turns them back through
				// AppLocale.parse, BidiDirection.fromCode and the like.
				pref.setString("language",                  locale != null ? locale.toLocaleString() : null);
				pref.setBoolean("language_i18na",           languageI18na);
				pref.setBytes("translate",                  TranslatorChain.serializer.toBytes(translate));
				pref.setString("translate_target",          translateTarget != null ? translateTarget.toLocaleString() : null);
				pref.setString("bidi_input",               bidiInput != null ? bidiInput.getCode() : null);
				pref.setBoolean("bidi_input_cursor",     bidiInputCursor);
				pref.setString("blindness",                blindness != null ? blindness.getDisplayName() : null);
				pref.setBoolean("scaling_enabled",          scalingEnabled);
				pref.setInt("scaling",                      scaling);
				pref.setString("fullscreen",                fullscreen);
				pref.setBoolean("fullscreen_auto",          fullscreenAuto);
				// targetFps is dereferenced here, so it must not be null; load always sets it.
				pref.setInt("target_fps",                   targetFps.getFps());
				pref.setBoolean("window_remember",          windowRemember);
				pref.setInt("windowed_x",                   windowedX);
				pref.setInt("windowed_y",                   windowedY);
				pref.setInt("windowed_w",                   windowedW);
				pref.setInt("windowed_h",                   windowedH);
				pref.setBoolean("reveal_chat_for_activate", revealChatForActivate);
				pref.setBoolean("vibration",                vibration);
				pref.setBoolean("render_award_popup",       renderAwardPopup);
				pref.setBoolean("render_eye_candy",         renderEyeCandy);
				pref.setBoolean("render_fps",               renderFps);
				pref.setBoolean("render_mem",               renderMem);
				pref.setBoolean("render_nation_markers",    nationMarkersShown);
				pref.setBoolean("render_borders",           bordersVisible);

				pref.setBoolean("net_io_secure",            secureNetIo);
				pref.setBoolean("net_io_binary",            binaryNetIo);
				// ProxyMode.fromKey reads this key back in load, with PROXY_NONE as its fallback.
				pref.setString("net_io_choice",             proxyChoice.getKey());
				pref.setString("net_io_choice_proxy",       proxy != null ? proxy.toUrl() : null);

				pref.setFloat("volume_sound",               soundVolume);
				pref.setFloat("volume_sound_ambient",       ambientVolume);
				pref.setFloat("volume_music",               musicVolume);

				pref.setBoolean("scroll_mouse_edge",        scrollMouseEdge);
				pref.setBoolean("touch_mode",               touchMode);
				pref.setBoolean("keyboard_onscreen",        keyboardOnscreen);
				pref.setBoolean("keyboard_onscreen_system", keyboardOnscreenSystem);
				// The text from describeMapping is what KeyMap.parse reads back in load.
				pref.setString("keyboard_mapping",          keyboardMapping.describeMapping());

				// Folders are saved as display paths and turned back into StorageFile objects by
				// AppContext.storage().file on load. The cast requires each StorageFile to also be
				// a PathLike.
				pref.setString("store_edit_content",        ((PathLike)storeEditContent).getDisplayName());
				pref.setString("store_edit_content_asset",  ((PathLike)storeEditContentAsset).getDisplayName());
				pref.setString("store_edit_translate",      ((PathLike)storeEditTranslate).getDisplayName());
				pref.setString("store_play",                ((PathLike)storePlay).getDisplayName());
				pref.setString("store_view_screen",         ((PathLike)storeViewScreen).getDisplayName());
				pref.setString("store_view_record",         ((PathLike)storeViewRecord).getDisplayName());

				pref.setBoolean("login_auto",               loginAuto);
				// login_meta is written only when true. load defaults it to false, so a missing
				// key and a false value read the same.
				if (loginMeta) {
					pref.setBoolean("login_meta",           loginMeta);
				}
				pref.setString("login_provider",            loginProvider != null ? loginProvider.getKey() : null);
				pref.setString("login_username",            loginUsername);
				// The password is stored as Base64 text of the bytes that Utf8Codec gives for the
				// string; load reverses both steps. A null password is written as null.
				pref.setString("login_password",            loginPassword != null ? Base64Util.encode(((BaseCodec)Utf8Codec.INSTANCE).decode(loginPassword)) : loginPassword);

				pref.setBoolean("notify_ask",               notifyAsk);
				pref.setInt("notify_col",                   notifyColumn);

				pref.setBoolean("camera_nub",               cameraNub);

				// Four player-name slots. i < 9 always holds here, so the keys run from
				// username_01 to username_04; the else branch is reached only if there were more
				// than nine slots.
				for (int i = 0; i < 4; i++) {
					if (i < 9) {
						pref.setString("username_0" + (i + 1), usernames.get(i));
					} else {
						pref.setString("username_"  + (i + 1), usernames.get(i));
					}
				}

				pref.setString("identify",               identify);

				// Tutorial keys are zero-padded below ten: index 0 gives tutorial_done_01 and
				// index 9 gives tutorial_done_10. tutorialDone must hold getTutorialCount entries,
				// as load builds it.
				for (int i = 0; i < getTutorialCount(); i++) {
					if (i < 9) {
						pref.setBoolean("tutorial_done_0" + (i + 1), tutorialDone.get(i));
					} else {
						pref.setBoolean("tutorial_done_"  + (i + 1), tutorialDone.get(i));
					}
				}

				pref.setBoolean("tutor_hints", tutorHints);

				pref.setLong("join_filer_span_slow", joinFilerSpanSlow);
				pref.setLong("join_filer_span_fast", joinFilerSpanFast);
				pref.setLong("join_filer_turn_slow", joinFilerTurnSlow);
				pref.setLong("join_filer_turn_fast", joinFilerTurnFast);

				pref.setBoolean("join_filer_lock_slow", joinFilerLockSlow);
				pref.setBoolean("join_filer_lock_fast", joinFilerLockFast);
				pref.setBoolean("join_filer_lock_hint", joinFilerLockHint);

				pref.setInt("join_filer_clan_slow", joinFilerClanSlow);
				pref.setInt("join_filer_clan_fast", joinFilerClanFast);

				pref.setInt("join_filer_rate_slow", joinFilerRateSlow);
				pref.setInt("join_filer_rate_fast", joinFilerRateFast);

				pref.setInt("join_filer_type_slow", joinFilerTypeSlow);
				pref.setInt("join_filer_type_fast", joinFilerTypeFast);

				// Subclass keys go into the same store before the single write to file.
				store(pref);

				pref.save(file);
			} catch (final Exception e) {
				Logs.error("Cannot save \"" + file + "\".", e);
			}
		}
	}

	/**
	 * Undoes the registration applyToPlatform made. Clearing sizeListener lets a later
	 * applyToPlatform register again; displayController itself is kept.
	 */
	@Override
	public void dispose() {
		if (displayController != null) {
			if (sizeListener != null) {
				displayController.removeSizeListener(sizeListener);
				sizeListener = null;
			}
		}
	}

	/**
	 * Pushes current values to the running app in order: default locale, sound and music group
	 * volumes, optional display scale, keyboard flags, bidi direction and cursor flag, then the
	 * window mode, and last the size listener.
	 */
	@Override
	public final void applyToPlatform() {
		AppLocale.setDefault(getLocale());

		AppContext.getGraphics().sound().setGroupVolume(getSoundVolume());
		AppContext.getGraphics().music().setGroupVolume(getMusicVolume());
		// scaling is a percentage: a stored 150 gives a FactorScaler of 1.5f, and 100 gives 1.0f.
		if (isScalingEnabled()) {
			((DisplayController)AppContext.displays().current()).setScale(new FactorScaler(getCount() / 100.0f));
		}
		Keyboard.KeyboardFlags.setEnabledFirst(isOnscreenKeyboard());
		Keyboard.KeyboardFlags.setEnabledSecond(isSystemKeyboard());

		BidiDirection.DirectionSettings.setCurrent(getBidiDirection());
		TextEditor.GlobalFlag.setEnabled(getBidiCursor());

		// With fullscreen at startup, the saved mode is looked up by name; when no mode matches,
		// the display leaves fullscreen instead. Failures are logged so the listener setup below
		// still runs.
		if (isFullScreenAtStartup()) {
			try {
				final DisplayController controller = (DisplayController)AppContext.displays().current();

				final SizeInfo restoreMode = controller.getModeByName(getDisplayModeName());
				if (restoreMode != null) {
					controller.setMode(restoreMode);
				} else {
					controller.exitFullScreen();
				}
			} catch (Exception e) {
				Logs.error("Error during auto-fullscreen.", e);
			}
		} else {
			// Windowed restore only sets the size, on a later frame through WindowResizer. It
			// happens only when the display is resizable and both saved dimensions are positive,
			// so the default 0 size skips it. The saved x and y are not used on this path.
			if (isRememberWindowPosition()) {
				if (((DisplayController)AppContext.displays().current()).isResizable()) {
					final int w = getWindowedW();
					final int h = getWindowedH();
					if ((w > 0) && (h > 0)) {
						AppContext.platform().postFrame(new WindowResizer(this, w, h));
					}
				}
			}
		}

		// The listener is registered once per instance: while sizeListener is non-null this block
		// is skipped, so repeated calls do not stack listeners. It is created only for a resizable
		// current display, and the controller is kept so dispose removes the listener from the
		// same one.
		if (sizeListener == null) {
			displayController = AppContext.displays().current();
			if (displayController != null) {
				if (displayController.isResizable()) {
					sizeListener = new BoundsForwarder(this);
					displayController.addSizeListener(sizeListener);
				} else {
					sizeListener = null;
				}
			} else {
				sizeListener = null;
			}
		}
	}

	@Override
	public final String getName() {
		return loginUsername;
	}

	@Override
	public final void setName(String name) {
		if (!Equality.equal(name, fullscreen)) {
			fullscreen = name;
			save();
		}
	}

	/**
	 * The store-folder setters save on every call, with no change check.
	 */
	@Override
	public final void setStoreViewScreen(StorageFile store) {
		this.storeViewScreen = store;
		save();
	}

	@Override
	public final void setStoreViewRecord(StorageFile store) {
		this.storeViewRecord = store;
		save();
	}

	@Override
	public final boolean isAutoLogin() {
		return loginAuto;
	}

	/**
	 * Whether the menus hide the login and its tutorial selection: once every tutorial is done, or
	 * the selection was dismissed without "ask later" (IgnoreTutorialAction).
	 */
	@Override
	public final boolean isLoginHidden() {
		return isTutorialDone();
	}

	@Override
	public final void setFullscreenAuto(boolean fullscreen) {
		if (fullscreen != this.fullscreenAuto) {
			this.fullscreenAuto = fullscreen;
			save();
		}
	}

	@Override
	public final void setLoginAuto(boolean login) {
		if (login != loginAuto) {
			loginAuto = login;
			save();
		}
	}

	@Override
	public final String getLoginPassword() {
		return loginPassword;
	}

	@Override
	public final void setLoginMeta(boolean meta) {
		if (meta != loginMeta) {
			loginMeta = meta;
			save();
		}
	}

	/**
	 * Indexes 4 and above give null; a negative index reaches List.get and throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public final String getPlayerName(int i) {
		return (i < 4) ? usernames.get(i) : null;
	}

	/**
	 * No range check: i must lie in 0..getTutorialCount()-1, the size load gave tutorialDone.
	 */
	@Override
	public final boolean isStepDone(int i) {
		return tutorialDone.get(i);
	}

	@Override
	public final void setTranslators(TranslatorChain value) {
		translate = value;
		save();
	}

	@Override
	public final void setDaemonColor(int notifyCol) {
		if (notifyColumn != notifyCol) {
			notifyColumn = notifyCol;
			save();
		}
	}

	/**
	 * Indexes 4 and above are ignored with no save.
	 */
	@Override
	public final void setLabel(int i, String username) {
		if (i < 4) {
			if (!Equality.equal(username, usernames.get(i))) {
				usernames.set(i, username);
				save();
			}
		}
	}

	@Override
	public final void setLoginUsername(String username) {
		if (!Equality.equal(loginUsername, username)) {
			loginUsername = username;
			save();
		}
	}

	@Override
	public final void setLoginPassword(String password) {
		if (!Equality.equal(loginPassword, password)) {
			loginPassword = password;
			save();
		}
	}

	@Override
	public final void setLoginProvider(Market provider) {
		if (loginProvider != provider) {
			loginProvider = provider;
			save();
		}
	}

	/**
	 * Saves once for each index that changes; the bulk overload further down calls this in a loop.
	 */
	@Override
	public final void setTutorialDone(int i, boolean state) {
		if (tutorialDone.get(i) != state) {
			tutorialDone.set(i, state);
			save();
		}
	}

	@Override
	public final void setJoinFilerSpan(boolean slowModem, long value) {
		if (slowModem) {
			if (joinFilerSpanSlow != value) {
				joinFilerSpanSlow = value;
				save();
			}
		} else {
			if (joinFilerSpanFast != value) {
				joinFilerSpanFast = value;
				save();
			}
		}
	}

	@Override
	public final void setJoinFilerTurn(boolean slowModem, long value) {
		if (slowModem) {
			if (joinFilerTurnSlow != value) {
				joinFilerTurnSlow = value;
				save();
			}
		} else {
			if (joinFilerTurnFast != value) {
				joinFilerTurnFast = value;
				save();
			}
		}
	}

	@Override
	public final void setJoinFilerClan(boolean slowModem, int value) {
		if (slowModem) {
			if (joinFilerClanSlow != value) {
				joinFilerClanSlow = value;
				save();
			}
		} else {
			if (joinFilerClanFast != value) {
				joinFilerClanFast = value;
				save();
			}
		}
	}

	@Override
	public final void setJoinFilerType(boolean slowModem, int value) {
		if (slowModem) {
			if (joinFilerTypeSlow != value) {
				joinFilerTypeSlow = value;
				save();
			}
		} else {
			if (joinFilerTypeFast != value) {
				joinFilerTypeFast = value;
				save();
			}
		}
	}

	@Override
	public final void setJoinFilerRate(boolean slowModem, int value) {
		if (slowModem) {
			if (joinFilerRateSlow != value) {
				joinFilerRateSlow = value;
				save();
			}
		} else {
			if (joinFilerRateFast != value) {
				joinFilerRateFast = value;
				save();
			}
		}
	}

	/**
	 * Writes the lock pair that isPasswordProtected reads.
	 */
	@Override
	public final void setRanked(boolean slowModem, boolean value) {
		if (slowModem) {
			if (joinFilerLockSlow != value) {
				joinFilerLockSlow = value;
				save();
			}
		} else {
			if (joinFilerLockFast != value) {
				joinFilerLockFast = value;
				save();
			}
		}
	}

	@Override
	public final void setBidiOverride(BidiDirection value) {
		if (value != bidiInput) {
			bidiInput = value;
			save();
		}
	}

	@Override
	public final void setTextOverride(Boolean value) {
		if (value != bidiInputCursor) {
			bidiInputCursor = value;
			save();
		}
	}

	/**
	 * As in load, the display receives the new type through registerBlindness before the field
	 * changes.
	 */
	@Override
	public final void setBlindness(ColorBlindType blindness) {
		if (blindness != this.blindness) {
			registerBlindness(blindness);
			this.blindness = blindness;
			save();
		}
	}

	@Override
	public final void setStoreEditContent(StorageFile path) {
		storeEditContent = path;
		save();
	}

	@Override
	public final void setStoreEditContentAsset(StorageFile path) {
		storeEditContentAsset = path;
		save();
	}

	@Override
	public final void setStoreEditTranslate(StorageFile path) {
		storeEditTranslate = path;
		save();
	}

	@Override
	public final void setStorePlay(StorageFile path) {
		storePlay = path;
		save();
	}

	@Override
	public final void setScalingEnabled(boolean scalingEnabled) {
		if (scalingEnabled != this.scalingEnabled) {
			this.scalingEnabled = scalingEnabled;
			save();
		}
	}

	/**
	 * Only stores the percentage; the scale factor is applied by applyToPlatform.
	 */
	@Override
	public final void setScalePercent(int scaling) {
		if (scaling != this.scaling) {
			this.scaling = scaling;
			save();
		}
	}

	/**
	 * Compares frame rates rather than objects, so a new FrameThrottle with the same fps is not
	 * stored.
	 */
	@Override
	public final void setTargetFps(FrameThrottle targetFps) {
		if (this.targetFps.getFps() != targetFps.getFps()) {
			this.targetFps = targetFps;
			save();
		}
	}

	@Override
	public final void setWindowRemember(boolean windowRemember) {
		if (windowRemember != this.windowRemember) {
			this.windowRemember = windowRemember;
			save();
		}
	}

	/**
	 * Saves once for all four values when any of them differs.
	 */
	public final void setWindow(int windowedX, int windowedY, int windowedW, int windowedH) {
		if (windowedX != this.windowedX || windowedY != this.windowedY || windowedW != this.windowedW || windowedH != this.windowedH) {
			this.windowedX = windowedX;
			this.windowedY = windowedY;
			this.windowedW = windowedW;
			this.windowedH = windowedH;
			save();
		}
	}

	@Override
	public final void setLanguageI18na(boolean languageI18na) {
		if (languageI18na != this.languageI18na) {
			this.languageI18na = languageI18na;
			save();
		}
	}

	/**
	 * The value is clamped into 0..1 before it is stored: 1.5 is kept as 1.0 and -0.2 as 0.0. Only
	 * applyToPlatform pushes sound and music volumes to the audio groups.
	 */
	@Override
	public final void setEffectsVolume(float soundVolume) {
		if (soundVolume != this.soundVolume) {
			this.soundVolume = MathUtils.clamp(soundVolume, 0, 1);
			save();
		}
	}

	@Override
	public final void setAmbientVolume(float ambientVolume) {
		if (ambientVolume != this.ambientVolume) {
			this.ambientVolume = MathUtils.clamp(ambientVolume, 0, 1);
			save();
		}
	}

	@Override
	public final void setMusicVolume(float musicVolume) {
		if (musicVolume != this.musicVolume) {
			this.musicVolume = MathUtils.clamp(musicVolume, 0, 1);
			save();
		}
	}

	@Override
	public final void setScrollMouseEdge(boolean onOff) {
		if (onOff != this.scrollMouseEdge) {
			this.scrollMouseEdge = onOff;
			save();
		}
	}

	@Override
	public final void setTouchMode(boolean onOff) {
		if (onOff != this.touchMode) {
			this.touchMode = onOff;
			save();
		}
	}

	@Override
	public final void setOnscreenKeyboard(boolean onOff) {
		if (onOff != this.keyboardOnscreen) {
			this.keyboardOnscreen = onOff;
			save();
		}
	}

	@Override
	public final void setSystemKeyboard(boolean onOff) {
		if (onOff != this.keyboardOnscreenSystem) {
			this.keyboardOnscreenSystem = onOff;
			save();
		}
	}

	@Override
	public final void setVibrationEnabled(boolean onOff) {
		if (onOff != this.vibration) {
			this.vibration = onOff;
			save();
		}
	}

	@Override
	public final void setRevealChatForActivate(boolean on) {
		if (on != this.revealChatForActivate) {
			this.revealChatForActivate = on;
			save();
		}
	}

	@Override
	public final void setRenderEyeCandy(boolean renderEyeCandy) {
		if (renderEyeCandy != this.renderEyeCandy) {
			this.renderEyeCandy = renderEyeCandy;
			save();
		}
	}

	@Override
	public final void setRenderFps(boolean renderFps) {
		if (renderFps != this.renderFps) {
			this.renderFps = renderFps;
			save();
		}
	}

	@Override
	public final void setRenderMem(boolean renderMem) {
		if (renderMem != this.renderMem) {
			this.renderMem = renderMem;
			save();
		}
	}

	@Override
	public final void setRenderAwardPopup(boolean renderAwardPopup) {
		if (renderAwardPopup != this.renderAwardPopup) {
			this.renderAwardPopup = renderAwardPopup;
			save();
		}
	}

	@Override
	public final void setCameraNub(boolean cameraNub) {
		if (this.cameraNub != cameraNub) {
			this.cameraNub = cameraNub;
			save();
		}
	}

	@Override
	public final void setHintsEnabled(boolean tutor) {
		if (this.tutorHints != tutor) {
			this.tutorHints = tutor;
			save();
		}
	}

	/**
	 * Each index that changes saves through the single-index setter, and the final save writes the
	 * file once more even when nothing changed.
	 */
	@Override
	public final void setTutorialDone(boolean state) {
		for (int i = 0; i < getTutorialCount(); i++) {
			setTutorialDone(i, state);
		}
		save();
	}

	/**
	 * RotaEntry receives the new choice before the field records it.
	 */
	@Override
	public void setBinaryNetIo(boolean binary) {
		if (binary != binaryNetIo) {
			applyBinaryNetIo(binary);
			binaryNetIo = binary;
			save();
		}
	}

	/**
	 * The field must change before applyNetIoChoice, which reads secureNetIo and can still hand
	 * RotaEntry false for a matching manual proxy.
	 */
	@Override
	public void setSecureNetIo(boolean secure) {
		if (secure != secureNetIo) {
			secureNetIo = secure;
			applyNetIoChoice();
			save();
		}
	}

	/**
	 * The proxy-mode switches share one order: apply the mode to the platform, record proxyChoice,
	 * recompute the secure flag, save. The stored proxy is kept and still saved.
	 */
	@Override
	public void useDirectConnection() {
		ProxyMode direct = ProxyMode.PROXY_NONE;
		if (proxyChoice != direct) {
			applyProxyMode(direct);
			proxyChoice = direct;
			applyNetIoChoice();
			save();
		}
	}

	@Override
	public void useSystemProxy() {
		ProxyMode system = ProxyMode.UNDEFINED;
		if (proxyChoice != system) {
			applyProxyMode(system);
			proxyChoice = system;
			applyNetIoChoice();
			save();
		}
	}

	@Override
	public void useAutoProxy() {
		ProxyMode auto = ProxyMode.PROXY_AUTO;
		if (proxyChoice != auto) {
			applyProxyMode(auto);
			proxyChoice = auto;
			applyNetIoChoice();
			save();
		}
	}

	/**
	 * Runs when leaving another mode or when the proxy differs. proxy is assigned first because
	 * the PROXY branch of applyProxyMode passes this.proxy to the platform.
	 */
	@Override
	public void setProxy(Proxy2 proxy) {
		if (proxyChoice != ProxyMode.PROXY || !Equality.equal(proxy, this.proxy)) {
			this.proxy = proxy;
			ProxyMode manual = ProxyMode.PROXY;
			applyProxyMode(manual);
			proxyChoice = manual;
			applyNetIoChoice();
			save();
		}
	}

	/**
	 * Maps each mode to one platform call and returns the mode unchanged, so load can apply it and
	 * then assign it; a mode not listed is only logged.
	 */
	public final ProxyMode applyProxyMode(ProxyMode mode) {
		switch (mode) {
			case PROXY_NONE:
				AppContext.platform().refresh();
				break;
			case UNDEFINED:
				AppContext.platform().clearSelection();
				break;
			case PROXY_AUTO:
				AppContext.platform().focus();
				break;
			case PROXY:
				AppContext.platform().setProxy(proxy);
				break;
			default:
				Logs.error("Invalid proxy choice: " + proxyChoice);
				break;
		}
		return mode;
	}

	/**
	 * Looks the action up in the same KeyMap that load installed as the current map through
	 * KeyMapHolder.
	 */
	@Override
	public KeyCode getKeyMapping(KeyCode action) {
		return keyboardMapping.lookup(action);
	}

	@Override
	public void setKeyMapping(KeyCode action, KeyCode mapped) {
		// Compares the new code with the bound one by reference, then binds it on that shared map
		// and saves.
		if (mapped != keyboardMapping.lookup(action)) {
			keyboardMapping.bind(action, mapped);
			save();
		}
	}

	/**
	 * Starts loading without blocking and returns the holder at once; the callbacks attached to a
	 * new root loader receive the instance, file, locales, holder and the caller's loaded
	 * callback. The file is cnf_user.pref in storage, or null when the config storage type is
	 * unavailable.
	 */
	public static <E extends Preferences2> Holder<E> loadPreferences(final Callback<E> loaded, final Preferences2 prefs) {
		final Holder<E>            holder   = new Holder<E>();

		final StorageFile          file = AppContext.storage().isAvailable(StorageFile.StorageType.STORE_CONF) ?
		                                  AppContext.storage().peek("cnf_user.pref") :
		                                  null;
		final RootLoader           load = RootLoader.createRoot();

		final AppLocale[]            locales = MessageBundle.localesOf(AppContext.storage().peek(""));

		// A failing existence check is logged and treated as no file, so loading falls back to
		// defaults.
		boolean                      have = false;
		try {
			have = (file != null) && ((FileItem)file).exists();
		} catch (final Exception e) {
			Logs.warn("Error checking for file.", e);
		}
		if (have) {
			// Load from filesystem.
			final Holder<Settings2> ticket = Settings2.loadAsync(((Loader2)load).toCallback(), file);
			// The settings are read asynchronously into ticket, and PreferencesLoader is attached
			// to run when the root loader is done.
			load.attachCallDone(new PreferencesLoader(prefs, file, locales, ticket, holder, loaded));
		} else {
			// No stored file: start from defaults.
			load.attachCallDone(new PreferencesWaiter(prefs, file, locales, holder, loaded));
		}

		return holder;
	}

	/**
	 * touchMode becomes the default that load uses when no touch_mode key was stored.
	 */
	protected Preferences2(final boolean touchMode) {
		this.touchModeDefault       = touchMode;
	}

	/**
	 * Loads config params.
	 */
	public static void loadInto(Preferences2 conf, StorageFile file,
	                             AppLocale[] locales, Settings2 pref) {
		conf.load(file, locales, pref);
	}


	/**
	 * Sets file, so save writes nothing until this has run. A null pref becomes an empty
	 * Settings2, so every getter returns its default. Locale, i18n debug flag, color blindness,
	 * network and proxy mode, and the key map take effect on the platform as they are read. The
	 * subclass hook load(pref) runs last, after every base field is set.
	 */
	public final void load(StorageFile file, AppLocale[] locales, Settings2 pref) {
		this.file   = file;

		this.locales = locales;

		if (pref == null) {
			pref = new Settings2();
		}

		// The creation time carries over from the store; only a store without the key gets the
		// current time.
		created = pref.getValue("created", DateFormatter.now());

		final AppLocale locale = AppLocale.parse(pref.getString("language"));
		applyLocale(locale);
		this.locale = locale;
		languageI18na        = pref.getBoolean("language_i18na", false);
		MessageBundle2.Settings2.setDebug(languageI18na);
		try {
			// A translate blob that cannot be parsed is logged and dropped to null, so the load
			// still finishes.
			translate = pref.contains("translate") ? TranslatorChain.serializer.readValue(pref.getBytes("translate")) : null;
		} catch (final Exception e) {
			Logs.warn("Error parsing translate parameter.", e);
			translate = null;
		}
		translateTarget      = AppLocale.parse(pref.getString("translate_target", (String)null));
		bidiInput            = BidiDirection.fromCode(pref.getString("bidi_input", (String)null));
		bidiInputCursor      = pref.getBoolean("bidi_input_cursor", (Boolean)null);
		final ColorBlindType blindness = ColorBlindType.fromName(pref.getString("blindness"));
		registerBlindness(blindness);
		this.blindness = blindness;
		scalingEnabled       = pref.getBoolean("scaling_enabled", false);
		scaling              = pref.getInt("scaling", 100);
		fullscreen           = pref.getString("fullscreen", (String)null);
		fullscreenAuto       = pref.getBoolean("fullscreen_auto", false);
		// With no saved value the limit is Integer.MAX_VALUE on configs that report high refresh,
		// and 30 otherwise.
		targetFps            = new FrameThrottle(pref.getInt("target_fps",
		                                                   AppContext.platform().getAppConfig().hasHighRefresh() ?
		                                                                  Integer.MAX_VALUE :
		                                                                  30));
		windowRemember       = pref.getBoolean("window_remember", false);
		// Defaults are -1/-1 for position and 0/0 for size; the zero size keeps applyToPlatform
		// from resizing.
		windowedX            = pref.getInt("windowed_x", -1);
		windowedY            = pref.getInt("windowed_y", -1);
		windowedW            = pref.getInt("windowed_w", 0);
		windowedH            = pref.getInt("windowed_h", 0);
		vibration            = pref.getBoolean("vibration", true);
		revealChatForActivate= pref.getBoolean("reveal_chat_for_activate", true);

		renderAwardPopup     = pref.getBoolean("render_award_popup", true);
		renderEyeCandy       = pref.getBoolean("render_eye_candy",
		                                       AppContext.platform().getAppConfig().hasHighRefresh());
		// The fps and memory overlays default to the platform's debug flag.
		renderFps            = pref.getBoolean("render_fps", AppContext.platform().isDebug());
		renderMem            = pref.getBoolean("render_mem", AppContext.platform().isDebug());
		nationMarkersShown   = pref.getBoolean("render_nation_markers", false);
		bordersVisible       = pref.getBoolean("render_borders", false);

		// Network settings apply in dependency order: secure and binary flags first, then the
		// proxy, which the PROXY branch of applyProxyMode reads, then the mode, and
		// applyNetIoChoice last because it needs both proxyChoice and proxy.
		boolean secureNetIo = pref.getBoolean("net_io_secure", false);
		applySecureNetIo(secureNetIo);
		this.secureNetIo = secureNetIo;
		boolean binaryNetIo = pref.getBoolean("net_io_binary", true);
		applyBinaryNetIo(binaryNetIo);
		this.binaryNetIo = binaryNetIo;
		proxy               = Proxy2.parse(pref.getString("net_io_choice_proxy"));
		// With no saved key the mode falls back to PROXY_NONE.
		ProxyMode proxyChoice = ProxyMode.fromKey(pref.getString("net_io_choice", (String)null),
		                                          ProxyMode.PROXY_NONE);
		applyProxyMode(proxyChoice);
		this.proxyChoice = proxyChoice;
		applyNetIoChoice();

		soundVolume          = pref.getFloat("volume_sound", 1.0f);
		ambientVolume        = pref.getFloat("volume_sound_ambient", 1.0f);
		musicVolume          = pref.getFloat("volume_music", 0.80f);

		scrollMouseEdge      = pref.getBoolean("scroll_mouse_edge", true);
		touchMode            = pref.getBoolean("touch_mode", touchModeDefault);
		keyboardOnscreen     = pref.getBoolean("keyboard_onscreen", false);
		keyboardOnscreenSystem = pref.getBoolean("keyboard_onscreen_system", true);
		// An empty mapping string is parsed when none was saved. The parsed map becomes both the
		// global current map and this instance's keyboardMapping.
		KeyMap keyMap = KeyMap.parse(pref.getString("keyboard_mapping", ""));
		KeyMap.KeyMapHolder.setCurrent(keyMap);
		keyboardMapping = keyMap;

		// Folders default to the storage root prefix, or to its scn/ and rec/ subfolders for
		// screenshots and recordings.
		storeEditContent     = AppContext.storage().file(pref.getString("store_edit_content", storagePrefix()));
		storeEditContentAsset= AppContext.storage().file(pref.getString("store_edit_content_asset", storagePrefix()));
		storeEditTranslate   = AppContext.storage().file(pref.getString("store_edit_translate", storagePrefix()));
		storePlay            = AppContext.storage().file(pref.getString("store_play", storagePrefix()));
		storeViewScreen      = AppContext.storage().file(pref.getString("store_view_screen", ((PathLike)screenshotFolder()).getDisplayName()));
		storeViewRecord      = AppContext.storage().file(pref.getString("store_view_record", ((PathLike)recordFolder()).getDisplayName()));

		loginAuto            = pref.getBoolean("login_auto", AppContext.platform().getAppConfig().supportsAutoLogin());
		loginMeta            = pref.getBoolean("login_meta", false);
		loginProvider        = Market.fromKey(pref.getString("login_provider", (String)null));
		loginUsername        = pref.getString("login_username", (String)null);
		final String loginPasswordEncoded = pref.getString("login_password", (String)null);
		// If the Base64 or UTF-8 step throws, the password stays null.
		if (loginPasswordEncoded != null) {
			try {
				loginPassword = ((BaseCodec)Utf8Codec.INSTANCE).encode(Base64Util.decode(loginPasswordEncoded));
			} catch (Exception e) {
				loginPassword = null;
			}
		} else {
			loginPassword = null;
		}

		notifyAsk            = pref.getBoolean("notify_ask", true);
		notifyColumn         = pref.getInt("notify_col", NotifyDefaults.DEFAULT.getValue());

		cameraNub            = pref.getBoolean("camera_nub", true);

		// Rebuilt with exactly four entries, null for missing keys, so get and set on indexes 0..3
		// stay in range.
		usernames            = new ArrayList<String>(4);
		for (int i = 0; i < 4; i++) {
			if (i < 9) {
				usernames.add(pref.getString("username_0" + (i + 1), (String)null));
			} else {
				usernames.add(pref.getString("username_"  + (i + 1), (String)null));
			}
		}

		identify             = pref.getString("identify", (String)null);

		// save and isStepDone index this list up to getTutorialCount, so that count must not grow
		// after load.
		tutorialDone         = new ArrayList<Boolean>(getTutorialCount());
		for (int i = 0; i < getTutorialCount(); i++) {
			if (i < 9) {
				tutorialDone.add(pref.getBoolean("tutorial_done_0" + (i + 1), Boolean.FALSE));
			} else {
				tutorialDone.add(pref.getBoolean("tutorial_done_"  + (i + 1), Boolean.FALSE));
			}
		}
		tutorHints           = pref.getBoolean("tutor_hints", true);

		joinFilerSpanSlow    = pref.getLong("join_filer_span_slow", -1l);
		joinFilerSpanFast    = pref.getLong("join_filer_span_fast", -1l);
		joinFilerTurnSlow    = pref.getLong("join_filer_turn_slow", -1l);
		joinFilerTurnFast    = pref.getLong("join_filer_turn_fast", -1l);
		joinFilerLockSlow    = pref.getBoolean("join_filer_lock_slow", false);
		joinFilerLockFast    = pref.getBoolean("join_filer_lock_fast", false);
		joinFilerLockHint    = pref.getBoolean("join_filer_lock_hint", false);
		joinFilerClanSlow    = pref.getInt("join_filer_clan_slow", 0);
		joinFilerClanFast    = pref.getInt("join_filer_clan_fast", 0);
		joinFilerRateSlow    = pref.getInt("join_filer_rate_slow", 0);
		joinFilerRateFast    = pref.getInt("join_filer_rate_fast", 0);
		joinFilerTypeSlow    = pref.getInt("join_filer_type_slow", 0);
		joinFilerTypeFast    = pref.getInt("join_filer_type_fast", 0);

		// The subclass reads its own keys last, from the same store.
		load(pref);
	}

	/**
	 * Loads the subclass-specific preferences.
	 */
	public abstract void load(Settings2 pref);

	/**
	 * Stores the subclass-specific preferences.
	 */
	public abstract void store(Settings2 pref);

	/**
	 * The number of tutorials whose done flags are kept.
	 */
	public abstract int getTutorialCount();

	/**
	 * Built from storagePrefix: a root display name of data gives data/scn/ here and data/rec/ for
	 * recordings.
	 */
	@Override
	public final StorageFile screenshotFolder() {
		return AppContext.storage().file(storagePrefix() + "scn/");
	}

	public final StorageFile recordFolder() {
		return AppContext.storage().file(storagePrefix() + "rec/");
	}

	/**
	 * Adds a trailing slash only when it is missing: data gives data/, and data/ stays data/.
	 */
	public final String storagePrefix() {
		final String display = ((PathLike)AppContext.storage().file("")).getDisplayName();
		return display.endsWith("/") ? display : (display + "/");
	}

	/**
	 * Sends the type to the current display controller and returns it, for load's
	 * apply-then-assign pattern.
	 */
	public final ColorBlindType registerBlindness(ColorBlindType blindness) {
		((DisplayController)AppContext.displays().current()).setColorBlindType(blindness);
		return blindness;
	}

	/**
	 * Sets the AppLocale default; load and setLocale call it before they store the field.
	 */
	public final AppLocale applyLocale(AppLocale locale) {
		AppLocale.setDefault(locale);
		return locale;
	}

	/**
	 * The stored choice; applyNetIoChoice can still hand RotaEntry false instead.
	 */
	public boolean secureNetIo;

	public boolean binaryNetIo;
	public ProxyMode proxyChoice;
	public Proxy2 proxy;

	public float   soundVolume;
	public float   ambientVolume;
	public float   musicVolume;

	public boolean scrollMouseEdge;

	public boolean  touchMode;

	public boolean keyboardOnscreen;

	public boolean keyboardOnscreenSystem;

	/**
	 * load also installs this object as the global map, and setKeyMapping binds on this same
	 * object.
	 */
	public KeyMap keyboardMapping;

	public StorageFile storeEditContent;
	public StorageFile storeEditContentAsset;
	public StorageFile storeEditTranslate;
	public StorageFile storePlay;
	public StorageFile storeViewScreen;
	public StorageFile storeViewRecord;

	public boolean  loginAuto;
	public boolean  loginMeta;
	public Market   loginProvider;
	public String   loginUsername;
	/**
	 * Held as plain text in memory; save writes it Base64-encoded.
	 */
	public String   loginPassword;

	public boolean  notifyAsk;
	public int      notifyColumn;

	public boolean  cameraNub;

	/**
	 * Holds exactly four entries after load.
	 */
	public List<String>
	                 usernames;

	/**
	 * Null before load and when config storage is unavailable; save is a no-op while it is null.
	 */
	public StorageFile
	                 file;

	public long
	                 created;

	public AppLocale[]
	                 locales;

	public AppLocale  locale;
	public String   identify;
	/**
	 * One entry per tutorial index, from 0 to getTutorialCount()-1.
	 */
	public List<Boolean>
	                 tutorialDone;
	public boolean  tutorHints;

	public boolean languageI18na;
	public TranslatorChain
	                 translate;
	public AppLocale  translateTarget;

	public BidiDirection
	                 bidiInput;
	/**
	 * Null when no value was stored.
	 */
	public Boolean  bidiInputCursor;
	public ColorBlindType         blindness;
	public boolean  scalingEnabled;
	/**
	 * A percentage; 100 means a factor of 1.0.
	 */
	public int      scaling;
	/**
	 * Name of the display mode that applyToPlatform restores at a fullscreen startup.
	 */
	public String   fullscreen;
	public boolean  fullscreenAuto;
	public FrameThrottle targetFps;
	public boolean  windowRemember;
	/**
	 * -1 when not stored; applyToPlatform does not read it.
	 */
	public int      windowedX;
	public int      windowedY;
	public int      windowedW;
	public int      windowedH;
	public boolean  vibration;
	public boolean  revealChatForActivate;
	public boolean  renderAwardPopup;
	public boolean  renderEyeCandy;
	public boolean  renderFps;
	public boolean  renderMem;
	// TileRenderer's map options (kingdom identifiers, provincial borders), saved with the render options (off unless saved on).
	public boolean  nationMarkersShown;
	public boolean  bordersVisible;

	/**
	 * -1 when not stored.
	 */
	public long     joinFilerSpanSlow;
	public long     joinFilerSpanFast;
	public long     joinFilerTurnSlow;
	public long     joinFilerTurnFast;
	public boolean  joinFilerLockSlow;
	public boolean  joinFilerLockFast;
	// The lobby's hint at the password filter (friends' password protected games), saved with the join filters (off unless saved on).
	public boolean  joinFilerLockHint;
	public int      joinFilerClanSlow;
	public int      joinFilerClanFast;
	public int      joinFilerRateSlow;
	public int      joinFilerRateFast;
	public int      joinFilerTypeSlow;
	public int      joinFilerTypeFast;


	/**
	 * The controller the size listener was added to, kept so dispose removes it from the same one.
	 */
	public DisplayController
	                 displayController;

	public DisplayController.SizeListener
	                 sizeListener           = null;

	/**
	 * Default for touch_mode, fixed by the constructor.
	 */
	public final boolean
	                 touchModeDefault;
}
