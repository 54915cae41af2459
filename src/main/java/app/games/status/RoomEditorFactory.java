package app.games.status;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory for content.
 */
public class RoomEditorFactory extends RoomEditorFlow.RoomEditorProvider
{
    /** The type implemented. */
    public final RoomEditorType type;

    /**
     * Create the factory.
     */
    public RoomEditorFactory(final RoomEditorType type)
    {
        // The type is stored but create never reads it.
        this.type = type;
    }

    /**
     * Create the content element.
     */
    @Override
    public RoomEditorFlow.RoomEditorBase create(final FormContext context)
    {
        // Each call returns a new content with its own dialog.
        return new RoomEditorFlow.RoomEditorContent(context);
    }
}
