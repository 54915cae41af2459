package app.text.digits;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import java.util.Locale;

/**
 * The languages the app knows, by their two-letter code. Constants the callers name without a
 * known code keep their own name as code.
 */
public enum Language {
    AR("ar"), BG("bg"), CO("co"), CS("cs"), DA("da"), DE("de"), EL("el"), EN("en"), ES("es"), ET("et"), FA("fa"),
    FI("fi"), FR("fr"), HE("he"), HI("hi"), HR("hr"), HU("hu"), ID("id"), IT("it"), JA("ja"), KA("ka"), KO("ko"),
    LT("lt"), LV("lv"), MS("ms"), NB("nb"), NL("nl"), PL("pl"), PT("pt"), RO("ro"), RU("ru"), SK("sk"), SL("sl"),
    SQ("sq"), SR("sr"), SV("sv"), TH("th"), TL("tl"), TR("tr"), UK("uk"), UR("ur"), VI("vi"), YI("yi"), ZH("zh"),
    CANTONESE("yue"),
    B, F, G, K, N, O, Q, S, V, h, n, w, _b, Cb, Db, Ga, Ja, Lb, Mb, Qb, Rb, Ta, Va, Vb, cb, cc, ea, fa, fc, ha, ja,
    kb, lc, na, pc, ua, wa, xc, ya, yb;

    public static final Language ENGLISH = EN;
    public static final Language FINNISH = FI;
    /** The language the message bundles are written in. */
    public static final Language BASE = EN;
    public static final Language DEFAULT = EN;
    /** Languages written without spaces between words. */
    public static final Language NO_SPACING = ZH;
    public static final Language NO_SPACING_VARIANT = JA;

    public static final AbstractSerializer<Language> SERIALIZER = new AbstractSerializer<Language>() {
        @Override
        public void writeObject(TaggedDataWriter writer, Language value) {
            writer.writeString(value.getCode());
        }

        @Override
        public Language readObject(ControlAwareReader reader, int version) {
            return fromCode(reader.readString());
        }

        @Override
        public int getVersion() {
            return 1;
        }
    };
    public static final AbstractSerializer<Language> ADAPTER = SERIALIZER;
    public static final AbstractSerializer<Language> LANGUAGE_ADAPTER = SERIALIZER;

    private final String code;

    Language() {
        this.code = name();
    }

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return code;
    }

    /** The English name. */
    public String getName() {
        return new Locale(code).getDisplayLanguage(Locale.ENGLISH);
    }

    public String getLabel() {
        return getDisplayName(AppLocale.getDefault());
    }

    /** The name in the language itself. */
    public String getNativeName() {
        Locale l = new Locale(code);
        return l.getDisplayLanguage(l);
    }

    public String getDisplayName(AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, code + "[i18n]: " + getName());
    }

    public static Language[] getAll() {
        return values();
    }

    /** Null when no language has the code. */
    public static Language fromCode(String code) {
        for (Language l : values()) {
            if (l.code.equals(code)) {
                return l;
            }
        }
        return null;
    }

    public static Language forCode(String code) {
        return fromCode(code);
    }
}
