/*
 * Terminal window in a ForwardingDrawer: TerminalView holds a ConsolePanel inside a CheckBox
 * window, and the page passes a MetaRequest to that panel as its listener. The constructor
 * forwards its request at once and runCommand can forward another later. Painting saves two
 * keyboard flags before setting them for the terminal; the saved values are exposed through static
 * accessors, and ActionTask receives the window's clicks.
 */
package app.accountdetails;

import app.bootstrap.request.MetaRequest;
import app.input.Keyboard.KeyboardFlags;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.control.CheckBox;

public class TerminalPage extends 

ForwardingDrawer {
  
  public TerminalPage(TerminalPageBase base, MetaRequest request) {
    super(base);
    
    // The request reaches the view through getWrapper and its cast to TerminalPageBase.
    runCommand(request);
  }
  
  @Override
  public TerminalPageBase getWrapper() {
    return (TerminalPageBase) super.getWrapper();
  }
  
  public void runCommand(MetaRequest request) {
    getWrapper().runCommand(request);
  }
  
  public static class TerminalView extends TerminalPageBase {
    private final ConsolePanel terminalHandler;
    
    private final CheckBox terminalWindow;
    
    /**
     * Keyboard flag values read at the latest paint; both are false until the first paint.
     */
    private boolean enabledBefore;
    
    private boolean visibleBefore;
    
    public TerminalView(FormContext context) {
      super(context);
      
      terminalHandler = new ConsolePanel((ConsolePanel.ConsoleListener) obtain(ConsolePanel.ConsoleListener.TYPE));
      
      terminalWindow = new CheckBox(getContext().createStateMachine());
      terminalWindow.setLabel("Terminal");
      terminalWindow.setContent(LayoutFactory.createOffsetBox(terminalHandler, 20, 520));
      terminalWindow.setClickListener(new ActionTask(this));
    }
    
    public static boolean isEnabledBefore(TerminalView view) {
      return view.enabledBefore;
    }
    
    public static boolean isVisibleBefore(TerminalView view) {
      return view.visibleBefore;
    }
    
    @Override
    public void paint(Component container, int width, int height) {
      // Remember the previous keyboard flags before switching them for the terminal
      enabledBefore = KeyboardFlags.isEnabledFirst();
      visibleBefore = KeyboardFlags.isEnabledSecond();
      
      // While the terminal is shown the first flag is off and the second on; a second paint would
      // save these switched values, false and true, in place of the earlier ones.
      KeyboardFlags.setEnabledFirst(false);
      KeyboardFlags.setEnabledSecond(true);
      
      container.attach(terminalWindow);
    }
    
    @Override
    public void runCommand(MetaRequest request) {
      terminalHandler.setListener(request);
    }
  }
  
  /**
   * Contract for the terminal view; TYPE is the OptionType whose createFactory returns a
   * TerminalFactory, which builds TerminalView.
   */
  public static abstract class TerminalPageBase extends ForwardingDrawer.Base {
    public static final OptionType TYPE = new TerminalTypeFactory();
    
    public TerminalPageBase(FormContext context) {
      super(context);
    }
    
    public abstract void runCommand(MetaRequest request);
  }
  
  public static abstract class TerminalType
      implements Factory {
    public final OptionType getType() {
      return TerminalPageBase.TYPE;
    }
  }
}
