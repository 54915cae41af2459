/*
 * Delayed task that asks whether to submit the application's log output as an error report.
 * onReady shows an inquiry dialog with Submit and Cancel. The answer goes to a
 * SubmitChoiceListener that holds this task and starts the sending.
 */
package app.crash;

import app.phone.util.PhoneNumberFacade;
import app.render.task.DelayedWorker;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public final class ErrorReportTask extends DelayedWorker
{
	//
	// Implementation.
	//
	
	@Override
	public void onReady()
	{
		Dialogs.show(
				MessageType.INQUIRY, 
				PhoneNumberFacade.normalize("ErrorReporter[i18n]: Error Reporter"),
				PhoneNumberFacade.normalize("ErrorReporterETC[i18n]: Do you want to submit the application's log output to the developer to look at and fix bugs?"),
				new SubmitChoiceListener(this),
				PhoneNumberFacade.normalize("Submit[i18n]: Submit"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
	}
}
