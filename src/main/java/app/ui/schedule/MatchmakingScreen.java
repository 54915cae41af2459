/*
 * Builds the matchmaking drawer and a menu button tied to it. The screen wraps a MatchmakingBase
 * from the default context cache and calls its setup with the host and two speeds at construction.
 * MatchmakingView shows a check box labeled Matchmaking. Its content is a sized box around a
 * PoolMatchmakingPresenter, whose results go to a PoolResultHandler bound to the view and host.
 * createView wires its button to an OpenMatchmakingAction that carries the same host and speeds.
 */
package app.ui.schedule;

import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingDrawer;

/**
 * Drawer for setting up matchmaking.
 */
public class MatchmakingScreen extends ForwardingDrawer {
  public MatchmakingScreen(GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2) {
    // The cast assumes the provider registered for MatchmakingBase.TYPE builds a MatchmakingBase,
    // as MatchmakingFactory does.
    this((MatchmakingBase) Contexts.defaultCache.create(MatchmakingBase.TYPE), host, speed, speed2);
  }

  /**
   * Opens a new matchmaking drawer.
   *
   * @param host target host
   */
  public static void open(GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2) {
    ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(
        new MatchmakingScreen(host, speed, speed2));
  }

  /**
   * setup runs once here, so each drawer gets its own presenter for the given host and speeds.
   */
  public MatchmakingScreen(MatchmakingBase base, GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2) {
    super(base);
    base.setup(host, speed, speed2);
  }

  public MatchmakingBase getBase() {
    return (MatchmakingBase) getWrapper();
  }

  /**
   * Creates a join menu button that opens the matchmaking drawer on click.
   */
  public static Widget createView(GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2) {
    // The button is given an action built with the host and speeds; no drawer is created here.
    MenuButton button = new MenuButton(MenuButton.ButtonKind.DEFAULT);
    button.setClickListener(new OpenMatchmakingAction(host, speed, speed2));
    return button;
  }

  /**
   * Matchmaking base view.
   */
  public static class MatchmakingView extends MatchmakingBase {
    /**
     * Check box that acts as the drawer's single entry; setup fills its content.
     */
    public ButtonControl menu = new CheckBox(getContext().createStateMachine());

    public MatchmakingView() {
      this(Contexts.defaultCache);
    }

    public static ButtonControl getMenu(MatchmakingView view) {
      return view.menu;
    }

    public MatchmakingView(FormContext context) {
      super(context);
      this.menu.setLabel(
          PhoneNumberFacade.format("Matchmaking[i18n]: Matchmaking"));
      // Enabled at construction, before setup gives the check box any content.
      this.menu.setEnabled(true);
    }

    /**
     * Painting attaches the check box to the given component.
     */
    public void paint(Component component, int i, int i2) {
      component.attach(this.menu);
    }

    /**
     * Configure matchmaking details.
     *
     * @param host target host
     */
    @Override
    public void setup(GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2) {
      // The presenter's base comes from this view's context under PoolPresenterBase.TYPE; calling
      // setup again replaces the content with a new presenter.
      PoolMatchmakingPresenter presenter = new PoolMatchmakingPresenter(
          (PoolMatchmakingPresenter.PoolPresenterBase) obtain(PoolMatchmakingPresenter.PoolPresenterBase.TYPE),
          host, speed, speed2);
      presenter.setListener(new PoolResultHandler(this, host));
      this.menu.setContent(LayoutFactory.createSizedBox(presenter, 10, 380));
    }
  }

  public abstract static class MatchmakingTypeProvider implements Contexts.Provider {
    public final ServiceContext.OptionType getType() {
      return MatchmakingBase.TYPE;
    }
  }

  /**
   * Base class for the matchmaking drawer content.
   */
  public abstract static class MatchmakingBase extends ForwardingDrawer.Base {
    /**
     * Key used to find the drawer content provider; MatchmakingType's factory builds a
     * MatchmakingView.
     */
    public static final ServiceContext.OptionType TYPE = new MatchmakingType();

    public MatchmakingBase(FormContext context) {
      super(context);
    }

    /**
     * Set up view.
     *
     * @param host target host
     */
    public abstract void setup(GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2);
  }
}
