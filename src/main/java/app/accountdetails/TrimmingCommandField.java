package app.accountdetails;

import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;

/**
 * The console's command field: a multiline text field of the console panel, which trims its own
 * output (ConsoleImpl.trimOutput) after each print.
 */
public class TrimmingCommandField extends MultilineTextField {

	/** The console that owns this field. */
	public final ConsolePanel.ConsoleImpl owner;

	public TrimmingCommandField(ConsolePanel.ConsoleImpl owner, Deque ui) {
		super(ui);
		this.owner = owner;
	}

}
