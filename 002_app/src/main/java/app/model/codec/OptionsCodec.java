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
        // Requirements are written as count then key id and integer pairs; a null key is written
        // as a null id and read back as a null card.
        out.writeInt(GeneratorParams.getRequirements(component).size());

        for(int i = 0; i < GeneratorParams.getRequirements(component).size(); ++i) {
            Card t = (Card)GeneratorParams.getRequirements(component).keyAt(i);
            Count.SERIALIZER.writeValue(out, t == null ? null : t.getId());
            out.writeInt((Integer) GeneratorParams.getRequirements(component).get(t));
        }

        out.writeInt(GeneratorParams.getResidents(component));
        out.writeInt(GeneratorParams.getBuildPoints(component));
        out.writeBoolean(GeneratorParams.isCheckTech(component));
        out.writeBoolean(GeneratorParams.isBuilderRequired(component));
        out.writeBoolean(GeneratorParams.isSettlerRequired(component));
        out.writeBoolean(GeneratorParams.isResidentRequired(component));
        out.writeBoolean(GeneratorParams.isIgnoreRange(component));
        // A presence flag precedes optional ids so the reader knows whether an id follows.
        if (GeneratorParams.getTerrain(component) != null) {
            out.writeBoolean(true);
            Count.SERIALIZER.writeValue(out, GeneratorParams.getTerrain(component).getId());
        } else {
            out.writeBoolean(false);
        }

        out.writeInt(GeneratorParams.getRadius(component));
        out.writeInt(GeneratorParams.getMinLevel(component));
        out.writeInt(GeneratorParams.getMaxLevel(component));
        // These compact ints act as version markers within the stream; the reader tests its min
        // argument instead of reading them.
        out.writeAltCompactInt(2);
        // Written unconditionally; readValue only reads this id when min is at least 2, so older
        // data skips it and gets null.
        Count.SERIALIZER.writeValue(out, GeneratorParams.getRequiredComponent(component) != null ? GeneratorParams.getRequiredComponent(component).getId() : null);
        out.writeAltCompactInt(1);
        out.writeInt(GeneratorParams.getTerrainTypes(component).length);

        for(int i = 0; i < GeneratorParams.getTerrainTypes(component).length; ++i) {
            // Terrain types are stored by getValue and read back through getInvention, so writer
            // and reader must agree on that mapping.
            Count.SERIALIZER.writeValue(out, GeneratorParams.getTerrainTypes(component)[i].getValue());
        }

        out.writeInt(GeneratorParams.getBlockingObjects(component).length);

        for(int i = 0; i < GeneratorParams.getBlockingObjects(component).length; ++i) {
            Count.SERIALIZER.writeValue(out, GeneratorParams.getBlockingObjects(component)[i].getId());
        }

        if (GeneratorParams.getRequiredBiome(component) != null) {
            out.writeBoolean(true);
            Count.SERIALIZER.writeValue(out, GeneratorParams.getRequiredBiome(component).getId());
        } else {
            out.writeBoolean(false);
        }

        // Marks the start of the version 3 field; with min below 3 the reader reads nothing and
        // uses Integer.MIN_VALUE, so no height limit applies.
        out.writeAltCompactInt(3);
        out.writeInt(GeneratorParams.getMinHeight(component));
        out.writeAltCompactInt(1);
        out.writeBoolean(GeneratorParams.isIgnoreRules(component));
        out.writeInt(GeneratorParams.getEffects(component).size());
        for(int i = 0; i < GeneratorParams.getEffects(component).size(); ++i) {
            Card t = (Card)GeneratorParams.getEffects(component).keyAt(i);
            Count.SERIALIZER.writeValue(out, t != null ? t.getId() : null);
            out.writeInt((Integer) GeneratorParams.getEffects(component).get(t));
        }

    }

    @Override
    public GeneratorParams readValue(ControlAwareReader in, ScenarioProvider context, int min) {
        GeneratorParams options = new GeneratorParams();
        int len = in.readInt();
        GeneratorParams.setRequirements(options, new StringMap(len));

        for(int i = 0; i < len; ++i) {
            Count id = Count.SERIALIZER.readValue(in);
            Card t = id != null ? context.getCard(id) : null;
            GeneratorParams.getRequirements(options).put(t, in.readInt());
        }

        GeneratorParams.setResidents(options, in.readInt());
        GeneratorParams.setBuildPoints(options, in.readInt());
        GeneratorParams.setCheckTech(options, in.readBoolean());
        GeneratorParams.setBuilderRequired(options, in.readBoolean());
        GeneratorParams.setSettlerRequired(options, in.readBoolean());
        GeneratorParams.setResidentRequired(options, in.readBoolean());
        GeneratorParams.setIgnoreRange(options, in.readBoolean());
        if (in.readBoolean()) {
            GeneratorParams.setTerrain(options, context.getLayer(Count.SERIALIZER.readValue(in)));
        } else {
            GeneratorParams.setTerrain(options, (Layer) null);
        }

        GeneratorParams.setRadius(options, in.readInt());
        GeneratorParams.setMinLevel(options, in.readInt());
        GeneratorParams.setMaxLevel(options, in.readInt());
        // Gated by min so streams written before version 2 stay readable; such data never contains
        // the id.
        if (min >= 2) {
            Count id = Count.SERIALIZER.readValue(in);
            if (id != null) {
                GeneratorParams.setRequiredComponent(options, context.getElementData(id));
            } else {
                GeneratorParams.setRequiredComponent(options, (ElementData) null);
            }
        } else {
            GeneratorParams.setRequiredComponent(options, (ElementData) null);
        }

        len = in.readInt();
        GeneratorParams.setTerrainTypes(options, new app.diplomacy.Invention[len]);

        for(int i = 0; i < len; ++i) {
            GeneratorParams.getTerrainTypes(options)[i] = context.getInvention(Count.SERIALIZER.readValue(in));
        }

        len = in.readInt();
        GeneratorParams.setBlockingObjects(options, new Estate[len]);

        for(int i = 0; i < len; ++i) {
            GeneratorParams.getBlockingObjects(options)[i] = context.getEstate(Count.SERIALIZER.readValue(in));
        }


        if (in.readBoolean()) {
            GeneratorParams.setRequiredBiome(options, context.getProfile(Count.SERIALIZER.readValue(in)));
        } else {
            GeneratorParams.setRequiredBiome(options, null);
        }

        // Same gating for version 3; the Integer.MIN_VALUE default lets any height pass a minimum
        // check.
        if (min >= 3) {
            GeneratorParams.setMinHeight(options, in.readInt());
        } else {
            GeneratorParams.setMinHeight(options, Integer.MIN_VALUE);
        }

        // Reads line up with the writer only because the marker ints are not consumed here;
        // consuming them would shift every later field.
        GeneratorParams.setIgnoreRules(options, in.readBoolean());
        len = in.readInt();
        GeneratorParams.setEffects(options, new StringMap(len));

        for(int i = 0; i < len; ++i) {
            Count id = Count.SERIALIZER.readValue(in);
            Card t = id != null ? context.getCard(id) : null;
            GeneratorParams.getEffects(options).put(t, in.readInt());
        }

        return options;
    }

    @Override
    public int getFieldNumber() {
        // Highest format version this codec writes; readValue still accepts versions 1 and 2
        // through min.
        return 3;
    }
}
