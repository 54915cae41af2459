/*
 * Runs once SaveDocumentTask's storage access request completes. On success it exports the rich
 * document as RTF bytes and opens a file selector at the given start location, handing the bytes
 * to ExportCallback. On failure it only logs.
 */
package app.ui.dialog2;

import app.game.context.GameContext;
import app.logging.Logs;
import app.richtext.RichDocument;
import app.richtext.export.DocumentExporter;
import app.richtext.export.RtfExporter;
import app.render.task.Action;
import app.storage.StorageFile;

public class DocumentWriteTask extends Action.ThreadSafeAction
{
    public final SaveDocumentTask owner;
    public final RichDocument data;
    public final GameContext session;
    public final StorageFile file;
    
    public DocumentWriteTask(SaveDocumentTask task, RichDocument text, GameContext sess, StorageFile target)
    {
        owner=task;
        data=text;
        session=sess;
        file=target;
    }
    
    @Override
    public void handleDone()
    {
        DocumentExporter rexp=RtfExporter.INSTANCE;
        // The suggested file name takes its extension from the exporter's format name.
        String outputName="document."+rexp.getFormatName();
        byte[] res=rexp.export(data);
        FileSelectorDialog.create(new ExportCallback(this,res),file,outputName);
    }
    
    @Override
    public void handleError(Exception exp)
    {
        Logs.error("Cannot write file.", exp);
    }
}
