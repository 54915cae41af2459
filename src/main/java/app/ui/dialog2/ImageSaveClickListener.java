/*
 * Menu listener for the page selector: choosing the first entry opens a file picker to save the
 * page currently shown as an image.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.game.launch.GameLauncher;
import app.storage.StorageFile;
import app.ui.control.MenuView;

public class ImageSaveClickListener extends MenuView.DefaultListener
{
    public final PageSelector.PageSelectorImpl owner;
    
    public ImageSaveClickListener(PageSelector.PageSelectorImpl content)
    {
        owner=content;
    }
    
    @Override
    public void onSelect(int i)
    {
        // Only index 0 is handled; other entries are ignored.
        if(i==0)
        {
            // The cast assumes the primary view is a Picture; any other view type throws
            // ClassCastException.
            Picture im=(Picture)PageSelector.PageSelectorImpl.getView(owner).getPrimary();
            FileSaveResultHandler fsh=new FileSaveResultHandler(this, im);
            final String output="image.png";
            final StorageFile root=GameLauncher.ConfigStore.current().getSettings().getStoreViewScreen();
            FileSelectorDialog.create(fsh, root, output);
        }
    }
}
