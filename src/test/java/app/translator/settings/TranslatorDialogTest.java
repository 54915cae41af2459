package app.translator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.App;
import app.login.ProcessStartTask;
import app.translate.MicrosoftTranslator;
import app.translate.TranslatorChain;
import app.ui.control.RadioGroup;
import app.ui.menu.SystemMenu;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text: from Settings, Auto Translator... switches a provider on, takes its typed key, and Update keeps them in the settings; without its key Update is refused by a message, closed by its X. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorDialogTest {

    @Test
    public void aSwitchedOnProviderAndItsKeyAreKept() throws Exception {
        TranslatorSettings.ProviderPage providers = open();
        Steps.tap(providers.microsoftEnabled); // Microsoft on: its key field opens
        Steps.type(providers.microsoftKey, "m-key");
        Steps.tap(Frames.find(Steps.top(), RadioGroup.RadioItem.class)); // Update
        TranslatorChain kept = App.getInstance().getSettings().getTranslators();
        assertEquals("m-key", ((MicrosoftTranslator) kept.getTranslator(kept.size() - 1)).getApiKey());
    }

    @Test
    public void withoutItsKeyUpdateIsRefusedAndTheMessageClosesByItsX() throws Exception {
        TranslatorSettings.ProviderPage providers = open();
        TranslatorChain saved = App.getInstance().getSettings().getTranslators();
        Steps.tap(providers.microsoftEnabled);
        int shown = Steps.shown();
        Steps.tap(Frames.find(Steps.top(), RadioGroup.RadioItem.class)); // Update, no key typed
        Steps.until(() -> Steps.shown() > shown); // the message over the dialog
        Steps.tap(((RadioGroup) Steps.top()).stateMachine); // its close (X)
        Steps.until(() -> Steps.shown() == shown);
        assertSame(saved, App.getInstance().getSettings().getTranslators());
    }

    /** Settings' Translator (Auto) tapped: the dialog's providers, once shown. */
    private static TranslatorSettings.ProviderPage open() throws Exception {
        Steps.home();
        Steps.item(1); // the side list's Settings
        Steps.until(() -> Steps.menu() instanceof SystemMenu);
        Steps.tap(Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof ProcessStartTask)); // Translator (Auto)
        Steps.until(() -> Frames.find(Steps.top(), TranslatorSettings.class) != null);
        return (TranslatorSettings.ProviderPage) Frames.find(Steps.top(), TranslatorSettings.class).getOptions();
    }
}
