/*
 * Defines the league format. validate caps the player count by team count, and countGames derives
 * how many games a participant plays. The create factories reset the base fields, set the four
 * league settings and validate before returning. The league settings have package-private
 * accessors for LeagueSerializer.
 */
package app.betting.offer;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

public final class League extends TeamCompetition {

	public static final CompetitionKind kind = new LeagueKind('G');

	public static final AbstractSerializer<League> serializer = new LeagueSerializer();

	private boolean sequential;
	private boolean doubleRound;
	private long gamesPerRound;
	private long roundsPerGame;


	public void validate() {
		super.validate();

		// With no team size the multiplier is 1, so players are capped at 32, or at 8 when not
		// sequential. With a team count of 4 the caps are 128 and 32.
		long maxSize = (getTeamCount() != null ? getTeamCount() : 1L ) * 32L;
		if (getPlayerCount() > maxSize) {
			throw new RecoverableError("Maximum number of players needs to be less than " + maxSize + ".");
		}

		maxSize = (getTeamCount() != null ? getTeamCount() : 1L ) * 8L;
		if (!sequential && getPlayerCount() > maxSize) {
			throw new RecoverableError("Maximum number of players for when all games are played at the same time: " + maxSize + ".");
		}
	}

	@Override
	public CompetitionKind getKind() {
		return kind;
	}

	/**
	 * With a team count, first groups leftOver into ceil(leftOver / teamCount) units, then returns
	 * one game per other unit, doubled for a double round. Example: 8 players with team size 2
	 * give team count 4; leftOver 10 then gives (9 / 4) + 1 = 3 units and 2 games, or 4 games with
	 * doubleRound. Without teams, leftOver 6 gives 5 games.
	 */
	public long countGames(long leftOver) {
		var tCount = getTeamCount();
		var rCount = tCount != null ? ((leftOver -1L) / tCount) + 1L: leftOver;

		var offset = doubleRound ? 2 : 1;

		return offset * (rCount -1L);
	}

	/**
	 * A league always counts as a single round.
	 */
	@Override
	public long countRounds(long finalists) {
		return 1L;
	}

	/** The enrolment status view's name for countGames: how many games a player plays among this many players. */
	public long getDeadline(long players) {
		return countGames(players);
	}

	public League() {
	}

	/**
	 * Sequential when timePerTurn is below 14,400,000 (four hours in milliseconds). The remaining
	 * defaults are a single round, 2 games per round and 1 round per game.
	 */
	public static League create( long playerCount, Long teamSize, long timePerTurn ) {
		return create( playerCount, teamSize, timePerTurn < 4L * 60 * 60 * 1000, false, 2L, 1L );
	}

	public static League create( long playerCount, Long teamSize, boolean sequential, boolean doubleRound, long gamesPerRound, long roundsPerGame ) {
		var entry = new League();

		entry.reset(playerCount, teamSize);

		entry.sequential = sequential;
		entry.doubleRound = doubleRound;
		entry.gamesPerRound = gamesPerRound;
		entry.roundsPerGame = roundsPerGame;

		// validate throws RecoverableError for out-of-range settings, so a league that fails it is
		// never returned.
		entry.validate();

		return entry;
	}

	boolean isSequential() { return sequential; }
	void setSequential(boolean value) { sequential = value; }

	boolean isDoubleRound() { return doubleRound; }
	void setDoubleRound(boolean value) { doubleRound = value; }

	long getGamesPerRound() { return gamesPerRound; }
	void setGamesPerRound(long value) { gamesPerRound = value; }

	long getRoundsPerGame() { return roundsPerGame; }
	void setRoundsPerGame(long value) { roundsPerGame = value; }

}
