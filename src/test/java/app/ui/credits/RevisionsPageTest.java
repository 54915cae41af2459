package app.ui.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.nav.Stubs;
import app.software.catalog.SoftwareReport;
import app.software.catalog.Tags;
import app.ui.menu2.LinkLabel;
import app.ui.view.ViewModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5 (credits): the revisions page lists each of the report's revisions by its date, with its changes. */
@RunWith(RobolectricTestRunner.class)
public class RevisionsPageTest {

    @After
    public void removeReport() {
        SoftwareReport.SoftwareReportHolder.setInstance(null);
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void eachRevisionIsListedWithItsDateAndChanges() {
        ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
        SoftwareReport report = new SoftwareReport(null);
        report.addTagSet(new Tags(DateFormatter.of(2020, 1, 31), new String[] {"Faster maps"}));
        report.addTagSet(new Tags(DateFormatter.of(2021, 6, 2), new String[] {"New nations", "Fixed trade"}));
        SoftwareReport.SoftwareReportHolder.setInstance(report);

        RevisionsPage.RevisionsPageImpl page = (RevisionsPage.RevisionsPageImpl) new RevisionsPageType().createFactory().create(null);

        assertEquals(1, page.content.getChildCount());
        String text = ((LinkLabel) page.content.getChildAt(0)).getSource().getText();
        int first = text.indexOf("Revision 2020-01-31");
        int second = text.indexOf("Revision 2021-06-02");
        assertTrue(text, first >= 0 && first < text.indexOf("Faster maps"));
        assertTrue(text, text.indexOf("Faster maps") < second && second < text.indexOf("New nations"));
        assertTrue(text, text.indexOf("New nations") < text.indexOf("Fixed trade"));
    }
}
