/*
 * Named table item with fixed column headers and a growing list of rows. Each row carries display
 * data (type, style, text, icon, tooltip, visibility) plus one value per column, and addRow
 * enforces that count.
 */
package app.ui.table;

import app.account.status.User;
import app.glyph.error.RuntimeWrapperException;
import app.mesh.Mesh;

import java.util.ArrayList;
import java.util.List;

public final class Table implements Item {

  public String getName() {
    return this.name;
  }

  public int rowCount() {
    return rows.size();
  }

  public Row getRow(int i) {
    return rows.get(i);
  }

  public String getColumn(int i) {
    return columns[i];
  }

  public int columnCount() {
    return columns.length;
  }

  /**
   * Row fields are public and mutable, and the values array passed to the constructor is stored as
   * the row's values.
   */
  public static final class Row {

    public String getText() {
      return this.text;
    }

    public int valueCount() {
      return values.length;
    }

    public int getType() {
      return type;
    }

    public boolean visible;

    public User getIcon() {
      return this.icon;
    }

    public String getTooltip() {
      return this.tooltip;
    }

    public Mesh getStyle() {
      return this.style;
    }

    public Object getValue(int i) {
      return values[i];
    }

    public Row(int type, boolean visible, Mesh style, String text, User icon, String tooltip, Object... values) {
      this.type = type;
      this.visible = visible;
      this.style = style;
      this.text = text;
      this.icon = icon;
      this.tooltip = tooltip;
      this.values = values;
    }

    public int type;

    public Mesh style;

    public String text;

    public User icon;

    public String tooltip;

    public static Object[] valuesOf(Row row) {
      return row.values;
    }

    public Object[] values;

  }

  public Table(String name, int capacity, String... columns) {
    this.name = name;
    // Capacity only presizes the list, so more rows can still be added.
    rows = new ArrayList<Row>(capacity);
    this.columns = columns;
  }

  public void addRow(Table.Row row) {
    // Example: with columns a, b and c, a row of two values fails with "expected 3 but was 2". A
    // table with no columns accepts only rows with no values.
    if (Table.Row.valuesOf(row).length != columns.length) {
      throw new RuntimeWrapperException(
          "Column count does not match: expected " +
              columns.length + " but was " +
              Table.Row.valuesOf(row).length + ".");
    }
    rows.add(row);
  }

  public final String name;

  public final List<Table.Row> rows;

  public final String[] columns;

}
