/*
 * Wraps an admin form in a ForwardingDrawer and routes its completion back to a caller-supplied
 * AdminAction. The first constructor gets its base from FormContext using
 * AdminControllerBase.TYPE, whose factory chain builds an AdminControllerView, and casts the
 * result to AdminControllerBase. The second constructor wires that base to this controller and
 * gives it the context. When the view's embedded CheatPanel reports an action, AdminReadyListener
 * notifies the view's Listener and closes the window, and AdminListener then runs this
 * controller's AdminAction if one is set.
 */
package app.accountdetails;

import app.game.context.GameContext;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.control.CheckBox;

public class AdminController extends 

app.ui.widget.wrapper.ForwardingDrawer {
  /**
   * Action run on completion; it may stay null, and AdminListener checks for that before calling
   * it.
   */
  private AdminAction listener;
  
  public AdminController(GameContext context) {
    this((AdminControllerBase) FormContext.create(AdminControllerBase.TYPE), context);
  }
  
  public AdminController(AdminControllerBase base, GameContext context) {
    super(base);
    // The listener must be in place before the form is drawn, because AdminReadyListener calls the
    // view's listener without a null check.
    base.setListener(new AdminListener(this));
    // The context becomes the view's config and is handed to the CheatPanel built on each paint,
    // so it has to be set before paint runs.
    base.setConfig(context);
  }
  
  @Override
  public AdminControllerBase getWrapper() {
    return (AdminControllerBase) super.getWrapper();
  }

  /**
   * Builds a controller for the context, attaches the action, and hands the controller to the
   * cached panel from LayoutFactory for drawing.
   */
  public static void show(GameContext context, AdminAction action) {
    AdminController controller = new AdminController(context);
    controller.setListener(action);

    LayoutFactory.getCachedPanel().drawWith(controller);
  }

  public static AdminAction getListener(AdminController controller) {
    return controller.listener;
  }

  /**
   * Returns this so the call can be chained after construction.
   */
  public AdminController setListener(AdminAction action) {
    listener = action;
    
    return this;
  }
  
  public static class AdminControllerView extends AdminControllerBase {
    private Listener listener;
    
    private GameContext config;
    
    private CheckBox view;
    
    public AdminControllerView(FormContext context) {
      super(context);
    }
    
    /**
     * Each call builds a fresh CheatPanel and CheckBox and replaces the stored view, so getView
     * returns the window from the latest paint, and null before the first one.
     */
    public void paint(Component container, int width, int height) {
      CheatPanel cheatPanel = new CheatPanel((CheatPanel.CheatPanelFactory) obtain(CheatPanel.CheatPanelFactory.TYPE), config);
      cheatPanel.setListener(new AdminReadyListener(this));
      view = new CheckBox(getContext().createStateMachine());
      view.setLabel("Admin Controller");
      // The CheatPanel gets a uniform margin of 3 and sits in a box sized 400 by 270.
      view.setContent(LayoutFactory.createSizedBox(LayoutFactory.uniformMargin(cheatPanel, 3), 400, 270));
      container.attach(view);
    }
    
    @Override
    public void setListener(Listener listener) {
      this.listener = listener;
    }
    
    @Override
    public void setConfig(GameContext context) {
      config = context;
    }

    public static Listener getListener(AdminControllerView view) {
      return view.listener;
    }
    
    public static CheckBox getView(AdminControllerView view) {
      return view.view;
    }
  }
  
  /**
   * Contract between controller and view: the controller supplies the GameContext and the
   * completion Listener. TYPE is the OptionType whose createFactory yields an
   * AdminControllerViewFactory.
   */
  public static abstract class AdminControllerBase extends app.ui.widget.wrapper.ForwardingDrawer.Base {
    public static final OptionType TYPE = new AdminControllerFactory();
    
    public AdminControllerBase(FormContext context) {
      super(context);
    }
    
    public abstract void setConfig(GameContext context);
    
    public abstract void setListener(Listener listener);
    
    public static abstract interface Listener {
      public abstract void onDone();
    }
  }
  
  /**
   * Ties every concrete factory to AdminControllerBase.TYPE; getType is final so a subclass cannot
   * report another type.
   */
  public static abstract class AdminControllerType implements Factory {
    public final OptionType getType() {
      return AdminControllerBase.TYPE;
    }
  }
  
  public static abstract interface AdminAction {
    public abstract void run();
  }
}
