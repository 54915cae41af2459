/*
 * Presents a vertical list of saved-game entries, each a PackMapView followed by a horizontal
 * Slider, through a ForwardingView whose host is the Model. The presenter's own methods only
 * forward to getActionModel(). DefaultModel keeps the context from setContext and gives it to each
 * entry added after that call, so setContext should come before addItem. Each entry reports back
 * through LoadListener, which can replace that entry's pack or remove the entry's group from the
 * store.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.event.plan.SavedGame;
import app.mesh.layout.Orientation;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.menu2.Slider;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;

public class ActionPresenter extends ForwardingView {

	/**
	 * Create a new instance of ActionPresenter.
	 * @param next presenter model
	 */
	public ActionPresenter(Model next) {
		super(next);
	}

	public void setContext(GameContext type) {
		getActionModel().setContext(type);
	}

	public Model getActionModel() {
		// The host passed to the constructor must be a Model, or this cast throws
		// ClassCastException.
		return (Model)super.getHost();
	}

	public void refresh() {
		// Refresh only empties the view and rebuilds nothing.
		getActionModel().clear();
	}

	public void addItem(SavedGame selectedNode) {
		getActionModel().addItem(selectedNode);
	}

	public abstract static class Factory implements Forms.Factory {

		/*--- Forms.Factory Overrides ---*/

		@Override
		public final OptionType getType() {
			return Model.TYPE;
		}
	}

	public abstract static class Model extends ForwardingView.ForwardingWrapper {

		/**
		 * Shared type key that Factory.getType returns, linking factories to this model kind.
		 */
		public static final OptionType TYPE = new SummaryModelFactoryType();

		public Model(FormContext context) {
			super(context);
		}

		public abstract void setContext(GameContext type);

		/**
		 * Removes all entries from the view.
		 */
		public abstract void clear();

		public abstract void addItem(SavedGame result);
	}

	/**
	 * ActionPresenter data model.
	 */
	public static class DefaultModel extends Model {

		public GameContext selection;
		/**
		 * Outer group holding one child group per added item; clear() empties it, and
		 * ResultListener removes single groups from it.
		 */
		public WeightedLinearLayout store = LayoutFactory.createVerticalGroup(32);

		public static WeightedLinearLayout getStore(DefaultModel model) {
			return model.store;
		}

		public static GameContext getSelection(DefaultModel model) {
			return model.selection;
		}

		/*--- Model Overrides ---*/

		@Override
		public void clear() {
			store.removeAllChildren();
		}

		@Override
		public void setContext(GameContext value) {
			selection = value;
		}

		public Widget getDelegate() {
			return store;
		}

		@Override
		public void addItem(SavedGame selectedNode) {
			// Each item gets its own group, so the entry and its separator Slider can later be
			// removed as one unit.
			WeightedLinearLayout scope = LayoutFactory.createVerticalGroup(2);

			PackMapView request = new PackMapView(
				(PackMapView.PresenterBase)obtain(PackMapView.PresenterBase.TYPE));

			request.setListener(new LoadListener(this, request, scope));
			// setCache gets the selection current at this call, while LoadListener reads the
			// model's selection again when the entry reports ready.
			request.setCache(selection);
			request.setPack(selectedNode);

			scope.add(request);
			scope.add(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));

			store.add(scope);
		}

		public DefaultModel() {
			this(Forms.DEFAULT_CONTEXT);
		}

		public DefaultModel(FormContext context) {
			super(context);
		}
	}
}
