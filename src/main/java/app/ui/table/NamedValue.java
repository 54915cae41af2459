/*
 * Table item pairing chart data with an optional label. The one-argument constructor leaves the
 * label null.
 */
package app.ui.table;

import app.chart.data.ChartData;

public final class NamedValue implements Item {

  public NamedValue(ChartData value) {
    this(value, null);
  }

  public ChartData getValue() {
    return value;
  }

  public String getLabel() {
    return label;
  }

  public NamedValue(ChartData value, String label) {
    this.value = value;
    this.label = label;
  }

  public final ChartData value;

  public final String label;
}
