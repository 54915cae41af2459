/*
 * Colours map regions by one value per data column. Each column with a code looks up a shape of
 * that code in the axis group and fills it with a colour interpolated between fillColor and a
 * second colour. Values are normalised to 0..1 over the coded columns' first values and
 * square-rooted before interpolation. Layout offsets and sizes are either zero or scaled from the
 * axis group's width and height.
 */
package app.chart.render;

import app.color.ArgbColors;
import app.chart.data.ChartData;
import app.chart.data.ChartRenderer;
import app.chart.data.DataColumn;
import app.map.vector.Shape;
import app.map.vector.ShapeGroup;
import app.math.MathUtils;
import app.nav.AppContext;
import app.logging.Logs;
import app.graphics.texture.Drawer;

public final class AreaRenderer extends ChartRenderer.BaseRenderer {
	public ShapeGroup axis;
	public int fillColor;
	/**
	 * Second interpolation colour; when it is zero, drawData uses the first set's getIndex()
	 * instead.
	 */
	public int sampleCount;

	public AreaRenderer(ShapeGroup axis) {
		this.axis = axis;
		fillColor = 0xFFD0D0D0;
		sampleCount = 0;
	}

	@Override
	public int getOffset(ChartData data) {
		return 0;
	}

	@Override
	public int getSize(ChartData data) {
		return 0;
	}

	@Override
	public int getOffsetAt(ChartData data, int index) {
		return MathUtils.roundToInt(axis.getW() * index / axis.getHeight());
	}

	@Override
	public int getSizeAt(ChartData data, int index) {
		return MathUtils.roundToInt(axis.getHeight() * index / axis.getW());
	}

	@Override
	public void drawData(ChartData data, Drawer drawer, int width, int height, double ppi) {
		// Scales drawing so that the axis group's width fills the target width; this is paired
		// with resetScale at the end.
		drawer.scale(width / axis.getW());
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		// Only columns with a code count toward min and max, which are the same columns drawn
		// below.
		for (int i = 0; i < data.getColumnCount(); i++) {
			DataColumn column = data.getColumn(i);
			if (column.getCode() != null) {
				if (column.getValue(0).floatValue() < min) {
					min = column.getValue(0).floatValue();
				}
				if (column.getValue(0).floatValue() > max) {
					max = column.getValue(0).floatValue();
				}
			}
		}
		int color = fillColor;
		// Without an explicit second color, the first set's color is used.
		int index = (sampleCount == 0) ? data.getSet(0).getIndex() : sampleCount;
		for (int i = 0; i < data.getColumnCount(); i++) {
			DataColumn column = data.getColumn(i);
			if (column.getCode() != null) {
				Shape shape = axis.getShape(column.getCode());
				if (shape != null) {
					// Example: values 2, 6 and 10 give t = 0, 0.5 and 1, and after the square root
					// 0, about 0.71 and 1, which spreads low values further apart; if all values
					// are equal, t is 0.
					drawer.pushColor(ArgbColors.interpolate(MathUtils.sqrt(max > min ? (column.getValue(0).floatValue() - min) / (max - min) : 0f), color, index));
					shape.draw(drawer, AppContext.getInstance().getDisplay().isHighDetail());
					drawer.popColor();
				} else {
					// A code with no matching shape is skipped, and it is logged only in debug
					// mode.
					if (AppContext.getInstance().isDebug()) {
						Logs.debug("Area does not exist for code \"" + column.getCode() + "\".");
					}
				}
			}
		}
		drawer.resetScale();
	}

}
