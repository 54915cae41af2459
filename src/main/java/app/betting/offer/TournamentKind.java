/*
 * Names the tournament kind; Tournament.kind is built from it with code 'T', which
 * CompetitionKindSerializer maps back to it.
 */
package app.betting.offer;

import app.betting.offer.TeamCompetition.CompetitionKind;

public final class TournamentKind extends CompetitionKind {
	public TournamentKind(char version) {
		super(version);
	}

	public String getName() {
		return "Tournament[i18n]: Tournament";
	}

}
