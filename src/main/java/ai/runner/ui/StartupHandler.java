/*
 * Boot listener that copies the GUI skin's three text sizes and the menu digit font into
 * SoundBank, then starts asset loading with an AssetPreloader bound to this handler.
 */
package ai.runner.ui;

import app.audio.SoundBank;
import app.font.load.GuiSkin;
import app.game.launch.MenuAssets;
import app.game.launch.StateBoot;
import app.loader2.Loader;

public class StartupHandler implements StateBoot.Listener {

    public final MapScreenFactory context;

    /**
     * Read by AssetPreloader to choose between the full and the reduced asset set.
     */
    public final boolean fullAssets;

    public StartupHandler(MapScreenFactory context, boolean fullAssets) {
        this.context = context;
        this.fullAssets = fullAssets;
    }

    @Override
    public void onBootComplete(GuiSkin viewFactory, MenuAssets menuAssets) {
        SoundBank.setDefaultTextSize(viewFactory.getDefaultTextSize());
        SoundBank.setLargeTextSize(viewFactory.getLargeTextSize());
        SoundBank.setSmallTextSize(viewFactory.getSmallTextSize());
        SoundBank.setDigitFont(menuAssets.getDigitFont());
        SoundBank.setDigitFontAlt(menuAssets.getDigitFont());

        // The SoundBank values are set first, so they are in place before the loader is started.
        AssetPreloader preloader = new AssetPreloader(this);
        Loader.load(preloader);
    }

}
