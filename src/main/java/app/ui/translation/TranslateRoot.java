/*
 * Root translation bar: a label, then a button named after the current language, with a progress
 * badge over the button. Clicking the button goes through LoadTask, which posts RefreshAction2, to
 * the callback set by the root. That TranslationListener passes the session to the root's
 * listener, or opens the source when no listener is set. The constructors call setLauncher before
 * setSource, because setSource reads the launcher to find the cache manager.
 */
package app.ui.translation;

import app.game.launch.GameLauncher;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.locale.AppLocale;
import app.text.digits.Language;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.FormSupport.ViewFactory;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.layout.split.KineticScroller;
import app.layout.wrap.WeightedLinearLayout;
import app.pending.CargoId;
import app.cache.task.LangCacheManager;
import app.cache.task.LangSession;

/**
 * Root screen for translations.
 */
public class TranslateRoot extends ForwardingView {

  /**
   * Read by TranslationListener through getListener. While it is null, selecting translations
   * opens the source instead.
   */
  public Listener listener;

  /**
   * @param launcher The launcher.
   */
  public TranslateRoot(final GameLauncher launcher) {
    // Presenter_base.TYPE resolves through SettingsTypeFactoryImpl and SettingsTypeFactory to a
    // new Presenter.
    this((Presenter_base) Forms.DEFAULT.create(Presenter_base.TYPE), launcher);
  }

  public static Listener getListener(final TranslateRoot root) {
    return root.listener;
  }

  /**
   * @param type      The presenter.
   * @param glauncher The launcher.
   */
  public TranslateRoot(final Presenter_base type, final GameLauncher glauncher) {
    // Falls back to CargoId.FIRST_ID when no source is given.
    this(type, glauncher, CargoId.FIRST_ID);
  }

  /**
   * @param type      The presenter.
   * @param glauncher The launcher.
   * @param language  The source of the translations.
   */
  public TranslateRoot(final Presenter_base type, final GameLauncher glauncher,
                       final CargoId language) {
    super(type);

    // Must come first, because setSource below calls launcher.app(); in the other order it throws.
    type.setLauncher(glauncher);
    // Binds the progress badge to the session for this source.
    type.setSource(language);
    // The callback keeps the same source id, so it can be opened when no listener is set.
    type.setCallback(new TranslationListener(this, language));
  }

  /**
   * Content of the {@link TranslateRoot}.
   */
  public static class Presenter extends Presenter_base {

    public GameLauncher launcher;
    /**
     * Kept for reference; the session the badge shows is derived from it in setSource.
     */
    public CargoId source;
    public Presenter_base.Callback callback;
    /**
     * Created in the constructor, before any setSource call writes translations into it.
     */
    public ProgressScreen progress;
    public KineticScroller pane;

    public Presenter() {
      this(Forms.DEFAULT);
    }

    public static ProgressScreen getProgress(final Presenter presenter) {
      return presenter.progress;
    }

    public static Presenter_base.Callback getCallback(final Presenter presenter) {
      return presenter.callback;
    }

    public static GameLauncher getLauncher(final Presenter presenter) {
      return presenter.launcher;
    }

    /**
     * @param type The context.
     */
    public Presenter(final Forms.Context type) {
      super(type);

      final WeightedLinearLayout layout = LayoutFactory.createHorizontalGroup(4);
      {
        // Fixed caption at the left of the row.
        layout.add(LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(getTheme().createAnimationPlayer(),
            PhoneNumberFacade.normalize("TranslateApp[i18n]: Translate App") + ":"))));
      }
      // For example, with the ROOT locale, or a language equal to Language.BASE, the button reads
      // "Translate...".
      final AppLocale localeToTranslate = AppLocale.getCurrent();
      // the button shows the current language, unless there is nothing to translate into
      final String supportName = localeToTranslate != null
          && !AppLocale.ROOT.equals(localeToTranslate)
          && Language.BASE != localeToTranslate.getLanguage()
          && localeToTranslate.getLanguage() != null
          ? localeToTranslate.getLanguage().getNativeName() : "Translate";//NON-NLS

      // Clicks go to LoadTask, which defers the work to the launcher's UI queue.
      final Button loadButton = new Button(getTheme().createClipper(), supportName + "...");
      loadButton.setClickHandler(new LoadTask(this));
      {
        // obtain(ProgressPresenterBase.TYPE) resolves through ProgressTypeFactoryHolder to a badge
        // ProgressPresenter.
        progress = new ProgressScreen(
            (ProgressScreen.ProgressPresenterBase) obtain(ProgressScreen.ProgressPresenterBase.TYPE));
        progress.setAlignment(HorizontalAlign.RIGHT, -5);
        progress.setVerticalAlignment(VerticalAlign.TOP, 5);
        // The button, fixed at 130 wide, becomes the badge's child. The alignment calls above
        // place the badge at its top-right corner.
        progress.setProgressView(LayoutFactory.withFixedWidth(loadButton, 130));
        // The expanded empty grid takes the spare width, which pushes the badge and button to the
        // right end.
        layout.addExpanded(LayoutFactory.createEmptyGrid());
        layout.add(progress);
      }

      // Scroller around the whole row; getDelegate returns it as the visible widget.
      pane = new KineticScroller(getTheme().createGestureRecognizer(), layout);
    }

    @Override
    public void setCallback(final Presenter_base.Callback callback) {
      this.callback = callback;
    }

    /**
     * @return The content.
     */
    public Widget getDelegate() {
      return pane;
    }

    @Override
    public void setLauncher(final GameLauncher launcher) {
      this.launcher = launcher;
    }

    @Override
    public void setSource(final CargoId source) {
      this.source = source;

      // When the network has no cache manager, the badge gets a null session. ProgressScreen.tick
      // then skips updates, and the callback receives null.
      final LangCacheManager catalog = launcher.app().getNetwork().getCacheManager();
      progress.setTranslations(catalog != null ? catalog.getOrCreateSession(source) : null, false);
    }
  }

  /**
   * Factory for the {@link Presenter_base}.
   */
  public abstract static class TranslateRootTypeBase implements ViewFactory {

    /**
     * Binds this factory to Presenter_base.TYPE, so the form system uses it for that type.
     */
    public final Forms.Option.Type getType() {
      return Presenter_base.TYPE;
    }

    public final ServiceContext create(FormContext context) {
      // The generic context is cast to Forms.Context, so any other context type throws
      // ClassCastException.
      return create((Forms.Context) context);
    }

    public abstract Presenter_base create(Forms.Context context);
  }

  /**
   * Controller for the {@link TranslateRoot}.
   */
  public abstract static class Presenter_base extends ForwardingView.Controller {

    /**
     * Resolves through SettingsTypeFactoryImpl, so every TYPE lookup builds a
     * TranslateRoot.Presenter.
     */
    public static final Forms.Option.Type TYPE = new SettingsTypeFactoryImpl();

    public Presenter_base(final Forms.Context type) {
      super(type);
    }

    /**
     * @param launcher The launcher.
     */
    public abstract void setLauncher(GameLauncher launcher);

    /**
     * @param callback The callback for selected translations.
     */
    public abstract void setCallback(Presenter_base.Callback callback);

    /**
     * @param source The source of the translations.
     */
    public abstract void setSource(CargoId source);

    /**
     * Callback of the presenter.
     */
    public interface Callback {

      /**
       * @param newTranslations The selected translations.
       */
      void onTranslationsSelected(LangSession newTranslations);
    }
  }

  /**
   * Listener of the {@link TranslateRoot}.
   */
  public interface Listener {

    /**
     * @param newTranslations The new translations.
     */
    void onTranslationsChanged(LangSession newTranslations);
  }
}
