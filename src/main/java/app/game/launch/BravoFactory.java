/*
 * Each create call returns a new TemplateEditor.TemplateEditorView as this editor type's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.TemplateEditor;
import app.ui.widget.wrapper.WrapperHost;

public class BravoFactory extends TemplateEditor.TemplateEditorType {


	public final ScreenPresenter host;

	public BravoFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new TemplateEditor.TemplateEditorView();
	}
}
