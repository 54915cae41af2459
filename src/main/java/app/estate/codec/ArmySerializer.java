/*
 * ArmySerializer encodes an Army in two parts. writeValue and readValue carry only the id, and
 * readValue returns a bare Army holding just that id. writeContent and mergeValue carry every
 * other field into an existing instance. References to cards, inventions, estates and the upkeep
 * profile are written as Count ids and resolved through the ScenarioProvider when read back.
 * mergeValue must read fields in exactly the order writeContent writes them, and after reading it
 * replaces several settings with fixed values for ids 1, 2 and 3.
 */
package app.estate.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.diplomacy.Invention;
import app.diplomacy.Profile;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NestedCodec;
import app.model.card.Card;

public final class ArmySerializer extends NestedCodec<Army, ScenarioProvider> {
    public @Override void writeContent(TaggedDataWriter taggedDataWriter, ScenarioProvider provider, Army value) {
        taggedDataWriter.writeString(Army.nameOf(value));

        taggedDataWriter.writeString(Army.labelOf(value));

        // Costs are written as an entry count followed by pairs of card id and int. A null card
        // key is written as a null id.
        taggedDataWriter.writeInt(Army.costsOf(value).size());
        for (int i1 = 0; i1 < Army.costsOf(value).size(); ++i1)
        {
            Card card = Army.costsOf(value).keyAt(i1);
            Count.CODEC.writeValue(taggedDataWriter, card != null ? card.getValue() : null);
            taggedDataWriter.writeInt(Army.costsOf(value).get(card).intValue());
        }

        taggedDataWriter.writeBoolean(Army.instantOf(value));
        taggedDataWriter.writeLong(Army.cooldownOf(value));
        taggedDataWriter.writeLong(Army.delayOf(value));

        // Units and reinforcements are written as a length followed by each element's id. Every
        // array element must be non-null, because getValue is called on each one.
        taggedDataWriter.writeInt(Army.unitsOf(value).length);
        for (int i1 = 0; i1 < Army.unitsOf(value).length; ++i1)
        {
            Count.CODEC.writeValue(taggedDataWriter, Army.unitsOf(value)[i1].getValue());
        }

        taggedDataWriter.writeInt(Army.reinforcementsOf(value).length);
        for (int i1 = 0; i1 < Army.reinforcementsOf(value).length; ++i1)
        {
            Count.CODEC.writeValue(taggedDataWriter, Army.reinforcementsOf(value)[i1].getValue());
        }

        // A presence flag comes first, so a null upkeep is written as false with no id after it.
        if (Army.upkeepOf(value) != null)
        {
            taggedDataWriter.writeBoolean(true);
            Count.CODEC.writeValue(taggedDataWriter, Army.upkeepOf(value).getValue());
        }
        else
        {
            taggedDataWriter.writeBoolean(false);
        }

        taggedDataWriter.writeInt(Army.levelOf(value));
        taggedDataWriter.writeInt(Army.countOf(value));
        taggedDataWriter.writeInt(Army.limitOf(value));
        taggedDataWriter.writeInt(Army.rankOf(value));
    }

    /**
     * Only the id is written here. The remaining fields travel through writeContent.
     */
    public @Override void writeValue(TaggedDataWriter taggedDataWriter, ScenarioProvider provider, Army value) {
        Count.CODEC.writeValue(taggedDataWriter, Army.idOf(value));
    }

    /**
     * The instance is built through the serializer constructor with null, and its id is set with
     * setId, so bindId's check is not involved.
     */
    public @Override Army readValue(ControlAwareReader dataReader, ScenarioProvider provider, int version) {
        Army army = new Army(null);

        Army.setId(army, Count.CODEC.readValue(dataReader));

        return army;
    }

    public @Override void mergeValue(ControlAwareReader dataReader, ScenarioProvider provider, Army instance, int version) {
        Army.setNameOf(instance, dataReader.readString());

        Army.setLabelOf(instance, dataReader.readString());

        int i0 = dataReader.readInt();
        // A fresh map sized to the stored count replaces any costs the instance already had.
        Army.setCosts(instance, new StringMap<Card, Integer>(i0));
        for (int i1 = 0; i1 < i0; ++i1)
        {
            Count count = Count.CODEC.readValue(dataReader);
            Card card = (Card)null;

            // A null id keeps the card key null, matching how writeContent writes a null key.
            if (count != null)
            {
                card = provider.getCard(count);
            }

            Army.costsOf(instance).put(card, Integer.valueOf(dataReader.readInt()));
        }

        Army.setInstant(instance, dataReader.readBoolean());
        Army.setCooldown(instance, dataReader.readLong());
        Army.setDelay(instance, dataReader.readLong());

        int i2 = dataReader.readInt();
        Army.setUnits(instance, new Invention[i2]);
        for (int i1 = 0; i1 < i2; ++i1)
        {
            Army.unitsOf(instance)[i1] = provider.getInvention(Count.CODEC.readValue(dataReader));
        }

        int i3 = dataReader.readInt();
        Army.setReinforcements(instance, new Estate[i3]);
        for (int i1 = 0; i1 < i3; ++i1)
        {
            Army.reinforcementsOf(instance)[i1] = provider.getEstate(Count.CODEC.readValue(dataReader));
        }

        // The flag mirrors writeContent. When it is false, upkeep is set to null explicitly, which
        // also clears any earlier value.
        if (dataReader.readBoolean())
        {
            Army.setUpkeep(instance, provider.getProfile(Count.CODEC.readValue(dataReader)));
        }
        else
        {
            Army.setUpkeep(instance, (Profile)null);
        }

        Army.setLevel(instance, dataReader.readInt());
        Army.setCount(instance, dataReader.readInt());
        Army.setLimit(instance, dataReader.readInt());
        Army.setRank(instance, dataReader.readInt());

        // For ids 1, 2 and 3, several fields just read from the stream are overwritten with fixed
        // values, and a cost is added for the provider's default card. Example: id 1 gets a cost
        // of 25 with instant off, so costFor returns 25 at any population. Id 2 gets 125 with
        // instant on, so a population of 400,000 gives 50. Id 3 also sets count to 10.
        switch (Army.idOf(instance).getValue())
        {
            case 1:
                Army.costsOf(instance).put(provider.getDefaultCard(), Integer.valueOf(25));
                Army.setInstant(instance, false);
                Army.setCooldown(instance, 1L);
                Army.setDelay(instance, 1000000L);
                Army.setLevel(instance, 25);
                Army.setCount(instance, 0);
                break;
            case 2:
                Army.costsOf(instance).put(provider.getDefaultCard(), Integer.valueOf(125));
                Army.setInstant(instance, true);
                Army.setCooldown(instance, 1000000L);
                Army.setDelay(instance, 1L);
                Army.setLevel(instance, 10);
                Army.setCount(instance, 0);
                break;
            case 3:
                Army.costsOf(instance).put(provider.getDefaultCard(), Integer.valueOf(150));
                Army.setInstant(instance, true);
                Army.setCooldown(instance, 1000000L);
                Army.setDelay(instance, 6L);
                Army.setLevel(instance, 0);
                Army.setCount(instance, 10);
        }
    }

    public @Override int getFieldNumber() {
        return 1;
    }
}
