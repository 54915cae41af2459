/*
 * Defines a match with no round limit: countRounds returns Long.MAX_VALUE. validate requires an
 * init time of exactly 0 and killAuto false, but reset leaves these as null and true, so both must
 * be set first. Because the base check rejects init time 0 when a start time is set, the start
 * time must also be absent.
 */
package app.betting.offer;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

public final class OngoingMatch extends MatchCompetition {

	public static final AbstractSerializer<OngoingMatch> serializer = new OngoingMatchSerializer();

	public static final MatchKind kind = new MatchOngoingKind('I');

	@Override
	public void validate() {
		super.validate();

		if (getInitTime() == null || getInitTime() != 0L) {
			throw new RecoverableError("Init auto has to be set to 0 for infinite games: " + getInitTime());
		}

		if (isKillAuto()) {
			throw new RecoverableError("Kill auto has to be set to false for infinite games.");
		}
	}

	@Override
	public MatchKind getKind() {
		return kind;
	}

	@Override
	public long countRounds(long finalists) {
		return Long.MAX_VALUE;
	}

	public OngoingMatch() {
	}
}
