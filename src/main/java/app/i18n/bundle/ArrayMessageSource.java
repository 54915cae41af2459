/*
 * Serves message texts from several per-locale sources. lookupText picks the source mapped to the
 * exact locale in localeIndex, or failing that one whose key shares the requested language.
 * getSize and localeAt read the separate sources array instead. Both structures come in through
 * the constructor, and nothing here keeps them in step.
 */
package app.i18n.bundle;

import app.cache.StringMap;
import app.locale.AppLocale;

public final class ArrayMessageSource extends MessageBundle2 {
    public final MessageSource[] sources;
    public final StringMap localeIndex;

    public ArrayMessageSource(MessageSource[] messageSources, StringMap stringMap) {
        this.sources = messageSources;
        this.localeIndex = stringMap;
    }

    @Override
    public String lookupText(AppLocale locale, String key) {
        if (locale != null) {
            MessageSource messageSource = (MessageSource) this.localeIndex.get(locale);
            if (messageSource == null) {
                // Fall back to a source of the same language: first without a country, then with one
                for (int i = 0; i < this.localeIndex.size(); i++) {
                    AppLocale appLocale = (AppLocale) this.localeIndex.keyAt(i);
                    if (appLocale.getLanguage() == locale.getLanguage() && appLocale.getCountry() == null) {
                        return ((MessageSource) this.localeIndex.get(appLocale)).getString(key);
                    }
                }
                for (int i2 = 0; i2 < this.localeIndex.size(); i2++) {
                    AppLocale appLocale2 = (AppLocale) this.localeIndex.keyAt(i2);
                    if (appLocale2.getLanguage() == locale.getLanguage() && appLocale2.getCountry() != null) {
                        return ((MessageSource) this.localeIndex.get(appLocale2)).getString(key);
                    }
                }
                return null;
            }
            return messageSource.getString(key);
        }
        return null;
    }

    @Override
    public int getSize() {
        return this.sources.length;
    }

    @Override
    public AppLocale localeAt(int i) {
        return this.sources[i].getLocale();
    }
}
