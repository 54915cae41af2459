/*
 * On each call, joins the task's two documents into a new one, first then second; a null second
 * document adds nothing, but the first must be non-null.
 */
package app.proxy.ui;

import app.ui.dialog2.DocumentPanel.DocumentModelSource;
import app.richtext.RichDocument;

public class ProxyLayoutProvider implements DocumentModelSource
{
    public final ConnectionSetupTask owner;

    public ProxyLayoutProvider(ConnectionSetupTask t1)
    {
        owner=t1;
    }

    @Override
    public RichDocument getDocument()
    {
        // The capacity is the sum of the child counts: 3 and 2 give 5, and 3 with no second
        // document gives 3.
        RichDocument doc=RichDocument.createWithCapacity(owner.firstDocument.childCount()+(owner.secondDocument!=null?owner.secondDocument.childCount():0));

        doc.addAll(owner.firstDocument);

        if (owner.secondDocument!=null)
            doc.addAll(owner.secondDocument);

        return doc;
    }
}
