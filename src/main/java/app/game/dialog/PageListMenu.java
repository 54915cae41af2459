/*
 * Builds a page selector in two forms: a bordered icon row for wide panels and a highlighted label
 * row for narrow ones. addPage adds one entry to each row, and both entries share a
 * PageSelectAction that reports the page index to the PageSelectListener. createRoot wraps each
 * row in a textured adapter layout and passes both to ResponsiveLayout, which shows one of them
 * according to panel width on each tick. setPageSelected changes the same index in both rows
 * together.
 */
package app.game.dialog;

import app.emoticon.FontFactory;
import app.graphics.texture.Texture;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Rotation;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;
import app.tutorial.TutorialFactory;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.scroll.SimpleLayout;
import app.ui.state.Visibility;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class PageListMenu extends BasePanel {
    public PageSelectListener listener;
    /**
     * Horizontal group with 16 px spacing that starts with two containers; pages go between them,
     * so the page count is the child count minus 2.
     */
    public WeightedLinearLayout pageRow;
    /**
     * Padded page wrappers in the order they were added; index i here matches index i in
     * labelButtons and the icon column chosen in addPage.
     */
    public List<Widget> pageButtons;
    public WeightedLinearLayout labelRow;
    public List<Widget> labelButtons;

    public interface PageSelectListener {
        void onPageSelected(int i);
    }

    public PageListMenu(PageSelectListener pageSelectListener) {
        this.listener = pageSelectListener;
        this.pageRow = LayoutFactory.createHorizontalGroup(16);
        this.pageRow.appendChild(LayoutFactory.createContainerOf(10));
        this.pageRow.appendChild(LayoutFactory.createContainerOf(10));
        this.pageButtons = new ArrayList<>(10);
        this.labelRow = LayoutFactory.createHorizontalGroup(16);
        this.labelRow.appendChild(LayoutFactory.createContainerOf(10));
        this.labelRow.appendChild(LayoutFactory.createContainerOf(10));
        this.labelButtons = new ArrayList<>(10);
    }

    public static WeightedLinearLayout getPageRow(PageListMenu pageListMenu) {
        return pageListMenu.pageRow;
    }

    public static WeightedLinearLayout getLabelRow(PageListMenu pageListMenu) {
        return pageListMenu.labelRow;
    }

    public static PageSelectListener getListener(PageListMenu pageListMenu) {
        return pageListMenu.listener;
    }

    public final void addPage(CharSequence charSequence, ItemKey itemKey, TargetKey targetKey) {
        // Example: with three pages already added the row has five children, so the new page gets
        // index 3.
        int i = this.pageRow.getChildCount() - 2;
        PageSelectAction pageSelectAction = new PageSelectAction(this, targetKey, i);
        // Icons lie side by side in the icon texture at 32 px steps, so page 3 uses the 32 by 32
        // region starting at x 96.
        int i2 = i * 32;
        Button buttonBarPanel = new ButtonBarPanel(getHost().getConfig().getButtonTexture(), new ImageElement(getHost().getConfig().getIconTexture(), i2, 0, 32, 32));
        buttonBarPanel.setListener(pageSelectAction);
        MarginLayout createPaddedPanel = LayoutFactory.createPaddedPanel(LayoutFactory.createBorderedBox(TutorialFactory.create(itemKey, new ContainerWidget(buttonBarPanel, charSequence))), 12, 11, 0, 0);
        // Inserting at i + 1 places the page after the opening container and the earlier pages,
        // which keeps the closing container last.
        this.pageRow.insertChild(i + 1, createPaddedPanel);
        this.pageButtons.add(createPaddedPanel);
        // A separate button is built for the label row but shares the same action, so both rows
        // report the same index.
        buttonBarPanel = new ButtonBarPanel(getHost().getConfig().getButtonTexture(), new ImageElement(getHost().getConfig().getIconTexture(), i2, 0, 32, 32));
        buttonBarPanel.setListener(pageSelectAction);
        // The label-row entry uses a highlight wrapper and its own padding instead of the bordered
        // box.
        createPaddedPanel = LayoutFactory.createPaddedPanel(LayoutFactory.withHighlight(TutorialFactory.create(itemKey, new ContainerWidget(buttonBarPanel, charSequence))), 1, -1, 13, 11);
        this.labelRow.insertChild(i + 1, createPaddedPanel);
        this.labelButtons.add(createPaddedPanel);
    }

    @Override
    public final Widget createRoot() {
        Texture texture = getHost().getConfig().getTexture();
        // Both rows draw the same three-part horizontal texture strip; only the label strip is
        // wrapped in an aligned layout at zero rotation, and each has its own inset.
        SingleChildAdapterLayout pageLayout = new SingleChildAdapterLayout(new SimpleLayout(new SimpleLayout.Content(Insets.of(0, 0, 12, 0), Offset.of(0, 0), new HorizontalThreeSplit(texture, 0, 10, 94, texture.getWidth(), 0, texture.getHeight(), true))));
        SingleChildAdapterLayout labelLayout = new SingleChildAdapterLayout(new SimpleLayout(new SimpleLayout.Content(Insets.of(0, 12, 0, 0), Offset.of(0, 0), FontFactory.createAlignedLayout(new HorizontalThreeSplit(texture, 0, 10, 94, texture.getWidth(), 0, texture.getHeight(), true), Rotation.DEG_000))));
        // ResponsiveLayout toggles the parent of each row, which makes these adapter layouts the
        // widgets it shows and hides.
        pageLayout.setChild(this.pageRow);
        labelLayout.setChild(this.labelRow);
        // SidebarSpacing measures pageLayout to push the icon strip in from the left, and the
        // label strip gets a uniform margin of 2; both are anchored left-bottom.
        return new ResponsiveLayout(this, LayoutFactory.leftBottom(LayoutFactory.createHorizontalStack("..", new Widget[]{new ProcessedSizeLayout(new SidebarSpacing(this, pageLayout)), pageLayout})), LayoutFactory.leftBottom(LayoutFactory.uniformMargin(labelLayout, 2)));
    }

    @Override
    public final void update() {
        super.update();
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    public final void setPageSelected(int i, boolean z) {
        // Indices out of range, including negative ones, are ignored; otherwise both rows' entries
        // at that index change together.
        if (i >= 0 && i < this.pageButtons.size()) {
            this.pageButtons.get(i).setVisibility(z ? Visibility.VISIBLE : Visibility.HIDDEN);
            this.labelButtons.get(i).setVisibility(z ? Visibility.VISIBLE : Visibility.HIDDEN);
        }
    }
}
