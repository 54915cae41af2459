/*
 * Click handler on the crash dialog that disables both of its buttons and then sends the crash
 * report with the stored stack trace.
 */
package app.crash;

import app.ui.menu2.Button;
import app.ui.state.ActivationState;

public final class SubmitReportAction extends Button.ClickAdapter
{
	//
	// Members.
	//
	
	public final Button submitButton;
	public final Button quitButton;
	public final String stackTrace;
	
	
	//
	// Constructor.
	//
	
	public SubmitReportAction(Button submitButton, Button quitButton, String stackTrace)
	{
		super();
		this.submitButton = submitButton;
		this.quitButton = quitButton;
		this.stackTrace = stackTrace;
	}
	
	@Override
	public void onClick()
	{
		// Disabling comes first so neither button can be pressed again while reportCrash sends; a
		// non-null trace makes it exit the app afterwards.
		submitButton.setState(ActivationState.DISABLED);
		quitButton.setState(ActivationState.DISABLED);
		CrashReporter.reportCrash(stackTrace);
	}
}
