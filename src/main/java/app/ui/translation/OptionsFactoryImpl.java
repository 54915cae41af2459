/*
 * Factory bound to an options type; each create call returns a new options content built on the
 * default form.
 */
package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class OptionsFactoryImpl
    extends OptionsScreen.OptionsFactory {

    public final OptionsType owner;

    public OptionsFactoryImpl(OptionsType owner) {
      this.owner = owner;
    }

    @Override
    public OptionsScreen.OptionsPresenter create
      (FormContext data) {
      return new OptionsScreen.OptionsContent();
    }
  }
