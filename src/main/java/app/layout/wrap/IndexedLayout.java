/*
 * Pads a single child and draws its subtree under a color index. Both drawing paths push index
 * onto the recordable, delegate to the superclass and pop the index afterwards, so it applies only
 * to this subtree.
 */
package app.layout.wrap;

import app.feature.capture.Recordable;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseController;

public class IndexedLayout extends PaddedContainer {
	public int index;

	public IndexedLayout(BaseController model, Widget child, int index) {
		super(model);
		this.index = index;

		if (child != null)
			this.setChild(child);
	}

	public IndexedLayout(Widget child, int index) {
		this(ViewModel.Holder.getInstance().createFrameBuilder(), child, index);
	}

	public IndexedLayout(BaseController model, Widget child) {
		this(model, child, -1);
	}

	public IndexedLayout() {
		this(ViewModel.Holder.getInstance().createFrameBuilder(), null, -1);
	}

	@Override
	public void attach(ViewModel model) {
		this.attach(model, model.createFrameBuilder());
	}

	@Override
	public void attach(Recordable r) {
		r.pushColor(index);

		// The pop must follow the superclass call so that widgets drawn later are not drawn under
		// this index.
		super.attach(r);

		r.popColor();
	}

	@Override
	public void onRecordableAttached(Recordable r) {
		r.pushColor(index);

		super.onRecordableAttached(r);

		r.popColor();
	}

	/**
	 * Only stores the value, which takes effect on the next attach or onRecordableAttached;
	 * nothing here requests a redraw.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public Layouter getLayout() {
		return getIndexedLayout();
	}

	@Override
	public Binder getPaddedRenderer() {
		return getIndexedLayout();
	}

	public BaseController getIndexedLayout() {
		return (BaseController) super.getPaddedRenderer();
	}
}
