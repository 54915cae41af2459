/*
 * Shows a picture in a selectable, size-bounded image cell and reports picks to a listener.
 * SelectableView forwards the picture, storage file, margins and the selected and interactive
 * flags to a SelectableViewBase peer. On construction it gives that peer an
 * ItemSelectionForwarder, so peer callbacks reach its own SelectionListener. SelectableViewPeer,
 * the concrete peer here, holds the picture in an ImageView inside a box of at least 46 by 46, and
 * keeps the other settings in fields exposed through static getters. Margins is a plain four-int
 * holder that can also be read as minimum and maximum width and height.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.image.Bitmap;
import app.layout.wrap.MinSizeLayout2;
import app.storage.StorageFile;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class SelectableView extends ForwardingView
{
    public SelectionListener selectionListener;
    public boolean selected;

    public SelectableView(Margins margins)
    {
        // Takes its peer from the default cache by SelectableViewBase.TYPE.
        this((SelectableViewBase) WrapperHost.defaultCache.obtain(SelectableViewBase.TYPE), margins);
    }

    public SelectableView(SelectableViewBase selectableViewBase)
    {
        // Uses DEFAULT_MARGINS and no picture.
        this(selectableViewBase, DEFAULT_MARGINS);
    }

    public SelectableView(SelectableViewBase selectableViewBase, Margins margins)
    {
        this(selectableViewBase, null, margins);
    }

    public SelectableView(SelectableViewBase selectableViewBase, Picture picture, Margins margins)
    {
        super(selectableViewBase);
        // Sets the margins on the peer first and then the picture. The selected flag is always
        // reset to false here, and the callback is installed last so the peer's selections reach
        // this view.
        getPeer().setMargins(margins);
        setBounds(picture);
        setSelected(false);
        selectableViewBase.setCallback(new ItemSelectionForwarder(this));
    }

    public SelectableView setSelectionListener(SelectionListener selectionListener)
    {
        this.selectionListener = selectionListener;
        return this;
    }

    public SelectableViewBase getPeer()
    {
        return (SelectableViewBase)super.getHost();
    }

    public void setSelected(boolean selected)
    {
        // Kept both in this field and in the peer's selectable field, so the two stay in step only
        // while changes go through this method.
        this.selected = selected;
        getPeer().setSelectable(selected);
    }

    public Picture getBounds()
    {
        // Returns the picture currently held by the peer's image view.
        return getPeer().getBounds();
    }

    public void setBounds(Picture picture)
    {
        getPeer().setBounds(picture);
    }

    public void setItems(StorageFile storageFile)
    {
        // The default peer only stores the file, which SelectableViewPeer.getItems then returns.
        getPeer().setItems(storageFile);
    }

    public void setInteractive(boolean interactive)
    {
        getPeer().setInteractive(interactive);
    }

    // The names some screens call the same members by.
    public SelectableView setListener(SelectionListener selectionListener)
    {
        return setSelectionListener(selectionListener);
    }

    public Picture getImage()
    {
        return getBounds();
    }

    public void setPicture(Picture picture)
    {
        setBounds(picture);
    }

    /**
     * setAsset and setLoader both end in setItems, so each replaces whatever file the other set.
     */
    public void setAsset(StorageFile storageFile)
    {
        setItems(storageFile);
    }

    public void setLoader(StorageFile storageFile)
    {
        setItems(storageFile);
    }

    public void setEditable(boolean editable)
    {
        setInteractive(editable);
    }
    public static SelectionListener getSelectionListener(SelectableView selectableView) {
        return selectableView.selectionListener;
    }


    public static final class Margins {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public static Margins of(int left, int top, int right, int bottom) {
            return new Margins(left, top, right, bottom);
        }

        // Bounds of one exact size: the least and greatest width and height are the same.
        public static Margins of(int width, int height) {
            return new Margins(width, height, width, height);
        }

        /**
         * Puts lower bound i in left and top and upper bound j in right and bottom. For example,
         * uniform(10, 40) gives 10, 10, 40, 40, which reads as width and height each ranging from
         * 10 to 40.
         */
        public static Margins uniform(int i, int j) {
            return Margins.of(i, i, j, j);
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        // Read as an image's size bounds: left and top are the least width and height, right and
        // bottom the greatest.
        public int getMinWidth() {
            return left;
        }

        public int getMinHeight() {
            return top;
        }

        public int getMaxWidth() {
            return right;
        }

        public int getMaxHeight() {
            return bottom;
        }
    }

    public static class SelectableViewPeer extends SelectableViewBase {
        /**
         * Set through the overriding setters below and read through the static getters, which
         * return null or false before any set.
         */
        public SelectionCallback callback;
        public Margins margins;
        public MinSizeLayout2 component;
        public ImageView view;
        public StorageFile items;
        public boolean selectable;
        /**
         * Starts false and changes only through setInteractive.
         */
        public boolean interactive = false;

        public SelectableViewPeer() {
            this(WrapperHost.defaultCache);
        }

        public SelectableViewPeer(WrapperHost.WrapperCache cache) {
            super(cache);
            // The image view's model is obtained from this peer's cache by the image-view type
            // key. The view holds the picture read by getBounds and replaced by setBounds.
            view = new ImageView((ImageView.ImageViewModel) obtainModel(ImageView.ImageViewModel.typeKey));
            // The image view's listener is a BrowsePermissionListener built on this peer.
            view.setListener(new BrowsePermissionListener(this));
            // Wraps the image view in a box with a minimum size of 46 by 46; getDelegate returns
            // this box as the peer's widget.
            component = LayoutFactory.createMinSizeBox(view, 46, 46);
        }

        @Override
        public void setCallback(SelectionCallback selectionCallback) {
            callback = selectionCallback;
        }

        @Override
        public Widget getDelegate() {
            return component;
        }

        @Override
        public Picture getBounds() {
            return view.getValue();
        }

        @Override
        public void setMargins(Margins margins) {
            this.margins = margins;
        }

        @Override
        public void setSelectable(boolean b) {
            selectable = b;
        }

        @Override
        public void setBounds(Picture picture) {
            // Replaces the picture shown by the image view; null shows no picture, as the default
            // constructor path passes.
            view.setValue(picture);
        }

        @Override
        public void setItems(StorageFile storageFile) {
            items = storageFile;
        }

        public static StorageFile getItems(SelectableViewPeer selectableViewPeer) {
            return selectableViewPeer.items;
        }

        public static Margins getMargins(SelectableViewPeer selectableViewPeer) {
            return selectableViewPeer.margins;
        }

        public static boolean isSelectable(SelectableViewPeer selectableViewPeer) {
            return selectableViewPeer.selectable;
        }

        public static SelectionCallback getCallback(SelectableViewPeer selectableViewPeer) {
            return selectableViewPeer.callback;
        }

        public static boolean isInteractive(SelectableViewPeer selectableViewPeer) {
            return selectableViewPeer.interactive;
        }

        @Override
        public void setInteractive(boolean interactive_) {
            interactive = interactive_;
        }
    }

    public interface SelectionListener {
        void onSelect(Picture picture, Bitmap bitmap, StorageFile storageFile);
    }

    public abstract static class SelectableViewBase extends ForwardingWrapper {
        /**
         * Key for obtaining selectable-view peers from a cache; its instance is an
         * ImagePickerType.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new ImagePickerType();

        public SelectableViewBase(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        public abstract void setCallback(SelectionCallback selectionCallback);

        public abstract void setMargins(Margins margins);

        public abstract void setSelectable(boolean b);

        public abstract void setBounds(Picture picture);

        public abstract void setItems(StorageFile storageFile);

        public abstract Picture getBounds();

        public abstract void setInteractive(boolean p0);

        public interface SelectionCallback {
            void onSelect(Picture picture, Bitmap bitmap, StorageFile storageFile);
        }
    }

    public abstract static class SelectableViewType implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return SelectableViewBase.TYPE;
        }

    }

    /**
     * Declared after the nested types but read only when instances are built, by which time class
     * initialisation has set it. Its fields are left 0, top Integer.MAX_VALUE, right 0 and bottom
     * Integer.MAX_VALUE, so both width getters return 0 and both height getters return
     * Integer.MAX_VALUE.
     */
    public static final Margins DEFAULT_MARGINS = Margins.of(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
}
