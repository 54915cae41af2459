/*
 * Names the league kind; League.kind is built from it with code 'G'.
 */
package app.betting.offer;

import app.betting.offer.TeamCompetition.CompetitionKind;

public final class LeagueKind extends CompetitionKind {

	public LeagueKind(char version) {
		super(version);
	}

	public String getName() {
		return "League[i18n]: League";
	}

}
