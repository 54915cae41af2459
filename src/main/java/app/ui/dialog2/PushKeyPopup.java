/*
 * Popup that captures one key press for a TextSelectionPanel: escape clears the panel's key and
 * any other key becomes it. In both cases the callback is told and the popup closes.
 */
package app.ui.dialog2;

import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.ui.control.ListMenu;
import app.ui.dialog2.SelectionPanel.TextSelectionPanel;
import app.view.core.event.Limiter;

public class PushKeyPopup extends ListMenu {

	public final PushKeyListener pushKeyListener;

	public PushKeyPopup(PushKeyListener pushKeyListener, Limiter limiter) {
		super(limiter);
		this.pushKeyListener = pushKeyListener;
	}

	@Override
	public void dispatchKeyEvent(Modifiers modifiers, KeyCode key, boolean consumed) {
		// Consumed events are ignored and leave the popup open, still waiting for a key.
		if (!consumed) {
			if (key != KeyCode.ESCAPE) {
				this.pushKeyListener.owner.setPrimaryKey(key);
				TextSelectionPanel.getCallback(this.pushKeyListener.owner).onKeySelected(key);
			} else {
				// escape clears the key
				this.pushKeyListener.owner.setPrimaryKey((KeyCode) null);
				TextSelectionPanel.getCallback(this.pushKeyListener.owner).onKeySelected(null);
			}
			dismiss();
		}
	}

	@Override
	public void attach(Recordable recordable) {
		// dim everything behind the popup
		recordable.fillRect(0.0f, 0.0f, getW(), getHeight(), 1610612736);
		// The fill comes before super.attach, so whatever the base class then draws into the same
		// recordable lies over it.
		super.attach(recordable);
	}
}
