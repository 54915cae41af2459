/*
 * Option type whose factory creates RoomAdminContent; RoomAdminBase.type holds the shared
 * instance.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RoomAdminType extends OptionType
{
    @Override
    public RoomAdminFlow.RoomAdminProvider createFactory()
    {
        return new RoomAdminFactory(this);
    }
}
