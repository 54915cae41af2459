package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

import javax.annotation.Nonnull;

/**
 * Creates broadcast components for the turn-based type.
 */
public class GameViewFactory extends BroadcastAction.BroadcastTypeBase {
    /**
     * create() does not read this field.
     */
    @Nonnull
    public final TurnBasedType type;

    /**
     * Creates a factory.
     *
     * @param type Type to work with.
     */
    public GameViewFactory(@Nonnull final TurnBasedType type) {
        this.type = type;
    }

    /**
     * Each call returns a new task bound to the given context.
     */
    @Nonnull
    @Override
    public BroadcastAction.BroadcastHandler create(@Nonnull final FormContext context) {
        return new BroadcastAction.BroadcastTask(context);
    }
}
