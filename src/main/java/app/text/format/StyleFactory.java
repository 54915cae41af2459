/*
 * Factory paired with a StyleProvider; create builds a fresh StyledSample for each host cache it
 * receives.
 */
package app.text.format;

import app.ui.widget.wrapper.WrapperHost;

public class StyleFactory extends StyledText.StyleContent {

  public final StyleProvider type;

  public StyleFactory(StyleProvider styleProvider) {
    this.type = styleProvider;
  }

  @Override
  public StyledText.StyleType create(WrapperHost.WrapperCache hostAccess) {
    return new StyledText.StyledSample(hostAccess);
  }
}
