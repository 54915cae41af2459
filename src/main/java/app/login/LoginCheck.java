package app.login;

import app.layout.scale.FrameThrottle;
import app.map.download.ViewSettings;
import app.ui.menu2.Dropdown;

/**
 * Target FPS dropdown of the options page: entry i stands for fpsOptions[i] (entry 0 is
 * "Unlimited", Integer.MAX_VALUE), which becomes the stored frame limit.
 */
public class LoginCheck implements Dropdown.Callback {
	public final SessionCallbacks.OptionsPage page;
	public final int[] fpsOptions;
	public final Dropdown dropdown;
	public final ViewSettings settings;

	public LoginCheck(SessionCallbacks.OptionsPage page, int[] fpsOptions, Dropdown dropdown,
			ViewSettings settings) {
		this.page = page;
		this.fpsOptions = fpsOptions;
		this.dropdown = dropdown;
		this.settings = settings;
	}

	@Override
	public void onSelect() {
		settings.setTargetFps(new FrameThrottle(fpsOptions[dropdown.getSelectedIndex()]));
	}
}
