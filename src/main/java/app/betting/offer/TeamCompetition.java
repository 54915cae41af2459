/*
 * Base for the tournament and league formats, whose kinds report isMatch false. validate adds a
 * check that the player count splits evenly by team size, and getTeamCount derives the team count
 * from those two values.
 */
package app.betting.offer;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

public abstract class TeamCompetition extends Competition {

	public abstract static class CompetitionKind extends Competition.Kind {

		public static final AbstractSerializer<CompetitionKind> serializer = new CompetitionKindSerializer();

		public CompetitionKind(char code) {
			super(code);
		}

		@Override
		public boolean isMatch() {
			return false;
		}
	}

	///////////////////////////////////////////////////////////////////////////

	public static final AbstractSerializer<TeamCompetition> serializer = new CompetitionSerializer();

	/**
	 * Ascending from 2 to 10000; the top value equals the player cap in Tournament.validate.
	 */
	public static final int[] validCounts = {
			2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18,
	        20, 21, 24, 25, 27, 28, 30, 32, 35, 40, 50, 60, 64, 80, 100,
	        128, 200, 250, 256, 300, 400, 500, 512, 600, 800, 1000, 1024,
	        2000, 2048, 2500, 3000, 4000, 4096, 5000, 7500, 8192, 10000
	};

	@Override
	public void validate() {
		super.validate();

		if (teamSize != null) {
			// Example: 12 players with team size 3 pass and give a team count of 4, while 10
			// players with team size 3 throw.
			if (getPlayerCount() % teamSize != 0L) {
				throw new RecoverableError("Max. number of players (" + getPlayerCount() + ") for the competition needs to be divisible by number of teams (" + teamSize + ").");
			}
		}
	}

	public final Long getTeamCount() {
		return teamSize != null ? getPlayerCount() / teamSize : null;
	}

	/**
	 * Placeholder for team competitions whose code is not recognised on read; it has no settings,
	 * and countRounds returns Long.MAX_VALUE.
	 */
	public static final class UnknownCompetition extends TeamCompetition {

		public static final CompetitionKind kind = new UnknownCompetitionKind('U');


		public Kind getKind() {
			return kind;
		}

		@Override
		public long countRounds(long finalists) {
			return Long.MAX_VALUE;
		}
	}
}
