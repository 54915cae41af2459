package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type that supplies the detail panel factory.
 */
public final class DetailViewType extends OptionType {
	
	@Override
	public DetailView.DetailFactory createFactory() {
		return new DetailViewFactory(this);
	}
}
