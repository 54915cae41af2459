package app.ui.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.menu2.LinkLabel;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credits: the revisions page lists each of the started app's report revisions by its date, with its changes. */
@RunWith(RobolectricTestRunner.class)
public class RevisionsPageTest {

    @Test
    public void eachRevisionIsListedWithItsDateAndChanges() throws Exception {
        Frames.menu();

        RevisionsPage.RevisionsPageImpl page = (RevisionsPage.RevisionsPageImpl) new RevisionsPageType().createFactory().create(null);

        assertEquals(1, page.content.getChildCount());
        String text = ((LinkLabel) page.content.getChildAt(0)).getSource().getText();
        int release = text.indexOf("Revision 2017-08-09");
        int alpha = text.indexOf("Revision 2016-09-01");
        assertTrue(text, release >= 0 && release < text.indexOf("Official Release of Demise of Nations."));
        assertTrue(text, text.indexOf("Official Release of Demise of Nations.") < alpha && alpha < text.indexOf("Revised ALPHA-release"));
    }
}
