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

/**
 * Writes and reads a WorldState as fourteen id-and-list sections in a fixed order, then a second
 * pass for three of them; writer and reader must keep the same order.
 */
public final class PageDataSerializer extends AbstractSerializer<WorldState> {
  @Override
  public void writeObject(TaggedDataWriter writer, WorldState data) {
    // Leading compact int 1 is written here, but readObject never reads it back, so it is
    // presumably consumed by the caller alongside formatVersion.
    writer.writeAltCompactInt(1);
    // Each section is an id block, an int count, then that many entries; an empty list still
    // writes its ids and a count of 0.
    Luid.serializer.writeValue(writer, WorldState.addEffect(data));
    writer.writeInt(WorldState.getEffects(data).size());
    
    for (int i = 0; i < WorldState.getEffects(data).size(); i++) {
      PieceKey.serializer.writeValue(writer, WorldState.getEffects(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getMelodyIds(data));
    writer.writeInt(WorldState.getMelodies(data).size());
    
    for (int i = 0; i < WorldState.getMelodies(data).size(); i++) {
      Track.serializer.writeValue(writer, WorldState.getMelodies(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getPlanarIds(data));
    writer.writeInt(WorldState.getPlanars(data).size());
    
    for (int i = 0; i < WorldState.getPlanars(data).size(); i++) {
      EntityRef.serializer.writeValue(writer, WorldState.getPlanars(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getObjektIds(data));
    writer.writeInt(WorldState.getObjekts(data).size());
    
    for (int i = 0; i < WorldState.getObjekts(data).size(); i++) {
      EntityId.serializer.writeValue(writer, WorldState.getObjekts(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getMatterIds(data));
    writer.writeInt(WorldState.getMatters(data).size());
    
    for (int i = 0; i < WorldState.getMatters(data).size(); i++) {
      Card.CREATOR.writeValue(writer, WorldState.getMatters(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getCombatIds(data));
    writer.writeInt(WorldState.getCombats(data).size());
    
    for (int i = 0; i < WorldState.getCombats(data).size(); i++) {
      Target.SERIALIZER.writeValue(writer, WorldState.getCombats(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getNatureIds(data));
    writer.writeInt(WorldState.getNatures(data).size());
    
    for (int i = 0; i < WorldState.getNatures(data).size(); i++) {
      Layer.serializer.writeValue(writer, WorldState.getNatures(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getInventionIds(data));
    writer.writeInt(WorldState.getInventions(data).size());
    
    for (int i = 0; i < WorldState.getInventions(data).size(); i++) {
      // Inventions, estates, decrees, nations and schemas are written with the whole state passed
      // in, so their codecs can encode references into other lists.
      Invention.serializer.writeOptionalField(writer, data, WorldState.getInventions(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getEstateIds(data));
    writer.writeInt(WorldState.getEstates(data).size());
    
    for (int i = 0; i < WorldState.getEstates(data).size(); i++) {
      Estate.CODEC.writeOptionalField(writer, data, WorldState.getEstates(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getDecreeIds(data));
    writer.writeInt(WorldState.getDecrees(data).size());
    
    for (int i = 0; i < WorldState.getDecrees(data).size(); i++) {
      Army.SERIALIZER.writeOptionalField(writer, data, WorldState.getDecrees(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getNationIds(data));
    writer.writeInt(WorldState.getNations(data).size());
    
    for (int i = 0; i < WorldState.getNations(data).size(); i++) {
      Unit2.serializer.writeOptionalField(writer, data, WorldState.getNations(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getLeagueIds(data));
    writer.writeInt(WorldState.getLeagues(data).size());
    
    for (int i = 0; i < WorldState.getLeagues(data).size(); i++) {
      Item.codec.writeValue(writer, WorldState.getLeagues(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getBeliefIds(data));
    writer.writeInt(WorldState.getBeliefs(data).size());
    
    for (int i = 0; i < WorldState.getBeliefs(data).size(); i++) {
      Profile.codec.writeValue(writer, WorldState.getBeliefs(data).get(i));
    }
    
    Luid.serializer.writeValue(writer, WorldState.getSchemaIds(data));
    writer.writeInt(WorldState.getSchemas(data).size());
    
    for (int i = 0; i < WorldState.getSchemas(data).size(); i++) {
      ElementData.adapter.writeOptionalField(writer, data, WorldState.getSchemas(data).get(i));
    }
    
    // Second pass: tagged data of entries that refer to other entries
    for (int i = 0; i < WorldState.getInventions(data).size(); i++) {
      Invention.serializer.writeTagged(writer, data, WorldState.getInventions(data).get(i));
    }
    
    for (int i = 0; i < WorldState.getEstates(data).size(); i++) {
      Estate.CODEC.writeTagged(writer, data, WorldState.getEstates(data).get(i));
    }
    
    for (int i = 0; i < WorldState.getDecrees(data).size(); i++) {
      Army.SERIALIZER.writeTagged(writer, data, WorldState.getDecrees(data).get(i));
    }
  }
  
  @Override
  public WorldState readObject(ControlAwareReader reader, int formatVersion) {
    // formatVersion is ignored, so every stream is read with the version-1 layout.
    WorldState state = new WorldState(null);
    WorldState.setEffectIds(state, Luid.serializer.readValue(reader));
    // The count comes straight from the stream; a negative value makes the ArrayList constructor
    // throw, and a very large one allocates before any entry is read.
    int loc = reader.readInt();
    WorldState.setEffects(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getEffects(state).add(PieceKey.serializer.readValue(reader));
    }
    
    WorldState.setMelodyIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setMelodies(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getMelodies(state).add(Track.serializer.readValue(reader));
    }
    
    WorldState.setPlanarIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setPlanars(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getPlanars(state).add(EntityRef.serializer.readValue(reader));
    }
    
    WorldState.setObjektIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setObjekts(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getObjekts(state).add(EntityId.serializer.readValue(reader));
    }
    
    WorldState.setMatterIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setMatters(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getMatters(state).add(Card.CREATOR.readValue(reader));
    }
    
    WorldState.setCombatIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setCombats(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getCombats(state).add(Target.SERIALIZER.readValue(reader));
    }
    
    WorldState.setNatureIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setNatures(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getNatures(state).add(Layer.serializer.readValue(reader));
    }
    
    WorldState.setInventionIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setInventions(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      // Entries read with the state can see only the lists read before them; later lists are still
      // unset at this point.
      WorldState.getInventions(state).add(Invention.serializer.readValue(reader, state));
    }
    
    WorldState.setEstateIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setEstates(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getEstates(state).add(Estate.CODEC.readValue(reader, state));
    }
    
    WorldState.setDecreeIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setDecrees(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getDecrees(state).add(Army.SERIALIZER.readValue(reader, state));
    }
    
    WorldState.setNationIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setNations(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getNations(state).add(Unit2.serializer.readValue(reader, state));
    }
    
    WorldState.setLeagueIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setLeagues(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getLeagues(state).add(Item.codec.readValue(reader));
    }
    
    WorldState.setBeliefIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setBeliefs(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getBeliefs(state).add(Profile.codec.readValue(reader));
    }
    
    WorldState.setSchemaIds(state, Luid.serializer.readValue(reader));
    loc = reader.readInt();
    WorldState.setSchemas(state, new ArrayList<>(loc));
    
    for (int i = 0; i < loc; i++) {
      WorldState.getSchemas(state).add(ElementData.adapter.readValue(reader, state));
    }
    
    // Second pass: resolved once every list has been read
    for (int i = 0; i < WorldState.getInventions(state).size(); i++) {
      Invention.serializer.mergeInto(reader, state, WorldState.getInventions(state).get(i));
    }
    
    for (int i = 0; i < WorldState.getEstates(state).size(); i++) {
      Estate.CODEC.mergeInto(reader, state, WorldState.getEstates(state).get(i));
    }
    
    for (int i = 0; i < WorldState.getDecrees(state).size(); i++) {
      Army.SERIALIZER.mergeInto(reader, state, WorldState.getDecrees(state).get(i));
    }
    
    return state;
  }
  
  @Override
  public int getVersion() {
    // Must agree with the leading 1 written by write.
    return 1;
  }
}
