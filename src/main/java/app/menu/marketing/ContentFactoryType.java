/*
 * Option type whose factory is a DefaultContentFactory, which makes marketing menu content without
 * a banner holder.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingMenuPanel.ContentFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ContentFactoryType extends OptionType {
    @Override
    public ContentFactory createFactory() {
        return new DefaultContentFactory(this);
    }
}
