package app.award.ui;

import app.ui.widget.wrapper.Forms.Options.OptionType;

public final class AwardsPageType extends OptionType {
   @Override
   public AwardsPage.AwardsPageFactory create() {
      return new AwardsPageFactory2(this);
   }
}
