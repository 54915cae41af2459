package app.text.digits;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import java.util.Locale;

/**
 * The countries the app knows, by their two-letter code; XL stands for Latin America. Constants
 * the callers name without a known code keep their own name as code.
 */
public enum Country {
    AR, AU, BO, BR, CH, CL, CN, CO, CR, CU, DE, DO, EC, GB, GT, HK, HN, MO, MX, MY, NI, PA, PE, PY, SG, SV, TW, US,
    UY, VE, XL, ID, IR, RU,
    D, F, K, R, U, W, X, Y, Z, b, f, k, m, x, _a, Ad, Bc, Ca, Db, Dc, Ec, Ed, Fb, Gb, Gc, Hb, Hc, Hd, Ic, Kc, Ld,
    Ma, Nc, Nd, Oa, Ob, Oc, Rc, Sa, Sb, Tc, Ua, Xa, Ya, ac, bb, bc, bd, db, dd, ea, eb, fa, gb, ha, ic, ja, jb, jc,
    jd, ka, kb, la, ma, na, od, qa, qc, qd, rc, sb, ta, tb, td, uc, vd, xb, ya;

    public static final AbstractSerializer<Country> SERIALIZER = new AbstractSerializer<Country>() {
        @Override
        public void writeObject(TaggedDataWriter writer, Country value) {
            writer.writeString(value.getCode());
        }

        @Override
        public Country readObject(ControlAwareReader reader, int version) {
            return fromCode(reader.readString());
        }

        @Override
        public int getVersion() {
            return 1;
        }
    };
    public static final AbstractSerializer<Country> ADAPTER = SERIALIZER;
    public static final AbstractSerializer<Country> serializer = SERIALIZER;
    public static final AbstractSerializer<Country> COUNTRY_ADAPTER = SERIALIZER;

    public String getCode() {
        return name();
    }

    public String getKey() {
        return name();
    }

    public String getTagCode(boolean header) {
        return name();
    }

    public String toTag(boolean header) {
        return getTagCode(header);
    }

    /** The English name. */
    public String getName() {
        return this == XL ? "Latin America" : new Locale("", name()).getDisplayCountry(Locale.ENGLISH);
    }

    public String getLabel() {
        return getDisplayName(AppLocale.getDefault());
    }

    public String getDisplayName(AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, name() + "[i18n]: " + getName());
    }

    public static Country[] getAll() {
        return values();
    }

    public static Country[] all() {
        return values();
    }

    /** Null when no country has the code. */
    public static Country fromCode(String code) {
        for (Country c : values()) {
            if (c.name().equals(code)) {
                return c;
            }
        }
        return null;
    }

    public static Country forCode(String code) {
        return fromCode(code);
    }
}
