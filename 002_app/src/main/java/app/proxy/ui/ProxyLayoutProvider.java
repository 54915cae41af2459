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
    public RichDocument provide()
    {
        RichDocument doc=RichDocument.createWithCapacity(owner.primary.childCount()+(owner.secondary!=null?owner.secondary.childCount():0));

        doc.addAll(owner.primary);

        if (owner.secondary!=null)
            doc.addAll(owner.secondary);

        return doc;
    }
}
