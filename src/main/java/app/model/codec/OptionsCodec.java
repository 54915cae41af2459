/*
 * Serializes GeneratorParams as a fixed sequence of ints, booleans and Count ids, and rebuilds it
 * by reading the same sequence back, turning each id into a game object through the
 * ScenarioProvider. The write order and the read order must match step for step, because moving
 * one field in either method shifts every value after it. Each field added in a later format
 * version is preceded by writeAltCompactInt with that version number and followed by a marker of
 * 1. readValue reads none of these markers; it checks its min argument to decide whether such a
 * field is present.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.civ.ElementData;
import app.climate.biome.Layer;
import app.estate.codec.Estate;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.model.card.Card;
import app.model.codec.GeneratorComponent.GeneratorParams;

public final class OptionsCodec extends NullableCodec<GeneratorParams, ScenarioProvider> {
    @Override
    public void writeValue(TaggedDataWriter out, ScenarioProvider context, GeneratorParams component) {
        // The entry count comes first so that readValue can size its StringMap and knows how many
        // key and count pairs follow.
        out.writeInt(component.requirements.size());

        for(int i = 0; i < component.requirements.size(); ++i) {
            Card t = component.requirements.keyAt(i);
            // A null key is written as a null id, and readValue turns a null id back into a null
            // Card key, so null keys survive a round trip.
            Count.SERIALIZER.writeValue(out, t == null ? null : t.getId());
            out.writeInt(component.requirements.get(t));
        }

        out.writeInt(component.residents);
        out.writeInt(component.buildPoints);
        out.writeBoolean(component.checkTech);
        out.writeBoolean(component.builderRequired);
        out.writeBoolean(component.settlerRequired);
        out.writeBoolean(component.residentRequired);
        out.writeBoolean(component.ignoreRange);
        // Optional references use a presence flag: true followed by the id, or false with nothing
        // after it.
        if (component.terrain != null) {
            out.writeBoolean(true);
            Count.SERIALIZER.writeValue(out, component.terrain.getId());
        } else {
            out.writeBoolean(false);
        }

        out.writeInt(component.radius);
        out.writeInt(component.minLevel);
        out.writeInt(component.maxLevel);
        // The required component is the field introduced by version 2. Unlike terrain, a null
        // reference here is written as a null id rather than behind a presence flag.
        out.writeAltCompactInt(2);
        Count.SERIALIZER.writeValue(out, component.requiredComponent != null ? component.requiredComponent.getId() : null);
        out.writeAltCompactInt(1);
        out.writeInt(component.terrainTypes.length);

        for(int i = 0; i < component.terrainTypes.length; ++i) {
            // Terrain types are stored through getValue() and resolved on reading through
            // getInvention, so every array element must be non-null when writing.
            Count.SERIALIZER.writeValue(out, component.terrainTypes[i].getValue());
        }

        out.writeInt(component.blockingObjects.length);

        for(int i = 0; i < component.blockingObjects.length; ++i) {
            Count.SERIALIZER.writeValue(out, component.blockingObjects[i].getId());
        }

        if (component.requiredBiome != null) {
            out.writeBoolean(true);
            Count.SERIALIZER.writeValue(out, component.requiredBiome.getId());
        } else {
            out.writeBoolean(false);
        }

        // minHeight belongs to version 3, and readers given a min below 3 do not expect it in the
        // stream.
        out.writeAltCompactInt(3);
        out.writeInt(component.minHeight);
        out.writeAltCompactInt(1);
        out.writeBoolean(component.ignoreRules);
        out.writeInt(component.effects.size());
        for(int i = 0; i < component.effects.size(); ++i) {
            Card t = component.effects.keyAt(i);
            Count.SERIALIZER.writeValue(out, t != null ? t.getId() : null);
            out.writeInt(component.effects.get(t));
        }
        // requiredLevel belongs to version 4, the number getFieldNumber returns.
        out.writeAltCompactInt(4);
        out.writeInt(component.requiredLevel);
        out.writeAltCompactInt(1);
    }

    @Override
    public GeneratorParams readValue(ControlAwareReader in, ScenarioProvider context, int min) {
        GeneratorParams options = new GeneratorParams();
        int len = in.readInt();
        options.requirements = new StringMap(len);

        for(int i = 0; i < len; ++i) {
            Count id = Count.SERIALIZER.readValue(in);
            // The card is looked up only for a non-null id, which mirrors how writeValue stores a
            // null key.
            Card t = id != null ? context.getCard(id) : null;
            options.requirements.put(t, in.readInt());
        }

        options.residents = in.readInt();
        options.buildPoints = in.readInt();
        options.checkTech = in.readBoolean();
        options.builderRequired = in.readBoolean();
        options.settlerRequired = in.readBoolean();
        options.residentRequired = in.readBoolean();
        options.ignoreRange = in.readBoolean();
        if (in.readBoolean()) {
            options.terrain = context.getLayer(Count.SERIALIZER.readValue(in));
        } else {
            options.terrain = (Layer) null;
        }

        options.radius = in.readInt();
        options.minLevel = in.readInt();
        options.maxLevel = in.readInt();
        // A stream older than version 2 holds no requiredComponent id at all, so nothing is read
        // and the field stays null. From version 2 on, a null id also yields null.
        if (min >= 2) {
            Count id = Count.SERIALIZER.readValue(in);
            if (id != null) {
                options.requiredComponent = context.getElementData(id);
            } else {
                options.requiredComponent = (ElementData) null;
            }
        } else {
            options.requiredComponent = (ElementData) null;
        }

        len = in.readInt();
        // The array is sized from the stream, and ids are resolved in stream order, so the
        // writer's element order is kept.
        options.terrainTypes = new app.diplomacy.Invention[len];

        for(int i = 0; i < len; ++i) {
            options.terrainTypes[i] = context.getInvention(Count.SERIALIZER.readValue(in));
        }

        len = in.readInt();
        options.blockingObjects = new Estate[len];

        for(int i = 0; i < len; ++i) {
            options.blockingObjects[i] = context.getEstate(Count.SERIALIZER.readValue(in));
        }


        if (in.readBoolean()) {
            options.requiredBiome = context.getProfile(Count.SERIALIZER.readValue(in));
        } else {
            options.requiredBiome = null;
        }

        // Older streams get Integer.MIN_VALUE instead. For example, with min 2 the next value
        // after the biome flag is ignoreRules, so reading an int here would misalign everything
        // that follows.
        if (min >= 3) {
            options.minHeight = in.readInt();
        } else {
            options.minHeight = Integer.MIN_VALUE;
        }

        options.ignoreRules = in.readBoolean();
        len = in.readInt();
        options.effects = new StringMap(len);

        for(int i = 0; i < len; ++i) {
            Count id = Count.SERIALIZER.readValue(in);
            Card t = id != null ? context.getCard(id) : null;
            options.effects.put(t, in.readInt());
        }
        // With min below 4, requiredLevel keeps whatever value new GeneratorParams() gave it.
        if (min >= 4) options.requiredLevel = in.readInt();
        return options;
    }

    @Override
    public int getFieldNumber() {
        // 4 is the highest version marker writeValue emits, so a reader passing a min of 4 reads
        // every versioned field.
        return 4;
    }
}
