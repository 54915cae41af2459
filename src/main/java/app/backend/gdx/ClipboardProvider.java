package app.backend.gdx;

import app.net.http2.ClipboardBase;
import app.distribution.Content;

import com.badlogic.gdx.Gdx;

/**
 * Provides libGDX specific functionality to access the clipboard in terms of text content.
 *
 */
public final class ClipboardProvider extends ClipboardBase {

	@Override
	public void writeContent(Content.Value content) {
		// Expects the content to hold a String under the STRING key.
		Gdx.app.getClipboard().setContents((String) content.get(Content.Key.STRING));
	}

	@Override
	public Content.Value clearExtras() {
		String text = Gdx.app.getClipboard().getContents();
		// Returns null when the clipboard is empty, never a wrapper holding null.
		return (text != null) ? new ClipboardContent(this, text) : null;
	}
}
