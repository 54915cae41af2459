/*
 * Represents one step of a competition as a state (INIT, LIVE or OVER), a time limit and a numeric
 * value, with value equality and text rendering. StepState pairs each constant with a symbol and a
 * label, and getLabel returns that same label whatever locale is passed.
 */
package app.betting.offer;

import app.clock.sync.DateFormatter;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public final class Step
{
	public static final AbstractSerializer<Step> SERIALIZER = new StepSerializer();
	private final StepState state;

	public enum StepState
	{
		INIT('s', "INIT"),
		LIVE('*', "LIVE"),
		OVER('x', "OVER");

		public static final AbstractSerializer<Step.StepState> SERIALIZER = new StepStateSerializer();
		/**
		 * Cached once so getValues and the serializer index the constants without building a new
		 * array per call. The array is shared, so callers must not modify it.
		 */
		private static final StepState[] VALUES = values();
		private final char symbol;
		private final String label;

		public static StepState[] getValues()
		{
			return VALUES;
		}

		private StepState(char symbol, String label)
		{
			this.symbol = symbol;
			this.label = label;
		}

		@Override
		public String toString()
		{
			return this.getLabel(AppLocale.getDefault());
		}

		public String getLabel(AppLocale locale)
		{
			return this.label;
		}
	}

	private final DateFormatter limit;
	private final long value;

	public Step(StepState state, DateFormatter limit, long value)
	{
		this.state = state;
		this.limit = limit;
		this.value = value;
	}

	public long getValue()
	{
		return this.value;
	}

	public DateFormatter getLimit()
	{
		return this.limit;
	}

	public StepState getState()
	{
		return this.state;
	}

	public boolean isOver()
	{
		return this.state == StepState.OVER;
	}

	public boolean isInit()
	{
		return this.state == StepState.INIT;
	}

	public boolean isLive()
	{
		return this.state == StepState.LIVE;
	}

	/**
	 * INIT always renders as S. LIVE shows the value alone when last is Long.MAX_VALUE, and
	 * otherwise the value and last, so 3 and 10 give 3 / 10. OVER appends the localized finished
	 * text to the value.
	 */
	public String describe(long last, AppLocale locale)
	{
		switch (this.state) {
		case INIT:
			return "S";
		case LIVE:
			return (last == Long.MAX_VALUE) ?
				String.valueOf(this.value) :
				(String.valueOf(this.value) + " / " + String.valueOf(last));
		case OVER:
			return String.valueOf(this.value) + " - " + PhoneNumberFacade.formatString(locale, "Finished[i18n]: Finished");
		default:
			throw new RuntimeWrapperException("Step type not implemented: " + this.state);
		}
	}

	@Override
	public boolean equals(Object o)
	{
		return o != null &&
			o instanceof Step && this.state == (((Step) o).state) &&
			this.limit.isEqualTo(((Step) o).limit) &&
			this.value == (((Step) o).value);
	}

	@Override
	public int hashCode()
	{
		// Mixes the three parts that equals compares: the state ordinal shifted into the top bits,
		// ORed with the low 32 bits of the value, then XORed with the limit's hash.
		return (this.state.ordinal() << 30 | (int) this.value) ^ this.limit.hashCode();
	}

	@Override
	public String toString()
	{
		return this.value + " (" + this.state + ")";
	}
}
