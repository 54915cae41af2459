/*
 * Shows a sample of inline text markup inside a forwarding view. A static StyleProvider key on
 * StyleType ties the pieces together: StyleContent subclasses report it as their type, the key
 * creates a StyleFactory, and that factory builds a StyledSample. The sample stacks two labels in
 * a vertical group and forwards to that group.
 */
package app.text.format;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TitledLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class StyledText extends ForwardingView {

  public StyledText(StyleType type) {
    super(type);
  }

  /**
   * getType is final, so every factory subclass reports the same shared key, StyleType.styleType.
   */
  public abstract static class StyleContent implements WrapperHost.WrapperFactory {
    @Override
    public final WrapperHost.Wrapper.WrapperKey getType() {
      return StyleType.styleType;
    }
  }

  public static class StyledSample extends StyleType {
    /**
     * Both labels are added with addExpanded in order, header first and then footer.
     */
    public WeightedLinearLayout container = LayoutFactory.createVerticalGroup(2);
    public TitledLabel header;
    public TitledLabel footer;
    public StyledSample(WrapperHost.WrapperCache host) {
      super(host);
      header = new TitledLabel(PhoneNumberHelper.format(
          "{TINT:ff808080}" +
              "{BOLD}Bold{/BOLD}:  **Bold**" + "{WRAP}" +
              "{KILL}Erased{/KILL}:  --Erased--" + "{WRAP}" +
              "{LINE}Underlined{/LINE}:  __Underlined__" + "{WRAP}" +
              "{/TINT}"
      ));
      container.addExpanded(header);

      // Each line shows a styled word, then its markup text in a separate tint, and ends with a
      // WRAP tag.
      footer = new TitledLabel(PhoneNumberHelper.format(
          "{TINT:ff000000}Black{/TINT}:  " +
              "{TINT:ff808080}" +
              "[black]#Black#{/TINT}" + "{WRAP}" +
              "{TINT:ff000000}Black{/TINT}:  " +
              "{TINT:ff808080}" +
              "[000000]#Black#{/TINT}" + "{WRAP}" +
              "{LINE}{TINT:ff2395b4}Site{/TINT}{/LINE}:  " +
              "{TINT:ff808080}www.site.com[Site]{/TINT}" + "{WRAP}"
      ));
      container.addExpanded(footer);
    }
    @Override
    public Widget getDelegate() {
      return container;
    }
  }

  public static abstract class StyleType extends ForwardingView.ForwardingWrapper {

    public final static WrapperHost.Wrapper.WrapperKey styleType =
        new StyleProvider();

    public StyleType(WrapperHost.WrapperCache host) {
      super(host);
    }
  }
}
