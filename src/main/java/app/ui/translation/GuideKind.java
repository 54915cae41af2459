/*
 * Guide option type; each createFactory call returns a new GuideFactory tied to this kind.
 */
package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GuideKind extends OptionType {

  @Override
  public TranslationGuide.GuideType createFactory() {
    return new GuideFactory(this);
  }

}
