package app.cache.report;

import app.ui.widgets.ToggleWidget;

public class ToggleHandler extends ToggleWidget
{
	public final LoadGamesTask.Holder owner;

	public ToggleHandler(LoadGamesTask.Holder holder, int i)
	{
		super(i);
		this.owner = holder;
	}

	@Override
	public void onToggled(boolean paused)
	{
		super.onToggled(paused);

		// The toggled state is stored as the holder's cancelled flag. Turning the toggle off
		// resets the holder.
		LoadGamesTask.Holder.setCancelled(owner,paused);

		if (!LoadGamesTask.Holder.isCancelled(owner))
			LoadGamesTask.Holder.reset(owner);
	}
}
