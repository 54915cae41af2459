/*
 * Receives the file picked for an exported document and writes the bytes there in the background,
 * showing a progress dialog that FileSaveTask later dismisses.
 */
package app.ui.dialog2;

import app.game.context.GameContext;
import app.loader2.FileWriter;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class ExportCallback implements FileSelectorDialog.SelectionCallback
{
    public final DocumentWriteTask owner;
    public final byte[] data;
    
    public ExportCallback(DocumentWriteTask task, byte[] arr)
    {
        owner=task;
        data=arr;
    }
    
    @Override
    public void onSelected(StorageFile[] arr)
    {
        // A null or empty selection saves nothing; otherwise only the first file is used.
        if(arr!=null&&arr.length>=1)
        {
            StorageFile f=arr[0];
            GameContext gm=owner.session;
            if(gm!=null)
            {
                // Remembers the chosen folder as the next start location for document saves.
                gm.getSettings().setStoreViewRecord(f.getParent());
            }
            String save=PhoneNumberFacade.normalize("saving[i18n]: saving");
            Dialogs.ProgressDialog progress=Dialogs.show(save+"...");
            FileWriter.writeBytesAsync(new FileSaveTask(this, progress), data, f);
        }
    }
}
