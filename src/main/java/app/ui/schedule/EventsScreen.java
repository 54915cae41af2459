/*
 * Builds the events menu, a vertical list of rows that open the schedule, the quick-game screen
 * and the template editor. EventsScreen wraps an EventsBase obtained from the default context
 * cache under EventsBase.TYPE. At construction it gives that base a listener built from the screen
 * itself and passes it the game host. EventsView is the concrete body, and its button actions read
 * the view's host when clicked, so a click before the host is set passes null. Template option
 * changes come back through SyncTemplatesAction and EntryUpdateListener to the view's listener.
 */
package app.ui.schedule;

import app.layout.wrap.WeightedLinearLayout;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.mesh.layout.Orientation;
import app.event.plan.SheetSpecOption;
import app.ui.container.Widget;
import app.game.model.Location;
import app.ui.dialog.layout.DialogView.DialogLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;

/**
 * Menu with entries for the events schedule, quick join and templates.
 */
public class EventsScreen extends ForwardingView {
  /**
   * Outside listener; it stays null until setListener or create stores one.
   */
  public EventsChangeListener listener;

  public EventsScreen(GameContext host) {
    // The cast assumes the provider registered for EventsBase.TYPE builds an EventsBase.
    this((EventsBase) Contexts.defaultCache.create(EventsBase.TYPE), host);
  }

  /**
   * Static accessor so helper classes can read the outside listener.
   */
  public static EventsChangeListener getListener(EventsScreen screen) {
    return screen.listener;
  }

  public EventsBase getCore() {
    return (EventsBase) super.getHost();
  }

  /**
   * getCore reads the same base back from the superclass, so the host is set on the base passed
   * in.
   */
  public EventsScreen(EventsBase base, GameContext host) {
    super(base);
    base.setListener(new EventsForwardingListener(this));
    getCore().setHost(host);
  }

  /**
   * Builds the screen from the cached base first and stores the listener afterwards.
   */
  public static EventsScreen create(EventsChangeListener listener, GameContext host) {
    EventsScreen screen = new EventsScreen(host);
    screen.setListener(listener);
    return screen;
  }

  /**
   * Returns this for chaining; passing null clears the listener.
   */
  public EventsScreen setListener(EventsChangeListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Menu rows for events, quick join and templates.
   */
  public static class EventsView extends EventsBase {
    public GameContext host;
    public EventsListener listener;
    /**
     * Column that the constructor fills with three rows and a slider; getDelegate returns it as
     * the displayed widget.
     */
    public WeightedLinearLayout menu = LayoutFactory.createVerticalGroup(8);

    public EventsView(DialogLayout layout) {
      this(Contexts.defaultCache, layout);
    }

    public static GameContext getHost(EventsView view) {
      return view.host;
    }

    public static EventsListener getListener(EventsView view) {
      return view.listener;
    }

    public EventsView(FormContext context, DialogLayout layout) {
      super(context);
      // Each row: label, filler, button
      Button eventsButton = new Button(getContext().createClipper(),
          PhoneNumberFacade.format("Events[i18n]: Events") + "...");
      // Only the events and quick-join buttons get a border; the templates button keeps its
      // default.
      eventsButton.setBorder(Location.ANY);
      // The action reads this view's host at click time to open the schedule.
      eventsButton.setClickListener(new OpenEventsAction(this));
      menu.appendChild(LayoutFactory.createHorizontalStack(".-.",
          new Widget[] {LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.leftMiddle(new LabelText(
              getContext().createAnimationPlayer(), PhoneNumberFacade.format("Schedule[i18n]: Schedule") + ": "))), 10),
              LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(eventsButton, 140)}));
      Button quickJoinButton = new Button(getContext().createClipper(),
          PhoneNumberFacade.format("QuickJoin[i18n]: Quick Join") + "...");
      quickJoinButton.setBorder(Location.ANY);
      // The action opens the quick-game screen for the host read at click time.
      quickJoinButton.setClickListener(new ManageAction(this));
      menu.appendChild(LayoutFactory.createHorizontalStack(".-.",
          new Widget[] {LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.leftMiddle(new LabelText(
              getContext().createAnimationPlayer(), PhoneNumberFacade.format("Manage[i18n]: Manage") + ": "))), 10),
              LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(quickJoinButton, 140)}));
      // Horizontal slider that sits between the quick-join row and the templates row.
      menu.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      Button templatesButton = new Button(getContext().createClipper(),
          PhoneNumberFacade.format("Templates[i18n]: Templates") + "...");
      // The editor opened by this action reports option changes back through this view's listener.
      templatesButton.setClickListener(new SyncTemplatesAction(this));
      menu.appendChild(LayoutFactory.createHorizontalStack(".-.",
          new Widget[] {LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.leftMiddle(new LabelText(
              getContext().createAnimationPlayer(), PhoneNumberFacade.format("Manage[i18n]: Manage") + ": "))), 10),
              LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(templatesButton, 140)}));
    }

    @Override
    public void setListener(EventsListener listener) {
      this.listener = listener;
    }

    public Widget getDelegate() {
      return menu;
    }

    @Override
    public void setHost(GameContext host) {
      this.host = host;
    }
  }

  /**
   * getType is final, so every subclass is registered under EventsBase.TYPE and supplies only the
   * creation step.
   */
  public abstract static class EventsTypeProvider implements Contexts.Provider {
    public final ServiceContext.OptionType getType() {
      return EventsBase.TYPE;
    }
  }

  /**
   * Base class for the events menu.
   */
  public abstract static class EventsBase extends ForwardingView.Wrapper {
    /**
     * One shared key under which the events menu provider is found in the context cache.
     */
    public static final ServiceContext.OptionType TYPE = new EventPanelKey();

    public EventsBase(FormContext context) {
      super(context);
    }

    public abstract void setHost(GameContext host);

    public abstract void setListener(EventsListener listener);

    /**
     * Receives template option changes from the view; the screen installs an implementation at
     * construction.
     */
    public interface EventsListener {
      void onChange(SheetSpecOption option);
    }
  }

  public interface EventsChangeListener {
    void onChange(SheetSpecOption option);
  }
}
