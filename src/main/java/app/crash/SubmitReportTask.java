/*
 * Delayed task that sends an error report with no stack trace, so the app keeps running. It then
 * posts a ReportSubmittedTask, which hides progressDialog and confirms the submission.
 */
package app.crash;

import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.ui.layouts.Dialogs.ProgressDialog;

public class SubmitReportTask extends DelayedWorker
{
	//
	// Members.
	//
	
	public final SubmitChoiceListener choiceListener;
	
	public final ProgressDialog progressDialog;
	
	
	//
	// Constructor.
	//
	
	public SubmitReportTask(SubmitChoiceListener choiceListener, ProgressDialog progressDialog)
	{
		super();
		
		this.choiceListener = choiceListener;
		this.progressDialog = progressDialog;
	}

	
	//
	// Implementation.
	//

	@Override
	public void onReady()
	{
		// send report
		CrashReporter.reportCrash(null);
		
		// invoke after ready of crash report
		AppContext.current().post(new ReportSubmittedTask(this));
	}
}
