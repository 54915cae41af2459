package app.ui.translation;

import app.cache.task.LangSession;
import app.game.context.GameContext;
import app.locale.AppLocale;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

/**
 * The translation admin's locale manager (OptionsScreen's "Admin..." button, which starts
 * disabled). Opening it still refuses with a message; its view holds the selected translation set
 * that its actions (ReloadAction, OpenFileAction, UploadBundleAction) work on.
 */
public final class ManageLocalesScreen {

  private ManageLocalesScreen() {
  }

  public static void initialize(GameContext account, LangSession translations) {
    Dialogs.showMessage("Locale administration is not available.");//NON-NLS
  }

  /** The manager's state: the selected translation set, its project and the bundle dialog. */
  public static final class ManageLocalesView {
    public final LangSession selection;
    public final Project project;
    public final Locales locale = new Locales();

    public ManageLocalesView(LangSession selection) {
      this.selection = selection;
      this.project = new Project(selection);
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
