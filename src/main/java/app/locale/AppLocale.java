package app.locale;

import app.loader2.AbstractSerializer;
import app.text.digits.Country;
import app.text.digits.Language;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.nav.AppContext;

/**
 * This class is here to share common opinion about locale ...
 */
public final class AppLocale implements Comparable<AppLocale> {
    
    public static final AbstractSerializer<AppLocale> ADAPTER = new LocaleAdapter();
    /**
     * No language and no country; toLocaleString, toTag and getLanguageCode all give "" for it.
     */
    public static final AppLocale ROOT = new AppLocale(null, null);
    public static final AppLocale EN = new AppLocale(Language.EN);
    public static final AppLocale AR = new AppLocale(Language.AR);
    public static final AppLocale BG = new AppLocale(Language.BG);
    public static final AppLocale CS = new AppLocale(Language.CS);
    public static final AppLocale DA = new AppLocale(Language.DA);
    public static final AppLocale DE = new AppLocale(Language.DE);
    public static final AppLocale EL = new AppLocale(Language.EL);
    public static final AppLocale EN_AU = new AppLocale(Language.EN, Country.AU);
    public static final AppLocale EN_GB = new AppLocale(Language.EN, Country.GB);
    public static final AppLocale ES = new AppLocale(Language.ES);
    public static final AppLocale ES_XL = new AppLocale(Language.ES, Country.XL);
    public static final AppLocale ET = new AppLocale(Language.ET);
    public static final AppLocale FA = new AppLocale(Language.FA);
    public static final AppLocale FI = new AppLocale(Language.FI);
    public static final AppLocale FR = new AppLocale(Language.FR);
    public static final AppLocale HE = new AppLocale(Language.HE);
    public static final AppLocale HI = new AppLocale(Language.HI);
    public static final AppLocale HR = new AppLocale(Language.HR);
    public static final AppLocale HU = new AppLocale(Language.HU);
    public static final AppLocale ID = new AppLocale(Language.ID);
    public static final AppLocale IT = new AppLocale(Language.IT);
    public static final AppLocale JA = new AppLocale(Language.JA);
    public static final AppLocale KA = new AppLocale(Language.KA);
    public static final AppLocale KO = new AppLocale(Language.KO);
    public static final AppLocale LT = new AppLocale(Language.LT);
    public static final AppLocale LV = new AppLocale(Language.LV);
    public static final AppLocale MS = new AppLocale(Language.MS);
    public static final AppLocale NB = new AppLocale(Language.NB);
    public static final AppLocale NL = new AppLocale(Language.NL);
    public static final AppLocale PL = new AppLocale(Language.PL);
    public static final AppLocale PT = new AppLocale(Language.PT);
    public static final AppLocale PT_BR = new AppLocale(Language.PT, Country.BR);
    public static final AppLocale RO = new AppLocale(Language.RO);
    public static final AppLocale RU = new AppLocale(Language.RU);
    public static final AppLocale SK = new AppLocale(Language.SK);
    public static final AppLocale SL = new AppLocale(Language.SL);
    public static final AppLocale SR = new AppLocale(Language.SR);
    public static final AppLocale SV = new AppLocale(Language.SV);
    public static final AppLocale SQ = new AppLocale(Language.SQ);
    public static final AppLocale TH = new AppLocale(Language.TH);
    public static final AppLocale TL = new AppLocale(Language.TL);
    public static final AppLocale TR = new AppLocale(Language.TR);
    public static final AppLocale UK = new AppLocale(Language.UK);
    public static final AppLocale VI = new AppLocale(Language.VI);
    public static final AppLocale ZH = new AppLocale(Language.ZH);
    public static final AppLocale ZH_HK = new AppLocale(Language.ZH, Country.HK);
    public static final AppLocale ZH_TW = new AppLocale(Language.ZH, Country.TW);

    /**
     * Kept out of LOCALES but placed in ALL_LOCALES, so of and parse can still return this
     * instance.
     */
    public static final AppLocale CO_DE = new AppLocale(Language.CO, Country.DE);
    
    /**
     * of and parse scan in array order and take the first match, so reordering entries can change
     * which instance they return.
     */
    public static final AppLocale[] LOCALES = new AppLocale[] {
            EN,
            AR,
            BG,
            CS,
            DA,
            DE,
            EL,
            EN_AU,
            EN_GB,
            ES,
            ES_XL,
            ET,
            FA,
            FI,
            FR,
            HE,
            HI,
            HR,
            HU,
            ID,
            IT,
            JA,
            KA,
            KO,
            LT,
            LV,
            MS,
            NB,
            NL,
            PL,
            PT,
            PT_BR,
            RO,
            RU,
            SK,
            SL,
            SR,
            SV,
            SQ,
            TH,
            TL,
            TR,
            UK,
            VI,
            ZH,
            ZH_HK,
            ZH_TW,
            };
    
    /**
     * One slot for ROOT at index 0 and one for CO_DE at the end; with 47 entries in LOCALES this
     * array holds 49.
     */
    public static final AppLocale[] ALL_LOCALES = new AppLocale[LOCALES.length+2]; // ROOT + LOCALES + CO_DE
    
    static {
        // The constants above use the constructor, not of, because of reads this array and it is
        // filled only in this block.
        ALL_LOCALES[0] = ROOT;
        for(int i=0 ; i<LOCALES.length ; i++) {
            ALL_LOCALES[1+i] = LOCALES[i];
        }
        ALL_LOCALES[1+LOCALES.length] = CO_DE;
    }

    /**
     * Builds a AppLocale from the provided Language.
     *
     * @param language The Language.
     */
    public AppLocale(Language language) {
        this(language, null);
    }

    public static AppLocale of(Language language) {
        return AppLocale.of(language, null);
    }

    /**
     * Gets the default AppLocale, resolving it on first use.
     *
     * @return
     *     The default Locale.
     */
    public static AppLocale getDefault() {
        // Resolved lazily on first call, so AppContext must already have a session and application
        // by then.
        if (AppLocale.defaultLocale == null) {
            synchronized(AppLocale.DEFAULT_LOCK) {
                // Re-check now that the lock is held
                if (AppLocale.defaultLocale == null){
                    AppLocale.defaultLocale = AppLocale.findSystemDefault();
                }
            }
        }

        return AppLocale.defaultLocale;
    }

    /** Same as getDefault: the locale the app currently shows. */
    public static AppLocale getCurrent() {
        return getDefault();
    }

    /**
     * Sets the default AppLocale. A null locale resets it to the system default.
     *
     * @param locale
     *      The locale to assign as default.
     */
    public static void setDefault(AppLocale locale) {
        // Null does not clear the value; the system default is resolved again at once.
        AppLocale.defaultLocale = locale != null ? locale : AppLocale.findSystemDefault();
    }

    /**
     * Resolves the default locale. CO_DE falls back to English; an unset or
     * English language and an unset or US country are taken from the settings
     * locale, else from the current user's locale, when those are set.
     *
     * @return The resolved AppLocale.
     */
    public static AppLocale resolveDefault() {
        // EN and US count as placeholders here. Settings are tried before the user, and the user
        // is consulted only while the value is still null, EN or US. Example: default EN with no
        // country, settings FR, user DE gives FR, because FR is no longer a placeholder.
        AppLocale locale = AppLocale.getDefault();
        // Swapped for EN before the checks below, so its language can then be overridden like EN.
        if(locale.equals(AppLocale.CO_DE)) {
            locale = AppLocale.EN;
        }
        Language l = locale.getLanguage();
        if((l==null||l==Language.EN) && AppContext.getApplication().getSettings().getLocale()!=null && AppContext.getApplication().getSettings().getLocale().getLanguage()!=null) {
            l = AppContext.getApplication().getSettings().getLocale().getLanguage();
        }
        if((l==null||l==Language.EN) && AppContext.getSession().getUser()!=null && AppContext.getSession().getUser().getPreferredLocale()!=null && AppContext.getSession().getUser().getPreferredLocale().getLanguage()!=null) {
            l = AppContext.getSession().getUser().getPreferredLocale().getLanguage();
        }
        Country c = locale.getCountry();
        if((c==null||c==Country.US) && AppContext.getApplication().getSettings().getLocale()!=null && AppContext.getApplication().getSettings().getLocale().getCountry()!=null) {
            c = AppContext.getApplication().getSettings().getLocale().getCountry();
        }
        if((c==null||c==Country.US) && AppContext.getSession().getUser()!=null && AppContext.getSession().getUser().getPreferredLocale()!=null && AppContext.getSession().getUser().getPreferredLocale().getCountry()!=null) {
            c = AppContext.getSession().getUser().getPreferredLocale().getCountry();
        }
        // Language and country may come from different sources; of returns a predefined instance
        // when the pair matches one.
        return AppLocale.of(l, c);
    }

    public static AppLocale findSystemDefault() {
        // User preference first, then application settings, then ROOT; never returns null.
        AppLocale local = AppContext.getSession().getUser()!=null ? AppContext.getSession().getUser().getPreferredLocale() : null;
        if(local == null) {
            local = AppContext.getApplication().getSettings().getLocale();
        }
        return local != null ? local  : ROOT;
    }

    /**
     * Overrides {@code Object.equals}
     *
     * @return
     *     {@code true} if language and country are the same.
     */
    @Override
    public boolean equals(Object o) {
        if ( ! (o instanceof AppLocale)) {
            return false;
        }
        AppLocale other = (AppLocale) o;
        // Language and Country are compared with ==, as everywhere else in this class.
        return this.language == other.language && this.country == other.country;
    }

    /**
     * Gets the Language specified for this locale.
     *
     * @return
     *     The Language or null.
     */
    public Language getLanguage() {
        return this.language;
    }

    /**
     * Override {@code Object.hashCode}.
     * @return hash code.
     */
    @Override
    public int hashCode() {
        // XOR of the parts keeps hashCode consistent with equals; a null part contributes 0.
        int hash = language!=null ? language.hashCode() : 0;
        hash ^= country!=null ? country.hashCode() : 0;
        return hash;
    }


    /**
     * Gets the locale represented as a {@code String}.
     *
     * @return
     *      The locale String.
     */
    public String toLocaleString() {
        // Codes are joined without a separator, unlike toTag and toUnderscoreTag; without a
        // language the result is "" even if a country is set.
        return this.language != null ? this.language.getCode() + (this.country != null ? this.country.getCode() : "") : "";
    }


    /**
     * This method will return the two letter language code.
     * @return 2 chars code for the language.
     */
    public String getLanguageCode() {
        return this.language != null ? this.language.getCode() : "";
    }

    /**
     * Gets the dash-separated tag of this locale.
     * @return the tag.
     */
    public String getDisplayName() {
        return this.toTag(true);
    }

    /**
     * Returns the display name of this AppLocale, translated
     * into this AppLocale itself.
     *
     * @return the display name of this AppLocale.
     */
    public String getDisplayNameSelf() {
        return this.getDisplayNameIn(this);
    }


    public String getDisplayNameDefault() {
        // A null target locale is passed on to the display-name lookup.
        return this.getDisplayNameIn((AppLocale) null);
    }
    
    /**
     * Returns the same as toLocaleString.
     */
    @Override
    public String toString() {
        return this.toLocaleString();
    }
    
    /**
     * Builds a AppLocale from the provided Language and Country.
     *
     * @param language The Language.
     * @param country The Country.
     */
    public AppLocale(Language language, Country country) {
        this.language = language;
        this.country = country;
    }

    /**
     * This static method will provide a homogeneous access
     * to AppLocale. The predefined instance is returned when
     * one matches, otherwise a new AppLocale is created.
     *
     * @param language The language property of the AppLocale.
     * @param country The country property of the AppLocale.
     *
     * @return  The AppLocale.
     */
    public static AppLocale of(Language language, Country country) {
    	// Returns the shared instance when language and country match one, otherwise a new object
    	// that is equal to no constant by identity.
    	for(int i=0 ; i<ALL_LOCALES.length ; i++) {
            AppLocale al = ALL_LOCALES[i];
            if (language == al.getLanguage() && country == al.getCountry()) {
                return al;
            }
		}
        return new AppLocale(language, country);
    }

    public static AppLocale selectFrom(final AppLocale[] locale) {
        return bestMatch(locale, AppLocale.getDefault());
    }

    /**
     * This method will give the most similar configuration
     * for a list of locale and the target one as :
     * <p>
     * - The exact equals Locale,
     * - A locale of the same language whose country covers the target country,
     * - The first locale of the same language.
     * <p>
     * If the target is null, null is returned.
     *
     * @param locale The list of locale, to choose from.
     * @param target The target locale.
     *
     * @return The most probably locale on the above criteria, or null.
     */
    public static AppLocale bestMatch(final AppLocale[] locale, final AppLocale target) {

        // Without a target no match can be found.

        if (target == null) {
            // Null target gives null, even for a non-empty list.
            return null;
        }

        // First traverse for perfect match.

        for(int i=0 ; i<locale.length ; i++) {
            // First pass: exact language and country match, earliest entry wins.
            if(target.equals(locale[i])) {
                return locale[i];
            }
        }

        // Then traverse for country match.

        for(int i=0 ; i<locale.length ; i++) {
            AppLocale a = locale[i];
            // Second pass needs a country on both sides; otherwise it falls through to the
            // language-only pass.
            if (a.getLanguage() == target.getLanguage()
                    && a.getCountry()!=null && target.getCountry()!=null) {
                // Only ZH and ES have country groupings; for any other language this pass matches
                // nothing.
                switch(a.getLanguage()) {
                    case ZH: {
                        if(a.getCountry() == Country.CN) { // China
                            switch(target.getCountry()) {
                                case CN:
                                case SG:
                                case MY:
                                    return a;
                                default:
                                    break;
                            }
                        }
                        if(a.getCountry() == Country.HK) { // China, Hong-Kong Place
                            switch(target.getCountry()) {
                                case HK:
                                case MO:
                                    return a;
                                default:
                                    break;
                            }
                        }
                        if(a.getCountry() == Country.TW) { // Taiwan
                            switch(target.getCountry()) {
                                case TW:
                                    return a;
                                default:
                                    break;
                            }
                        }
                    } break;
                    case ES: {
                        // An XL entry covers the Latin American Spanish-speaking countries listed
                        // below.
                        if(a.getCountry() == Country.XL) { // manual/imginary latin
                            switch(target.getCountry()) {
                                case MX: // Mexique
                                case GT: // Guatemala
                                case HN: // Honduras
                                case SV: // El Salvador
                                case NI: // Nicaragua
                                case CR: // Costa Rica
                                case PA: // Panama
                                case CO: // Colombia
                                case VE: // Venezuela
                                case EC: // Ecuador
                                case PE: // Pérou
                                case BO: // Bolivie
                                case CL: // Chili
                                case PY: // Paraguay
                                case UY: // Uruguay
                                case AR: // Argentine
                                case CU: // Cuba
                                case DO: // République Dominicaine
                                    return a;
                                default:
                                    break;
                            }
                        }
                    } break;
                    default:
                        break;
                }
            }
        }

        // Then we look for language match.

        for(int i=0 ; i<locale.length ; i++) {
            AppLocale a = locale[i];
            // Last pass: the first entry of the same language, so array order decides between
            // regional variants.
            if (a.getLanguage() == target.getLanguage()) {
                return a;
            }
        }

        // Not found. return null.
        
        return null;
    }

    public static AppLocale parse(String str) {
        if(str == null) {
            return null;
        }
        // Null gives null; strings of one character or empty give ROOT.
        if(str.length() < 2) {
            return ROOT;
        }
        for(int i=0 ; i<ALL_LOCALES.length ; i++) {
            AppLocale al = ALL_LOCALES[i];
            // The language code is matched case-sensitively on the first two characters; only the
            // country characters are upper-cased. This accepts "frCA" through indexes 2-3 and
            // "fr-CA" or "fr_CA" through indexes 3-4.
            if(al.getLanguage()!=null && (str.charAt(0)==al.getLanguage().getCode().charAt(0) && str.charAt(1)==al.getLanguage().getCode().charAt(1))) {
                // Exactly two characters match only entries that have no country.
                if(str.length()==2) {
                    if(al.getCountry()==null) {
                        return al;
                    }
                }
                else {
                    if(al.getCountry()!=null && str.length() >= 4) {
                        if(
                                (StringUtils.toUpperChar(str.charAt(2))==al.getCountry().getCode().charAt(0))
                            &&
                                (StringUtils.toUpperChar(str.charAt(3))==al.getCountry().getCode().charAt(1))
                        ) {
                            return al;
                        }
                        else if (
                                    str.length() >= 5
                            &&
                                    (StringUtils.toUpperChar(str.charAt(3))==al.getCountry().getCode().charAt(0))
                            &&
                                    (StringUtils.toUpperChar(str.charAt(4))==al.getCountry().getCode().charAt(1))
                        ) {
                            return al;
                        }
                    }
                }
            }
        }
        // Used when no predefined entry matched; here the substrings go to fromCode without
        // upper-casing, trying indexes 2-4 first and then 3-5.
        Language lang = Language.fromCode(str.substring(0, 2));
        Country coun = str.length() < 4 ? null : Country.fromCode(str.substring(2, 4));
        if(coun == null && str.length()>=5) {
            coun = Country.fromCode(str.substring(3, 5));
        }
        return AppLocale.of(lang, coun);
    }

    /**
     * Gets a tag of the Language and Country separated by '-'.
     *
     * @param header Passed on to the country code conversion
     * @return
     *     The tag (ie: fr-CA)
     */
    public String toTag(boolean header) {
        return this.language != null ? this.language.getCode() + (this.country != null ? "-" + this.country.getTagCode(header) : "") : "";
    }

    /**
     * Gets a tag of the Language and Country separated by '_'.
     *
     * @param header Passed on to the country code conversion
     * @return
     *     The tag (ie: fr_CA)
     */
    public String toUnderscoreTag(boolean header) {
    	return this.language != null ? this.language.getCode() + (this.country != null ? "_" + this.country.getTagCode(header) : "") : "";
    }

    /**
     * Gets the Country specified for this locale.
     *
     * @return
     *     The Country or null.
     */
    public Country getCountry() {
        return this.country;
    }

    @Override
    public int compareTo(AppLocale o) {
        // Comparing with null returns -1, so this sorts before null.
        if(o==null) return -1;
        if(this.language==o.language) {
            // Within one language, an entry with a country sorts before the same language without
            // one.
            if(o.country==null) {
                return this.country == null ? 0 : -1;
            }
            if(this.country==null) {
                return 1;
            }
            return this.country.compareTo(o.country);
        }
        // A null language sorts after every set language.
        if(o.language==null) {
            return -1;
        }
        if(this.language==null) {
            return 1;
        }
        return this.language.compareTo(o.language);
    }

    public String getDisplayNameIn(AppLocale locale) {
        if (language == null) {
            // With no language the country is ignored and a fixed label is shown.
            return PhoneNumberFacade.formatFor(locale, "undefined[i18n]: undefined");
        }
        String ln = language.getDisplayName(locale);
        return country != null ? ln + " (" + country.getDisplayName(locale) + ")" : ln;
    }

    public final Language language;

    public final Country country;

    public static volatile AppLocale defaultLocale = null;

    public static final Object DEFAULT_LOCK = new Object();
}
