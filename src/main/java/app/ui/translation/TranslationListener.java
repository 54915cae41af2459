package app.ui.translation;

import app.game.context.GameContext;
import app.game.launch.GameLauncher.ConfigStore;
import app.pending.CargoId;
import app.cache.task.LangSession;

/**
 * Forwards selected translations to the root's listener, or opens the source when there is none.
 */
public class TranslationListener implements TranslateRoot.Presenter_base.Callback {

  public final TranslateRoot owner;
  public final CargoId translation;

  /**
   * @param owner       The root screen.
   * @param translation The translation source.
   */
  public TranslationListener(final TranslateRoot owner, final CargoId translation) {
    this.owner = owner;
    this.translation = translation;
  }

  /**
   * A listener set on the root takes precedence; without one the source is opened through the
   * current launcher's notifier, and nothing happens when there is no current launcher.
   */
  @Override
  public void onTranslationsSelected(final LangSession newTranslations) {
    if (TranslateRoot.getListener(owner) != null) {
      TranslateRoot.getListener(owner).onTranslationsChanged(newTranslations);
    } else {
      final GameContext config = ConfigStore.current();
      if (config != null) {
        config.getUi().getNotices().openTranslation(translation);
      }
    }
  }
}
