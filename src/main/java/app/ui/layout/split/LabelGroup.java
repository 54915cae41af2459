/*
 * Padded container whose padded renderer is a Selector, and that Selector also serves as the
 * layout and receives the label text from setText. The no-argument constructor takes a flow layout
 * from the shared ViewModel holder, and attach(ViewModel) rebinds to a fresh flow layout from the
 * given model.
 */
package app.ui.layout.split;

import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.state.Selector;

public class LabelGroup extends PaddedContainer {
	public LabelGroup() {
		this(ViewModel.Holder.getInstance().createFlowLayout());
	}
	
	public LabelGroup(Selector drawable) {
		this(drawable, null);
	}

	public LabelGroup(Selector drawable, Widget child) {
		super(drawable);

		// A null child leaves the container empty.
		if (child != null) {
			setChild(child);
		}
	}

	@Override
	public Layouter getLayout() {
		return getTextLayout();
	}

	@Override
	public Binder getPaddedRenderer() {
		return getTextLayout();
	}

	public Selector getTextLayout() {
		return (Selector) super.getPaddedRenderer();
	}

	@Override
	public void attach(final ViewModel viewModel) {
		attach(viewModel, viewModel.createFlowLayout());
	}

	public void setText(CharSequence charSequence) {
		getTextLayout().setLabel(charSequence);
	}
}
