/*
 * Names the ongoing-match kind; OngoingMatch.kind is built from it with code 'I', which
 * MatchKindSerializer maps back to it.
 */
package app.betting.offer;

import app.betting.offer.MatchCompetition.MatchKind;

public final class MatchOngoingKind extends MatchKind {
	public MatchOngoingKind(char version) {
		super(version);
	}

	public String getName() {
		return "MatchOngoing[i18n]: Match - Ongoing";
	}
}
