/*
 * Builds and reads the auto-translator settings form. TranslatorSettings forwards applySettings,
 * collectSettings and getSelectedLanguage to its host BasePage, here a ProviderPage with four
 * toggles, four matching key fields and a target-language dropdown. applySettings first resets
 * every control, then marks each service found in the given chain and selects its locale.
 * collectSettings checks the required keys and then builds a new chain in a fixed order. The
 * dropdown index is offset by one from LOCALES, and entry 0 maps to a null locale.
 */
package app.translator.settings;

import static app.locale.AppLocale.LOCALES;
import static app.mesh.layout.Orientation.VERTICAL;
import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.LayoutFactory.*;
import static app.ui.state.WidgetStates.HIDDEN;
import static app.ui.state.WidgetStates.SHOWN;

import app.glyph.error.RecoverableError;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.translate.GoogleTranslator;
import app.translate.MicrosoftTranslator;
import app.translate.MyMemoryTranslator;
import app.translate.TranslatorChain;
import app.translate.TranslatorService;
import app.translate.YandexTranslator;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class TranslatorSettings extends ForwardingView {
  public TranslatorSettings (BasePage source) {
    super(source);
  }
  
  /**
   * Loads the host form; see ProviderPage.applySettings for the reset-then-fill order.
   */
  public void applySettings (TranslatorChain services, AppLocale locale) {
    getOptions().applySettings (services, locale);
  }

  /**
   * The host may throw RecoverableError when a required key is missing; DialogListener catches it
   * and shows it.
   */
  public TranslatorChain collectSettings () {
    return getOptions().collectSettings();
  }

  /**
   * With a ProviderPage host, null means the first dropdown entry, the system default.
   */
  public AppLocale getSelectedLanguage () {
    return getOptions().getSelectedLanguage();
  }

  public BasePage getOptions () {
    // The cast assumes the host is a BasePage, the only type the constructor accepts.
    return ((BasePage)super.getHost());
  }

  /**
   * Concrete form with one toggle and one key field for each of four services, plus a dropdown of
   * target languages. The fields are public and are also exposed through static getters.
   */
  static public class ProviderPage extends BasePage {
    public ProviderPage () {
      // Uses Forms.defaultContext; PageFactoryImpl builds pages through this constructor.
      this(Forms.defaultContext);
    }
    
    /**
     * Each toggle marks whether a service is enabled and pairs with the key field declared right
     * after it.
     */
    public ToggleButton2 myMemoryEnabled;
    public SinglelineTextField myMemoryKey;
    public ToggleButton2 yandexEnabled;
    public MultilineTextField yandexKey;
    public ToggleButton2 googleEnabled;
    public MultilineTextField googleKey;
    public ToggleButton2 microsoftEnabled;
    public MultilineTextField microsoftKey;
    /**
     * A selected index i above zero stands for LOCALES[i - 1].
     */
    public Dropdown languageList;

    static public ToggleButton2 getMyMemoryEnabled(ProviderPage page) {
      return page.myMemoryEnabled;
    }

    static public SinglelineTextField getMyMemoryKey(ProviderPage page) {
      return page.myMemoryKey;
    }

    static public ToggleButton2 getYandexEnabled(ProviderPage page) {
      return page.yandexEnabled;
    }

    static public MultilineTextField getYandexKey(ProviderPage page) {
      return page.yandexKey;
    }

    static public ToggleButton2 getGoogleEnabled(ProviderPage page) {
      return page.googleEnabled;
    }

    static public MultilineTextField getGoogleKey(ProviderPage page) {
      return page.googleKey;
    }

    static public ToggleButton2 getMicrosoftEnabled(ProviderPage page) {
      return page.microsoftEnabled;
    }

    static public MultilineTextField getMicrosoftKey(ProviderPage page) {
      return page.microsoftKey;
    }

    /**
     * Root of the form, built in the constructor and returned by getDelegate.
     */
    public WeightedLinearLayout layout;
    
    public ProviderPage (FormContext context) {
      super(context);
      // Sections follow in order, each divided from the next by a vertical Slider: the
      // description, the language row, then one block per service made of a title row, a key row
      // and a hint row.
      layout = createVerticalGroup(32);
      layout.appendChild(withSmallBorder(new LabelText(
        getServices().createAnimationPlayer(),
        normalize("TranslateAutoDetailsETC[i18n]: Foreign language texts, e.g. during chat, are translated to your language automatically. This will increase network I/O. Select the external translation system you want use below.")
      )));
      layout.appendChild(new Slider(getServices().createLinearPainter(), VERTICAL));
      // entry 0 is the system default, locales follow shifted by one
      languageList = new Dropdown(getServices().createMenuBinder(), LOCALES.length + 1);
      languageList.addItem("** "+normalize("SystemDefault[i18n]: System Default"));
      // Locales are added in LOCALES order, which keeps selectItem(i + 1) in applySettings and
      // LOCALES[index - 1] in getSelectedLanguage aligned.
      for (int i = 0, n = LOCALES.length; i < n; i++) {
        languageList.addItem(LOCALES[i].getDisplayNameSelf());
      }
      // Language row: an empty filler, the label, then the dropdown fixed at 200 wide.
      layout.appendChild(createHorizontalStack("-..", new Widget [] {
        createEmptyGrid(),
        leftMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize("TargetLanguage[i18n]: Target Language")+": "
        ))),
        withFixedWidth(languageList, 200),
      }));
      layout.appendChild(new Slider(getServices().createLinearPainter(), VERTICAL));
      myMemoryEnabled = new ToggleButton2(getServices().createSliderView());
      myMemoryEnabled.setListener(new ToggleSyncOne(this));
      // The MyMemoryTranslator field is single-line and optional, and it is the one key field that
      // collectSettings does not check.
      myMemoryKey = new SinglelineTextField(getServices().createBadgeLabel());
      myMemoryKey.setPlaceholderText(normalize("OptionalEnterEmail[i18n]: Optional: Enter email")+"...");
      // Each pattern string has one character per widget in its array, as in this five-character
      // pattern for the five widgets of a title row.
      layout.appendChild(createHorizontalStack("..-..", new Widget [] {
        createRowBox(rightMiddle(myMemoryEnabled), 60),
        createContainerOf(8),
        leftMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize(MyMemoryTranslator.INFO.getDisplayName())
        ))),
        rightMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize("Details[i18n]: Details")+": "
        ))),
        leftMiddle(new ToggleButton3(
          getServices().createSwipeDetector(),
          normalize("API[i18n]: API"),
          "https://mymemory.translated.net/doc/usagelimits.php"
        )),
      }));
      // The 60-wide spacer matches the 60-wide row box around the toggle, so the key field starts
      // under the service name column.
      layout.appendChild(createHorizontalStack(".-", new Widget [] {
        createContainerOf(60),
        myMemoryKey,
      }));
      // The hint row adds the 8-wide gap as well, matching the toggle box plus gap of the title
      // row.
      layout.appendChild(createHorizontalStack("..-", new Widget [] {
        createContainerOf(60),
        createContainerOf(8),
        withSmallBorder(new TitledLabel(
          getServices().createPaintPool(),
          normalize("MyMemoryEmailIncreaseLimitETC[i18n]: Set an email address to increase the daily limit.")
        )),
      }));
      layout.appendChild(new Slider(getServices().createLinearPainter(), VERTICAL));
      yandexEnabled = new ToggleButton2(getServices().createSliderView());
      yandexEnabled.setListener(new ToggleSyncTwo(this));
      // Before the field takes the focus, a drag in progress is cancelled. The Google and
      // Microsoft key fields repeat this override.
      yandexKey = new MultilineTextField(getServices().createTableLayout()) {
        public void requestFocus () {
          ((ContainerView) getCachedPanel()).setDragTarget(null);
          super.requestFocus();
        }
      };
      yandexKey.setPlaceholderText(normalize("RequiredEnterAPIKey[i18n]: Required: Enter API key")+"...");
      layout.appendChild(createHorizontalStack("..-..", new Widget [] {
        createRowBox(rightMiddle(yandexEnabled), 60),
        createContainerOf(8),
        leftMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize(YandexTranslator.INFO.getDisplayName())
        ))),
        rightMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize("Resource[i18n]: Resource")+": "
        ))),
        leftMiddle(new ToggleButton3(
          getServices().createSwipeDetector(),
          normalize("Key[i18n]: Key"),
          "https://translate.yandex.col/developers/keys"
        )),
      }));
      layout.appendChild(createHorizontalStack(".-", new Widget [] {
        createContainerOf(60),
        yandexKey,
      }));
      layout.appendChild(createHorizontalStack("..-", new Widget [] {
        createContainerOf(60),
        createContainerOf(8),
        withSmallBorder(new TitledLabel(
          getServices().createPaintPool(),
          normalize("YandexTranslateKeyRequiredETC[i18n]: Requires a Yandex.Translate API key before usage.")
        )),
      }));
      layout.appendChild(new Slider(getServices().createLinearPainter(), VERTICAL));
      googleEnabled = new ToggleButton2(getServices().createSliderView());
      googleEnabled.setListener(new ToggleSyncThree(this));
      googleKey = new MultilineTextField(getServices().createTableLayout()) {
        public void requestFocus () {
          ((ContainerView) getCachedPanel()).setDragTarget(null);
          super.requestFocus();
        }
      };
      googleKey.setPlaceholderText(normalize("RequiredEnterAPIKey[i18n]: Required: Enter API key")+"...");
      layout.appendChild(createHorizontalStack("..-..", new Widget [] {
        createRowBox(rightMiddle(googleEnabled), 60),
        createContainerOf(8),
        leftMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize(GoogleTranslator.serviceType.getDisplayName())
        ))),
        rightMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize("Resource[i18n]: Resource")+": "
        ))),
        leftMiddle(new ToggleButton3(
          getServices().createSwipeDetector(),
          normalize("Key[i18n]: Key"),
          "https://console.cloud.google.com"
        )),
      }));
      layout.appendChild(createHorizontalStack(".-", new Widget [] {
        createContainerOf(60),
        googleKey,
      }));
      layout.appendChild(createHorizontalStack("..-", new Widget [] {
        createContainerOf(60),
        createContainerOf(8),
        withSmallBorder(new TitledLabel(
          getServices().createPaintPool(),
          normalize("GoogleTranslateKeyRequiredETC[i18n]: Requires a Google Translate API key before usage.")
        )),
      }));
      layout.appendChild(new Slider(getServices().createLinearPainter(), VERTICAL));
      microsoftEnabled = new ToggleButton2(getServices().createSliderView());
      microsoftEnabled.setListener(new ToggleSyncFour(this));
      microsoftKey = new MultilineTextField(getServices().createTableLayout()) {
        public void requestFocus () {
          ((ContainerView) getCachedPanel()).setDragTarget(null);
          super.requestFocus();
        }
      };
      microsoftKey.setPlaceholderText(normalize("RequiredEnterAPIKey[i18n]: Required: Enter API key")+"...");
      layout.appendChild(createHorizontalStack("..-..", new Widget [] {
        createRowBox(rightMiddle(microsoftEnabled), 60),
        createContainerOf(8),
        leftMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize(MicrosoftTranslator.serviceType.getDisplayName())
        ))),
        rightMiddle(withSmallBorder(new LabelText(
          getServices().createAnimationPlayer(),
          normalize("Resource[i18n]: Resource")+": "
        ))),
        leftMiddle(new ToggleButton3(
          getServices().createSwipeDetector(),
          normalize("Key[i18n]: Key"),
          "https://docs.microsoft.com/en-us/azure/cognitive-services/translator/translator-text-how-to-signup"
        )),
      }));
      layout.appendChild(createHorizontalStack(".-", new Widget [] {
        createContainerOf(60),
        microsoftKey,
      }));
      layout.appendChild(createHorizontalStack("..-", new Widget [] {
        createContainerOf(60),
        createContainerOf(8),
        withSmallBorder(new TitledLabel(
          getServices().createPaintPool(),
          normalize("MicrosoftTranslatorKeyRequiredETC[i18n]: Requires a Microsoft Translator API key before usage.")
        )),
      }));
      layout.appendChild(new Slider(getServices().createLinearPainter(), VERTICAL));
    }
    
    /**
     * Returns the root built in the constructor, the same instance on every call.
     */
    public Widget getDelegate () {
      return layout;
    }
    
    @Override
    public void applySettings (TranslatorChain services, AppLocale locale) {
      // Every control is reset first. A service missing from the chain, or a null chain, therefore
      // ends up unchecked with an empty, hidden field, and the language stays on the system
      // default entry.
      languageList.selectItem(0);
      myMemoryEnabled.setChecked (false);
      myMemoryKey.setText("");
      myMemoryKey.setState(HIDDEN);
      yandexEnabled.setChecked (false);
      yandexKey.setText("");
      yandexKey.setState(HIDDEN);
      googleEnabled.setChecked (false);
      googleKey.setText("");
      googleKey.setState(HIDDEN);
      microsoftEnabled.setChecked (false);
      microsoftKey.setText("");
      microsoftKey.setState(HIDDEN);
      // Each service is matched by its class, and types other than these four are skipped. If the
      // chain holds two of the same type, the later one's value overwrites the earlier one in the
      // shared field.
      if (services != null) {
        for (int i = 0; i < services.size(); i++) {
          TranslatorService service = services.getTranslator(i);
          if (service instanceof MyMemoryTranslator) {
            MyMemoryTranslator myMemoryTranslator = (MyMemoryTranslator)service;
            myMemoryEnabled.setChecked(true);
            // A null email or key is shown as an empty field rather than passed to setText; the
            // other three branches do the same.
            myMemoryKey.setText(myMemoryTranslator.getEmail() != null ? myMemoryTranslator.getEmail() : "");
            myMemoryKey.setState(SHOWN);
          } else
          
          if (service instanceof YandexTranslator) {
            YandexTranslator yandexTranslator = (YandexTranslator)service;
            yandexEnabled.setChecked(true);
            yandexKey.setText(yandexTranslator.getKey() != null ? yandexTranslator.getKey() : "");
            yandexKey.setState(SHOWN);
          } else
          
          if (service instanceof GoogleTranslator) {
            GoogleTranslator googleTranslator = (GoogleTranslator)service;
            googleEnabled.setChecked(true);
            googleKey.setText(googleTranslator.getApiKey() != null ? googleTranslator.getApiKey() : "");
            googleKey.setState(SHOWN);
          } else
          
          if (service instanceof MicrosoftTranslator) {
            MicrosoftTranslator microsoftTranslator = (MicrosoftTranslator)service;
            microsoftEnabled.setChecked(true);
            microsoftKey.setText(microsoftTranslator.getApiKey() != null ? microsoftTranslator.getApiKey() : "");
            microsoftKey.setState(SHOWN);
          }
        }
      }
      // A locale not in LOCALES finds no match and the dropdown stays on entry 0. For example,
      // LOCALES[2] selects item 3.
      if (locale != null) {
        for (int i = 0; i < LOCALES.length; i++) {
          if (locale.equals(LOCALES[i])) {
            languageList.selectItem(i+1);
            break;
          }
        }
      }
    }
    
    @Override
    public TranslatorChain collectSettings () {
      // All three checks run before any translator is built, so a missing key throws a
      // RecoverableError and no chain is returned. DialogListener then shows the error instead of
      // calling the callback.
      if (yandexEnabled.isChecked() && yandexKey.getTextValue() == null) {
        throw new RecoverableError("YandexTranslateAPIKeyMissingETC[i18n]: Yandex.Translate API key missing.");
      }
      if (googleEnabled.isChecked() && googleKey.getTextValue() == null) {
        throw new RecoverableError("GoogleTranslateAPIKeyMissingETC[i18n]: Google Translate API key missing.");
      }
      if (microsoftEnabled.isChecked() && microsoftKey.getTextValue() == null) {
        throw new RecoverableError("MicrosoftTranslatorAPIKeyMissingETC[i18n]: Microsoft Translator API key missing.");
      }
      // The chain is always new and is filled in a fixed order: MyMemoryTranslator,
      // YandexTranslator, GoogleTranslator, MicrosoftTranslator, whatever the order of the chain
      // given to applySettings. With no toggle checked it is returned empty, which ResultHandler
      // stores as null.
      TranslatorChain services = new TranslatorChain(8);
      if (myMemoryEnabled.isChecked()) {
        // The MyMemoryTranslator value is not checked above and is passed as read.
        services.addTranslator(new MyMemoryTranslator (
          myMemoryKey.getTextValue()
        ));
      }
      if (yandexEnabled.isChecked()) {
        services.addTranslator(new YandexTranslator (
          yandexKey.getTextValue()
        ));
      }
      if (googleEnabled.isChecked()) {
        services.addTranslator(new GoogleTranslator (
          googleKey.getTextValue()
        ));
      }
      if (microsoftEnabled.isChecked()) {
        services.addTranslator(new MicrosoftTranslator (
          microsoftKey.getTextValue()
        ));
      }
      return services;
    }
    
    @Override
    public AppLocale getSelectedLanguage () {
      // Index 0, or any negative index, returns null for the system default. For example, index 3
      // returns LOCALES[2].
      if (languageList.getSelectedIndex() >= 1) {
        return LOCALES[languageList.getSelectedIndex()-1];
      }
      return null;
    }
  }
  
  /**
   * Form contract used by TranslatorSettings: load a chain and locale, build a chain from the
   * controls, and report the target locale or null.
   */
  static abstract public class BasePage extends ForwardingView.Base {
    /**
     * Key whose factory, PageFactoryImpl via PageType, builds a ProviderPage; DialogPage obtains
     * its form with it.
     */
    static final public OptionType settingsType = new app.translator.settings.PageType();
    
    public BasePage (FormContext context) {
      super(context);
    }
    
    public abstract void applySettings (TranslatorChain option, AppLocale locale);
    
    /**
     * ProviderPage's version throws RecoverableError when an enabled service lacks its required
     * key.
     */
    public abstract TranslatorChain collectSettings ();
    
    public abstract AppLocale getSelectedLanguage ();
  }
  
  static abstract public class PageFactory implements Factory {
    /**
     * Final, so every factory of this kind reports the BasePage key.
     */
    public final OptionType getType () {
      return BasePage.settingsType;
    }
  }
}
