/*
 * A widget that stores an orientation and paints through a linear painter renderer. Without an
 * explicit orientation it is HORIZONTAL. The shown code only stores the orientation and never
 * passes it to the renderer.
 */
package app.ui.menu2;

import app.mesh.layout.Orientation;
import app.ui.container.BaseWidget;
import app.ui.view.ViewModel;
import app.view.core.control.Branch;

public class Slider extends BaseWidget {

	/**
	 * Public and mutable; changing it calls nothing else on the widget.
	 */
	public Orientation orientation;

	public Slider() {
		this(ViewModel.Holder.getInstance().createLinearPainter());
	}

	@Override
	public void attach(ViewModel viewModel) {
		// Swaps in a linear painter made by the given model, matching the kind the default
		// constructors use.
		setRenderer(viewModel.createLinearPainter());
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public Slider(Orientation orientation) {
		this(ViewModel.Holder.getInstance().createLinearPainter(), orientation);
	}

	@Override
	public Branch getRenderer() {
		return (Branch)super.getRenderer();
	}

	public Slider(Branch renderer) {
		this(renderer, Orientation.HORIZONTAL);
	}

	public Slider(Branch renderer, Orientation orientation) {
		super(renderer);
		
		this.orientation = orientation;
	}
}
