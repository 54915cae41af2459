/*
 * Handles the answer to the error-report inquiry. Index 0, the first button (Submit), shows a
 * progress dialog and schedules a SubmitReportTask that carries this listener and that dialog.
 * Other indexes and cancel do nothing.
 */
package app.crash;

import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs.ProgressDialog;

public class SubmitChoiceListener implements Alerts.AlertListener
{
	//
	// Members.
	//
	
	public final ErrorReportTask errorTask;
	
	
	//
	// Constructor.
	//
	
	public SubmitChoiceListener(ErrorReportTask errorTask)
	{
		this.errorTask = errorTask;
	}
	
	
	//
	// Implementation.
	//
	
	@Override
	public void onConfirm(int index)
	{
		switch (index)
		{
		    case 0:
		    {
		    		// create a submit progress indicator
		    		final ProgressDialog pd = Dialogs.show(PhoneNumberFacade.normalize("submitting[i18n]: submitting")  + "...");
		    		
		    		// now send report in another delayed task
		    		AppContext.current().schedule(new SubmitReportTask(this, pd));
		    }
		    break;
		}
	}
	
	@Override
	public void onCancel()
	{
	}
}
