/*
 * Padded container whose renderer is a BasePainter, taken by default from the shared ViewModel's
 * frame cache. Both getPaddedRenderer and getModel return that painter. Attaching to a Recordable
 * runs the superclass attach and then the superclass attached hook, while this class's own
 * onRecordableAttached does nothing.
 */
package app.layout.wrap;

import app.feature.capture.Recordable;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BasePainter;

public class BufferedPanel extends PaddedContainer {

	public BufferedPanel() {
		this(ViewModel.Holder.getInstance().createFrameCache());
	}

	public BufferedPanel(BasePainter renderer) {
		this(renderer, null);
	}

	public BufferedPanel(BasePainter aRenderer, Widget aChild) {
		super(aRenderer);
		if (aChild != null) {
			setChild(aChild);
		}
	}

	public BasePainter getPainter() {
		return (BasePainter) super.getPaddedRenderer();
	}
	@Override
	public Binder getPaddedRenderer() {
		return getPainter();
	}
	@Override
	public Layouter getModel() {
		return getPainter();
	}
	
	@Override
	public void attach(ViewModel gui) {
		attach(gui, gui.createFrameCache());
	}

	@Override
	public final void attach(Recordable ani) {
		super.attach(ani);
		// Calls the superclass hook directly because the override below is empty and final.
		super.onRecordableAttached(ani);
	}

	@Override
	public final void onRecordableAttached(Recordable ani) {
		// Do nothing
	}

}
