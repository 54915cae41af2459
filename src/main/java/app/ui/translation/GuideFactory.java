/*
 * Factory for guide content: create returns a new GuideContent for the given form context, and
 * owner keeps the GuideKind that built the factory.
 */
package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GuideFactory extends TranslationGuide.GuideType {

  public final GuideKind owner;

  public GuideFactory(GuideKind owner) {
    this.owner = owner;
  }

  @Override
  public TranslationGuide.GuideBase create(FormContext context) {
    return new TranslationGuide.GuideContent(context);
  }

}
