package app.ui.dialog2;

import app.ui.menu2.Button;
import app.ui.state.Visibility;

/**
 * Switches the viewer page, then updates the previous and next buttons for the new index.
 */
public class PageNavigationUpdater extends Button.ClickAdapter
{
    public final PictureViewer.ViewerContent owner;
    
    public PageNavigationUpdater(PictureViewer.ViewerContent content)
    {
        owner=content;
    }
    
    @Override
    public void run()
    {
        // The page must change before the content and buttons are read, since they use the updated
        // index.
        PictureViewer.ViewerContent.changePage(owner);
        PictureViewer.ViewerContent.getView(owner).setContent(PictureViewer.ViewerContent.getPages(owner)[PictureViewer.ViewerContent.getPageIndex(owner)]);//page content
        // Previous is hidden on the first page and next on the last. A single page hides both.
        PictureViewer.ViewerContent.getPreviousButton(owner).setVisibility(PictureViewer.ViewerContent.getPageIndex(owner)<=0?Visibility.INVISIBLE_GONE:Visibility.VISIBLE);
        PictureViewer.ViewerContent.getNextButton(owner).setVisibility(PictureViewer.ViewerContent.getPageIndex(owner)>=PictureViewer.ViewerContent.getPages(owner).length-1?Visibility.INVISIBLE_GONE:Visibility.VISIBLE);
    }
}
