package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.ZoomOverlayGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.tutor.model.ItemKey;
import app.tutorial.TutorialFactory;
import app.ui.ThemedBar;
import app.ui.container.Widget;
import app.ui.layout.split.SelectableGroup;
import app.ui.menu2.Button;

/**
 * Base of the in-game management panels: the tabs in a selectable group whose selection changes
 * go to the attached listener, one tutorial key per tab on the tab row, and a reset button below.
 * The panel is sized by LayoutSizer.
 */
public class TabbedPanel extends ConstrainedLayout {

    public interface TabListener {
        void onTabSelected(int index);

        void onTabsReset();
    }

    public final BoardHost host;
    public final BoardHost context;
    public final SelectableGroup tabBar;
    public TabListener listener;

    public TabbedPanel(BoardHost host, ItemKey... tabKeys) {
        this.host = host;
        this.context = host;
        tabBar = new ThemedBar(6);
        tabBar.setListener(new RefreshListener(this));
        // Tab i's tutorial key points at its item on the tab row, the items being 140 apart.
        Widget tabs = tabBar;
        for (int i = 0; i < tabKeys.length; i++) {
            tabs = TutorialFactory.create(tabKeys[i], tabs, 66 + i * 140, 0);
        }
        WeightedLinearLayout column = new WeightedLinearLayout(Orientation.VERTICAL);
        column.addExpanded(tabs);
        Button reset = new Button(PhoneNumberFacade.normalize("Reset[i18n]: Reset"));
        reset.setListener(new ResetAction(this));
        column.appendChild(reset);
        setChild(column);
        setOffsetProvider(new LayoutSizer(this));
    }

    /**
     * The screen's main layer gives the whole screen; the panel takes LayoutSizer's size at its top
     * left (CenterLayout zooms it about the screen's middle), so the HUD's tab row below stays free.
     */
    @Override
    public void setSize(int width, int height) {
        super.setSize(Math.min(width, startOffset), Math.min(height, endOffset));
    }

    public static TabListener getListener(TabbedPanel panel) {
        return panel.listener;
    }

    public static SelectableGroup getTabBar(TabbedPanel panel) {
        return panel.tabBar;
    }

    public void attach(TabListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a tab; the first one added is selected.
     */
    public void addTab(CharSequence title, Widget content) {
        tabBar.addItem(content, title);
        if (tabBar.getChildCount() == 1) {
            tabBar.setSelection(0);
        }
    }

    public void setSelectedTab(int index) {
        tabBar.setSelection(index);
    }

    /** Takes the panel off the screen's main layer, where its tab shows it. */
    public void dismiss() {
        if (getParent() instanceof ZoomOverlayGroup && ((ZoomOverlayGroup) getParent()).getTopChild() == this) {
            ((ZoomOverlayGroup) getParent()).resetContent(null);
        }
    }
}
