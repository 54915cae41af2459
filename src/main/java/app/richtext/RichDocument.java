/*
 * Keeps an ordered list of Renderable blocks and serializes them with blank lines between. Most
 * add methods create a block, set its source and append it through insert. Retain and release are
 * passed on to every child. insert and removeChild retain or release the child once per unit of
 * depth, so its count matches the document's. Every insertion and removal flushes the container
 * scope, which create wraps around a fresh root.
 */
package app.richtext;

import app.clock.sync.DateFormatter;
import app.mesh.Mesh;
import app.refcount.RefCounted;
import app.text.block.Block;
import app.text.block.Divider;
import app.text.block.DrawableBlock;
import app.text.block.ListBlock;
import app.text.block.Placeholder;
import app.text.block.Renderable;
import app.text.block.Separator;
import app.text.block.Spacer;
import app.text.block.TextItem;
import app.text.markup.MarkupDecorator;

import java.util.ArrayList;
import java.util.List;

public final class RichDocument implements RefCounted {
  public DateFormatter root;
  public DateFormatter container;
  // Number of outstanding retains; children added later are retained as often.
  public int depth = 0;
  public final List<Renderable> children;

  public enum Position {
    ORIGINAL,
    ROLLOVER,
    SELECTED;
    public static final Position[] VALUES = Position.values();
  }

  public static interface Matcher {
    boolean matches(String text);
  }

  /**
   * Every factory ends here: createEmpty and createFromText pass capacity 64, while
   * createWithCapacity passes null text.
   */
  public static RichDocument create(final String text, final int capacity) {
    var doc = new RichDocument(capacity);
    doc.root = DateFormatter.newRoot();
    // The container must exist before setText runs, because adding a child flushes it.
    doc.container = DateFormatter.Scope.wrap(doc.root);

    // Null text leaves the document with no children; any other string, even an empty one, becomes
    // one Separator.
    if (text != null) {
      doc.setText(text);
    }

    return doc;
  }

  public static RichDocument createEmpty() {
    return createFromText(null);
  }

  public static RichDocument createFromText(final String text) {
    return create(text, 64);
  }

  public static RichDocument createWithCapacity(final int capacity) {
    return create(null, capacity);
  }

  public static RichDocument create() {
    return createEmpty();
  }

  public static RichDocument create(final int capacity) {
    return createWithCapacity(capacity);
  }

  /**
   * Leaves root and container null, so a document made directly fails on add or remove until a
   * container is set.
   */
  public RichDocument(final int capacity) {
    children = new ArrayList<>(capacity);
  }

  public RichDocument addFormattedText(final String text) {
    // Built as a Block to set its source, then cast back to its own type for add; the other add
    // methods follow the same pattern.
    final Block block = Spacer.create();
    block.setSource(text);
    add((Spacer) block);
    return this;
  }

  public RichDocument addSimpleText(final String text) {
    final Block block = Separator.create();
    block.setSource(text);
    add((Separator) block);
    return this;
  }

  /**
   * A heading: the formatted block is the one exporters show in the title font.
   */
  public RichDocument addHeading(final String text) {
    return addFormattedText(text);
  }

  public RichDocument addParagraph(final String text) {
    return addSimpleText(text);
  }

  public RichDocument addLabel(final String text) {
    // RtfExporter writes Placeholder blocks in its smaller subtext font.
    final Block block = Placeholder.create();
    block.setSource(text);
    add((Placeholder) block);
    return this;
  }

  public RichDocument addEmphasis(final String text) {
    final Block block = Divider.create();
    block.setSource(text);
    add((Divider) block);
    return this;
  }

  /**
   * Yields the source only when there is exactly one child and it is a Separator, as setText
   * creates; an empty or mixed document gives null.
   */
  public String getPlainText() {
    return (childCount() == 1 && (getChild(0) instanceof Separator))
      ? ((Separator) getChild(0)).getSource()
      : null;
  }

  @Override
  public void release() {
    // depth drops first, so children inserted or removed afterwards use the reduced count.
    depth -= 1;
    for (var i = 0; i < children.size(); i += 1) {
      children.get(i).release();
    }
  }

  @Override
  public void retain() {
    depth += 1;
    for (var i = 0; i < children.size(); i += 1) {
      children.get(i).retain();
    }
  }

  /**
   * Each child is followed by a blank line, including the last, so children "A" and "B" give
   * "A\n\nB\n\n".
   */
  public String serialize() {
    final var builder = new StringBuilder();
    for (var i = 0; i < children.size(); i += 1) {
      builder.append(children.get(i).toString());
      builder.append("\n\n");
    }
    return builder.toString();
  }

  /** The document's text without its markup codes, as the copy menu's plain copy takes it. */
  public String getText() {
    return MarkupDecorator.toPlainText(serialize());
  }

  /** The document's text with its markup codes, as serialize writes it. */
  public String getCode() {
    return serialize();
  }

  public DateFormatter getContainer() {
    return container;
  }

  /** Marks the document changed, so the views showing it gather it again (LinkLabel.tick). */
  public void refresh() {
    container.flush();
  }

  @Override
  public String toString() {
    return serialize();
  }

  public Renderable getChild(final int index) {
    return children.get(index);
  }

  public void removeChild(final Renderable child) {
    // Undo the retains the child received for this document's depth.
    for (var i = 0; i < depth; i += 1) {
      child.release();
    }
    // children.remove drops the first element equal to child; a child not in the list is still
    // released depth times.
    container.flush();
    children.remove(child);
  }

  public void removeChildAt(final int index) {
    removeChild(children.get(index));
  }

  public int childCount() {
    return children.size();
  }

  public void setText(final String text) {
    clearChildren();
    if (text != null) {
      addSimpleText(text);
    }
  }

  public void clearChildren() {
    // Removes from the end so no elements shift, and each child is released depth times through
    // removeChild.
    while (children.size() > 0) {
      removeChildAt(children.size() - 1);
    }
  }

  /**
   * Passes the same arguments to each child's updateState in list order; the document keeps no
   * match state of its own.
   */
  public void collectMatches(final String key, Position mode, final int width, final Matcher onMatch) {
    for (var i = 0; i < children.size(); i += 1) {
      children.get(i).updateState(key, mode, width, onMatch);
    }
  }

  /**
   * Like collectMatches, but it calls refreshSegments with no key or mode.
   */
  public void collectMatchesAt(final int width, final Matcher onMatch) {
    for (var i = 0; i < children.size(); i += 1) {
      children.get(i).refreshSegments(width, onMatch);
    }
  }

  /**
   * The other document's children are added as the same objects, each retained depth times for
   * this document, and other keeps them too.
   */
  public RichDocument addAll(final RichDocument other) {
    for (var i = 0; i < other.children.size(); i += 1) {
      add(other.children.get(i));
    }
    return this;
  }

  public RichDocument addItems(final String[] items) {
    return addItemsWithOptions(items, null, null);
  }

  public RichDocument addItemsStyled(final String[] items, final ListBlock.NumberingStyle numbering) {
    return addItemsWithOptions(items, numbering, null);
  }

  public RichDocument addList(final String[] items, final ListBlock.NumberingStyle numbering) {
    return addItemsStyled(items, numbering);
  }

  public RichDocument addList(final String[] items, final ListBlock.NumberingStyle numbering,
      final ListBlock.DelimiterStyle delimiter) {
    return addItemsWithOptions(items, numbering, delimiter);
  }

  public RichDocument addItemsWithOptions(final String[] items,
      final ListBlock.NumberingStyle numbering,
      final ListBlock.DelimiterStyle delimiter) {
    return addItemsWithFlags(items, numbering, delimiter, null);
  }

  /**
   * The addItems, addItemsStyled, addList and addItemsWithOptions variants all end here, with
   * unpassed styles left null.
   */
  public RichDocument addItemsWithFlags(final String[] items,
      final ListBlock.NumberingStyle numbering,
      final ListBlock.DelimiterStyle delimiter,
      final ListBlock.EmphasisStyle emphasis) {
    var list = ListBlock.create();
    list.setBulletType(numbering);
    list.setDelimiter(delimiter);
    list.setEmphasis(emphasis);

    // One TextItem per entry, in order; an empty array still adds an empty list, and a null array
    // throws.
    for (var i = 0; i < items.length; i += 1) {
      final Block item = TextItem.createEmpty();
      item.setSource(items[i]);
      list.addItem((TextItem) item);
    }

    add(list);
    return this;
  }

  public RichDocument addImage(final Mesh image, final String source) {
    final Block block = DrawableBlock.create();
    block.setSource(source);
    var drawable = (DrawableBlock) block;
    drawable.setDrawable(image);
    add(drawable);
    return this;
  }

  public RichDocument add(final Renderable child) {
    insert(child, children.size());
    return this;
  }

  /**
   * index may run from 0 to childCount; outside that range ArrayList.add throws after the child
   * was already retained and the container flushed.
   */
  public RichDocument insert(final Renderable child, final int index) {
    for (var i = 0; i < depth; i += 1) {
      child.retain();
    }

    container.flush();
    children.add(index, child);
    return this;
  }
}
