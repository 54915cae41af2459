/*
 * Label formatter that shows a menu value through Summary.format, the same formatting the summary
 * panels use for their money amounts.
 */
package app.ui.diplomacy;

import app.diplomacy.Summary;
import app.ui.menu2.Menu;

public class TaxAmountFormatter implements Menu.LabelFormatter
{
    public final TaxController owner;

    public TaxAmountFormatter(TaxController owner)
    {
        this.owner = owner;
    }

    @Override
    public CharSequence format(int value)
    {
        return Summary.format(value);
    }
}
