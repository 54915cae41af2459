/*
 * On each tick, enables the owner's filter choice and search field only while a locale is current.
 * It also hides the search field whenever this stack is shorter than 350.
 */
package app.ui.translation;

import static app.ui.translation.ListController.TranslationEditor.getCurrentLocale;
import static app.ui.translation.ListController.TranslationEditor.getFilterChoice;
import static app.ui.translation.ListController.TranslationEditor.getSearchField;

import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class ToolbarStyler extends LayoutFactory.VerticalStack {

  public final ListController.TranslationEditor owner;

  public ToolbarStyler(ListController.TranslationEditor translationPanel, int layerCount) {
    super(layerCount);
    owner = translationPanel;
  }

  @Override
  public void tick(Clock clock) {
    super.tick(clock);

    // Both controls take this one state, so they are always enabled or disabled together. The
    // height test below is strict, so a height of exactly 350 still shows the search field.
    ActivationState state =
      getCurrentLocale(owner) != null ?
        ActivationState.ENABLED :
        ActivationState.DISABLED;
    getFilterChoice(owner).setState(state);
    getSearchField(owner).setState(state);

    // The search field is only shown when there is enough height for it.
    getSearchField(owner).setVisibility(
      getHeight() < 350 ?
        Visibility.HIDDEN :
        Visibility.VISIBLE);
  }

}
