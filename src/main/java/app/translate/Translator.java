package app.translate;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.render.task.Callback;

public interface Translator {
    /**
     * Serializes either a single service or a whole chain through one tag byte.
     */
    AbstractSerializer<Translator> serializer = new TranslatorOrChainSerializer();

    /**
     * Translates the provided text asynchronously (having a callback).
     *
     * @param callback Listens for success or error.
     * @param text     String to be translated.
     * @param from     source language.
     * @param to       target language.
     * @param forceTo  variable with language to target, source language is ignored.
     */
    void translate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo);

    abstract class TranslatorBase implements Translator {
    }
}
