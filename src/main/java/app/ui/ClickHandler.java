/*
 * Button click adapter that hands the owning picker's current selection to the listener; the value
 * is null while nothing has been selected.
 */
package app.ui;

import app.ui.menu2.Button;

/**
 * Click handler that reports the picker's selected item.
 */
public class ClickHandler extends Button.ClickAdapter
{
   public final ItemPicker owner;
   public final ItemPicker.SelectionListener listener;

   public ClickHandler(ItemPicker owner, ItemPicker.SelectionListener listener)
   {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void onClick()
   {
      listener.onSelected(ItemPicker.getSelected(owner));
   }
}
