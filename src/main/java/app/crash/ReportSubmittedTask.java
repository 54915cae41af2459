package app.crash;

import app.phone.util.PhoneNumberFacade;
import app.render.task.DelayedWorker;
import app.software.catalog.ItemSource;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public class ReportSubmittedTask extends DelayedWorker
{
	//
	// Members.
	//
	
	public final SubmitReportTask submitTask;
	
	
	//
	// Constructor.
	//
	
	public ReportSubmittedTask(SubmitReportTask submitTask)
	{
		super();
		
		// Kept so onReady can reach the progress dialog that the submit task was created with.
		this.submitTask = submitTask;
	}

	
	//
	// Implementation.
	//

	@Override
	public void onReady()
	{
		// hide progress dialog
		submitTask.progressDialog.hide();
									
		// confirm submission
		Dialogs.show(
				MessageType.SUCCESS, 
				PhoneNumberFacade.normalize("ReportSubmitted[i18n]: Report Submitted"),
				PhoneNumberFacade.translate("ReportSubmittedAlsoEmailXETC[i18n]: The error report has been submitted to the developer. Please also send an email to {LINK:mailto:{0}}{0}{/LINK} and provide additional details.",
				ItemSource.ItemSourceHolder.getInstance().getCopyright().getCategory().getFirstEmail().address));
	}
}
