package app.cache.report;

import app.core.io.FileHandle;
import app.logging.Logs;
import app.ui.container.Container;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.LabelText;
import app.ui.layouts.Alerts;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class DeleteSaveConfirmListener implements Alerts.AlertListener
{
	public final DeleteSaveAction owner;

	public DeleteSaveConfirmListener(DeleteSaveAction action)
	{
		owner = action;
	}

	public void onConfirm(int option)
	{
		if (option == 0)
		{
			// A failed delete is only logged; the entry is still removed from the list below.
			try
			{
				((FileHandle) owner.save.getFile()).delete();
			}
			catch (Exception e)
			{
				Logs.warn("Error deleting file.",e);
			}
			DeleteSaveAction action = owner;
			action.list.removeChild(action.entry);
			int hasSaves = 0;
			// Looks for any SavedGameEntry left among the list's children; other children, such as
			// headers, do not count.
			for (int i = 0; i < ((Container) owner.list).getChildCount(); i++)
			{
				if (((Container) owner.list).getChild(i) instanceof SavedGameEntry)
				{
					hasSaves = 1;
					break;
				}
			}
			// Show a placeholder once the last saved game is gone
			if (hasSaves == 0)
			{
				DeleteSaveAction current = owner;
				current.list.addChild(new SingleChildFrameLayout(((WrapperFactory.Host) current.screen).getContext().getFrameStyle(),
					LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(new LabelText(((WrapperFactory.Host) owner.screen)
					.getContext().getLabelStyle(),PhoneNumberFacade.translate("NoSavedGamesETC[i18n]: No saved games."))),10)),30)));
			}
			return;
		}
	}

	public void onCancel()
	{}
}
