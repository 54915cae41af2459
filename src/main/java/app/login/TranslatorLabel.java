/*
 * Options-page button that reads the translator count from the view settings on each tick and
 * updates its text, then runs the base button tick.
 */
package app.login;

import app.map.download.ViewSettings;
import app.phone.util.PhoneNumberFacade;
import app.feature.capture.Clock;
import app.ui.menu2.Button;
import app.view.core.control.Token;

/**
 * Button whose label shows the number of configured translators, refreshed only when that count changes.
 */
public class TranslatorLabel extends Button {
    public final ViewSettings settings;
    public final OptionsPage.OptionsPanel module;

    /**
     * Starts at -1, which no count can equal, so the first tick always sets the text.
     */
    public int lastCount = -1;

    public TranslatorLabel(OptionsPage.OptionsPanel module, Token mainControlSpace, ViewSettings settings) {
        super(mainControlSpace);
        this.module = module;
        this.settings = settings;
    }

    @Override
    public void tick(Clock clock) {
        // A disabled translator counts as zero translators.
        int newHash = (settings.hasTranslate() ? settings.getTranslators().size() : 0);
        if(newHash != lastCount) {
            lastCount = newHash;

            if(newHash == 0) {
                // With zero translators the text ends in "...". Otherwise the count is appended in
                // parentheses: a count of 3 appends " (3)".
                setText(PhoneNumberFacade.normalize("AutoTranslator[i18n]: Auto Translator")+"...");
            }else{
                setText(PhoneNumberFacade.normalize("AutoTranslator[i18n]: Auto Translator")+" ("+newHash+")");
            }
        }

        // The base tick runs after the text update, so it works with the new label.
        super.tick(clock);
    }
}
