package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Factory registered under TranslateTypeFactory. The add-locale view has no content yet (the
 * screen refuses to open), so each create call returns an empty wrapper.
 */
public class AddLocaleViewTypeImpl extends AddLocaleScreen.AddLocaleViewType {

  public final TranslateTypeFactory owner;

  public AddLocaleViewTypeImpl(final TranslateTypeFactory owner) {
    this.owner = owner;
  }

  @Override
  public WrapperHost.ServiceContext create(final WrapperHost.FormContext context) {
    return new WrapperHost.Wrapper(context) {
    };
  }
}
