package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

import javax.annotation.Nonnull;

/** Settings factory. */
public class SettingsTypeFactory extends GameSettingsView.TypeProvider {
    /** Type this factory belongs to. */
    @Nonnull
    public final ViewFactoryType type;

    /**
     * Creates an instance.
     *
     * @param type Type this factory belongs to.
     */
    public SettingsTypeFactory(@Nonnull final ViewFactoryType type) {
        this.type = type;
    }

    /**
     * Always returns a SettingsEditor; the type field is not read here.
     */
    @Nonnull
    @Override
    public GameSettingsView.SettingsBase create(@Nonnull final FormContext context) {
        return new GameSettingsView.SettingsEditor(context);
    }
}
