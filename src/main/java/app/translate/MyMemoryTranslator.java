package app.translate;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.net.http.HttpClient;
import app.render.task.Callback;
import net.elrara.ExternalIpUtil;

/**
 * Translator for the MyMemory service; the first request fetches the caller's external IP and only
 * then sends the query.
 */
public final class MyMemoryTranslator extends TranslatorService {

    public static final ServiceType INFO = new MyMemoryServiceType("MyMemory", "MyMemory (Translate)");

    public static final AbstractSerializer<MyMemoryTranslator> SERIALIZER = new MyMemoryTranslatorSerializer();

    public String email, description, ip;

    public MyMemoryTranslator() {
        this(null);
    }

    /**
     * Creates a translation query for "email".
     *
     * @param email the user's contact email.
     */
    public MyMemoryTranslator(String email){
        this(email, null);
    }

    /**
     * Creates a translation query for "email" with the specified "description".
     *
     * @param email the user's contact email.
     * @param description description of the translation request.
     */
    public MyMemoryTranslator(String email, String description) {
        this.email = email;
        this.description = description;
        this.ip = null;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public ServiceType getType() {
        return INFO;
    }

    /**
     * Request the translation.
     *
     * @param callback a callback which is passed the result.
     * @param inputLanguage The source language I.e: en for English.
     * @param outputLanguage The target language I.e: it for Italian.
     */
    @Override public void doTranslate(final Callback<String> callback, final String inputText, final AppLocale inputLanguage, final AppLocale outputLanguage, final boolean detect) {
        // Until ip is set every call detours through the IP lookup, which is expected to fill ip
        // and call doTranslate again.
        if (ip == null) {
            // Grab IP address before we translate.
            ExternalIpUtil.queryFromIndex(new MyMemoryTranslateCallback(this, callback, inputText, inputLanguage, outputLanguage, detect), false, 0);
            return;
        }

        // A missing locale falls back to English; only the first two characters of the display
        // name are sent as the language code.
        final String myInputLanguage = (inputLanguage == null ? AppLocale.EN : inputLanguage).getDisplayName();
        final String myOutputLanguage = (outputLanguage == null ? AppLocale.EN : outputLanguage).getDisplayName();
        final String inputFinal = myInputLanguage.length() > 2 ? myInputLanguage.substring(0, 2) : myInputLanguage;
        final String outputFinal = myOutputLanguage.length() > 2 ? myOutputLanguage.substring(0, 2) : myOutputLanguage;

        // Identical two-letter codes skip the network call and return the input text unchanged.
        if (inputFinal.equals(outputFinal)) {
            callback.onSuccess(inputText);
            return;
        }

        // These are sent as request parameters for the get endpoint, not HTTP headers; de carries
        // the contact email.
        final HttpClient.Headers headers = HttpClient.Headers.create(4);
        headers.add("q", inputText);
        headers.add("langpair", inputFinal + '|' + outputFinal);
        if (email != null) {
            headers.add("de", email);
        }
        if (description != null) {
        }
        if (ip != null) {
            headers.add("ip", ip);
        }
        HttpClient.send(new MyMemoryCallback(this, callback, inputFinal, outputFinal), api("http://api.mymemory.translated.net/get"), headers);
    }
}
