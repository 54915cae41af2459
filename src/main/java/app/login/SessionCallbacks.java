/*
 * Builds a settings form of labeled rows covering display scaling, fullscreen and display mode, a
 * frame-rate cap, sound and music volume, input toggles, key bindings and hint options, each
 * seeded from a ViewSettings object and wired to its own listener. SessionCallbacks is a
 * ForwardingView whose host is an OptionsPageBase. Its constructors obtain or receive that host
 * and then call populate, which forwards to the page. OptionsPage is the concrete page: it owns a
 * vertical group, fills it in populate and returns it from getDelegate. OptionsPageBase.TYPE is
 * the shared OptionType that the wrapping constructor passes to the default cache and that
 * OptionsPageDescriptor reports.
 */
package app.login;

import app.cache.report.HotseatType;
import app.distribution.DeviceType;
import app.feature.capture.DisplayController;
import app.hotkey.actions.KeyCode;
import app.layout.wrap.WeightedLinearLayout;
import app.map.download.ViewSettings;
import app.math.MathUtils;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.dialog2.SelectionPanel;
import app.ui.dialog2.SelectionPanel.SelectionPanelConfig;
import app.ui.dialog2.Slider;
import app.ui.dialog2.Slider.SliderPeerBase;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextCaption;
import app.ui.menu2.ToggleButton2;
import app.ui.state.StateStyles;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Factory;

/**
 * View wrapper around an OptionsPageBase host, where every constructor ends in the page's
 * populate; with an OptionsPage host, rows appear only once a non-null ViewSettings has been
 * passed.
 */
public class SessionCallbacks extends ForwardingView {
	public SessionCallbacks(ViewSettings defaultScaling, Widget additional) {
		// Asks the shared default cache to wrap OptionsPageBase.TYPE and casts the result; the
		// cast throws ClassCastException if the object returned for that type is not an
		// OptionsPageBase.
		this((OptionsPageBase) WrapperHost.defaultCache.wrap(OptionsPageBase.TYPE),
				defaultScaling, additional);
	}

	/**
	 * Forwards to the host page. For OptionsPage each call only appends rows to its layout and
	 * never removes earlier ones, so calling this after a constructor that already populated adds
	 * a second copy of the whole form.
	 */
	public void populate(ViewSettings defaultScaling, Widget additional) {
		getPage().populate(defaultScaling, additional);
	}

	/**
	 * The cast holds because every constructor here hands an OptionsPageBase to super.
	 */
	public OptionsPageBase getPage() {
		return (OptionsPageBase) super.getHost();
	}

	/**
	 * Passes null settings, so with an OptionsPage host populate returns at once and the page
	 * stays empty until populate is called with real settings.
	 */
	public SessionCallbacks(OptionsPageBase optionsDescriptor) {
		this(optionsDescriptor, null, null);
	}

	public SessionCallbacks(OptionsPageBase optionsDescriptor,
			ViewSettings defaultScaling, Widget additional) {
		super(optionsDescriptor);
		// populate must run after super, because getPage reads the host that super has just
		// stored.
		populate(defaultScaling, additional);
	}

	/**
	 * Page contract: subclasses build their content in populate; the constructor only hands the
	 * context to ForwardingWrapper.
	 */
	public abstract static class OptionsPageBase extends ForwardingWrapper {
		public abstract void populate(ViewSettings defaultScaling,
				Widget additional);

		/**
		 * One shared instance, created when the class loads; OptionsPageDescriptor.getType and the
		 * SessionCallbacks(ViewSettings, Widget) constructor both use this same object.
		 */
		public static final OptionType TYPE = new HotseatType();

		public OptionsPageBase(FormContext ctx) {
			super(ctx);
		}
	}

	public abstract static class OptionsPageDescriptor implements Factory {
		/**
		 * Final, so every descriptor subclass reports the same type object that SessionCallbacks
		 * passes to wrap.
		 */
		public final OptionType getType() {
			return OptionsPageBase.TYPE;
		}
	}

	public static class OptionsPage extends OptionsPageBase {
		/**
		 * Vertical group, created in the constructor with argument 32, to which populate appends
		 * every row and which getDelegate returns.
		 */
		public WeightedLinearLayout m_layout;

		public OptionsPage() {
			// Delegates to the FormContext constructor with the shared default cache, so m_layout
			// is created there as well.
			this(WrapperHost.defaultCache);
		}

		/**
		 * Fills m_layout in a fixed order: caption, scaling, optional fullscreen rows, FPS,
		 * volumes, optional touch and keyboard rows, key bindings, the remaining toggles and
		 * finally the extra widget. Each control is set from defaultScaling and given a listener
		 * that holds this page and the settings, and for toggles, sliders and most dropdowns the
		 * control itself.
		 */
		@Override
		public void populate(ViewSettings defaultScaling, Widget additional) {
			// Null settings produce an empty page; the one-argument SessionCallbacks constructor
			// takes this path.
			if (defaultScaling == null) {
				return;
			}
			m_layout.appendChild(new TextCaption(getContext().createCaptionLabel(),
					PhoneNumberFacade.normalize("GeneralOptions[i18n]: General Options")));

			final DisplayController dpy = ((DisplayController) AppContext.getInstance().getDisplay());
			final ToggleButton2 cbScale = new ToggleButton2(getContext().createSliderView());

			final Dropdown cbScaleValue = new Dropdown(getContext().createMenuBinder(),
					dpy.getModeCount());
			// Builds 36 entries, 25% to 200% in steps of 5, so an entry's index is (percent - 25)
			// / 5.
			for (int i = 25; i <= 200; i += 5) {
				cbScaleValue.addItem(
						PhoneNumberFacade.format("ScaleX[i18n]: Scale {0}%", Integer.valueOf(i)));
			}
			// Maps the stored percentage back to that index: 100 gives (100 - 25) / 5 = 15, the
			// 100% entry. Integer division truncates, so 102 also lands on 15.
			cbScaleValue.selectItem((defaultScaling.getCount() - 25) / 5);
			// The scale callback also receives cbScale, the toggle of the same row, so one
			// listener can reach both controls.
			cbScaleValue.setCallback(new ControlsUpdateTask(this,
					cbScaleValue, defaultScaling, cbScale));

			cbScale.setChecked(defaultScaling.isScalingEnabled());
			cbScale.setListener(new ApplyMusicStateAction(this,
					cbScale, defaultScaling));

			// Row pattern used throughout: an 8-wide spacer, the label aligned left-middle, and
			// the control in a box fixed at width 255 (0xFF and 255 are the same value). Here the
			// box holds the toggle and the scale dropdown side by side.
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("DisplayScaling[i18n]: Display Scaling"))),
					LayoutFactory.withFixedWidth(
							LayoutFactory.createHorizontalStack(".-", new Widget[] {
									LayoutFactory.leftMiddle(cbScale),
									cbScaleValue
							}), 0xFF) }));

			// The fullscreen-at-startup row is shown only when the platform reports a device type
			// other than UNKNOWN.
			if (AppContext.getPlatform().getDeviceType() != DeviceType.UNKNOWN) {
				// This row's device check goes through AppContext.getPlatform(), while the
				// touch-mode and scroll-at-edge rows ask AppContext.getInstance().
				ToggleButton2 cbFullscreenAtStartup = new ToggleButton2(getContext().createSliderView());
				cbFullscreenAtStartup.setListener(new ControlsListenerC(this,
						defaultScaling, cbFullscreenAtStartup));
				cbFullscreenAtStartup.setChecked(defaultScaling.isFullScreenAtStartup());
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("FullscreenAtStartup[i18n]: Fullscreen at Startup"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbFullscreenAtStartup), 255) }));
			}

			// UI for device display modes
			if (((DisplayController) AppContext.getInstance().getDisplay()).isFullScreenSupported()) {
				// Sized from the display's mode count; entries are added below in the display's
				// own mode order, so entry i is dpy.getMode(i).
				final Dropdown cbFullscreenModeSelection = new Dropdown(getContext().createMenuBinder(),
						null, dpy.getModeCount());

				// Records whether any mode label matched the stored display mode name.
				boolean hasSelection = false;
				for (int i = 0; i < dpy.getModeCount(); ++i) {
					cbFullscreenModeSelection.addItem(dpy.getMode(i).toString());
					// Every match calls selectItem, so with duplicate labels the last matching
					// mode stays selected. By the equals contract a null stored name matches
					// nothing.
					if (dpy.getMode(i).getLabel().equals(defaultScaling.getDisplayModeName())) {
						cbFullscreenModeSelection.selectItem(i);
						hasSelection = true;
					}
				}
				// With no match the first mode is selected, for example when the stored name is
				// carried by none of the current modes.
				if (!hasSelection) {
					cbFullscreenModeSelection.selectItem(0);
				}
				cbFullscreenModeSelection.setCallback(new RenderIconCallback(this,
						defaultScaling, dpy, cbFullscreenModeSelection));

				// Fullscreen toggle shown next to the display mode selection
				final ToggleButton2 cbFullscreen = new ToggleButton2(getContext().createSliderView());
				cbFullscreen.setRenderer(StateStyles.DEFAULT);
				// The checked state comes from the display's isWindowMode at build time, not from
				// defaultScaling.
				cbFullscreen
						.setChecked(((DisplayController) AppContext.getInstance().getDisplay()).isWindowMode());
				// MarkerListener receives both the display and the mode dropdown built above, not
				// the settings object.
				cbFullscreen.setListener(new MarkerListener(this,
						cbFullscreen, dpy, cbFullscreenModeSelection));

				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("DisplayFullscreen[i18n]: Display Fullscreen"))),
						LayoutFactory.withFixedWidth(
								LayoutFactory.createHorizontalStack(".-", new Widget[] {
										LayoutFactory.leftMiddle(cbFullscreen),
										cbFullscreenModeSelection
								}), 0xFF) }));
			}

			// UI for FPS Limit
			final Dropdown ddFpsLimit = new Dropdown(getContext().createMenuBinder(), 100);
			// the first entry stands for "unlimited"
			final int fpsOptions[] = { Integer.MAX_VALUE, 25, 30, 60 };

			// Index 0 is added and selected first, so it stays selected when the stored limit
			// matches none of the listed rates.
			ddFpsLimit.addItem(PhoneNumberFacade.normalize("Unlimited[i18n]: Unlimited"));
			ddFpsLimit.selectItem(0);
			// Starts at 1 because index 0 already holds the Unlimited entry, so Integer.MAX_VALUE
			// is never compared. A stored limit of 30 selects index 2; a limit of 45 leaves
			// Unlimited selected.
			for (int i = 1; i < fpsOptions.length; ++i) {
				final int fps = fpsOptions[i];
				ddFpsLimit.addItem(PhoneNumberFacade.format("XFPS[i18n]: {0} FPS", Integer.valueOf(fps)));
				if (fps == defaultScaling.getFpsLimit().getFps()) {
					ddFpsLimit.selectItem(i);
				}
			}
			// The dropdown index and the fpsOptions index describe the same entry, and LoginCheck
			// receives both the array and the dropdown.
			ddFpsLimit.setCallback(new LoginCheck(this,
					fpsOptions, ddFpsLimit, defaultScaling));

			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("RenderFPSCOLLimiter[i18n]: Target FPS"))),
					LayoutFactory.withFixedWidth(ddFpsLimit, 0xFF) }));

			// Each slider gets its own peer from resolve(SliderPeerBase.type).
			final Slider sliderFxVolume = new Slider((SliderPeerBase) resolve(SliderPeerBase.type));
			sliderFxVolume.setChangeListener(new VolumeSliderListener(
					this, defaultScaling, sliderFxVolume));
			// The stored volume is scaled by 100 before rounding to the slider's integer value,
			// e.g. 0.75f becomes 75.
			sliderFxVolume.setValue(MathUtils.roundToInt(defaultScaling.getSoundVolume() * 100f));
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("SoundFX[i18n]: Sound FX"))),
					LayoutFactory.withFixedWidth(sliderFxVolume, 0xFF) }));

			// The ambient-volume row exists only when the settings report isReady().
			if (defaultScaling.isReady()) {
				final Slider sliderFxVolumeAmbient = new Slider((SliderPeerBase) resolve(SliderPeerBase.type));
				sliderFxVolumeAmbient.setChangeListener(new VolumeUpdateListener(
						this, defaultScaling, sliderFxVolumeAmbient));
				sliderFxVolumeAmbient.setValue(MathUtils.roundToInt(defaultScaling.getAmbientVolume() * 100f));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("SoundFXAmbient[i18n]: Sound FX - Ambient"))),
						LayoutFactory.withFixedWidth(sliderFxVolumeAmbient, 0xFF) }));
			}

			final Slider sliderMusicVolume = new Slider((SliderPeerBase) resolve(SliderPeerBase.type));
			sliderMusicVolume.setChangeListener(new ScaleChangeListener(this,
					defaultScaling, sliderMusicVolume));
			// Same conversion by 100 as the sound slider, read from getMusicVolume.
			sliderMusicVolume.setValue(MathUtils.roundToInt(defaultScaling.getMusicVolume() * 100f));
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("Music[i18n]: Music"))),
					LayoutFactory.withFixedWidth(sliderMusicVolume, 0xFF) }));

			// UI for handheld devices
			if (AppContext.getInstance().getDeviceType() == DeviceType.MOBILE) {
				// Shown only for the MOBILE device type, like the scroll-at-edge row near the end.
				final ToggleButton2 cbTouchMode = new ToggleButton2(getContext().createSliderView());
				cbTouchMode.setListener(new ProfileSaveAction(this,
						defaultScaling, cbTouchMode));
				cbTouchMode.setChecked(defaultScaling.isTouchMode());
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("TouchMode[i18n]: Touch Mode"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbTouchMode), 255) }));
			}

			// The on-screen keyboard toggle appears only when the platform has an on-screen keyboard.
			if (AppContext.getInstance().getWriter() != null) {
				final ToggleButton2 cbOnscreenKeyboard = new ToggleButton2(getContext().createSliderView());
				cbOnscreenKeyboard.setListener(new ProfileSyncAction(this,
						defaultScaling, cbOnscreenKeyboard));
				cbOnscreenKeyboard.setChecked(defaultScaling.isOnscreenKeyboard());
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("OnscreenKeyboard[i18n]: Onscreen Keyboard"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbOnscreenKeyboard), 255) }));
			}
			// The system keyboard toggle depends on a separate system keyboard, so it can appear
			// without the profile-based rows or together with them.
			if (AppContext.getInstance().getActiveView() != null) {
				final ToggleButton2 cbSystemKeyboard = new ToggleButton2(getContext().createSliderView());
				cbSystemKeyboard.setListener(new ProfileLoadAction(this,
						defaultScaling, cbSystemKeyboard));
				cbSystemKeyboard.setChecked(defaultScaling.isSystemKeyboard());
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("OnscreenKeyboardSystem[i18n]: Onscreen Keyboard: System"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbSystemKeyboard), 255) }));
			}
			// All key binding rows depend on the same keyboard check as the on-screen keyboard
			// toggle.
			if (AppContext.getInstance().getWriter() != null) {
				// Every key panel resolves its configuration from SelectionPanelConfig.KEY and is
				// given a default KeyCode together with the settings object; each has its own
				// listener that holds only this page and the settings.
				final SelectionPanel pnlKeyMoveLeft = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlKeyMoveLeft.setKeyValue(KeyCode.A, defaultScaling);
				pnlKeyMoveLeft.setListener(new ResultHandler(this, defaultScaling));
				// Movement rows use a four-part inner stack: the key panel, an empty grid, a label
				// naming the alternative arrow key, and a 10-wide spacer.
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyMoveLeft[i18n]: Key: Move Left"))),
						LayoutFactory.withFixedWidth(
								LayoutFactory.createHorizontalStack(".-..", new Widget[] {
										LayoutFactory.leftMiddle(pnlKeyMoveLeft),
										LayoutFactory.createEmptyGrid(),
										LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
												PhoneNumberHelper.format(
														PhoneNumberFacade.normalize("otherwise[i18n]: otherwise") + ": "
																+ PhoneNumberHelper
																		.format(KeyCode.ARROW_LEFT)))),
										LayoutFactory.createContainerOf(10)
								}), 0xFF) }));
				// Same layout as the left row, with D and the right arrow.
				final SelectionPanel pnlKeyMoveRight = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlKeyMoveRight.setKeyValue(KeyCode.D, defaultScaling);
				pnlKeyMoveRight.setListener(new ErrorHandler(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyMoveRight[i18n]: Key: Move Right"))),
						LayoutFactory.withFixedWidth(
								LayoutFactory.createHorizontalStack(".-..", new Widget[] {
										LayoutFactory.leftMiddle(pnlKeyMoveRight),
										LayoutFactory.createEmptyGrid(),
										LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
												PhoneNumberHelper.format(
														PhoneNumberFacade.normalize("otherwise[i18n]: otherwise") + ": "
																+ PhoneNumberHelper
																		.format(KeyCode.ARROW_RIGHT)))),
										LayoutFactory.createContainerOf(10)
								}), 0xFF) }));
				// Same layout, with W and the up arrow.
				final SelectionPanel pnlKeyMoveUp = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlKeyMoveUp.setKeyValue(KeyCode.W, defaultScaling);
				pnlKeyMoveUp.setListener(new ProductUpdateListener(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyMoveUp[i18n]: Key: Move Up"))),
						LayoutFactory.withFixedWidth(
								LayoutFactory.createHorizontalStack(".-..", new Widget[] {
										LayoutFactory.leftMiddle(pnlKeyMoveUp),
										LayoutFactory.createEmptyGrid(),
										LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
												PhoneNumberHelper.format(
														PhoneNumberFacade.normalize("otherwise[i18n]: otherwise") + ": "
																+ PhoneNumberHelper
																		.format(KeyCode.ARROW_UP)))),
										LayoutFactory.createContainerOf(10)
								}), 0xFF) }));
				// Same layout, with S and the down arrow.
				final SelectionPanel pnlKeyMoveDown = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlKeyMoveDown.setKeyValue(KeyCode.S, defaultScaling);
				pnlKeyMoveDown.setListener(new ProductRemoveListener(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyMoveDown[i18n]: Key: Move Down"))),
						LayoutFactory.withFixedWidth(
								LayoutFactory.createHorizontalStack(".-..", new Widget[] {
										LayoutFactory.leftMiddle(pnlKeyMoveDown),
										LayoutFactory.createEmptyGrid(),
										LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
												PhoneNumberHelper.format(
														PhoneNumberFacade.normalize("otherwise[i18n]: otherwise") + ": "
																+ PhoneNumberHelper
																		.format(KeyCode.ARROW_DOWN)))),
										LayoutFactory.createContainerOf(10)
								}), 0xFF) }));

				// Zoom rows hold only the key panel, without an alternative-key label.
				final SelectionPanel pnlZoomIn = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlZoomIn.setKeyValue(KeyCode.I, defaultScaling);
				pnlZoomIn.setListener(new ControlsListenerD(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyZoomIn[i18n]: Key: Zoom In"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(pnlZoomIn), 0xFF) }));
				final SelectionPanel pnlZoomOut = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlZoomOut.setKeyValue(KeyCode.O, defaultScaling);
				pnlZoomOut.setListener(new ZoomOutKeyListener(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyZoomOut[i18n]: Key: Zoom Out"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(pnlZoomOut), 0xFF) }));
				final SelectionPanel pnlResetZoom = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlResetZoom.setKeyValue(KeyCode.P, defaultScaling);
				pnlResetZoom.setListener(new ControlsListenerE(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyResetZoom[i18n]: Key: Reset Zoom"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(pnlResetZoom), 0xFF) }));
				final SelectionPanel pnlZoomTrue = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlZoomTrue.setKeyValue(KeyCode.K, defaultScaling);
				pnlZoomTrue.setListener(new ControlsListenerF(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyMinZoom[i18n]: Key: Min. Zoom"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(pnlZoomTrue), 0xFF) }));
				final SelectionPanel pnlZoomUntrue = new SelectionPanel((SelectionPanelConfig) resolve(SelectionPanelConfig.KEY));
				pnlZoomUntrue.setKeyValue(KeyCode.L, defaultScaling);
				pnlZoomUntrue.setListener(new MaxZoomKeyListener(this, defaultScaling));
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("KeyMaxZoom[i18n]: Key: Max. Zoom"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(pnlZoomUntrue), 0xFF) }));
			}
			// The vibration, camera, eye-candy, tutorial and hint rows are added on every device;
			// only the scroll-at-edge row after them has a condition.
			final ToggleButton2 cbVibration = new ToggleButton2(getContext().createSliderView());
			cbVibration.setListener(new LogoutTask(this,
					defaultScaling, cbVibration));
			cbVibration.setChecked(defaultScaling.isVibrationEnabled());
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("DeviceVibrations[i18n]: Device Vibrations"))),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbVibration), 255) }));

			final ToggleButton2 cbCameraButton = new ToggleButton2(getContext().createSliderView());
			cbCameraButton.setListener(new LogoutTaskAlt(this,
					defaultScaling, cbCameraButton));
			cbCameraButton.setChecked(defaultScaling.isCameraButton());
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("CameraButton[i18n]: Camera Button"))),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbCameraButton), 255) }));

			final ToggleButton2 cbEyeCandy = new ToggleButton2(getContext().createSliderView());
			cbEyeCandy.setListener(new LogoutTaskB(this,
					defaultScaling, cbEyeCandy));
			cbEyeCandy.setChecked(defaultScaling.isEyeCandy());
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("RenderEyeCandy[i18n]: Render Eye-Candy"))),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbEyeCandy), 255) }));

			final ToggleButton2 cbShowTutorialDialog = new ToggleButton2(getContext().createSliderView());
			cbShowTutorialDialog.setListener(new SyncEnabledActionA(this,
					defaultScaling, cbShowTutorialDialog));
			// Inverted: the toggle is checked while isTutorialDone() is false.
			cbShowTutorialDialog.setChecked(!defaultScaling.isTutorialDone());
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("TutorialShowDialog[i18n]: Tutorial: Show Dialog"))),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbShowTutorialDialog), 255) }));

			final ToggleButton2 cbInterfaceHints = new ToggleButton2(getContext().createSliderView());
			cbInterfaceHints.setListener(new SyncVisibleAction(this,
					defaultScaling, cbInterfaceHints));
			cbInterfaceHints.setChecked(defaultScaling.isHintsEnabled());
			m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
					LayoutFactory.createContainerOf(8),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
							PhoneNumberFacade.normalize("TutorInterfaceHints[i18n]: Tutor: Interface Hints"))),
					LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbInterfaceHints), 255) }));

			// Same MOBILE check as the touch-mode row.
			if (AppContext.getInstance().getDeviceType() == DeviceType.MOBILE) {
				final ToggleButton2 cbScrollAtEdge = new ToggleButton2(getContext().createSliderView());
				cbScrollAtEdge.setListener(new SyncHighlightAction(this,
						defaultScaling, cbScrollAtEdge));
				cbScrollAtEdge.setChecked(defaultScaling.isScrollAtEdge());
				m_layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] {
						LayoutFactory.createContainerOf(8),
						LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
								PhoneNumberFacade.normalize("ScrollAtScreenEdge[i18n]: Scroll at Screen Edge"))),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cbScrollAtEdge), 255) }));
			}

			// The caller's widget, when given, always comes last, below every built row.
			if (additional != null) {
				m_layout.appendChild(additional);
			}
		}

		/**
		 * Returns the vertical group that populate fills; it is created in the constructor, so it
		 * is never null, even before populate runs.
		 */
		public Widget getDelegate() {
			return m_layout;
		}

		public OptionsPage(FormContext ctx) {
			super(ctx);
			// Created here rather than in populate, so populate can append to it and getDelegate
			// can return it at any time.
			m_layout = LayoutFactory.createVerticalGroup(32);
		}
	}
}
