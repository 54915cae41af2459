package app.i18n.bundle;

import static org.junit.Assert.assertEquals;

import app.cache.PropertyStore;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessageBundleTest {

    @Before
    public void installBundles() {
        MessageBundle2.Settings2.setBundle(MessageBundle2.of(
                new MessageBundle(AppLocale.DE, PropertyStore.parse("Hello=Hallo\nDraft=[i18na]Entwurf\n")),
                new MessageBundle(AppLocale.ES, PropertyStore.parse("Hello = Hola\nTurns={0} turnos\n")),
                new MessageBundle(AppLocale.PT_BR, PropertyStore.parse("Hello=Ol\u00E1\n"))));
    }

    @After
    public void restoreDefault() {
        MessageBundle2.Settings2.setBundle(MessageBundle2.DEFAULT);
        MessageBundle2.Settings2.setDebug(false);
    }

    @Test
    public void keysTranslateThroughTheLocaleOrItsLanguage() {
        assertEquals("Hallo", PhoneNumberFacade.formatFor(AppLocale.DE, "Hello[i18n]: Hello"));
        // No ES_XL bundle: the ES bundle of the same language answers.
        assertEquals("Hola", PhoneNumberFacade.formatFor(AppLocale.ES_XL, "Hello[i18n]: Hello"));
        // Only a bundle with a country exists for Portuguese.
        assertEquals("Ol\u00E1", PhoneNumberFacade.formatFor(AppLocale.PT, "Hello[i18n]: Hello"));
        assertEquals("3 turnos", PhoneNumberFacade.formatFor(AppLocale.ES, "Turns[i18n]: {0} turns", 3));
    }

    @Test
    public void missingTextFallsBackToTheInlineDefault() {
        assertEquals("Hello", PhoneNumberFacade.formatFor(AppLocale.FR, "Hello[i18n]: Hello"));
        assertEquals("Bye", PhoneNumberFacade.formatFor(AppLocale.DE, "Bye[i18n]: Bye"));
        assertEquals("Hello", PhoneNumberFacade.formatFor(null, "Hello[i18n]: Hello"));
        assertEquals("plain", PhoneNumberFacade.formatFor(AppLocale.DE, "plain"));
        assertEquals("", PhoneNumberFacade.formatFor(AppLocale.DE, null));
    }

    @Test
    public void draftsShowOnlyInDebugAndCodeLocaleShowsKeys() {
        assertEquals("Draft", PhoneNumberFacade.formatFor(AppLocale.DE, "Draft[i18n]: Draft"));
        MessageBundle2.Settings2.setDebug(true);
        assertEquals("Entwurf", PhoneNumberFacade.formatFor(AppLocale.DE, "Draft[i18n]: Draft"));
        assertEquals("[Hello]", PhoneNumberFacade.formatFor(AppLocale.CO_DE, "Hello[i18n]: Hello"));
    }
}
