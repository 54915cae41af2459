/*
 * Shows the auto-translator settings in a dialog and reports the user's choice. showSettings
 * builds a TranslatorDialog around a DialogPage, fills its form from the current chain and locale,
 * sets a listener and hands the dialog to the cached panel. The DialogPage wraps a scrollable
 * TranslatorSettings form in a RadioGroup with Update and Cancel items. DialogListener turns
 * Update into a Callback call, and CallbackForwarder relays that to the dialog's Listener.
 * showFromWindow and showFromContext pass a ResultHandler, so the result lands back in the
 * ViewSettings the values came from.
 */
package app.translator.settings;

import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.LayoutFactory.*;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.map.download.ViewSettings;
import app.translate.TranslatorChain;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class TranslatorDialog extends ForwardingDrawer {
  static public interface Listener {
    void onChanged (TranslatorChain services, AppLocale locale);
  }
  
  public TranslatorDialog () {
    // The page comes from Forms.defaultContext for DialogPageBase.settingsType, the key whose
    // factory, DialogPageFactoryImpl, builds a DialogPage.
    this((DialogPageBase)Forms.defaultContext.create(DialogPageBase.settingsType));
  }
  
  public TranslatorDialog (DialogPageBase provider) {
    super(provider);
    // The callback is installed once, here. CallbackForwarder reads the listener at each change,
    // so setListener may be called later, as showSettings does.
    provider.setCallback(new CallbackForwarder(this));
  }
  
  public static Listener getListener (TranslatorDialog owner) {
    return owner.listener;
  }
  
  public static void showSettings (TranslatorChain translators, AppLocale locale, Listener listener) {
    TranslatorDialog dialog = new TranslatorDialog();
    // The form is filled before the dialog is drawn, so it opens with the current providers, keys
    // and language. A null chain or locale leaves the reset defaults.
    dialog.getWrapper().applySettings(translators, locale);
    dialog.setListener(listener);
    ((ContainerView)getCachedPanel()).drawWith(dialog);
  }
  
  public static void showFromContext (GameContext context) {
    showFromWindow(context.getViewSettings());
  }
  
  public static void showFromWindow (ViewSettings page) {
    // Current values are read from the page, and the ResultHandler writes the collected ones back
    // to the same page on Update.
    showSettings(page.getTranslators(), page.getLocale(), new ResultHandler(page));
  }
  
  /**
   * Receives the chain and locale on Update. It may be null, and CallbackForwarder then ignores
   * the change.
   */
  public Listener listener;
  
  public TranslatorDialog setListener (Listener listener) {
    this.listener = listener;
    return this;
  }
  
  @Override
  public DialogPageBase getWrapper () {
    // The cast assumes the wrapper is the DialogPageBase that the constructor requires.
    return ((DialogPageBase)super.getWrapper());
  }

  static public class DialogPage extends DialogPageBase {
    public Callback callback;
    
    public static TranslatorSettings getSettingsPage (DialogPage owner) {
      return owner.settingsPage;
    }
    
    public static Callback getCallback (DialogPage owner) {
      return owner.callback;
    }
    
    public static RadioGroup getDialog (DialogPage owner) {
      return owner.dialog;
    }
    
    public RadioGroup dialog;
    public TranslatorSettings settingsPage;
    
    public DialogPage (FormContext context) {
      super(context);
      WeightedLinearLayout layout = createVerticalGroup(2);
      // The form's page is obtained with the BasePage settings key, which PageType maps to a
      // ProviderPage.
      settingsPage = new TranslatorSettings((TranslatorSettings.BasePage)obtain(TranslatorSettings.BasePage.settingsType));
      // The form sits in a scroll frame with a kinetic scroller so its long list can move within
      // the fixed 480 by 290 content size set below.
      layout.addExpanded (new SingleChildFrameLayout (
        getServices().createScrollGrid(),
        new KineticScroller (
          getServices().createGestureRecognizer(),
          settingsPage
        )
      ));
      dialog = new RadioGroup(getServices().createRouteNode());
      dialog.setLabel(normalize("AutoTranslator[i18n]: Auto Translator"));
      dialog.setContent(withFixedSize(layout, 480, 290));
      // Item order matters. DialogListener treats index 0 as Update, and any other index, here
      // Cancel at 1, only refreshes.
      dialog.setItems(new CharSequence [] {
        normalize("Update[i18n]: Update"),
        normalize("Cancel[i18n]: Cancel"),
      });
      dialog.setClickListener(new DialogListener(this));
    }
    
    @Override
    public void paint (Component c, int x, int y) {
      c.attach(dialog);
    }
    
    @Override
    public void setCallback (Callback callback) {
      this.callback = callback;
    }
    
    @Override
    public void applySettings (TranslatorChain services, AppLocale locale) {
      // Delegates to the form; showSettings calls this before the dialog is drawn.
      settingsPage.applySettings(services, locale);
    }
  }
  
  /**
   * Contract the dialog needs from its page: loading a chain and locale, and accepting the
   * callback that reports Update.
   */
  static abstract public class DialogPageBase extends ForwardingDrawer.Base {
    static public interface Callback {
      void onChanged (TranslatorChain services, AppLocale locale);
    }
    
    /**
     * Key used by the default TranslatorDialog constructor to obtain its page.
     */
    static final public OptionType settingsType = new app.translator.settings.DialogPageType();
    
    public DialogPageBase (FormContext context) {
      super(context);
    }
    
    public abstract void applySettings (TranslatorChain services, AppLocale locale);

    public abstract void setCallback (Callback callback);
  }
  
  static abstract public class DialogPageFactory implements Factory {
    /**
     * Final, so every factory of this kind reports the dialog page key.
     */
    public final OptionType getType () {
      return DialogPageBase.settingsType;
    }
  }
}
