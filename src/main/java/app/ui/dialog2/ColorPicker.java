/*
 * Builds a colour picker view whose work is done by a delegate obtained through the wrapper cache.
 * ColorPicker forwards setColor and setPalette to the delegate and installs an IntValueForwarder
 * as the delegate's update listener. ColorPickerPanel, the concrete delegate, places a palette
 * grid above a row holding a hex text field, a label and a colour swatch. setColor,
 * ColorSelectionListener and HexFieldListener keep the grid, swatch and hex text in step, and the
 * two listeners report choices through the panel's listener field.
 */
package app.ui.dialog2;

import app.color.ArgbColors;
import app.color.Palette2;
import app.emoticon.FontFactory;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout2.ColorDrawable;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class ColorPicker extends ForwardingView {

    /**
     * Stays null until setChangeListener is called.
     */
    public ColorChangeListener changeListener;

    public ColorPicker() {
        // Looks up a delegate for ColorPickerDelegate.TYPE in the default wrapper cache. The cast
        // holds only if that key's factory yields a ColorPickerDelegate, as ColorPickerFactoryImpl
        // does.
        this((ColorPickerDelegate) WrapperHost.defaultCache.obtain(ColorPickerDelegate.TYPE));
    }

    public ColorPicker(ColorPickerDelegate panel) {
        // Defaults to colour 0 and the shared Palette2.paletteCopy table.
        this(panel, 0, Palette2.paletteCopy);
    }

    public ColorPicker(ColorPickerDelegate panel, int initialValue, int[][] palette) {
        super(panel);
        setColor(initialValue);
        setPalette(palette);
        // With ColorPickerPanel, which stores a single listener, this replaces any listener set
        // earlier on the same panel.
        panel.setListener(new IntValueForwarder(this));
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ColorPicker setChangeListener(ColorChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public void setColor(int color) {
        getDelegate().setColor(color);
    }

    public ColorPickerDelegate getDelegate() {
        return (ColorPickerDelegate) super.getHost();
    }

    public void setPalette(int[][] colorArray) {
        getDelegate().setPalette(colorArray);
    }

    public interface ColorChangeListener {

        public void onColorChanged(int color);
    }

    /**
     * Contract that a concrete picker view must fill; TYPE is the key the cache uses to find the
     * factory for it.
     */
    public static abstract class ColorPickerDelegate extends ForwardingWrapper {

        public static final WrapperKey TYPE = new ColorPickerType();

        public ColorPickerDelegate(WrapperCache cache) {
            super(cache);
        }

        public abstract void setColor(int color);

        public abstract void setPalette(int[][] colorArray);

        public abstract void setListener(ColorUpdateListener listener);

        public interface ColorUpdateListener {

            public void onColorChanged(int color);
        }
    }

    /**
     * Fixes the factory's key to ColorPickerDelegate.TYPE, so subclasses only supply create.
     */
    public static abstract class ColorPickerFactory implements WrapperFactory {

        @Override
        public final WrapperKey getType() {
            return ColorPickerDelegate.TYPE;
        }
    }

    public static class ColorPickerPanel extends ColorPickerDelegate {

        /**
         * Null until setListener is called; ColorSelectionListener and HexFieldListener check for
         * null before calling it.
         */
        public ColorUpdateListener listener;

        public final CellGrid palette;
        public final SinglelineTextField hexField;
        public final ColorDrawable colorModel;
        public final WeightedLinearLayout layout;

        public ColorPickerPanel(WrapperCache cache) {
            super(cache);
            this.palette = new CellGrid();
            palette.setListener(new ColorSelectionListener(this));
            hexField = new SinglelineTextField(getContext().createBadgeLabel(), 6);
            hexField.setPlaceholderText(PhoneNumberFacade.normalize("RGB HEX"));
            hexField.setListener(new HexFieldListener(this));
            colorModel = FontFactory.createColorDrawable();
            // The swatch stacks a fill under colorModel, drawn with a margin of 1, so colour
            // updates only need to go through colorModel.
            DualDrawable h = LayoutFactory.createMeshDrawable(FontFactory.combineAll(
                    new Mesh[] {
                            FontFactory.createFill(Integer.MIN_VALUE),
                            FontFactory.createSizedMargin(colorModel, 1)
                    }));
            this.layout = LayoutFactory.createVerticalGroup(2);
            layout.appendChild(palette);
            // The second row holds the hex field at a fixed width of 100, an empty spacer, the
            // Selected label and the swatch. Java evaluates arguments left to right, so
            // hexField.getWidth() is read for the swatch size only after withFixedWidth has
            // wrapped the field.
            layout.appendChild(LayoutFactory.uniformMargin(
                    LayoutFactory.createHorizontalStack(
                            ".-..",
                            LayoutFactory.withFixedWidth(hexField, 100),
                            LayoutFactory.createEmptyGrid(),
                            LayoutFactory.createPaddedPanel(
                                    LayoutFactory.wrapMargin(
                                            LayoutFactory.withSmallBorder(
                                                    new LabelText(PhoneNumberFacade.normalize("Selected[i18n]: Selected") + ": ")
                                            )
                                    ), 0, 0, 0, 1
                            ),
                            LayoutFactory.createPaddedPanel(
                                    LayoutFactory.wrapMargin(
                                            LayoutFactory.withFixedSize(h, hexField.getWidth() - 8, hexField.getWidth() - 8)
                                    ), 0, 2, 0, 1
                            )
                    ), -3));
        }

        @Override
        public void setListener(ColorUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void setColor(int color) {
            // Grid, swatch and hex text are updated together so all three show the same colour.
            // The listener is not called here, so colours set from code are not reported.
            palette.setColumns(color);
            colorModel.setColor(color);
            // Masking with 0x00ffffff drops the alpha byte before formatting, so 0xff336699 is
            // shown from 0x336699.
            hexField.setText(ArgbColors.formatHex(color & 0x00ffffff, false, false));
        }

        @Override
        public void setPalette(int[][] colorArray) {
            palette.setCells(colorArray);
            return;
        }
    }
}
