/*
 * Holds an ordered list of translation services and tries them one at a time, skipping any whose
 * back-off delay has not yet passed. Three parallel lists, kept the same length by addTranslator
 * and guarded by lock, hold each service, its count that indexes retryDelays, and the time
 * compared against that delay. translateFrom reads one entry under the lock and then calls the
 * service outside it. The call goes with a RetryCallback carrying the index, the start time and
 * the collected errors. When the index runs past the end, the caller receives an error.
 */
package app.translate;

import app.glyph.error.IoError;
import app.glyph.error.ThrowableUtils;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.render.task.Callback;
import java.util.ArrayList;
import java.util.List;

public final class TranslatorChain extends Translator.TranslatorBase {
    /**
     * Back-off delays in milliseconds, from 0 through 30 s, 1 min and so on up to 504 h. A count
     * selects the entry, and counts past the end use the last one. The largest, 504*60*60*1000 =
     * 1,814,400,000, still fits in int arithmetic.
     */
    public static final long[] retryDelays = new long[] {0, 30 * 1000, 60 * 1000, 2 * 60 * 1000, 5 * 60 * 1000, 10 * 60 * 1000, 20 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000,
            2 * 60 * 60 * 1000, 4 * 60 * 60 * 1000, 8 * 60 * 60 * 1000, 16 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 36 * 60 * 60 * 1000, 48 * 60 * 60 * 1000, 72 * 60 * 60 * 1000,
            120 * 60 * 60 * 1000, 168 * 60 * 60 * 1000, 240 * 60 * 60 * 1000, 336 * 60 * 60 * 1000, 504 * 60 * 60 * 1000 };
    public static final AbstractSerializer<TranslatorChain> serializer = new TranslationListSerializer();
    public final List<TranslatorService> translators;
    /**
     * attemptTimes holds the value that selects a delay and retryTimes the time checked against
     * now minus that delay. Both sit at the same index as their service in translators.
     */
    public final List<Long> attemptTimes;
    public final List<Long> retryTimes;
    public final Object lock = new Object();

    public TranslatorChain() {
        this(8);
    }

    public TranslatorChain(final int capacity) {
        translators = new ArrayList<TranslatorService>(capacity);
        attemptTimes = new ArrayList<Long>(capacity);
        retryTimes = new ArrayList<Long>(capacity);
    }

    /**
     * @return true if list contains at least one translator.
     */
    public boolean hasTranslators() {
        return translators.size() > 0;
    }

    /**
     * Matches by ServiceType identity, which is also what its final equals means. A null type is
     * never contained.
     */
    public boolean containsTranslator(final TranslatorService.ServiceType type) {
        if (type != null) {
            synchronized (lock) {
                for (int u = 0; u < translators.size(); u++) {
                    if (type == translators.get(u).getType()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public TranslatorService getTranslator(final int index) {
        synchronized (lock) {
            return translators.get(index);
        }
    }

    public int size() {
        synchronized (lock) {
            return translators.size();
        }
    }

    public void addTranslator(final TranslatorService service) {
        synchronized (lock) {
            translators.add(service);
            // A new entry starts at count 0, whose delay is 0, and at Long.MIN_VALUE. That makes
            // the check in translateFrom pass, so the service is used at once.
            attemptTimes.add(0l);
            retryTimes.add(Long.MIN_VALUE);
        }
    }

    /**
     * Translates the provided text asynchronously (having a callback).
     *
     * @param callback Listens for success or error.
     * @param text     String to be translated.
     * @param forceTo  variable with language to target, source language is ignored.
     */
    @Override
    public void translate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo) {
        // Starts at the first service with no errors collected yet.
        translateFrom(callback, text, from, to, forceTo, 0, null);
    }

    public final void translateFrom(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo, final int index, final List<Exception> errors) {
        int catalogCount;
        final Translator translate;
        long attemptTimes;
        long retryTimes;
        // Only the lookup is locked; the service call happens after the lock is released. Past the
        // end, both values stay Long.MAX_VALUE and translate is null.
        synchronized (lock) {
            catalogCount = translators.size();
            translate = index < catalogCount ? translators.get(index) : null;
            attemptTimes = Long.MAX_VALUE;
            retryTimes = Long.MAX_VALUE;
            if (translate != null) {
                attemptTimes = this.attemptTimes.get(index);
                retryTimes = this.retryTimes.get(index);
            }
        }
        // With errors still null, e.g. an empty chain or every service skipped for back-off from
        // the first call, the message gives the service count. Otherwise the collected errors are
        // combined into one.
        if (null == translate) {
            if (null == errors) {
                callback.onError(new IoError("All translation APIs (" + catalogCount + ") have failed to produce results (no error)."));
            } else {
                callback.onError(ThrowableUtils.combine(errors));
            }
        } else {
            final long now = AppContext.getEnvironment().currentTimeMillis();
            // use the translator only once the back-off delay for its count has elapsed, else try the next one
            if (retryTimes <= now - (attemptTimes >= retryDelays.length ? retryDelays[retryDelays.length - 1] : retryDelays[(int) attemptTimes])) {
                translate.translate(new RetryCallback(this, index, now, callback, translate, text, from, to, errors, catalogCount, forceTo), text, from, to, forceTo);
            } else {
                translateFrom(callback, text, from, to, forceTo, index + 1, errors);
            }
        }
    }

}
