/*
 * Builds a settings screen and wires each of its controls to a handler object. OptionsPage wraps a
 * panel, which the short constructor creates from `WidgetDefs.DEFAULT` using
 * `OptionsPanelBase.TYPE`. It installs a `LoginRelay` as the panel's callbacks and then has the
 * panel populate itself from the game context's `ViewSettings`. `OptionsPanel.populate` appends
 * section captions and rows to one `WeightedLinearLayout`, so the order of its `appendChild` calls
 * is the order on screen. Most controls take their initial state from the shared settings object,
 * and the same object is handed to their handlers.
 */
package app.login;

import app.DaemonConfig;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.notification.NotificationCenter;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.map.download.ViewSettings;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WidgetDefs;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.ui.menu2.TextCaption;
import app.ui.menu2.MarkupText;
import app.ui.menu2.PushButton;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.i18n.bundle.bidi.BidiDirection;
import app.locale.AppLocale;
import app.emoticon.FontFactory;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.ImageCell;
import app.map.vector.Glyph;
import app.crash.CrashReporter;
import app.distribution.DeviceType;
import app.layout.scale.ColorBlindType;
import net.elrara.ProxyMode;
import app.nav.AppContext;
import app.font.load.FallbackFonts;

public class OptionsPage extends ForwardingView {

	/**
	 * Casts whatever the default widget definitions create for `OptionsPanelBase.TYPE`. If that
	 * factory returns any other type, a `ClassCastException` is thrown before the page exists.
	 */
	public OptionsPage(GameContext gameContext, Widget parent) {
		this((OptionsPanelBase) WidgetDefs.DEFAULT.create(OptionsPanelBase.TYPE), gameContext, parent);
	}
	/**
	 * Stays null until `setListener` is called.
	 */
	public Listener listener;

	/**
	 * Returns the panel given to `super` in the main constructor, cast back from the host.
	 */
	public OptionsPanelBase getPanel() {
	 return (OptionsPanelBase)super.getHost();
	}

	/**
	 * `super(panel)` must run first so that `getPanel()` returns this panel. The relay is
	 * installed before `populate`, so the panel already holds its callbacks when its controls are
	 * built.
	 */
	public OptionsPage(OptionsPanelBase panel, GameContext gameContext, Widget parent) {
		super(panel);
		panel.setCallbacks(new LoginRelay(this));
		getPanel().populate(gameContext.getSettings(), parent);
	}

	/**
	 * Returns this page so that creation and listener setup can be chained.
	 */
	public OptionsPage setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public static interface Listener {
		void onAccept();

		void onDismiss();
	}

	/**
	 * `getType` is final, so every subclass reports `OptionsPanelBase.TYPE` and cannot substitute
	 * another type.
	 */
	public abstract static class OptionsPanelType implements TypeProvider {
		@Override // app.ui.widget.wrapper.defs.TypeProvider
		public final OptionType getType() {
			return OptionsPanelBase.TYPE;
		}
	}

	/**
	 * Subclasses must supply both `setCallbacks` and `populate`, which the page constructor calls
	 * in that order.
	 */
	public abstract static class OptionsPanelBase extends ForwardingView.Base {
		/**
		 * One shared instance, also used by the short `OptionsPage` constructor to create its
		 * panel.
		 */
		public static final OptionType TYPE = new ControlsTypeAFactory();

		public abstract void populate(ViewSettings viewSettings, Widget parent);

		public static interface PanelCallback {
			void onAccept();

			void onDismiss();
		}

		public OptionsPanelBase(FormContext type) {
			super(type);
		}

		public abstract void setCallbacks(PanelCallback panelCallback);
	}

	public static class OptionsPanel extends OptionsPanelBase {

		public OptionsPanel() {
			this(WidgetDefs.DEFAULT);
		}
		/**
		 * Null until `setCallbacks` runs.
		 */
		public PanelCallback callback;

		/**
		 * Layout that receives every row built in `populate` and is exposed through `getDelegate`.
		 */
		public WeightedLinearLayout content;

		public OptionsPanel(FormContext ctx) {
			super(ctx);
			this.content = new FrameRenderer(this,64);
		}

		@Override
		public void setCallbacks(PanelCallback callback) {

			this.callback = callback;
		}

		public Widget getDelegate() {
			return this.content;
		}

		/**
		 * With null settings, nothing is appended and the panel stays empty. Otherwise the rows
		 * are added in a fixed sequence: reset, language options, session view, system options,
		 * then debug options.
		 */
		@Override
		public void populate(ViewSettings viewSettings, Widget parent) {
			if (viewSettings != null) {
				final ViewSettings settings = viewSettings;
				WeightedLinearLayout content = this.content;
				ViewModel ctx = services();
				content.appendChild(LayoutFactory.createContainerOf(3));
				content.appendChild(new TextCaption(ctx.createCaptionLabel(), PhoneNumberFacade.normalize("ResetSettings[i18n]: Reset Settings")));
				// Its handler gets this panel and the settings object.
				Button reset = new Button(ctx.createClipper(), PhoneNumberFacade.normalize("Reset[i18n]: Reset"));
				reset.setState(ActivationState.ENABLED);

				reset.setListener(new ResetSettingsTask(this,settings));
				// The row uses the common pattern: an 8-unit spacer, a left-middle label, and the
				// control at a fixed width of 255. The pattern string has one character per child
				// passed, three here.
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("RestoreSettingsToDefault[i18n]: Restore Settings to Default"))), LayoutFactory.withFixedWidth(reset, 255)));
				content.appendChild(new TextCaption(ctx.createCaptionLabel(), PhoneNumberFacade.normalize("Language[i18n]: Language")));
				AppLocale curLang = settings.getLocale();
				AppLocale[] langs = settings.getLocales();
				// Capacity is one more than the locale count, to make room for the leading System
				// Default entry.
				Dropdown langBox = new Dropdown(ctx.createMenuBinder(), langs.length + 1);
				// Stays 0, which is System Default, when the current locale is null or matches
				// none of the listed locales.
				int selectedIndex = 0;

				langBox.setCallback(new LocaleChangeHandler(this,langBox, langs, settings));
				langBox.addItem("** " + PhoneNumberFacade.normalize("SystemDefault[i18n]: System Default"));
				// Item `i + 1` holds `langs[i]`. If the current locale equals `langs[2]`, then
				// `selectedIndex` becomes 3. With duplicate locales, the last match wins.
				for (int i = 0; i < langs.length; i++) {
					langBox.addItem(langs[i].getDisplayNameSelf());
					if (curLang != null) {
						if (curLang.equals(langs[i])) {
							selectedIndex = i + 1;
						}
					}
				}
				langBox.selectItem(selectedIndex);
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("Language[i18n]: Language"))), LayoutFactory.withFixedWidth(langBox, 255)));
				if (!(FallbackFonts.getFallbackFont() == null || FallbackFonts.getFallbackFont().isLimited())) {
					content.appendChild(LayoutFactory.createHorizontalStack("-.", LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(LayoutFactory.textBlock(LayoutFactory.uniformMargin(new MarkupText(ctx.warningStyle(), PhoneNumberHelper.format(PhoneNumberFacade.normalize("WARNINGLimitedFallbackFontETC[i18n]: {LINE}WARNING{/LINE}: Limited Fallback Font!"))), 8)), 255)));
				}
				// Checked state comes from `settings.isLanguageTrial()`.
				ToggleButton2 langTrial = new ToggleButton2(ctx.createSliderView());
				langTrial.setListener(new ExitTask(this,langTrial, settings));
				langTrial.setChecked(settings.isLanguageTrial());
				// A five-child row: spacer, label, help `PushButton`, 2-unit spacer, then the
				// toggle. This matches the five characters of the pattern string.
				content.appendChild(LayoutFactory.createHorizontalStack(".-...", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("LanguageTrial[i18n]: Language/Trial"))), LayoutFactory.leftMiddle(new PushButton(ctx.createDragController(), PhoneNumberFacade.normalize("LanguageTrialETC[i18n]: If enabled, translations automatically done via e.g. Google-Translate will also be shown. Please note that translations can be very bad at times."))), LayoutFactory.createContainerOf(2), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(langTrial), 255)));

				// The button is built with the settings. Its click handler `ProcessStartTask` also
				// receives them.
				Button translator = new TranslatorLabel(this,ctx.createClipper(),settings);
				translator.setListener(new ProcessStartTask(this,settings));
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("TranslatorAuto[i18n]: Translator (Auto)"))), LayoutFactory.withFixedWidth(translator, 255)));

				// Index 0 is LTR, 1 is Default and 2 is RTL. A null direction selects 1, LTR
				// selects 0, and any other non-null direction selects 2.
				ButtonGroup2 bidiInput = new ButtonGroup2();
				bidiInput.addItem(BidiDirection.LTR.getLabel());
				bidiInput.addItem(PhoneNumberFacade.normalize("Default[i18n]: Default"));
				bidiInput.addItem(BidiDirection.RTL.getLabel());
				bidiInput.setListener(new IndexListener(this,bidiInput, settings));
				if(settings.getBidiDirection() == null) {
					bidiInput.setSelectedIndex(1);
				} else if(settings.getBidiDirection() == BidiDirection.LTR) {
					bidiInput.setSelectedIndex(0);
				} else {
					bidiInput.setSelectedIndex(2);
				}
				content.appendChild(LayoutFactory.createHorizontalStack(".-...", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("BiDiInput[i18n]: BiDi Input"))), LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.normalize("BiDiInputSettingETC[i18n]: Defines the default input mode where LTR is 'left-2-right' and RTL is 'right-2-left'."))), LayoutFactory.createContainerOf(2), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(bidiInput), 255)));

				// Index 0 is ON, 1 is Default and 2 is OFF. A null setting selects 1, a value
				// identical to `Boolean.TRUE` selects 0, and anything else selects 2.
				ButtonGroup2 bidiCursor = new ButtonGroup2();
				bidiCursor.addItem(PhoneNumberFacade.normalize("ON[i18n]: ON"));
				bidiCursor.addItem(PhoneNumberFacade.normalize("Default[i18n]: Default"));
				bidiCursor.addItem(PhoneNumberFacade.normalize("OFF[i18n]: OFF"));
				bidiCursor.setListener(new BooleanListener(this,bidiCursor, settings));
				if(settings.getBidiCursor() == null) {
					bidiCursor.setSelectedIndex(1);
				} else if(settings.getBidiCursor() == Boolean.TRUE) {
					bidiCursor.setSelectedIndex(0);
				} else {
					bidiCursor.setSelectedIndex(2);
				}
				content.appendChild(LayoutFactory.createHorizontalStack(".-...", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("BiDiInputCursor[i18n]: BiDi Input Cursor"))), LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.normalize("BiDiInputCursorSettingETC[i18n]: Defines the input cursor where ON enables a bidirectional input cursor and OFF disables it."))), LayoutFactory.createContainerOf(2), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(bidiCursor), 255)));

				ToggleButton2 langKeys = new ToggleButton2(ctx.createSliderView());
				langKeys.setListener(new LocaleToggleTask(this,settings));
				// Checked state is read from the current app locale, not from the settings. It is
				// checked only when that locale equals `AppLocale.CO_DE`.
				langKeys.setChecked(AppLocale.CO_DE.equals(AppLocale.getCurrent()));
				content.appendChild(LayoutFactory.createHorizontalStack(".-...", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("TranslationKeys[i18n]: Translation Keys"))), LayoutFactory.leftMiddle(new PushButton(ctx.createDragController(), PhoneNumberFacade.normalize("TranslationKeysETC[i18n]: If you are a translator and enable this option, instead of the real texts, the translation keys are displayed in the interface."))), LayoutFactory.createContainerOf(2), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(langKeys), 255)));
				// This is the only place `parent` is used. It is passed, together with the
				// settings, into the appended `SessionCallbacks` view.
				SessionCallbacks sessionView = new SessionCallbacks(viewSettings, parent);
				content.appendChild(sessionView);

				content.appendChild(new TextCaption(ctx.createCaptionLabel(), PhoneNumberFacade.normalize("SystemOptions[i18n]: System Options")));
				ToggleButton2 autoLogin = new ToggleButton2(ctx.createSliderView());
				autoLogin.setListener(new SaveSettingsAction(this,settings,autoLogin));
				// Checked state comes from `settings.isAutoLogin()`.
				autoLogin.setChecked(settings.isAutoLogin());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("AutoLogin[i18n]: Auto-Login"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(autoLogin), 255)));

				// Both notification rows are added only while `TrayIconPanel.isRunning()` returns
				// true.
				if(TrayIconPanel.isRunning()) {
					content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("NotificationsStatusBar[i18n]: Notifications (Status Bar)"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new TrayIconPanel(NotificationCenter.getDefault())), 255)));
					// Capacity is one more than the color count, to make room for the trailing
					// disabled entry.
					Dropdown notifyColor = new Dropdown(ctx.createMenuBinder(), DaemonConfig.colors.length + 1);
					// Falls back to 0, the first color, when the stored ARGB matches no color.
					int color = 0;
					for (int i = 0; i < DaemonConfig.colors.length; i++) {
						notifyColor.addItem(PhoneNumberFacade.format("ColorX[i18n]: Color: {0}", new Object[]{DaemonConfig.colors[i].toString()}));
						if (settings.getNotificationColor() == DaemonConfig.colors[i].getArgb()) {
							color = i;
						}
					}
					notifyColor.addItem("** " + PhoneNumberFacade.normalize("disabled[i18n]: disabled"));
					// A stored color of 0 selects the last item, the disabled entry. With three
					// colors that is index 3. Otherwise the matched color index is selected.
					notifyColor.selectItem(settings.getNotificationColor() == 0 ? notifyColor.getItemCount() - 1 : color);
					notifyColor.setCallback(new DaemonConfigSaver(this,notifyColor, settings));
					content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("NotificationsLightColor[i18n]: Notifications: Light Color"))), LayoutFactory.withFixedWidth(notifyColor, 255)));
				}

				Dropdown colorBlind = new Dropdown(ctx.createMenuBinder(), ColorBlindType.getAll().length);
				// The handler receives the dropdown and settings. Item `i + 1` holds mode `i` of
				// `ColorBlindType.getAll()`.
				colorBlind.setCallback(new ItemSelectionListener(this,colorBlind, settings));
				colorBlind.addItem(PhoneNumberFacade.format("ColorBlindness[i18n]: Color Blindness: {0}", new Object[]{PhoneNumberFacade.normalize("NA[i18n]: N/A")}));
				for (int i = 0; i < ColorBlindType.getAll().length; i++) {
					colorBlind.addItem(PhoneNumberFacade.format("ColorBlindness[i18n]: Color Blindness: {0}", new Object[]{ColorBlindType.getAll()[i].toString()}));
				}
				ColorBlindType selectedMode = settings.getColorBlindness();
				// Index 0 is the "N/A" entry, so each mode is shifted by one. A null mode selects
				// 0, and a mode with ordinal 2 selects index 3. This works only while the order of
				// the ColorBlindType.getAll() items follows the enum ordinals.
				colorBlind.selectItem(selectedMode == null ? 0 : selectedMode.ordinal() + 1);
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("ColorCorrection[i18n]: Color Correction"))), LayoutFactory.withFixedWidth(colorBlind, 255)));

				ToggleButton2 showAchievements = new ToggleButton2(ctx.createSliderView());
				showAchievements.setListener(new CloseAction(this,settings,showAchievements));
				// Checked state comes from `settings.isPopupAchievements()`.
				showAchievements.setChecked(settings.isPopupAchievements());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("PopupAchievements[i18n]: Popup Achievements"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(showAchievements), 255)));

				// The row is added only when the device type is known.
				if (AppContext.getInstance().getDeviceType() != DeviceType.UNKNOWN) {
					ToggleButton2 rememberWindow = new ToggleButton2(ctx.createSliderView());
					rememberWindow.setListener(new ReloadAction(this,settings,rememberWindow));
					rememberWindow.setChecked(settings.isRememberWindowPosition());
					content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("RememberWindowPosition[i18n]: Remember Window Position"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(rememberWindow), 255)));
				}

				ToggleButton2 openChat = new ToggleButton2(ctx.createSliderView());
				openChat.setListener(new SyncAction2(this,settings,openChat));
				// Checked state comes from `settings.isOpenChat()`.
				openChat.setChecked(settings.isOpenChat());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("OpenChatWhenActivated[i18n]: Open Chat when Activated"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(openChat), 255)));
				// Everything from here to the end of `populate` falls under the Debug Options
				// caption.
				content.appendChild(new TextCaption(ctx.createCaptionLabel(), PhoneNumberFacade.normalize("DebugOptions[i18n]: Debug Options")));
				ToggleButton2 renderFps = new ToggleButton2(ctx.createSliderView());
				renderFps.setListener(new RenderFpsHandler(this,settings,renderFps));
				renderFps.setChecked(settings.isRenderFps());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("RenderFPS[i18n]: Render FPS"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(renderFps), 255)));

				ToggleButton2 renderMEM = new ToggleButton2(ctx.createSliderView());
				renderMEM.setListener(new RenderMemHandler(this,settings,renderMEM));
				renderMEM.setChecked(settings.isRenderMem());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("RenderMEM[i18n]: Render MEM"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(renderMEM), 255)));

				ToggleButton2 protocol = new ToggleButton2(ctx.createSliderView());
				protocol.setListener(new SettingsSyncTask(this,settings,protocol));
				// Checked state comes from `settings.isEnabled()`.
				protocol.setChecked(settings.isEnabled());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("NetworkIOSecure[i18n]: Network I/O: Secure"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(protocol), 255)));
				ToggleButton2 binaryIo = new ToggleButton2(ctx.createSliderView());
				binaryIo.setListener(new SetNameAction(this,settings,binaryIo));
				// Checked state comes from `settings.isBinaryIo()`.
				binaryIo.setChecked(settings.isBinaryIo());
				content.appendChild(LayoutFactory.createHorizontalStack(".-.", LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("NetworkIOBinary[i18n]: Network I/O: Binary"))), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(binaryIo), 255)));


				// Builds a 16 by 16 pencil-glyph icon cell for the proxy preferences button.
				FixedSizeWrapper prefIcon2 = FontFactory.createBorder(new ImageCell(Glyph.shapeFor('✏'), -3092272), 16, 16);

				Button prefs2 = new Button(ctx.createClipper());
				prefs2.addIcon(prefIcon2);
				prefs2.setIcon(FontFactory.getFont(prefIcon2));

				prefs2.setListener(new ProxyLoadTask(this,settings));

				// The button is highlighted when the proxy mode is `PROXY_NONE` and is plain
				// enabled for any other mode.
				prefs2.setState(settings.getProxyMode() == ProxyMode.PROXY_NONE ? ActivationState.ENABLED_HIGHLIGHTED : ActivationState.ENABLED);

				// Item `i` holds `ProxyMode.getAll()[i]`.
				Dropdown proxy = new Dropdown(ctx.createMenuBinder(), ProxyMode.getAll().length);
				for(int i = 0; i < ProxyMode.getAll().length; i++) {
					proxy.addItem(ProxyMode.getAll()[i].toString());
				}

				// Selection by ordinal assumes that `getAll()` lists modes in ordinal order. A
				// null proxy mode throws `NullPointerException` here.
				proxy.selectItem(settings.getProxyMode().ordinal());

				// The handler receives the preferences button as well as the dropdown and
				// settings.
				proxy.setCallback(new ProxyChoiceTask(this,proxy,settings,prefs2));

				// The proxy dropdown and its button share the 255-wide slot through an inner
				// two-child stack.
				content.appendChild(LayoutFactory.createHorizontalStack(
						".-.",
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("NetworkIOProxy[i18n]: Network I/O: Proxy")+" ("+PhoneNumberFacade.normalize("Beta[i18n]: Beta")+")")),
						LayoutFactory.withFixedWidth(LayoutFactory.createHorizontalStack("-.", proxy, prefs2), 255)
				));


				// This toggle is tied to `CrashReporter` rather than to the settings. It reads
				// `CrashReporter.getEnabled()`, and its handler gets only the panel and the
				// toggle.
				ToggleButton2 reporting = new ToggleButton2(ctx.createSliderView());
				reporting.setState(ActivationState.ENABLED);
				reporting.setListener(new ErrorReportingHandler(this,reporting));
				reporting.setChecked(CrashReporter.getEnabled());
				// The help text substitutes 8 for the seconds placeholder.
				content.appendChild(LayoutFactory.createHorizontalStack(
						".-...",
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(ctx.createAnimationPlayer(), PhoneNumberFacade.normalize("ErrorReporting[i18n]: Error Reporting"))),
						LayoutFactory.leftMiddle(new PushButton(ctx.createDragController(), PhoneNumberFacade.format("ErrorReportingXSecondsETC[i18n]: If enabled, pushing the top/left corner of the game's screen for {0} seconds will bring up a log file reporter. Works in cases where the screen is blocked. NOTE: this option has to be re-enabled every time the game is rebooted!",new Object[]{Integer.valueOf(8)}))), LayoutFactory.createContainerOf(2), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(reporting), 255)
				));
			}
		}
	}

}
