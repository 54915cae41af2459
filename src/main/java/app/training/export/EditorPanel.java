/*
 * Builds the editor's central panel. A column holds a bordered 60 by 60 preview above an area for
 * one actor widget, and an action menu follows it with an Exit button kept last. createContents,
 * run through PanelBase.attach, creates the action menu, so it must come before addMenuItem. Each
 * added button is returned wrapped in an ActionRelay so its state can be changed later. Exit opens
 * a confirmation whose accept path calls the exit callback.
 */
package app.training.export;

import app.graphics.texture.Texture;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.layout.Compass;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.scroll.SimpleLayout;
import app.ui.state.ActivationState;
import app.ui.state.ControlState;

/**
 * Main editor panel with a preview box, an actor area and an action menu.
 */
@Deprecated
public abstract class EditorPanel extends PanelBase {
  /**
   * Run when the user confirms the exit dialog, and read by ExitConfirmListener through
   * exitCallbackOf.
   */
  public Callback exitCallback;
  public DualDrawable renderer;
  public SingleChildFrameLayout actors;
  public WeightedLinearLayout actionMenu;

  public EditorPanel(Callback exitCallback) {
    super(Compass.CENTER);
    this.exitCallback = exitCallback;
    renderer = LayoutFactory.createDualDrawable();
    actors = new SingleChildFrameLayout();
  }

  public static Callback exitCallbackOf(EditorPanel panel) {
    return panel.exitCallback;
  }

  @Override
  public final SingleChildAdapterLayout createContents(EditorScreenBase screen) {
    // This needs the HUD main texture, so the EditorHud must be available to the screen before the
    // panel is attached.
    Texture tex = screen.getHud().getHudMain();
    Insets pad = Insets.of(14, 28, 2, 24);
    Offset offset = Offset.of(tex.getW(), tex.getHeight());

    NinePatchElement toolbar = new NinePatchElement(tex,
        0, 34, 110, tex.getW(),
        0, 1, 29, tex.getHeight(), false, true);

    SimpleLayout simple = new SimpleLayout(new SimpleLayout.Config(pad, offset, toolbar));
    SingleChildAdapterLayout layout = new SingleChildAdapterLayout(simple);

    // rows stacks the main column above the action menu. main expands inside the 670-wide column.
    WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(4);
    WeightedLinearLayout main = LayoutFactory.createVerticalGroup(8);
    rows.addExpanded(main);
    layout.setChild(LayoutFactory.withFixedWidth(rows, 670));

    PlacementWidget box = LayoutFactory.wrapPlacement(
        LayoutFactory.withFixedSize(renderer, 60, 60));

    // The preview gets a BorderedFrame with padding 5 and is appended without expansion, while the
    // actor area below expands into the remaining space.
    main.appendChild(new BorderedFrame(this, box, 5));
    Widget actorView = actors;
    main.addExpanded(actorView);

    actionMenu = LayoutFactory.createVerticalGroup(16);
    rows.appendChild(actionMenu);

    String title = PhoneNumberFacade.normalize("Actions[i18n]: Actions") + ":";

    // The title row is fixed at 95 high. The expanded empty grid after it takes the spare space
    // between the title and the buttons.
    actionMenu.appendChild(LayoutFactory.withFixedHeight(
        LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(title))),
        95));

    actionMenu.addExpanded(LayoutFactory.createEmptyGrid());

    // add default option
    String exitLabel = PhoneNumberFacade.normalize("Exit[i18n]: Exit");
    Button exit = new Button(exitLabel);
    // Exit starts in HOVER, the same state addMenuItem gives primary items.
    exit.setState(ControlState.HOVER);
    exit.setListener(new ExitEditorAction(this));
    actionMenu.appendChild(LayoutFactory.withFixedWidth(exit, 100));

    return layout;
  }

  public final void setPreview(Mesh drawable) {
    renderer.setPrimary(drawable);
  }

  /**
   * This replaces any previous actor, because the area holds a single child.
   */
  public final void addActor(Widget actor) {
    actors.setChild(actor);
  }

  public final EventHandler addMenuItem(Button.ClickListener listener, CharSequence label) {
    return addMenuItem(listener, label, false);
  }

  public final EventHandler addMenuItem(Button.ClickListener listener, CharSequence label, boolean primary) {
    Button exit = new Button(label);
    exit.setState(primary ? ControlState.HOVER : ControlState.IDLE);
    exit.setListener(listener);
    // Inserting at childCount - 1 places each new button just before Exit. With [title, spacer,
    // Exit], the first item goes to index 2 and the next to index 3, so items keep their adding
    // order and Exit stays last.
    actionMenu.insertChild(actionMenu.getChildCount() - 1, LayoutFactory.withFixedWidth(exit, 100));
    // The relay lets the caller change this button's state later.
    return new ActionRelay(this, exit);
  }

  /**
   * Receives state changes for one menu button. ActionRelay is the implementation returned by
   * addMenuItem.
   */
  public interface EventHandler {
    void handle(ActivationState state);
  }

  public interface Callback {
    void call();
  }
}
