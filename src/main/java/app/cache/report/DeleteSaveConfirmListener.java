/*
 * When option 0 of a delete alert is confirmed, deletes the chosen save's file and removes its row
 * from the list container. If no RoomPresenter row remains, it adds a translated "No saved games."
 * placeholder. Cancel and other options change nothing.
 */
package app.cache.report;

import app.logging.Logs;
import app.ui.container.Container;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.LabelText;
import app.ui.layouts.Alerts;

public class DeleteSaveConfirmListener implements Alerts.AlertListener
{
	public final DeleteGameListener owner;

	public DeleteSaveConfirmListener(DeleteGameListener action)
	{
		owner = action;
	}

	public void onConfirm(int option)
	{
		if (option == 0)
		{
			try
			{
				// An exception here is only logged, so the row below is removed even if the file
				// stays.
				owner.game.getFile().delete();
			}
			catch (Exception e)
			{
				Logs.warn("Error deleting file.",e);
			}
			DeleteGameListener action = owner;
			// The row is removed before the scan, so the scan sees only rows still left; removing
			// the last one yields the placeholder.
			action.done.removeChild(action.list);
			int hasSaves = 0;
			// Looks for any RoomPresenter row left among the list's children; other children,
			// such as headers, do not count.
			for (int i = 0; i < ((Container) owner.done).getChildCount(); i++)
			{
				if (((Container) owner.done).getChildAt(i) instanceof RoomPresenter)
				{
					hasSaves = 1;
					break;
				}
			}
			// Show a placeholder once the last saved game is gone
			if (hasSaves == 0)
			{
				DeleteGameListener current = owner;
				current.done.addChild(new SingleChildFrameLayout(current.owner.getContext().createScrollGrid(),
					LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(new LabelText(owner.owner
					.getContext().createAnimationPlayer(),PhoneNumberFacade.translate("NoSavedGamesETC[i18n]: No saved games."))),10)),30)));
			}
			return;
		}
	}

	public void onCancel()
	{}
}
