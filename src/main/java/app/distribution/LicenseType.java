/*
 * Names the license kinds, each labelled by its own upper-case name, and maps a stored label back
 * to a constant; LicenseTypeSerializer stores a constant as its label.
 */
package app.distribution;

import app.loader2.AbstractSerializer;

public enum LicenseType
{
    FULL("FULL"),
    LITE("LITE"),
    FREE("FREE"),
    TEST("TEST");

    public static final AbstractSerializer<LicenseType> serializer = new LicenseTypeSerializer();

    /**
     * Returns the shared array itself, so a caller that changes it changes what every later lookup
     * sees.
     */
    public static LicenseType[] getAll()
    {
        return LicenseType.allTypes;
    }

    public String getLabel()
    {
        return this.label;
    }

    @Override
    public String toString()
    {
        return this.getLabel();
    }

    public static final LicenseType[] allTypes = values();

    public final String label;

    private LicenseType(final String key)
    {
        this.label = key;
    }

    /**
     * Matching ignores case, so "lite" gives LITE; null, an empty string or an unknown label gives
     * null.
     */
    public static LicenseType fromLabel(final String modeLabel)
    {
        if((modeLabel == null) || "".equals(modeLabel))
        {
            return null;
        }
        for(int i = 0; i < LicenseType.getAll().length; i++)
        {
            if(modeLabel.equalsIgnoreCase(LicenseType.getAll()[i].getLabel()))
            {
                return LicenseType.getAll()[i];
            }
        }
        return null;
    }
}
