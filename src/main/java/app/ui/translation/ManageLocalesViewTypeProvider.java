package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Cache key of the translation panel content. Its own factory builds the default content; the
 * launcher registers SettingsStageFactory under the same key, which replaces it.
 */
public final class ManageLocalesViewTypeProvider extends WrapperHost.Wrapper.WrapperKey {
  @Override
  public TranslationPanel.TypedComponent createFactory() {
    return new TranslationPanel.TypedComponent() {
      @Override
      public WrapperHost.ServiceContext create(WrapperHost.FormContext form) {
        return new TranslationPanel.TranslationPanelContent(form);
      }
    };
  }
}
