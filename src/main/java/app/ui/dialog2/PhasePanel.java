/*
 * Shows one phase, DONE or NONE, as a slice of a state texture. PhasePanel records the phase and
 * forwards it to its PhaseBase wrapper, whose PhasePanelImpl cuts the model's texture into one
 * equal-width column per phase and displays the column at the phase's ordinal.
 */
package app.ui.dialog2;

import app.ui.container.Widget;
import app.layout.StateHolder;
import app.layout.wrap.DualDrawable;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class PhasePanel extends ForwardingView {
	public Phase state;

	public static enum Phase {
		DONE,
		NONE;
		/**
		 * Cached because values() returns a new array on every call.
		 */
		public static final Phase[] VALUES = values();

		public static Phase[] getValues() {
			return VALUES;
		}
	};

	public static abstract class PhaseBase extends ForwardingWrapper {
		public static final WrapperKey TYPE = new PhaseTypeFactory();

		public PhaseBase(WrapperCache cache) {
			super(cache);
		}

		public abstract void setState(Phase state);
	}

	public static abstract class PhaseTypeBase implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			return PhaseBase.TYPE;
		}
	}

	public static class PhasePanelImpl extends PhaseBase {

		/**
		 * Supplies the texture; it must be non-null before setState, and the cache-only
		 * constructor leaves it null.
		 */
		public StateHolder model;
		public DualDrawable view;

		public PhasePanelImpl(StateHolder model) {
			this(WrapperHost.defaultCache, model);
		}

		/**
		 * E.g. a 100-wide texture gives 50-wide slices: DONE (ordinal 0) shows x 0 to 50 and NONE
		 * shows x 50 to 100; the ImageElement is made once and then reused.
		 */
		@Override
		public void setState(Phase phase) {
			if (view.getPrimary() == null) {
				view.setPrimary(new ImageElement());
			}

			// each phase takes an equal-width slice of the state texture
			int width = model.getState().getW() / Phase.getValues().length;

			((ImageElement) (view.getPrimary())).setImage(model.getState(), width * phase.ordinal(), 0, width, model.getState().getHeight2());
		}

		@Override
		public Widget getDelegate() {
			return view;
		}

		public PhasePanelImpl(WrapperCache cache) {
			this(cache, null);
		}

		public PhasePanelImpl(WrapperCache cache, StateHolder model) {
			super(cache);

			this.model = model;
			view = LayoutFactory.createDualDrawable();
		}

	}

	public void setState(Phase state) {
		this.state = state;
		getView().setState(state);
	}

	public PhasePanel(Phase phase) {
		this((PhaseBase) WrapperHost.defaultCache.obtain(PhaseBase.TYPE), phase);
	}

	public PhaseBase getView() {
		return (PhaseBase) super.getHost();
	}

	/**
	 * Calls setState at once so the wrapper shows the initial phase.
	 */
	public PhasePanel(PhaseBase base, Phase phase) {
		super(base);
		setState(phase);
	}
}
