/*
 * Writes and reads an Estate in two steps. writeValue and readValue carry only its key and produce
 * a new Estate holding just that key, while writeContent and mergeValue carry the remaining
 * fields. Referenced cards, inventions, estates and policies are stored by id and turned back into
 * objects through the ScenarioProvider during merge. mergeValue reads fields in exactly the order
 * writeContent writes them, so a change to one must be mirrored in the other.
 */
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
        writer.writeString(object.getName());
        writer.writeString(object.getTitle());

        // Each amount map is written as its entry count followed by id and amount pairs in index
        // order. A null card key is stored as a null id, which mergeValue turns back into a null
        // key.
        writer.writeInt(object.getCosts().size());
        for (int i = 0; i < object.getCosts().size(); i++) {
            Card card = object.getCosts().keyAt(i);
            Count.SERIALIZER.writeValue(writer, card != null ? card.getCardId() : null);
            writer.writeInt(object.getCosts().get(card));
        }

        writer.writeInt(object.getConsumed().size());
        for (int i = 0; i < object.getConsumed().size(); i++) {
            Card card = object.getConsumed().keyAt(i);
            Count.SERIALIZER.writeValue(writer, card != null ? card.getCardId() : null);
            writer.writeInt(object.getConsumed().get(card));
        }

        writer.writeBoolean(object.isLocked());
        writer.writeBoolean(object.isActive());

        writer.writeInt(object.getOutputs().length);
        for (int i = 0; i < object.getOutputs().length; i++) {
            // Outputs and subs are written by id only, so each element must be non-null.
            Count.SERIALIZER.writeValue(writer, object.getOutputs()[i].getValue());
        }

        writer.writeInt(object.getSubs().length);
        for (int i = 0; i < object.getSubs().length; i++) {
            Count.SERIALIZER.writeValue(writer, object.getSubs()[i].getKey());
        }

        // A presence flag precedes the optional policy id; false means no id follows.
        if (object.getPolicy() != null) {
            writer.writeBoolean(true);
            Count.SERIALIZER.writeValue(writer, object.getPolicy().getValue());
        } else {
            writer.writeBoolean(false);
        }

        writer.writeBoolean(object.isReady());
        writer.writeInt(object.getProduced().size());
        for (int i = 0; i < object.getProduced().size(); i++) {
            Card card = object.getProduced().keyAt(i);
            Count.SERIALIZER.writeValue(writer, card != null ? card.getCardId() : null);
            writer.writeInt(object.getProduced().get(card));
        }

        writer.writeInt(object.getTier());

        if (object.getOutput() != null) {
            writer.writeBoolean(true);
            Count.SERIALIZER.writeValue(writer, object.getOutput().getCardId());
        } else {
            writer.writeBoolean(false);
        }

        Stats.serializer.writeValue(writer, object.getFallback());
    }

    /**
     * Key only; the full field set goes through writeContent.
     */
    @Override
    public void writeValue(TaggedDataWriter writer, ScenarioProvider context, Estate object) {
        Count.SERIALIZER.writeValue(writer, object.getKey());
    }

    @Override
    public Estate readValue(ControlAwareReader reader, ScenarioProvider context, int version) {

        // Returns an Estate with only its key set; mergeValue fills in the rest from the content
        // section.
        Estate business = new Estate();

        business.assignKeyValue(Count.SERIALIZER.readValue(reader));
        return business;
    }

    @Override
    public void mergeValue(ControlAwareReader reader, ScenarioProvider context, Estate object, int version) {

        object.setName(reader.readString());
        object.setTitle(reader.readString());

        // Each map is replaced by a new StringMap sized from the stored count, so entries from the
        // object's earlier state are dropped.
        int costSize = reader.readInt();
        object.setCosts(new StringMap<>(costSize));
        for (int i = 0; i < costSize; i++) {
            Count cardId = Count.SERIALIZER.readValue(reader);
            Card card = cardId != null ? context.getCard(cardId) : null;
            object.getCosts().put(card, reader.readInt());
        }
        int consumedSize = reader.readInt();

        object.setConsumed(new StringMap<>(consumedSize));
        for (int i = 0; i < consumedSize; i++) {
            Count cardId = Count.SERIALIZER.readValue(reader);
            Card card = cardId != null ? context.getCard(cardId) : null;
            object.getConsumed().put(card, reader.readInt());
        }

        object.setLocked(reader.readBoolean());

        object.setActive(reader.readBoolean());

        int outputSize = reader.readInt();
        object.setOutputs(new Invention[outputSize]);
        for (int i = 0; i < outputSize; i++) {
            // Ids are resolved through the context, so referenced inventions, estates, profiles
            // and cards must be known to it at merge time.
            object.getOutputs()[i] = context.getInvention(Count.SERIALIZER.readValue(reader));
        }

        int subSize = reader.readInt();
        object.setSubs(new Estate[subSize]);
        for (int i = 0; i < subSize; i++) {
            object.getSubs()[i] = context.getEstate(Count.SERIALIZER.readValue(reader));
        }

        // Mirrors the policy presence flag; false clears any existing policy.
        if (reader.readBoolean()) {
            object.setPolicy(context.getProfile(Count.SERIALIZER.readValue(reader)));
        } else {
            object.setPolicy(null);
        }

        object.setReady(reader.readBoolean());
        int produceSize = reader.readInt();
        object.setProduced(new StringMap<>(produceSize));

        for (int i = 0; i < produceSize; i++) {
            Count cardId = Count.SERIALIZER.readValue(reader);
            Card card = cardId != null ? context.getCard(cardId) : null;
            object.getProduced().put(card, reader.readInt());
        }

        object.setTier(reader.readInt());
        if (reader.readBoolean()) {
            // Unlike map keys, the output id is written only when an output exists, so the id read
            // here is expected to be non-null.
            object.setOutput(context.getCard(Count.SERIALIZER.readValue(reader)));
        } else {
            object.setOutput(null);
        }

        // The Stats serializer handles the fallback, the last item of the content section.
        object.setFallback(Stats.serializer.readValue(reader));
    }

    @Override
    public int getFieldNumber() {
        return 1;
    }
}
