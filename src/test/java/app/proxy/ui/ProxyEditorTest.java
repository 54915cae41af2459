package app.proxy.ui;

import static org.junit.Assert.assertEquals;

import app.App;
import app.login.ProxyLoadTask;
import app.ui.control.RadioGroup;
import app.ui.menu.SystemMenu;
import app.ui.menu2.Button;
import app.ui.schedule.ScheduleScreenTest;
import game.platform.Frames;
import game.platform.Steps;
import net.elrara.Proxy2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From Settings, the proxy editor ("...") takes the picked type and a typed host and port, and Apply keeps that proxy in the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProxyEditorTest {

    @Test
    public void aTypedProxyIsApplied() throws Exception {
        Steps.home();
        Steps.item(1); // the side list's Settings
        Steps.until(() -> Steps.menu() instanceof SystemMenu);
        Steps.tap(Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof ProxyLoadTask)); // Network I/O: Proxy's "..."
        Steps.until(() -> Frames.find(Steps.top(), ProxySettingsPanel.class) != null);
        ProxySettingsPanel.ProxySettingsPanelContent fields = (ProxySettingsPanel.ProxySettingsPanelContent) Frames.find(Steps.top(), ProxySettingsPanel.class).getContent();
        ScheduleScreenTest.pick(fields.typeCombo, Proxy2.ProxyType.SOCK.toString());
        Steps.type(fields.hostField, "127.0.0.1");
        Steps.type(fields.portField, "1080");
        Steps.tap(Frames.find(Steps.top(), RadioGroup.RadioItem.class)); // Apply
        assertEquals(Proxy2.create(Proxy2.ProxyType.SOCK, "127.0.0.1", 1080), App.getInstance().getSettings().getProxy());
    }

    /** The applied proxy is the JVM's and is kept in the settings: the next test's start connects directly again. */
    @After
    public void directConnectionAgain() {
        App.getInstance().getSettings().useDirectConnection();
    }
}
