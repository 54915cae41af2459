/*
 * Provider created by ContentType. It ignores its stored type and builds a fresh
 * SubmissionsContent for each form context it is given.
 */
package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SubmissionsContentProvider
  extends ManageSubmissions.ContentProvider
{
  public final ContentType type;
  
  public SubmissionsContentProvider(ContentType paramContentType)
  {
    type = paramContentType;
  }
  
  @Override
  public ManageSubmissions.ContentBase createContent(FormContext paramFormContext)
  {
    return new ManageSubmissions.SubmissionsContent(paramFormContext);
  }
}
