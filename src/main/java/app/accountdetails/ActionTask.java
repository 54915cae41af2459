package app.accountdetails;

import app.input.Keyboard;
import app.ui.control.CheckBox;

/**
 * A {@link CheckBox.Listener} that applies the stored states of a {@linkplain #view}
 * to the keyboard flags.
 */
class ActionTask implements CheckBox.Listener {

	private final TerminalPage.TerminalView 		view;


	//
	//	Constructors
	//

	/**
	 * Creates a new instance for the given view
	 *
	 * @param view	The view whose states are applied
	 */
	public ActionTask(TerminalPage.TerminalView view) {
		this.view = view;
	}


	//
	//	Action Methods
	//

	@Override
	public void onClick() {
		Keyboard.KeyboardFlags.setEnabledFirst(TerminalPage.TerminalView.isEnabledBefore(view));
		Keyboard.KeyboardFlags.setEnabledSecond(TerminalPage.TerminalView.isVisibleBefore(view));
	}

}
