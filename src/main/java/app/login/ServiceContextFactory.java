package app.login;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Default factory of the translation presenter's type: builds the loader with the given form
 * only, passing null for the game context and the controls; the launcher registers
 * ScoreStageFactory under the same type, which replaces it.
 */
public class ServiceContextFactory extends TranslationScreen.TypedHandler {
    public final ServiceTypeFactory type;

    public ServiceContextFactory(ServiceTypeFactory type) {
        this.type = type;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new TranslationScreen.TranslationLoader(context, null, null);
    }
}
