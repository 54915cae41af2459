/*
 * Factory for the item list option type: each create call builds a new ItemListView for the
 * context and passes no icon set.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ItemListFactoryImpl extends ItemListHolder.ItemListFactory
{
   public final ItemListType owner;

   public ItemListFactoryImpl(ItemListType owner)
   {
      this.owner = owner;
   }

   @Override
   public ItemListHolder.ItemListPresenter create(FormContext context)
   {
      return new ItemListHolder.ItemListView(context, null);
   }
}
