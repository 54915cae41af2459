package app.font.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.map.vector.Glyph;
import app.ui.layout2.ImageCell;
import app.ui.layout2.TiledFill;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileTest {

	/** A 40 by 10 region reports and draws itself 40 wide and 10 high; the aspect conversions follow. */
	@Test
	public void aRegionIsDrawnAtItsOwnWidthAndHeight() throws Exception {
		Started.start();
		Frames.frames(1); // the program's frame sizes its GL context to the display
		ScaledGLContext context = DirectGL.context;
		Tile tile = new Tile(DirectGL.defaultTexture, 0, 0, 40, 10);

		context.begin();
		tile.draw(context, 3, 4);

		assertEquals(40, tile.getWidth());
		assertEquals(10, tile.getHeight());
		// the quad's corners, in the clip space of the program's drawer: 3..43 across, 4..14 down
		float[] drawn = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int vertex = 0; vertex < 4; vertex++) {
			float x = Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[vertex * 5]);
			float y = Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[vertex * 5 + 1]);
			drawn[0] = Math.min(drawn[0], x);
			drawn[1] = Math.max(drawn[1], x);
			drawn[2] = Math.min(drawn[2], y);
			drawn[3] = Math.max(drawn[3], y);
		}
		float w = context.getWidth();
		float h = context.getHeight();
		assertEquals(2 * 3 / w - 1, drawn[0], 1e-5f);
		assertEquals(2 * 43 / w - 1, drawn[1], 1e-5f);
		assertEquals(1 - 2 * 14 / h, drawn[2], 1e-5f);
		assertEquals(1 - 2 * 4 / h, drawn[3], 1e-5f);
		context.flush();
		assertEquals(20, tile.getCoordinate(5)); // the width at a height of 5
		assertEquals(5, tile.getSpan(20)); // the height at a width of 20
	}

	/** A tiled slice whose top and bottom bounds are equal (zero tile height) draws nothing and returns. */
	@Test
	public void aZeroHighTileDrawsNothing() throws Exception {
		Started.start();
		Frames.frames(1);
		ScaledGLContext context = DirectGL.context;
		TiledFill fill = new TiledFill(new Tile(DirectGL.defaultTexture, 0, 0, 16, 16), 0, 4, 8, 0);

		context.begin();
		Thread draw = new Thread(() -> fill.drawRegion(context, 0, 0, 40, 40));
		draw.setDaemon(true); // a draw that never ends is left behind, not waited for
		draw.start();
		draw.join(30000);

		assertFalse("the draw never ends", draw.isAlive());
		assertEquals(0, SpriteBatch.currentVertexBuffer.position);
		context.flush();
	}

	/** The clan members panel's '+' cell, and one in a colour as the result panel's, are drawn unturned inside their region. */
	@Test
	public void aCellDrawsItsShapeInsideItsRegion() throws Exception {
		Started.start();
		Frames.frames(1);
		ScaledGLContext context = DirectGL.context;
		ImageCell plus = new ImageCell(Glyph.glyphFor('+', 0, 0, 18, 18));

		context.begin();
		plus.drawRegion(context, 10, 20, 18, 18);
		new ImageCell(plus.drawable, 0xff000000).drawRegion(context, 10, 20, 18, 18);

		float w = context.getWidth();
		float h = context.getHeight();
		int floats = SpriteBatch.currentVertexBuffer.position;
		assertTrue(floats > 0);
		for (int at = 0; at < floats; at += 5) {
			float x = (Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[at]) + 1) * w / 2;
			float y = (1 - Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[at + 1])) * h / 2;
			assertTrue("x " + x, x > 9.5f && x < 28.5f);
			assertTrue("y " + y, y > 19.5f && y < 38.5f);
		}
		context.flush();
	}
}
