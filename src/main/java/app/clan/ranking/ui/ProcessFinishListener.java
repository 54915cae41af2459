/*
 * Forwards the presenter's done signal to the Done listener set on a RatingLoadTask2, if one is
 * set.
 */
package app.clan.ranking.ui;

public class ProcessFinishListener implements RatingLoadTask2.Presenter.Listener {
	public ProcessFinishListener(RatingLoadTask2 form) {
		this.task = form;
	}
	
	@Override
	public void onDone() {
		if (RatingLoadTask2.getListener(task) != null)
			RatingLoadTask2.getListener(task).onDone();
	}
	
	public final RatingLoadTask2 task;
}
