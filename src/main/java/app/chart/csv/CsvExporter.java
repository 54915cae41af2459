/*
 * Turns ChartData into CSV text with one header row of set labels, followed by one row per data
 * column holding that column's value text for each set. Leading Code and Name columns appear only
 * when at least one column has that field, so every row has the same number of leading cells.
 * Every text cell passes through escapeCell before quoting, so a cell that begins with =, +, - or
 * @ gets a leading tab.
 */
package app.chart.csv;

import app.chart.data.ChartData;
import app.chart.data.DataColumn;
import app.chart.data.Series;

public final class CsvExporter implements Exporter {
	/**
	 * Shared instance; the class has no other fields, so calls keep no state between them.
	 */
	public static final CsvExporter INSTANCE = new CsvExporter();

	/**
	 * Returns null for null data; otherwise builds the whole CSV in memory, sizing the buffer at
	 * 16 chars per set and column as a starting guess.
	 */
	public String toCsv(ChartData data) {
		if (data != null) {
			StringBuilder s = new StringBuilder(data.getSetCount() * data.getColumnCount() * 16);
			boolean hasCode = false;
			boolean hasLabel = false;
			// This first pass only decides whether the Code and Name columns exist, before any row
			// is written.
			for (int i = 0; i < data.getColumnCount(); i++) {
				DataColumn column = data.getColumn(i);
				if (column.getCode() != null) {
					hasCode = true;
				}
				if (column.getLabel() != null) {
					hasLabel = true;
				}
			}
			boolean hasLabelRow = false;
			// If any set has a label, the header's leading cells are written as empty quoted
			// strings instead of the Code and Name titles.
			for (int i = 0; i < data.getSetCount(); i++) {
				if (data.getSet(i).getLabel() != null) {
					hasLabelRow = true;
				}
			}
			String code = "\"Code\"";
			String label = "\"Name\"";
			if (hasCode) {
				s.append(hasLabelRow ? "\"\"" : code);
				s.append(",");
			}
			if (hasLabel) {
				s.append(hasLabelRow ? "\"\"" : label);
				s.append(",");
			}
			for (int i = 0; i < data.getSetCount(); i++) {
				Series series = data.getSet(i);
				s.append("\"");
				// A missing label becomes an empty quoted cell, and no comma follows the last set.
				s.append((series.getLabel() != null) ? escapeCell(series.getLabel()).replace("\"", "\"\"") : "");
				s.append("\"");
				if (i < data.getSetCount() - 1) {
					s.append(",");
				}
			}
			s.append("\n");
			for (int i = 0; i < data.getColumnCount(); i++) {
				DataColumn column = data.getColumn(i);
				if (hasCode) {
					s.append("\"");
					s.append((column.getCode() != null) ? escapeCell(column.getCode()).replace("\"", "\"\"") : "");
					s.append("\"");
					s.append(",");
				}
				if (hasLabel) {
					s.append("\"");
					s.append((column.getLabel() != null) ? escapeCell(column.getLabel()).replace("\"", "\"\"") : "");
					s.append("\"");
					s.append(",");
				}
				for (int j = 0; j < data.getSetCount(); j++) {
					// A value cell holding a comma, a quote or a line break is quoted like the text
					// cells, with embedded quotes doubled; other values stay unquoted.
					String text = escapeCell(column.getText(j));
					// escapeCell runs before the quote test, so an added tab stays inside the
					// quotes; a null text is appended by StringBuilder as the four letters null.
					if (text != null && (text.indexOf(',') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0)) {
						text = "\"" + text.replace("\"", "\"\"") + "\"";
					}
					s.append(text);
					if (j < data.getSetCount() - 1) {
						s.append(",");
					}
				}
				s.append("\n");
			}
			return s.toString();
		}
		return null;
	}

	// Prefixes cells starting with a formula character so spreadsheets don't evaluate them.
	public static String escapeCell(String value) {
		// For example -5 becomes a tab followed by -5, while null, an empty string and 5 are
		// returned unchanged.
		return (value == null || value.length() < 1 || (value.charAt(0) != '=' && value.charAt(0) != '+' && value.charAt(0) != '-' && value.charAt(0) != '@')) ? value : "\t" + value;
	}

}
