/*
 * Holds one snapshot of clipboard text along with the provider it came from; only the STRING key
 * yields the text, and every other key yields null.
 */
package app.backend.gdx;

import app.distribution.Content;

/**
 * Stores content obtained from clipboard in text form.
 *
 */
public class ClipboardContent implements Content.Value {

	public final ClipboardProvider provider;
	public final String text;

	public ClipboardContent(ClipboardProvider provider, String text) {
		this.provider = provider;
		this.text = text;
	}

	@Override
	public Object get(Content.Key key) {
		if (key == Content.Key.STRING)
			return text;
		else
			return null;
	}
}
