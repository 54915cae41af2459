package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;
import net.elrara.ProxyMode;

/**
 * Applies the proxy mode chosen in the options dropdown; the custom mode opens the proxy editor.
 * The edit button is restyled the same way the options page first draws it.
 */
public class ProxyChoiceTask implements Dropdown.Callback {
	public final OptionsPage.OptionsPanel module;
	public final Dropdown dropdown;
	public final ViewSettings settings;
	public final Button editButton;

	public ProxyChoiceTask(OptionsPage.OptionsPanel module, Dropdown dropdown, ViewSettings settings, Button editButton) {
		this.module = module;
		this.dropdown = dropdown;
		this.settings = settings;
		this.editButton = editButton;
	}

	@Override
	public void onSelect() {
		switch (ProxyMode.getAll()[dropdown.getSelectedIndex()]) {
			case PROXY_NONE:
				settings.useDirectConnection();
				break;
			case PROXY_AUTO:
				settings.useAutoProxy();
				break;
			case PROXY:
				new ProxyLoadTask(module, settings).onClick();
				break;
			default:
				settings.useSystemProxy();
				break;
		}
		editButton.setState(settings.getProxyMode() == ProxyMode.PROXY_NONE ? ActivationState.ENABLED_HIGHLIGHTED : ActivationState.ENABLED);
	}
}
