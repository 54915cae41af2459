package app.ui.translation;

import app.cache.task.LangSession;
import app.game.context.GameContext;
import app.locale.AppLocale;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * The translation admin's locale manager (OptionsScreen's "Admin..." button, which starts
 * disabled): a window over the selected translation set with its actions (RefreshAction adds a
 * locale, ReloadAction removes one, OpenFileAction shows the submissions, UploadBundleAction and
 * ExportAction upload and download the bundles).
 */
public final class ManageLocalesScreen {

  private ManageLocalesScreen() {
  }

  public static void initialize(GameContext account, LangSession translations) {
    LayoutFactory.getCachedPanel().attach(new ManageLocalesView(translations).window);
  }

  /** The manager's state: the selected translation set, its project and the bundle dialog. */
  public static final class ManageLocalesView {
    public final LangSession selection;
    public final Project project;
    public final Locales locale = new Locales();
    public final CheckBox window = new CheckBox(PhoneNumberFacade.normalize("Admin[i18n]: Admin"));

    public ManageLocalesView(LangSession selection) {
      this.selection = selection;
      this.project = new Project(selection);
      window.setContent(LayoutFactory.uniformMargin(LayoutFactory.createVerticalStack(".....",
          new Button("Add Locale...").setListener(new RefreshAction(this)),
          new Button("Remove Locale...").setListener(new ReloadAction(this)),
          new Button("Submissions...").setListener(new OpenFileAction(this)),
          new Button("Upload Bundle...").setListener(new UploadBundleAction(this)),
          new Button("Download Bundles...").setListener(new ExportAction(this))), 8));
    }

    public static LangSession getSelection(ManageLocalesView view) {
      return view.selection;
    }

    public static Project getProject(ManageLocalesView view) {
      return view.project;
    }

    public static Locales getLocale(ManageLocalesView view) {
      return view.locale;
    }
  }

  /** The bundle file dialog's settings. */
  public static final class Locales {
    public final Folder dialog = new Folder();

    public Folder getDialog() {
      return dialog;
    }
  }

  /** The folder the bundle file dialog opens in: the last one chosen from, none at first. */
  public static final class Folder {
    public StorageFile folder;

    public StorageFile getFolder() {
      return folder;
    }

    public void setFolder(StorageFile folder) {
      this.folder = folder;
    }
  }

  /** The translation project behind a set: its translations and main bundle, from the set. */
  public static final class Project {
    public final LangSession translations;

    public Project(LangSession translations) {
      this.translations = translations;
    }

    public long getTranslationCount() {
      return translations.getCacheSize();
    }

    public Bundle getTranslation(long index) {
      return new Bundle(translations.getEntry(index).getSource());
    }

    /** The source bundle; the [i18n] default texts are English. */
    public Bundle getMainBundle() {
      return new Bundle(AppLocale.EN);
    }

    /** Loads a locale's translation text from the set (ExportCallback saves it as a bundle). */
    public void download(Callback<String> callback, AppLocale locale) {
      translations.loadLocalized(callback, locale);
    }

    /** Saves a bundle's text as the translation of a locale. */
    public void upload(Action callback, String text, AppLocale locale) {
      translations.putLocalized(callback, text, locale);
    }
  }

  /** One bundle of a project: a locale's translation. */
  public static final class Bundle {
    public final AppLocale locale;

    public Bundle(AppLocale locale) {
      this.locale = locale;
    }

    public AppLocale getLocale() {
      return locale;
    }
  }
}
