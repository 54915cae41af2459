/*
 * Runs when a rating dialog fires its action. It dispatches the controller's award, read at run
 * time so a later setAward is seen, together with the dialog's award, and an ItemPickListener
 * receives the outcome.
 */
package app.award.ui;

public class AwardTask
	implements RatingDialog.Action
{
	
	public final AwardController.AwardControllerImpl controller;
	public final RatingDialog request;
	
	public AwardTask(AwardController.AwardControllerImpl controller, RatingDialog request)
	{
		this.controller = controller;
		this.request = request;
	}
	
	@Override
	public void run()
	{
		AwardDispatch.dispatch(new ItemPickListener(this), controller.award, request.getAward());
	}
	
}
