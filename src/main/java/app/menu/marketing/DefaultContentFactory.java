/*
 * Builds MarketingMenuContent with a null holder, so build later shows only the map list and
 * leaves out the banner button; the form context passed in is handed straight through.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingMenuPanel.ContentFactory;
import app.menu.marketing.MarketingMenuPanel.MarketingMenuContent;
import app.menu.marketing.MarketingMenuPanel.MenuContentBase;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class DefaultContentFactory extends ContentFactory{

    @Override
    public MenuContentBase create(final FormContext context){
        return new MarketingMenuContent(context, null);
    }

    /**
     * The option type that created this factory.
     */
    public final ContentFactoryType type;

    public DefaultContentFactory(final ContentFactoryType type){
        super();
        this.type = type;


    }
}
