/*
 * Factory that the TextPromptType key creates. It keeps that key and builds a new TextPromptImpl
 * bound to the given cache on each create call.
 */
package app.ui.dialog2;

import app.ui.dialog2.TextPrompt.TextPromptBase;
import app.ui.dialog2.TextPrompt.TextPromptImpl;
import app.ui.dialog2.TextPrompt.TextPromptTypeBase;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class TextPromptFactory extends TextPromptTypeBase {
    public final TextPromptType type;

    public TextPromptFactory(TextPromptType type) {
        this.type = type;
    }

    @Override
    public TextPromptBase create(WrapperCache cache) {
        return new TextPromptImpl(cache);
    }
}
