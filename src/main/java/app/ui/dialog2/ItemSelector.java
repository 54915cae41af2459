/*
 * ItemSelector keeps a typed list of items mirrored in a dropdown peer. The lists items and
 * selected hold one entry per peer row at the same index. Each row's view is an OverlayGroup whose
 * second child holds a 16x16 image from createCellView. refresh empties everything but keeps the
 * row views in recycledCells, and addItem reuses those before building new ones. Selection is
 * stored as an index in the peer and turned back into an item through the list. The stock
 * DefaultSelectorPeer forwards every call to a Dropdown created in setCapacity, so setCapacity
 * must run before any other peer method.
 */
package app.ui.dialog2;

import app.mesh.Mesh;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.PaddedElement;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemSelector<E> extends ForwardingView {

    public List<E> items;

    /**
     * Runs parallel to items: an entry is true for an enabled row, set to true by addItem and
     * changed by setItemEnabled.
     */
    public List<Boolean> selected;

    /**
     * Row views saved by refresh for reuse; addItem takes them from the end of the list.
     */
    public List<OverlayGroup> recycledCells;

    /**
     * This value is only stored; the constructor gives the peer an ActionForwarder as its list
     * model, not this callback.
     */
    public Dropdown.Callback listView;

    public ItemSelector(SelectorPeer peer, CharSequence title) {
        // The default capacity is 32, used to size the three lists and passed to the peer.
        this(peer, title, 32);
    }

    public ItemSelector(SelectorPeer selectorPeer, CharSequence title, int capacity) {
        super(selectorPeer);

        // setCapacity must come first, because DefaultSelectorPeer creates its Dropdown there and
        // both setText and setListModel use that Dropdown.
        selectorPeer.setCapacity(capacity);
        setText(title);
        this.items = new ArrayList<>(capacity);
        this.selected = new ArrayList<>(capacity);
        this.recycledCells = new ArrayList<>(capacity);
        selectorPeer.setListModel(new ActionForwarder(this));
    }

    public SelectorPeer getPeer() {
        return (SelectorPeer) super.getHost();
    }

    public ItemSelector(CharSequence text) {
        // The peer comes from the shared default cache under SelectorPeer.type. SelectorType's
        // factory for that key builds a DefaultSelectorPeer.
        this((SelectorPeer) WrapperHost.defaultCache.obtain(SelectorPeer.type), text);
    }

    public ItemSelector(CharSequence text, int capacity) {
        this((SelectorPeer) WrapperHost.defaultCache.obtain(SelectorPeer.type), text, capacity);
    }

    public void setText(CharSequence title) {
        getPeer().setText(title);
    }

    public abstract Mesh createCellView(E item);

    public abstract Mesh createTemplate();

    public final void addItem(E item) {
        items.add(item);
        // Every new row starts out enabled.
        selected.add(true);
        OverlayGroup cell;
        // Recycled views are reused before new ones are built, so after a refresh of 5 rows the
        // next 5 addItem calls allocate nothing.
        if (recycledCells.size() == 0) {
            // Child 1 must be a PaddedElement around a FixedSizeWrapper; the cast on the next line
            // relies on this layout for both new and recycled cells.
            cell = new OverlayGroup(createTemplate(), new PaddedElement(new FixedSizeWrapper(16, 16, null), 1));
        } else {
            cell = recycledCells.remove(recycledCells.size() - 1);
        }
        FixedSizeWrapper image = (FixedSizeWrapper) ((PaddedElement)cell.get(1)).getDrawable();
        image.setDrawable(createCellView(item));
        // The row label comes from toString, and the same cell is passed as both meshes.
        getPeer().insertItem(item.toString(), cell, cell);
    }

    public final void setItemEnabled(E item, boolean selected) {
        // indexOf compares with equals and returns the first match, so with duplicate items only
        // the first row changes; an item not in the list is ignored.
        int index = items.indexOf(item);
        // The peer is only updated when the flag actually changes.
        if (index >= 0 && selected != this.selected.get(index)) {
            this.selected.set(index, selected);
            // A disabled row's label is wrapped in markup tags and formatted, while an enabled row
            // gets the plain toString.
            CharSequence text = selected ? items.get(index).toString() : PhoneNumberHelper.format("{KILL}" + items.get(index) + "{/KILL}");
            // The row keeps its current view; only its text is replaced.
            getPeer().replaceItemView(index, text, getPeer().getItemView(index));
        }
    }

    public final E getSelectedItem() {
        // A negative index means nothing is selected, so the method returns null.
        int index = getPeer().getSelectedIndex();
        if (index >= 0) {
            return items.get(index);
        }
        return null;
    }

    public final E getSelected() {
        return getSelectedItem();
    }

    public final boolean hasSelection() {
        return getPeer().getSelectedIndex() >= 0;
    }

    public ItemSelector<E> setListView(Dropdown.Callback listView) {
        this.listView = listView;
        return this;
    }

    public Dropdown.Callback getListView() {
        return listView;
    }

    public static Dropdown.Callback listViewOf(ItemSelector<?> selector) {
        return selector.listView;
    }

    public final void selectItem(E item) {
        if (item != null) {
            // An item not in the list gives indexOf -1, which clears the selection just as passing
            // null does.
            getPeer().setSelectedIndex(items.indexOf(item));
        } else {
            getPeer().setSelectedIndex(-1);
        }
    }

    public final void select(E item) {
        selectItem(item);
    }

    /**
     * Row views are collected before clearItems so they survive for reuse. The cast assumes every
     * row view is an OverlayGroup built by addItem.
     */
    public final void refresh() {
        items.clear();
        selected.clear();
        for (int i = 0; i < getPeer().getItemCount(); i++) {
            recycledCells.add((OverlayGroup) getPeer().getItemView(i));
        }
        getPeer().clearItems();
    }

    public static abstract class SelectorPeer extends ForwardingWrapper {
        public static final WrapperHost.Wrapper.WrapperKey type = new SelectorType();

        public SelectorPeer(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        public abstract void setListModel(Dropdown.Callback callback);

        public abstract void setText(CharSequence text);

        public abstract void setCapacity(int capacity);

        public abstract void clearItems();

        public abstract int getSelectedIndex();

        public abstract void setSelectedIndex(int item);

        public abstract int getItemCount();

        public abstract void insertItem(CharSequence text, Mesh begin, Mesh end);

        public abstract Mesh getItemView(int index);

        public abstract void replaceItemView(int index, CharSequence text, Mesh view);
    }

    /**
     * Forwards each call to a Dropdown. model is null until setCapacity runs, and a second
     * setCapacity replaces it with a new one, which loses the earlier rows and callback.
     */
    public static class DefaultSelectorPeer extends SelectorPeer {
        public Dropdown model;

        public DefaultSelectorPeer(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        @Override
        public void setCapacity(int capacity) {
            model = new Dropdown(getContext().createMenuBinder(), capacity);
        }

        @Override
        public void setListModel(Dropdown.Callback model) {
            this.model.setCallback(model);
        }

        @Override
        public void setText(CharSequence text) {
            model.setTitle(text);
        }

        @Override
        public void clearItems() {
            model.clear2();
        }

        @Override
        public int getSelectedIndex() {
            return model.getSelectedIndex();
        }

        @Override
        public void setSelectedIndex(int item) {
            model.selectItem(item);
        }

        @Override
        public int getItemCount() {
            return model.getItemCount();
        }

        @Override
        public void insertItem(CharSequence text, Mesh begin, Mesh end) {
            model.addItem(text, begin, end);
        }

        @Override
        public Mesh getItemView(int index) {
            return model.getItemIcon(index);
        }

        @Override
        public void replaceItemView(int index, CharSequence text, Mesh view) {
            model.insertItem(index, text, view);
        }

        @Override
        public Widget getDelegate() {
            return model;
        }
    }

    /**
     * getType is final, so every selector factory registers under the single SelectorPeer.type
     * key.
     */
    public static abstract class SelectorPeerFactory implements WrapperHost.WrapperFactory {

        public SelectorPeerFactory() {

        }

        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return SelectorPeer.type;
        }
    }
}
