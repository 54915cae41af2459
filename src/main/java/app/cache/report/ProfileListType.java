/*
 * Option type whose createFactory returns a new LobbyAdapter bound to this type.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ProfileListType extends OptionType
{
   @Override
   public GameSetupPanel.TypedBase createFactory()
   {
      return new LobbyAdapter(this);
   }
}
