/*
 * Lists the bits of a BitSettings object, one row for each bit, with the bit's name beside its
 * alternate name, and both strings pass through PhoneNumberFacade.normalize. The holder gets its
 * presenter from the form context for itemListType and fills it once in its constructor. populate
 * rebuilds the list from scratch on every call.
 */
package app.cache.report;

import app.betting.offer.BitSettings;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class ItemListHolder extends ForwardingView
{
   public static class ItemListView extends ItemListPresenter
   {
      /**
       * Vertical group with spacing 32 that is rebuilt by populate and returned as the delegate.
       */
      public WeightedLinearLayout itemList = LayoutFactory.createVerticalGroup(32);

      public ItemListView(FormContext context, IconSet icons)
      {
         super(context);
      }

      @Override
      public void populate(BitSettings settings)
      {
         // Clearing first makes repeated populate calls replace the rows rather than add to them,
         // and null settings or a null bits array leave the list empty.
         itemList.removeAllChildren();
         if (settings != null)
         {
            BitSettings.BitSetting[] bits = settings.getBits();
            if (bits != null)
            {
               for (int i = 0; i < bits.length; i++)
               {
                  BitSettings.BitSetting bit = bits[i];
                  // Each row is a vertical stack with a size-1 container above and below a
                  // horizontal stack, which holds the name with a uniform margin of 45 and then
                  // the alternate name with a small border. Three bits give three such rows.
                  itemList.appendChild(LayoutFactory.createVerticalStack(
                     "...",
                     new Widget[]
                     { LayoutFactory.createContainerOf(1),
                        LayoutFactory
                           .createHorizontalStack(
                              "..",
                              new Widget[]
                              {
                                 LayoutFactory.uniformMargin(
                                    new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize(bit.getName())),
                                    45),
                                 LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade
                                    .normalize(bit.getAltName()))) }),
                        LayoutFactory.createContainerOf(1) }));
               }
            }
         }
      }

      @Override
      public Widget getDelegate()
      {
         return itemList;
      }
   }

   public static abstract class ItemListFactory implements WidgetForms.Factory
   {
      @Override
      public final OptionType getType()
      {
         return ItemListPresenter.itemListType;
      }
   }

   public static abstract class ItemListPresenter extends ForwardingView.Base
   {
      public static final OptionType itemListType = new ItemListType();

      public abstract void populate(BitSettings bits);

      public ItemListPresenter(FormContext context)
      {
         super(context);
      }
   }

   public ItemListHolder(BitSettings bits)
   {
      this((ItemListPresenter) FormContext.create(ItemListPresenter.itemListType), bits);
   }

   public ItemListHolder(ItemListPresenter presenter, BitSettings settings)
   {
      super(presenter);
      // populate runs inside the constructor, so the list already shows the settings when the
      // holder is returned.
      presenter.populate(settings);
   }
}
