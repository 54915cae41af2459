/*
 * Builds the user-interface skin from a folder of font, cursor, sound, image and settings files,
 * then registers one style object per component kind with the inherited factory. The static load
 * methods queue every file on one root loader and attach a FontBundleLoader to run once loading is
 * done; the constructor then scales the base font three ways, builds animated cursors when an
 * image exists, wraps sounds when effects volume exists, cuts the view strip into three meshes and
 * registers the styles. Accessor overrides hand these fields out under their factory names.
 * Holders share the skin through retain and release, and the last release frees the resources.
 */
package app.font.load;

import app.audio.sound.Sound2;
import app.cache.Settings2;
import app.feature.trigger.Triggered;
import font.bitmap.TextLayoutRenderer;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import app.view.core.Screen;
import app.ui.view.factory.ToastTypeFactory;
import app.ui.view.factory.TypeFactory;
import app.ui.scroll.PaddedLayout;
import app.ui.scroll.SpacingLayout;
import app.ui.scroll.SimpleLayout;
import app.ui.scroll.ContentLayout;
import app.ui.scroll.Scrollbar;
import app.ui.scroll.TabLayout;
import app.ui.scroll.FadingTextView;
import app.ui.view.factory.ToastView;
import app.ui.scroll.OrientedScrollbar;
import app.advice.label.AdviceLabel;
import app.advice.label.ButtonBarView;
import app.font.load.component.control.Bubble;
import app.advice.label.TextButton;
import app.font.load.component.control.CheckBox;
import app.advice.label.OptionMenuView;
import app.font.load.component.control.Divider;
import app.advice.label.TextBlock;
import app.advice.label.PopupMenuView;
import app.font.load.component.control.EmptyElement;
import app.advice.label.StyledInputUi;
import app.advice.label.InputFieldView;
import app.advice.label.KnobRenderer;
import app.advice.label.LabelView;
import app.advice.label.TextRenderer;
import app.advice.label.OptionMenu;
import app.advice.label.HintView;
import app.advice.label.SimpleTextElement;
import app.advice.label.TransitionTextElement;
import app.font.load.component.control.ProgressBar;
import app.font.load.component.control.RadioButton;
import app.advice.label.LinearPainter;
import app.advice.label.TextLabelLayout;
import app.advice.label.ButtonPainter;
import app.advice.label.TooltipRenderer;
import app.ui.dialog.layout.OptionPanelLayout;
import app.ui.dialog.layout.DialogView;
import app.ui.dialog.layout.AnchoredPopup;
import app.graphics.texture.Texture;
import app.image.Bitmap;
import app.input.Disposable;
import app.input.Mouse;
import app.loader2.Loader2;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.Resource;
import app.ui.layout2.TiledFill;

/**
 * GUI skin holding the fonts, cursors, sounds and textures of the user interface,
 * and registering the styles of all components with the view factory.
 *
 * <p>The skin is reference-counted: each {@link #release()} lowers the count, and the held
 * resources are released and the cursors disposed when the count reaches zero.</p>
 */
public class GuiSkin extends ViewFactory {

	/** Reference count, starting with the creator's reference. */
	public int refCount = 1;

	/**
	 * Set once by the constructor; isLocalized and supportsBlur both return its negation, so a
	 * headless skin reports false for both.
	 */
	public final boolean headless;

	/** Font scaled to 14. */
	public final TextLayout fontLarge;

	/** Font scaled to 12. */
	public final TextLayout fontMedium;

	/** Font scaled to 8. */
	public final TextLayout fontSmall;

	/**
	 * Returned by getDisabledDrawable. It stays null when no default cursor image was given, and
	 * release checks only this field before disposing all six cursors.
	 */
	public Disposable cursorDefault;

	/**
	 * Returned by getPressedDrawable; set together with the default cursor or not at all.
	 */
	public Disposable cursorWait;

	/**
	 * Returned by getForegroundDrawable; set together with the default cursor or not at all.
	 */
	public Disposable cursorText;

	/**
	 * Returned by getCheckedDrawable; set together with the default cursor or not at all.
	 */
	public Disposable cursorLink;

	/**
	 * Returned by getBackgroundDrawable; set together with the default cursor or not at all.
	 */
	public Disposable cursorMove;

	/**
	 * Returned by getNormalDrawable; set together with the default cursor or not at all.
	 */
	public Disposable cursorInfo;

	/**
	 * Returned by getEndMargin. It is null when no effects volume existed at construction, and
	 * release uses that null to skip all three sounds.
	 */
	public Sound2 soundPush;

	/**
	 * Returned by getTopMargin; wrapped together with the push sound or left null.
	 */
	public Sound2 soundSwap;

	/**
	 * Returned by getStartMargin; wrapped together with the push sound or left null.
	 */
	public Sound2 soundFail;

	/** Texture holding the three view images side by side. */
	public Texture viewport;

	/**
	 * Left third of the view texture, returned by getRightPadding.
	 */
	public Mesh viewFull;

	/**
	 * Middle third of the view texture, returned by getTopPadding.
	 */
	public Mesh viewLtr;

	/**
	 * Right third of the view texture, returned by getBottomPadding.
	 */
	public Mesh viewRtl;

	/**
	 * Source of aftFill; release frees it directly.
	 */
	public Texture aftTexture;

	/** Tiled fill of the aft texture. */
	public Mesh aftFill;

	/**
	 * Shared by the two scrollbar styles and the dropdown popup style, yet released once.
	 */
	public Texture scrollbarTexture;

	public Texture scrollbarSliderTexture;

	public Texture dialogCloseTexture;

	public Texture dialogIconsTexture;

	public Texture dialogInputTexture;

	public Texture dialogPlainTexture;

	public Texture panelTexture;

	/**
	 * Shared by the popup option menu, the anchored popup and the dropdown style, yet released
	 * once.
	 */
	public Texture popupTexture;

	public Texture popupMenuTexture;

	public Texture titleTexture;

	public Texture tabbedTexture;

	public Texture dividerTexture;

	public Texture buttonTexture;

	public Texture toggleTexture;

	public Texture choiceTexture;

	public Texture radioTexture;

	public Texture checkboxTexture;

	public Texture inputTexture;

	public Texture dropdownTexture;

	public Texture dropdownOptionTexture;

	public Texture listTexture;

	public Texture listOptionTexture;

	public Texture sliderTexture;

	public Texture amountTexture;

	public Texture amountButtonTexture;

	public Texture borderTexture;

	public Texture borderTitledTexture;

	public Texture adviceTexture;

	/**
	 * Used by both the tooltip style and the tooltip knob style.
	 */
	public Texture tooltipTexture;

	public Texture tooltipKnobTexture;

	public Texture bubbleTexture;

	public Texture toastTexture;

	public Texture progressTexture;

	/**
	 * Shared by the loader panel and loader popup text factories.
	 */
	public Texture loaderTexture;

	public Texture loaderPanelTexture;

	public Texture loaderPopupTexture;

	/**
	 * Creates a GUI skin from loaded resources and registers the component styles.
	 *
	 * <p>Cursors are only created when a default cursor image is given, sounds only when
	 * audio is available.</p>
	 */
	public GuiSkin(boolean headless, TextLayout baseFont,
				   Bitmap cursorDefaultImage, Settings2 cursorDefaultSettings,
				   Bitmap cursorWaitImage, Settings2 cursorWaitSettings,
				   Bitmap cursorTextImage, Settings2 cursorTextSettings,
				   Bitmap cursorLinkImage, Settings2 cursorLinkSettings,
				   Bitmap cursorMoveImage, Settings2 cursorMoveSettings,
				   Bitmap cursorInfoImage, Settings2 cursorInfoSettings,
				   Sound2 soundPushFile, Sound2 soundSwapFile, Sound2 soundFailFile,
				   Texture viewTiff, Settings2 viewIni,
				   Texture aftTexture, Texture scrollbarTexture, Texture scrollbarSliderTexture,
				   Texture dialogCloseTexture, Texture dialogIconsTexture, Texture dialogInputTexture,
				   Texture dialogPlainTexture, Texture panelTexture, Texture popupTexture, Texture popupMenuTexture,
				   Texture titleTexture, Texture tabbedTexture, Texture dividerTexture, Texture buttonTexture,
				   Texture toggleTexture, Texture choiceTexture, Texture radioTexture, Texture checkboxTexture,
				   Texture inputTexture, Texture dropdownTexture, Texture dropdownOptionTexture,
				   Texture listTexture, Texture listOptionTexture, Texture sliderTexture,
				   Texture amountTexture, Texture amountButtonTexture, Texture borderTexture,
				   Texture borderTitledTexture, Texture adviceTexture, Texture tooltipTexture,
				   Texture tooltipKnobTexture, Texture bubbleTexture, Texture toastTexture,
				   Texture progressTexture, Texture loaderTexture, Texture loaderPanelTexture,
				   Texture loaderPopupTexture,
				   Settings2 screenSettings, Settings2 dialogInputSettings, Settings2 dialogPlainSettings,
				   Settings2 panelSettings, Settings2 columnedSettings, Settings2 popupMenuSettings,
				   Settings2 popupPaneSettings, Settings2 viewportScrollSettings, Settings2 viewportTouchSettings,
				   Settings2 titleSettings, Settings2 labelSettings, Settings2 labelMiniSettings,
				   Settings2 dividerSettings, Settings2 documentSettings, Settings2 borderSettings,
				   Settings2 borderTitledSettings, Settings2 tabbedSettings, Settings2 buttonSettings,
				   Settings2 linkSettings, Settings2 toggleSettings, Settings2 choiceSettings,
				   Settings2 checkboxSettings, Settings2 radioSettings, Settings2 inputLineSettings,
				   Settings2 inputAreaSettings, Settings2 dropdownSettings, Settings2 listSettings,
				   Settings2 sliderSettings, Settings2 amountSettings, Settings2 progressSettings,
				   Settings2 loaderPanelSettings, Settings2 loaderPopupSettings, Settings2 adviceSettings,
				   Settings2 tooltipSettings, Settings2 tooltipKnobSettings, Settings2 bubbleSettings,
				   Settings2 toastSettings) {
		// Only the three scaled layouts are kept; the base font argument itself is not stored and
		// so is not released by this skin.
		this.headless = headless;
		// Each call derives a separate layout from the same base font at its own target height,
		// and release frees all three.
		fontLarge = ScaledTextLayout.withTargetHeight(baseFont, 14f);
		fontMedium = ScaledTextLayout.withTargetHeight(baseFont, 12f);
		fontSmall = ScaledTextLayout.withTargetHeight(baseFont, 8f);
		// Only the default image is tested. When it is present, the other five images and all six
		// settings objects are used without checks, and createCursor reads each image's width and
		// each settings object, so every one of them must be non-null too.
		if (cursorDefaultImage != null) {
			// The platform mouse is fetched once and shared by all six cursors. The load method
			// only reads cursor files when this same mouse lookup is non-null.
			Mouse mouse = AppContext.getPlatform().getMouse();
			this.cursorDefault = createCursor(mouse, cursorDefaultImage, cursorDefaultSettings);
			this.cursorWait = createCursor(mouse, cursorWaitImage, cursorWaitSettings);
			this.cursorText = createCursor(mouse, cursorTextImage, cursorTextSettings);
			this.cursorLink = createCursor(mouse, cursorLinkImage, cursorLinkSettings);
			this.cursorMove = createCursor(mouse, cursorMoveImage, cursorMoveSettings);
			this.cursorInfo = createCursor(mouse, cursorInfoImage, cursorInfoSettings);
		}
		// Effects volume is looked up again for each wrap. When it is null, all three sound fields
		// stay null, and release relies on that.
		if (AppContext.getCurrent().getFxVolume() != null) {
			this.soundPush = AppContext.getCurrent().getFxVolume().wrapSound(soundPushFile);
			this.soundSwap = AppContext.getCurrent().getFxVolume().wrapSound(soundSwapFile);
			this.soundFail = AppContext.getCurrent().getFxVolume().wrapSound(soundFailFile);
		}

		this.viewport = viewTiff;
		// The view image holds three equal sections side by side. A 300-pixel-wide image gives
		// widths 100 and offsets 0, 100 and 200. With a width that is not a multiple of three, the
		// rightmost remainder columns belong to no section.
		int widths = viewTiff.getWidth() / 3;
		int height = viewTiff.getHeight();
		// Each section takes its string from the view settings under its own key and spans the
		// full image height at y 0.
		this.viewFull = loadDrawable(viewTiff, viewIni.getString("view"), widths * 0, 0, widths, height);
		this.viewLtr = loadDrawable(viewTiff, viewIni.getString("view_ltr"), widths * 1, 0, widths, height);
		this.viewRtl = loadDrawable(viewTiff, viewIni.getString("view_rtl"), widths * 2, 0, widths, height);

		this.aftTexture = aftTexture;
		// The fill is built over the same texture kept in aftTexture, so the two must be released
		// together with the fill.
		this.aftFill = new TiledFill(aftTexture);

		this.scrollbarTexture = scrollbarTexture;
		this.scrollbarSliderTexture = scrollbarSliderTexture;
		this.dialogCloseTexture = dialogCloseTexture;
		this.dialogIconsTexture = dialogIconsTexture;
		this.dialogInputTexture = dialogInputTexture;
		this.dialogPlainTexture = dialogPlainTexture;
		this.panelTexture = panelTexture;
		this.popupTexture = popupTexture;
		this.popupMenuTexture = popupMenuTexture;
		this.titleTexture = titleTexture;
		this.tabbedTexture = tabbedTexture;
		this.dividerTexture = dividerTexture;
		this.buttonTexture = buttonTexture;
		this.toggleTexture = toggleTexture;
		this.choiceTexture = choiceTexture;
		this.radioTexture = radioTexture;
		this.checkboxTexture = checkboxTexture;
		this.inputTexture = inputTexture;
		this.dropdownTexture = dropdownTexture;
		this.dropdownOptionTexture = dropdownOptionTexture;
		this.listTexture = listTexture;
		this.listOptionTexture = listOptionTexture;
		this.sliderTexture = sliderTexture;
		this.amountTexture = amountTexture;
		this.amountButtonTexture = amountButtonTexture;
		this.borderTexture = borderTexture;
		this.borderTitledTexture = borderTitledTexture;
		this.adviceTexture = adviceTexture;
		this.tooltipTexture = tooltipTexture;
		this.tooltipKnobTexture = tooltipKnobTexture;
		this.bubbleTexture = bubbleTexture;
		this.toastTexture = toastTexture;
		this.progressTexture = progressTexture;
		this.loaderTexture = loaderTexture;
		this.loaderPanelTexture = loaderPanelTexture;
		this.loaderPopupTexture = loaderPopupTexture;

		// Registration runs after every field above is assigned, so each factory receives this
		// with its fonts, cursors, sounds and textures already set. Each call passes the settings
		// file and textures for one component kind.
		register(FadingTextView.FadingTextViewConfig.fromAttributes(this, screenSettings, toastTexture));
		// The input dialog style also takes the button texture, so that texture serves dialogs as
		// well as plain buttons.
		register(OptionPanelLayout.LayoutConfig.create(this, dialogInputSettings, dialogInputTexture, dialogIconsTexture, dialogCloseTexture, buttonTexture));
		register(DialogView.DialogStyle.build(this, dialogPlainSettings, dialogPlainTexture, dialogIconsTexture, dialogCloseTexture));
		// The same panel settings and texture feed both this content layout and the simple layout
		// on the next line.
		register(ContentLayout.ContentParams.fromSettings(this, panelSettings, panelTexture));
		register(SimpleLayout.SimpleParams.fromSettings(this, panelSettings, panelTexture));
		register(SpacingLayout.SpacingParams.fromSettings(this, columnedSettings));
		// Fully qualified because OptionMenuView is also imported from app.advice.label, and that
		// one is registered further down with the choice settings.
		register(app.ui.dialog.layout.OptionMenuView.Style.createStyle(this, popupMenuSettings, popupTexture, popupMenuTexture));
		register(AnchoredPopup.Config.fromAttributes(this, popupPaneSettings, popupTexture));
		register(Scrollbar.ScrollbarConfig.fromAttributes(this, viewportScrollSettings, scrollbarTexture, scrollbarSliderTexture));
		register(OrientedScrollbar.OrientedScrollbarConfig.fromAttributes(this, viewportTouchSettings, scrollbarTexture, scrollbarSliderTexture));
		register(PaddedLayout.Params.fromSettings(this, borderSettings, borderTexture));
		// Fully qualified because the simple name TextLayout already refers to the imported font
		// type used for the font fields.
		register(app.ui.scroll.TextLayout.TextParams.fromSettings(this, borderTitledSettings, borderTitledTexture));
		register(TabLayout.TabLayoutStyle.create(this, tabbedSettings, tabbedTexture));
		register(TextLabelLayout.Config.create(this, titleSettings, titleTexture));
		register(LabelView.LabelAppearance.create(this, labelSettings));
		register(HintView.HintAppearance.create(this, labelMiniSettings));
		register(TextBlock.LayoutStyles.fromProperties(this, documentSettings));
		register(Divider.Style.create(this, dividerSettings, dividerTexture));
		register(TextButton.StyleConfig.create(this, buttonSettings, buttonTexture));
		register(TextRenderer.TextRendererParams.create(this, linkSettings));
		register(ButtonPainter.ButtonPainterFactory.create(this, toggleSettings, toggleTexture));
		register(OptionMenuView.OptionStyle.create(this, choiceSettings, choiceTexture));
		register(CheckBox.Style.create(this, checkboxSettings, checkboxTexture));
		register(RadioButton.Style.create(this, radioSettings, radioTexture));
		register(InputFieldView.InputFieldAppearance.create(this, inputLineSettings, inputTexture));
		register(StyledInputUi.Style.fromTheme(this, inputAreaSettings, inputTexture));
		// The dropdown style combines the popup texture, both scrollbar textures, the option
		// texture and its own texture.
		register(PopupMenuView.PopupStyle.create(this, dropdownSettings, popupTexture, scrollbarTexture, scrollbarSliderTexture, dropdownOptionTexture, dropdownTexture));
		register(OptionMenu.OptionMenuStyle.create(this, listSettings, listTexture, listOptionTexture));
		register(ButtonBarView.ButtonBarParams.create(this, amountSettings, amountTexture, amountButtonTexture));
		register(LinearPainter.LinearPainterFactory.create(this, sliderSettings, sliderTexture));
		// Needs no settings or texture, only the skin.
		register(EmptyElement.Config.create(this));
		register(ProgressBar.Style.create(this, progressSettings, progressTexture));
		// Both loader factories, here and on the next line, share loaderTexture and differ in
		// settings and frame texture.
		register(SimpleTextElement.SimpleTextFactory.create(this, loaderPanelSettings, loaderTexture, loaderPanelTexture));
		register(TransitionTextElement.TransitionTextFactory.create(this, loaderPopupSettings, loaderTexture, loaderPopupTexture));
		register(AdviceLabel.Config.create(this, adviceSettings, adviceTexture));
		register(TooltipRenderer.TooltipRendererParams.createFromStyle(this, tooltipSettings, tooltipTexture));
		// The knob style takes the tooltip texture as well as its own knob texture.
		register(KnobRenderer.KnobRendererParams.createFromAppearance(this, tooltipKnobSettings, tooltipTexture, tooltipKnobTexture));
		register(Bubble.Style.create(this, bubbleSettings, bubbleTexture));
		register(ToastView.ToastViewFactory.create(this, toastSettings, toastTexture));
		// The last two providers receive only the skin and are registered after every styled
		// component.
		register(TypeFactory.Provider.create(this));
		register(ToastTypeFactory.ToastTypeProvider.create(this));
	}

	/** Loads the skin from the "gui/" directories and hands it to the callback. */
	public static void load(Callback<GuiSkin> callback) {
		// Both directories point at "gui/". The cursor one comes from the directory lookup
		// overload with the extra true argument.
		load(callback, AppContext.getFiles().getDirectory("gui/"), AppContext.getFiles().getDirectory("gui/", true));
	}

	@Override
	public Disposable getBackgroundDrawable() {
		// May return null when the skin was built without cursor images.
		return cursorMove;
	}

	@Override
	public Disposable getForegroundDrawable() {
		return cursorText;
	}

	@Override
	public Disposable getPressedDrawable() {
		return cursorWait;
	}

	@Override
	public TextLayout getDefaultTextSize() {
		// Medium is the default size; large and small come from the two accessors below.
		return fontMedium;
	}

	@Override
	public TextLayout getLargeTextSize() {
		return fontLarge;
	}

	@Override
	public TextLayout getSmallTextSize() {
		return fontSmall;
	}

	/**
	 * Every call lowers the count by one. The fonts, sounds, textures and cursors are released
	 * only when the last reference is gone. Each holder should therefore call this
	 * exactly once. Calling it again after the count reaches zero pushes the count below zero, so
	 * the cursors are never disposed a second time.
	 */
	/** Adds a holder: each holder calls release once. */
	@Override
	public void retain() {
		// Each call must be balanced by a release before the resources can be freed.
		refCount++;
	}

	/**
	 * Decides between handing back one reference and tearing everything down, based only on the
	 * count as it stands on entry.
	 */
	@Override
	public void release() {
		// With two holders the first release takes the count from 2 to 1 and returns here. The
		// second finds 1, falls through, frees everything, and reaches 0 below.
		if (refCount > 1) {
			refCount--;
			return;
		}
		// Only the three scaled layouts built in the constructor are released.
		fontLarge.release();
		fontMedium.release();
		fontSmall.release();
		// sounds are only created when audio is available
		if (soundPush != null) {
			// All three sounds are released under the push sound's check, matching the constructor
			// that wraps all three together.
			soundPush.release();
			soundSwap.release();
			soundFail.release();
		}
		// Releasing viewport and aftTexture frees the images behind the three view meshes and the
		// tiled fill.
		viewport.release();
		aftTexture.release();
		scrollbarTexture.release();
		scrollbarSliderTexture.release();
		dialogCloseTexture.release();
		dialogIconsTexture.release();
		dialogInputTexture.release();
		dialogPlainTexture.release();
		panelTexture.release();
		popupTexture.release();
		popupMenuTexture.release();
		titleTexture.release();
		tabbedTexture.release();
		dividerTexture.release();
		buttonTexture.release();
		toggleTexture.release();
		choiceTexture.release();
		radioTexture.release();
		checkboxTexture.release();
		inputTexture.release();
		dropdownTexture.release();
		dropdownOptionTexture.release();
		listTexture.release();
		listOptionTexture.release();
		sliderTexture.release();
		amountTexture.release();
		amountButtonTexture.release();
		borderTexture.release();
		borderTitledTexture.release();
		adviceTexture.release();
		tooltipTexture.release();
		tooltipKnobTexture.release();
		bubbleTexture.release();
		toastTexture.release();
		progressTexture.release();
		loaderTexture.release();
		loaderPanelTexture.release();
		loaderPopupTexture.release();
		// Decremented only after all releases, so on the normal path the count goes from 1 to 0
		// and the cursor block runs.
		refCount--;
		if (refCount == 0) {
			// The six cursors are created together, so the default cursor alone shows whether any
			// exist.
			if (cursorDefault != null) {
				cursorDefault.dispose();
				cursorWait.dispose();
				cursorText.dispose();
				cursorLink.dispose();
				cursorMove.dispose();
				cursorInfo.dispose();
			}
		}
	}

	/**
	 * Whether the skin carries the locale's own font; a skin built on the fallback font is not
	 * localized, and the boot then forces the root locale.
	 */
	public boolean isLocalized() {
		// Depends only on the constructor's headless flag, so it always agrees with supportsBlur.
		return !headless;
	}

	@Override
	public boolean supportsBlur() {
		return !headless;
	}

	@Override
	public Sound2 getStartMargin() {
		// Each of the three sound accessors returns null when no effects volume existed at
		// construction.
		return soundFail;
	}

	@Override
	public Sound2 getEndMargin() {
		return soundPush;
	}

	@Override
	public Sound2 getTopMargin() {
		return soundSwap;
	}

	@Override
	public Mesh getLeftPadding() {
		// Returns the tiled aft fill; the three accessors below return the view meshes from left
		// to right.
		return aftFill;
	}

	@Override
	public Mesh getRightPadding() {
		return viewFull;
	}

	@Override
	public Mesh getTopPadding() {
		return viewLtr;
	}

	@Override
	public Mesh getBottomPadding() {
		return viewRtl;
	}

	@Override
	public Disposable getDisabledDrawable() {
		// The three cursor accessors here return null when the skin was built without cursor
		// images.
		return cursorDefault;
	}

	@Override
	public Disposable getNormalDrawable() {
		return cursorInfo;
	}

	@Override
	public Disposable getCheckedDrawable() {
		return cursorLink;
	}

	public static void load(Callback<GuiSkin> callback, Resource directory, Resource cursorDirectory) {
		// The world's triggers become the transform that every sound file is loaded through.
		load(callback, directory, cursorDirectory, AppContext.getWorld().triggers());
	}

	/**
	 * Queues loading of all skin resources; the skin is built once they are loaded.
	 * Cursor files are only loaded when a mouse is present.
	 */
	public static void load(Callback<GuiSkin> callback, Resource directory, Resource cursorDirectory, Triggered audioOutput) {
		// A single root loader collects every request made below, so the completion callback fires
		// only after all of them.
		Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
		// Kept in a local for the font callback; the settings loads ask the loader for its
		// callback at each call instead.
		Callback loaderCallback = loader.getCallback();
		Loader2.Holder font = new Loader2.Holder<>();
		// The font goes through a separate path. DefaultFontCallback is handed the empty font
		// holder to fill, while the returned holder carries the font data from "txt.fnt".
		Loader2.Holder fontData = TextLayoutRenderer.create(new DefaultFontCallback(loaderCallback, font, directory), directory.child("txt.fnt"));
		// The twelve cursor holders are declared without values, and both branches below assign
		// every one, which Java's definite-assignment rule requires before they are passed on.
		Loader2.Holder cursorInfoSettings;
		Loader2.Holder cursorInfoImage;
		Loader2.Holder cursorLinkImage;
		Loader2.Holder cursorWaitSettings;
		Loader2.Holder cursorDefaultImage;
		Loader2.Holder cursorLinkSettings;
		Loader2.Holder cursorTextImage;
		Loader2.Holder cursorDefaultSettings;
		Loader2.Holder cursorMoveSettings;
		Loader2.Holder cursorMoveImage;
		Loader2.Holder cursorTextSettings;
		Loader2.Holder cursorWaitImage;
		// Cursor files are requested only when the platform reports a mouse, matching the mouse
		// the constructor uses.
		if (AppContext.getPlatform().getMouse() != null) {
			cursorDefaultImage = loader.loadData(cursorDirectory.child("cur.png"));
			cursorDefaultSettings = Settings2.load(loader.getCallback(), cursorDirectory.child("cur.cnf"));
			cursorWaitImage = loader.loadData(cursorDirectory.child("cur_wait.png"));
			cursorWaitSettings = Settings2.load(loader.getCallback(), cursorDirectory.child("cur_wait.cnf"));
			cursorTextImage = loader.loadData(cursorDirectory.child("cur_text.png"));
			cursorTextSettings = Settings2.load(loader.getCallback(), cursorDirectory.child("cur_text.cnf"));
			cursorLinkImage = loader.loadData(cursorDirectory.child("cur_link.png"));
			cursorLinkSettings = Settings2.load(loader.getCallback(), cursorDirectory.child("cur_link.cnf"));
			cursorMoveImage = loader.loadData(cursorDirectory.child("cur_move.png"));
			cursorMoveSettings = Settings2.load(loader.getCallback(), cursorDirectory.child("cur_move.cnf"));
			cursorInfoImage = loader.loadData(cursorDirectory.child("cur_info.png"));
			cursorInfoSettings = Settings2.load(loader.getCallback(), cursorDirectory.child("cur_info.cnf"));
		} else {
			// Without a mouse, fresh holders are made and no files are requested, so the
			// completion callback still gets the same argument list in both cases.
			cursorDefaultImage = new Loader2.Holder<>();
			cursorDefaultSettings = new Loader2.Holder<>();
			cursorWaitImage = new Loader2.Holder<>();
			cursorWaitSettings = new Loader2.Holder<>();
			cursorTextImage = new Loader2.Holder<>();
			cursorTextSettings = new Loader2.Holder<>();
			cursorLinkImage = new Loader2.Holder<>();
			cursorLinkSettings = new Loader2.Holder<>();
			cursorMoveImage = new Loader2.Holder<>();
			cursorMoveSettings = new Loader2.Holder<>();
			cursorInfoImage = new Loader2.Holder<>();
			cursorInfoSettings = new Loader2.Holder<>();
		}
		// Sounds are requested whether or not effects volume exists. The constructor decides later
		// whether to wrap them.
		Loader2.Holder soundPush = loader.loadWithTransform(directory.child("snd_push.wav"), audioOutput);
		Loader2.Holder soundSwap = loader.loadWithTransform(directory.child("snd_swap.wav"), audioOutput);
		Loader2.Holder soundFail = loader.loadWithTransform(directory.child("snd_fail.wav"), audioOutput);
		// This image is the three-section strip cut up by the constructor, and the settings on the
		// next line provide the "view", "view_ltr" and "view_rtl" keys.
		Loader2.Holder viewTiff = loader.loadTexture(directory.child("car.png"));
		Loader2.Holder viewIni = Settings2.load(loader.getCallback(), directory.child("car.cnf"));
		Loader2.Holder aftTexture = loader.loadTexture(directory.child("aft.png"));
		// Every texture comes from the main directory under a "gfx_" name that mirrors its field.
		Loader2.Holder scrollbarTexture = loader.loadTexture(directory.child("gfx_scrollbar.png"));
		Loader2.Holder scrollbarSliderTexture = loader.loadTexture(directory.child("gfx_scrollbar_slider.png"));
		Loader2.Holder dialogCloseTexture = loader.loadTexture(directory.child("gfx_dialog_close.png"));
		Loader2.Holder dialogIconsTexture = loader.loadTexture(directory.child("gfx_dialog_icons.png"));
		Loader2.Holder dialogInputTexture = loader.loadTexture(directory.child("gfx_dialog_panel_input.png"));
		Loader2.Holder dialogPlainTexture = loader.loadTexture(directory.child("gfx_dialog_panel_plain.png"));
		Loader2.Holder panelTexture = loader.loadTexture(directory.child("gfx_panel.png"));
		Loader2.Holder popupTexture = loader.loadTexture(directory.child("gfx_popup.png"));
		Loader2.Holder popupMenuTexture = loader.loadTexture(directory.child("gfx_popup_menu.png"));
		Loader2.Holder titleTexture = loader.loadTexture(directory.child("gfx_title.png"));
		Loader2.Holder tabbedTexture = loader.loadTexture(directory.child("gfx_tabbed.png"));
		Loader2.Holder dividerTexture = loader.loadTexture(directory.child("gfx_divider.png"));
		Loader2.Holder buttonTexture = loader.loadTexture(directory.child("gfx_button.png"));
		Loader2.Holder toggleTexture = loader.loadTexture(directory.child("gfx_toggle.png"));
		Loader2.Holder choiceTexture = loader.loadTexture(directory.child("gfx_choice.png"));
		Loader2.Holder radioTexture = loader.loadTexture(directory.child("gfx_radio.png"));
		Loader2.Holder checkboxTexture = loader.loadTexture(directory.child("gfx_checkbox.png"));
		Loader2.Holder inputTexture = loader.loadTexture(directory.child("gfx_input.png"));
		Loader2.Holder dropdownTexture = loader.loadTexture(directory.child("gfx_dropdown.png"));
		Loader2.Holder dropdownOptionTexture = loader.loadTexture(directory.child("gfx_dropdown_option.png"));
		Loader2.Holder listTexture = loader.loadTexture(directory.child("gfx_list.png"));
		Loader2.Holder listOptionTexture = loader.loadTexture(directory.child("gfx_list_option.png"));
		Loader2.Holder sliderTexture = loader.loadTexture(directory.child("gfx_slider.png"));
		Loader2.Holder amountTexture = loader.loadTexture(directory.child("gfx_amount.png"));
		Loader2.Holder amountButtonTexture = loader.loadTexture(directory.child("gfx_amount_button.png"));
		Loader2.Holder borderTexture = loader.loadTexture(directory.child("gfx_border.png"));
		Loader2.Holder borderTitledTexture = loader.loadTexture(directory.child("gfx_border_titled.png"));
		Loader2.Holder adviceTexture = loader.loadTexture(directory.child("gfx_advice.png"));
		Loader2.Holder tooltipTexture = loader.loadTexture(directory.child("gfx_tooltip.png"));
		Loader2.Holder tooltipKnobTexture = loader.loadTexture(directory.child("gfx_tooltip_knob.png"));
		Loader2.Holder bubbleTexture = loader.loadTexture(directory.child("gfx_bubble.png"));
		Loader2.Holder toastTexture = loader.loadTexture(directory.child("gfx_toast.png"));
		Loader2.Holder progressTexture = loader.loadTexture(directory.child("gfx_progress.png"));
		Loader2.Holder loaderTexture = loader.loadTexture(directory.child("gfx_loader.png"));
		Loader2.Holder loaderPanelTexture = loader.loadTexture(directory.child("gfx_loader_panel.png"));
		Loader2.Holder loaderPopupTexture = loader.loadTexture(directory.child("gfx_loader_popup.png"));
		// The settings files share names with the textures where a component has both, with a
		// ".cnf" ending.
		Loader2.Holder screenSettings = Settings2.load(loader.getCallback(), directory.child("gfx_screen.cnf"));
		Loader2.Holder dialogInputSettings = Settings2.load(loader.getCallback(), directory.child("gfx_dialog_panel_input.cnf"));
		Loader2.Holder dialogPlainSettings = Settings2.load(loader.getCallback(), directory.child("gfx_dialog_panel_plain.cnf"));
		Loader2.Holder panelSettings = Settings2.load(loader.getCallback(), directory.child("gfx_panel.cnf"));
		Loader2.Holder columnedSettings = Settings2.load(loader.getCallback(), directory.child("gfx_columned.cnf"));
		Loader2.Holder popupMenuSettings = Settings2.load(loader.getCallback(), directory.child("gfx_popup_menu.cnf"));
		Loader2.Holder popupPaneSettings = Settings2.load(loader.getCallback(), directory.child("gfx_popup_pane.cnf"));
		Loader2.Holder viewportScrollSettings = Settings2.load(loader.getCallback(), directory.child("gfx_viewport_scroll.cnf"));
		Loader2.Holder viewportTouchSettings = Settings2.load(loader.getCallback(), directory.child("gfx_viewport_touch.cnf"));
		Loader2.Holder titleSettings = Settings2.load(loader.getCallback(), directory.child("gfx_title.cnf"));
		Loader2.Holder labelSettings = Settings2.load(loader.getCallback(), directory.child("gfx_label.cnf"));
		Loader2.Holder labelMiniSettings = Settings2.load(loader.getCallback(), directory.child("gfx_label_mini.cnf"));
		Loader2.Holder dividerSettings = Settings2.load(loader.getCallback(), directory.child("gfx_divider.cnf"));
		Loader2.Holder documentSettings = Settings2.load(loader.getCallback(), directory.child("gfx_document.cnf"));
		Loader2.Holder borderSettings = Settings2.load(loader.getCallback(), directory.child("gfx_border.cnf"));
		Loader2.Holder borderTitledSettings = Settings2.load(loader.getCallback(), directory.child("gfx_border_titled.cnf"));
		Loader2.Holder tabbedSettings = Settings2.load(loader.getCallback(), directory.child("gfx_tabbed.cnf"));
		Loader2.Holder buttonSettings = Settings2.load(loader.getCallback(), directory.child("gfx_button.cnf"));
		Loader2.Holder linkSettings = Settings2.load(loader.getCallback(), directory.child("gfx_link.cnf"));
		Loader2.Holder choiceSettings = Settings2.load(loader.getCallback(), directory.child("gfx_choice.cnf"));
		Loader2.Holder toggleSettings = Settings2.load(loader.getCallback(), directory.child("gfx_toggle.cnf"));
		Loader2.Holder checkboxSettings = Settings2.load(loader.getCallback(), directory.child("gfx_checkbox.cnf"));
		Loader2.Holder radioSettings = Settings2.load(loader.getCallback(), directory.child("gfx_radio.cnf"));
		Loader2.Holder inputLineSettings = Settings2.load(loader.getCallback(), directory.child("gfx_input_line.cnf"));
		Loader2.Holder inputAreaSettings = Settings2.load(loader.getCallback(), directory.child("gfx_input_area.cnf"));
		Loader2.Holder dropdownSettings = Settings2.load(loader.getCallback(), directory.child("gfx_dropdown.cnf"));
		Loader2.Holder listSettings = Settings2.load(loader.getCallback(), directory.child("gfx_list.cnf"));
		Loader2.Holder sliderSettings = Settings2.load(loader.getCallback(), directory.child("gfx_slider.cnf"));
		Loader2.Holder amountSettings = Settings2.load(loader.getCallback(), directory.child("gfx_amount.cnf"));
		Loader2.Holder progressSettings = Settings2.load(loader.getCallback(), directory.child("gfx_progress.cnf"));
		Loader2.Holder loaderPanelSettings = Settings2.load(loader.getCallback(), directory.child("gfx_loader_panel.cnf"));
		Loader2.Holder loaderPopupSettings = Settings2.load(loader.getCallback(), directory.child("gfx_loader_popup.cnf"));
		Loader2.Holder adviceSettings = Settings2.load(loader.getCallback(), directory.child("gfx_advice.cnf"));
		Loader2.Holder tooltipSettings = Settings2.load(loader.getCallback(), directory.child("gfx_tooltip.cnf"));
		Loader2.Holder tooltipKnobSettings = Settings2.load(loader.getCallback(), directory.child("gfx_tooltip_knob.cnf"));
		Loader2.Holder bubbleSettings = Settings2.load(loader.getCallback(), directory.child("gfx_bubble.cnf"));
		Loader2.Holder toastSettings = Settings2.load(loader.getCallback(), directory.child("gfx_toast.cnf"));
		// The done callback gets the caller's callback and every holder in the constructor's
		// parameter order, starting with the font and font-data holders; the skin is built once
		// loading completes.
		loader.attachCallDone(new FontBundleLoader(callback, font, fontData, cursorDefaultImage, cursorDefaultSettings,
				cursorWaitImage, cursorWaitSettings, cursorTextImage, cursorTextSettings, cursorLinkImage,
				cursorLinkSettings, cursorMoveImage, cursorMoveSettings, cursorInfoImage, cursorInfoSettings,
				soundPush, soundSwap, soundFail, viewTiff, viewIni, aftTexture, scrollbarTexture,
				scrollbarSliderTexture, dialogCloseTexture, dialogIconsTexture, dialogInputTexture,
				dialogPlainTexture, panelTexture, popupTexture, popupMenuTexture, titleTexture, tabbedTexture,
				dividerTexture, buttonTexture, toggleTexture, choiceTexture, radioTexture, checkboxTexture,
				inputTexture, dropdownTexture, dropdownOptionTexture, listTexture, listOptionTexture, sliderTexture,
				amountTexture, amountButtonTexture, borderTexture, borderTitledTexture, adviceTexture, tooltipTexture,
				tooltipKnobTexture, bubbleTexture, toastTexture, progressTexture, loaderTexture, loaderPanelTexture,
				loaderPopupTexture, screenSettings, dialogInputSettings, dialogPlainSettings, panelSettings,
				columnedSettings, popupMenuSettings, popupPaneSettings, viewportScrollSettings, viewportTouchSettings,
				titleSettings, labelSettings, labelMiniSettings, dividerSettings, documentSettings, borderSettings,
				borderTitledSettings, tabbedSettings, buttonSettings, linkSettings, toggleSettings, choiceSettings,
				checkboxSettings, radioSettings, inputLineSettings, inputAreaSettings, dropdownSettings, listSettings,
				sliderSettings, amountSettings, progressSettings, loaderPanelSettings, loaderPopupSettings,
				adviceSettings, tooltipSettings, tooltipKnobSettings, bubbleSettings, toastSettings));
	}

	/**
	 * Builds a cursor by slicing the image horizontally into "frame_count" frames,
	 * each shown for its "frame_delay_N" time.
	 */
	public final Disposable createCursor(Mouse mouse, Bitmap image, Settings2 settings) {
		// A missing hotspot key places the hotspot at the frame's top-left corner.
		int hotspotX = settings.getInt("hotspot_x", 0);
		int hotspotY = settings.getInt("hotspot_y", 0);
		// A missing key gives one frame. A frame_count of 0 makes the division below throw
		// ArithmeticException, and a negative one makes the array allocation throw
		// NegativeArraySizeException.
		int frameCount = settings.getInt("frame_count", 1);
		Bitmap[] frames = new Bitmap[frameCount];
		int[] delays = new int[frameCount];
		// Frames are equal horizontal slices of the whole image. A 96-pixel-wide image with
		// frame_count 3 gives 32-pixel frames cropped at x 0, 32 and 64. A width of 100 gives
		// 33-pixel frames, and the last column is never used.
		int frameWidth = image.getW() / frameCount;
		int frameHeight = image.getHeight2();
		for (int i = 0; i < frameCount; i++) {
			frames[i] = image.crop(i * frameWidth, 0, frameWidth, frameHeight);
			// Delays are read per frame index, from "frame_delay_0" upward, and each missing key
			// falls back to 100.
			delays[i] = settings.getInt("frame_delay_" + i, 100);
		}
		// Frames and delays stay paired by index. The result is what release later disposes.
		return mouse.acquire(frames, delays, hotspotX, hotspotY);
	}

}
