/*
 * A titled label that, on each tick, shows the time left until the banner image's host cache time
 * and keeps the owner's tinted state label in step with its game list.
 */
package app.games.status;

import app.clock.sync.DateFormatter;
import app.clock.sync.DurationFormatter;
import app.color.ArgbColors;
import app.feature.capture.Clock;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.menu2.TitledLabel;
import app.view.core.control.Bundle2;

public class CountdownItem extends TitledLabel {
	public final MultiplayerPage.Content owner;

	public CountdownItem(MultiplayerPage.Content owner, Bundle2 textureReporter) {
		super(textureReporter);
		this.owner = owner;
	}

	@Override
	public void tick(Clock source) {
		super.tick(source);
		if (owner.getBannerImage() != null) {
			long time = owner.getBannerImage().getHostCache() - DateFormatter.now();
			// Clamps to zero so a deadline already passed shows a zero duration rather than a
			// negative one.
			time = Math.max(0, time);
			long seconds = time / 1000;
			// Text is rebuilt only when the whole-second value changes, and the owner stores that
			// second; for example 61500 ms and then 61200 ms both give 61, so the second tick
			// skips setText.
			if (owner.getLoadedTime() != seconds) {
				owner.setLoadedTime(seconds);
				setText(DurationFormatter.formatDuration(time));
			}
		} else {
			setText(null);
		}
		if (owner.getGameList() != owner.getPendingList()) {
			owner.setGameList(owner.getGameList());
			// The state label text wraps the normalized list name in TINT markup, using the list
			// colour as a hex string.
			String tint = ArgbColors.toHexString(owner.getGameList().getColor());
			String text = PhoneNumberFacade.normalize(owner.getGameList().getName());
			owner.getStateLabel().setText(PhoneNumberHelper.format("{TINT:" + tint + "}" + text + "{/TINT}"));
		}
	}

}
