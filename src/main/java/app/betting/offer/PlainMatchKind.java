/*
 * Names the plain match kind; Match.kind is built from it with code 'M'.
 */
package app.betting.offer;

import app.betting.offer.MatchCompetition.MatchKind;

public final class PlainMatchKind extends MatchKind {
	public PlainMatchKind(char version) {
		super(version);
	}

	public String getName() {
		return "Match[i18n]: Match";
	}
}
