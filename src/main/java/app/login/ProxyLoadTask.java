package app.login;

import app.map.download.ViewSettings;
import app.proxy.ui.ProxyEditorScreen;
import app.ui.menu2.Button;
import net.elrara.Proxy2;

/**
 * Opens the proxy editor from the options page; a chosen proxy is stored in the settings.
 */
public class ProxyLoadTask extends Button.Action implements ProxyEditorScreen.ProxyEditorCallback {
	public final OptionsPage.OptionsPanel module;
	public final ViewSettings settings;

	public ProxyLoadTask(OptionsPage.OptionsPanel module, ViewSettings settings) {
		this.module = module;
		this.settings = settings;
	}

	@Override
	public void onClick() {
		ProxyEditorScreen.show(this, settings.getProxy(), settings.getProxy());
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onProxyChosen(Proxy2 proxy) {
		settings.setProxy(proxy);
		module.callback.onDismiss();
	}
}
