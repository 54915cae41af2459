package app.translator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.glyph.error.RecoverableError;

import app.locale.AppLocale;
import app.translate.GoogleTranslator;
import app.translate.MicrosoftTranslator;
import app.translate.TranslatorChain;
import app.translate.YandexTranslator;
import app.ui.state.ActivationState;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 (text): the translator dialog, in the started app's own skin, shows the saved providers and hands back the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorDialogTest {

    @Test
    public void updateHandsBackTheProvidersInChainOrderAndASwitchedOnProviderNeedsItsKey() throws Exception {
        Frames.menu();
        TranslatorChain saved = new TranslatorChain();
        saved.addTranslator(new GoogleTranslator("g-key"));
        saved.addTranslator(new YandexTranslator("y-key"));
        Object[] result = new Object[2];

        // As TranslatorDialog.showSettings fills and wires it.
        TranslatorDialog dialog = new TranslatorDialog();
        dialog.getWrapper().applySettings(saved, AppLocale.DE);
        dialog.setListener((services, locale) -> {
            result[0] = services;
            result[1] = locale;
        });
        TranslatorDialog.DialogPage page = (TranslatorDialog.DialogPage) dialog.getWrapper();
        page.dialog.getCallback().onItemSelected(0);

        TranslatorChain chosen = (TranslatorChain) result[0];
        assertEquals(2, chosen.size());
        assertEquals("y-key", ((YandexTranslator) chosen.getTranslator(0)).getKey());
        assertEquals("g-key", ((GoogleTranslator) chosen.getTranslator(1)).getApiKey());
        assertSame(AppLocale.DE, result[1]);

        // switching a provider on unlocks its key field; an empty key is refused
        TranslatorSettings.ProviderPage providers = (TranslatorSettings.ProviderPage)
                ((TranslatorDialog.DialogPage) new TranslatorDialog().getWrapper()).settingsPage.getOptions();
        providers.applySettings(null, null);

        // As a touch release does: the toggle flips, then its listener hears the release.
        providers.microsoftEnabled.setChecked(true);
        providers.microsoftEnabled.getListener().onPressChanged(false);
        assertEquals(ActivationState.ENABLED, providers.microsoftKey.getState());
        try {
            providers.collectSettings();
            fail("an enabled provider without a key");
        } catch (RecoverableError expected) {
        }

        providers.microsoftKey.setText("m-key");
        assertEquals("m-key", ((MicrosoftTranslator) providers.collectSettings().getTranslator(0)).getApiKey());
        providers.microsoftEnabled.setChecked(false);
        providers.microsoftEnabled.getListener().onPressChanged(false);
        assertEquals(ActivationState.DISABLED, providers.microsoftKey.getState());
        assertEquals(0, providers.collectSettings().size());
    }
}
