package app.ui.ballot;

import app.audio.SoundBank;
import app.climate.biome.PageSet;
import app.climate.biome.Tile;
import app.graphics.texture.Texture;

/**
 * Draws a bar for the value of a model panel.
 */
public class ValueBar extends app.mesh.Mesh.MeshAdapter {
    public final ModelPanel bar;

    /**
     * Creates a new value bar.
     * 
     * @param bar
     *            the bar panel instance
     */
    public ValueBar(app.ui.ballot.ModelPanel bar) {
	this.bar = bar;
    }

    @Override
    public int getWidth() {
	return 33;
    }

    @Override
    public int getHeight() {
	return 43;
    }

    @Override
    public int getSpan(int axis) {
	// Every axis reports the height, 43.
	return ValueBar.this.getHeight();
    }

    @Override
    public int getCoordinate(int axis) {
	// Every axis reports the width, 33.
	return ValueBar.this.getWidth();
    }

    @Override
    public void drawRegionWithFlags(app.graphics.texture.Drawer drawer, int x, int y, int width, int height, long flags) {
	Texture tex = SoundBank.barTexture();
	drawer.drawTexture(tex, x, y, width, height, 0, 0, 33, 43);

	int value;

	// The model is either a PageSet, which uses its offset, or a Tile, which uses its height
	// value.
	if (ModelPanel.getModel(bar) instanceof PageSet) {
	    value = ((PageSet) ModelPanel.getModel(bar)).getOffset();
	} else {
	    value = ((Tile) ModelPanel.getModel(bar)).getHeightValue();
	}

	// The value is scaled by 14/20 around a baseline of 18. For example, a value of 20 gives 32, a
	// value of 0 gives 18, and a value of -30 gives -3, which is clamped to 0.
	int height1 = 18 + value * 14 / 20;

	if (height1 < 0) {
	    height1 = 0;
	} else if (height1 > 32) {
	    height1 = 32;
	}

	// Values of zero or more are tinted red. Negative values are tinted blue.
	int color = value >= 0 ? 0xffff0000 : 0xff00aeef;

	// draw the bar scaled to the value
	if (height1 > 0) {
	    drawer.drawTexture(SoundBank.barTexture(), x, y + 32 - height1 + 4,
		    15, height1, 33, 32 - height1 + 4, 15, height1, color);
	}

	// draw the bottom part
	drawer.drawTexture(SoundBank.barTexture(), x, y + 36, 15, 7, 33, 36, 15, 7, color);
    }

    @Override
    public void release() {
    }

    @Override
    public void retain() {
    }
}
