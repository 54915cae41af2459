package app.games.status;

import font.bitmap.TextLayout;
import app.feature.capture.Clock;
import app.ui.menu2.Button;
import app.view.core.control.Token;

/**
 * The play menu's start button, built like ScrollingTextItem: every tick it shows the full text
 * when it fits within the width minus 30 pixels, and the short text otherwise.
 */
public class StatusLabel extends Button {
	public final PlayMenu.PlayMenuPanel owner;
	public final TextLayout textMeasurer;
	public final String fullText;
	public final String shortText;

	public StatusLabel(PlayMenu.PlayMenuPanel owner, Token token, TextLayout textMeasurer, String text, String shortText) {
		super(token);
		this.owner = owner;
		this.textMeasurer = textMeasurer;
		this.fullText = text;
		this.shortText = shortText;
	}

	@Override
	public void tick(Clock timer) {
		if (textMeasurer.measureWidth(fullText) > getW() - 30) {
			setText(shortText);
		} else {
			setText(fullText);
		}
		super.tick(timer);
	}
}
