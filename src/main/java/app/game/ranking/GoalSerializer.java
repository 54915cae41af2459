/*
 * Saves a goal as an int type id followed by the body written by that goal class's own serializer,
 * and reads by switching on that id. Ids 1 to 6 each pick one goal class, and each case casts to
 * it, so a goal's getTypeId must match its class. An OutdatedGoal is written as a bare 0, and any
 * id outside 1 to 6, 0 included, reads back as a fresh dummy wrapping the default goal, with a
 * warning logged. Every goal read is attached to the given World.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.logging.Logs;

public final class GoalSerializer extends NullableCodec<Goal,World> {

	@Override
	public void writeValue(TaggedDataWriter data, World source, Goal value) {
		
		// The tag written before each body is the same id the read switch expects.
		switch (value.getTypeId()) {
			case 1 :
				data.writeInt(1);
				SupremacyGoal2.SERIALIZER4.write(data, source, (SupremacyGoal2) value);
				break;
			
			case 2 :
				data.writeInt(2);
				ConquerorVictory.SERIALIZER.write(data, source, (ConquerorVictory) value);
				break;
			
			case 3 :
				data.writeInt(3);
				DominationVictory.SERIALIZER.write(data, source, (DominationVictory) value);
				break;
			
			case 4 :
				data.writeInt(4);
				ShareVictory.SERIALIZER2.write(data, source, (ShareVictory) value);
				break;
			
			case 5 :
				data.writeInt(5);
				CaptureTheFlagVictory.SERIALIZER3.write(data, source, (CaptureTheFlagVictory) value);
				break;
			
			case 6 :
				data.writeInt(6);
				DefenseVictory.SERIALIZER.write(data, source, (DefenseVictory) value);
				break;
			
			default :
				// Any other id is accepted only for an OutdatedGoal; only the id is written, so
				// the wrapped goal is not saved and reading yields a new dummy around the default
				// goal.
				if (!(value instanceof Goal.OutdatedGoal))
					throw new RuntimeWrapperException("Class not serializable: " + value);
				
				// Outdated dummies are written with id 0
				data.writeInt(0);
				break;
		}
	}

	@Override
	public Goal readValue(ControlAwareReader data, World source, int version) {
		

		int id = data.readInt();
		Goal value; 
		
		switch (id) {
		
			case 1 :
				value = SupremacyGoal2.SERIALIZER4.read(data, source);
				break;
				
			case 2 :
				value = ConquerorVictory.SERIALIZER.read(data, source);
				break;
			
			case 3 :
				value = DominationVictory.SERIALIZER.read(data, source);
				break;
				
			case 4 :
				value = ShareVictory.SERIALIZER2.read(data, source);
				break;
			
			case 5 :
				value = CaptureTheFlagVictory.SERIALIZER3.read(data, source);
				break;
			
			case 6 :
				value = DefenseVictory.SERIALIZER.read(data, source);
				break;
			
			// Reads no body for these ids.
			default :
				Logs.warn("Version not up-do-date; using dummy for " + id);
				
				value = Goal.OutdatedGoal.createDummy();
				break;
		}

		// Sets the goal's game field after reading, whichever branch built it.
		Goal.attach(value, source);

		return value;

	}

	@Override
	public int getFieldNumber() {
		return 1;
	}

}
