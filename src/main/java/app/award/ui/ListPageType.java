/*
 * Option type whose createFactory returns a ListPageFactory bound to this instance.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ListPageType extends OptionType {
   @Override
   public AwardProgressPresenter.AwardProgressFactory createFactory() {
      return new ListPageFactory(this);
   }
}
