/*
 * Each create call returns a new DialogBase.DialogImpl as this dialog type's service context, and
 * the presenter is only kept in host.
 */
package app.game.launch;

import app.ui.dialog2.DialogBase;
import app.ui.widget.wrapper.WrapperHost;

public class FoxtrotFactory extends DialogBase.DialogTypeBase {


	public final ScreenPresenter host;

	public FoxtrotFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new DialogBase.DialogImpl();
	}
}
