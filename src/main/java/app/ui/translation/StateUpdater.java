/*
 * A vertical stack that, on every tick, re-derives the lock labels, submit button and translate
 * button of the translation panel from its current entry and translation. It reads every widget
 * through the static accessors of TranslationPanelContent, and it only acts when the entry, its
 * profile and the translation are all present. A profile that cannot translate shows the banned
 * label. Otherwise the entry activates the translation, and the fallback locale, compared with the
 * entry's user, selects one of three display states.
 */
package app.ui.translation;

import app.network.managers.DelegatingSource;
import app.account.status.User;
import app.feature.capture.Clock;
import app.id.Box;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.state.ButtonState;
import app.ui.state.Visibility;

public class StateUpdater extends LayoutFactory.VerticalStack {
    public final TranslationPanel.TranslationPanelContent content;

    public StateUpdater(TranslationPanel.TranslationPanelContent translationPanelContent, int align) {
        super(align);
        this.content = translationPanelContent;
    }

    @Override
    public void tick(Clock context) {
        // The stack's own tick runs first, and the state checks follow on every call, so the
        // widgets follow changes without separate events.
        super.tick(context);
        if(TranslationPanel.TranslationPanelContent.getEntry(content) != null && TranslationPanel.TranslationPanelContent.getEntry(content).getProfile() != null && TranslationPanel.TranslationPanelContent.getTranslation(content) != null) {
            // Afterwards at most one of the three labels is visible. The translate button is then
            // disabled when the translation has no tag and highlighted otherwise, whichever branch
            // ran.
            if(TranslationPanel.TranslationPanelContent.getEntry(content).getProfile().canTranslate()) {
                // Activation is repeated on every tick while the profile can translate.
                TranslationPanel.TranslationPanelContent.getEntry(content).activate(TranslationPanel.TranslationPanelContent.getTranslation(content));
                User user = ((DelegatingSource)(TranslationPanel.TranslationPanelContent.getEntry(content))).getUserId();
                // Someone else holds the lock when the fallback locale is non-null and differs
                // from the user while the translation is recent or has a pending value. In that
                // case the locked label shows and submit is hidden.
                if(TranslationPanel.TranslationPanelContent.getTranslation(content).getFallbackLocale() != null && !((Box.ComparableBox)TranslationPanel.TranslationPanelContent.getTranslation(content).getFallbackLocale()).equals(user) && (TranslationPanel.TranslationPanelContent.getTranslation(content).isRecent() || TranslationPanel.TranslationPanelContent.getTranslation(content).hasPendVal())) {
                    TranslationPanel.TranslationPanelContent.getLockedLabel(content).setVisibility(Visibility.VISIBLE);
                    TranslationPanel.TranslationPanelContent.getLockingLabel(content).setVisibility(Visibility.HIDDEN);
                    TranslationPanel.TranslationPanelContent.getBannedLabel(content).setVisibility(Visibility.HIDDEN);
                    ((Widget)TranslationPanel.TranslationPanelContent.getSubmitButton(content)).setVisibility(Visibility.HIDDEN);
                } else if(TranslationPanel.TranslationPanelContent.getTranslation(content).getFallbackLocale() != null && ((Box.ComparableBox)TranslationPanel.TranslationPanelContent.getTranslation(content).getFallbackLocale()).equals(user) && TranslationPanel.TranslationPanelContent.getTranslation(content).isRecent()) {
                    // The user holds a recent lock: no label is shown, and submit is visible but
                    // enabled only while getPendVal() is null.
                    TranslationPanel.TranslationPanelContent.getLockedLabel(content).setVisibility(Visibility.HIDDEN);
                    TranslationPanel.TranslationPanelContent.getLockingLabel(content).setVisibility(Visibility.HIDDEN);
                    TranslationPanel.TranslationPanelContent.getBannedLabel(content).setVisibility(Visibility.HIDDEN);
                    ((Widget)TranslationPanel.TranslationPanelContent.getSubmitButton(content)).setVisibility(Visibility.VISIBLE);
                    ((Widget)TranslationPanel.TranslationPanelContent.getSubmitButton(content)).setState(TranslationPanel.TranslationPanelContent.getTranslation(content).getPendVal() == null?ButtonState.ENABLED:ButtonState.DISABLED);
                } else {
                    // All other cases show the locking label, for example a null fallback locale,
                    // or another holder whose translation is neither recent nor pending.
                    TranslationPanel.TranslationPanelContent.getLockedLabel(content).setVisibility(Visibility.HIDDEN);
                    TranslationPanel.TranslationPanelContent.getLockingLabel(content).setVisibility(Visibility.VISIBLE);
                    TranslationPanel.TranslationPanelContent.getBannedLabel(content).setVisibility(Visibility.HIDDEN);
                    ((Widget)TranslationPanel.TranslationPanelContent.getSubmitButton(content)).setVisibility(Visibility.HIDDEN);
                }
            } else {
                // A profile that cannot translate sees only the banned label and no submit button.
                TranslationPanel.TranslationPanelContent.getLockedLabel(content).setVisibility(Visibility.HIDDEN);
                TranslationPanel.TranslationPanelContent.getLockingLabel(content).setVisibility(Visibility.HIDDEN);
                TranslationPanel.TranslationPanelContent.getBannedLabel(content).setVisibility(Visibility.VISIBLE);
                ((Widget)TranslationPanel.TranslationPanelContent.getSubmitButton(content)).setVisibility(Visibility.HIDDEN);
            }

            ((Widget)TranslationPanel.TranslationPanelContent.getTranslateButton(content)).setState(TranslationPanel.TranslationPanelContent.getTranslation(content).getTag() == null?ButtonState.DISABLED:ButtonState.HIGHLIGHTED);
        }

    }
}
