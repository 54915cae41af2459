package app.translator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.glyph.error.RecoverableError;

import app.locale.AppLocale;
import app.nav.Stubs;
import app.translate.GoogleTranslator;
import app.translate.MicrosoftTranslator;
import app.translate.TranslatorChain;
import app.translate.YandexTranslator;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 7 (text): the translator dialog shows the saved providers and hands back the chosen ones. */
public class TranslatorDialogTest {

    @Before
    public void installViewModel() {
        AppLocale.setDefault(AppLocale.EN);
        ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
    }

    @After
    public void removeViewModel() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void updateHandsBackTheProvidersInChainOrderWithTheirKeys() {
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
    }

    @Test
    public void switchingAProviderOnUnlocksItsKeyAndAnEmptyKeyIsRefused() {
        TranslatorSettings.ProviderPage page = (TranslatorSettings.ProviderPage)
                ((TranslatorDialog.DialogPage) new TranslatorDialog().getWrapper()).settingsPage.getOptions();
        page.applySettings(null, null);

        // As a touch release does: the toggle flips, then its listener hears the release.
        page.microsoftEnabled.setChecked(true);
        page.microsoftEnabled.getListener().onPressChanged(false);
        assertEquals(ActivationState.ENABLED, page.microsoftKey.getState());
        try {
            page.collectSettings();
            fail("an enabled provider without a key");
        } catch (RecoverableError expected) {
        }

        page.microsoftKey.setText("m-key");
        assertEquals("m-key", ((MicrosoftTranslator) page.collectSettings().getTranslator(0)).getApiKey());
        page.microsoftEnabled.setChecked(false);
        page.microsoftEnabled.getListener().onPressChanged(false);
        assertEquals(ActivationState.DISABLED, page.microsoftKey.getState());
        assertEquals(0, page.collectSettings().size());
    }
}
