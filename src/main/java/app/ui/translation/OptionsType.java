/*
 * An option type whose factory is an OptionsFactoryImpl bound back to this type instance.
 */
package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class OptionsType
    extends OptionType {

    @Override
    public OptionsScreen.OptionsFactory createFactory() {
      return new OptionsFactoryImpl(this);
    }
  }
