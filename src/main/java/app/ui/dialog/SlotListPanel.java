/*
 * Shows one 80x80 tile per World condition; each tile is a frame with the condition's first
 * graphic layer, wrapped in a looping grey color-filter animation. The panel works in two
 * exclusive modes: setSelection keeps tiles whose image can apply to an Element, and setFilter
 * keeps tiles whose image can be placed on a Tile. Setting one mode clears the other, and with
 * neither set every tile is hidden. Clicking a tile goes through SlotSelectAction, which halts the
 * animations and forwards the condition to the listener.
 */
package app.ui.dialog;

import app.civ.Element;
import app.civ.ElementData;
import app.civ.GraphicSet.Graphic;
import app.game.rules.TileRules;
import app.game.map.Tile;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.ai.control.BoardHost;
import app.layout.wrap.AnimatedLayout;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.MarginLayout;
import app.ui.HighlightToggle;
import app.ui.BaseDialog;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.MaxSizeWrapper;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.dialog2.SelectionView;
import animation.ColorFilterAnimation;
import easing.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class SlotListPanel extends FlowLayout {
    public BoardHost host;
    public Element selection;
    public Tile filter;
    /**
     * slots, slotFrames and slotViews are parallel lists indexed like world.getConditionAt(i).
     * SlotSelectAction uses that same index to find its own view in slotViews.
     */
    public List<MarginLayout> slots;
    public List<HighlightToggle> slotFrames;
    public List<AnimatedLayout> slotViews;

    /**
     * Creates a new slot panel.
     *
     * @param host the context host
     * @param listener the selection listener
     */
    public SlotListPanel(BoardHost host, SlotSelectionListener listener) {
        this.host = host;

        World world = (World) ((SessionHost) host).getOwner();

        slots = new ArrayList<MarginLayout>(world.getConditionCount());
        slotFrames = new ArrayList<HighlightToggle>(world.getConditionCount());

        slotViews = new ArrayList<AnimatedLayout>(world.getConditionCount());

        for (int i = 0; i < world.getConditionCount(); i++) {
            ElementData cellConvention = world.getConditionAt(i);

            Graphic layers =
                    ((TileRules) host).getTileRules().selectGraphic(cellConvention);

            SelectionView selectionView = new BaseDialog();

            HighlightToggle frame = new HighlightToggle();
            frame.setListener(new SlotSelectAction(this, i, listener, cellConvention));
            selectionView.setItem(frame);

            // The first layer's sprite is aligned and capped at 54x54 inside the 80x80 box.
            frame.setIcon(
                    new MaxSizeWrapper(
                            new AlignedElement(layers.getFirstLayer().getSprite()),
                            54, 54));

            // A linear color filter toward 0xff808080 that reverses and loops. refresh and tile
            // clicks stop or pause it.
            AnimatedLayout frameWithHTMLView =
                    new AnimatedLayout(
                            new ColorFilterAnimation(LinearInterpolator.INSTANCE, 1.0,
                                    0xff808080).thenReverse().playLooping(),
                            selectionView);
            slotViews.add(frameWithHTMLView);

            MarginLayout slotPanel =
                    LayoutFactory.createPaddedPanel(
                            LayoutFactory.createSizedBox(frameWithHTMLView, 80, 80), 0, 1, 0, 1);
            slots.add(slotPanel);
            slotFrames.add(frame);
            appendChild(slotPanel);
        }

        refresh();
    }

    /**
     * Returns the animated slot views.
     *
     * @param panel the panel
     * @return the slot views
     */
    public static List getSlotViews(SlotListPanel panel) {
        // Returns the live list as a raw type, so callers must cast each entry to AnimatedLayout.
        return panel.slotViews;
    }

    /** Updates the panel. */
    public final void refresh() {
        if (selection != null) {
            World previewAutomation = (World) ((SessionHost) host).getOwner();

            for (int i = 0; i < slots.size(); i++) {
                ElementData cellConvention =
                        previewAutomation.getConditionAt(i);

                // In both modes a condition without an image is always hidden, and the
                // short-circuit keeps getImage from being called on it.
                if (cellConvention.hasImage()
                   && cellConvention.getImage().canApplyTo(previewAutomation, selection)) {
                    slots.get(i).setVisibility(Visibility.VISIBLE);
                } else {
                    slots.get(i).setVisibility(Visibility.INVISIBLE_GONE);
                }
            }
        } else if (filter != null) {
            World previewAutomation = (World) ((SessionHost) host).getOwner();

            for (int i = 0; i < slots.size(); i++) {
                ElementData cellConvention =
                        previewAutomation.getConditionAt(i);

                // Tile mode asks canPlace for the filter tile, where selection mode asks
                // canApplyTo for the element.
                if (cellConvention.hasImage()
                   && cellConvention.getImage().canPlace(previewAutomation, filter)) {
                    slots.get(i).setVisibility(Visibility.VISIBLE);
                } else {
                    slots.get(i).setVisibility(Visibility.INVISIBLE_GONE);
                }
            }
        } else {
            for (int i = 0; i < slots.size(); i++) {
                slots.get(i).setVisibility(Visibility.INVISIBLE_GONE);
            }
        }

        // Every refresh halts all slot animations, whatever the mode, by calling stopPlayback and
        // then pausePlayback on each view.
        for (int i = 0; i < slotViews.size(); i++) {
            slotViews.get(i).stopPlayback();
            slotViews.get(i).pausePlayback();
        }
    }

    /**
     * Aktualisiert die Filter-Teilmenge.
     *
     * @param filter the input tile
     */
    public void setFilter(Tile filter) {
        // The extra clause makes setFilter(null) still act while a selection is set. For example,
        // with filter null and selection E, the call clears E and refresh hides every tile.
        if (filter != this.filter || (filter == null && selection != null)) {
            this.filter = filter;
            this.selection = null;

            refresh();
        }
    }

    /**
     * Updates the selected item.
     *
     * @param item the selected item
     */
    public void setSelection(Element item) {
        // Mirrors setFilter: setSelection(null) while a filter is set clears the filter and hides
        // every tile.
        if (item != selection || (item == null && filter != null)) {
            selection = item;
            filter = null;

            refresh();
        }
    }

    /**
     * Listener for slot selections.
     */
    public interface SlotSelectionListener {

        /**
         * Handles a selection.
         *
         * @param selection the selected item
         */
        void onSelect(ElementData selection);
    }
}
