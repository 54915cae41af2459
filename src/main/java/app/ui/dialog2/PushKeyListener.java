/*
 * Handles presses on a TextSelectionPanel's key button. A primary press opens a PushKeyPopup that
 * waits for the next key. Any other unconsumed press clears the panel's key and reports null to
 * the panel's callback. Consumed presses and cancels do nothing.
 */
package app.ui.dialog2;

import app.emoticon.FontFactory;
import app.font.load.ViewFactory;
import app.hotkey.actions.KeyCode;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.control.ListMenu;
import app.ui.dialog.layout.AnchoredPopup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.dialog2.SelectionPanel.TextSelectionPanel;

public class PushKeyListener implements Button.ClickListener {

	public final TextSelectionPanel owner;

	public PushKeyListener(TextSelectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onPressChanged(boolean consumed, boolean primary) {
		if (!consumed) {
			if (primary) {
				// The popup keeps this listener so that, when a key arrives, it can set that key
				// on the same panel.
				ListMenu popup = new PushKeyPopup(this, new AnchoredPopup<>(new AnchoredPopup.Config(ViewFactory.POPPER_TRANSITION, FontFactory.defaultStyle(), Insets.zero(), Offset.zero(), MaxSize.unbounded(), FontFactory.defaultStyle())));
				// The label text is the localised Push Key prompt framed by dashes.
				popup.setChild(LayoutFactory.createPaddedPanel(new LabelText(this.owner.getContext().createAnimationPlayer(), PhoneNumberHelper.formatWithLimit("-- " + PhoneNumberFacade.normalize("PushKey[i18n]: Push Key") + " --", -16732433)), 0, 0, -25, 25));
				LayoutFactory.getCachedPanel().show(popup);
				return;
			}
			// any other touch clears the key
			this.owner.setPrimaryKey((KeyCode) null);
			// The key is cleared on the panel before the callback receives null, so the callback
			// sees the panel already updated.
			TextSelectionPanel.getCallback(this.owner).onKeySelected(null);
		}
	}

	@Override
	public void onCancel() {
	}
}
