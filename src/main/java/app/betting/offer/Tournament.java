/*
 * Defines a staged format of games of gameSize players, with advancingCount going on from each
 * game. validate enforces the size rules, and countRounds and needsMoreRounds walk the same growth
 * of covered sizes. create resets the base fields, sets mode 2 and the two sizes, then validates.
 */
package app.betting.offer;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

public final class Tournament extends TeamCompetition {

	public static final CompetitionKind kind = new TournamentKind('T');

    public static final AbstractSerializer<Tournament> serializer = new TournamentSerializer();

	private byte mode;

	private long gameSize;
	private long advancingCount;


	public void validate() {
		super.validate();

		if (getPlayerCount() > 10_000L) {
			throw new RecoverableError("Maximum number of players needs to be equal or less than 10000 (too many players).");
		}

		// At most 512 first-round games: with gameSize 4, up to 2048 players are allowed.
		if (getPlayerCount() > 512L * gameSize) {
			throw new RecoverableError("Maximum number of games for the first round needs to be equal or less than 512 (too many players).");
		}

		if (gameSize < 2L) {
			throw new RecoverableError("Game player count needs to be greater or equal to 2.");
		}

		// Together with the next two checks, this makes gameSize / advancingCount a whole number
		// of at least 2, which countRounds and needsMoreRounds rely on for their loops to grow and
		// end.
		if (advancingCount * 2L > gameSize) {
			throw new RecoverableError("Number of advancing players needs to be equal or less than 50% of the game size.");
		}

		// advancingCount of 0 passes the previous check, so it is rejected before the division.
		if (advancingCount < 1L) {
			throw new RecoverableError("Number of advancing players needs to be greater or equal to 1.");
		}

		if (gameSize % advancingCount != 0L) {
			throw new RecoverableError("Number of advancing players needs to be divisible by game size.");
		}

		// The team checks use the derived team count (player count / team size). With gameSize 8,
		// a team count of 2 passes, 3 fails the divisibility check and 8 fails this check.
		if (getTeamCount() != null && getTeamCount() >= gameSize) {
			throw new RecoverableError("Team member count needs to be smaller than game size");
		}

		if (getTeamCount() != null && gameSize % getTeamCount() != 0L) {
			throw new RecoverableError("Game size needs to be divisible by team member count.");
		}

		if (getTeamCount() != null && advancingCount % getTeamCount() != 0L) {
			throw new RecoverableError("Advancing player size needs to be divisible by team member count.");
		}
	}

	@Override
	public CompetitionKind getKind() {
		return kind;
	}

	@Override
	public long countRounds(long leftOver) {
		var size = gameSize;
		var adv = advancingCount;

		var offset = 1L;

		var roundCount = 1L;

		while (leftOver > size) {
			roundCount++;

			offset *= gameSize / adv;

			size = gameSize * offset;
		}

		return roundCount;
	}

	public Tournament() {
	}

	public static Tournament create( long playerCount, Long teamSize, long gameSize, long advancingCount ) {
		var entry = new Tournament();

		entry.reset(playerCount, teamSize);

		entry.mode = 2;

		entry.gameSize = gameSize;
		entry.advancingCount = advancingCount;

		entry.validate();

		return entry;
	}

	/**
	 * Grows next through gSize, gSize*ratio, gSize*ratio squared and so on to the first value at
	 * or above size. Returns true only when size exceeds one game and misses that value. Example
	 * with gSize 4 and advancing 2: 12 stops at 16 and gives true, while 16 and 3 both give false.
	 */
	public boolean needsMoreRounds(long size) {
		long gSize = getGameSize();
		long advancing = getAdvancingCount();

		long offset = 1L;
		long next = gSize;

		while (size > next) {
			offset *= gSize / advancing;
			next = offset * gSize;
		}

		return size > gSize && size != next;
	}

	/** True once the score falls below the duration (the caller passes a checkpoint's pair). */
	public boolean hasEnded(long size, long value) {
		return value < size;
	}

	public long getGameSize() { return gameSize; }
	void setGameSize(long value) { gameSize = value; }

	public long getAdvancingCount() { return advancingCount; }
	void setAdvancingCount(long value) { advancingCount = value; }

	/**
	 * create sets the mode to 2, and TournamentSerializer uses 1 for data older than version 2.
	 */
	byte getMode() { return mode; }
	void setMode(byte value) { this.mode = value; }

}
