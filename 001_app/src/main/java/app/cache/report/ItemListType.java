package app.cache.report;

import app.ui.widget.wrapper.WidgetForms.Options.OptionType;

public final class ItemListType extends OptionType
{
   @Override
   public ItemListHolder.ItemListFactory createFactory()
   {
      return new ItemListFactoryImpl(this);
   }
}
