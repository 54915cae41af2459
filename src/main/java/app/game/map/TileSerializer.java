/*
 * Writes a CalendarDate field by field and reads one back. On reading, only the year, month, month
 * count, quarter and (from version 2) the days flag come from the stream. The era strings become
 * fixed values, and the month names are taken from Month.
 */
package app.game.map;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.clock.sync.Month;

public final class TileSerializer extends AbstractSerializer<CalendarDate> {

	@Override
	public final int getVersion() {
		return 2;
	}

	@Override
	public final void writeObject(TaggedDataWriter writer, CalendarDate value) {
		writer.writeInt(value.getYear());
		writer.writeString(CalendarDate.getBeforeEra(value));
		writer.writeString(CalendarDate.getAfterEra(value));
		writer.writeInt(value.getMonth());
		writer.writeInt(CalendarDate.getMonthNames(value).length);
		for (int i = 0; i < CalendarDate.getMonthNames(value).length; i++) {
			writer.writeString(CalendarDate.getMonthNames(value)[i]);
		}
		writer.writeByte((byte) value.getDay().ordinal());
		writer.writeAltCompactInt(2);
		writer.writeBoolean(value.isHasDays());
		writer.writeAltCompactInt(1);
	}

	@Override
	public final CalendarDate readObject(ControlAwareReader reader, int version) {
		CalendarDate value = new CalendarDate();
		CalendarDate.setYear(value, reader.readInt());
		// The stored era text is skipped and a fixed value used in its place; the after-era text
		// is handled the same way below.
		reader.skipShortArray();
		CalendarDate.setBeforeEra(value, "BC");
		reader.skipShortArray();
		CalendarDate.setAfterEra(value, "AD");
		CalendarDate.setMonth(value, reader.readInt());
		int monthCount = reader.readInt();
		// The count is bounded by the Month list because each name below is taken from Month by
		// index; for example, a count of 3 gives the first three Month short names.
		if (monthCount < 0 || monthCount > Month.getAll().length) {
			throw new IllegalStateException("Invalid month count: " + monthCount);
		}
		CalendarDate.setMonthNames(value, new String[monthCount]);
		for (int i = 0; i < CalendarDate.getMonthNames(value).length; i++) {
			reader.skipShortArray();
			CalendarDate.getMonthNames(value)[i] = Month.getAll()[i].getShortName();
		}
		// Checked before it is used to index Quarter.getAll().
		int quarter = reader.readByte();
		if (quarter < 0 || quarter >= CalendarDate.Quarter.getAll().length) {
			throw new IllegalStateException("Invalid quarter index: " + quarter);
		}
		CalendarDate.setDay(value, CalendarDate.Quarter.getAll()[quarter]);
		// Version 1 data carries no days flag, so it defaults to true.
		if (version >= 2) {
			CalendarDate.setHasDays(value, reader.readBoolean());
		} else {
			CalendarDate.setHasDays(value, true);
		}
		return value;
	}
}
