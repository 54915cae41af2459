package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

import javax.annotation.Nonnull;

/**
 * Form element type whose factory creates broadcast components.
 */
public final class TurnBasedType extends OptionType {

    /**
     * Each call creates a new factory tied to this type.
     */
    @Nonnull
    @Override
    public BroadcastAction.BroadcastTypeBase createFactory() {
        return new GameViewFactory(this);
    }
}
