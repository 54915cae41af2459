/*
 * Writes an AppLocale as its language followed by its country, each through its own adapter, at
 * format version 1.
 */
package app.locale;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.text.digits.Country;
import app.text.digits.Language;

public final class LocaleAdapter extends AbstractSerializer<AppLocale> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter w, AppLocale object) {
        // The order here must match readObject: language first, then country.
        Language.LANGUAGE_ADAPTER.writeValue(w, object.getLanguage());
        Country.COUNTRY_ADAPTER.writeValue(w, object.getCountry());
    }

    @Override
    public AppLocale readObject(ControlAwareReader source, int version) {
        // AppLocale.of returns the shared constant from ALL_LOCALES when the pair matches one,
        // else a new instance; for example (PT, BR) gives PT_BR.
        return AppLocale.of(
                Language.LANGUAGE_ADAPTER.readValue(source),
                Country.COUNTRY_ADAPTER.readValue(source));
    }
}
