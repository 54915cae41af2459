package app.ui.schedule;

import app.ui.schedule.SponsorScreen.SponsorContent;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;

/**
 * Passes map load results on to the SponsorContent callback, which must be set beforehand.
 */
public class FirstResultForwarder
	implements MapDataLoader.Listener
{
	public FirstResultForwarder(
		SponsorContent content
	)
	{
		this.target = content;
	}

	@Override
	public void onLoaded(
		EntryWrapper entry,
		Location result
	)
	{
		SponsorContent.getCallback( target ).onResult( entry, result );
	}

	public final SponsorContent target;
}
