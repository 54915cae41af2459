package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Always builds the default detail panel and does not use the passed context.
 */
public class DetailViewFactory extends DetailView.DetailFactory {
	
	public final DetailViewType owner;
	
	public DetailViewFactory(DetailViewType owner) {
		this.owner = owner;
	}
	
	@Override
	public DetailView.DetailCallback create(FormContext context) {
		return new DetailView.DetailPanel();
	}
}
