/*
 * Key for the revisions page, whose createFactory returns a factory that builds RevisionsPageImpl.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class RevisionsPageType extends WrapperKey
{
   @Override
   public RevisionsPage.RevisionsPageFactory createFactory()
      { return new RevisionsPageFactoryImpl(this); }

}
