/*
 * Toggle that writes its state into the load task's cancelled flag and resets the task when
 * switched off.
 */
package app.cache.report;

import app.ui.widgets.ToggleWidget;

public class ToggleHandler extends ToggleWidget
{
	public final LoadGamesAction.LoadGamesTask owner;

	public ToggleHandler(LoadGamesAction.LoadGamesTask holder, int i)
	{
		super(i);
		this.owner = holder;
	}

	@Override
	public void onToggled(boolean paused)
	{
		super.onToggled(paused);

		LoadGamesAction.LoadGamesTask.setCancelled(owner,paused);

		if (!LoadGamesAction.LoadGamesTask.isCancelled(owner))
			owner.reset();
	}
}
