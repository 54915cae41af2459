package app.accountdetails;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Provider;

/**
 * The list view of the banned IPs window that runs between start and stop (BannedIpsWindow starts
 * it with the client and stops it at once). Nothing in the tree fills it, so its list starts
 * empty.
 */
public class CheatAction extends ForwardingView {

	public CheatAction(CheatActionBase view) {
		super(view);
	}

	public CheatActionBase getView() {
		return (CheatActionBase) getHost();
	}

	public void start(GameContext client) {
		getView().start(client);
	}

	public void stop() {
		getView().stop();
	}

	public static abstract class CheatActionBase extends ForwardingView.Base {
		public static final OptionType TYPE = new CheatActionType();

		public CheatActionBase(FormContext context) {
			super(context);
		}

		public abstract void start(GameContext client);

		public abstract void stop();
	}

	public static class CheatActionView extends CheatActionBase {
		public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(4);
		public GameContext client;

		public CheatActionView(FormContext context) {
			super(context);
		}

		@Override
		public void start(GameContext client) {
			this.client = client;
		}

		@Override
		public void stop() {
			this.client = null;
		}

		@Override
		public Widget getDelegate() {
			return list;
		}
	}

	public static final class CheatActionType extends OptionType {
		@Override
		public CheatActionFactory createFactory() {
			return new CheatActionFactory();
		}
	}

	public static class CheatActionFactory implements Provider {
		@Override
		public final OptionType getType() {
			return CheatActionBase.TYPE;
		}

		@Override
		public CheatActionBase create(FormContext context) {
			return new CheatActionView(context);
		}
	}
}
