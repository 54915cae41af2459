/*
 * Draws a line chart in which each data set is an x position and each data column is a line across
 * the sets. Data entries add horizontal reference lines with labels in a left axis strip, set
 * labels sit under the plot, and a legend of columns is drawn at the bottom. The vertical range
 * comes from getMinimum and getMaximum when they are set, else from the non-null values, and every
 * y is mapped as bottom - bottom*(v - min)/(max - min). The legend height and label strip are
 * taken off the height first, so the plot, labels and legend stack without overlap.
 */
package app.chart.render;

import app.chart.data.ChartData;
import app.chart.data.ChartRenderer;
import app.chart.data.DataColumn;
import app.chart.data.DataEntry;
import app.chart.data.Series;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.math.MathUtils;
import app.graphics.texture.Drawer;

public final class LineRenderer extends ChartRenderer.BaseRenderer {
	/**
	 * When true, drawData puts a 3x3 square at both ends of every segment.
	 */
	public boolean showMarkers;

	public LineRenderer() {
		showMarkers = false;
	}

	public void setShowMarkers(boolean showMarkers) {
		this.showMarkers = showMarkers;
	}

	@Override
	public int getOffset(ChartData data) {
		return 0;
	}

	@Override
	public int getOffsetAt(ChartData data, int index) {
		return getOffset(data);
	}

	@Override
	public int getSize(ChartData data) {
		// Asks for one text row of height length() per column, the same rows the legend uses.
		return data.getColumnCount() * getSettings().length();
	}

	@Override
	public int getSizeAt(ChartData data, int index) {
		return getSize(data);
	}

	@Override
	public void drawData(ChartData data, Drawer drawer, int width, int height, double ppi) {
		TextLayout tl = getSettings();
		int pad = 2;
		int numLegendRows = data.getColumnCount();
		int legendSize = pad + numLegendRows * tl.length();
		// A 50-pixel left strip for entry labels is reserved only when there are entries.
		int axisSize = (data.getEntryCount() > 0) ? 50 : 0;
		int left = 0;
		int right = left + width - axisSize;
		// bottom is the y of the x axis: the height minus the legend and, when the data has
		// values, 25 pixels for set labels.
		int bottom = 0 + height - legendSize - (data.hasValues() ? 25 : 0);
		int numSets = data.getSetCount();
		float min;
		if (data.getMinimum() != null) {
			min = data.getMinimum().floatValue();
		} else {
			// Null values are skipped, so gaps do not affect the range.
			min = Float.MAX_VALUE;
			for (int i = 0; i < data.getColumnCount(); i++) {
				DataColumn column = data.getColumn(i);
				for (int j = 0; j < numSets; j++) {
					Number v = column.getValue(j);
					if (v != null) {
						float f = v.floatValue();
						if (f < min) {
							min = f;
						}
					}
				}
			}
		}
		float max;
		if (data.getMaximum() != null) {
			max = data.getMaximum().floatValue();
		} else {
			// Start from the most negative float so that all-negative data still finds its maximum.
			max = -Float.MAX_VALUE;
			for (int i = 0; i < data.getColumnCount(); i++) {
				DataColumn column = data.getColumn(i);
				for (int j = 0; j < numSets; j++) {
					Number v = column.getValue(j);
					if (v != null) {
						float f = v.floatValue();
						if (f > max) {
							max = f;
						}
					}
				}
			}
		}
		for (int i = 0; i < data.getEntryCount(); i++) {
			DataEntry entry = data.getEntry(i);
			int xText = left + axisSize - tl.measureWidth(entry.getLabel()) - 3;
			// Example: bottom 200, min 0, max 100 and an entry value of 25 give yText = 200 - 50 =
			// 150.
			int yText = 0 + bottom - MathUtils.roundToInt((bottom) * (entry.getValue().floatValue() - min) / (max - min));
			tl.draw(drawer, entry.getLabel(), 0xFF808080, xText, yText - tl.length() / 2, Integer.MAX_VALUE, 20, Justification.POPULAR, Justification.POPULAR);
			drawer.drawLine(left + axisSize, yText, left + axisSize + right, yText, entry.getIndex());
		}
		for (int i = 0; i < numSets; i++) {
			Series series = data.getSet(i);
			if (series != null) {
				// Sets are spread evenly across the plot width. A single set sits at the left edge.
				int xText = left + axisSize + MathUtils.roundToInt(numSets > 1 ? right * i / (numSets - 1) : 0);
				int yLabel = 0 + bottom;
				if (series.getLabel() != null) {
					tl.draw(drawer, series.getLabel(), 0xFF808080, xText - tl.measureWidth(series.getLabel()) / 2, yLabel + 2, Integer.MAX_VALUE, 20, Justification.POPULAR, Justification.POPULAR);
				}
				// A nonzero weight draws a vertical grid line at the set's x, passing the weight
				// as the line's colour argument.
				if (series.getWeight() != 0) {
					drawer.drawLine(xText, 0, xText, yLabel, series.getWeight());
				}
			}
		}
		// Segments need at least two sets; a pair with a null at either end is skipped, which
		// leaves a gap in that line.
		if (numSets >= 2) {
			for (int i = 0; i < data.getColumnCount(); i++) {
				DataColumn column = data.getColumn(i);
				for (int j = 1; j < numSets; j++) {
					Number v0 = column.getValue(j - 1);
					Number v1 = column.getValue(j);
					if (v0 != null && v1 != null) {
						// Example: right 300 and 4 sets put the sets at 0, 100, 200 and 300 past
						// the axis strip.
						int x0 = left + axisSize + MathUtils.roundToInt((right) * (j - 1) / (numSets - 1));
						int x1 = left + axisSize + MathUtils.roundToInt((right) * j / (numSets - 1));
						int y0 = 0 + bottom - MathUtils.roundToInt((bottom) * (v0.floatValue() - min) / (max - min));
						int y1 = 0 + bottom - MathUtils.roundToInt((bottom) * (v1.floatValue() - min) / (max - min));
						drawer.drawLineSegment(x0, y0, x1, y1, true, column.getIndex());
						if (showMarkers) {
							drawer.fillRect(x0 - 1, y0 - 1, 3, 3, column.getIndex());
							drawer.fillRect(x1 - 1, y1 - 1, 3, 3, column.getIndex());
						}
					}
				}
			}
		}
		// The y axis, then the x axis along bottom.
		drawer.drawLine(left + axisSize, 0, left + axisSize, 0 + bottom, 0xFF808080);
		drawer.drawLine(left + axisSize, bottom, left + axisSize + right, bottom, 0xFF808080);
		// The legend starts pad pixels below the top of the legend area; each row holds a colour
		// swatch, an optional style glyph and the label.
		int y = 0 + height - legendSize + pad;
		for (int i = 0; i < data.getColumnCount(); i++) {
			DataColumn column = data.getColumn(i);
			drawer.fillRect(left + axisSize, y + 2, tl.length() - 4, tl.length() - 4, column.getIndex());
			int x = left + axisSize + tl.length();
			if (column.getStyle() != null) {
				column.getStyle().draw(drawer, x + 2, y);
				// The style's width plus 4 pixels moves the label to the right of the glyph.
				x += column.getStyle().getWidth() + 4;
			}
			if (column.getLabel() != null) {
				tl.draw(drawer, column.getLabel(), 0xFF808080, x, y, Integer.MAX_VALUE, 20, Justification.POPULAR, Justification.POPULAR);
			}
			y += tl.length();
		}
	}

}
