package app.cache.report;

import app.game.model.Checkpoint;

import java.util.Comparator;

/**
 * Orders the enrollments list like a leaderboard: higher score first; equal scores compare as 0.
 */
public class GameComparator implements Comparator<Checkpoint>
{
	@Override
	public int compare(Checkpoint first, Checkpoint second)
	{
		return Long.compare(second.getScore(), first.getScore());
	}
}
