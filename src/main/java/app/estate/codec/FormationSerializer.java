/*
 * FormationSerializer encodes a Target.Formation as its icon, then an optional rectangular grid of
 * Pictures (a presence flag, a row count, a column count, then every cell row by row), then the
 * shielded and hidden flags. readObject reads the flags only when the stored version is 2 or
 * higher, and otherwise sets both to true.
 */
package app.estate.codec;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FormationSerializer extends AbstractSerializer<Target.Formation> {
    public @Override void writeObject(TaggedDataWriter taggedDataWriter, Target.Formation value) {
        Picture.FACTORY.writeValue(taggedDataWriter, Target.Formation.getIcon(value));

        if (Target.Formation.getCells(value) != null)
        {
            taggedDataWriter.writeBoolean(true);
            taggedDataWriter.writeInt(Target.Formation.getCells(value).length);
            // The column count comes from the first row, and every row is written with that width.
            // A non-null grid therefore needs at least one row.
            taggedDataWriter.writeInt(Target.Formation.getCells(value)[0].length);

            for (int i1 = 0; i1 < Target.Formation.getCells(value).length; ++i1)
            {
                for (int i2 = 0; i2 < Target.Formation.getCells(value)[0].length; ++i2)
                {
                    Picture.FACTORY.writeValue(taggedDataWriter, Target.Formation.getCells(value)[i1][i2]);
                }
            }
        }
        else
        {
            taggedDataWriter.writeBoolean(false);
        }

        taggedDataWriter.writeAltCompactInt(2);
        taggedDataWriter.writeBoolean(Target.Formation.getShielded(value));
        taggedDataWriter.writeBoolean(Target.Formation.getHidden(value));
        taggedDataWriter.writeAltCompactInt(1);
    }

    public @Override Target.Formation readObject(ControlAwareReader dataReader, int version) {
        Target.Formation formation = new Target.Formation(null);

        Target.Formation.setIcon(formation, Picture.FACTORY.readValue(dataReader));

        if (dataReader.readBoolean())
        {
            // Java evaluates the two dimension reads left to right, so the row count is read
            // before the column count, matching the write order.
            Target.Formation.setCells(formation, new Picture[dataReader.readInt()][dataReader.readInt()]);

            for (int i1 = 0; i1 < Target.Formation.getCells(formation).length; ++i1)
            {
                for (int i2 = 0; i2 < Target.Formation.getCells(formation)[0].length; ++i2)
                {
                    Target.Formation.getCells(formation)[i1][i2] = Picture.FACTORY.readValue(dataReader);
                }
            }
        }
        else
        {
            Target.Formation.setCells(formation, (Picture[][]) null);
        }

        // Data written at version 1 has no flags after the grid. Version 2 data has shielded
        // first, then hidden.
        if (version >= 2)
        {
            Target.Formation.setShielded(formation, dataReader.readBoolean());
            Target.Formation.setHidden(formation, dataReader.readBoolean());
        }
        else
        {
            // Older versions carry no flags; both default to true.
            Target.Formation.setShielded(formation, true);
            Target.Formation.setHidden(formation, true);
        }

        return formation;
    }

    public @Override int getVersion() {
        return 2;
    }
}
