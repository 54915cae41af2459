/*
 * Option type used as AwardsPageBase.TYPE; createFactory returns an AwardsPageFactory2.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AwardsPageType extends OptionType {
   @Override
   public AwardsPage.AwardsPageFactory createFactory() {
      return new AwardsPageFactory2(this);
   }
}
