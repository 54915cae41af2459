/*
 * Key for the styled-text wrapper; createFactory returns a new StyleFactory bound to this key.
 */
package app.text.format;

import app.ui.widget.wrapper.WrapperHost;

public final class StyleProvider extends WrapperHost.Wrapper.WrapperKey {

    @Override
    public StyledText.StyleContent createFactory() {
      return new StyleFactory(this);
    }
}
