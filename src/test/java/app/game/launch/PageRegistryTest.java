package app.game.launch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.editor.report.page.DevicePage;
import app.ui.widget.wrapper.WrapperHost;
import org.junit.Test;

public class PageRegistryTest {

    @Test
    public void registeredProviderBuildsItsPageForTheType() {
        MenuAssets assets = new MenuAssets();
        WrapperHost.WrapperCache cache = new WrapperHost.WrapperCache();
        cache.register(new DeviceProvider(null, assets));
        WrapperHost.Wrapper page = cache.obtain(DevicePage.TYPE);
        assertTrue(page instanceof DevicePage.View);
        assertNotNull(((DevicePage.View) page).style);
    }
}
