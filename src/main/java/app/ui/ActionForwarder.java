/*
 * Relays a selection change from a SelectableList's group to that list's IndexListener, passing
 * the group's selected index unfiltered; nothing happens while no listener is set.
 */
package app.ui;

import app.ui.layout.split.SelectableGroup;

/**
 * Selection change event translator and forwarder.
 */
public class ActionForwarder implements SelectableGroup.SelectionListener
{
   public final SelectableList owner;

   public ActionForwarder(SelectableList owner)
   {
      this.owner = owner;
   }

   @Override
   public void onSelectionChanged()
   {
      if (SelectableList.getListener(owner) != null)
         SelectableList.getListener(owner).onSelected(
               SelectableList.getList(owner).getSelectedIndex());
   }
}
