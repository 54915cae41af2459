/*
 * Save button handler for the text menu. It takes the menu listener's document, picks a start
 * location and storage type, and requests storage access with a DocumentWriteTask that exports and
 * saves once access completes.
 */
package app.ui.dialog2;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.nav.AppContext;
import app.richtext.RichDocument;
import app.storage.StorageFile;
import app.ui.menu2.Button;

public class SaveDocumentTask extends Button.ClickAdapter
{
    public final TextMenu.TextMenuImpl owner;
    
    public SaveDocumentTask(TextMenu.TextMenuImpl content)
    {
        owner=content;
    }
    
    @Override
    public void onClick()
    {
        RichDocument text=owner.listener.getContent();
        // A null document means nothing is saved.
        if(text!=null)
        {
            GameContext context=GameLauncher.ConfigStore.current();
            StorageFile target;
            if(context!=null)
            {
                target=context.getSettings().getStoreViewRecord();
            }
            else
            {
                target=AppContext.getStorage().resolve("");
            }
            // A location without a storage type falls back to STORE_HOME for the access request.
            StorageFile.StorageType st=target.getType();
            if(st==null)
            {
                st=StorageFile.StorageType.STORE_HOME;
            }
            DocumentWriteTask dwt=new DocumentWriteTask(this, text, context, target);
            AppContext.getStorage().requestAccess(st,dwt);
        }
    }
}
