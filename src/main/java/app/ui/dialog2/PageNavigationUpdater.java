/*
 * Click handler for the page selector's navigation buttons; it shows the page at the selector's
 * current index and hides the button at either end.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class PageNavigationUpdater extends Button.ClickAdapter
{
    public final PageSelector.PageSelectorImpl owner;
    
    public PageNavigationUpdater(PageSelector.PageSelectorImpl content)
    {
        owner=content;
    }
    
    @Override
    public void onClick()
    {
        // changePage must run first, since the lines below read the page index after it.
        PageSelector.PageSelectorImpl.changePage(owner);
        PageSelector.PageSelectorImpl.getView(owner).setPrimary(PageSelector.PageSelectorImpl.getPages(owner)[PageSelector.PageSelectorImpl.getPageIndex(owner)]);//page content
        // With 3 pages, index 0 hides previous and index 2 hides next; at index 1 both show.
        PageSelector.PageSelectorImpl.getPreviousButton(owner).setVisibility(PageSelector.PageSelectorImpl.getPageIndex(owner)<=0?Visibility.INVISIBLE_GONE:Visibility.VISIBLE);
        PageSelector.PageSelectorImpl.getNextButton(owner).setVisibility(PageSelector.PageSelectorImpl.getPageIndex(owner)>=PageSelector.PageSelectorImpl.getPages(owner).length-1?Visibility.INVISIBLE_GONE:Visibility.VISIBLE);
    }
}
