package app.game.menu;

import app.layout.wrap.AbsoluteGroup;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;

/**
 * Group holding the panel's clan badge and item icon; a state change reaches both forwarding
 * views.
 */
public class RetryView extends AbsoluteGroup {
	public final PanelView.Content owner;

	public RetryView(PanelView.Content owner, int count) {
		super(count);
		this.owner = owner;
	}

	@Override
	public void propagateState(ActivationState state) {
		super.propagateState(state);
		((ForwardingView) PanelView.Content.getClanPresenter(owner)).propagateState(state);
		((ForwardingView) PanelView.Content.getModelView(owner)).propagateState(state);
	}
}
