package app.font.shader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.graphics.texture.Drawer;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class TileTest {

	/** A 40 by 10 region reports and draws itself 40 wide and 10 high; the aspect conversions follow. */
	@Test
	public void aRegionIsDrawnAtItsOwnWidthAndHeight() {
		Tile tile = new Tile(null, 0, 0, 40, 10);
		float[] drawn = new float[4];
		Drawer drawer = (Drawer) Proxy.newProxyInstance(Drawer.class.getClassLoader(), new Class<?>[] {Drawer.class}, (proxy, method, args) -> {
			if (method.getName().equals("drawTexture")) {
				for (int i = 0; i < 4; i++) drawn[i] = (Float) args[1 + i];
			}
			return null;
		});

		tile.draw(drawer, 3, 4);

		assertEquals(40, tile.getWidth());
		assertEquals(10, tile.getHeight());
		assertArrayEquals(new float[] {3, 4, 40, 10}, drawn, 0f);
		assertEquals(20, tile.getCoordinate(5)); // the width at a height of 5
		assertEquals(5, tile.getSpan(20)); // the height at a width of 20
	}
}
