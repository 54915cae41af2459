/*
 * Close listener that the marketing menu content gets from its panel; it calls the panel's closer,
 * doing nothing while none is set.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingMenuPanel.MenuContentBase.CloseListener;

public class MenuCloseListener implements CloseListener{
    public final MarketingMenuPanel marketingMenuPanel;

    @Override
    public void onClose(){
        if(this.marketingMenuPanel.closer != null) {
            this.marketingMenuPanel.closer.close();
        }
    }

    public MenuCloseListener(MarketingMenuPanel marketingMenuPanel){
        super();
        this.marketingMenuPanel = marketingMenuPanel;
    }
}
