/*
 * Key whose createFactory returns a new TextPromptFactory that holds this key, for the TextPrompt
 * delegate.
 */
package app.ui.dialog2;

import app.ui.dialog2.TextPrompt.TextPromptTypeBase;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class TextPromptType extends WrapperKey {
    @Override
    public TextPromptTypeBase createFactory() {
        return new TextPromptFactory(this);
    }
}
