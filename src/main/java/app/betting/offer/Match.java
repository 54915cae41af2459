/*
 * Defines a single match that players can join up to a latest join turn, where Long.MAX_VALUE
 * means no limit. The factories reset the base fields, set the join turn and validate.
 */
package app.betting.offer;

import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;

public final class Match extends MatchCompetition {

	public static final AbstractSerializer<Match> serializer = new MatchSerializer();

	public static final MatchKind kind = new PlainMatchKind('M');

	private long latestJoinTurn;


	/**
	 * Uses Long.MAX_VALUE as the join turn, so isUnlimited is true; any exception from validation
	 * is rethrown as a RuntimeWrapperException.
	 */
	public static Match create( long playerCount ) {
		try {
			return create(Long.MAX_VALUE, playerCount);
		} catch (Exception e) {
			throw new RuntimeWrapperException("We should never get here. Coding error!?");
		}
	}

	@Override
	public void validate() {
		super.validate();

		if (latestJoinTurn < 0L) {
			throw new RecoverableError("Latest joining turn needs to be greater or equal to 0.");
		}
	}

	@Override
	public MatchKind getKind() {
		return kind;
	}

	@Override
	public long countRounds(long finalists) {
		return 1L;
	}

	public Match() {
	}

	/**
	 * Shorthand with no team size, so only the base checks and the join-turn check apply.
	 */
	public static Match create( long latestJoinTurn, long playerCount ) {
		return create(latestJoinTurn, playerCount, null);
	}

	public static Match create(long latestJoinTurn, long playerCount, Long teamSize) {
		var entry = new Match();

		entry.reset(playerCount, teamSize);

		entry.latestJoinTurn = latestJoinTurn;

		entry.validate();

		return entry;
	}

	public boolean isUnlimited() {
		return latestJoinTurn == Long.MAX_VALUE;
	}

	public long getLatestJoinTurn() { return latestJoinTurn; }
	/**
	 * Package-private so that MatchSerializer can restore the value without running validate.
	 */
	void setLatestJoinTurn(long value) { latestJoinTurn = value; }

}
