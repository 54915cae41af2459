/*
 * A 64-by-64 minimum-size panel holding a HighlightToggle whose image is the selected invention's
 * picture; clicking it reports the selection through ClickHandler to the listener.
 */
package app.ui;

import app.diplomacy.Invention;
import app.game.rules.TileRules;
import app.layout.wrap.MinSizeLayout2;
import app.mesh.Mesh;

/**
 * Panel with a button that shows the selected item.
 */
public class ItemPicker extends MinSizeLayout2
{

   public interface SelectionListener
   {
      void onSelected(Invention item);
   }

   public TileRules source;
   public HighlightToggle button;

   public Invention selected;

   public ItemPicker(TileRules source, SelectionListener listener)
   {
      super(64, 64);
      this.source = source;
      button = new HighlightToggle();
      button.setListener(new ClickHandler(this, listener));
      setChild(button);
   }

   public static Invention getSelected(ItemPicker obj) { return obj.selected; }

   /** Refresh the picker image. */
   public final void refreshImage()
   {
      // With no selection the drawable is cleared, so the button stays image-less until
      // setSelected gets a non-null item.
      if (selected != null)
         button.setDrawable(source.getTileRules().inventionEntryOf(selected).getPicture());
      else
         button.setDrawable((Mesh)null);
   }

   /**
    * Stores and redraws in one step; passing null clears the image.
    */
   public void setSelected(Invention item)
   {
      selected = item;
      refreshImage();
   }
}
