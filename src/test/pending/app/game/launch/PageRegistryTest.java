package app.game.launch;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.editor.report.page.DevicePage;
import app.ui.widget.wrapper.WrapperHost;
import org.junit.Test;

public class PageRegistryTest {

    @Test
    public void registeredProviderBuildsItsPageWithTheMenuAsset() {
        MenuAssets assets = new MenuAssets();
        WrapperHost.WrapperCache cache = new WrapperHost.WrapperCache();
        cache.register(new DeviceProvider(null, assets));
        WrapperHost.Wrapper page = cache.obtain(DevicePage.TYPE);
        assertTrue(page instanceof DevicePage.View);
        assertSame(MenuAssets.getSession(assets), ((DevicePage.View) page).style.asset);
    }
}
