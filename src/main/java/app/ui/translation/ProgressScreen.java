package app.ui.translation;

import app.feature.capture.Clock;
import app.core.model.project.ProjectHandle;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.locale.AppLocale;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.FormSupport.ViewFactory;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel2;
import app.sync.remote.state.RemoteState;
import app.ui.TranslationStats;
import app.cache.task.LangSession;

/**
 * Widget which visualizes the translation progress.
 *
 * @see TranslateRoot
 */
public class ProgressScreen extends ForwardingView {

  public Component progressView;
  public LangSession translations;
  public boolean indeterminate;

  /**
   * @param presenterFactory The presenter.
   */
  public ProgressScreen(final ProgressPresenterBase presenterFactory) {
    // Starts with no view and no translations, so refresh shows nothing until translations are
    // set.
    this(presenterFactory, null, false);
  }

  /**
   * @param type          The presenter.
   * @param translations  The translations; or {@code null}.
   * @param indeterminate {@code true} to show no percentage.
   */
  public ProgressScreen(final ProgressPresenterBase type,
                        final LangSession translations, final boolean indeterminate) {
    this(type, null, translations, indeterminate);
  }

  /**
   * @param type          The presenter.
   * @param track         The view shown with the progress; or {@code null}.
   * @param translations  The translations; or {@code null}.
   * @param indeterminate {@code true} to show no percentage.
   */
  public ProgressScreen(final ProgressPresenterBase type, final Component track,
                        final LangSession translations, final boolean indeterminate) {
    super(type);

    // The progress view is set before the translations; both values are only stored until the next
    // refresh.
    setProgressView(track);
    setTranslations(translations, indeterminate);
  }

  public ProgressPresenterBase getHost() {
    return (ProgressPresenterBase) super.getHost();
  }

  /**
   * @return The translations.
   */
  public LangSession getTranslations() {
    return translations;
  }

  /**
   * @param track The view shown with the progress.
   */
  public void setProgressView(final Component track) {
    this.progressView = track;
    getHost().setProgressView(track);
  }

  /**
   * @param widthMode The alignment.
   * @param offset    The offset.
   */
  public void setAlignment(final HorizontalAlign widthMode, final int offset) {
    getHost().setAlignment(widthMode, offset);
  }

  /**
   * @param verticalAlign The vertical alignment.
   * @param weight        The offset.
   */
  public void setVerticalAlignment(final VerticalAlign verticalAlign, final int weight) {
    getHost().setVerticalAlignment(verticalAlign, weight);
  }

  /**
   * @param newTranslations The translations.
   * @param indeterminate   {@code true} to show no percentage.
   */
  public void setTranslations(final LangSession newTranslations, final boolean indeterminate) {
    translations = newTranslations;
    this.indeterminate = indeterminate;
  }

  @Override
  public void tick(final Clock translationListener) {
    super.tick(translationListener);

    // Reads the field into a local once so the null check and the use see the same value.
    final LangSession translation = translations;
    if (translation != null) {
      // Marks the set as watched for every refresh while shown.
      translation.setWatched(true);

      // pending changes of a remote project are shown as a count, otherwise the untranslated share
      if (RemoteState.isRemote(((ProjectHandle) translations.getOwner()).getRepository()) &&
          translations.getPendingCount() > 0L) {
        getHost().setProgress(translations.getPendingCount(), true);
      } else if (!indeterminate) {
        final AppLocale locale = AppLocale.getCurrent();
        final TranslationStats stats = translations.getStats(locale);
        if (stats != null) {
          // The untranslated share: for example, 100 total, 70 translated and 10 skipped leave 20.
          long remaining = stats.getTotalCount() - stats.getTranslatedCount() - stats.getSkippedCount();
          if (remaining > 0L) {
            // 20 of 100 gives 20, shown as "80%". A nonzero remainder that rounds down, such as 1
            // of 500, is raised to 1 so the badge does not clear.
            long progress = remaining * 100L / stats.getTotalCount();
            if (progress <= 0L) {
              progress = 1L;
            }

            getHost().setProgress(progress, false);
          } else {
            // Nothing left, so 0 clears the badge.
            getHost().setProgress(0L, false);
          }
        } else {
          getHost().setProgress(0L, false);
        }
      } else {
        getHost().setProgress(0L, false);
      }
    }
  }

  /**
   * Presenter which shows the progress as a badge.
   */
  public static class ProgressPresenter extends ProgressPresenterBase {

    public long lastProgress;
    public boolean lastIndeterminate;
    public TextLabel2 progressBar;

    /**
     * @param type The context.
     */
    public ProgressPresenter(final Forms.Context type) {
      super(type);

      // MIN_VALUE cannot match a real value, so the first setProgress call always updates the
      // badge.
      lastProgress = Long.MIN_VALUE;
      lastIndeterminate = false;

      progressBar = new TextLabel2(getTheme().createBadgeView());
    }

    @Override
    public void setProgressView(final Component view) {
      progressBar.setChild((Widget) view);
    }

    public Widget getDelegate() {
      return progressBar;
    }

    @Override
    public void setAlignment(final HorizontalAlign widthMode, final int heightMode) {
      progressBar.setTextAppearance(widthMode, heightMode);
    }

    @Override
    public void setVerticalAlignment(final VerticalAlign verticalAlign, final int weight) {
      progressBar.setColorStateList(verticalAlign, weight);
    }

    @Override
    public void setProgress(final long translated, final boolean indeterminate) {
      // Skips the update when neither value changed, so an unchanged badge is not rewritten on
      // every refresh.
      if (translated != lastProgress ||
          indeterminate != lastIndeterminate) {
        lastProgress = translated;
        lastIndeterminate = indeterminate;

        if (translated != 0L) {
          if (indeterminate) {
            String value = String.valueOf(translated);
            // Counts above 999 are capped to a fixed four-character text so the badge width stays
            // bounded.
            if (value.length() > 3) {
              value = "999\u207a";
            }

            progressBar.setText("\u21af\u2009" + value);//NON-NLS
          } else {
            // The value is the untranslated share, so 100 minus it is shown; 20 appears as "80%".
            progressBar.setText(100L - translated + "%");//NON-NLS
          }
        } else {
          // Zero means there is nothing to show, so the badge text is cleared.
          progressBar.clearText();
        }
      }
    }
  }

  /**
   * Factory for the {@link ProgressPresenterBase}.
   */
  public abstract static class ProgressTypeFactory implements ViewFactory {

    public final Forms.Option.Type getType() {
      return ProgressPresenterBase.TYPE;
    }

    public final ServiceContext create(FormContext context) {
      return create((Forms.Context) context);
    }

    public abstract ProgressPresenterBase create(Forms.Context context);
  }

  /**
   * Controller of the {@link ProgressScreen}.
   */
  public abstract static class ProgressPresenterBase extends ForwardingView.Controller {

    /**
     * Type key whose factory is ProgressTypeFactoryImpl.
     */
    public static final Forms.Option.Type TYPE = new ProgressTypeFactoryHolder();

    /**
     * @param type The context.
     */
    public ProgressPresenterBase(final Forms.Context type) {
      super(type);
    }

    /**
     * @param translated    The value to show.
     * @param indeterminate {@code true} to show the value as a count instead of a percentage.
     */
    public abstract void setProgress(long translated, boolean indeterminate);

    /**
     * @param track The view shown with the progress.
     */
    public abstract void setProgressView(Component track);

    public abstract void setAlignment(HorizontalAlign widthMode, int heightMode);

    public abstract void setVerticalAlignment(VerticalAlign verticalAlign, int weight);
  }
}
