/*
 * Builds a panel that shows six values taken from AppContext as a rich-text document. DetailPanel
 * forwards to a content object. The no-argument constructor gets that content from the default
 * cache under DetailPanelBase.TYPE, and that key's factory constructs a DetailPanelContent. The
 * content reads the values once, while it is being constructed, and returns the DocumentPanel
 * built from them as its delegate.
 */
package app.proxy.ui;

import static app.ui.widget.wrapper.WrapperHost.defaultCache;

import app.nav.AppContext;
import app.ui.dialog2.DocumentPanel;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.richtext.RichDocument;

public class DetailPanel extends ForwardingView
{
    public DetailPanel()
    {
        // The cast holds because the factory behind TYPE returns a DetailPanelContent, which is a
        // DetailPanelBase subclass.
        this((DetailPanelBase) defaultCache.obtain(DetailPanelBase.TYPE));
    }

    public DetailPanel(DetailPanelBase content)
    {
        super(content);
    }

    public static abstract class DetailPanelFactory implements WrapperFactory
    {
        @Override
        public final WrapperKey getType()
        {
            return DetailPanelBase.TYPE;
        }
    }

    public static abstract class DetailPanelBase extends ForwardingWrapper
    {
        public static final WrapperKey TYPE=new DetailPanelType();

        public DetailPanelBase(WrapperCache cache)
        {
            super(cache);
        }
    }

    public static class DetailPanelContent extends DetailPanelBase
    {
        public Widget panel;

        public DetailPanelContent(WrapperCache cache)
        {
            super(cache);

            // Entries go in a fixed order: profile label, server host, network name, storage path,
            // clock time, renderer mode.
            RichDocument document=RichDocument.createWithCapacity(16);
            document.add(AppContext.getProfile().getLabel());
            document.add(AppContext.getServer().getHost());
            document.add(AppContext.getNetwork().getName());
            document.add(AppContext.getStorage().getPath());
            document.add(AppContext.getClock().getTime());
            document.add(AppContext.getRenderer().getMode());

            panel=DocumentPanel.create(document);
        }

        @Override
        public Widget getDelegate()
        {
            return panel;
        }
    }
}
