/*
 * Names the placeholder kind, code 'U', that UnknownCompetition uses and that
 * CompetitionKindSerializer returns for unrecognised codes.
 */
package app.betting.offer;

import app.betting.offer.TeamCompetition.CompetitionKind;

public final class UnknownCompetitionKind extends CompetitionKind {
	public UnknownCompetitionKind(char version) {
		super(version);
	}

	public String getName() {
		return "Unknown[i18n]: Unknown";
	}

}
