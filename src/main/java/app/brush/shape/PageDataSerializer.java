/*
 * Saves and loads a WorldState as fourteen groups, each made of an id table followed by a counted
 * list of entries. writeObject and readObject walk the groups in the same fixed order, and each
 * group goes through its own codec. Inventions, estates and decrees take two passes. Their
 * optional-field data is written inline with the other groups, and their tagged data follows after
 * every group, where readObject merges it back once all lists of the new state are set.
 * writeObject first writes a compact int of 1, the number getVersion also returns.
 */
package app.brush.shape;

import app.diplomacy.Invention;
import app.diplomacy.Item;
import app.diplomacy.Profile;
import app.diplomacy.Unit2;
import app.model.card.Card;
import app.game.map.Track;
import app.climate.biome.Layer;
import app.civ.ElementData;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.estate.codec.EntityId;
import app.estate.codec.EntityRef;
import app.estate.codec.PieceKey;
import app.estate.codec.Target;
import app.loader2.AbstractSerializer;
import app.io.buffer.TaggedDataWriter;
import app.io.buffer.ControlAwareReader;
import app.id.Luid;

import java.util.ArrayList;

public final class PageDataSerializer extends AbstractSerializer<WorldState> {
  @Override
  public void writeObject(TaggedDataWriter writer, WorldState data) {
    // The leading value is 1, matching getVersion().
    writer.writeAltCompactInt(1);
    // Every group has the same layout: its Luid id table, an int count, then that many entries.
    // readObject consumes the groups in exactly this order, so moving or dropping a group here
    // shifts every field that follows on load.
    Luid.SERIALIZER.writeValue(writer, data.effectIds);
    writer.writeInt(data.effects.size());
    
    for (int i = 0; i < data.effects.size(); i++) {
      PieceKey.SERIALIZER.writeValue(writer, data.effects.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.melodyIds);
    writer.writeInt(data.melodies.size());
    
    for (int i = 0; i < data.melodies.size(); i++) {
      Track.serializer.writeValue(writer, data.melodies.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.planarIds);
    writer.writeInt(data.planars.size());
    
    for (int i = 0; i < data.planars.size(); i++) {
      EntityRef.serializer.writeValue(writer, data.planars.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.objektIds);
    writer.writeInt(data.objekts.size());
    
    for (int i = 0; i < data.objekts.size(); i++) {
      EntityId.serializer.writeValue(writer, data.objekts.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.matterIds);
    writer.writeInt(data.matters.size());
    
    for (int i = 0; i < data.matters.size(); i++) {
      Card.CREATOR.writeValue(writer, data.matters.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.combatIds);
    writer.writeInt(data.combats.size());
    
    for (int i = 0; i < data.combats.size(); i++) {
      Target.SERIALIZER.writeValue(writer, data.combats.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.natureIds);
    writer.writeInt(data.natures.size());
    
    for (int i = 0; i < data.natures.size(); i++) {
      Layer.serializer.writeValue(writer, data.natures.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.inventionIds);
    writer.writeInt(data.inventions.size());
    
    for (int i = 0; i < data.inventions.size(); i++) {
      // Optional-field writers get the whole state as context. Only part of each invention goes
      // out here; its tagged data waits for the second pass below.
      Invention.serializer.writeOptionalField(writer, data, data.inventions.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.estateIds);
    writer.writeInt(data.estates.size());
    
    for (int i = 0; i < data.estates.size(); i++) {
      Estate.CODEC.writeOptionalField(writer, data, data.estates.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.decreeIds);
    writer.writeInt(data.decrees.size());
    
    for (int i = 0; i < data.decrees.size(); i++) {
      Army.SERIALIZER.writeOptionalField(writer, data, data.decrees.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.nationIds);
    writer.writeInt(data.nations.size());
    
    for (int i = 0; i < data.nations.size(); i++) {
      // Nations and later schemas use the optional-field form too, but unlike inventions, estates
      // and decrees they get no tagged second pass.
      Unit2.serializer.writeOptionalField(writer, data, data.nations.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.leagueIds);
    writer.writeInt(data.leagues.size());
    
    for (int i = 0; i < data.leagues.size(); i++) {
      // Leagues and beliefs go back to the plain value codecs.
      Item.codec.writeValue(writer, data.leagues.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.beliefIds);
    writer.writeInt(data.beliefs.size());
    
    for (int i = 0; i < data.beliefs.size(); i++) {
      Profile.codec.writeValue(writer, data.beliefs.get(i));
    }
    
    Luid.SERIALIZER.writeValue(writer, data.schemaIds);
    writer.writeInt(data.schemas.size());
    
    for (int i = 0; i < data.schemas.size(); i++) {
      ElementData.adapter.writeOptionalField(writer, data, data.schemas.get(i));
    }
    
    // Second pass: tagged data of entries that refer to other entries
    for (int i = 0; i < data.inventions.size(); i++) {
      // These loops follow the same list order and index order as the mergeInto loops in
      // readObject, so the i-th tagged block is read back into the i-th entry.
      Invention.serializer.writeTagged(writer, data, data.inventions.get(i));
    }
    
    for (int i = 0; i < data.estates.size(); i++) {
      Estate.CODEC.writeTagged(writer, data, data.estates.get(i));
    }
    
    for (int i = 0; i < data.decrees.size(); i++) {
      Army.SERIALIZER.writeTagged(writer, data, data.decrees.get(i));
    }
  }
  
  @Override
  public WorldState readObject(ControlAwareReader reader, int formatVersion) {
    WorldState state = new WorldState();
    state.effectIds = Luid.SERIALIZER.readValue(reader);
    // The count is read before the list is allocated. For example, a count of 3 sizes the list to
    // 3, and the loop adds exactly three entries. A negative count makes the ArrayList constructor
    // throw IllegalArgumentException.
    int loc = reader.readInt();
    state.effects = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.effects.add(PieceKey.SERIALIZER.readValue(reader));
    }
    
    state.melodyIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.melodies = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.melodies.add(Track.serializer.readValue(reader));
    }
    
    state.planarIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.planars = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.planars.add(EntityRef.serializer.readValue(reader));
    }
    
    state.objektIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.objekts = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.objekts.add(EntityId.serializer.readValue(reader));
    }
    
    state.matterIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.matters = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.matters.add(Card.CREATOR.readValue(reader));
    }
    
    state.combatIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.combats = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.combats.add(Target.SERIALIZER.readValue(reader));
    }
    
    state.natureIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.natures = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.natures.add(Layer.serializer.readValue(reader));
    }
    
    state.inventionIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.inventions = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      // The optional-field readers receive the partly filled state. At this point only the lists
      // from effects through natures are set, and the later fields are still unassigned.
      state.inventions.add(Invention.serializer.readOptionalField(reader, state));
    }
    
    state.estateIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.estates = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      // Estates see the inventions list already filled, but not decrees or anything after them.
      state.estates.add(Estate.CODEC.readOptionalField(reader, state));
    }
    
    state.decreeIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.decrees = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.decrees.add(Army.SERIALIZER.readOptionalField(reader, state));
    }
    
    state.nationIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.nations = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      // Nations are read in optional-field form with no matching merge step later, mirroring
      // writeObject.
      state.nations.add(Unit2.serializer.readOptionalField(reader, state));
    }
    
    state.leagueIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.leagues = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.leagues.add(Item.codec.readValue(reader));
    }
    
    state.beliefIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.beliefs = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      state.beliefs.add(Profile.codec.readValue(reader));
    }
    
    state.schemaIds = Luid.SERIALIZER.readValue(reader);
    loc = reader.readInt();
    state.schemas = new ArrayList<>(loc);
    
    for (int i = 0; i < loc; i++) {
      // Schemas are the last group, so their reader sees every other list already set.
      state.schemas.add(ElementData.adapter.readOptionalField(reader, state));
    }
    
    // Second pass: resolved once every list has been read
    for (int i = 0; i < state.inventions.size(); i++) {
      // mergeInto reads each entry's tagged data in the order writeObject emitted it. It runs only
      // after all fourteen lists exist in state.
      Invention.serializer.mergeInto(reader, state, state.inventions.get(i));
    }
    
    for (int i = 0; i < state.estates.size(); i++) {
      Estate.CODEC.mergeInto(reader, state, state.estates.get(i));
    }
    
    for (int i = 0; i < state.decrees.size(); i++) {
      Army.SERIALIZER.mergeInto(reader, state, state.decrees.get(i));
    }
    
    // The state is returned only after all three merge passes have consumed their tagged blocks
    // from the reader.
    return state;
  }
  
  @Override
  public int getVersion() {
    return 1;
  }
}
