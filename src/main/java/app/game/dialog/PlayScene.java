/*
 * Carries the twenty-two holders created by PlayAssets.loadAssets until their values are read.
 * onDone builds and registers the PlayAssets, then reuses some of the same loaded textures outside
 * it: the play button for a menu button binding, infoIconBg for an image grid binding, and the two
 * halves of the user texture for the AI-level and human-player registries. Those extra
 * registrations are built from the same texture objects that the registered PlayAssets holds.
 */
package app.game.dialog;

import app.audio.sound.Sound2;
import audio.music.background.Music2;
import app.game.launch.GameResource;
import app.game.menu.ButtonBinding;
import app.game.menu.MenuActors;
import app.game.players.AiLevel;
import app.game.players.HumanPlayer;
import app.graphics.texture.Texture;
import app.layout.ConfigHolder;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.render.task.Signal;
import app.ui.dialog2.ImageGridBinding;
import app.ui.layout2.ImageElement;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Holds the holders made by PlayAssets.loadAssets, in the same order as the constructor. onDone
 * turns them into one registered PlayAssets.
 */
public final class PlayScene extends Signal.Base {

    /**
     * Final and set once; onDone casts each holder's value, so a holder whose value is of a
     * different type fails there with ClassCastException.
     */
    public final Loader2.Holder playButton;
    public final Loader2.Holder playButtonBig;
    public final Loader2.Holder hudMain;
    public final Loader2.Holder hudMainButton;
    public final Loader2.Holder hudMainNotify;
    public final Loader2.Holder notifyIcon;
    public final Loader2.Holder hudMini;
    public final Loader2.Holder miniShortened;
    public final Loader2.Holder miniButton;
    public final Loader2.Holder miniButtonIcon;
    public final Loader2.Holder hudNext;
    public final Loader2.Holder nextButtonIcon;
    public final Loader2.Holder hudLead;
    public final Loader2.Holder leadButtonIcon;
    public final Loader2.Holder hudInfo;
    public final Loader2.Holder infoIcon;
    public final Loader2.Holder infoIconBg;
    public final Loader2.Holder hudMisc;
    public final Loader2.Holder undo;
    public final Loader2.Holder user;
    public final Loader2.Holder leadSound;
    public final Loader2.Holder noteSound;

    /**
     * Plain field assignment with no checks; a null holder surfaces only in onDone, as a
     * NullPointerException when its value is read.
     */
    public PlayScene(
            Loader2.Holder playButton,
            Loader2.Holder playButtonBig,
            Loader2.Holder hudMain,
            Loader2.Holder hudMainButton,
            Loader2.Holder hudMainNotify,
            Loader2.Holder notifyIcon,
            Loader2.Holder hudMini,
            Loader2.Holder miniShortened,
            Loader2.Holder miniButton,
            Loader2.Holder miniButtonIcon,
            Loader2.Holder hudNext,
            Loader2.Holder nextButtonIcon,
            Loader2.Holder hudLead,
            Loader2.Holder leadButtonIcon,
            Loader2.Holder hudInfo,
            Loader2.Holder infoIcon,
            Loader2.Holder infoIconBg,
            Loader2.Holder hudMisc,
            Loader2.Holder undo,
            Loader2.Holder user,
            Loader2.Holder leadSound,
            Loader2.Holder noteSound) {
        this.playButton = playButton;
        this.playButtonBig = playButtonBig;
        this.hudMain = hudMain;
        this.hudMainButton = hudMainButton;
        this.hudMainNotify = hudMainNotify;
        this.notifyIcon = notifyIcon;
        this.hudMini = hudMini;
        this.miniShortened = miniShortened;
        this.miniButton = miniButton;
        this.miniButtonIcon = miniButtonIcon;
        this.hudNext = hudNext;
        this.nextButtonIcon = nextButtonIcon;
        this.hudLead = hudLead;
        this.leadButtonIcon = leadButtonIcon;
        this.hudInfo = hudInfo;
        this.infoIcon = infoIcon;
        this.infoIconBg = infoIconBg;
        this.hudMisc = hudMisc;
        this.undo = undo;
        this.user = user;
        this.leadSound = leadSound;
        this.noteSound = noteSound;
    }

    @Override
    public void onDone() {
        // A fresh PlayAssets is made on every call, so calling onDone twice would create and
        // register two separate sets sharing the same textures.
        PlayAssets assets = new PlayAssets();
        // A holder whose value is null passes the cast, leaving that field null; dispose then
        // skips it.
        PlayAssets.setPlayButton(assets, (Texture) playButton.value);
        PlayAssets.setPlayButtonBig(assets, (Texture) playButtonBig.value);
        PlayAssets.setHudMain(assets, (Texture) hudMain.value);
        PlayAssets.setHudMainButton(assets, (Texture) hudMainButton.value);
        PlayAssets.setHudMainNotify(assets, (Texture) hudMainNotify.value);
        PlayAssets.setNotifyIcon(assets, (Texture) notifyIcon.value);
        PlayAssets.setHudMini(assets, (Texture) hudMini.value);
        PlayAssets.setMiniShortened(assets, (Texture) miniShortened.value);
        PlayAssets.setMiniButton(assets, (Texture) miniButton.value);
        PlayAssets.setMiniButtonIcon(assets, (Texture) miniButtonIcon.value);
        PlayAssets.setHudNext(assets, (Texture) hudNext.value);
        PlayAssets.setNextButtonIcon(assets, (Texture) nextButtonIcon.value);
        PlayAssets.setHudLead(assets, (Texture) hudLead.value);
        PlayAssets.setLeadButtonIcon(assets, (Texture) leadButtonIcon.value);
        PlayAssets.setHudInfo(assets, (Texture) hudInfo.value);
        PlayAssets.setInfoIcon(assets, (Texture) infoIcon.value);
        PlayAssets.setInfoIconBg(assets, (Texture) infoIconBg.value);
        PlayAssets.setHudMisc(assets, (Texture) hudMisc.value);
        PlayAssets.setUndo(assets, (Texture) undo.value);
        PlayAssets.setUser(assets, (Texture) user.value);
        // The two sound holders are not registered as they are. Each is first wrapped by the music
        // or sound group of the audio service, and what that returns is stored. The casts require
        // leadSound to hold a Music2 and noteSound a Sound2.
        PlayAssets.setLeadSound(assets, AppContext.services().music().wrapMusic((Music2) leadSound.value));
        PlayAssets.setNoteSound(assets, AppContext.services().sound().wrapSound((Sound2) noteSound.value));
        // Registered only after all twenty-two setters have run, so the object is complete when it
        // reaches the registry.
        GameResource.ResourceRegistry.register(assets);
        // The game screen's buttons and colour swatches are drawn from the play art too.
        WrapperHost.defaultCache.register(new ButtonBinding(new MenuActors(new ImageElement((Texture) playButton.value), new ImageElement((Texture) playButton.value))));
        // infoIconBg, also stored in the PlayAssets above, is wrapped in a ConfigHolder for the
        // image grid binding.
        WrapperHost.defaultCache.register(new ImageGridBinding(new ConfigHolder((Texture) infoIconBg.value)));
        // The user texture holds two images side by side: left half and right half.
        int halfWidth = (((Texture) user.value).getW() / 2);
        int height = (((Texture) user.value).getHeight2());
        // The left half, starting at x 0, goes to the AI level registry; the right half, starting
        // at halfWidth, goes to the human player registry, both at full height.
        AiLevel.AiLevelRegistry.register(new ImageElement(((Texture) user.value), 0, 0,
                halfWidth, height));
        HumanPlayer.HumanPlayerRegistry.register(new ImageElement(((Texture) user.value), halfWidth, 0,
                halfWidth, height));
    }
}
