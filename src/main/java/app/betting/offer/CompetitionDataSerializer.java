/*
 * Writes and reads GameSettings as a fixed sequence of fields in layout version 7. Before each
 * group of fields, writeObject writes a compact int naming the layout version that group first
 * appeared in. readObject reads no tag values itself; it checks each group against the stored
 * version actual and puts defaults where older data lacks a group. Reads must follow the write
 * order field for field, because nothing else marks where one value ends and the next begins.
 */
package app.betting.offer;

import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.format.number.BitArray;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.bundle.download.PackId;
import app.game.players.AiLevel;
import app.version.EngineInfo;
import app.version.SemanticVersion;

public final class CompetitionDataSerializer extends AbstractSerializer <GameSettings> {
	public void writeObject(TaggedDataWriter source, GameSettings instance) {
		// Tag 7 covers the engine state, the newest group even though it comes first; readObject
		// reads it only when actual is at least 7.
		source.writeAltCompactInt(7);
		EngineInfo.SERIALIZER.writeValue(source, GameSettings.getState(instance));

		// Tag 1 covers groups present since the first layout, which are read whatever actual is.
		source.writeAltCompactInt(1);
		GameTiming.SERIALIZER.writeValue(source, GameSettings.getSchedule(instance));
		source.writeString( GameSettings.getName(instance) );
		PackId.SERIALIZER.writeValue(source, GameSettings.getScenario(instance));
		SemanticVersion.SEMANTIC_SERIALIZER.writeValue(source, GameSettings.getVariant(instance));

		source.writeAltCompactInt(2);
		DateFormatter.SERIALIZER.writeValue(source, GameSettings.getTurnTime(instance));
		DateFormatter.SERIALIZER.writeValue(source, GameSettings.getActivePeriod(instance));

		// This null slot and the description share tag 1, so readers of every version consume
		// both.
		source.writeAltCompactInt(1);

		source.writeString( (String) null );
		source.writeString( GameSettings.getDescription(instance) );

		source.writeAltCompactInt(3);

		source.writeLong(GameSettings.getCreatedAt(instance));
		source.writeNullableLong(GameSettings.getEndedAt(instance));

		source.writeAltCompactInt(4);

		source.writeBoolean(GameSettings.isUnbalanced(instance));

		source.writeAltCompactInt(5);

		source.writeBoolean(GameSettings.isStarted(instance));

		source.writeAltCompactInt(6);
		AiLevel.SERIALIZER.writeValue(source, GameSettings.getBettingRules(instance));


		source.writeAltCompactInt(1);

		source.writeBytes(GameSettings.getRawData(instance));
		BitArray.codec.writeValue(source, GameSettings.getPayload(instance));
		source.writeString(GameSettings.getCode(instance));
	}

	/**
	 * Builds a fresh GameSettings and fills every field, using a default wherever the layout is
	 * older than a group's version. A version 1 record gets null state, turn time and active
	 * period, creation time 0, no end time, false for unbalanced and started, and null betting
	 * rules.
	 */
	public GameSettings readObject(ControlAwareReader target, int actual) {
		var entryInfo = new GameSettings();

		if (actual >= 7) {
			GameSettings.setState(entryInfo, EngineInfo.SERIALIZER.readValue( target ));
		}
		else {
			GameSettings.setState(entryInfo, (EngineInfo) null);
		}

		GameSettings.setSchedule(entryInfo, GameTiming.SERIALIZER.readValue( target ));
		GameSettings.setName(entryInfo, target.readString());
		GameSettings.setScenario(entryInfo, PackId.SERIALIZER.readValue( target ));
		GameSettings.setVariant(entryInfo, SemanticVersion.SEMANTIC_SERIALIZER.readValue( target ));

		if (actual >= 2) {
			GameSettings.setTurnTime(entryInfo, DateFormatter.SERIALIZER.readValue( target ));
			GameSettings.setActivePeriod(entryInfo, DateFormatter.SERIALIZER.readValue( target ));
		}
		else {
			GameSettings.setTurnTime(entryInfo, (DateFormatter) null);
			GameSettings.setActivePeriod(entryInfo, (DateFormatter) null);
		}

		// skipped, always written as null
		target.readString();
		GameSettings.setDescription(entryInfo, target.readString());

		if (actual >= 3) {
			GameSettings.setCreatedAt(entryInfo, target.readLong());
			GameSettings.setEndedAt(entryInfo, target.readNullableLong());
		}
		else {
			GameSettings.setCreatedAt(entryInfo, 0L);
			GameSettings.setEndedAt(entryInfo, (Long) null);
		}

		if (actual >= 4) {
			GameSettings.setUnbalanced(entryInfo, target.readBoolean());
		}
		else {
			GameSettings.setUnbalanced(entryInfo, false);
		}

		if (actual >= 5) {
			GameSettings.setStarted(entryInfo, target.readBoolean());
		}
		else {
			GameSettings.setStarted(entryInfo, false);
		}

		if (actual >= 6) {
			GameSettings.setBettingRules(entryInfo, AiLevel.SERIALIZER.readValue(target));
		}
		else {
			GameSettings.setBettingRules(entryInfo, null);
		}


		// The last group has no version check, so raw data, payload and code are read from records
		// of every version.
		GameSettings.setRawData(entryInfo, target.readBytes());
        GameSettings.setPayload(entryInfo, BitArray.codec.readValue( target ));
        GameSettings.setCode( entryInfo, target.readString() );

		return entryInfo;
	}

	/**
	 * Equals the highest group tag writeObject writes, 7.
	 */
	public int getVersion() {
		return 7;
	}
}
