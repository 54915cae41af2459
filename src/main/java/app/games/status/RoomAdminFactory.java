package app.games.status;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory for content.
 */
public class RoomAdminFactory extends RoomAdminFlow.RoomAdminProvider
{
    /** The type implemented. */
    public final RoomAdminType type;

    /**
     * Create the factory.
     */
    public RoomAdminFactory(final RoomAdminType type)
    {
        // The type is stored but create never reads it.
        this.type = type;
    }

    /**
     * Create the content element.
     */
    @Override
    public RoomAdminFlow.RoomAdminBase create(final FormContext context)
    {
        // Each call returns a new content with its own dialog and listeners.
        return new RoomAdminFlow.RoomAdminContent(context);
    }
}
