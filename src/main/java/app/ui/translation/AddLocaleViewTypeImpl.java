package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Factory registered under TranslateTypeFactory; every create call returns a new add-locale dialog.
 */
public class AddLocaleViewTypeImpl extends AddLocaleScreen.AddLocaleViewType {

  public final TranslateTypeFactory owner;

  public AddLocaleViewTypeImpl(final TranslateTypeFactory owner) {
    this.owner = owner;
  }

  @Override
  public WrapperHost.ServiceContext create(final WrapperHost.FormContext context) {
    return new AddLocaleScreen.AddLocaleContent(context);
  }
}
