/*
 * Starts a Microsoft translation, which takes two requests. First this class posts an empty body
 * with the subscription key to the token endpoint. Then AzureTokenCallback uses the returned token
 * to post the text to the translate endpoint. Everything the second request needs travels in the
 * AzureTokenCallback fields, and the static getApiKey is the accessor
 * MicrosoftTranslatorSerializer uses.
 */
package app.translate;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.net.http.HttpClient;
import app.render.task.Callback;

public final class MicrosoftTranslator extends TranslatorService {
    public static final AbstractSerializer<MicrosoftTranslator> serializer10 = new MicrosoftTranslatorSerializer();
    public static final ServiceType serviceType = new BingWebServiceType("Microsoft", "Microsoft Translator");
    public String apiKey;

    public MicrosoftTranslator(final String apiKey) {
        this.apiKey = apiKey;
    }

    public static String getApiKey(final MicrosoftTranslator microsoftTranslator) {
        return microsoftTranslator.apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    @Override
    public void doTranslate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo) {
        AppLocale sl = from;
        // forceTo clears the source, so AzureTokenCallback omits the from parameter and always
        // sends the request.
        if (forceTo) {
            sl = null;
        }

        final String urlStr = api("https://api.cognitive.microsoft.com/sts/v1.0/issueToken");

        final AzureTokenCallback azureTokenCallback = new AzureTokenCallback(MicrosoftTranslator.this, sl, to, callback, text);
        final HttpClient.Headers headers = HttpClient.Headers.create(3);
        headers.add("Content-Type", "application/json");
        headers.add("Accept", "application/jwt");
        headers.add("Ocp-Apim-Subscription-Key", apiKey);
        HttpClient.send(
                azureTokenCallback
                , HttpClient.HttpMethod.POST,
                headers
                , urlStr
                , (String) null
               , ""
        );
    }

    @Override
    public ServiceType getType() {
        return serviceType;
    }

}
