package app.games.status;

import app.client.core.toolkit.ui.form.Forms.ServiceContext.OptionType;

/**
 * This instance serves as RoomEditorBase.type, the key for creating the editor content.
 */
public final class RoomEditorType extends OptionType
{
    @Override
    public RoomEditorFlow.RoomEditorProvider create()
    {
        return new RoomEditorFactory(this);
    }
}
