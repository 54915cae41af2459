package app.ui.schedule;

import app.ui.schedule.SponsorScreen.SponsorContent;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;

/**
 * Passes map load results on to the SponsorContent callback; that callback must be set before a
 * load finishes.
 */
public class SecondResultForwarder
	implements MapDataLoader.Listener
{
	public SecondResultForwarder(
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
