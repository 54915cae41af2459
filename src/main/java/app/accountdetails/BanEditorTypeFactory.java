/*
 * Factory made by BanEditorFactory; each create call builds a new BanEditorView, whose constructor
 * creates all of its widgets.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class BanEditorTypeFactory extends BanEditor.BanEditorType {
  private final BanEditorFactory owner;
  
  public BanEditorTypeFactory(BanEditorFactory factory) {
    owner = factory;
  }
  
  @Override
  public BanEditor.BanEditorBase create(FormContext context) {
    return new BanEditor.BanEditorView(context);
  }
}
