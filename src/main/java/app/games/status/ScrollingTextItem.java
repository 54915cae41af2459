/*
 * A button that, on each tick, shows its full text if it fits and its short text otherwise,
 * choosing before the normal button tick runs.
 */
package app.games.status;

import font.bitmap.TextLayout;
import app.feature.capture.Clock;
import app.ui.menu2.Button;
import app.view.core.control.Token;

public class ScrollingTextItem extends Button {
	public final MultiplayerPage.Content owner;
	public final TextLayout textMeasurer;
	public final String fullText;
	public final String shortText;

	public ScrollingTextItem(MultiplayerPage.Content owner, Token token, TextLayout textMeasurer, String text, String shortText) {
		super(token);
		this.owner = owner;
		this.textMeasurer = textMeasurer;
		this.fullText = text;
		this.shortText = shortText;
	}

	@Override
	public void tick(Clock timer) {
		// Text fits when its measured width is at most the width minus 30; for example, with a
		// width of 200, text measuring 171 switches to the short form.
		if (textMeasurer.measureWidth(fullText) > getW() - 30) {
			setText(shortText);
		} else {
			setText(fullText);
		}
		super.tick(timer);
	}
}
