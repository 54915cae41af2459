/*
 * Loading-animator factory returned by PanelType2; each create call builds a new
 * DotsLoadingAnimator on the given cache, and the key stays reachable through type.
 */
package app.ui.dialog2;

import app.ui.dialog2.LoadingAnimator.DotsLoadingAnimator;
import app.ui.dialog2.LoadingAnimator.LoadingAnimatorPresenter;
import app.ui.dialog2.LoadingAnimator.LoadingAnimatorType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class PanelFactory2 extends LoadingAnimatorType {
	public final PanelType2 type;

	public PanelFactory2(PanelType2 type) {
		this.type = type;
	}

	@Override
	public LoadingAnimatorPresenter create(WrapperCache cache) {
		return new DotsLoadingAnimator(cache);
	}
}
