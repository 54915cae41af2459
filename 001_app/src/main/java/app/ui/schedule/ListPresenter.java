package app.ui.schedule;

import app.core.Type;
import app.data.key.Identifier;
import app.schedule.Node;
import app.schedule.ScheduleItem;
import app.tags.Tag;
import app.ui.layout.Direction;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.widget.view.controls.SpacerInfo;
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

	public void setContext(Type type) {
		getListModel().setContext(type);
	}

	public Model getListModel() {
		return (Model)super.getHost();
	}

	public void refresh() {
		getListModel().clear();
	}

	public void setRecords(ScheduleItem[] records) {
		getListModel().setRecords(records);
	}

	public void setTags(Tag[] tags) {
		getListModel().setTags(tags);
	}

	public void addNode(Node ref) {
		getListModel().addNode(ref);
	}

	public abstract static class Model extends ForwardingView.ForwardingWrapper {

		public static final OptionType TYPE = new ListPresenterType();

		public Model(FormContext context) {
			super(context);
		}

		public abstract void setContext(Type type);

		/**
		 * Removes all entries from the view.
		 */
		public abstract void clear();

		public abstract void setRecords(ScheduleItem[] records);
		public abstract void setTags(Tag[] tags);
		public abstract void addNode(Node ref);
	}

	/**
	 * ListPresenter model.
	 */
	public static class DefaultModel extends Model {

		public Type selection;
		public ScheduleItem[] records;
		public Tag[] tags;
		public WeightedLinearLayout store = LayoutFactory.createVerticalGroup(32);

		public static ScheduleItem recordFor(DefaultModel model, Node node) {
			return model.findRecord(node);
		}

		public static Tag tagFor(DefaultModel model, Node node) {
			return model.findTag(node);
		}

		public static ScheduleItem[] getRecords(DefaultModel model) {
			return model.records;
		}

		public static Tag[] getTags(DefaultModel model) {
			return model.tags;
		}

		public static WeightedLinearLayout getStore(DefaultModel model) {
			return model.store;
		}

		public static Type getSelection(DefaultModel model) {
			return model.selection;
		}

		/*--- Helpers ---*/

		public final ScheduleItem findRecord(Node node) {
			// Null node or records gives null; the first record whose id matches the node's record
			// id wins.
			if (node != null && records != null) {
				for (int i = 0; i < records.length; i++) {
					// Throws if the node has no record id.
					if (((Identifier)node.getRecordId()).equals(records[i].id())) {
						return records[i];
					}
				}
			}

			return null;
		}

		public final Tag findTag(Node node) {
			// Null node or tags gives null; the first tag whose id matches the node's tag id wins.
			if (node != null && tags != null) {
				for (int i = 0; i < tags.length; i++) {
					// Throws if the node has no tag id.
					if (((Identifier)node.getTagId()).equals(tags[i].id())) {
						return tags[i];
					}
				}
			}

			return null;
		}

		/*--- Model Overrides ---*/

		@Override
		public void setContext(Type type) {
			selection = type;
		}

		@Override
		public Widget getDelegate() {
			return store;
		}

		@Override
		public void setRecords(ScheduleItem[] records) {
			// Keeps the array reference; rows already added keep the record they resolved when
			// they were created.
			this.records = records;
		}

		@Override
		public void setTags(Tag[] tags) {
			this.tags = tags;
		}

		@Override
		public void addNode(Node ref) {
			WeightedLinearLayout scope = LayoutFactory.createVerticalGroup(2);

			PackInfo request = new PackInfo(
				(PackInfo.PackInfoBase)obtain(PackInfo.PackInfoBase.TYPE));

			request.setListener(new RefreshListener(this, request, scope));
			request.setContext(selection);
			// Record and tag are resolved now from the current arrays, so setRecords and setTags
			// must be called before addNode.
			request.setNode(ref, findRecord(ref), findTag(ref));

			scope.add(request);
			scope.add(new SpacerInfo(getTheme().getSeparatorStyle(), Direction.HORIZONTAL));

			store.add(scope);
		}

		@Override
		public void clear() {
			// Removes every row but keeps records, tags and selection for later addNode calls.
			store.removeAllChildren();
		}

		public DefaultModel() {
			this(Forms.DEFAULT_CONTEXT);
		}

		public DefaultModel(FormContext context) {
			super(context);
		}
	}

	public abstract static class Factory implements Forms.Factory {
		@Override
		public final OptionType getType() { return Model.TYPE; }
	}
}
