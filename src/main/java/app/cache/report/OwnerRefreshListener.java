package app.cache.report;

import app.ui.menu2.Dropdown;
import app.ui.state.ControlState;

/**
 * Reason dropdown callback of the report dialog: the Report button (item 0) is active only while
 * a reason is selected (as the clan report dialog's SortAction).
 */
public class OwnerRefreshListener implements Dropdown.Callback {
	public final ReportPresenter.ReportPresenterView owner;

	public OwnerRefreshListener(ReportPresenter.ReportPresenterView owner) {
		this.owner = owner;
	}

	@Override
	public void onSelect() {
		ReportPresenter.ReportPresenterView.getReportDialog(owner).setItemStatus(0, ReportPresenter.ReportPresenterView.getReasonList(owner).getSelectedIndex() >= 0 ? ControlState.ACTIVE : ControlState.INACTIVE);
	}
}
