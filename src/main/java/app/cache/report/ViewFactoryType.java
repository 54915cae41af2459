/*
 * Option type for the settings view: createFactory returns a new SettingsTypeFactory on each call.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ViewFactoryType extends OptionType
{
   @Override
   public GameSettingsView.TypeProvider createFactory()
   {
      return new SettingsTypeFactory(this);
   }
}
