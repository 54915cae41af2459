/*
 * Click listener for the map button in marketing menu content; a click calls the content's close
 * listener, which closes the menu.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingMenuPanel.MarketingMenuContent;
import app.ui.dialog2.MenuButton;

public class SelectionListener implements MenuButton.ClickListener{
    public final MarketingMenuContent content;

    public void onClick(){
        this.content.listener.onClose();
    }

    public SelectionListener(final MarketingMenuContent content){
        super();
        this.content = content;
    }
}
