/*
 * When the report flow is done, this calls onFlowComplete on the flow's callback. It does nothing
 * if no callback is set.
 */
package app.clan.ui;

public class DismissListener implements ReportFlow.ReportFlowBase.ReportFlowDone {
    public final ReportFlow owner;

    @Override
    public void onDone() {
        if(ReportFlow.getCallback(this.owner) != null) {
            ReportFlow.getCallback(this.owner).onFlowComplete();
        }

    }

    public DismissListener(ReportFlow report) {
        this.owner = report;
    }
}
