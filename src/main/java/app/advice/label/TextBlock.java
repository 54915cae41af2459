/*
 * Lays out, draws and hit-tests a rich document held by a LinkLabel as a vertical stack of blocks:
 * headings, paragraphs, quote-style blocks, notes, pictures and numbered or bulleted lists. Each
 * block type has its own padding, font and tint, copied from a shared LayoutStyles bundle when the
 * view is built. The measuring methods, the drawing in attach and the link lookup in findLinkAt
 * all walk the children in the same order and advance a running y position with the same padding
 * rules, so a change to one walk must be mirrored in the others. update must supply the element
 * before any of them runs. formatRange caches the last link lookup, and attach swaps the mouse
 * pointer as the element's link state changes.
 */
package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.input.Disposable;
import app.input.Mouse;
import app.logging.Logs;
import app.richtext.RichDocument;
import app.text.block.Divider;
import app.text.block.DrawableBlock;
import app.text.block.ListBlock;
import app.text.block.Placeholder;
import app.text.block.Renderable;
import app.text.block.Separator;
import app.text.block.Spacer;
import app.text.block.TextItem;
import app.ui.container.ContainerView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.menu2.LinkLabel;
import app.view.core.control.Feed;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * Feed implementation that renders the LinkLabel given to update; all style values live in public
 * mutable fields, so a single instance can be restyled without touching the shared LayoutStyles.
 */
public class TextBlock<T extends LinkLabel> implements Feed<T> {
    /**
     * Key under which the factory caches this view's LayoutStyles; the ViewFactory constructor
     * looks it up and LayoutStyles.getType returns it.
     */
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();
    /**
     * Link state seen on the previous attach call; it stays null until the first call, and attach
     * changes no pointer while it is null.
     */
    public LinkLabel.State lastState;
    /**
     * Current link seen on the previous attach call, compared against the element's link to detect
     * a change of hovered link.
     */
    public String lastLink;
    public Insets padding;
    public Offset minimum;
    /**
     * Pointer resource handed to Mouse.release when the current link starts with "http"; textFont
     * is used for any other link.
     */
    public Disposable linkFont;
    public Disposable textFont;
    public Insets headPadding;
    public TextLayout headFont;
    public int headTint;
    public Insets paraPadding;
    public TextLayout paraFont;
    public int paraTint;
    public Insets blocPadding;
    public TextLayout blocFont;
    public int blocTint;
    public Insets notePadding;
    public TextLayout noteFont;
    public int noteTint;
    public Insets pictPadding;
    public TextLayout pictFont;
    public int pictTint;
    public Insets listPadding;
    public Insets itemPadding;
    public TextLayout itemFont;
    public int itemTint;
    public int linkTint;
    public int linkTintRollover;
    public int linkTintSelected;
    /**
     * Element whose document is measured and drawn, set only by update; the measuring, drawing and
     * lookup methods read it without a null check, so update must run before them.
     */
    public LinkLabel elementB;
    /**
     * Result of the last findLinkAt call made through formatRange, reused while the queried point
     * stays the same; null is a valid cached answer meaning no link.
     */
    public String cachedContent = null;
    /**
     * Starts at Integer.MIN_VALUE so that the first formatRange call almost always misses the
     * cache and runs a real lookup.
     */
    public int cachedContentX = Integer.MIN_VALUE;
    public int cachedContentY = Integer.MIN_VALUE;
    /**
     * Mouse on which a pointer was last released by attach; non-null means a pointer change is in
     * effect and must be undone with pump in reset or on the next state change.
     */
    public Mouse activeHandle = null;
    /**
     * Builds the view from the LayoutStyles cached in the factory under TYPE; the cast fails if
     * something else is cached under that key.
     */
    public TextBlock(ViewFactory factory) {
        this((LayoutStyles) factory.findCached(TYPE));
    }

    /**
     * Copies every style value into this instance's own fields, so later per-instance changes such
     * as setParaTint leave the shared style unchanged.
     */
    public TextBlock(LayoutStyles style) {
        this.padding = LayoutStyles.getPadding(style);
        this.minimum = LayoutStyles.getMinimum(style);
        this.linkFont = LayoutStyles.getLinkFont(style);
        this.textFont = LayoutStyles.getTextFont(style);
        this.headPadding = LayoutStyles.getHeadPadding(style);
        this.headFont = LayoutStyles.getHeadFont(style);
        this.headTint = LayoutStyles.getHeadTint(style);
        this.paraPadding = LayoutStyles.getParaPadding(style);
        this.paraFont = LayoutStyles.getParaFont(style);
        this.paraTint = LayoutStyles.getParaTint(style);
        this.blocPadding = LayoutStyles.getBlocPadding(style);
        this.blocFont = LayoutStyles.getBlocFont(style);
        this.blocTint = LayoutStyles.getBlocTint(style);
        this.notePadding = LayoutStyles.getNotePadding(style);
        this.noteFont = LayoutStyles.getNoteFont(style);
        this.noteTint = LayoutStyles.getNoteTint(style);
        this.pictPadding = LayoutStyles.getPictPadding(style);
        this.pictFont = LayoutStyles.getPictFont(style);
        this.pictTint = LayoutStyles.getPictTint(style);
        this.listPadding = LayoutStyles.getListPadding(style);
        this.itemPadding = LayoutStyles.getItemPadding(style);
        this.itemFont = LayoutStyles.getItemFont(style);
        this.itemTint = LayoutStyles.getItemTint(style);
        this.linkTint = LayoutStyles.getLinkTint(style);
        this.linkTintRollover = LayoutStyles.getLinkTintRollover(style);
        this.linkTintSelected = LayoutStyles.getLinkTintSelected(style);
    }

    public int getParaTint() {
        return this.paraTint;
    }

    public void setParaTint(int color) {
        this.paraTint = color;
    }

    /**
     * Feed asks for its first count and receives the selected-link tint here.
     */
    @Override // app.view.core.control.Feed
    public int getFirstCount() {
        return this.linkTintSelected;
    }

    /**
     * Feed's second count is answered with the rollover-link tint.
     */
    @Override // app.view.core.control.Feed
    public int getSecondCount() {
        return this.linkTintRollover;
    }

    @Override // app.view.core.control.Feed
    public int getLinkTint() {
        return this.linkTint;
    }

    // Walks the document blocks and returns the link under the given point, or null.
    public final String findLinkAt(int offx, int offy) {
        // Set by the text-block branches and applied after the if chain; picture and list branches
        // advance yPos themselves and skip that step with continue.
        int blockBottom;
        int bottomPadding;
        RichDocument doc = this.elementB.getSource();
        if (doc != null) {
            // Translates the point into content space: the x offset is padding.getTop() and the y
            // offset padding.getRight(), matching the origin attach draws from, and the same
            // pairing recurs for every block's insets below.
            int xPos = offx - this.padding.getTop();
            int yPos = offy - this.padding.getRight();
            // Content width is the element width minus padding.getTop() and padding.getLeft(), the
            // same two terms attach uses, so hit areas line up with drawn text.
            int width = (this.elementB.getW() - this.padding.getTop()) - this.padding.getLeft();
            int max = doc.childCount();
            for (int i = 0; i < max; i++) {
                Renderable item = doc.getChild(i);
                if (item instanceof Spacer) {
                    Spacer head = (Spacer) item;
                    // Text wraps to the content width less the heading's two side insets, and
                    // measurePrefix returns the wrapped height at that width.
                    int measure = width - (this.headPadding.getTop() + this.headPadding.getLeft());
                    int hei = this.headFont.measurePrefix(head.getLayout(), measure);
                    // A heading at document index 0 gets no top gap, exactly as in attach and the
                    // height measures; for example, with getRight() of 8, a heading at index 0
                    // starts at y 0 and one at index 2 starts 8 below the running position.
                    int blockY = yPos - (i == 0 ? 0 : this.headPadding.getRight());
                    int blockX = xPos - this.headPadding.getTop();
                    // The point must fall inside the block's text box, from 0 up to but excluding
                    // measure across and hei down; the padding around the box never matches.
                    if (blockX >= 0 && blockX < measure && blockY >= 0 && blockY < hei) {
                        // measureRange maps the point inside the wrapped text to a value that is
                        // turned into an index by adding one and halving with integer division, so
                        // 6 gives 3 and 7 gives 4; that index selects the link returned, which may
                        // be null.
                        return head.linkAt((this.headFont.measureRange(blockX, blockY, head.getLayout(), measure, hei, Justification.NATURAL, Justification.POPULAR) + 1) / 2);
                    }
                    // Missed blocks move the cursor past their text; the bottom inset is added
                    // after the if chain, so the next block's y is measured from below this one.
                    blockBottom = blockY - hei;
                    bottomPadding = this.headPadding.getBottom();
                } else if (item instanceof Separator) {
                    Separator para = (Separator) item;
                    int measure = width - (this.paraPadding.getTop() + this.paraPadding.getLeft());
                    int hei = this.paraFont.measurePrefix(para.getLayout(), measure);
                    int blockY = yPos - this.paraPadding.getRight();
                    int blockX = xPos - this.paraPadding.getTop();
                    if (blockX >= 0 && blockX < measure && blockY >= 0 && blockY < hei) {
                        return para.linkAt((this.paraFont.measureRange(blockX, blockY, para.getLayout(), measure, hei, Justification.NATURAL, Justification.POPULAR) + 1) / 2);
                    }
                    blockBottom = blockY - hei;
                    bottomPadding = this.paraPadding.getBottom();
                } else if (item instanceof Divider) {
                    Divider bloc = (Divider) item;
                    int measure = width - (this.blocPadding.getTop() + this.blocPadding.getLeft());
                    int hei = this.blocFont.measurePrefix(bloc.getLayout(), measure);
                    int blockY = yPos - this.blocPadding.getRight();
                    int blockX = xPos - this.blocPadding.getTop();
                    if (blockX >= 0 && blockX < measure && blockY >= 0 && blockY < hei) {
                        return bloc.linkAt((this.blocFont.measureRange(blockX, blockY, bloc.getLayout(), measure, hei, Justification.NATURAL, Justification.POPULAR) + 1) / 2);
                    }
                    blockBottom = blockY - hei;
                    bottomPadding = this.blocPadding.getBottom();
                } else if (item instanceof Placeholder) {
                    Placeholder note = (Placeholder) item;
                    int measure = width - (this.notePadding.getTop() + this.notePadding.getLeft());
                    int hei = this.noteFont.measurePrefix(note.getLayout(), measure);
                    int blockY = yPos - this.notePadding.getRight();
                    int blockX = xPos - this.notePadding.getTop();
                    if (blockX >= 0 && blockX < measure && blockY >= 0 && blockY < hei) {
                        return note.linkAt((this.noteFont.measureRange(blockX, blockY, note.getLayout(), measure, hei, Justification.NATURAL, Justification.POPULAR) + 1) / 2);
                    }
                    blockBottom = blockY - hei;
                    bottomPadding = this.notePadding.getBottom();
                } else if (item instanceof DrawableBlock) {
                    DrawableBlock drawable = (DrawableBlock) item;
                    yPos = (yPos - this.pictPadding.getRight()) - drawable.getDrawable().getHeight();
                    yPos -= this.pictPadding.getBottom();
                    continue;
                } else if (item instanceof ListBlock) {
                    ListBlock list = (ListBlock) item;
                    yPos -= this.listPadding.getRight();
                    for (int j = 0; j < list.size(); j++) {
                        TextItem elem = list.getItem(j);
                        // Item text is narrower than the content width by both list side insets
                        // and both item side insets, the same width attach draws each item with.
                        int measure = (((width - this.listPadding.getTop()) - this.itemPadding.getTop()) - this.itemPadding.getLeft()) - this.listPadding.getLeft();
                        int hei = this.itemFont.measurePrefix(elem.getLayout(), measure);
                        int itemY = yPos - this.itemPadding.getRight();
                        int itemX = xPos - (this.listPadding.getTop() + this.itemPadding.getTop());
                        if (itemX >= 0 && itemX < measure && itemY >= 0 && itemY < hei) {
                            return elem.linkAt((this.itemFont.measureRange(itemX, itemY, elem.getLayout(), measure, hei, Justification.NATURAL, Justification.POPULAR) + 1) / 2);
                        }
                        // The next item starts below this item's text plus its bottom inset; the
                        // list's own bottom inset is applied once after the last item.
                        yPos = (itemY - hei) - this.itemPadding.getBottom();
                    }
                    yPos -= this.listPadding.getBottom();
                    continue;
                } else {
                    // Any child type outside these six aborts the lookup with an exception instead
                    // of being skipped.
                    throw new RuntimeWrapperException("Node type not implemented: " + item);
                }
                // Reached only by the four text-block branches, which set blockBottom and
                // bottomPadding before getting here.
                yPos = blockBottom - bottomPadding;
            }
        }
        // Returned when the element has no document or no block under the point contains a link.
        return null;
    }

    /**
     * Returns the widest block's wrapped width for the given available width, widened to the
     * padded minimum. Each text block contributes its two side insets plus indexBefore at the
     * inner width, pictures their image width plus insets, and a list its widest item including
     * list and item insets.
     */
    @Override // app.view.core.control.Feed
    public final int measureWidth(int width) {
        // The inner width handed to indexBefore subtracts padding.getRight() and
        // padding.getBottom(), while the returned total adds getTop() and getLeft().
        int innerWidth = width - (this.padding.getRight() + this.padding.getBottom());
        // The running maximum starts at the minimum width, so an empty or missing document still
        // reports at least that plus padding.
        int half = this.minimum.getOffsetX();
        RichDocument doc = this.elementB.getSource();
        if (doc != null) {
            int max = doc.childCount();
            for (int i = 0; i < max; i++) {
                Renderable item = doc.getChild(i);
                int hei = 0;
                if (item instanceof Spacer) {
                    Spacer head = (Spacer) item;
                    hei = this.headPadding.getTop() + this.headFont.indexBefore(head.getLayout(), innerWidth) + this.headPadding.getLeft();
                } else if (item instanceof Separator) {
                    Separator para = (Separator) item;
                    hei = this.paraPadding.getTop() + this.paraFont.indexBefore(para.getLayout(), innerWidth) + this.paraPadding.getLeft();
                } else if (item instanceof Divider) {
                    Divider bloc = (Divider) item;
                    hei = this.blocPadding.getTop() + this.blocFont.indexBefore(bloc.getLayout(), innerWidth) + this.blocPadding.getLeft();
                } else if (item instanceof Placeholder) {
                    Placeholder note = (Placeholder) item;
                    hei = this.notePadding.getTop() + this.noteFont.indexBefore(note.getLayout(), innerWidth) + this.notePadding.getLeft();
                } else if (item instanceof DrawableBlock) {
                    DrawableBlock drawable = (DrawableBlock) item;
                    hei = this.pictPadding.getTop() + drawable.getDrawable().getWidth() + this.pictPadding.getLeft();
                } else if (item instanceof ListBlock) {
                    ListBlock list = (ListBlock) item;
                    // A list's width is the maximum over its items, not their sum; a list with no
                    // items contributes 0 and cannot lower the result.
                    hei = 0;
                    for (int j = 0; j < list.size(); j++) {
                        TextItem itemElem = list.getItem(j);
                        int length = this.listPadding.getTop() + this.itemPadding.getTop() + this.itemFont.indexBefore(itemElem.getLayout(), innerWidth) + this.itemPadding.getLeft() + this.listPadding.getLeft();
                        if (length > hei) {
                            hei = length;
                        }
                    }
                } else {
                    throw new RuntimeWrapperException("Node type not implemented: " + item);
                }
                if (hei > half) {
                    half = hei;
                }
            }
        }
        // For example, with minimum x 40, blocks of width 120 and 90, and padding getTop() 4 and
        // getLeft() 6, the result is 4 + 120 + 6 = 130.
        return this.padding.getTop() + half + this.padding.getLeft();
    }

    /**
     * Same walk as measureWidth but with no wrapping limit: each text block is measured by
     * measureWidth on its layout alone, giving the natural width of the whole document.
     */
    @Override // app.view.core.control.Feed
    public final int getMeasuredWidth() {
        // Starts from the minimum width so short content never reports less than that.
        int half = this.minimum.getOffsetX();
        RichDocument doc = this.elementB.getSource();
        if (doc != null) {
            int max = doc.childCount();
            for (int i = 0; i < max; i++) {
                Renderable item = doc.getChild(i);
                int hei = 0;
                if (item instanceof Spacer) {
                    Spacer head = (Spacer) item;
                    // Heading width is its unwrapped text width plus the heading's two side
                    // insets.
                    hei = this.headPadding.getTop() + this.headFont.measureWidth(head.getLayout()) + this.headPadding.getLeft();
                } else if (item instanceof Separator) {
                    Separator para = (Separator) item;
                    hei = this.paraPadding.getTop() + this.paraFont.measureWidth(para.getLayout()) + this.paraPadding.getLeft();
                } else if (item instanceof Divider) {
                    Divider bloc = (Divider) item;
                    hei = this.blocPadding.getTop() + this.blocFont.measureWidth(bloc.getLayout()) + this.blocPadding.getLeft();
                } else if (item instanceof Placeholder) {
                    Placeholder note = (Placeholder) item;
                    hei = this.notePadding.getTop() + this.noteFont.measureWidth(note.getLayout()) + this.notePadding.getLeft();
                } else if (item instanceof DrawableBlock) {
                    DrawableBlock drawable = (DrawableBlock) item;
                    hei = this.pictPadding.getTop() + drawable.getDrawable().getWidth() + this.pictPadding.getLeft();
                } else if (item instanceof ListBlock) {
                    ListBlock list = (ListBlock) item;
                    hei = 0;
                    for (int j = 0; j < list.size(); j++) {
                        TextItem itemElem = list.getItem(j);
                        int length = this.listPadding.getTop() + this.itemPadding.getTop() + this.itemFont.measureWidth(itemElem.getLayout()) + this.itemPadding.getLeft() + this.listPadding.getLeft();
                        if (length > hei) {
                            hei = length;
                        }
                    }
                } else {
                    throw new RuntimeWrapperException("Node type not implemented: " + item);
                }
                if (hei > half) {
                    half = hei;
                }
            }
        }
        return this.padding.getTop() + half + this.padding.getLeft();
    }

    /**
     * Returns the total height when content is wrapped to the given width, summing each block's
     * top inset, wrapped height and bottom inset, starting from the minimum height and adding
     * outer padding.
     */
    @Override // app.view.core.control.Feed
    public final int measureHeight(int width) {
        // The inner width here subtracts padding.getTop() and padding.getLeft(), matching the
        // width attach and findLinkAt wrap to.
        int innerWidth = width - (this.padding.getTop() + this.padding.getLeft());
        int h = this.minimum.getOffsetY();
        RichDocument doc = this.elementB.getSource();
        if (doc != null) {
            int max = doc.childCount();
            for (int i = 0; i < max; i++) {
                Renderable item = doc.getChild(i);
                int insetsHei = 0;
                if (item instanceof Spacer) {
                    Spacer head = (Spacer) item;
                    int measure = innerWidth - (this.headPadding.getTop() + this.headPadding.getLeft());
                    int hei = this.headFont.measurePrefix(head.getLayout(), measure);
                    // As in attach, a heading at index 0 adds no top gap; with getRight() 8, text
                    // height 20 and getBottom() 6, the first heading adds 26 and a later one 34.
                    insetsHei = (i == 0 ? 0 : this.headPadding.getRight()) + hei + this.headPadding.getBottom();
                } else if (item instanceof Separator) {
                    Separator para = (Separator) item;
                    int measure = innerWidth - (this.paraPadding.getTop() + this.paraPadding.getLeft());
                    int hei = this.paraFont.measurePrefix(para.getLayout(), measure);
                    insetsHei = this.paraPadding.getRight() + hei + this.paraPadding.getBottom();
                } else if (item instanceof Divider) {
                    Divider bloc = (Divider) item;
                    int measure = innerWidth - (this.blocPadding.getTop() + this.blocPadding.getLeft());
                    int hei = this.blocFont.measurePrefix(bloc.getLayout(), measure);
                    insetsHei = this.blocPadding.getRight() + hei + this.blocPadding.getBottom();
                } else if (item instanceof Placeholder) {
                    Placeholder note = (Placeholder) item;
                    int measure = innerWidth - (this.notePadding.getTop() + this.notePadding.getLeft());
                    int hei = this.noteFont.measurePrefix(note.getLayout(), measure);
                    insetsHei = this.notePadding.getRight() + hei + this.notePadding.getBottom();
                } else if (item instanceof DrawableBlock) {
                    DrawableBlock drawable = (DrawableBlock) item;
                    insetsHei = this.pictPadding.getRight() + drawable.getDrawable().getHeight() + this.pictPadding.getBottom();
                } else if (item instanceof ListBlock) {
                    ListBlock list = (ListBlock) item;
                    // Computed once per list because every item wraps to the same width; the loop
                    // then adds each item's insets and wrapped height on top of the list's own
                    // insets.
                    int measure = (((innerWidth - this.listPadding.getTop()) - this.itemPadding.getTop()) - this.itemPadding.getLeft()) - this.listPadding.getLeft();
                    insetsHei = this.listPadding.getRight() + this.listPadding.getBottom();
                    for (int j = 0; j < list.size(); j++) {
                        insetsHei += this.itemPadding.getRight() + this.itemFont.measurePrefix(list.getItem(j).getLayout(), measure) + this.itemPadding.getBottom();
                    }
                } else {
                    throw new RuntimeWrapperException("Node type not implemented: " + item);
                }
                h += insetsHei;
            }
        }
        // Outer padding adds getRight() above and getBottom() below; with minimum y 0, blocks
        // totalling 200 and paddings 4 and 4, the result is 208.
        return this.padding.getRight() + h + this.padding.getBottom();
    }

    /**
     * Natural height with no wrapping: each text block uses measure on its layout, while pictures,
     * insets and the first-heading rule are as in measureHeight.
     */
    @Override // app.view.core.control.Feed
    public final int getMeasuredHeight() {
        int h = this.minimum.getOffsetY();
        RichDocument doc = this.elementB.getSource();
        if (doc != null) {
            int max = doc.childCount();
            for (int i = 0; i < max; i++) {
                Renderable item = doc.getChild(i);
                int insetsHei = 0;
                if (item instanceof Spacer) {
                    Spacer head = (Spacer) item;
                    // Unwrapped heading height, so a long heading counts as a single line here
                    // even if attach would wrap it.
                    int hei = this.headFont.measure(head.getLayout());
                    insetsHei = (i == 0 ? 0 : this.headPadding.getRight()) + hei + this.headPadding.getBottom();
                } else if (item instanceof Separator) {
                    Separator para = (Separator) item;
                    int hei = this.paraFont.measure(para.getLayout());
                    insetsHei = this.paraPadding.getRight() + hei + this.paraPadding.getBottom();
                } else if (item instanceof Divider) {
                    Divider bloc = (Divider) item;
                    int hei = this.blocFont.measure(bloc.getLayout());
                    insetsHei = this.blocPadding.getRight() + hei + this.blocPadding.getBottom();
                } else if (item instanceof Placeholder) {
                    Placeholder note = (Placeholder) item;
                    int hei = this.noteFont.measure(note.getLayout());
                    insetsHei = this.notePadding.getRight() + hei + this.notePadding.getBottom();
                } else if (item instanceof DrawableBlock) {
                    DrawableBlock drawable = (DrawableBlock) item;
                    insetsHei = this.pictPadding.getRight() + drawable.getDrawable().getHeight() + this.pictPadding.getBottom();
                } else if (item instanceof ListBlock) {
                    ListBlock list = (ListBlock) item;
                    insetsHei = this.listPadding.getRight() + this.listPadding.getBottom();
                    for (int j = 0; j < list.size(); j++) {
                        insetsHei += this.itemPadding.getRight() + this.itemFont.measure(list.getItem(j).getLayout()) + this.itemPadding.getBottom();
                    }
                } else {
                    throw new RuntimeWrapperException("Node type not implemented: " + item);
                }
                h += insetsHei;
            }
        }
        return this.padding.getRight() + h + this.padding.getBottom();
    }

    /**
     * True when formatRange finds a link at the point, which also refreshes the link cache for
     * that point.
     */
    @Override // app.view.core.control.Feed
    public boolean isInRange(int posx, int posy) {
        return formatRange(posx, posy) != null;
    }

    /**
     * Binds the element to render; the formatRange cache is not cleared here, so a lookup at an
     * unchanged point may return the link found for the previous element.
     */
    @Override // app.view.core.control.Feed
    public void update(LinkLabel element) {
        this.elementB = element;
    }

    /**
     * Undoes any pointer change made by attach; calling it with no active handle does nothing.
     */
    @Override // app.view.core.control.Feed
    public void reset() {
        if (this.activeHandle != null) {
            this.activeHandle.pump();
            this.activeHandle = null;
        }
    }

    @Override // app.view.core.control.Feed
    public void onRecordableAttached(Recordable recordable) {
    }

    /**
     * Draws the document into the render target from the top of the content box, after first
     * syncing the mouse pointer with the element's link state.
     */
    @Override // app.view.core.control.Feed
    public void attach(Recordable render) {
        // Switch the pointer when the link state or the hovered link changes.
        if (this.elementB.getLinkState() != this.lastState || this.elementB.getCurrentLink() != this.lastLink) {
            // On the very first call lastState is null, so the state is only recorded and the
            // pointer is left alone.
            if (this.lastState != null) {
                app.view.container.ContainerView owner = this.elementB.getOwner();
                Mouse mouse = owner != null ? owner.getMouse() : null;
                if (mouse != null) {
                    // Returning to NORMAL undoes the pointer change, but only when a handle is
                    // active, so repeated transitions do not pump twice.
                    if (this.elementB.getLinkState() == LinkLabel.State.NORMAL) {
                        if (this.activeHandle != null) {
                            mouse.pump();
                            this.activeHandle = null;
                        }
                    } else if (this.lastState == LinkLabel.State.NORMAL) {
                        if (this.activeHandle == null) {
                            String url = this.elementB.getCurrentLink();
                            if (url != null) {
                                if (url.startsWith("http")) {
                                    mouse.release(this.linkFont);
                                } else {
                                    mouse.release(this.textFont);
                                }
                            }
                            this.activeHandle = mouse;
                        }
                    } else {
                        if (this.activeHandle != null) {
                            mouse.pump();
                        }
                        String url = this.elementB.getCurrentLink();
                        if (url != null) {
                            if (url.startsWith("http")) {
                                mouse.release(this.linkFont);
                            } else {
                                mouse.release(this.textFont);
                            }
                        }
                        this.activeHandle = mouse;
                    }
                }
            }
            // Recorded after the pointer logic so the next call compares against the state that
            // has just been handled.
            this.lastState = this.elementB.getLinkState();
            this.lastLink = this.elementB.getCurrentLink();
        }
        // Drawing uses the same origin, width and padding rules as findLinkAt and measureHeight,
        // so positions here are the ones that hit-testing and measuring assume.
        RichDocument doc = this.elementB.getSource();
        if (doc != null) {
            long time = render.getTime();
            int xPos = this.padding.getTop();
            int yPos = this.padding.getRight();
            int width = (this.elementB.getW() - this.padding.getTop()) - this.padding.getLeft();
            // Full element height, compared with the container height to decide whether culling is
            // needed.
            int height = this.elementB.getHeight();
            ContainerView container = this.elementB.getOwner();
            // Without a container the visible height is Integer.MAX_VALUE, which can never be
            // below the element height, so every block is drawn.
            int visibleHeight = container != null ? container.getHeight() : Integer.MAX_VALUE;
            int start = Integer.MIN_VALUE;
            int end = Integer.MAX_VALUE;
            // Only blocks inside the visible part of the container are drawn.
            if (visibleHeight < height) {
                // The visible window is derived from the scroll offset: for example, getScrollY()
                // of -120 with a container height of 300 gives start 120 and end 420, and only
                // blocks overlapping that range are drawn.
                start = -this.elementB.getScrollY();
                end = start + visibleHeight;
            }
            int max = doc.childCount();
            for (int i = 0; i < max; i++) {
                Renderable item = doc.getChild(i);
                if (item instanceof Spacer) {
                    Spacer head = (Spacer) item;
                    int measure = width - (this.headPadding.getTop() + this.headPadding.getLeft());
                    int hei = this.headFont.measurePrefix(head.getLayout(), measure);
                    // The first child skips the heading top gap, matching measureHeight and
                    // findLinkAt.
                    int blockY = yPos + (i == 0 ? 0 : this.headPadding.getRight());
                    // A block is drawn when its span from blockY to blockY + hei touches the
                    // window; the running y is updated either way, so blocks after a skipped one
                    // still land in place.
                    if (blockY <= end && blockY + hei >= start) {
                        this.headFont.draw(render, head.getLayout(), this.headTint, xPos + this.headPadding.getTop(), blockY, measure, hei, Justification.NATURAL, Justification.POPULAR);
                    }
                    yPos = blockY + hei + this.headPadding.getBottom();
                } else if (item instanceof Separator) {
                    Separator para = (Separator) item;
                    int measure = width - (this.paraPadding.getTop() + this.paraPadding.getLeft());
                    int hei = this.paraFont.measurePrefix(para.getLayout(), measure);
                    int blockY = yPos + this.paraPadding.getRight();
                    if (blockY <= end && blockY + hei >= start) {
                        this.paraFont.draw(render, para.getLayout(), this.paraTint, xPos + this.paraPadding.getTop(), blockY, measure, hei, Justification.NATURAL, Justification.POPULAR);
                    }
                    yPos = blockY + hei + this.paraPadding.getBottom();
                } else if (item instanceof Divider) {
                    Divider bloc = (Divider) item;
                    int measure = width - (this.blocPadding.getTop() + this.blocPadding.getLeft());
                    int hei = this.blocFont.measurePrefix(bloc.getLayout(), measure);
                    int blockY = yPos + this.blocPadding.getRight();
                    if (blockY <= end && blockY + hei >= start) {
                        this.blocFont.draw(render, bloc.getLayout(), this.blocTint, xPos + this.blocPadding.getTop(), blockY, measure, hei, Justification.NATURAL, Justification.POPULAR);
                    }
                    yPos = blockY + hei + this.blocPadding.getBottom();
                } else if (item instanceof Placeholder) {
                    Placeholder note = (Placeholder) item;
                    int measure = width - (this.notePadding.getTop() + this.notePadding.getLeft());
                    int hei = this.noteFont.measurePrefix(note.getLayout(), measure);
                    int blockY = yPos + this.notePadding.getRight();
                    if (blockY <= end && blockY + hei >= start) {
                        this.noteFont.draw(render, note.getLayout(), this.noteTint, xPos + this.notePadding.getTop(), blockY, measure, hei, Justification.NATURAL, Justification.POPULAR);
                    }
                    yPos = blockY + hei + this.notePadding.getBottom();
                } else if (item instanceof DrawableBlock) {
                    DrawableBlock drawable = (DrawableBlock) item;
                    // Pictures are drawn at their own size with no scaling to the content width,
                    // and the render time is passed so the drawable can animate.
                    int wid = drawable.getDrawable().getWidth();
                    int hei = drawable.getDrawable().getHeight();
                    int blockY = yPos + this.pictPadding.getRight();
                    if (blockY <= end && blockY + hei >= start) {
                        drawable.getDrawable().drawRegionWithFlags(render, xPos + this.pictPadding.getTop(), blockY, wid, hei, time);
                    }
                    yPos = blockY + hei + this.pictPadding.getBottom();
                    if (drawable.getSource() != null) {
                        Logs.warn("LAFBasicDocument: Rendering DOCPict caption needs implementation.");
                    }
                } else if (item instanceof ListBlock) {
                    ListBlock list = (ListBlock) item;
                    // Items start below the list's top inset; each item then adds its own top
                    // inset before its text.
                    int listY = yPos + this.listPadding.getRight();
                    for (int j = 0; j < list.size(); j++) {
                        TextItem elem = list.getItem(j);
                        int measure = (((width - this.listPadding.getTop()) - this.itemPadding.getTop()) - this.itemPadding.getLeft()) - this.listPadding.getLeft();
                        int hei = this.itemFont.measurePrefix(elem.getLayout(), measure);
                        int itemY = listY + this.itemPadding.getRight();
                        if (itemY <= end && itemY + hei >= start) {
                            this.itemFont.draw(render, elem.getLayout(), this.itemTint, xPos + this.listPadding.getTop() + this.itemPadding.getTop(), itemY, measure, hei, Justification.NATURAL, Justification.POPULAR);
                        }
                        // An item with text also gets a marker drawn to the left of its body;
                        // items whose text is null get none.
                        CharSequence num = elem.getText();
                        if (num != null) {
                            // Gap between marker and item text, a third of the item font's length
                            // in integer division; a length of 12 gives a gap of 4.
                            int notch = this.itemFont.length() / 3;
                            if (itemY <= end && itemY + hei >= start) {
                                // The marker box runs from x 0 to the item's text x minus the gap
                                // and is aligned with NATURAL_OPPOSITE, so the marker sits against
                                // the right edge of that box, next to the item text.
                                this.itemFont.draw(render, num, this.itemTint, 0, itemY, (xPos + this.listPadding.getTop()) + this.itemPadding.getTop() - notch, hei, Justification.NATURAL_OPPOSITE, Justification.POPULAR);
                            }
                        }
                        listY = itemY + hei + this.itemPadding.getBottom();
                    }
                    // The list's bottom inset is added once after the last item, mirroring
                    // measureHeight.
                    yPos = listY + this.listPadding.getBottom();
                } else {
                    throw new RuntimeWrapperException("Node type not implemented: " + item);
                }
            }
        }
    }

    /**
     * Returns the link at the point, running findLinkAt only when the point differs from the
     * previous query; otherwise the cached answer, including a cached null, is returned.
     */
    @Override // app.view.core.control.Feed
    public String formatRange(int offx, int offy) {
        // The cache is keyed on the coordinates alone, so it is refreshed only when x or y
        // changes.
        if (offx != this.cachedContentX || offy != this.cachedContentY) {
            this.cachedContent = findLinkAt(offx, offy);
            this.cachedContentX = offx;
            this.cachedContentY = offy;
        }
        return this.cachedContent;
    }

    /**
     * Immutable style bundle shared through the factory cache; each TextBlock copies these values
     * into its own fields when it is constructed.
     */
    public static class LayoutStyles implements ViewFactory.Keyed {
        public final Insets padding;
        public final Offset minimum;
        public final Disposable linkFont;
        public final Disposable textFont;
        public final Insets headPadding;
        public final TextLayout headFont;
        public final int headTint;
        public final Insets paraPadding;
        public final TextLayout paraFont;
        public final int paraTint;
        public final Insets blocPadding;
        public final TextLayout blocFont;
        public final int blocTint;
        public final Insets notePadding;
        public final TextLayout noteFont;
        public final int noteTint;
        public final Insets pictPadding;
        public final TextLayout pictFont;
        public final int pictTint;
        public final Insets listPadding;
        public final Insets itemPadding;
        public final TextLayout itemFont;
        public final int itemTint;
        public final int linkTint;
        public final int linkTintRollover;
        public final int linkTintSelected;

        /**
         * Stores every value as given, with no null checks or defaults; parsing and defaults
         * happen in fromProperties through the factory.
         */
        public LayoutStyles(Insets padding, Offset minimum, Disposable linkFont, Disposable textFont, Insets headPadding, TextLayout headFont, int headTint, Insets paraPadding, TextLayout paraFont, int paraTint, Insets blocPadding, TextLayout blocFont, int blocTint, Insets notePadding, TextLayout noteFont, int noteTint, Insets pictPadding, TextLayout pictFont, int pictTint, Insets listPadding, Insets itemPadding, TextLayout itemFont, int itemTint, int linkTint, int linkTintRollover, int linkTintSelected) {
            this.padding = padding;
            this.minimum = minimum;
            this.linkFont = linkFont;
            this.textFont = textFont;
            this.headPadding = headPadding;
            this.headFont = headFont;
            this.headTint = headTint;
            this.paraPadding = paraPadding;
            this.paraFont = paraFont;
            this.paraTint = paraTint;
            this.blocPadding = blocPadding;
            this.blocFont = blocFont;
            this.blocTint = blocTint;
            this.notePadding = notePadding;
            this.noteFont = noteFont;
            this.noteTint = noteTint;
            this.pictPadding = pictPadding;
            this.pictFont = pictFont;
            this.pictTint = pictTint;
            this.listPadding = listPadding;
            this.itemPadding = itemPadding;
            this.itemFont = itemFont;
            this.itemTint = itemTint;
            this.linkTint = linkTint;
            this.linkTintRollover = linkTintRollover;
            this.linkTintSelected = linkTintSelected;
        }

        /**
         * Builds a style from property strings: for each block type it reads a padding, a font and
         * font style, and a tint, using keys such as "head_padding", "head_font",
         * "head_font_style" and "head_tint". linkFont and textFont are not read from properties;
         * they come from factory.getCheckedDrawable and factory.getDisabledDrawable.
         */
        public static LayoutStyles fromProperties(ViewFactory factory, Settings2 properties) {
            return new LayoutStyles(factory.parseScaleType(properties.getString("padding")), factory.parseDimension(properties.getString("minimum")), factory.getCheckedDrawable(), factory.getDisabledDrawable(), factory.parseScaleType(properties.getString("head_padding")), factory.parseTextAppearance(properties.getString("head_font"), properties.getString("head_font_style")), factory.parseIntOrDefault(properties.getString("head_tint")), factory.parseScaleType(properties.getString("para_padding")), factory.parseTextAppearance(properties.getString("para_font"), properties.getString("para_font_style")), factory.parseIntOrDefault(properties.getString("para_tint")), factory.parseScaleType(properties.getString("bloc_padding")), factory.parseTextAppearance(properties.getString("bloc_font"), properties.getString("bloc_font_style")), factory.parseIntOrDefault(properties.getString("bloc_tint")), factory.parseScaleType(properties.getString("note_padding")), factory.parseTextAppearance(properties.getString("note_font"), properties.getString("note_font_style")), factory.parseIntOrDefault(properties.getString("note_tint")), factory.parseScaleType(properties.getString("pict_padding")), factory.parseTextAppearance(properties.getString("pict_font"), properties.getString("pict_font_style")), factory.parseIntOrDefault(properties.getString("pict_tint")), factory.parseScaleType(properties.getString("list_padding")), factory.parseScaleType(properties.getString("item_padding")), factory.parseTextAppearance(properties.getString("item_font"), properties.getString("item_font_style")), factory.parseIntOrDefault(properties.getString("item_tint")), factory.parseIntOrDefault(properties.getString("link_tint")), factory.parseIntOrDefault(properties.getString("link_tint_rollover")), factory.parseIntOrDefault(properties.getString("link_tint_selected")));
        }

        /**
         * The static getters below let the TextBlock constructor read each field of a given style.
         */
        public static Insets getPadding(LayoutStyles style) {
            return style.padding;
        }

        public static Offset getMinimum(LayoutStyles style) {
            return style.minimum;
        }

        public static Insets getBlocPadding(LayoutStyles style) {
            return style.blocPadding;
        }

        public static TextLayout getBlocFont(LayoutStyles style) {
            return style.blocFont;
        }

        public static int getBlocTint(LayoutStyles style) {
            return style.blocTint;
        }

        public static Insets getNotePadding(LayoutStyles style) {
            return style.notePadding;
        }

        public static TextLayout getNoteFont(LayoutStyles style) {
            return style.noteFont;
        }

        public static int getNoteTint(LayoutStyles style) {
            return style.noteTint;
        }

        public static Insets getPictPadding(LayoutStyles style) {
            return style.pictPadding;
        }

        public static TextLayout getPictFont(LayoutStyles style) {
            return style.pictFont;
        }

        public static int getPictTint(LayoutStyles style) {
            return style.pictTint;
        }

        public static Insets getListPadding(LayoutStyles style) {
            return style.listPadding;
        }

        public static Disposable getLinkFont(LayoutStyles style) {
            return style.linkFont;
        }

        public static Insets getItemPadding(LayoutStyles style) {
            return style.itemPadding;
        }

        public static TextLayout getItemFont(LayoutStyles style) {
            return style.itemFont;
        }

        public static int getItemTint(LayoutStyles style) {
            return style.itemTint;
        }

        public static int getLinkTint(LayoutStyles style) {
            return style.linkTint;
        }

        public static int getLinkTintRollover(LayoutStyles style) {
            return style.linkTintRollover;
        }

        public static int getLinkTintSelected(LayoutStyles style) {
            return style.linkTintSelected;
        }

        public static Disposable getTextFont(LayoutStyles style) {
            return style.textFont;
        }

        public static Insets getHeadPadding(LayoutStyles style) {
            return style.headPadding;
        }

        public static TextLayout getHeadFont(LayoutStyles style) {
            return style.headFont;
        }

        public static int getHeadTint(LayoutStyles style) {
            return style.headTint;
        }

        public static Insets getParaPadding(LayoutStyles style) {
            return style.paraPadding;
        }

        public static TextLayout getParaFont(LayoutStyles style) {
            return style.paraFont;
        }

        public static int getParaTint(LayoutStyles style) {
            return style.paraTint;
        }

        /**
         * Returns the shared TYPE key, so the factory can file this style under the key that the
         * TextBlock(ViewFactory) constructor looks up.
         */
        @Override // app.font.load.ViewFactory.Keyed
        public final ViewFactory.IdentityKey getType() {
            return TextBlock.TYPE;
        }
    }
}
