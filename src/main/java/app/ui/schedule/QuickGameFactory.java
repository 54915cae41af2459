/*
 * Factory that builds QuickGameScreen.Content from the given form context; the ListingType passed
 * in is kept in owner, which create does not read.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost;

public class QuickGameFactory extends QuickGameScreen.ScreenFactory {

    public final ListingType owner;

    public QuickGameFactory(ListingType type) {
        this.owner = type;

    }

    @Override
    public QuickGameScreen.ScreenBase create(WrapperHost.FormContext context) {
        return new QuickGameScreen.Content(context);
    }

}
