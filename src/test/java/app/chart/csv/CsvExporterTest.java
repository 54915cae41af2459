package app.chart.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.chart.data.ChartData;
import app.chart.data.DataColumn;
import org.junit.Test;

public class CsvExporterTest {

    @Test
    public void exportsTheSetLabelsThenOneRowPerColumn() {
        ChartData data = new ChartData(1, 2);
        data.getSet(0).setLabel("Count");
        DataColumn us = data.addColumn();
        us.setText("US");
        us.setLabel("United \"States\"");
        us.setValue(0, 5);
        DataColumn other = data.addColumn();
        other.setText("=X");
        other.setValue(0, -2);

        String csv = CsvExporter.INSTANCE.toCsv(data);

        assertEquals("\"\",\"\",\"Count\"\n"
                + "\"US\",\"United \"\"States\"\"\",5\n"
                + "\"\t=X\",\"\",\t-2\n", csv);
    }

    @Test
    public void quotesAValueHoldingAComma() {
        ChartData data = new ChartData(2, 1);
        DataColumn column = data.addColumn();
        column.setText("US");
        column.setValueAt(0, "1,234");
        column.setValue(1, 5);

        assertEquals("\"Code\",\"\",\"\"\n\"US\",\"1,234\",5\n", CsvExporter.INSTANCE.toCsv(data));
    }

    @Test
    public void titlesTheCodeColumnWhenSetsHaveNoLabels() {
        ChartData data = new ChartData(1, 1);
        data.addColumn().setText("FR");

        // A value that was never set exports as an empty cell.
        assertEquals("\"Code\",\"\"\n\"FR\",\n", CsvExporter.INSTANCE.toCsv(data));
        assertNull(CsvExporter.INSTANCE.toCsv(null));
    }
}
