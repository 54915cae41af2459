/*
 * Shows a dialog with two text fields for an x and y integer offset and a single Apply item, and
 * reports the values to an OffsetListener. OffsetDialog gets an OffsetView from the default
 * wrapper cache by TYPE and binds an OffsetRelay to it. When Apply is selected, ApplyListener
 * reads the fields and calls the relay, which forwards to the dialog's listener if one is set. The
 * view attaches its RadioGroup frame when painted.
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

/**
 * Dialog for entering coordinate offset values.
 */
public class OffsetDialog extends ForwardingDrawer {

    /**
     * May stay null; OffsetRelay then drops the applied values.
     */
    public OffsetListener listener;

    /**
     * Create a new OffsetDialog with a listener.
     */
    public static OffsetDialog create(OffsetListener listener) {
        // The relay reads the listener at apply time, so setting it after construction still takes
        // effect.
        OffsetDialog dialog = new OffsetDialog();
        dialog.setListener(listener);
        // Hands the new dialog to the shared cached panel to be drawn.
        LayoutFactory.getCachedPanel().drawWith(dialog);
        return dialog;
    }

    public OffsetDialog() {
        // The cast relies on the factory registered for TYPE producing an OffsetPresenterBase.
        this((OffsetPresenterBase) app.ui.widget.wrapper.WrapperHost.getDefaultCache()
                .obtain(OffsetPresenterBase.TYPE));
    }

    public OffsetDialog(OffsetPresenterBase presenter) {
        super(presenter);
        // Binding a relay here routes every apply from this presenter through this dialog's
        // listener field.
        presenter.bind(new OffsetRelay(this));
    }

    public static OffsetListener getListener(OffsetDialog dialog) {
        return dialog.listener;
    }

    @Override
    public OffsetPresenterBase getWrapper() {
        // Narrowing holds because the constructor only accepts an OffsetPresenterBase.
        return (OffsetPresenterBase) super.getWrapper();
    }

    public OffsetDialog setListener(OffsetListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Interface for receiving offset values.
     */
    public interface OffsetListener {
        void onOffsetApplied(int xOffset, int yOffset);
    }

    /**
     * Base presenter for the offset dialog.
     */
    public static abstract class OffsetPresenterBase extends app.ui.widget.wrapper.ForwardingDrawer.DrawerWrapper {
        /**
         * Key the wrapper cache uses to find the factory that builds offset presenters.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new ButtonViewType();

        public OffsetPresenterBase(WrapperHost.WrapperCache view) {
            super(view);
        }

        /**
         * Receives the target for apply events; OffsetView stores it for ApplyListener to call.
         */
        public abstract void bind(OffsetApplyListener listener);

        public interface OffsetApplyListener {
            /**
             * Called when the offset is applied.
             * @param xOffset The x offset value
             * @param yOffset The y offset value
             */
            void onOffset(int xOffset, int yOffset);
        }
    }

    /**
     * Base for factories registered under OffsetPresenterBase.TYPE.
     */
    public static abstract class OffsetTypeProvider implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return OffsetPresenterBase.TYPE;
        }
    }

    public static class OffsetView extends OffsetPresenterBase {

        public OffsetView(WrapperHost.WrapperCache cache) {
            super(cache);

            // Root layout.
            WeightedLinearLayout rootLayout = LayoutFactory.createVerticalGroup();
            // Content is a vertical stack: prompt label, flexible space, the labelled X/Y input
            // row, then more flexible space.
            rootLayout.appendChild(
                new LabelText(getContext().createAnimationPlayer(),
                    PhoneNumberFacade.normalize("Enterthecoordinateoffset[i18n]: Enter the coordinate offset.")));

            // Input layout.
            WeightedLinearLayout inputLayout = LayoutFactory.createHorizontalGroup(4);
            // Empty grids added as expanded take the spare height above and below the input row.
            rootLayout.addExpanded(LayoutFactory.createEmptyGrid());
            rootLayout.appendChild(new PaddedTextLayout(getContext().createScrollIndicator(),
                PhoneNumberFacade.normalize("XYOffset[i18n]: X:Y-Offset"), inputLayout));
            rootLayout.addExpanded(LayoutFactory.createEmptyGrid());

            // Left text box.
            xOffsetField = new SinglelineTextField(getContext().createBadgeLabel(), 16);
            xOffsetField.setPlaceholderText(PhoneNumberFacade.normalize("XOffsetEG12[i18n]: x-offset, e.g. 12."));
            // Each field gets a fixed width of 250 inside the horizontal input group.
            inputLayout.appendChild(LayoutFactory.withFixedWidth(xOffsetField, 250));

            // Right text box.
            yOffsetField = new SinglelineTextField(getContext().createBadgeLabel(), 16);
            yOffsetField.setPlaceholderText(PhoneNumberFacade.normalize("YOffsetEGminus4[i18n]: y-offset, e.g. -4."));
            inputLayout.appendChild(LayoutFactory.withFixedWidth(yOffsetField, 250));

            // Finally, construct the dialog.
            dialog = new RadioGroup(getContext().createRouteNode());
            dialog.setLabel(PhoneNumberFacade.normalize("CoordinateOffset[i18n]: Coordinate Offset"));
            dialog.setContent(LayoutFactory.createSizedBox(rootLayout, 280, 210));
            // A single item, so Apply is index 0, the only index ApplyListener acts on.
            dialog.setItems(new CharSequence[] { PhoneNumberFacade.normalize("Apply[i18n]: Apply") });
            dialog.setClickListener(new ApplyListener(this));
        }

        public static app.ui.menu2.SinglelineTextField getXOffsetField(OffsetView view) {
            return view.xOffsetField;
        }

        public static app.ui.menu2.SinglelineTextField getYOffsetField(OffsetView view) {
            return view.yOffsetField;
        }

        public static app.ui.control.RadioGroup getDialog(OffsetView view) {
            return view.dialog;
        }

        public static OffsetPresenterBase.OffsetApplyListener getApplyListener(OffsetView view) {
            return view.applyListener;
        }

        @Override
        public void paint(Component measurable, int width, int height) {
            // Painting only attaches the dialog frame to the given component.
            measurable.attach(this.dialog);
        }

        @Override
        public void bind(OffsetPresenterBase.OffsetApplyListener listener) {
            // Until this runs the field is null, and ApplyListener would have no target.
            this.applyListener = listener;
        }

        /**
         * Set in the constructor and bind, and read by ApplyListener through the static accessors
         * above.
         */
        public app.ui.control.RadioGroup dialog;
        public OffsetPresenterBase.OffsetApplyListener applyListener;
        public app.ui.menu2.SinglelineTextField xOffsetField;
        public app.ui.menu2.SinglelineTextField yOffsetField;
    }
}
