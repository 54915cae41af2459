package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

import javax.annotation.Nonnull;

/**
 * Form element type whose factory is a {@link LoadGamesTypeFactory}.
 */
public final class SecondaryType extends OptionType {

    /**
     * Each call creates a new factory tied to this type.
     */
    @Nonnull
    @Override
    public LoadGamesAction.LoadGamesTypeBase createFactory() {
        return new LoadGamesTypeFactory(this);
    }
}
