package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type that supplies the loading host factory.
 */
public final class LoadingViewType extends OptionType {
	
	@Override
	public ViewCache.ViewType createFactory() {
		return new LoadingViewFactory(this);
	}
}
