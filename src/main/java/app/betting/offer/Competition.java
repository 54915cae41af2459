package app.betting.offer;

import app.clock.sync.DateFormatter;
import app.clock.timing.TurnLimit;
import app.game.model.Page;
import app.glyph.error.RecoverableError;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

/**
 * Base for all competition formats; subclasses supply the kind, their own validation and the round
 * count for a given number of finalists.
 */
public abstract class Competition {

	/**
	 * Identifies a competition format by one char code, which is also what the kind serializers
	 * write and read.
	 */
	public static abstract class Kind {

		public static final AbstractSerializer<Kind> serializer = new EntryRefSerializer();

		private final char code;

		public Kind(char code) {
			this.code = code;
		}

		public char getVersion() {
			return code;
		}

		public abstract String getName();

		public abstract boolean isMatch();

		public boolean isNotMatch() {
			return !isMatch();
		}

		/** Whether the game info page shows a players button for this kind: the enrolled players of a tournament or league, the kinds that are no single match. */
		public boolean showsPlayers() {
			return isNotMatch();
		}

		/** Whether the kind is joinable from the game info page: a match, which players join up to its latest join turn. */
		public boolean isJoinable() {
			return isMatch();
		}

		/** Whether the format is a paid one; nothing sets it, so no kind is paid. */
		public boolean paid;

		public boolean isPaid() {
			return paid;
		}

		/**
		 * Equality and hash use only the code, so two kind instances with the same char count as
		 * the same kind.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) return false;
			if (!(obj instanceof Kind)) return false;
			return ((Kind) obj).code == code;
		}

		@Override
		public int hashCode() {
			return code;
		}

		@Override
		public String toString() {
			return format(AppLocale.getDefault());
		}

		public String format(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, getName());
		}
	}

	///////////////////////////////////////////////////////////////////////////

	public static final AbstractSerializer<Competition> serializer = new EntrySerializer();

	private long playerCount;
	protected Long teamSize;

	private DateFormatter startTime;
	private Long initTime;
	private boolean killAuto;
	private boolean open;
	private boolean autoEnd;


	/**
	 * Checks are shared by every subclass, which call this first and then add their own rules.
	 */
	public void validate() {
		if (teamSize != null && teamSize <= 0) {
			throw new RecoverableError("Team size needs to be greater than 0.");
		}

		if (startTime != null) {
			// An init time of 0 cannot be combined with a start time; null init time passes.
			if (initTime != null && initTime == 0L) {
				throw new RecoverableError("Init time cannot be set if auto-init is 0.");
			}

			// Allows at most 10000 ms of lead over the current time, e.g. now plus 12 seconds is
			// rejected.
			if (startTime.toMillis() > DateFormatter.now() + 10000L) {
				throw new RecoverableError("Start time lies too far in the future.");
			}
		}
	}

	public abstract Kind getKind();

	public abstract long countRounds(long finalists);

	public final String toString() {
		return getKind().toString();
	}

	public final boolean isKillAuto() {
		return killAuto;
	}

	/**
	 * Start time and init time are cleared, kill auto turned on and joining opened; auto end and
	 * subclass fields are left as they are.
	 */
	public void reset(long playerCount, Long teamSize) {
		this.playerCount = playerCount;
		this.teamSize = teamSize;

		startTime = null;
		initTime = null;

		killAuto = true;

		open = true;
	}

	public final boolean canJoin(Page game) {
		// Joining stops once the game's timestamp reaches the player count, even while the
		// competition is still open.
		if (game.getTimestamp() >= playerCount) return false;
		if (!open) return false;

		return true;
	}

	public final boolean hasTeamSize() {
		return teamSize != null;
	}

	public final long getPlayerCount() { return playerCount; }
	public final Long getTeamSize() { return teamSize; }

	public final DateFormatter getStartTime() { return startTime; }
	public final void setStartTime( DateFormatter time) { startTime = time; }

	public final Long getInitTime() { return initTime; }
	public final void setInitTime( Long turns ) { initTime = turns; }

	public final void setKillAuto (boolean value) { this.killAuto = value; }

	public final boolean isAutoEnd() { return autoEnd; }
	public final void setAutoEnd(boolean value) { autoEnd = value;}

	public final boolean isOpen() { return open; }
	public final void setOpen(boolean value) {  open = value; }

	/** Whether the competition hides its player list: an incognito one (the auto-end flag the setup forms set from their incognito box). */
	public final boolean hidesPlayers() { return autoEnd; }

	/** Whether joining is by invitation only: a competition not open to join (GameSession.canJoin). */
	public final boolean isByInvite() { return !open; }

	/** The detail WareScreen shows after a paid format; nothing sets it yet. */
	public String detail;

	public String getDetail() { return detail; }

	/** Whether the competition is live for joining, as the open-games list (PlayPruneTask) asks: its open flag. */
	public final boolean isLive() { return open; }

	/** The state of the competition's clock: its page's shape, as the room's server sends it (Page.setShape). */
	private final Status status = new Status();
	public final Status getStatus() { return status; }
	/** The clock's state under the names the room listeners use (its timer, its state). */
	public final Status getTimer() { return status; }
	public final Status getState() { return status; }

	/** The clock's state, from the shape of the play: valid once known, active (running) while live, pending until started. */
	public static final class Status {
		private Step shape;
		public void setShape(Step shape) { this.shape = shape; }
		public boolean isActive() { return shape != null && shape.isLive(); }
		public boolean isValid() { return shape != null; }
		public boolean isPlaying() { return isActive(); }
		public boolean isRunning() { return isActive(); }
		public boolean isPending() { return shape == null || shape.isInit(); }
	}

	/** A competition keeps no turn limit of its own (its codec writes those slots empty). */
	public TurnLimit getTurnLimit() { return TurnLimit.unlimited(); }

	public static long setPlayerCount(Competition value, long playerCount) { value.playerCount = playerCount; return playerCount; }
	public static Long setTeamSize(Competition value, Long teamSize) { value.teamSize = teamSize; return teamSize; }


}
