/*
 * Registered once the banner texture has loaded. Each create ignores the given form context and
 * builds MarketingMenuContent under the default context, with a new holder of the handle's
 * texture.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingHolder.MarketingHandle;
import app.menu.marketing.MarketingMenuPanel.ContentFactory;
import app.menu.marketing.MarketingMenuPanel.MarketingMenuContent;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class MarketingLoadFactory extends ContentFactory{
    public final MarketingHandle handle;
    public final MarketingLoader loader;

    @Override
    public ServiceContext create(final FormContext context){
        // The texture is read at create time, so after the handle is disposed the holder gets
        // null.
        return new MarketingMenuContent(new MarketingHolder(this.handle.content));
    }

    public MarketingLoadFactory(final MarketingLoader loader, final MarketingHandle handle){
        super();
        this.loader = loader;
        this.handle = handle;
    }
}
