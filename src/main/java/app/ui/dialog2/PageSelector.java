/*
 * A drawer that shows one picture at a time from an array, with previous and next arrow buttons
 * and an empty-state prompt. PageSelector is the public front: it obtains a PageSelectorBase from
 * the wrapper cache, hands it the pages and can draw itself on the cached panel. PageSelectorImpl
 * owns the widgets and the current index. The arrow listeners and ItemRefreshListener read and
 * change its fields directly, and paint makes its ListMenu the active panel. setPages resets the
 * index to 0 and sets every visibility, so it sets the state the arrows start from.
 */
package app.ui.dialog2;

import app.advice.label.TextButton;
import app.film.Picture;
import app.font.load.ViewFactory;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.map.vector.Glyph;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.control.ListMenu;
import app.ui.control.MenuView;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.split.SingleChildLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageCell;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.scroll.SimpleLayout;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.view.core.event.Limiter;

public class PageSelector extends ForwardingDrawer {

	public PageSelector(Picture... pages) {
		// The cache returns whatever wrapper is registered for typeKey; the cast relies on it
		// being a PageSelectorBase.
		this((PageSelectorBase) WrapperHost.defaultCache.obtain(PageSelectorBase.typeKey), pages);
	}

	public PageSelector(PageSelectorBase base, Picture... pages) {
		super(base);
		// Pages are set during construction, so the widgets already reflect them before the
		// selector is shown.
		getWrapper().setPages(pages);
	}

	public static PageSelector create(Picture... pages) {
		return createAndShow(pages, false);
	}

	/**
	 * Builds the selector, sets whether activating the pager releases its pages, then draws it on
	 * the shared cached panel; create passes false.
	 */
	public static PageSelector createAndShow(Picture[] pages, boolean selectable) {
		PageSelector selector = new PageSelector(pages);
		selector.setSelectable(selectable);
		LayoutFactory.getCachedPanel().drawWith(selector);
		return selector;
	}

	@Override
	public PageSelectorBase getWrapper() {
		return (PageSelectorBase) super.getWrapper();
	}

	public void setSelectable(boolean selectable) {
		getWrapper().setSelectable(selectable);
	}

	public static abstract class PageSelectorType implements WrapperHost.WrapperFactory {

		@Override
		public final WrapperHost.Wrapper.WrapperKey getType() {
			return PageSelectorBase.typeKey;
		}
	}

	public static abstract class PageSelectorBase extends ForwardingDrawer.DrawerWrapper {

		public static final WrapperHost.Wrapper.WrapperKey typeKey = new ModelPanelType();

		public PageSelectorBase(WrapperHost.WrapperCache layoutCache) {
			super(layoutCache);
		}

		public abstract void setPages(Picture... pages);

		public abstract void setSelectable(boolean selectable);
	}

	public static class PageSelectorImpl extends PageSelectorBase {

		/**
		 * Current pages and the index into them; setPages resets index to 0 and the arrow
		 * listeners move it.
		 */
		public Picture[] pages;
		/**
		 * Selectable flag; ItemRefreshListener releases the pages only while it is true.
		 */
		public boolean enabled;
		public int index;
		public DualDrawable pageView;
		public Widget emptyView;
		public Button prevButton;
		public Button nextButton;
		public WeightedLinearLayout pageHint;
		public ListMenu pager;

		public PageSelectorImpl() {
			this(WrapperHost.defaultCache);
		}

		public PageSelectorImpl(WrapperHost.WrapperCache layoutCache) {
			super(layoutCache);
			this.enabled = false;
			MenuView menu = new MenuView();
			menu.addItem(PhoneNumberFacade.normalize("SaveAs[i18n]: Save As") + "...");
			menu.setListener(new ImageSaveClickListener(this));
			// The page view carries a context menu with a single Save As item.
			this.pageView = new KeyboardTouchHandler(this, menu);
			// Prompt shown in place of the page view when there are no pages.
			this.emptyView = LayoutFactory.createMinSizeBox(new TextPrompt((TextPrompt.TextPromptBase) wrap(TextPrompt.TextPromptBase.TYPE)), 300, 200);
			Glyph spriteGlyph = Glyph.glyphFor('<', 0.0f, 0.0f, 80.0f, 80.0f);
			// Style for the previous arrow: seven cells draw the same '<' glyph, each with its own
			// colour value.
			@SuppressWarnings({"rawtypes", "unchecked"})
			TextButton.StyleConfig styleConfig = new TextButton.StyleConfig(
					Insets.zero(),
					Offset.of(80, 80),
					Margin.zero(),
					ViewFactory.getInstance().getEndMargin(),
					ViewFactory.getInstance().getDefaultTextSize(),
					ViewFactory.getInstance().getDefaultTextSize(),
					TextPlacement.TEXT_C_VIEW_L,
					0, Point.zero(), new ImageCell(spriteGlyph, -15198184),
					0, Point.zero(), new ImageCell(spriteGlyph, -15198184),
					0, Point.zero(), new ImageCell(spriteGlyph, -986896),
					0, Point.zero(), new ImageCell(spriteGlyph, -986896),
					0, Point.zero(), new ImageCell(spriteGlyph, -1),
					0, Point.zero(), new ImageCell(spriteGlyph, -1),
					0, Point.zero(), new ImageCell(spriteGlyph, -16777216)
			);
			TextButton button = new TextButton<>(styleConfig);
			this.prevButton = new Button(button);
			this.prevButton.setListener(new PageNavigationUpdater(this));
			spriteGlyph = Glyph.glyphFor('>', 0.0f, 0.0f, 80.0f, 80.0f);
			@SuppressWarnings({"rawtypes", "unchecked"})
			TextButton.StyleConfig styleConfig2 = new TextButton.StyleConfig(
					Insets.zero(),
					Offset.of(80, 80),
					Margin.zero(),
					ViewFactory.getInstance().getEndMargin(),
					ViewFactory.getInstance().getDefaultTextSize(),
					ViewFactory.getInstance().getDefaultTextSize(),
					TextPlacement.TEXT_C_VIEW_L,
					0, Point.zero(), new ImageCell(spriteGlyph, -15198184),
					0, Point.zero(), new ImageCell(spriteGlyph, -15198184),
					0, Point.zero(), new ImageCell(spriteGlyph, -986896),
					0, Point.zero(), new ImageCell(spriteGlyph, -986896),
					0, Point.zero(), new ImageCell(spriteGlyph, -1),
					0, Point.zero(), new ImageCell(spriteGlyph, -1),
					0, Point.zero(), new ImageCell(spriteGlyph, -16777216)
			);
			button = new TextButton<>(styleConfig2);
			// The next arrow reuses the same style layout with a '>' glyph, and its listener moves
			// one page forward.
			this.nextButton = new Button(button);
			this.nextButton.setListener(new PageNavUpdater(this));
			// Arrow bar: previous arrow, a filler grid, then the next arrow, each with a side
			// margin of 5.
			this.pageHint = LayoutFactory.createHorizontalStack(".-.", LayoutFactory.leftMargin(this.prevButton, 5), LayoutFactory.createEmptyGrid(), LayoutFactory.rightMargin(this.nextButton, 5));
			SimpleLayout.SimpleParams params = new SimpleLayout.SimpleParams(Insets.zero(), Offset.zero(), EmptyDrawable.INSTANCE);
			SimpleLayout<SingleChildAdapterLayout> simpleLayout = new SimpleLayout<>(params);
			SingleChildLayout layout = new SingleChildAdapterLayout(simpleLayout);
			// The page view, empty prompt and arrow bar sit in a box sized to the cached panel
			// less 100 each way; a 1280 by 720 panel gives 1180 by 620.
			layout.appendChild(LayoutFactory.createColumnBox(LayoutFactory.withSpacing(LayoutFactory.createHorizontalStack(this.pageView, this.emptyView, LayoutFactory.withBorderOf(this.pageHint)), 1), LayoutFactory.getCachedPanel().getW() - 100, LayoutFactory.getCachedPanel().getHeight() - 100));
			Limiter limiter = getContext().createRatingBar();
			this.pager = new ListMenu(limiter, layout);
			// Activation of the pager runs ItemRefreshListener, which releases the pages when the
			// selector is selectable.
			this.pager.attach(new ItemRefreshListener(this));
		}

		/**
		 * Static accessors that expose the impl's view, pages, index and arrow buttons.
		 */
		public static DualDrawable getView(PageSelectorImpl impl) {
			return impl.pageView;
		}

		public static Picture[] getPages(PageSelectorImpl impl) {
			return impl.pages;
		}

		public static int getPageIndex(PageSelectorImpl impl) {
			return impl.index;
		}

		/**
		 * Steps back one page; the previous button calls this.
		 */
		public static void changePage(PageSelectorImpl impl) {
			// Only the index moves here; the page view and arrow visibility are left as they were.
			impl.index--;
		}

		public static Button getPreviousButton(PageSelectorImpl impl) {
			return impl.prevButton;
		}

		public static Button getNextButton(PageSelectorImpl impl) {
			return impl.nextButton;
		}

		@Override
		public void paint(Component component, int x, int y) {
			// Painting draws nothing itself; it makes the pager the active panel on the cached
			// panel.
			LayoutFactory.getCachedPanel().setActivePanel(pager);
		}

		@Override
		public void setPages(Picture... pages) {
			// The array reference is stored as given, so the arrow listeners index into this same
			// array.
			this.pages = pages;
			this.index = 0;
			// Null or empty input leaves only the empty prompt visible, with index 0 and no page
			// set on the view.
			if (pages == null || pages.length < 1) {
				this.pageView.setVisibility(Visibility.INVISIBLE_GONE);
				this.emptyView.setVisibility(Visibility.VISIBLE);
				this.pageHint.setVisibility(Visibility.INVISIBLE_GONE);
				return;
			}
			this.pageView.setPrimary(pages[this.index]);
			this.pageView.setVisibility(Visibility.VISIBLE);
			this.emptyView.setVisibility(Visibility.INVISIBLE_GONE);
			// One page hides the whole arrow bar; with two or more, the first page shows only the
			// next arrow, since index 0 has nothing before it.
			this.pageHint.setVisibility((pages.length < 2) ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);
			this.prevButton.setVisibility(Visibility.INVISIBLE_GONE);
			this.nextButton.setVisibility(Visibility.VISIBLE);
		}

		@Override
		public void setSelectable(boolean selectable) {
			this.enabled = selectable;
		}
	}
}
