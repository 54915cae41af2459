/*
 * Marker interface with no methods, implemented by CsvExporter.
 */
package app.chart.csv;

public interface Exporter {
}
