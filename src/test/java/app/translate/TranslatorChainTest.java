package app.translate;

import static org.junit.Assert.assertEquals;

import app.locale.AppLocale;
import app.render.task.Callback;
import game.platform.Frames;
import game.platform.Started;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.translate.TranslationServer;

/** Text: a translation falls through the provider chain to the stand-in APIs on loopback. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorChainTest {

    private TranslationServer server;

    // The translation providers' APIs are a stand-in on loopback; the started app opens their addresses.
    @Before
    public void start() throws Exception {
        server = new TranslationServer().start();
        TranslatorService.apiBase = server.getBase();
        Started.start();
        AppLocale.setDefault(AppLocale.EN);
    }

    @After
    public void stop() {
        TranslatorService.apiBase = System.getProperty("app.translate.apiBase");
        server.stop();
    }

    private String translate(Translator translator, String text) throws InterruptedException {
        Object[] result = new Object[1];
        translator.translate(new Callback<String>() {
            @Override public void onSuccess(String value) { result[0] = value; }
            @Override public void onError(Exception error) { result[0] = "error: " + error.getMessage(); }
        }, text, AppLocale.EN, AppLocale.DE, false);
        Frames.until(() -> result[0] != null);
        return (String) result[0];
    }

    @Test
    public void aFailingProviderIsSkippedForTheNextOne() throws Exception {
        TranslatorChain chain = new TranslatorChain();
        chain.addTranslator(new GoogleTranslator(""));
        chain.addTranslator(new YandexTranslator("key"));

        assertEquals("[de] Hello", translate(chain, "Hello"));
        assertEquals(1L, (long) chain.attemptTimes.get(0));
        assertEquals(0L, (long) chain.attemptTimes.get(1));

        // Within its 30 s back-off the failed provider is not asked again.
        assertEquals("[de] Bye", translate(chain, "Bye"));
        assertEquals(1L, (long) chain.attemptTimes.get(0));
    }

    @Test
    public void googleAndMicrosoftRepliesAreReadAndPlaceholdersKept() throws Exception {
        assertEquals("[de] Good day", translate(new GoogleTranslator("key"), "Good day"));
        // quotes and backslashes come back as typed, not as the reply's JSON escapes
        assertEquals("[de] Say \"hi\" at C:\\new", translate(new GoogleTranslator("key"), "Say \"hi\" at C:\\new"));
        // The key buys a token, the token the translation; {0} travels padded and comes back as it was.
        assertEquals("[de] Hello {0}", translate(new MicrosoftTranslator("key"), "Hello {0}"));
        assertEquals("[de] Say \"hi\" at C:\\new", translate(new MicrosoftTranslator("key"), "Say \"hi\" at C:\\new"));
    }
}
