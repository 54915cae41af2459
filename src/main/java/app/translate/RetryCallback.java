/*
 * Wraps one translator's attempt inside a TranslatorChain. On success it updates the chain's
 * bookkeeping for that index and passes the text on. On failure it raises the failure count,
 * collects the exception and asks the chain to try the translator at index + 1. The chain's
 * attemptTimes and retryTimes lists, indexed by translator position, are only touched while
 * holding batch.lock.
 */
package app.translate;

import java.util.ArrayList;
import java.util.List;
import app.locale.AppLocale;
import app.logging.Logs;
import app.render.task.Callback;

public class RetryCallback extends Callback<String> {

    private final TranslatorChain batch;
    private final Translator service;

    private final int index;
    private final long startTime;

    private final Callback callback;
    private final List errors;

    private final String text;
    private final AppLocale sourceLocale;
    private final AppLocale targetLocale;
    private final int capacity;
    private final boolean retry;

    public RetryCallback(TranslatorChain chain, int index, long startTime, Callback callback, Translator service, String text, AppLocale sourceLocale, AppLocale targetLocale, List errors, int capacity, boolean retry) {
        super();
        this.batch = chain;
        this.index = index;
        this.startTime = startTime;
        this.callback = callback;
        this.service = service;
        this.text = text;
        this.sourceLocale = sourceLocale;
        this.targetLocale = targetLocale;
        this.errors = errors;
        this.capacity = capacity;
        this.retry = retry;
    }

    @Override
    public void onSuccess(final String data) {
        synchronized (batch.lock) {
            // Skips the bookkeeping when index is past the chain's current translator count.
            if (index < batch.translators.size()) {
                // A success resets this translator's failure count to zero, so its next failure
                // gets logged again.
                batch.attemptTimes.set(index, 0L);
                batch.retryTimes.set(index, startTime);
            }
        }

        callback.onSuccess(data);
    }

    @Override
    public void onError(final Exception e) {
        final long attempts;
        synchronized (batch.lock) {
            if (index < batch.translators.size()) {
                attempts = batch.attemptTimes.get(index);
                batch.attemptTimes.set(index, attempts + 1);
                batch.retryTimes.set(index, startTime);
            } else {
                // There is no slot to update here, and this value also keeps the first-failure log
                // below from firing.
                attempts = Long.MAX_VALUE;
            }
        }

        // Logs only the first failure since the last success; later failures are still collected
        // but not logged.
        if (attempts == 0) {
            Logs.debug("Translation API \"" + service.toString() + "\" has failed to translate \"" + text + "\" from " + sourceLocale + " to " + targetLocale + '.', e);
        }

        // Try next one.
        final List errors = this.errors == null ? new ArrayList(capacity) : this.errors;
        // The list is created on the first failure and then handed forward, so each later attempt
        // in the same request adds to it.
        errors.add(e);
        batch.translateFrom(callback, text, sourceLocale, targetLocale, retry, index + 1, errors);
    }
}
