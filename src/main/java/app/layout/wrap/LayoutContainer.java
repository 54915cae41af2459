/*
 * WrappedLayout with a BaseRenderer, narrowing getRenderer to that type. The constructors pass
 * spacing through, with secondary spacing 0 when only the primary is given. Attaching to a
 * ViewModel only replaces the renderer with one from createRippleEffect.
 */
package app.layout.wrap;

import app.ui.view.ViewModel;
import app.ui.view.base.BaseRenderer;

public class LayoutContainer extends WrappedLayout {

	public LayoutContainer(BaseRenderer renderer) {
		super(renderer);
	}
	
	public LayoutContainer(BaseRenderer renderer, int primarySpace) {
		super(renderer, primarySpace, 0);
	}
	
	public LayoutContainer(BaseRenderer renderer, int primarySpace, int secondarySpace) {
		super(renderer, primarySpace, secondarySpace);
	}

	@Override
	public BaseRenderer getRenderer() {
		return (BaseRenderer) super.getRenderer();
	}

	@Override
	public void attach(ViewModel gui) {
		setRenderer(gui.createRippleEffect());
	}
	
}
