/*
 * Each create call turns a WrapperCache into a new ProxyBuildingScreen.ProxyBuildingPresenter
 * wrapper, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.proxy.ui.ProxyBuildingScreen;
import app.ui.widget.wrapper.WrapperHost;

public class VictorFactory extends ProxyBuildingScreen.ProxyBuildingType {


	public final ScreenPresenter host;

	public VictorFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {
		return new ProxyBuildingScreen.ProxyBuildingPresenter();
	}
}
