package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the invite dialog presenter; unless a screen registers its own factory, each call makes a
 * factory that builds an InviteDialogView in the given context.
 */
public final class ListViewType extends OptionType {
	@Override
	public InviteDialog.InviteDialogFactory createFactory() {
		return new InviteDialog.InviteDialogFactory() {
			@Override
			public ServiceContext create(FormContext context) {
				return new InviteDialog.InviteDialogView(context);
			}
		};
	}
}
