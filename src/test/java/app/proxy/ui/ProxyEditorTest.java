package app.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.nav.ClockHost;
import app.nav.NetHost;
import app.nav.Stubs;
import app.ui.view.ViewModel;
import net.elrara.Proxy2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 6: the proxy editor shows the saved proxy, and Apply hands back the one typed in; a bad port hands back none. */
public class ProxyEditorTest {
    @Before
    public void install() {
        NetHost.install(); // a refused proxy is logged
        ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
    }

    @After
    public void remove() {
        ViewModel.Holder.setInstance(null);
        ClockHost.remove();
    }

    @Test
    public void applyHandsBackTheTypedProxy() {
        final Proxy2[] chosen = new Proxy2[1];
        Proxy2 saved = Proxy2.create(Proxy2.ProxyType.HTTP, "127.0.0.1", 3128);
        // as ProxyEditorScreen.show opens it from the options page
        ProxyEditorScreen screen = new ProxyEditorScreen(saved, saved).setListener(new ProxyEditorScreen.ProxyEditorCallback() {
            @Override
            public void onClosed() {
            }

            @Override
            public void onProxyChosen(Proxy2 proxy) {
                chosen[0] = proxy;
            }
        });
        ProxyEditorScreen.ProxyEditorPresenter editor = (ProxyEditorScreen.ProxyEditorPresenter) screen.getWrapper();
        ProxySettingsPanel.ProxySettingsPanelContent fields = (ProxySettingsPanel.ProxySettingsPanelContent) editor.editor.getContent();
        assertEquals("3128", fields.portField.getTextValue());

        fields.enabledCheck.setChecked(false);
        fields.typeCombo.selectItem(Proxy2.ProxyType.SOCK.ordinal());
        fields.portField.setText("1080");
        editor.dialog.target.onItemSelected(0); // Apply
        assertEquals(Proxy2.create(Proxy2.ProxyType.SOCK, "127.0.0.1", 1080), chosen[0]);

        chosen[0] = null;
        fields.portField.setText("port");
        editor.dialog.target.onItemSelected(0);
        assertNull(chosen[0]);
    }
}
