/*
 * Each create call returns a new EventEditorCreator.EventEditorPanel as this editor type's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.EventEditorCreator;
import app.ui.widget.wrapper.WrapperHost;

public class QuebecFactory extends EventEditorCreator.EventEditorType {


	public final ScreenPresenter host;

	public QuebecFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new EventEditorCreator.EventEditorPanel();
	}
}
