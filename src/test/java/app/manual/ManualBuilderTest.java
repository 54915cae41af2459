package app.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.locale.AppLocale;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualBuilderTest {

  // The running program: no signed-in user, settings in English.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  @Test
  public void controlsListHardwareKeysBeforeSystemKeys() {
    RichDocument document = RichDocument.create();
    ManualBuilder.addControls(document, AppLocale.getDefault(), "HardwareKeyOne");

    // heading, then a paragraph and a list for each of the three groups
    assertEquals(7, document.childCount());
    String text = document.serialize();
    int hardware = text.indexOf("HardwareKeyOne");
    int system = text.indexOf("Zoom in.");
    assertTrue(hardware >= 0);
    assertTrue(system > hardware);
    assertTrue(text.indexOf("Select all text.") > system);
  }

  @Test
  public void finishDocumentPlacesTheGuidelinesBetweenHeadingAndHelp() {
    RichDocument document = RichDocument.create();
    ManualBuilder.finishDocument(document, AppLocale.getDefault());

    assertEquals(6, document.childCount());
    String text = document.serialize();
    assertTrue(text.indexOf("Modding") < text.indexOf("We generally accept all maps"));
    assertTrue(text.indexOf("We generally accept all maps") < text.indexOf("For information on modding"));
  }

  @Test
  public void documentAddsMechanicsOnlyWhenGiven() throws Exception {
    Frames.until(() -> SoftwareReport.SoftwareReportHolder.getInstance() != null); // the program's own, set as its load starts
    SoftwareReport report = SoftwareReport.SoftwareReportHolder.getInstance();
    String without = ManualBuilder.createDocument(AppLocale.getDefault(), report, new String[0]).serialize();
    String with = ManualBuilder.createDocument(AppLocale.getDefault(), report,
        "MechanicOne[i18n]: A mechanic explained.").serialize();

    assertFalse(without.contains("Game Mechanics"));
    assertTrue(with.contains("Game Mechanics"));
    assertTrue(with.contains("A mechanic explained."));
    assertTrue(with.indexOf("A mechanic explained.") < with.indexOf("Purchases"));
  }
}
