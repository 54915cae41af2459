/*
 * Shows a document under a translated title with a horizontal slider below it. The constructor
 * gives the config a SourceAdapter2 for this panel as its document supplier, and the config's
 * DocumentView fetches through that supplier by way of a DataSourceAdapter. The static create
 * overloads either build a panel from a DocumentModelSource or place a panel fed by a LinkLabel
 * next to that label in a horizontal stack.
 */
package app.ui.dialog2;

import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * This view shows a RichDocument as a label.
 */
public class DocumentPanel extends ForwardingView {
    /**
     * Set through setSource or create(DocumentModelSource) and read through getSource.
     */
    public DocumentModelSource source;

    public DocumentPanel(DocumentPanelConfig panel) {
        super(panel);
        panel.setSupplier(new SourceAdapter2(this));
    }

    public DocumentPanel() {
        this((DocumentPanelConfig)WrapperHost.defaultCache.obtain(DocumentPanelConfig.KEY));
    }

    public static DocumentPanel create(DocumentModelSource result) {
        DocumentPanel doc = new DocumentPanel();
        doc.setSource(result);
        return doc;
    }

    /**
     * The panel's source is a SourceAdapter over the same label, so its document is whatever the
     * label's getSource returns at that moment.
     */
    public static Widget create(LinkLabel widget) {
        return LayoutFactory.createHorizontalStack("...", create(new SourceAdapter(widget)), LayoutFactory.createContainerOf(5), widget);
    }

    /**
     * Wraps the document in a new LinkLabel and uses the overload above.
     */
    public static Widget create(RichDocument doc) {
        return create(new LinkLabel(doc));
    }

    public static DocumentModelSource getSource(DocumentPanel panel) {
        return panel.source;
    }

    public void setSource(DocumentModelSource supplier) {
        source = supplier;
    }

    public static abstract class DocumentPanelConfig extends ForwardingWrapper {
        public static final WrapperKey KEY = new DocumentPanelTypeImpl();

        public DocumentPanelConfig(WrapperCache cache) {
            super(cache);
        }

        public abstract void setSupplier(DocumentSupplier supplier);

        public interface DocumentSupplier {
            RichDocument get();
        }
    }

    public static abstract class DocumentPanelType implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return DocumentPanelConfig.KEY;
        }
    }

    public interface DocumentModelSource {
        RichDocument getDocument();
    }

    /**
     * The supplier starts null and is set by DocumentPanel's constructor; the DocumentView built
     * here reads it only through DataSourceAdapter, so setting it after construction still takes
     * effect.
     */
    public static class DocumentPanelImpl extends DocumentPanelConfig {
        public DocumentSupplier supplier;
        public WeightedLinearLayout layout;

        /**
         * Uses the shared default cache; DocumentPanelFactory creates configs through this
         * constructor.
         */
        public DocumentPanelImpl() {
            this(WrapperHost.defaultCache);
        }

        public DocumentPanelImpl(WrapperCache cache) {
            super(cache);

            layout = LayoutFactory.createVerticalGroup(2);

            layout.add(LayoutFactory.leftMiddle(
                    LayoutFactory.createVerticalStack("-..", LayoutFactory.createEmptyGrid(),
                        LayoutFactory.fillXMiddle(LayoutFactory.wrapMargin(
                                new LabelText(PhoneNumberFacade.tr("Document[i18n]: Document")
                                    + ": "))),
                        DocumentView.of(new DataSourceAdapter(this)))));
            layout.add(new Slider(Orientation.HORIZONTAL));
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        public static DocumentSupplier getSupplier(DocumentPanelImpl panel) {
            return panel.supplier;
        }

        @Override
        public void setSupplier(DocumentSupplier supplier) {
            this.supplier = supplier;
        }
    }
}
