/*
 * Fixes ControlPanel to two buttons. sizes {4, 0} give button0 the icon at x = 160 and button1 the
 * icon at x = 0. The single translated label goes to button1, and callbacks pass through a
 * ListenerAdapter.
 */
package app.game.dialog;

import app.phone.util.PhoneNumberFacade;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;

/**
 * A control panel specialization with an UNDO button.
 *
 */
@Deprecated
public abstract class UndoPanel extends ControlPanel {
	public UndoPanel(UndoPanel.UndoListener listener, ItemKey firstIcon, ItemKey secondIcon, ItemKey extraIcon, TargetKey iconResolver) {
		super(new int[] { 4, 0 }, new String[] {PhoneNumberFacade.translate("UndoPrevious[i18n]: Undo previous.")}, new ItemKey[] { firstIcon, secondIcon }, extraIcon, iconResolver);
		setListener(new ListenerAdapter(this, listener));
	}
	
	public final void setUndoVisible(boolean visible) {
		setButtonState(1, visible);
	}
	
	/**
	 * The callback event listener interface.
	 *
	 */
	public interface UndoListener {
		void onOpen();

		void onClose();

		void onConfirm();
	}
}
