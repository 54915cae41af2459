package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Builds the default loading host for the loading view option type.
 */
public class LoadingViewFactory extends ViewCache.ViewType {
	
	public final LoadingViewType owner;
	
	public LoadingViewFactory(LoadingViewType owner) {
		this.owner = owner;
	}
	
	@Override
	public ViewCache.ViewHost create(FormContext context) {
		return new ViewCache.LoadingView(context);
	}
}
