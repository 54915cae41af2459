/*
 * Factory tied to ListPageType; create ignores the form context and always returns a new
 * AwardProgressPresenter.AwardProgressPresenterImpl.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ListPageFactory extends AwardProgressPresenter.AwardProgressFactory {
   public final ListPageType type;

   public ListPageFactory(ListPageType type) {
      this.type = type;
   }

   @Override
   public AwardProgressPresenter.AwardProgressBase create(FormContext context) {
      return new AwardProgressPresenter.AwardProgressPresenterImpl();
   }
}
