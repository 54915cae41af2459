/*
 * Groups the play screen's twenty textures and two sound clips into one GameResource object.
 * loadAssets queues a load for each file and hands the resulting holders to a PlayScene, whose
 * onDone copies each holder's value into a new PlayAssets through the static setters and registers
 * it. Screens then read the art through getters, several of which expose the same field under
 * different names for different panels. dispose releases every non-null field and clears it, and
 * getType reports the one shared ResourceType.
 */
package app.game.dialog;

import app.audio.sound.Sound2;
import audio.music.background.Music2;
import app.audio2.Audio2;
import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.nav.AppContext;

/**
 * One set of play-screen textures and sounds, filled by PlayScene.onDone and freed as a unit by
 * dispose.
 */
@Deprecated
public final class PlayAssets implements GameResource {
  /**
   * One ResourceType object shared by all instances; getType returns it, so every PlayAssets
   * reports the same type whichever instance is asked.
   */
  public static final GameResource.ResourceType type = new GameResource.ResourceType();
  /**
   * Each public field starts null and stays so until PlayScene.onDone sets it; a field still
   * holding null is skipped by dispose.
   */
  public Texture playButton;
  public Texture playButtonBig;
  public Texture hudMain;
  public Texture hudMainButton;
  public Texture hudMainNotify;
  public Texture notifyIcon;
  public Texture hudMini;
  public Texture miniShortened;
  public Texture miniButton;
  public Texture miniButtonIcon;
  public Texture hudNext;
  public Texture nextButtonIcon;
  public Texture hudLead;
  public Texture leadButtonIcon;
  public Texture hudInfo;
  public Texture infoIcon;
  public Texture infoIconBg;
  public Texture hudMisc;
  public Texture undo;
  public Texture user;
  /**
   * Holds whatever the music service's wrapMusic returned in onDone, not the raw loaded clip, and
   * that wrapped object is what dispose releases.
   */
  public Music2 leadSound;
  /**
   * Likewise holds the result of the sound service's wrapSound for the note clip.
   */
  public Sound2 noteSound;
  /**
   * Leaves all twenty-two fields null; every getter returns null until the matching setter has
   * run.
   */
  public PlayAssets() {

  }

  /**
   * Static setters take the target object first and return the value they stored, so a caller can
   * assign and keep the texture in one expression; none checks for null, so passing null simply
   * leaves the field empty.
   */
  public static Texture setPlayButton(PlayAssets assets, Texture playButton) {
    assets.playButton = playButton;
    return playButton;
  }

  public static Texture setPlayButtonBig(PlayAssets assets, Texture playButtonBig) {
    assets.playButtonBig = playButtonBig;
    return playButtonBig;
  }

  public static Texture setHudMain(PlayAssets assets, Texture hudMain) {
    assets.hudMain = hudMain;
    return hudMain;
  }

  public static Texture setHudMainButton(PlayAssets assets, Texture hudMainButton) {
    assets.hudMainButton = hudMainButton;
    return hudMainButton;
  }

  public static Texture setHudMainNotify(PlayAssets assets, Texture hudMainNotify) {
    assets.hudMainNotify = hudMainNotify;
    return hudMainNotify;
  }

  public static Texture setNotifyIcon(PlayAssets assets, Texture notifyIcon) {
    assets.notifyIcon = notifyIcon;
    return notifyIcon;
  }

  public static Texture setHudMini(PlayAssets assets, Texture hudMini) {
    assets.hudMini = hudMini;
    return hudMini;
  }

  public static Texture setMiniShortened(PlayAssets assets, Texture miniShortened) {
    assets.miniShortened = miniShortened;
    return miniShortened;
  }

  public static Texture setMiniButton(PlayAssets assets, Texture miniButton) {
    assets.miniButton = miniButton;
    return miniButton;
  }

  public static Texture setMiniButtonIcon(PlayAssets assets, Texture miniButtonIcon) {
    assets.miniButtonIcon = miniButtonIcon;
    return miniButtonIcon;
  }

  public static Texture setHudNext(PlayAssets assets, Texture hudNext) {
    assets.hudNext = hudNext;
    return hudNext;
  }

  public static Texture setNextButtonIcon(PlayAssets assets, Texture nextButtonIcon) {
    assets.nextButtonIcon = nextButtonIcon;
    return nextButtonIcon;
  }

  public static Texture setHudLead(PlayAssets assets, Texture hudLead) {
    assets.hudLead = hudLead;
    return hudLead;
  }

  public static Texture setLeadButtonIcon(PlayAssets assets, Texture leadButtonIcon) {
    assets.leadButtonIcon = leadButtonIcon;
    return leadButtonIcon;
  }

  public static Texture setHudInfo(PlayAssets assets, Texture hudInfo) {
    assets.hudInfo = hudInfo;
    return hudInfo;
  }

  public static Texture setInfoIcon(PlayAssets assets, Texture infoIcon) {
    assets.infoIcon = infoIcon;
    return infoIcon;
  }

  public static Texture setInfoIconBg(PlayAssets assets, Texture infoIconBg) {
    assets.infoIconBg = infoIconBg;
    return infoIconBg;
  }

  public static Texture setHudMisc(PlayAssets assets, Texture hudMisc) {
    assets.hudMisc = hudMisc;
    return hudMisc;
  }

  public static Texture setUndo(PlayAssets assets, Texture undo) {
    assets.undo = undo;
    return undo;
  }

  public static Texture setUser(PlayAssets assets, Texture user) {
    assets.user = user;
    return user;
  }

  /**
   * Typed as Music2 rather than Texture; onDone passes the wrapped music here.
   */
  public static Music2 setLeadSound(PlayAssets assets, Music2 leadSound) {
    assets.leadSound = leadSound;
    return leadSound;
  }

  public static Sound2 setNoteSound(PlayAssets assets, Sound2 noteSound) {
    assets.noteSound = noteSound;
    return noteSound;
  }

  /**
   * Releases each of the twenty-two fields in declaration order, textures before the two sounds,
   * and nulls each one after release. The null check and reset make a second call, or a call on an
   * object whose setters never ran, do nothing for those fields instead of releasing twice or
   * throwing NullPointerException.
   */
  @Override
  public void dispose() {
    if (playButton != null) {
      playButton.release();
      playButton = null;
    }

    if (playButtonBig != null) {
      playButtonBig.release();
      playButtonBig = null;
    }

    if (hudMain != null) {
      hudMain.release();
      hudMain = null;
    }

    if (hudMainButton != null) {
      hudMainButton.release();
      hudMainButton = null;
    }

    if (hudMainNotify != null) {
      hudMainNotify.release();
      hudMainNotify = null;
    }

    if (notifyIcon != null) {
      notifyIcon.release();
      notifyIcon = null;
    }

    if (hudMini != null) {
      hudMini.release();
      hudMini = null;
    }

    if (miniShortened != null) {
      miniShortened.release();
      miniShortened = null;
    }

    if (miniButton != null) {
      miniButton.release();
      miniButton = null;
    }

    if (miniButtonIcon != null) {
      miniButtonIcon.release();
      miniButtonIcon = null;
    }

    if (hudNext != null) {
      hudNext.release();
      hudNext = null;
    }

    if (nextButtonIcon != null) {
      nextButtonIcon.release();
      nextButtonIcon = null;
    }

    if (hudLead != null) {
      hudLead.release();
      hudLead = null;
    }

    if (leadButtonIcon != null) {
      leadButtonIcon.release();
      leadButtonIcon = null;
    }

    if (hudInfo != null) {
      hudInfo.release();
      hudInfo = null;
    }

    if (infoIcon != null) {
      infoIcon.release();
      infoIcon = null;
    }

    if (infoIconBg != null) {
      infoIconBg.release();
      infoIconBg = null;
    }

    if (hudMisc != null) {
      hudMisc.release();
      hudMisc = null;
    }

    if (undo != null) {
      undo.release();
      undo = null;
    }

    if (user != null) {
      user.release();
      user = null;
    }

    if (leadSound != null) {
      leadSound.release();
      leadSound = null;
    }

    if (noteSound != null) {
      noteSound.release();
      noteSound = null;
    }
  }

  @Override
  public ResourceType getType() {
    return type;
  }

  public Texture getPlayButton() {
    return playButton;
  }

  public Texture getPlayButtonBig() {
    return playButtonBig;
  }

  /**
   * The info panel's three textures are exposed under generic names: getTexture gives hudInfo,
   * getFrameTexture gives infoIcon and getBackgroundTexture gives infoIconBg.
   */
  public Texture getTexture() {
    return hudInfo;
  }

  public Texture getFrameTexture() {
    return infoIcon;
  }

  public Texture getBackgroundTexture() {
    return infoIconBg;
  }

  public Texture getHudLead() {
    return hudLead;
  }

  public Texture getLeadButtonIcon() {
    return leadButtonIcon;
  }

  /**
   * getPanelTexture and getButtonTexture return the main HUD frame and its button; getBase and
   * getButton further down return these same two fields.
   */
  public Texture getPanelTexture() {
    return hudMain;
  }

  public Texture getButtonTexture() {
    return hudMainButton;
  }

  public Texture getHudMainNotify() {
    return hudMainNotify;
  }

  public Texture getNotifyIcon() {
    return notifyIcon;
  }

  /**
   * The mini HUD set uses names without the get prefix: panelTexture is hudMini, buttonTexture is
   * miniButton, iconTexture is miniButtonIcon and toolbarTexture is miniShortened.
   */
  public Texture panelTexture() {
    return hudMini;
  }

  public Texture buttonTexture() {
    return miniButton;
  }

  public Texture iconTexture() {
    return miniButtonIcon;
  }

  public Texture toolbarTexture() {
    return miniShortened;
  }

  public Texture getHudTexture() {
    return hudMisc;
  }

  public Texture getHudNext() {
    return hudNext;
  }

  /**
   * Returns nextButtonIcon, whereas iconTexture without the prefix returns miniButtonIcon; the two
   * names pick different fields.
   */
  public Texture getIconTexture() {
    return nextButtonIcon;
  }

  public Texture getUndo() {
    return undo;
  }

  // OptionsPanel's names: the main HUD frame and its options button (as PagedListPanel's panel and
  // button), the notify cell and its icon strip for the counted rows, and the player selector.
  public Texture getBase() {
    // Same field as getPanelTexture; likewise getButton, getCell and getIcon return the fields
    // behind getButtonTexture, getHudMainNotify and getNotifyIcon, so both naming schemes hand out
    // identical objects.
    return hudMain;
  }

  public Texture getButton() {
    return hudMainButton;
  }

  public Texture getCell() {
    return hudMainNotify;
  }

  public Texture getIcon() {
    return notifyIcon;
  }

  /**
   * Returns the whole user texture, both player pictures, not one of the halves that
   * PlayScene.onDone cuts from it.
   */
  public Texture getHighlight() {
    return user;
  }

  public Sound2 getAlertSound() {
    return noteSound;
  }

  /**
   * getLeadSound and getMusic both return leadSound; this one widens it to Audio2, while getMusic
   * keeps the Music2 type.
   */
  public Audio2 getLeadSound() {
    return leadSound;
  }

  // The play screen's music, the lead clip (scn_play_hud_lead.mp3).
  public Music2 getMusic() {
    return leadSound;
  }

  /**
   * Only creates holders and attaches the PlayScene; it reads no holder value, since those are
   * read later in PlayScene.onDone. The cast requires the ChildLoader passed in to be a Loader2,
   * otherwise each line throws ClassCastException. Every file name is resolved through
   * AppContext.getInstance().resource before loading.
   */
  public static void loadAssets(Loader2.ChildLoader loader) {
    Loader2.Holder playButton =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_button.png"));
    Loader2.Holder playButtonBig =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_button_big.png"));
    Loader2.Holder hudMain =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_main.png"));
    Loader2.Holder hudMainButton =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_main_button.png"));
    // The split literal joins at compile time into the single name scn_play_hud_main_notify.png;
    // the same holds for the other split names below.
    Loader2.Holder hudMainNotify =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_main_notify" +
                    ".png"));
    Loader2.Holder notifyIcon =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource(
                    "scn_play_hud_main_notify_icon.png"));
    Loader2.Holder hudMini =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_mini.png"));
    Loader2.Holder miniShortened =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_mini_shortened" +
                    ".png"));
    Loader2.Holder miniButton =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_mini_button" +
                    ".png"));
    Loader2.Holder miniButtonIcon =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource(
                    "scn_play_hud_mini_button_icon.png"));
    Loader2.Holder hudNext =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_next.png"));
    Loader2.Holder nextButtonIcon =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource(
                    "scn_play_hud_next_button_icon" + ".png"));
    Loader2.Holder hudLead =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_lead.png"));
    Loader2.Holder leadButtonIcon =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource(
                    "scn_play_hud_lead_button_icon" + ".png"));
    Loader2.Holder hudInfo =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_info.png"));
    Loader2.Holder infoIcon =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_info_icon.png"));
    Loader2.Holder infoIconBg =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource(
                    "scn_play_hud_info_icon_bg.png"));
    Loader2.Holder hudMisc =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_hud_misc.png"));
    Loader2.Holder undo =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_undo.png"));
    // This one image holds both player pictures side by side; PlayScene.onDone splits it into
    // left and right halves.
    Loader2.Holder user =
            ((Loader2) loader).loadTexture(AppContext.getInstance().resource("scn_play_user.png"));
    // The two audio files go through loadImage and loadDrawable rather than loadTexture;
    // PlayScene.onDone casts their values to Music2 and Sound2 respectively.
    Loader2.Holder leadSound =
            ((Loader2) loader).loadImage(AppContext.getInstance().resource("scn_play_hud_lead.mp3"));
    Loader2.Holder noteSound =
            ((Loader2) loader).loadDrawable(AppContext.getInstance().resource("scn_play_hud_note.wav"));
    // Arguments must stay in the constructor's parameter order: all twenty-two are Loader2.Holder,
    // so swapping two still compiles but puts one file's asset into another field.
    loader.attachCallNext(new PlayScene(
            playButton,
            playButtonBig,
            hudMain,
            hudMainButton,
            hudMainNotify,
            notifyIcon,
            hudMini,
            miniShortened,
            miniButton,
            miniButtonIcon,
            hudNext,
            nextButtonIcon,
            hudLead,
            leadButtonIcon,
            hudInfo,
            infoIcon,
            infoIconBg,
            hudMisc,
            undo,
            user,
            leadSound,
            noteSound));
  }
}
