package app.game.map;

import app.clock.sync.Month;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public final class CalendarDate {

	public static final CalendarDate.Quarter defaultQuarter = CalendarDate.Quarter.Q4;

	private int year;
	/**
	 * 1-based index into the month names.
	 */
	private int month;

	private String beforeEra, afterEra;

	private String monthNames[];

	private CalendarDate.Quarter day;

	/**
	 * whether each month is split into quarters.
	 */
	private boolean hasDays;

	public final static AbstractSerializer<CalendarDate> serializer = new TileSerializer();

	public CalendarDate() {

	}

	public Quarter getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public String getMonthName() {
		// Month is 1-based, so month 1 reads index 0; an out-of-range month throws
		// ArrayIndexOutOfBoundsException.
		return monthNames[this.month - 1];
	}

	public int getMonthCount() {
		return monthNames.length;
	}

	public int getYear() {
		return year;
	}

	public boolean isAfter1900() {
		return year >= 1900;
	}

	public boolean isHasDays() {
		return hasDays;
	}

	/**
	 * subtracts the years counted by the world's clock from this year.
	 *
	 * @param world The world whose clock is used.
	 * @return This year minus the elapsed years.
	 */
	public int yearsSince(World world) {
		// Ticks are narrowed to int before dividing, so a tick count beyond the int range wraps
		// before the years are computed.
		final int a = (int) world.getClock().getTime();
		// Ticks per year: 12 months times 4 quarters when months are split, so 48; otherwise 12.
		// With 96 ticks and quarters, 2 years are subtracted.
		final int b = 12 * (hasDays ? Quarter.getAll().length : 1);

		return year - (a / b);
	}

	/**
	 * advances to the next quarter, or to the next month when months are not
	 * split into quarters.
	 */
	public void advance() {
		if (hasDays) {
			switch (day) {
				case Q1: {
					day = Quarter.Q2;
					break;
				}
				case Q2: {
					day = Quarter.Q3;
					break;
				}
				case Q3: {
					day = Quarter.Q4;
					break;
				}
				case Q4: {
					// Wrapping past Q4 moves to the next month, and past the last month to month 1
					// of the next year.
					day = Quarter.Q1;
					month++;
					if (month > monthNames.length) {
						year++;
						month = 1;
					}
					break;
				}
				// Only reachable if a constant is added to Quarter without a case here.
				default: {
					throw new RuntimeWrapperException("Day not implemented: " + day);
				}
			}
		} else {
			month++;
			if (month > monthNames.length) {
				year++;
				month = 1;
			}
		}
	}

	/**
	 * formats using the default locale
	 */
	public String format() {
		return formatIn(AppLocale.getDefault());
	}

	/**
	 * formatted in a specific locale
	 *
	 * @param locale_ the locale to use for formatting.
	 * @return The formatted month, quarter and year.
	 */
	public String formatIn(AppLocale locale_) {
		// Years up to 0 are shown with the before-era suffix counted backward: year 0 gives 1,
		// year -4 gives 5.
		String s = year <= 0 ? (1 - year) + beforeEra : year + afterEra;

		return PhoneNumberFacade.format(locale_, "MonthYear[i18n]: {0}, {1}",
				(hasDays ? PhoneNumberFacade.format(locale_, getMonthName(), day)
						: PhoneNumberFacade.format(locale_, getMonthName())), s);
	}

	@Override
	public String toString() {
		return format();
	}

	/**
	 * creates a new calendar date
	 *
	 * @param year_       The year.
	 * @param beforeEra_  The era suffix for years up to 0.
	 * @param afterEra_   The era suffix for years after 0.
	 * @param month_      The 1-based month.
	 * @param monthNames_ The names of the months.
	 * @param day_        The quarter of the month.
	 * @param hasDays_    Whether months are split into quarters.
	 * @return A new calendar date.
	 */
	public static CalendarDate create(int year_, String beforeEra_, String afterEra_, int month_, String[] monthNames_,
			Quarter day_, boolean hasDays_) {
		// A month outside 1 to the number of month names, or a null quarter, is rejected here, so
		// getMonthName cannot be given a bad index by this factory.
		if (month_ < 1 || month_ > monthNames_.length)
			throw new RuntimeWrapperException(
					"Month out of bounds: " + month_ + "/" + monthNames_.length);
		else if (day_ == null)
			throw new RuntimeWrapperException("Illegal day of the month: " + day_ + ".");

		CalendarDate d = new CalendarDate();

		d.year = year_;
		d.beforeEra = beforeEra_;
		d.afterEra = afterEra_;
		d.month = month_;
		// The array is stored as given, so later changes to it by the caller show up in this date.
		d.monthNames = monthNames_;

		d.day = day_;

		d.hasDays = hasDays_;

		return d;
	}

	/**
	 * default implementation. creates a date in the first month of the given
	 * year.
	 */
	public static CalendarDate ofYear(int year_) {
		return ofYearMonth(year_, 1);
	}

	/**
	 * default implementation. creates a date with the given month and year.
	 */
	public static CalendarDate ofYearMonth(int year_, int month_) {
		// Twelve month names with quarters off; the quarter is still set to Q1 because create
		// rejects null.
		return create(year_, "BC", "AD", month_,
				new String[] { Month.JAN.getShortName(), Month.FEB.getShortName(),
						Month.MAR.getShortName(), Month.APR.getShortName(), Month.MAY.getShortName(),
						Month.JUN.getShortName(), Month.JUL.getShortName(), Month.AUG.getShortName(),
						Month.SEP.getShortName(), Month.OCT.getShortName(), Month.NOV.getShortName(),
						Month.DEC.getShortName() },
				Quarter.Q1, false);
	}

	public enum Quarter {
		Q1("Q1"), Q2("Q2"), Q3("Q3"), Q4("Q4");

		private String label;

		Quarter(String string) {
			label = string;
		}

		/**
		 * Cached once, so getAll does not allocate a new array each call; callers share and must
		 * not modify it.
		 */
		private final static Quarter[] all = Quarter.values();

		public static Quarter[] getAll() {
			return all;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	// Static accessors through which the codec reaches the fields.
	public static String getAfterEra(CalendarDate o) {
		return o.afterEra;
	}

	public static String getBeforeEra(CalendarDate o) {
		return o.beforeEra;
	}

	public static String[] getMonthNames(CalendarDate o) {
		return o.monthNames;
	}

	public static void setAfterEra(CalendarDate o, String value) {
		o.afterEra = value;
	}

	public static void setBeforeEra(CalendarDate o, String value) {
		o.beforeEra = value;
	}

	public static void setDay(CalendarDate o, CalendarDate.Quarter value) {
		o.day = value;
	}

	public static void setHasDays(CalendarDate o, boolean value) {
		o.hasDays = value;
	}

	public static void setMonth(CalendarDate o, int value) {
		o.month = value;
	}

	public static void setMonthNames(CalendarDate o, String[] value) {
		o.monthNames = value;
	}

	public static void setYear(CalendarDate o, int value) {
		o.year = value;
	}
}
