/*
 * Label formatter that shows a menu value as its plain decimal digits, for example 1500 as 1500,
 * with no grouping or suffix.
 */
package app.ui.diplomacy;

import app.ui.menu2.Menu;

public class IntToStringFormatter implements Menu.LabelFormatter
{
    public final TaxController owner;

    public IntToStringFormatter(TaxController owner)
    {
        this.owner = owner;
    }

    @Override
    public CharSequence format(int value)
    {
        return String.valueOf(value);
    }
}
