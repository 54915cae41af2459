/*
 * Lays out the technologies from the world's ranking list in rows grouped by prerequisite depth.
 * Each entry shows either a picker or a placeholder label. The constructor creates one picker and
 * one label per entry, adds a heading and a flow row for each depth as it is first reached, and
 * appends each entry's pair to the row for its depth. sort stores a filter unit, and
 * refreshVisibility uses it to decide which of the two widgets each entry shows. Selections from
 * any picker reach the given listener through one shared SelectionListener.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.ItemPicker;
import app.ui.TextButton;
import app.ui.container.Widget;
import app.ui.dialog2.SelectionView;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class LevelListPanel extends WeightedLinearLayout {
    /**
     * Null until sort is called; while it is null, every entry shows its label instead of its
     * picker.
     */
    public Unit levelFilter;
    public BoardHost game;
    /**
     * Both arrays are indexed like the world's ranking list, so index i refers to the same
     * technology in each.
     */
    public ItemPicker[] levelViews;
    public Widget[] levelLabels;

    public LevelListPanel(final BoardHost game, final LevelSelectListener listener) {
        super(Orientation.VERTICAL, 64);
        this.game = game;
        // A single listener instance is shared by every picker.
        final SelectionListener selectionListener = new SelectionListener(this, listener);
        final World gameData = (World) ((SessionHost) this.game).getOwner();
        this.levelViews = new ItemPicker[gameData.getRankingCount()];
        this.levelLabels = new Widget[gameData.getRankingCount()];
        for (int i = 0; i < gameData.getRankingCount(); ++i) {
            this.levelViews[i] = new ItemPicker(this.game, selectionListener);
            // Each picker starts with its own technology selected.
            this.levelViews[i].setSelected(gameData.getRankingAt(i));
            this.levelLabels[i] = LayoutFactory.withFixedSize(LayoutFactory.createIndexed(new SelectionView(), 352321535), 64, 64);
        }
        int level = 0;
        for (int i = 0; i < gameData.getRankingCount(); ++i) {
            final Invention technology = gameData.getRankingAt(i);
            // Entries need not arrive ordered by depth: once a deeper row exists, every shallower
            // row already exists too.
            final int theLevel = depthOf(technology);
            if (theLevel > level) {
                // Each level adds a heading and a row, so the row of a level sits at index level * 2 - 1.
                while (level < theLevel) {
                    // Levels in between also get a heading and a row, even when empty. For
                    // example, a first entry at depth 3 creates levels 1, 2 and 3.
                    ++level;
                    this.appendChild(LayoutFactory.createHorizontalStack(".-", new ColoredLabel(PhoneNumberFacade.format("LevelX[i18n]: Level {0}", level) + " ", -10461088, true), LayoutFactory.fillXMiddle(new TextButton(Orientation.HORIZONTAL))));
                    this.appendChild(LayoutFactory.createPaddedPanel(new FlowLayout(16), 25, 0, 0, 0));
                }
                level = theLevel;
            }
            // For depth 3 this is child 5, after the heading and row pairs of depths 1 and 2;
            // getChildAt(0) then reaches the FlowLayout inside the padded panel.
            final FlowLayout row = (FlowLayout) this.getChildAt(theLevel * 2 - 1).getChildAt(0);
            // Picker and label sit side by side, each with a margin of 4; refreshVisibility shows
            // only one of the two.
            row.appendChild(LayoutFactory.uniformMargin(this.levelViews[i], 4));
            row.appendChild(LayoutFactory.uniformMargin(this.levelLabels[i], 4));
        }
        // Runs once so the initial display matches the null filter, with every label shown.
        this.refreshVisibility();
    }

    /**
     * Returns 1 for a technology with no prerequisites, otherwise one more than its deepest
     * prerequisite. Example: A has none (1), B needs A (2), C needs A and B (3). Nothing is
     * cached, so prerequisite chains are walked again on every call.
     */
    public final int depthOf(final Invention technology) {
        int levelOfTech = 1;
        for (int i = 0; i < technology.getPrerequisites().length; ++i) {
            final int level = this.depthOf(technology.getPrerequisites()[i]) + 1;
            if (level > levelOfTech) {
                levelOfTech = level;
            }
        }
        return levelOfTech;
    }

    public final void refreshVisibility() {
        if (this.levelFilter != null) {
            final World gameData = (World) ((SessionHost) this.game).getOwner();
            for (int i = 0; i < gameData.getRankingCount(); ++i) {
                final Invention technology = gameData.getRankingAt(i);
                // An entry the filter unit has shows its picker, and any other entry shows its
                // label, so exactly one widget of each pair is visible.
                if (this.levelFilter.hasInvention(technology)) {
                    this.levelViews[i].setVisibility(Visibility.VISIBLE);
                    this.levelLabels[i].setVisibility(Visibility.INVISIBLE_GONE);
                } else {
                    this.levelViews[i].setVisibility(Visibility.INVISIBLE_GONE);
                    this.levelLabels[i].setVisibility(Visibility.VISIBLE);
                }
            }
        } else {
            final World gameData = (World) ((SessionHost) this.game).getOwner();
            for (int i = 0; i < gameData.getRankingCount(); ++i) {
                this.levelViews[i].setVisibility(Visibility.INVISIBLE_GONE);
                this.levelLabels[i].setVisibility(Visibility.VISIBLE);
            }
        }
    }

    /**
     * Passing null switches every entry back to its label.
     */
    public void sort(final Unit requirementElementFilter) {
        this.levelFilter = requirementElementFilter;
        this.refreshVisibility();
    }

    /**
     * Receives the technology chosen in any picker, by way of SelectionListener.
     */
    public interface LevelSelectListener {
        void onLevelSelected(final Invention technology);
    }
}
