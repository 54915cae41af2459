package app.translate;

import static org.junit.Assert.assertEquals;

import app.locale.AppLocale;
import app.logging.Logger;
import app.nav.AppContext;
import app.nav.Stubs;
import app.net.http2.HttpResource;
import app.render.task.Callback;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.translate.TranslationServer;

/** Job 6 (text): a translation falls through the provider chain to the stand-in APIs on loopback. */
public class TranslatorChainTest {

    private TranslationServer server;

    // The host opens web resources as the Android host does (reads run inline) and logs nowhere.
    @Before
    public void start() throws Exception {
        server = new TranslationServer().start();
        TranslatorService.apiBase = server.getBase();
        AppLocale.setDefault(AppLocale.EN);
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "isDebug": case "isDebugMode": case "isSecure": return false;
                        case "getCursor": return Stubs.stub(Logger.class);
                        case "lookup": return new HttpResource((String) args[0], true);
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @After
    public void stop() {
        AppContext.setGame(null);
        TranslatorService.apiBase = System.getProperty("app.translate.apiBase");
        server.stop();
    }

    private String translate(Translator translator, String text) {
        String[] result = new String[1];
        translator.translate(new Callback<String>() {
            @Override public void onSuccess(String value) { result[0] = value; }
            @Override public void onError(Exception error) { result[0] = "error: " + error.getMessage(); }
        }, text, AppLocale.EN, AppLocale.DE, false);
        return result[0];
    }

    @Test
    public void aFailingProviderIsSkippedForTheNextOne() {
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
    public void googleAndMicrosoftRepliesAreReadAndPlaceholdersKept() {
        assertEquals("[de] Good day", translate(new GoogleTranslator("key"), "Good day"));
        // The key buys a token, the token the translation; {0} travels padded and comes back as it was.
        assertEquals("[de] Hello {0}", translate(new MicrosoftTranslator("key"), "Hello {0}"));
    }
}
