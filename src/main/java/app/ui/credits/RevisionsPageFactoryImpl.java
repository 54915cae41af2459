/*
 * Factory that RevisionsPageType hands out; each create call builds a new RevisionsPageImpl wired
 * to the given wrapper cache, which reads the report at that moment.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class RevisionsPageFactoryImpl extends RevisionsPage.RevisionsPageFactory
{
   public final RevisionsPageType type;

   public RevisionsPageFactoryImpl(RevisionsPageType type)
      { this.type = type; }

   @Override
   public RevisionsPage.RevisionsPageBase create(WrapperCache typeCache)
      { return new RevisionsPage.RevisionsPageImpl(typeCache); }

}
