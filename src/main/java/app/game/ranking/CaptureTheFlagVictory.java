/*
 * Models a goal won by holding one tile for a set number of turns. The goal tracks who holds the
 * tile (owner) and since when (startTurn). setGame and onInit recompute these from the board, and
 * scoreFor and scoreForBuilding turn the held turns into a ratio against the required turns. The
 * static getters and setters exist for CaptureTheFlagSerializer, and create is the checked way to
 * build a fresh instance.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.civ.Element;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;
import game.map.hex.HexCoordinate;

public final class CaptureTheFlagVictory extends Goal {

	/**
	 * The serializer reads and writes position, turns, owner and startTurn through the static
	 * accessors below.
	 */
	public static final NullableCodec<CaptureTheFlagVictory, World> SERIALIZER3
		= new CaptureTheFlagSerializer();

	public static HexCoordinate getPosition(CaptureTheFlagVictory tv) {
		return tv.position;
	}

	public static long getTurns(CaptureTheFlagVictory tv) {
		return tv.turns;
	}

	public static Count getOwner(CaptureTheFlagVictory tv) {
		return tv.owner;
	}

	public static long getStartTurn(CaptureTheFlagVictory tv) {
		return tv.startTurn;
	}

	public static final Goal.GoalKind GOAL
		= new CaptureTheFlagGoal();

	public static HexCoordinate setPosition(CaptureTheFlagVictory tv, HexCoordinate position) {
		return tv.position = position;
	}

	public static long setTurns(CaptureTheFlagVictory tv, long turns) {
		return tv.turns = turns;
	}

	public static Count setOwner(CaptureTheFlagVictory tv, Count owner) {
		return tv.owner = owner;
	}

	public static long setStartTurn(CaptureTheFlagVictory tv, long turn) {
		return tv.startTurn = turn;
	}

	/**
	 * Preset values for the required number of turns; create itself accepts any positive count,
	 * not only these.
	 */
	public static final long[] TURN_OPTIONS = {
			7, 8, 9, 10, 12, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100,
	};

	public HexCoordinate position;
	/**
	 * Turns the tile must be held; create rejects values of zero or less, because they would be
	 * the divisor in computeRatio.
	 */
	public long turns;
	/**
	 * Position value of the holding unit, or null while the tile has no owner.
	 */
	public Count owner;
	/**
	 * Turn on which the current owner's hold began, or -1 while unowned.
	 */
	public long startTurn;

	public CaptureTheFlagVictory() {
	}

	@Override
	public void onInit() {
		super.onInit();
		// Reads the tile's current holder; a null holder means the tile is unowned.
		Unit t = getGame().getBoard().getTile(position).getOwner();
		// The count restarts only when the holder changed. A matching owner keeps its startTurn,
		// so turns held carry over. With owner null the test always passes, so an unowned tile is
		// re-read every call.
		if (owner == null || !owner.equals(t != null ? t.getPositionValue() : null)) {
			owner = t != null ? t.getPositionValue() : null;
			startTurn = t != null ? getGame().getClock().getTurn() : -1;
		}
	}

	@Override
	public void apply() throws RecoverableError {
		super.apply();
		// Fails with a recoverable error when the chosen tile is not land.
		if (!getGame().getBoard().getTile(position).isLand()) {
			throw new RecoverableError("Tile " + position.toString() + " cannot be owned.");
		}
	}

	public HexCoordinate getTile() {
		return position;
	}

	public Unit getOwnerTerritory() {
		return getGame().getUnitFor(owner);
	}

	@Override
	public Goal.GoalKind getOptions() {
		return GOAL;
	}

	public static CaptureTheFlagVictory create(HexCoordinate position, long turns) {
		// Zero or negative turns would leave computeRatio with max <= 0, which yields the floor
		// score 1 for everyone.
		if (turns <= 0) {
			throw new RuntimeWrapperException("Owner minimum turns cannot be <= 0.");
		}
		CaptureTheFlagVictory tv = new CaptureTheFlagVictory();
		tv.position = position;
		tv.turns = turns;
		// A fresh goal starts unowned with startTurn -1; setGame fills in the real holder later.
		tv.owner = null;
		tv.startTurn = -1;
		return tv;
	}

	@Override
	public void setGame(World game) {
		super.setGame(game);
		// Attaching replaces any owner and startTurn already set, including values loaded by the
		// serializer, with the tile's present holder.
		if (game != null) {
			Unit t = getGame().getBoard().getTile(position).getOwner();
			this.owner = t != null ? t.getPositionValue() : null;
			// Attaching to a game starts the count at the clock's current turn.
			this.startTurn = this.owner != null ? (game.getClock() != null ? game.getClock().getTurn() : 1) : -1;
		} else {
			// Detaching clears the tracked hold.
			this.owner = null;
			this.startTurn = -1;
		}
	}

	@Override
	public int scoreForBuilding(World game, Unit c) {
		long score = 0;
		if (c.getPositionValue().equals(owner)) {
			// The hold counts inclusively. With startTurn 5 and current turn 7 the score is 7 - 5
			// + 1 = 3. Without a clock the turn is taken as 1.
			long current = game.getClock() != null ? getGame().getClock().getTurn() : 1;
			score = current - startTurn + 1;
		}
		// Non-holders keep score 0, which computeRatio raises to the floor of 1. With turns 10 and
		// score 3 the result is 300000000.
		return computeRatio(turns, score);
	}

	@Override
	public int scoreFor(World game, Batch alliance) {
		long score = 0;
		// The alliance scores as soon as any member holds the tile; the break stops the search at
		// the first match.
		for (int i = 0; i < alliance.partCount(); ++i) {
			if (alliance.getPart(i).getPositionValue().equals(owner)) {
				long current = game.getClock() != null ? getGame().getClock().getTurn() : 1;
				score = current - startTurn + 1;
				break;
			}
		}
		return computeRatio(turns, score);
	}

	/** Scales cur / max to the range 1..1000000000. */
	public final int computeRatio(long max, long cur) {
		// The max > 0 guard avoids division by zero. With max 10 and cur 12 the ratio is
		// 1200000000, which is clamped to 1000000000.
		long ratio = max > 0 ? (cur * 1000000000L) / max : 0;
		return (int)(ratio < 1 ? 1 : ratio > 1000000000L ? 1000000000L : ratio);
	}

	@Override
	public String describeFor(Unit c, AppLocale lang) {
		Tile t = getGame().getBoard().getTile(position);

		String name;
		// The display name is the military unit on the tile if there is one, else the tile label,
		// else a formatted "Position" text built from the coordinate.
		Element tx = t.getMilitaryUnit();
		if (tx != null) {
			name = tx.getRecord().getName();
		} else {
			name = t.getLabel();
		}
		if (name == null) {
			name = PhoneNumberFacade.formatFor(
					lang,
					"PositionX[i18n]: Position {0}",
					position.toString()
			);
		}

		return PhoneNumberFacade.formatFor(
				lang,
				"CaptureTheFlagGoalDetailedETC[i18n]: Control {0} for {1} turns to win.",
				PhoneNumberFacade.formatFor(lang, name),
				turns
		);
	}

	@Override
	public int getTypeId() {
		// Type id of this goal class; each goal class in this package returns a different number.
		return 5;
	}

}
