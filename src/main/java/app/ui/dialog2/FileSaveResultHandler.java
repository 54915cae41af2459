/*
 * Receives the file picked for a page image and writes the picture's bitmap there in the
 * background. It also remembers the folder and shows a progress dialog, which it hands to the
 * ErrorReportingTask.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.loader2.FileWriter;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class FileSaveResultHandler implements FileSelectorDialog.SelectionCallback
{
    public final ImageSaveClickListener owner;
    public final Picture view;
    
    public FileSaveResultHandler(ImageSaveClickListener listener, Picture picture)
    {
        owner=listener;
        view=picture;
    }
    
    @Override
    public void onSelected(StorageFile[] arr)
    {
        // Only the first selected file is used; a null or empty selection does nothing.
        if(arr!=null&&arr.length>=1)
        {
            StorageFile file=arr[0];
            GameContext glx=GameLauncher.ConfigStore.current();
            // Stores the parent folder as the screen start location that ImageSaveClickListener
            // opens next time.
            glx.getSettings().setStoreViewScreen(file.getParent());
            String save=PhoneNumberFacade.normalize("saving[i18n]: saving");
            Dialogs.ProgressDialog progress=Dialogs.show(save+"...");
            FileWriter.writeBitmapAsync(new ErrorReportingTask(this, progress), view.getBitmap(), file);
        }
    }
}
