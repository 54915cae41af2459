package app.climate.biome;

import app.game.save.World;
import app.loader2.NullableCodec;

public final class ClimateCell {
    public final static NullableCodec<ClimateCell, World> ADAPTER = new ClimateCellAdapter();

    public Layer data;
    public int weight;
    // Saved from version 2 (ClimateCellAdapter), off in older data: permanent content is kept
    // under the fog (InputState).
    public boolean permanent;

    public ClimateCell() {
    }

    public static ClimateCell fromData(Layer data) {
        ClimateCell c = new ClimateCell();
        c.setData(data);
        c.setWeight(0);
        return c;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public Layer getData() {
        return data;
    }

    public void setData(Layer data) {
        this.data = data;
    }

    public int getWeight() {
        return weight;
    }

    /** The amount the structure holds, under the name the renderer uses. */
    public int getSize() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
