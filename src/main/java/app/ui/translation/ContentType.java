/*
 * Option type whose factory is a SubmissionsContentProvider bound to this same type instance.
 */
package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ContentType
  extends OptionType
{
  @Override
  public ManageSubmissions.ContentProvider createFactory()
  {
    return new SubmissionsContentProvider(this);
  }
}
