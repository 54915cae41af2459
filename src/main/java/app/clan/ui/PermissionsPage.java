package app.clan.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Provider;

/**
 * The permissions box of the member role dialog (ChangeRoleListener). It is given no data, and
 * nothing in the tree describes a role's rights, so its list starts empty.
 */
public class PermissionsPage extends ForwardingView {

	public PermissionsPage(PermissionsViewBase view) {
		super(view);
	}

	public static abstract class PermissionsViewBase extends ForwardingView.Base {
		public static final OptionType TYPE = new PermissionsViewType();

		public PermissionsViewBase(FormContext context) {
			super(context);
		}
	}

	public static class PermissionsView extends PermissionsViewBase {
		public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(4);

		public PermissionsView(FormContext context) {
			super(context);
		}

		@Override
		public Widget getDelegate() {
			return list;
		}
	}

	public static final class PermissionsViewType extends OptionType {
		@Override
		public PermissionsViewFactory createFactory() {
			return new PermissionsViewFactory();
		}
	}

	public static class PermissionsViewFactory implements Provider {
		@Override
		public final OptionType getType() {
			return PermissionsViewBase.TYPE;
		}

		@Override
		public PermissionsViewBase create(FormContext context) {
			return new PermissionsView(context);
		}
	}
}
