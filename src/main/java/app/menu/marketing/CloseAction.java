/*
 * Button handler that, on click, calls onClose on the close listener stored in the given marketing
 * menu content, so that listener must be set before any click.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingMenuPanel.MarketingMenuContent;
import app.ui.menu2.Button;

public class CloseAction extends Button.Handler {
    public final MarketingMenuContent content;

    @Override
    public void onClick(){
        this.content.listener.onClose();
    }

    public CloseAction(final MarketingMenuContent content){
        super();
        this.content = content;
    }
}
