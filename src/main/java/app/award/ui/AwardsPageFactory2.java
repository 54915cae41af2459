package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AwardsPageFactory2 extends AwardsPage.AwardsPageFactory {
   public final AwardsPageType type;

   public AwardsPageFactory2(AwardsPageType type) {
      this.type = type;
   }

   @Override
   public AwardsPage.AwardsPageBase create(FormContext context) {
      // The content always builds on the default form context.
      return new AwardsPage.AwardsPageContent(null);
   }
}
