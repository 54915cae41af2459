/*
 * Each create call returns a new EventTemplatesEditor.EventTemplatesPanel as this editor type's
 * service context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.EventTemplatesEditor;
import app.ui.widget.wrapper.WrapperHost;

public class LimaFactory extends EventTemplatesEditor.EventTemplatesType {


	public final ScreenPresenter host;

	public LimaFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new EventTemplatesEditor.EventTemplatesPanel();
	}
}
