/*
 * Presents a vertical list of matches, each a PackInfo panel plus a horizontal Slider in its own
 * group, through a ForwardingView whose host is the Model. DefaultModel holds the context, saved
 * games and rooms it is given. addNode looks up the match's saved game and room in those arrays,
 * so setRecords and setTags should come before addNode if the panel is to receive them. Closing a
 * panel opens BanEditor through RefreshListener, and NodeListener then either refreshes that panel
 * or removes its group.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.cache.entry.RoomData;
import app.event.plan.Match;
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

public class ListPresenter extends ForwardingView {

	/**
	 * Create a new instance of ListPresenter.
	 * @param next presenter model
	 */
	public ListPresenter(Model next) {
		super(next);
	}

	public void setContext(GameContext type) {
		getListModel().setContext(type);
	}

	public Model getListModel() {
		// The host passed to the constructor must be a Model, or this cast throws
		// ClassCastException.
		return (Model)super.getHost();
	}

	public void refresh() {
		getListModel().clear();
	}

	public void setRecords(SavedGame[] records) {
		getListModel().setRecords(records);
	}

	public void setTags(RoomData[] tags) {
		getListModel().setTags(tags);
	}

	public void addNode(Match ref) {
		getListModel().addNode(ref);
	}

	public abstract static class Model extends ForwardingView.ForwardingWrapper {

		/**
		 * Shared type key that Factory.getType returns.
		 */
		public static final OptionType TYPE = new ListPresenterType();

		public Model(FormContext context) {
			super(context);
		}

		public abstract void setContext(GameContext type);

		/**
		 * Removes all entries from the view.
		 */
		public abstract void clear();

		public abstract void setRecords(SavedGame[] records);
		public abstract void setTags(RoomData[] tags);
		public abstract void addNode(Match ref);
	}

	/**
	 * ListPresenter model.
	 */
	public static class DefaultModel extends Model {

		/**
		 * Context, records and tags are kept as given; RefreshListener passes them on to BanEditor
		 * through the static getters.
		 */
		public GameContext selection;
		public SavedGame[] records;
		public RoomData[] tags;
		/**
		 * Outer group; each addNode adds one child group, which NodeListener may later remove.
		 */
		public WeightedLinearLayout store = LayoutFactory.createVerticalGroup(32);

		/**
		 * Static accessors let the listener classes reach this model's state and lookups.
		 */
		public static SavedGame recordFor(DefaultModel model, Match node) {
			return model.findRecord(node);
		}

		public static RoomData tagFor(DefaultModel model, Match node) {
			return model.findTag(node);
		}

		public static SavedGame[] getRecords(DefaultModel model) {
			return model.records;
		}

		public static RoomData[] getTags(DefaultModel model) {
			return model.tags;
		}

		public static WeightedLinearLayout getStore(DefaultModel model) {
			return model.store;
		}

		public static GameContext getSelection(DefaultModel model) {
			return model.selection;
		}

		/*--- Helpers ---*/

		public final SavedGame findRecord(Match node) {
			// Linear search comparing the match's getWareRef() with each record's id(), returning
			// the first equal one. It returns null when node or records is null or when nothing
			// matches. Example: for records [a, b] where only b's id equals the ref, b is returned
			// after two comparisons.
			if (node != null && records != null) {
				for (int i = 0; i < records.length; i++) {
					if (node.getWareRef().equals(records[i].id())) {
						return records[i];
					}
				}
			}

			return null;
		}

		/**
		 * The same first-match search over rooms, keyed by getRoomRef() and returning null on no
		 * match or null input.
		 */
		public final RoomData findTag(Match node) {
			if (node != null && tags != null) {
				for (int i = 0; i < tags.length; i++) {
					if (node.getRoomRef().equals(tags[i].id())) {
						return tags[i];
					}
				}
			}

			return null;
		}

		/*--- Model Overrides ---*/

		@Override
		public void setContext(GameContext type) {
			selection = type;
		}

		@Override
		public Widget getDelegate() {
			return store;
		}

		@Override
		public void setRecords(SavedGame[] records) {
			// The array reference is stored as is, so changes the caller makes to it later are
			// visible here.
			this.records = records;
		}

		@Override
		public void setTags(RoomData[] tags) {
			this.tags = tags;
		}

		@Override
		public void addNode(Match ref) {
			// Lookups run once, here; a later setRecords or setTags does not change an existing
			// panel until NodeListener calls update again.
			WeightedLinearLayout scope = LayoutFactory.createVerticalGroup(2);

			PackInfo request = new PackInfo(
				(PackInfo.PackInfoBase)obtain(PackInfo.PackInfoBase.TYPE));

			request.setCallback(new RefreshListener(this, request, scope));
			request.setContext(selection);
			request.update(ref, findRecord(ref), findTag(ref));

			scope.add(request);
			scope.add(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));

			store.add(scope);
		}

		@Override
		public void clear() {
			store.removeAllChildren();
		}

		public DefaultModel() {
			this(Forms.DEFAULT_CONTEXT);
		}

		public DefaultModel(FormContext context) {
			super(context);
		}
	}

	/**
	 * Ties factories of this kind to the list model type.
	 */
	public abstract static class Factory implements Forms.Factory {
		@Override
		public final OptionType getType() { return Model.TYPE; }
	}
}
