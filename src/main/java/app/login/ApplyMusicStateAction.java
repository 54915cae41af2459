/*
 * Applies the checked state of an options toggle to display scaling, updating both the stored view
 * settings and the scaler on the app's display.
 */
package app.login;

import app.feature.capture.DisplayController;
import app.layout.scale.FactorScaler;
import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.ui.menu2.ToggleButton2;

public class ApplyMusicStateAction extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage context;
	public final ToggleButton2 view;
	public final ViewSettings presenter;

	public ApplyMusicStateAction(SessionCallbacks.OptionsPage context, ToggleButton2 view, ViewSettings presenter) {
		this.context = context;
		this.view = view;
		this.presenter = presenter;
	}

	@Override
	public void onClick() {
		// Checked enables scaling with a factor of count divided by 100, so a count of 150 gives
		// 1.5; unchecked disables it and clears the scaler by passing null.
		if (view.isChecked()) {
			presenter.setScalingEnabled(true);
			((DisplayController)AppContext.getInstance().getDisplay()).setScale(new FactorScaler(presenter.getCount() / 100f));
		} else {
			presenter.setScalingEnabled(false);
			((DisplayController)AppContext.getInstance().getDisplay()).setScale((FactorScaler)null);
		}
	}
}
