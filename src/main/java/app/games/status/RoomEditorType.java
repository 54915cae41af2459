/*
 * Option type whose factory creates RoomEditorContent; RoomEditorBase.type holds the shared
 * instance.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RoomEditorType extends OptionType
{
    @Override
    public RoomEditorFlow.RoomEditorProvider createFactory()
    {
        return new RoomEditorFactory(this);
    }
}
