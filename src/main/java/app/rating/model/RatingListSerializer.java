/*
 * Writes a RatingTable as a short entry count followed, for each entry, by an int period key and
 * four shorts: base, pessimistic, optimistic and index. readObject reads the same layout back in
 * the same order. The key packs third, month and year into one int, and reading unpacks it with
 * modulo and division by the same factors.
 */
package app.rating.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.rating.model.MonthPeriod.Third;
import java.util.ArrayList;
import java.util.List;

public final class RatingListSerializer extends AbstractSerializer<RatingTable> {

	// Override:
	
	@Override
	public void writeObject(
			final TaggedDataWriter dest,
			final RatingTable item) {
		final List<RatingEntry> entries = RatingTable.getEntries(item);
		
		// Write the table:
		dest.writeShort((short) entries.size());
		RatingEntry rating;
		int key;
		short index;
		for(int i = 0; i < RatingTable.getEntries(item).size(); i++) {
			rating = RatingTable.getEntries(item).get(i);
			// With T thirds, key = third + (month-1)*T + year*12*T. For example, third 1 of month
			// 3 in year Y gives 1 + 2T + 12TY. Decoding gives key % T = 1, (key / T) % 12 + 1 = 3
			// and key / T / 12 = Y.
			key = 
				rating.getKey().getPeriod().ordinal() +
				(rating.getKey().getMonth() - 1) * Third.all().length +
				rating.getKey().getYear() * Third.all().length * 12;
			index = (short) rating.getIndex();
			dest.writeInt(key);
			dest.writeShort(rating.getBaseValue());
			dest.writeShort(rating.getPessimisticValue());
			dest.writeShort(rating.getOptimisticValue());
			dest.writeShort(index);
		}
	}

	@Override
	public RatingTable readObject(final ControlAwareReader src, final int version) {
		final RatingTable rating = new RatingTable();
		short size = src.readShort();
		RatingTable.setEntries(rating, new ArrayList<RatingEntry>(size + 1));
		int key;
		Third p;
		int divModu, m, y;
		short dValue, pValue, oValue, index;
		for(int i = 0; i < size; i++) {
			key = src.readInt();
			
			p = Third.all()[key % Third.all().length];
			divModu = key / Third.all().length;
			m = (divModu % 12) + 1;
			y = divModu / 12;
			
			dValue = src.readShort();
			pValue = src.readShort();
			oValue = src.readShort();
			index = src.readShort();
			
			RatingTable.getEntries(rating).add(RatingEntry.create(MonthPeriod.of(y, m, p),
					dValue, pValue, oValue, index));
		}
		
		return rating;
	}
	
	public int getVersion() { return 1; }
	
}
