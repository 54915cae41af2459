package app.proxy.ui;

import app.text.digits.Language;

// Case numbers for switches over Language, indexed by ordinal
public class LocaleSwitchMap
{
    public static final int[] LANGUAGE_CASES=new int[Language.values().length];

    static
    {
        try
        {
            LANGUAGE_CASES[Language.RU.ordinal()]=1;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
