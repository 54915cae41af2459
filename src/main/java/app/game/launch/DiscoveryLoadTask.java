/*
 * First stage of startup asset loading. It refreshes the session's base manager and opens a root
 * loader. On that loader it queues the four window icons, or empty holders in their place, and six
 * launcher-built loads. Every holder then goes to an AssetLoadCallback that runs when the root
 * loader is done. The launcher and the screen state travel on to that callback for the final
 * dispatch.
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
import app.nav.ScreenStack;
import app.render.task.Action;

public class DiscoveryLoadTask extends Action.ThreadSafeAction {
    public final GameLauncher launcher;
    public final ScreenStack.Screen state;

    public DiscoveryLoadTask(GameLauncher launcher, ScreenStack.Screen state) {
        this.launcher = launcher;
        this.state = state;
    }
    @Override
    public void handleDone() {
        ConfigStore.getInstance().getSession().getBaseManager().refresh();
        // All ten holders below come from this root loader, either through loadData or through
        // toCallback.
        final Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
        // Icons load only on a full-licence (premium) build; otherwise empty holders stand in, and
        // AssetLoadCallback skips them through its flag.
        boolean loadIcons = AppContext.getInstance().buildConfig().isFullMarket();
        final Loader2.Holder<Bitmap> icon16 = loadIcons ? loader.loadData(AppContext.getCurrent().getFile("icn_16x16.png", true)) : new Loader2.Holder();
        final Loader2.Holder<Bitmap> icon32 = loadIcons ? loader.loadData(AppContext.getCurrent().getFile("icn_32x32.png", true)) : new Loader2.Holder();
        final Loader2.Holder<Bitmap> icon64 = loadIcons ? loader.loadData(AppContext.getCurrent().getFile("icn_64x64.png", true)) : new Loader2.Holder();
        final Loader2.Holder<Bitmap> icon128 = loadIcons ? loader.loadData(AppContext.getCurrent().getFile("icn_128x128.png", true)) : new Loader2.Holder();
        // Each launcher factory gets its own toCallback from the same root; the returned value is
        // cast to the holder type the callback expects.
        final Loader2.Holder<ScreenHandle> title = (Loader2.Holder) launcher.createMapLoader(loader.toCallback());
        final Loader2.Holder<ViewSettings> footer = (Loader2.Holder) launcher.createPreferencesLoader(loader.toCallback());
        final Loader2.Holder<ItemRepository> banner = (Loader2.Holder) launcher.createItemLoader(loader.toCallback());
        final Loader2.Holder<MapStore> logo = (Loader2.Holder) launcher.createBundleLoader(loader.toCallback());
        final Loader2.Holder<DownloadQueue> background = (Loader2.Holder) launcher.createDownloadLoader(loader.toCallback());
        final Loader2.Holder<ShopPresenter> header = (Loader2.Holder) launcher.createShopLoader(loader.toCallback());
        // The done action is attached only after all ten loads are set up, and receives loadIcons
        // so it knows whether the icon holders carry data.
        loader.attachCallDone(new AssetLoadCallback(this, title, footer, banner, logo, background, header, loadIcons, icon16, icon32, icon64, icon128));
    }

    @Override
    public void handleError(Exception error) {
        // Failure is not recovered: startup stops with a wrapped exception.
        throw new RuntimeWrapperException(error, "Error initializing discovery. Cannot continue.");
    }
}
