/*
 * Forwards the report flow's confirm and dismiss events to whatever callback the owning ReportFlow
 * holds at that moment.
 */
package app.cache.report;

public class DelegatingListener implements ReportFlow.FlowPresenter.ReportFlowCallback {

	public final ReportFlow owner;

	public DelegatingListener(ReportFlow owner) {
		this.owner = owner;
	}

	@Override
	public void confirm() {
		// The callback is looked up on each event, so one set after construction is still used;
		// with none set, the event is ignored.
		if (ReportFlow.getCallback(owner) != null) {
			ReportFlow.getCallback(owner).execute();
		}
	}

	@Override
	public void dismiss() {
		if (ReportFlow.getCallback(owner) != null) {
			ReportFlow.getCallback(owner).onCancel();
		}
	}
}
