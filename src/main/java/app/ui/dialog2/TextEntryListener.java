/*
 * Forwards the entered text to the owning dialog's TextListener, or drops it when no listener has
 * been set.
 */
package app.ui.dialog2;

import app.ui.dialog2.TextEntryDialog.TextEntryBase.ChangeListener;

public class TextEntryListener implements ChangeListener {
	public final TextEntryDialog owner;

	public TextEntryListener(TextEntryDialog owner) {
		this.owner  = owner;
	}

	@Override
	public void onText(String text) {
		if (TextEntryDialog.getListener(owner) != null) {
			TextEntryDialog.getListener(owner).onText(text);
		}
	}
}
