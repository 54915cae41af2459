/*
 * Option type for the item list: createFactory returns a new ItemListFactoryImpl on each call.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ItemListType extends OptionType
{
   @Override
   public ItemListHolder.ItemListFactory createFactory()
   {
      return new ItemListFactoryImpl(this);
   }
}
