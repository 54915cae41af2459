package app.games.status;

import app.client.core.toolkit.ui.form.Forms.ServiceContext.OptionType;

/**
 * This instance serves as RoomAdminBase.type, the key FormContext uses to find the admin content.
 */
public final class RoomAdminType extends OptionType
{
    @Override
    public RoomAdminFlow.RoomAdminProvider create()
    {
        return new RoomAdminFactory(this);
    }
}
