/*
 * Dialog built around a SelectableGroup: the constructor frames it with optional tutorial titles
 * and a size-constrained layout, addEntry fills it, and selection changes flow through
 * ActionForwarder to the IndexListener. The width2 and height2 fields feed PanelOffsetRule on
 * panels under 800 wide; the static getters give ActionForwarder and PanelOffsetRule their access.
 */
package app.ui;

import app.audio.SoundBank;
import app.ai.control.BoardHost;
import app.font.load.ViewFactory;
import app.emoticon.FontFactory;
import app.graphics.texture.Texture;
import app.layout.wrap.ConstrainedLayout;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;
import app.tutor.model.ItemKey;
import app.tutorial.TutorialFactory;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.dialog.layout.DialogView;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Placement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.LayoutFactory;

/**
 * Dialog with a selectable list of titled entries.
 */
public abstract class SelectableList extends CheckBox
{

   /**
    * Builds a new DialogStyle from the frame texture on each call; two image elements reuse
    * texture region 147, 48, 56, 48 with different margins.
    */
   public static DialogView.DialogStyle buildStyle()
   {
      final Texture texture = SoundBank.getFrameTexture();
      return new DialogView.DialogStyle(
            ViewFactory.POPPER_TRANSITION,
            FontFactory.rightMargin(new NinePatchElement(texture, 0, 30, 48, 147,
                  0, 57, 73, 104, false, true), -12),
            Insets.of(18, 18, 52, 18),
            Offset.zero(),
            MaxSize.unbounded(),
            ViewFactory.getInstance().getLeftPadding(),
            ViewFactory.getInstance().getEndMargin(),
            Placement.of(
                  HorizontalGravity.RIGHT,
                  VerticalGravity.TOP,
                  0,
                  0),
            FontFactory.createMargin(new ImageElement(texture, 147, 0, 56, 48),
                  0, 10, 0, 0),
            FontFactory.createMargin(new ImageElement(texture, 147, 48, 56, 48),
                  0, 10, 0, 0),
            FontFactory.createMargin(new ImageElement(texture, 147, 48, 56, 48),
                  0, 10, 1, -1),
            EmptyDrawable.INSTANCE,
            Placement.of(
                  HorizontalGravity.LEFT,
                  VerticalGravity.TOP,
                  26,
                  16),
            Placement.of(
                  HorizontalGravity.LEFT,
                  VerticalGravity.TOP,
                  26,
                  16),
            SoundBank.getFont(),
            0xff000000,
            Placement.defaults(),
            EmptyDrawable.INSTANCE,
            EmptyDrawable.INSTANCE,
            EmptyDrawable.INSTANCE,
            EmptyDrawable.INSTANCE,
            EmptyDrawable.INSTANCE);
   }

   public BoardHost source;

   /** The list container. */
   public SelectableGroup list;

   public int width2, height2;

   public SelectableList.IndexListener listener;

   public SelectableList(BoardHost source, int width, int height, ItemKey... titleKeys)
   {
      super(new DialogView(buildStyle()));
      this.source = source;

      Widget content;
      // The group is the innermost content; each later step wraps the previous result.
      content = list = new ThemedBar(6);
      list.setListener(new ActionForwarder(this));
      // Only the first title key goes into a tinted-border row beside the list, at offset -19, 29.
      if (titleKeys.length > 0)
         content = LayoutFactory.createRow(content,
               LayoutFactory.withTintedBorder(TutorialFactory.create(titleKeys[0], -19, 29)));

      // Each remaining key wraps the content once more at x 66 - width/2 + (i - 1) * 140 and y
      // -425; width 600 gives -234 for the second key and -94 for the third.
      for (int i = 1;i < titleKeys.length;++i)
         content = TutorialFactory.create(titleKeys[i], content,
               66 - width / 2 + (i - 1) * 140, -425);

      // Stored before setContent so PanelOffsetRule finds the constructor's size on narrow panels;
      // it receives width and height directly for wider ones.
      width2 = width;
      height2 = height;
      setContent(new ConstrainedLayout(LayoutFactory.topMargin(content, -44),
            new PanelOffsetRule(this, width, height)));
   }

   public static SelectableList.IndexListener getListener(SelectableList obj) { return obj.listener; }

   public static SelectableGroup getList(SelectableList obj) { return obj.list; }

   public static int getWidth(SelectableList obj) { return obj.width2; }

   public static int getHeight(SelectableList obj) { return obj.height2; }

   /** Notifies the listener of the current selection, if any. */
   public void notifySelection()
   {
      // A negative index means no selection, and then nothing is reported.
      int index = list.getSelectedIndex();
      if (index >= 0 && listener != null)
         listener.onSelected(index);
   }

   /** Programmatically selects the item. */
   public void select(int i)
   {
      list.setSelection(i);
   }

   @Override
   public void refresh()
   {
      super.refresh();
   }

   /** Updates the selection listener. */
   public void setListener(IndexListener listener)
   {
      this.listener = listener;
      // Reports the current selection at once, so a listener set after entries exist learns it
      // without waiting for a change.
      notifySelection();
   }

   public void setSize2(int width, int height)
   {
      // Only PanelOffsetRule's narrow-panel branch reads these; nothing here triggers a new
      // layout.
      width2 = width;
      height2 = height;
   }

   /** Adds an item to the list. */
   public void addEntry(String title, Widget value)
   {
      // Each entry's widget is padded 0, 0, 4, 0 and joins the group under its title; when the
      // group then holds exactly one child, that first entry is selected.
      list.addItem(LayoutFactory.createPaddedPanel(value, 0, 0, 4, 0), title);

      /* Automatically select the first entry. */
      if (list.getChildCount() == 1)
         list.setSelection(0);
   }

   /** Frees what the list holds; subclasses that own popups override it and call super. */
   public void dispose()
   {
   }

   public interface IndexListener
   {
      void onSelected(int index);
   }
}
