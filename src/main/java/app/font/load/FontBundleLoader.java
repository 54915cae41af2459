/*
 * Gathers the results of many separate loads, kept in 93 Holder slots, and in handleDone turns
 * them into one GuiSkin for the delegate. The font is settled first: a value in slot 1 overwrites
 * slot 2, the font of the renderer in slot 2 gets makeDigitsMonospace, and whether slot 1 was set
 * becomes the skin's isFallback flag. Slots 3 to 93 are then cast in order to Bitmap, Settings2,
 * Sound2 or Texture and passed to GuiSkin in that same order. Progress and errors go to the
 * delegate unchanged, so callers and handleDone must agree on the slot numbering set by the
 * constructor.
 */
package app.font.load;

import app.render.task.Action;
import app.render.task.Callback;
import app.cache.Settings2;
import app.loader2.Loader2.Holder;
import app.image.Bitmap;
import app.audio.sound.Sound2;
import app.graphics.texture.Texture;
import font.bitmap.BitmapFontData;
import font.bitmap.TextLayout;
import font.bitmap.TextLayoutRenderer;

/**
 * Holds only references: the holders and the delegate are final and no handler keeps other state.
 * All the work happens in handleDone, on whatever the holders contain at that moment.
 */
public final class FontBundleLoader extends Action.ThreadSafeAction {

  /**
   * Slot 1 is read only to decide whether a fallback font was loaded. When it is non-null, its
   * value overwrites slot 2 and isFallback becomes true; the slot itself is never passed to
   * GuiSkin.
   */
  public final Holder fontSource1;
  /**
   * Slot 2 is the font used by the skin. handleDone casts the same value both to
   * TextLayoutRenderer and to TextLayout, so the held object must pass both casts.
   */
  public final Holder fontSource2;
  /**
   * Slots 3 to 14 alternate a Bitmap with its Settings2: the back icon, then the icons handleDone
   * names for sizes 8, 16, 32, 64 and 128.
   */
  public final Holder fontSource3;
  public final Holder fontSource4;
  public final Holder fontSource5;
  public final Holder fontSource6;
  public final Holder fontSource7;
  public final Holder fontSource8;
  public final Holder fontSource9;
  public final Holder fontSource10;
  public final Holder fontSource11;
  public final Holder fontSource12;
  public final Holder fontSource13;
  public final Holder fontSource14;
  /**
   * Slots 15 to 17 are read as Sound2: two click sounds and a typing sound.
   */
  public final Holder fontSource15;
  public final Holder fontSource16;
  public final Holder fontSource17;
  /**
   * Slot 18 is a Texture whose Settings2 sits right after it in slot 19. The textures in slots 20
   * to 24 have their settings far later, in slots 75 to 79.
   */
  public final Holder fontSource18;
  public final Holder fontSource19;
  public final Holder fontSource20;
  public final Holder fontSource21;
  public final Holder fontSource22;
  public final Holder fontSource23;
  public final Holder fontSource24;
  /**
   * Slots 25 to 32 are the eight cursor textures; their settings are in slots 80 to 87, in the
   * same order.
   */
  public final Holder fontSource25;
  public final Holder fontSource26;
  public final Holder fontSource27;
  public final Holder fontSource28;
  public final Holder fontSource29;
  public final Holder fontSource30;
  public final Holder fontSource31;
  public final Holder fontSource32;
  /**
   * Slots 33 to 46 are scrollbar textures, vertical first and then horizontal, with normal and
   * pressed states for the bar and each arrow.
   */
  public final Holder fontSource33;
  public final Holder fontSource34;
  public final Holder fontSource35;
  public final Holder fontSource36;
  public final Holder fontSource37;
  public final Holder fontSource38;
  public final Holder fontSource39;
  public final Holder fontSource40;
  public final Holder fontSource41;
  public final Holder fontSource42;
  public final Holder fontSource43;
  public final Holder fontSource44;
  public final Holder fontSource45;
  public final Holder fontSource46;
  /**
   * Slots 47 to 56 are knob textures: a white knob, five outer rings in slots 48 to 52, the inner
   * knob and three inner status states.
   */
  public final Holder fontSource47;
  public final Holder fontSource48;
  public final Holder fontSource49;
  public final Holder fontSource50;
  public final Holder fontSource51;
  public final Holder fontSource52;
  public final Holder fontSource53;
  public final Holder fontSource54;
  public final Holder fontSource55;
  public final Holder fontSource56;
  /**
   * Slots 57 to 93 are all read as Settings2. Slots 57 to 70 mix per-widget settings (font,
   * buttons, label, slider, text area, tooltip, text field, panel, scrollbar, table) with shared
   * texture settings. After that come scrollbar settings, then the settings for the textures in
   * slots 20 to 24, the cursors, the five outer knob rings and the inner status-on knob.
   */
  public final Holder fontSource57;
  public final Holder fontSource58;
  public final Holder fontSource59;
  public final Holder fontSource60;
  public final Holder fontSource61;
  public final Holder fontSource62;
  public final Holder fontSource63;
  public final Holder fontSource64;
  public final Holder fontSource65;
  public final Holder fontSource66;
  public final Holder fontSource67;
  public final Holder fontSource68;
  public final Holder fontSource69;
  public final Holder fontSource70;
  public final Holder fontSource71;
  public final Holder fontSource72;
  public final Holder fontSource73;
  public final Holder fontSource74;
  public final Holder fontSource75;
  public final Holder fontSource76;
  public final Holder fontSource77;
  public final Holder fontSource78;
  public final Holder fontSource79;
  public final Holder fontSource80;
  public final Holder fontSource81;
  public final Holder fontSource82;
  public final Holder fontSource83;
  public final Holder fontSource84;
  public final Holder fontSource85;
  public final Holder fontSource86;
  public final Holder fontSource87;
  public final Holder fontSource88;
  public final Holder fontSource89;
  public final Holder fontSource90;
  public final Holder fontSource91;
  public final Holder fontSource92;
  public final Holder fontSource93;
  /**
   * Receives progress and errors unchanged and, on success, a GuiSkin rather than a font renderer.
   * Because it is a raw Callback, it accepts either result type.
   */
  public final Callback delegate;

  /**
   * Only stores references; nothing is loaded or checked here. The holders may still be empty when
   * the action is built, since their values are read only in handleDone.
   */
  public FontBundleLoader(
      Callback delegate,
      Holder fontSource1,
      Holder fontSource2,
      Holder fontSource3,
      Holder fontSource4,
      Holder fontSource5,
      Holder fontSource6,
      Holder fontSource7,
      Holder fontSource8,
      Holder fontSource9,
      Holder fontSource10,
      Holder fontSource11,
      Holder fontSource12,
      Holder fontSource13,
      Holder fontSource14,
      Holder fontSource15,
      Holder fontSource16,
      Holder fontSource17,
      Holder fontSource18,
      Holder fontSource19,
      Holder fontSource20,
      Holder fontSource21,
      Holder fontSource22,
      Holder fontSource23,
      Holder fontSource24,
      Holder fontSource25,
      Holder fontSource26,
      Holder fontSource27,
      Holder fontSource28,
      Holder fontSource29,
      Holder fontSource30,
      Holder fontSource31,
      Holder fontSource32,
      Holder fontSource33,
      Holder fontSource34,
      Holder fontSource35,
      Holder fontSource36,
      Holder fontSource37,
      Holder fontSource38,
      Holder fontSource39,
      Holder fontSource40,
      Holder fontSource41,
      Holder fontSource42,
      Holder fontSource43,
      Holder fontSource44,
      Holder fontSource45,
      Holder fontSource46,
      Holder fontSource47,
      Holder fontSource48,
      Holder fontSource49,
      Holder fontSource50,
      Holder fontSource51,
      Holder fontSource52,
      Holder fontSource53,
      Holder fontSource54,
      Holder fontSource55,
      Holder fontSource56,
      Holder fontSource57,
      Holder fontSource58,
      Holder fontSource59,
      Holder fontSource60,
      Holder fontSource61,
      Holder fontSource62,
      Holder fontSource63,
      Holder fontSource64,
      Holder fontSource65,
      Holder fontSource66,
      Holder fontSource67,
      Holder fontSource68,
      Holder fontSource69,
      Holder fontSource70,
      Holder fontSource71,
      Holder fontSource72,
      Holder fontSource73,
      Holder fontSource74,
      Holder fontSource75,
      Holder fontSource76,
      Holder fontSource77,
      Holder fontSource78,
      Holder fontSource79,
      Holder fontSource80,
      Holder fontSource81,
      Holder fontSource82,
      Holder fontSource83,
      Holder fontSource84,
      Holder fontSource85,
      Holder fontSource86,
      Holder fontSource87,
      Holder fontSource88,
      Holder fontSource89,
      Holder fontSource90,
      Holder fontSource91,
      Holder fontSource92,
      Holder fontSource93
  ) {
    this.delegate = delegate;
    // Assignment follows the parameter order, which is also the slot order handleDone reads.
    // Passing two arguments of different types in swapped positions causes a ClassCastException
    // there; swapping two of the same type silently mixes up assets.
    this.fontSource1 = fontSource1;
    this.fontSource2 = fontSource2;
    this.fontSource3 = fontSource3;
    this.fontSource4 = fontSource4;
    this.fontSource5 = fontSource5;
    this.fontSource6 = fontSource6;
    this.fontSource7 = fontSource7;
    this.fontSource8 = fontSource8;
    this.fontSource9 = fontSource9;
    this.fontSource10 = fontSource10;
    this.fontSource11 = fontSource11;
    this.fontSource12 = fontSource12;
    this.fontSource13 = fontSource13;
    this.fontSource14 = fontSource14;
    this.fontSource15 = fontSource15;
    this.fontSource16 = fontSource16;
    this.fontSource17 = fontSource17;
    this.fontSource18 = fontSource18;
    this.fontSource19 = fontSource19;
    this.fontSource20 = fontSource20;
    this.fontSource21 = fontSource21;
    this.fontSource22 = fontSource22;
    this.fontSource23 = fontSource23;
    this.fontSource24 = fontSource24;
    this.fontSource25 = fontSource25;
    this.fontSource26 = fontSource26;
    this.fontSource27 = fontSource27;
    this.fontSource28 = fontSource28;
    this.fontSource29 = fontSource29;
    this.fontSource30 = fontSource30;
    this.fontSource31 = fontSource31;
    this.fontSource32 = fontSource32;
    this.fontSource33 = fontSource33;
    this.fontSource34 = fontSource34;
    this.fontSource35 = fontSource35;
    this.fontSource36 = fontSource36;
    this.fontSource37 = fontSource37;
    this.fontSource38 = fontSource38;
    this.fontSource39 = fontSource39;
    this.fontSource40 = fontSource40;
    this.fontSource41 = fontSource41;
    this.fontSource42 = fontSource42;
    this.fontSource43 = fontSource43;
    this.fontSource44 = fontSource44;
    this.fontSource45 = fontSource45;
    this.fontSource46 = fontSource46;
    this.fontSource47 = fontSource47;
    this.fontSource48 = fontSource48;
    this.fontSource49 = fontSource49;
    this.fontSource50 = fontSource50;
    this.fontSource51 = fontSource51;
    this.fontSource52 = fontSource52;
    this.fontSource53 = fontSource53;
    this.fontSource54 = fontSource54;
    this.fontSource55 = fontSource55;
    this.fontSource56 = fontSource56;
    this.fontSource57 = fontSource57;
    this.fontSource58 = fontSource58;
    this.fontSource59 = fontSource59;
    this.fontSource60 = fontSource60;
    this.fontSource61 = fontSource61;
    this.fontSource62 = fontSource62;
    this.fontSource63 = fontSource63;
    this.fontSource64 = fontSource64;
    this.fontSource65 = fontSource65;
    this.fontSource66 = fontSource66;
    this.fontSource67 = fontSource67;
    this.fontSource68 = fontSource68;
    this.fontSource69 = fontSource69;
    this.fontSource70 = fontSource70;
    this.fontSource71 = fontSource71;
    this.fontSource72 = fontSource72;
    this.fontSource73 = fontSource73;
    this.fontSource74 = fontSource74;
    this.fontSource75 = fontSource75;
    this.fontSource76 = fontSource76;
    this.fontSource77 = fontSource77;
    this.fontSource78 = fontSource78;
    this.fontSource79 = fontSource79;
    this.fontSource80 = fontSource80;
    this.fontSource81 = fontSource81;
    this.fontSource82 = fontSource82;
    this.fontSource83 = fontSource83;
    this.fontSource84 = fontSource84;
    this.fontSource85 = fontSource85;
    this.fontSource86 = fontSource86;
    this.fontSource87 = fontSource87;
    this.fontSource88 = fontSource88;
    this.fontSource89 = fontSource89;
    this.fontSource90 = fontSource90;
    this.fontSource91 = fontSource91;
    this.fontSource92 = fontSource92;
    this.fontSource93 = fontSource93;
  }

  /**
   * Passes the fraction through unscaled. The font callbacks, by contrast, map theirs into 0 to
   * 0.8 and 0.8 to 1.0 of their own delegate's range.
   */
  @Override
  public void handleProgress(float fraction) {
    delegate.onProgress(fraction);
  }

  /**
   * Builds the skin from the current holder values. It expects every load to have filled its
   * holder already, because it reads the values without waiting or checking.
   */
  @Override
  public void handleDone() {
    TextLayoutRenderer fontRenderer;
    BitmapFontData font;

    // A loaded fallback font takes the place of the default one
    if (fontSource1.value != null) {
      // This overwrites the holder itself, so anything that reads slot 2 afterwards also sees the
      // fallback font. Slot 1 stays set, which keeps isFallback true below.
      fontSource2.value = fontSource1.value;
    }

    // If both slots are empty, this yields null and getFont throws NullPointerException. A value
    // of any other type throws ClassCastException at this cast.
    fontRenderer = (TextLayoutRenderer) fontSource2.value;
    font = fontRenderer.getFont();
    // Applied to the font of whichever renderer ended up in slot 2, before any other input of the
    // skin is read.
    font.makeDigitsMonospace();

    // Read from slot 1, which the swap never clears, so this flag is true exactly when slot 2 now
    // holds the fallback font.
    boolean isFallback = fontSource1.value != null;
    // The same object as fontRenderer, cast to a second type for the skin's layout argument.
    TextLayout layout = (TextLayout) fontSource2.value;
    // From here on the casts follow slot order 3 to 93. A null value passes a cast unchanged, so
    // an empty holder only shows up, if at all, inside GuiSkin.
    Bitmap txIconBack = (Bitmap) fontSource3.value;
    Settings2 txIconBackCfg = (Settings2) fontSource4.value;
    Bitmap txIcon8 = (Bitmap) fontSource5.value;
    Settings2 txIcon8Cfg = (Settings2) fontSource6.value;
    Bitmap txIcon16 = (Bitmap) fontSource7.value;
    Settings2 txIcon16Cfg = (Settings2) fontSource8.value;
    Bitmap txIcon32 = (Bitmap) fontSource9.value;
    Settings2 txIcon32Cfg = (Settings2) fontSource10.value;
    Bitmap txIcon64 = (Bitmap) fontSource11.value;
    Settings2 txIcon64Cfg = (Settings2) fontSource12.value;
    Bitmap txIcon128 = (Bitmap) fontSource13.value;
    Settings2 txIcon128Cfg = (Settings2) fontSource14.value;
    Sound2 sfxClick1 = (Sound2) fontSource15.value;
    Sound2 sfxClick2 = (Sound2) fontSource16.value;
    Sound2 sfxType = (Sound2) fontSource17.value;
    Texture txLightOn = (Texture) fontSource18.value;
    Settings2 txLightOnCfg = (Settings2) fontSource19.value;
    Texture txLightOff = (Texture) fontSource20.value;
    Texture txTextField = (Texture) fontSource21.value;
    Texture txTextField2 = (Texture) fontSource22.value;
    Texture txTextField2Pressed = (Texture) fontSource23.value;
    Texture txSwatch = (Texture) fontSource24.value;

    Texture txCursor1 = (Texture) fontSource25.value;
    Texture txCursor2 = (Texture) fontSource26.value;
    Texture txCursor3 = (Texture) fontSource27.value;
    Texture txCursor4 = (Texture) fontSource28.value;
    Texture txCursor5 = (Texture) fontSource29.value;
    Texture txCursor6 = (Texture) fontSource30.value;
    Texture txCursor7 = (Texture) fontSource31.value;
    Texture txCursor8 = (Texture) fontSource32.value;

    Texture txScrollbarV = (Texture) fontSource33.value;
    Texture txScrollbar2V = (Texture) fontSource34.value;
    Texture txScrollbar2VPressed = (Texture) fontSource35.value;
    Texture txScrollbar2VArrowUp = (Texture) fontSource36.value;
    Texture txScrollbar2VArrowUpPressed = (Texture) fontSource37.value;
    Texture txScrollbar2VArrowDown = (Texture) fontSource38.value;
    Texture txScrollbar2VArrowDownPressed = (Texture) fontSource39.value;
    Texture txScrollbarH = (Texture) fontSource40.value;

    Texture txScrollbar2H = (Texture) fontSource41.value;
    Texture txScrollbar2HPressed = (Texture) fontSource42.value;
    Texture txScrollbar2HArrowUp = (Texture) fontSource43.value;
    Texture txScrollbar2HArrowUpPressed = (Texture) fontSource44.value;
    Texture txScrollbar2HArrowDown = (Texture) fontSource45.value;
    Texture txScrollbar2HArrowDownPressed = (Texture) fontSource46.value;
    Texture txKnobWhite = (Texture) fontSource47.value;
    Texture txKnob1Outer = (Texture) fontSource48.value;

    Texture txKnob2Outer = (Texture) fontSource49.value;
    Texture txKnob3Outer = (Texture) fontSource50.value;
    Texture txKnob4Outer = (Texture) fontSource51.value;
    Texture txKnob5Outer = (Texture) fontSource52.value;
    Texture txKnobInner = (Texture) fontSource53.value;
    Texture txKnobInnerStatusup = (Texture) fontSource54.value;
    Texture txKnobInnerStatusdown = (Texture) fontSource55.value;
    Texture txKnobInnerStatuson = (Texture) fontSource56.value;

    // Settings here are grouped by kind, not by texture. For example, txLightOff comes from slot
    // 20 while its settings come from slot 75.
    Settings2 cfgFont = (Settings2) fontSource57.value;
    Settings2 cfgButton1 = (Settings2) fontSource58.value;
    Settings2 cfgButton2 = (Settings2) fontSource59.value;
    Settings2 cfgLabel = (Settings2) fontSource60.value;
    Settings2 cfgSlider = (Settings2) fontSource61.value;
    Settings2 cfgTextArea = (Settings2) fontSource62.value;
    Settings2 txTextAreaCfg = (Settings2) fontSource63.value;
    Settings2 txKnobOuterCfg = (Settings2) fontSource64.value;
    Settings2 txKnobInnerCfg = (Settings2) fontSource65.value;
    Settings2 cfgTooltip = (Settings2) fontSource66.value;
    Settings2 cfgTextField = (Settings2) fontSource67.value;
    Settings2 cfgPanel = (Settings2) fontSource68.value;
    Settings2 cfgScrollbar = (Settings2) fontSource69.value;
    Settings2 cfgTable = (Settings2) fontSource70.value;
    Settings2 txScrollbarCfg = (Settings2) fontSource71.value;
    Settings2 txScrollbar2VCfg = (Settings2) fontSource72.value;
    Settings2 txScrollbar2HCfg = (Settings2) fontSource73.value;
    Settings2 txKnobOuterWhiteCfg = (Settings2) fontSource74.value;
    Settings2 txLightOffCfg = (Settings2) fontSource75.value;
    Settings2 txTextFieldCfg = (Settings2) fontSource76.value;
    Settings2 txTextField2Cfg = (Settings2) fontSource77.value;
    Settings2 txTextField2PressedCfg = (Settings2) fontSource78.value;
    Settings2 txSwatchCfg = (Settings2) fontSource79.value;
    Settings2 txCursor1Cfg = (Settings2) fontSource80.value;
    Settings2 txCursor2Cfg = (Settings2) fontSource81.value;
    Settings2 txCursor3Cfg = (Settings2) fontSource82.value;
    Settings2 txCursor4Cfg = (Settings2) fontSource83.value;
    Settings2 txCursor5Cfg = (Settings2) fontSource84.value;
    Settings2 txCursor6Cfg = (Settings2) fontSource85.value;
    Settings2 txCursor7Cfg = (Settings2) fontSource86.value;
    Settings2 txCursor8Cfg = (Settings2) fontSource87.value;
    Settings2 txKnob1OuterCfg = (Settings2) fontSource88.value;
    Settings2 txKnob2OuterCfg = (Settings2) fontSource89.value;
    Settings2 txKnob3OuterCfg = (Settings2) fontSource90.value;
    Settings2 txKnob4OuterCfg = (Settings2) fontSource91.value;
    Settings2 txKnob5OuterCfg = (Settings2) fontSource92.value;
    Settings2 txKnobInnerStatusonCfg = (Settings2) fontSource93.value;

    // GuiSkin gets isFallback, the layout and the values of slots 3 to 93, in the order they were
    // read: 93 arguments in all. Slot 1 reaches it only through isFallback.
    GuiSkin skin = new GuiSkin(
        isFallback,
        layout,
        txIconBack, txIconBackCfg,
        txIcon8, txIcon8Cfg,
        txIcon16, txIcon16Cfg,
        txIcon32, txIcon32Cfg,
        txIcon64, txIcon64Cfg,
        txIcon128, txIcon128Cfg,
        sfxClick1, sfxClick2, sfxType,
        txLightOn, txLightOnCfg,
        txLightOff, txTextField,
        txTextField2, txTextField2Pressed, txSwatch,
        txCursor1, txCursor2, txCursor3, txCursor4,
        txCursor5, txCursor6, txCursor7, txCursor8,
        txScrollbarV, txScrollbar2V, txScrollbar2VPressed,
        txScrollbar2VArrowUp, txScrollbar2VArrowUpPressed,
        txScrollbar2VArrowDown, txScrollbar2VArrowDownPressed,
        txScrollbarH, txScrollbar2H, txScrollbar2HPressed,
        txScrollbar2HArrowUp, txScrollbar2HArrowUpPressed,
        txScrollbar2HArrowDown, txScrollbar2HArrowDownPressed,
        txKnobWhite, txKnob1Outer, txKnob2Outer, txKnob3Outer,
        txKnob4Outer, txKnob5Outer, txKnobInner, txKnobInnerStatusup,
        txKnobInnerStatusdown, txKnobInnerStatuson,
        cfgFont, cfgButton1, cfgButton2, cfgLabel, cfgSlider,
        cfgTextArea, txTextAreaCfg, txKnobOuterCfg, txKnobInnerCfg,
        cfgTooltip, cfgTextField, cfgPanel, cfgScrollbar, cfgTable,
        txScrollbarCfg, txScrollbar2VCfg, txScrollbar2HCfg,
        txKnobOuterWhiteCfg, txLightOffCfg, txTextFieldCfg,
        txTextField2Cfg, txTextField2PressedCfg, txSwatchCfg,
        txCursor1Cfg, txCursor2Cfg, txCursor3Cfg, txCursor4Cfg,
        txCursor5Cfg, txCursor6Cfg, txCursor7Cfg, txCursor8Cfg,
        txKnob1OuterCfg, txKnob2OuterCfg, txKnob3OuterCfg, txKnob4OuterCfg,
        txKnob5OuterCfg, txKnobInnerStatusonCfg
    );

    // This is the only success report of the whole bundle. If any cast or the GuiSkin constructor
    // above throws, this line is never reached.
    delegate.onSuccess(skin);
  }

  @Override
  public void handleError(Exception cause) {
    // Forwards the cause unchanged; no fallback is tried at this level.
    delegate.onError(cause);
  }

}
