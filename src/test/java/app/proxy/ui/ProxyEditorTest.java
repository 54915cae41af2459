package app.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import game.platform.Frames;
import net.elrara.Proxy2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the proxy editor, in the started app's own skin, shows the saved proxy, and Apply hands back the one typed in; a bad port hands back none. */
@RunWith(RobolectricTestRunner.class)
public class ProxyEditorTest {

    @Test
    public void applyHandsBackTheTypedProxy() throws Exception {
        Frames.menu();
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
