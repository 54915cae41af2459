package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Always builds the default content and does not use the passed context.
 */
public class AvatarViewFactoryImpl extends AvatarView.AvatarViewFactory {
	
	public final AvatarViewType owner;
	
	public AvatarViewFactoryImpl(AvatarViewType owner) {
		this.owner = owner;
	}
	
	@Override
	public AvatarView.AvatarViewHost create(FormContext context) {
		return new AvatarView.AvatarViewContent();
	}
}
