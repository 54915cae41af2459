package app.clan.ranking.ui;

/**
 * Relays the presenter's close event to the task's DismissListener when one is set.
 */
public class ForwardingCloseListener implements RatingDialogTask.Presenter.Done {
	public ForwardingCloseListener(RatingDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onDone() {
		if (RatingDialogTask.getListener(task) != null)
			RatingDialogTask.getListener(task).onDismiss();
	}
	
	public final RatingDialogTask task;
}
