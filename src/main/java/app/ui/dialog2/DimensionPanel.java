/*
 * Presents a size dialog: a radio group with fixed-size content holding a title label, two
 * single-line text fields for width and height, and a single Apply item. show builds a panel from
 * the default cache, writes the given size into the fields, sets the listener and draws the panel
 * through the cached panel. Apply runs DimensionApplyListener, which parses the fields and calls
 * the config's callback, a DimensionForwarder that passes the numbers to this panel's listener.
 * Only text is stored, so the listener gets what parses from the fields, with 0 for a field that
 * does not.
 */
package app.ui.dialog2;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.control.RadioGroup;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * This panel displays a dialog to enter the size.
 */
public class DimensionPanel extends ForwardingDrawer {
    /**
     * Read at each Apply through getListener; null means results are dropped.
     */
    public DimensionListener listener;

    public DimensionPanel(DimensionPanelConfig panel) {
        super(panel);

        // The forwarder reads the listener on each call, so setListener can run before or after
        // construction.
        panel.setCallback(new DimensionForwarder(this));
    }

    public DimensionPanel() {
        this((DimensionPanelConfig)WrapperHost.defaultCache.obtain(
                DimensionPanelConfig.KEY));
    }

    /**
     * For example, show(l, 640, 480) fills the fields with "640" and "480", makes l the listener
     * and returns the panel so size or listener can be changed later.
     */
    public static DimensionPanel show(DimensionListener panel, int width,
        int height) {
        DimensionPanel dimen = new DimensionPanel();

        dimen.setSize(width, height);
        dimen.setListener(panel);

        LayoutFactory.getCachedPanel().drawWith(dimen);

        return dimen;
    }

    public static DimensionListener getListener(DimensionPanel panel) {
        return panel.listener;
    }

    /**
     * Narrows the wrapper to this panel's config type so setSize can reach the config.
     */
    @Override
    public DimensionPanelConfig getWrapper() {
        return (DimensionPanelConfig)super.getWrapper();
    }

    public void setSize(int width, int height) {
        getWrapper().setSize(width, height);
    }

    public DimensionPanel setListener(DimensionListener result) {
        listener = result;

        return this;
    }

    public interface DimensionListener {
        void onChanged(int width, int height);
    }

    public abstract static class DimensionPanelConfig extends DrawerWrapper {
        public static final WrapperKey KEY = new FrameType();

        public DimensionPanelConfig(WrapperCache cache) {
            super(cache);
        }

        public abstract void setSize(int width, int height);

        public abstract void setCallback(DimensionCallback callback);

        public interface DimensionCallback {
            void onChanged(int width, int height);
        }
    }

    public abstract static class DimensionPanelType implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return DimensionPanelConfig.KEY;
        }
    }

    /**
     * Builds the whole dialog once in the constructor; later calls only rewrite field text or the
     * callback.
     */
    public static class DimensionPanelImpl extends DimensionPanelConfig {
        public DimensionCallback callback;
        public SinglelineTextField widthField;
        public SinglelineTextField heightField;
        public RadioGroup dialog;

        public DimensionPanelImpl(WrapperCache cache) {
            super(cache);

            WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();

            layout.add(
                new LabelText(getContext().createAnimationPlayer(),
                    PhoneNumberFacade.tr("Enterthedimensions[i18n]: Enter the dimensions.")));

            // inputs holds the two fields and is nested inside a padded text layout with its own
            // translated title.
            WeightedLinearLayout inputs = LayoutFactory.createVerticalGroup(4);

            layout.addFixed(LayoutFactory.createEmptyGrid());
            layout.add(
                new PaddedTextLayout(getContext().createScrollIndicator(),
                    PhoneNumberFacade.tr("WidthAndHeight[i18n]: Width and Height"), inputs));
            layout.addFixed(LayoutFactory.createEmptyGrid());

            // Width is added before height; DimensionApplyListener reaches each one through its
            // field, not by position.
            widthField = new SinglelineTextField(getContext().createBadgeLabel(), 16);
            inputs.add(
                LayoutFactory.withFixedWidth(widthField, 250));
            heightField = new SinglelineTextField(getContext().createBadgeLabel(), 16);
            inputs.add(
                LayoutFactory.withFixedWidth(heightField, 250));

            dialog = new RadioGroup(getContext().createRouteNode());
            dialog.setLabel(PhoneNumberFacade.tr("Dimension[i18n]: Dimension"));
            dialog.setContent(LayoutFactory.withFixedSize(layout, 280, 210));
            // Only one item, so index 0 in DimensionApplyListener is this Apply choice.
            dialog.setItems(new CharSequence[] { PhoneNumberFacade.tr("Apply[i18n]: Apply") });
            dialog.setClickListener(new DimensionApplyListener(this));
        }

        public static SinglelineTextField getWidthField(DimensionPanelImpl panel) {
            return panel.widthField;
        }

        public static SinglelineTextField getHeightField(DimensionPanelImpl panel) {
            return panel.heightField;
        }

        public static RadioGroup getDimensionDialog(DimensionPanelImpl panel) {
            return panel.dialog;
        }

        public static DimensionCallback getDimensionListener(DimensionPanelImpl panel) {
            return panel.callback;
        }

        /**
         * Draws by attaching the radio group to the given component; x and y are not used.
         */
        @Override
        public void paint(Component comp, int x, int y) {
            comp.attach(this.dialog);
        }

        @Override
        public void setCallback(DimensionCallback callback) {
            this.callback = callback;
        }

        /**
         * Writes decimal text, so setSize(-5, 0) gives "-5" and "0"; the numbers are not kept, and
         * Apply reads them back by parsing the fields.
         */
        @Override
        public void setSize(int width, int height) {
            widthField.setText(String.valueOf(width));
            heightField.setText(String.valueOf(height));
        }
    }
}
