/*
 * Recomputes the game menu's button states and its wide or narrow layout on every tick, reading
 * the session fresh each time. The redo and disjoin buttons depend on whether the session has a
 * member, its settings and options, its play mode, and whether the current chat page's timer is
 * running. The view button follows the chat policy. The layout branch depends on the cached
 * panel's width, and the tick ends by passing the clock's seconds to the menu's onScale.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.game.model.Page;
import app.game.session2.ChatSession;
import app.game.session2.SessionHost;
import app.mesh.layout.Compass;
import app.mesh.layout.VerticalGravity;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ButtonState;
import app.ui.state.Visibility;
import app.view.core.state.Column;

public class ButtonStatePanel extends SingleChildAdapterLayout {

  public final GameMenu panel;

  public ButtonStatePanel(GameMenu panel, Column column) {
    super(column);
    this.panel = panel;
  }

  @Override
  public void tick(Clock reader) {
    super.tick(reader);

    // The session must be a SessionHost or this cast throws ClassCastException. With no member,
    // redo is disabled and disjoin hidden whatever the settings say.
    if (((SessionHost) this.panel.getSession()).getMember() != null) {
      // Redo is enabled only with unlocked settings and an auto play mode; either a lock or a
      // non-auto mode disables it.
      if (this.panel.getSession().getSettings().isLocked() || !this.panel.getSession().getPlayState().getMode().isAuto())
        GameMenu.getRedoButton(this.panel).setState(ButtonState.DISABLED);
      else
        GameMenu.getRedoButton(this.panel).setState(ButtonState.ENABLED);

      // Disjoin shows only when every check passes: skippable settings, undo allowed, a chat
      // state, a non-null page, and that page's timer running. Each failed check hides it
      // explicitly, so it never stays visible from an earlier tick.
      if (this.panel.getSession().getSettings().isSkippable() && this.panel.getSession().getOptions().isUndoAllowed()) {
        if (((ChatSession) this.panel.getSession()).getChatState() != null) {
          Page state = ((ChatSession) this.panel.getSession()).getChatState().getProvider().getPage();

          if (state != null && state.getClock().getTimer().isRunning())
            GameMenu.getDisjoinButton(this.panel).setVisibility(Visibility.VISIBLE);
          else
            GameMenu.getDisjoinButton(this.panel).setVisibility(Visibility.HIDDEN);
        }
        else
          GameMenu.getDisjoinButton(this.panel).setVisibility(Visibility.HIDDEN);
      }
      else
        GameMenu.getDisjoinButton(this.panel).setVisibility(Visibility.HIDDEN);
    }
    else {
      GameMenu.getRedoButton(this.panel).setState(ButtonState.DISABLED);
      GameMenu.getDisjoinButton(this.panel).setVisibility(Visibility.HIDDEN);
    }

    if (GameMenu.getViewButton(this.panel) != null) {
      // The view button appears only for a session with no member whose chat policy is enabled;
      // a missing chat state hides it, as above.
      if (((ChatSession) this.panel.getSession()).getChatState() != null && ((ChatSession) this.panel.getSession()).getChatState().getPolicy().isEnabled() && ((SessionHost) this.panel.getSession()).getMember() == null)
        GameMenu.getViewButton(this.panel).setVisibility(Visibility.VISIBLE);
      else
        GameMenu.getViewButton(this.panel).setVisibility(Visibility.HIDDEN);
    }

    // A width of 800 or more (say 1024) gives WIDE with top placement, and 799 gives NARROW with
    // bottom placement. Each branch sets both root offsets, zeroing the one it does not use, so a
    // width change leaves no stale offset.
    if (((ContainerView) LayoutFactory.getCachedPanel()).getW() >= 800) {
		this.panel.setCompass(Compass.WIDE);
		GameMenu.getContentLayout(this.panel).setVerticalPlacement(VerticalGravity.TOP);

        if (LayoutFactory.getCachedPanel().getLayoutState().hasSelection())
          GameMenu.getRootPanel(this.panel).setTop(LayoutFactory.getCachedPanel().getLayoutState().getSelectedIndex());
        else
          GameMenu.getRootPanel(this.panel).setTop(0);

        GameMenu.getRootPanel(this.panel).setBottom(0);
    }
    else {
    	this.panel.setCompass(Compass.NARROW);
    	GameMenu.getContentLayout(this.panel).setVerticalPlacement(VerticalGravity.BOTTOM);

        if (LayoutFactory.getCachedPanel().getLayoutState().hasFocus())
          GameMenu.getRootPanel(this.panel).setBottom(LayoutFactory.getCachedPanel().getLayoutState().getFocusIndex());
        else
          GameMenu.getRootPanel(this.panel).setBottom(0);

        GameMenu.getRootPanel(this.panel).setTop(0);
      }

    this.panel.onScale(reader.seconds());
  }
}
