/*
 * Draws a horizontal bar chart from the first value of each data column, one row per column. The
 * label is right-aligned in a 200-pixel left gutter, the bar starts at the gutter edge, and the
 * value text follows the bar. Row height is the text layout's length(), which also gives getSize.
 */
package app.chart.render;

import app.chart.data.ChartData;
import app.chart.data.ChartRenderer;
import app.chart.data.DataColumn;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.math.MathUtils;
import app.graphics.texture.Drawer;

public final class HorizontalBarRenderer extends ChartRenderer.BaseRenderer {

	public HorizontalBarRenderer() {

	}

	@Override
	public int getOffset(ChartData data) {
		return 0;
	}

	@Override
	public int getSize(ChartData data) {
		return data.getColumnCount() * getSettings().length();
	}

	@Override
	public int getOffsetAt(ChartData data, int index) {
		return getOffset(data);
	}

	@Override
	public int getSizeAt(ChartData data, int index) {
		return getSize(data);
	}

	@Override
	public void drawData(ChartData data, Drawer drawer, int width, int height, double ppi) {
		TextLayout tl = getSettings();
		int len = tl.length();
		int w = 200;
		// min starts at 0, so bars are measured from zero unless some value is negative.
		float min = 0;
		float max = Float.MIN_VALUE;
		for (int i = 0; i < data.getColumnCount(); i++) {
			DataColumn column = data.getColumn(i);
			if (column.getValue(0).floatValue() < min) {
				min = column.getValue(0).floatValue();
			}
			if (column.getValue(0).floatValue() > max) {
				max = column.getValue(0).floatValue();
			}
		}
		int index = data.getSet(0).getIndex();
		for (int i = 0, y = 0; i < data.getColumnCount(); i++, y += len) {
			DataColumn column = data.getColumn(i);
			String label = column.getLabel();
			tl.draw(drawer, label, 0xFF808080, 0, y + 1, w - 5, 20, Justification.POPULAR_OPPOSITE, Justification.POPULAR);
			// Bar length scales (value - min)/(max - min) over the width left after the gutter and
			// 80 pixels for the value text; for example, width 480, min 0, max 50 and value 25
			// give 200 * 0.5 = 100.
			int x = MathUtils.roundToInt((width - w - 80) * (column.getValue(0).floatValue() - min) / (max - min));
			drawer.fillRect(w, y + 2, x, len - 3, index);
			String value = column.getText(0);
			tl.draw(drawer, value, 0xFF808080, w + x + 4, y + 1, Integer.MAX_VALUE, 20, Justification.POPULAR, Justification.POPULAR);
		}
		// Separator at the gutter edge, running the full height.
		drawer.drawLine(w - 1, 0, w - 1, height, 0xFF808080);
	}

}
