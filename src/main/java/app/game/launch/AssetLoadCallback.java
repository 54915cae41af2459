/*
 * Finishes the startup asset load. Once the root loader reports completion, it hands the six
 * loaded services to the shared ConfigStore, reapplies the saved locale and installs the window
 * icons when all four have loaded. It then dispatches the launcher to its first screen. Any load
 * failure ends startup with a wrapped runtime exception.
 */
package app.game.launch;

import app.game.launch.GameLauncher.ConfigStore;
import app.glyph.error.RuntimeWrapperException;
import app.image.Bitmap;
import app.loader2.Loader2;
import app.map.download.DownloadQueue;
import app.map.download.ItemRepository;
import app.map.download.MapStore;
import app.map.download.ScreenHandle;
import app.map.download.ShopPresenter;
import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.render.task.Action;

public class AssetLoadCallback extends Action.ThreadSafeAction {
    /**
     * Originating discovery task; supplies the launcher and the screen state used for the final
     * dispatch.
     */
    public final DiscoveryLoadTask task;
    public final Loader2.Holder<ScreenHandle> title;
    public final Loader2.Holder<ViewSettings> footer;
    public final Loader2.Holder<ItemRepository> banner;
    public final Loader2.Holder<MapStore> logo;
    public final Loader2.Holder<DownloadQueue> background;
    public final Loader2.Holder<ShopPresenter> header;
    /**
     * True only when the icon holders were given real loads; otherwise they are empty holders and
     * are not read for values.
     */
    public final boolean hasIcons;
    public final Loader2.Holder<Bitmap> icon16;
    public final Loader2.Holder<Bitmap> icon32;
    public final Loader2.Holder<Bitmap> icon64;
    public final Loader2.Holder<Bitmap> icon128;

    public AssetLoadCallback(DiscoveryLoadTask task, Loader2.Holder<ScreenHandle> title, Loader2.Holder<ViewSettings> footer, Loader2.Holder<ItemRepository> banner, Loader2.Holder<MapStore> logo, Loader2.Holder<DownloadQueue> background, Loader2.Holder<ShopPresenter> header, boolean hasIcons, Loader2.Holder<Bitmap> icon16, Loader2.Holder<Bitmap> icon32, Loader2.Holder<Bitmap> icon64, Loader2.Holder<Bitmap> icon128) {
        this.task = task;
        this.title = title;
        this.footer = footer;
        this.banner = banner;
        this.logo = logo;
        this.background = background;
        this.header = header;
        this.hasIcons = hasIcons;
        this.icon16 = icon16;
        this.icon32 = icon32;
        this.icon64 = icon64;
        this.icon128 = icon128;
    }

    @Override
    public void handleDone() {
        // Holder values are read here, after the root loader calls done; init receives them in
        // constructor order: title, footer, banner, logo, background, header.
        ConfigStore.getInstance().init(title.value, footer.value, banner.value, logo.value, background.value, header.value);
        AppContext.getInstance().setLocale(AppContext.getInstance().getSettings().getLocale());
        // Icons are applied all or nothing: if any of the four holder values is null, none are
        // set.
        if (hasIcons && icon16.value != null && icon32.value != null && icon64.value != null && icon128.value != null) {
            AppContext.getInstance().setIcons(icon16.value, icon32.value, icon64.value, icon128.value);
        }
        // Runs last, after config, locale and icons are in place.
        GameLauncher.dispatch(task.launcher, task.launcher.prepareScreen(task.state));
    }

    @Override
    public void handleError(Exception error) {
        throw new RuntimeWrapperException(error, "Error loading initial assets. Cannot continue.");
    }
}
