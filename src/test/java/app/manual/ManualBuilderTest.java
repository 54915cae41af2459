package app.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.locale.AppLocale;
import app.map.download.ViewSettings;
import app.logging.Logger;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.distribution.AppConfig;
import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ManualBuilderTest {

  // The app context the running program installs first: no signed-in user, settings in English.
  @Before
  public void installHost() {
    final AppConfig english = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(),
        new Class<?>[] {AppConfig.class, ViewSettings.class}, (proxy, method, args) -> {
          if (method.getName().equals("getLocale")) {
            return AppLocale.EN;
          }
          throw new UnsupportedOperationException(method.getName());
        });
    final Logger quiet = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
        new Class<?>[] {Logger.class}, (proxy, method, args) -> null);
    AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
        new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getChatContext": return null;
            // Key icons need the UI's text sizes; their lookup only logs at debug level.
            case "getCursor": return quiet;
            case "getSettings": return english;
            case "getAppConfig": return english;
            case "currentTimeMillis": return System.currentTimeMillis();
            case "monotonicNanos": return System.nanoTime();
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
  }

  @After
  public void removeHost() {
    AppContext.setGame(null);
    SoftwareReport.SoftwareReportHolder.setInstance(null);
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
  public void documentAddsMechanicsOnlyWhenGiven() {
    SoftwareReport report = new SoftwareReport(null);
    SoftwareReport.SoftwareReportHolder.setInstance(report);
    String without = ManualBuilder.createDocument(AppLocale.getDefault(), report, new String[0]).serialize();
    String with = ManualBuilder.createDocument(AppLocale.getDefault(), report,
        "MechanicOne[i18n]: A mechanic explained.").serialize();

    assertFalse(without.contains("Game Mechanics"));
    assertTrue(with.contains("Game Mechanics"));
    assertTrue(with.contains("A mechanic explained."));
    assertTrue(with.indexOf("A mechanic explained.") < with.indexOf("Purchases"));
  }
}
