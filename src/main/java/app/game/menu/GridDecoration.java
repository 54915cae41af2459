package app.game.menu;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.ui.layouts.LayoutFactory;

/**
 * Stack behind the input panel; draws a shadow, a black frame and a dashed
 * border around its children, and the input's value mesh on top.
 */
public class GridDecoration extends LayoutFactory.HorizontalStack {

	public final InputView.Content content;

	public GridDecoration(InputView.Content c, int items) {
		super(items);

		this.content = c;
	}

	@Override
	public void attach(final Recordable canvas) {
		// Complete the stack
		super.attach(canvas);

		final int x = getW();
		final int y = getHeight();

		// Shadow on the right and bottom edges
		((Drawer) canvas).fillRect(x + 4, 1.0F, 5.0F, y - 5 + 8, 0x40000000);
		((Drawer) canvas).fillRect(1.0F, y + 4, x + 8, 5.0F, 0x40000000);

		// Black frame
		((Drawer) canvas).drawRect(-1.0F, -1.0F, x + 2, y + 2, 0xFF000000);

		((Drawer) canvas).drawRect(-2.0F, -2.0F, x + 4, y + 4, 0xFF000000);

		((Drawer) canvas).drawRect(-3.0F, -3.0F, x + 6, y + 6, 0xFF000000);

		((Drawer) canvas).drawRect(-4.0F, -4.0F, x + 8, y + 8, 0xFF000000);

		((Drawer) canvas).drawRect(-5.0F, -5.0F, x + 10, y + 10, 0xFF000000);

		// Dashed border: 8 pixel dashes every 16 pixels
		final int right = x + 2;
		final int bottom = y + 2;

		// Dashes start at -3 and are clipped to right. For example, with x = 30, right is 32:
		// dashes span -3 to 5 and 13 to 21, then 29 to 32, clipped from 37.
		for (int i = -3; i < right; i += 16) {
			final int next = i + 8;
			final int end = (next > right) ? right : next;

			((Drawer) canvas).drawLine(i, -3.0F, end, -3.0F, 0xFFF0F0F0);
			((Drawer) canvas).drawLine(i, bottom, end, bottom, 0xFFF0F0F0);
		}

		for (int i = -3; i < bottom; i += 16) {
			final int next = i + 8;
			final int end = (next > bottom) ? bottom : next;

			((Drawer) canvas).drawLine(-3.0F, i, -3.0F, end, 0xFFF0F0F0);
			((Drawer) canvas).drawLine(right, i, right, end, 0xFFF0F0F0);
		}

		// Draw the input value, centered horizontally
		final Mesh value = InputView.Content.getValue(content);
		if (value != null) {
			// Centres horizontally; the mesh bottom sits at y 18. If the mesh is wider than the
			// panel, padding is negative.
			final int padding = (x - value.getWidth()) / 2;
			value.drawWithFlags((Drawer) canvas, padding, 18 - value.getHeight(), ((Clock) canvas).timeMillis());
		}
	}
}
