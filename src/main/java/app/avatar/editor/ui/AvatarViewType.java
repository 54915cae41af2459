package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type that supplies the avatar content factory.
 */
public final class AvatarViewType extends OptionType {
	
	@Override
	public AvatarView.AvatarViewFactory createFactory() {
		return new AvatarViewFactoryImpl(this);
	}
}
