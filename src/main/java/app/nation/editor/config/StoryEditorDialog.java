/*
 * Builds a window with a scrollable multi-language text chooser and an Apply button.
 * StoryApplyAction later copies the chooser's text into the context as the description and closes
 * the window.
 */
package app.nation.editor.config;

import app.App;
import app.game.config.GameSettings;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.dialog2.LanguageChooser;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;

/**
 * Dialog for editing the scenario story/description.
 * @see app.ui.dialog2.LanguageChooser
 */
public class StoryEditorDialog extends SetupWindow {

    public StoryEditorDialog(AppContext context) {
        super(PhoneNumberFacade.translate("StoryEditor[i18n]: Story Editor"));
        WeightedLinearLayout root = LayoutFactory.createVerticalGroup(16);
        this.setContent(LayoutFactory.createSizedBox(root, 480, 280));
        // The chooser is built from the locale list of the global app settings, read through a
        // cast to GameSettings.
        LanguageChooser storyField = new LanguageChooser(((GameSettings) (Object) App.getInstance().getSettings()).getLocales(), true);
        storyField.setText("Enter the history/story for when the game starts.\n\nFormatting: {WRAP} for line breaks, {BOLD}...{/BOLD} for bold text and {LINE}...{/LINE} for underlines.");
        // The owner's story text, or an empty string when it is null, becomes the placeholder,
        // while the formatting help set just above becomes the text.
        storyField.setPlaceholder(context.getOwner().getStoryText() != null ? context.getOwner().getStoryText() : "");
        root.addExpanded(new KineticScroller(Orientation.VERTICAL, Boolean.valueOf(false), storyField));
        Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
        applyButton.setActivationState(ActivationState.ENABLED_HIGHLIGHTED);
        applyButton.setListener(new StoryApplyAction(this, context, storyField));
        // The Apply button sits below the expanded scroller, right-aligned at a fixed width of
        // 120.
        root.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }
}
