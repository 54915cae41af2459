/*
 * Each create call returns a new BanEditor.BanEditorView as this editor type's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.BanEditor;
import app.ui.widget.wrapper.WrapperHost;

public class BanEditorFactory extends BanEditor.BanEditorType {


	public final ScreenPresenter host;

	public BanEditorFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new BanEditor.BanEditorView();
	}
}
