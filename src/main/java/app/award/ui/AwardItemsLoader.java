/*
 * Handles the result of the screen's achievement load. On success it puts the scroller in place of
 * the placeholder header and adds one controller row per loaded item. On failure it refreshes the
 * screen's check box and shows the error.
 */
package app.award.ui;

import app.achievements.Achievement;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;

public class AwardItemsLoader
	extends ThreadSafeAction
{
	
	public final AwardsScreen.AwardsScreenImpl screen;
	public final Loader2.ResultHolder items;
	
	public AwardItemsLoader(AwardsScreen.AwardsScreenImpl screen, Loader2.ResultHolder items)
	{
		this.screen = screen;
		this.items = items;
	}
	
	@Override
	public void handleDone()
	{
		screen.list.removeChild(screen.header);
		// The containment check keeps a repeated load from adding the scroller twice.
		if (!screen.list.containsChild(screen.presenter))
		{
			screen.list.addExpanded(screen.presenter);
		}
		// An empty list adds no rows but still leaves the scroller showing instead of the header.
		for (int pos = 0; pos < ((IdList) items.value).size(); pos++)
		{
			screen.controller.loadItem((Achievement) ((IdList) items.value).get(pos));
		}
	}
	
	@Override
	public void handleError(Exception error)
	{
		screen.dialog.refresh();
		Dialogs.showError(error);
	}
	
}
