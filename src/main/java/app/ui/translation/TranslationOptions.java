/*
 * Builds the keyboard options panel for translation. show creates a TranslationOptions, whose
 * constructor takes an OptionsBase from FormContext for the shared kind and passes the page to
 * setPage; the panel is then drawn into LayoutFactory's cached panel. OptionsContent's setPage
 * rebuilds a vertical layout from the page. It adds the onscreen keyboard toggle row only when the
 * app context has a writer, and the system keyboard row only when it has an active view. Each
 * toggle's listener writes its state back into the page's settings.
 */
package app.ui.translation;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.view.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.OptionProvider;
import app.ui.widget.wrapper.ForwardingDrawer;

public class TranslationOptions extends ForwardingDrawer {

  public TranslationOptions(GameContext page) {
    // Same construction path as the guide: the FormContext result for OptionsBase.kind is cast, so
    // a different type fails with ClassCastException.
    this((OptionsBase) FormContext.create(OptionsBase.kind), page);
  }

  public TranslationOptions(OptionsBase base, GameContext page) {
    super(base);
    base.setPage(page);
  }

  @Override
  public OptionsBase getWrapper() {
    return (OptionsBase) super.getWrapper();
  }

  public static void show(GameContext page) {
    TranslationOptions dialog = new TranslationOptions(page);
    ContainerView panel = LayoutFactory.getCachedPanel();
    panel.drawWith(dialog);
  }


  /**
   * Panel content. The CheckBox shell is built once, while the rows inside layout are rebuilt on
   * every setPage.
   */
  public static class OptionsContent extends OptionsBase {

    public WeightedLinearLayout layout;
    public CheckBox panel;

    public OptionsContent(FormContext context) {
      super(context);
      layout = LayoutFactory.createVerticalGroup(8);
      panel = new CheckBox(this.getServices().createStateMachine());
      panel.setLabel(PhoneNumberFacade.normalize("Options[i18n]: Options"));
      panel.setContent(LayoutFactory.withFixedSize(layout, 420, 310));
    }

    public void paint(Component parent, int width, int height) {
      parent.attach(panel);
    }

    @Override
    public void setPage(GameContext page) {
      // Clearing first means repeated calls replace the rows instead of stacking duplicates. A
      // null page leaves the panel empty.
      layout.removeAllChildren();
      if (page != null) {
        layout.appendChild(LayoutFactory.createContainerOf(28));
        layout.appendChild(LayoutFactory.createPaddedPanel(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("KeyboardOptions[i18n]: Keyboard Options") + ": "), 8, 8, 0, 0));
        layout.appendChild(LayoutFactory.createContainerOf(8));
        layout.appendChild(new Slider(this.getServices().createLinearPainter()));
        // This row depends on the app context having a writer, and the system row below depends on
        // the active view, so either row, both or neither can show.
        if (AppContext.getInstance().getWriter() != null) {
          ToggleButton2 control = new ToggleButton2(this.getServices().createSliderView());
          // The listener keeps this page, so clicks write into that page's settings.
          control.setListener(new OnscreenKeyboardAction(this, page, control));
          // The initial state comes from the stored setting, so reopening the panel shows the
          // current value.
          control.setChecked(page.getSettings().isOnscreenKeyboard());
          layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
              LayoutFactory.leftMargin(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("OnscreenKeyboard[i18n]: Onscreen Keyboard")))), 8),
              LayoutFactory.bottomMargin(LayoutFactory.leftMiddle(control), 8),
          }));
        }
        if (AppContext.getInstance().getActiveView() != null) {
          ToggleButton2 control = new ToggleButton2(this.getServices().createSliderView());
          control.setListener(new OnscreenKeyboardSystemAction(this, page, control));
          control.setChecked(page.getSettings().isSystemKeyboard());
          layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
              LayoutFactory.leftMargin(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("OnscreenKeyboardSystem[i18n]: Onscreen Keyboard: System")))), 8),
              LayoutFactory.bottomMargin(LayoutFactory.leftMiddle(control), 8),
          }));
        }
        // A Slider is appended both before and after the toggle rows, and the pair is added
        // whether or not any toggle row was.
        layout.appendChild(new Slider(this.getServices().createLinearPainter()));
        layout.appendChild(LayoutFactory.createContainerOf(8));
        layout.appendChild(LayoutFactory.createPaddedPanel(LayoutFactory.withSmallBorder(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("TranslationKeyboardTipsETC[i18n]: Please note that the onscreen keyboard might not always work perfectly. For best results, translate using a hardware keyboard."))), 8, 8, 0, 0));
        layout.appendChild(LayoutFactory.createContainerOf(8));
      }
    }

  }


  /**
   * getType is final and returns OptionsBase.kind, so every options factory reports the same kind.
   */
  public abstract static class OptionsType implements OptionProvider {

    public final OptionType getType() {
      return OptionsBase.kind;
    }

  }


  public abstract static class OptionsBase extends ForwardingDrawer.Base {

    public static final OptionType kind = new ProgressFactory();

    public OptionsBase(FormContext context) {
      super(context);
    }

    /**
     * Invoked by the TranslationOptions constructor just after super(base); OptionsContent
     * rebuilds its rows here.
     */
    public abstract void setPage(GameContext page);

  }

}
