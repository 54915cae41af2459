package app.estate.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.diplomacy.Invention;
import app.diplomacy.Stats;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NestedCodec;
import app.model.card.Card;

public final class PieceSerializer extends NestedCodec<Estate, ScenarioProvider> {

    @Override
    public void writeContent(TaggedDataWriter writer, ScenarioProvider context, Estate object) {
        writer.writeString(Estate.readName(object));
        writer.writeString(Estate.readTitle(object));

        writer.writeInt(Estate.readCosts(object).size());
        for (int i = 0; i < Estate.readCosts(object).size(); i++) {
            Card card = Estate.readCosts(object).keyAt(i);
            // A null card is written as a null id and read back as a null key.
            Count.SERIALIZER.writeValue(writer, card != null ? card.getCardId() : null);
            writer.writeInt(Estate.readCosts(object).get(card));
        }

        writer.writeInt(Estate.readConsumed(object).size());
        for (int i = 0; i < Estate.readConsumed(object).size(); i++) {
            Card card = Estate.readConsumed(object).keyAt(i);
            Count.SERIALIZER.writeValue(writer, card != null ? card.getCardId() : null);
            writer.writeInt(Estate.readConsumed(object).get(card));
        }

        writer.writeBoolean(Estate.readLocked(object));
        writer.writeBoolean(Estate.readActive(object));

        writer.writeInt(Estate.readOutputs(object).length);
        for (int i = 0; i < Estate.readOutputs(object).length; i++) {
            // Outputs and subs are written without null checks, so a null element throws.
            Count.SERIALIZER.writeValue(writer, Estate.readOutputs(object)[i].getValue());
        }

        writer.writeInt(Estate.readSubs(object).length);
        for (int i = 0; i < Estate.readSubs(object).length; i++) {
            Count.SERIALIZER.writeValue(writer, Estate.readSubs(object)[i].getKey());
        }

        // A boolean flag comes before each optional reference so that the reader knows whether an
        // id follows.
        if (Estate.readPolicy(object) != null) {
            writer.writeBoolean(true);
            Count.SERIALIZER.writeValue(writer, Estate.readPolicy(object).getKey());
        } else {
            writer.writeBoolean(false);
        }

        writer.writeBoolean(Estate.readReady(object));
        writer.writeInt(Estate.readProduced(object).size());
        for (int i = 0; i < Estate.readProduced(object).size(); i++) {
            Card card = Estate.readProduced(object).keyAt(i);
            Count.SERIALIZER.writeValue(writer, card != null ? card.getCardId() : null);
            writer.writeInt(Estate.readProduced(object).get(card));
        }

        writer.writeInt(Estate.readTier(object));

        if (Estate.readOutput(object) != null) {
            writer.writeBoolean(true);
            Count.SERIALIZER.writeValue(writer, Estate.readOutput(object).getCardId());
        } else {
            writer.writeBoolean(false);
        }

        Stats.serializer.writeValue(writer, Estate.readFallback(object));
    }

    @Override
    public void writeValue(TaggedDataWriter writer, ScenarioProvider context, Estate object) {
        Count.SERIALIZER.writeValue(writer, Estate.readKey(object));
    }

    @Override
    public Estate readValue(ControlAwareReader reader, ScenarioProvider context, int version) {

        // Only the key is read here; mergeValue fills in the other fields later.
        Estate business = new Estate();

        Estate.setKey(business, Count.SERIALIZER.readValue(reader));
        return business;
    }

    @Override
    public void mergeValue(ControlAwareReader reader, ScenarioProvider context, Estate object, int version) {

        Estate.setName(object, reader.readString());
        Estate.setTitle(object, reader.readString());

        int costSize = reader.readInt();
        // Each map is rebuilt from scratch, replacing any existing contents rather than merging
        // into them.
        Estate.setCosts(object, new StringMap<>(costSize));
        for (int i = 0; i < costSize; i++) {
            Count cardId = Count.SERIALIZER.readValue(reader);
            Card card = cardId != null ? context.getCard(cardId) : null;
            Estate.readCosts(object).put(card, reader.readInt());
        }
        int consumedSize = reader.readInt();

        Estate.setConsumed(object, new StringMap<>(consumedSize));
        for (int i = 0; i < consumedSize; i++) {
            Count cardId = Count.SERIALIZER.readValue(reader);
            Card card = cardId != null ? context.getCard(cardId) : null;
            Estate.readConsumed(object).put(card, reader.readInt());
        }

        Estate.setLocked(object, reader.readBoolean());

        Estate.setActive(object, reader.readBoolean());

        int outputSize = reader.readInt();
        Estate.setOutputs(object, new Invention[outputSize]);
        for (int i = 0; i < outputSize; i++) {
            // References are resolved through the context, so the objects they point to must be
            // loadable from it.
            Estate.readOutputs(object)[i] = context.getInvention(Count.SERIALIZER.readValue(reader));
        }

        int subSize = reader.readInt();
        Estate.setSubs(object, new Estate[subSize]);
        for (int i = 0; i < subSize; i++) {
            Estate.readSubs(object)[i] = context.getEstate(Count.SERIALIZER.readValue(reader));
        }

        if (reader.readBoolean()) {
            Estate.setPolicy(object, context.getProfile(Count.SERIALIZER.readValue(reader)));
        } else {
            Estate.setPolicy(object, null);
        }

        Estate.setReady(object, reader.readBoolean());
        int produceSize = reader.readInt();
        Estate.setProduced(object, new StringMap<>(produceSize));

        for (int i = 0; i < produceSize; i++) {
            Count cardId = Count.SERIALIZER.readValue(reader);
            Card card = cardId != null ? context.getCard(cardId) : null;
            Estate.readProduced(object).put(card, reader.readInt());
        }

        Estate.setTier(object, reader.readInt());
        if (reader.readBoolean()) {
            Estate.setOutput(object, context.getCard(Count.SERIALIZER.readValue(reader)));
        } else {
            Estate.setOutput(object, null);
        }

        Estate.setFallback(object, Stats.serializer.readValue(reader));
    }

    @Override
    public int getFieldNumber() {
        return 1;
    }
}
