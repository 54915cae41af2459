package app.clock.timing;

import static app.locale.AppLocale.getDefault;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.locale.time.Formatter;
import app.locale.time.term.Term;
import app.phone.util.PhoneNumberFacade;

/**
 * Game mode and time settings.
 */
public final class GameTiming {

	public static final AbstractSerializer<GameTiming> SERIALIZER = new ClockSettingsCodec();

	/** The game mode. */
	public GameMode mode;

	/**
	 * If game mode is no {@link GameMode#RT}, how many milliseconds (span)
	 * players have to make their moves, by default. May be restricted by the
	 * <code>term</code>.
	 */
	public long span;

	/**
	 * Unix time this game started.
	 */
	public long startTime;

	/**
	 * The window in which the <code>span</code> applies.
	 */
	public Term term;

	/**
	 * The turn limit. Default is {@link TurnLimit#unlimited()}.
	 */
	public TurnLimit last;

	/** The game's pace as GameScreen.onEnded reads it, from the span (getPhase). */
	public final Connection connection = new Connection();

	//
	// CONSTRUCTOR
	//

	public GameTiming() {}

	/**
	 * Builds a {@link GameTiming} settings object with default settings:
	 *
	 * <ul>
	 * <li>Span is {@link Long#MAX_VALUE}</li>
	 * <li>Start is 0.</li>
	 * <li>Span window is {@link Term#defaultTerm()}.</li>
	 * <li>Last limit is {@link TurnLimit#unlimited()}.</li>
	 * </ul>
	 *
	 * @param mode the game mode
	 * @return the created object
	 */
	public static GameTiming create(final GameMode mode) {
		// Long.MAX_VALUE is the unlimited marker: isUnlimited() tests for exactly this value and
		// formatTurnTime prints it as no limit.
		return create(mode, Long.MAX_VALUE, 0L, Term.defaultTerm(), TurnLimit.unlimited());
	}

	/**
	 * Builds a {@link GameTiming} settings object with default settings:
	 *
	 * <ul>
	 * <li>Start is 0.</li>
	 * <li>Span window is {@link Term#defaultTerm()}.</li>
	 * <li>Last limit is {@link TurnLimit#unlimited()}.</li>
	 * </ul>
	 *
	 * @param mode the game mode
	 * @param span turn length in ms
	 * @return the created object
	 */
	public static GameTiming create(final GameMode mode, final long span) {
		return create(mode, span, 0L, Term.defaultTerm(), TurnLimit.unlimited());
	}

	/**
	 * Builds a {@link GameTiming} settings object. A real-time
	 * <code>mode</code> is rejected.
	 *
	 * @param mode   the game mode
	 * @param span   turn length in ms
	 * @param start  the start time of the game
	 * @param window the window in which the <code>span</code> applies
	 * @param last   the turn limit
	 * @return the created object
	 */
	public static GameTiming create(
			final GameMode mode,
			final long span,
			final long start,
			final Term window,
			final TurnLimit last) {
		// Checked before any setter runs, so RT never reaches a GameTiming built here; a null mode
		// throws a NullPointerException here, not the setter's message.
		if (mode.isRealtime()) {
			throw new RuntimeWrapperException("Cannot be a real-time game.");
		}
		final GameTiming timing = new GameTiming();
		// Each setter rejects its bad input (null mode, term or limit, span of zero or less), so a
		// built object always has all fields set.
		timing.setMode(mode);
		timing.setStartTime(start);
		timing.setSpan(span);
		timing.setTerm(window);
		timing.setLast(last);
		return timing;
	}

	//
	// GETTERS
	//

	/**
	 * Formats this setting for the default locale.
	 *
	 * @return the information
	 */
	public String describe() {
		return format(getDefault());
	}

	/** Gets the game mode. */
	public GameMode getMode() {
		return this.mode;
	}

	/**
	 * How many milliseconds the players have to make their moves, by default. May
	 * be restricted by the
	 * <code>term</code>.
	 */
	public long getSpan() {
		return span;
	}

	/** Gets when the game started in unixMillis. */
	public long getStartTime() {
		return startTime;
	}

	/** Gets the turn <code>limit</code>. */
	public TurnLimit getLast() {
		return last;
	}

	/** Gets the span <code>window</code> (synchronization window). */
	public Term getTerm() {
		return term;
	}

	public Connection getConnection() {
		return connection;
	}

	/** Whether the game is a live one (a fast speed): it ends on the live games' hub, a slow one on the multiplayer menu. */
	public final class Connection {
		public boolean isOnline() {
			return getPhase().isFast();
		}
	}

	/** The zone the term's hours are read in: Term reads them in the default calendar zone. */
	public String getTimeZone() {
		return java.util.TimeZone.getDefault().getID();
	}

	/** Whether the game's rules allow undo; a rule flag that is not saved and that nothing sets yet. */
	public boolean undoAllowed;

	public boolean isUndoAllowed() {
		return undoAllowed;
	}

	/**
	 * Determines if the span turn timing is unlimited, an equivalent to
	 * <code>span == {@link Long#MAX_VALUE}</code>.
	 */
	public boolean isUnlimited() {
		return getSpan() == Long.MAX_VALUE;
	}

	/**
	 * Determines if the turn limit is unlimited.
	 */
	public boolean isLastFinished() {
		return getLast().isUnlimited();
	}

	/**
	 * Converts this setting into a human readable string.
	 *
	 * @return the result
	 */
	public String format(final AppLocale l) {
		return last.describe(this, l);
	}

	/**
	 * Returns null when there is no turn deadline: before start, after the end, or with an
	 * unlimited span.
	 */
	public Formatter resolveTurn(final ClockState tag) {
		switch (tag.getPhase()) {
			case LIVE:
				if (isUnlimited()) {
					return null;
				}
				// Live game
				final Formatter turn = Formatter.FACTORY.create(tag.getSide());
				// Only the first turn is anchored at the game's start time; later turns add just
				// the span.
				if (tag.getTurnCount() == 1) {
					turn.add(startTime);
				}
				turn.add(span);
				// If the span falls outside the term's window, the term stretches the deadline,
				// capped at 527040 minutes; the span is passed in whole minutes, e.g. 90000 ms
				// gives 1.
				if (term.covers(turn)) {
					return turn;
				} else {
					// 527040 = minutes in 366 days
					return term.extend(turn, 527040, (int) (span / 60000L));
				}
			case INIT:
				return null;
			case OVER:
				return null;
			default:
		}
		// Reached only for a phase not handled above, so a new phase must get its own case.
		throw new RuntimeWrapperException("Type not implemented: " + tag.getPhase());
	}

	/**
	 * Returns the game speed for the start time and span of this setting.
	 */
	public SpeedRule.Speed getPhase() {
		return SpeedRule.DEFAULT_RULE.classify(getStartTime(), getSpan());
	}

	// Helper method to see if a game speed is in a speed range
	public boolean isPhaseInRange(final SpeedRule.Speed start,
			final SpeedRule.Speed stop) {
		final SpeedRule.Speed p = getPhase();
		// Inclusive on both ends and relies on Speed's declaration order; reordering Speed changes
		// the result.
		return p.ordinal() >= start.ordinal() && p.ordinal() <= stop.ordinal();
	}

	//
	// SETTERS
	//

	/**
	 * Sets the game mode.
	 */
	public void setMode(final GameMode mode) {
		if (mode == null) {
			throw new RuntimeWrapperException("Type cannot be null.");
		}
		this.mode = mode;
	}

	/**
	 * Sets the span turn timing.
	 *
	 * @param span turn timing
	 */
	public void setSpan(final long span) {
		// Zero is rejected as well, despite the message; a span must be at least 1 ms.
		if (span <= 0L) {
			throw new RuntimeWrapperException("Span needs to be >= 0.");
		}
		this.span = span;
	}

	/** Sets when the game started in unixMillis. */
	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	public void setTerm(final Term term) {
		if (term == null) {
			throw new RuntimeWrapperException("Term cannot be null.");
		}
		this.term = term;
	}

	/** Sets the turn limit. */
	public void setLast(final TurnLimit last) {
		if (last == null) {
			throw new RuntimeWrapperException("Last cannot be null.");
		}
		this.last = last;
	}

	//
	// GAME MODE
	//

	/**
	 * The game mode: turn-based (concurrent or sequential, each also in a fast
	 * version) or real-time.
	 */
	public static enum GameMode {

		TB_CONCURRENT("TB-C", "Concurrent[i18n]: Concurrent"),

		TB_CONCURRENT_FAST("TB-CF", "ConcurrentFast[i18n]: Concurrent/Fast"),

		TB_SEQUENTIAL("TB-S", "Sequential[i18n]: Sequential"),

		TB_SEQUENTIAL_FAST("TB-SF", "SequentialFast[i18n]: Sequential/Fast"),

		/**
		 * Real-time game.
		 */
		RT("RT", "Real-Time");

		public static final AbstractSerializer<GameMode> SERIALIZER = new ClockKindCodec();

		/** For {@link #getValues()}. */
		public static final GameMode[] VALUES = GameMode.values();

		public static GameMode[] getValues() {
			return VALUES;
		}

		public final String code;

		public final String label;

		private GameMode(final String code, final String label) {
			this.code = code;
			this.label = label;
		}

		@Override
		public String toString() {
			return describe(getDefault());
		}

		public String describe(final AppLocale l) {
			return PhoneNumberFacade.format(l, label);
		}

		/**
		 * Determines if this type represents a real-time game.
		 */
		public final boolean isRealtime() {
			return this == RT;
		}

	}

	public String describe(final boolean shortVersion) {
		return describe(shortVersion, getDefault());
	}

	public String describe(final boolean shortVersion, final AppLocale l) {
		String text;
		if (getMode().isRealtime()) {
			text = describeRealtime(getSpan(), shortVersion, l);
		} else {
			text = formatTurnTime(getSpan(), shortVersion, l);
		}
		// The "+" is appended after either realtime or turn-time text.
		if (getMode() == GameMode.TB_CONCURRENT_FAST) {
			text += "+";
		}
		if (!getTerm().isDefault()) {
			if (shortVersion) {
				// getDuration() is divided by 60 with integer division, so a duration of 90 shows
				// as 1h.
				text += " (" + getTerm().getDuration() / 60 + "h/d)";
			} else {
				text += " (" + getTerm().getDuration() / 60 + "h per day)";
			}
			
		}
		return text;
	}

	public static String describeRealtime(final long span, final boolean shortVersion,
			final AppLocale l) {
		return PhoneNumberFacade.format(l, "realtime[i18n]: real-time");
	}
	
	public static String formatTurnTime(final long spanInMs, final boolean shortVersion,
			final AppLocale l) {
		String text;
		if (spanInMs == Long.MAX_VALUE) {
			if (shortVersion) {
				text = "\u221E/turn";
			} else {
				text = PhoneNumberFacade.format(l, "nolimitPerTurn[i18n]: no limit / turn");
			}
		} else if (spanInMs / 1000 % 60 != 0) {
			// In minutes with a decimal
			long min = spanInMs / 1000 / 60;
			long dec = spanInMs / 1000 % 60 * 10 / 60;
			if (shortVersion) {
				text = min + "." + dec + "m/turn";
			} else {
				text = PhoneNumberFacade.format(l, "XminPerTurn[i18n]: {0} min. / turn",
						new Object[] {min + "." + dec});
			}
		} else if (spanInMs / 1000 / 60 % 60 != 0 || spanInMs / 1000 / 60 <= 90) {
			long minutes = spanInMs / 1000 / 60;
			// In minutes
			if (shortVersion) {
				text = minutes + "m/turn";
			} else {
				text = PhoneNumberFacade.format(l, "XminPerTurn[i18n]: {0} min. / turn",
						new Object[] {Long.valueOf(minutes)});
			}
		} else {
			// In hours / days
			long hours = spanInMs / 1000 / 60 / 60;
			// Only whole days above 36 hours are shown as days, e.g. 48h gives 2d while 24h stays
			// 24h.
			if (hours % 24 == 0 && hours > 36) {
				long days = hours / 24;
				if (shortVersion) {
					text = days + "d/turn";
				} else {
					text = PhoneNumberFacade.format(l, "XdaysPerTurn[i18n]: {0} days / turn",
							new Object[] {Long.valueOf(days)});
				}
			} else {
				// In hours
				if (shortVersion) {
					text = hours + "h/turn";
				} else {
					text = PhoneNumberFacade.format(l, "XhrsPerTurn[i18n]: {0} hrs. / turn",
							new Object[] {Long.valueOf(hours)});
				}
			}
		}
		return text;
	}
	
	public static String formatTurnTime(final long spanInMs, final boolean shortVersion) {
		return formatTurnTime(spanInMs, shortVersion, getDefault());
	}

}
