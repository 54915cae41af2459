/*
 * Hosts one child widget plus a stack of overlay panels, and routes drawing, ticking, focus and
 * input through them. Whenever `items` holds any panel, input, scroll, key and touch-reset calls
 * go only to the last panel, and the child is bypassed. With no panels, touches are hit-tested
 * against the child and then bubble up through widget parents until one handles them. Keys go to
 * the focused widget or to the widget under the mouse. Layout is deferred: setters only raise
 * `needsLayout`, and `tick` or `validate` later applies the view's size to the child's bounds.
 * `tick` also removes panels that have become idle or closed.
 */
package app.ui.container;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.Mouse;
import app.input.TouchGesture;
import app.ui.control.AbstractPanel;
import app.ui.menu2.ActionWidget;
import app.ui.menu2.TextEditor;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.Filter;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.ForwardingDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-child {@link Container} that also manages the focus and the event dispatching for its
 * children and for the panels shown above them.
 */
public abstract class ContainerView implements Container {
  public interface Marker {}

  /**
   * Size of the view; each panel is given this same size, both when it is added and on every
   * `setSize` call.
   */
  public int width, height;
  /**
   * The focused widget is the one whose dirty flag `setFocusedChild` set to true; `clearFocus`
   * sets it back to false.
   */
  public Widget child, focusedChild;
  /**
   * Explicit TAB order; when null or empty, TAB walks visible clickable widgets in tree order
   * instead.
   */
  public Widget[] focusableChildren;

  /**
   * Widget that receives the current gesture; `pressed` keeps it captured between events so later
   * events skip the hit test.
   */
  public Widget touchedChild;
  public boolean pressed;
  /**
   * Drawn for one frame only, since `attach` clears it after painting it.
   */
  public ActionWidget dragTarget;
  public ActivationState state = ActivationState.ENABLED;

  // every event goes to the last one
  public List<AbstractPanel> items = new ArrayList<>();
  public boolean needsLayout = true;
  public Filter root;

  public ContainerView(Filter root) {
    this.root = root;
    root.update(this);
  }

  @Override
  public void propagateState(ActivationState state) {
    setState(state);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).propagateState(state);
    }
  }

  @Override
  public void setState(ActivationState state) {
    this.state = state;
  }

  @Override
  public ActivationState getState() {
    return state;
  }

  // The same rule as ContainerBase: attached when a root is reached.
  @Override
  public boolean isAttached() {
    // Since `getRoot` returns this view, this is always true for a ContainerView.
    return getRoot() != null;
  }

  public final AbstractPanel getItem(int i) {
    return items.get(i);
  }

  /**
   * Counts clickable widgets in pre-order, with an invisible node contributing zero for its whole
   * subtree, even when its descendants are visible.
   */
  public final int countClickable(Component n) {
    int result = 0;
    if (n.getVisibility() == Visibility.VISIBLE) {
      if (n instanceof Widget && ((Widget) n).isClickable()) {
        result++;
      }
      for (int i = 0; i < n.getChildCount(); i++) {
        result += countClickable(n.getChildAt(i));
      }
    }
    return result;
  }

  @Override
  public void layout(AbstractPanel panel) {
    // Centres the panel, e.g. a 800x600 view places it at (400, 300).
    layoutAt(panel, getW() / 2, getHeight() / 2);
  }

  @Override
  public void layoutAt(AbstractPanel panel, int x, int y) {
    // An already shown panel is raised rather than added twice; the touch state of the old top
    // panel is reset first, so a gesture it had begun does not carry over to the new top panel.
    if (items.contains(panel)) {
      if (!panel.isRunning()) {
        panel.focus();
      }
      if (panel != items.get(items.size() - 1)) {
        resetTouch();
        items.remove(panel);
        // move the panel to the top
        items.add(panel);
      }
    } else {
      // A new panel becomes the top one, fills the whole view and takes focus.
      resetTouch();
      items.add(panel);
      panel.setParent(this);
      panel.setPosX(x);
      panel.setPosY(y);
      panel.setSize(getW(), getHeight());
      panel.focus();
    }
  }

  @Override
  public int getChildTop(Widget w, int parentWidth, int parentHeight) {
    // Offsets the widget's y by the parent height, e.g. y=10 with parentHeight=100 gives 110.
    return w.getY() + parentHeight;
  }

  @Override
  public int getChildBottom(Widget w, int parentWidth, int parentHeight) {
    // Passes 0 as parent height, so the result is parentHeight minus y, e.g. 100 - 10 = 90.
    return parentHeight - getChildTop(w, parentWidth, 0);
  }

  @Override
  public int getChildRight(Widget w, int parentWidth, int parentHeight) {
    return w.getX() + parentWidth;
  }

  @Override
  public int getChildLeft(Widget w, int parentWidth, int parentHeight) {
    // Passes 0 as parent width, so the result is parentWidth minus x.
    return parentWidth - getChildRight(w, 0, parentHeight);
  }

  @Override
  public final Widget getChild(int x, int y) {
    if (child != null && child.getVisibility() == Visibility.VISIBLE) {
      // Hit-testing continues in the child's coordinates, so the child's offset is subtracted from
      // the point.
      return child.getChild(x - child.getX(), y - child.getY());
    }
    return null;
  }

  @Override
  public final int getChildCount() {
    return child != null ? 1 : 0;
  }

  @Override
  public Visibility getVisibility() {
    return Visibility.VISIBLE;
  }

  @Override
  public final Widget getChildAt(int index) {
    return index == 0 ? child : null;
  }

  public void setChild(Widget w) {
    // The old child is deselected and detached before the new one is attached and selected, and
    // the next tick gives the new child the full view bounds.
    if (w != child) {
      if (child != null) {
        child.setSelected(false);
        child.setParent(null);
      }
      child = w;
      if (child != null) {
        child.setParent(this);
        child.setSelected(true);
      }
      needsLayout = true;
    }
  }

  public void setFocusedChild(Widget w) {
    // Clearing first resets the old widget's dirty flag, so at most one widget is marked as
    // focused at a time.
    clearFocus();
    focusedChild = w;
    if (focusedChild != null) {
      focusedChild.setDirtyFlag(true);
    }
  }

  public final void cancelTouch() {
    if (touchedChild != null) {
      touchedChild.invalidate();
    }
  }

  /**
   * Dispatches the touch event to the touched child.  When the child doesn't handle it (or is no
   * longer attached to a root), the event goes up to its parent widget, and so on.
   */
  public final void dispatchTouchDown(
      boolean initial,
      boolean needsLongPress,
      int x,
      int y,
      TouchGesture state
  ) {
    // Bubbles up the chain one level per recursive call: a detached widget or a refused event
    // passes the touch to its parent widget. The chain stops when a widget handles it or the
    // parent is not a Widget, which leaves `touchedChild` null.
    if (touchedChild != null) {
      if (touchedChild.getRoot() == null
          || !touchedChild.dispatchTouch(
              initial,
              needsLongPress,
              touchedChild.computeParentHeight(x, y),
              touchedChild.resolveSize(x, y),
              state
          )
      ) {
        cancelTouch();
        Container tmp = touchedChild.getParent();
        touchedChild = tmp instanceof Widget ? (Widget) tmp : null;
        dispatchTouchDown(initial, needsLongPress, x, y, state);
      }
    }
  }

  /**
   * Counterpart of {@link #dispatchTouchDown(boolean, boolean, int, int, TouchGesture)} for
   * motion events.
   *
   * @see #dispatchTouchDown(boolean, boolean, int, int, TouchGesture)
   */
  public final void dispatchMotionDown(int index, boolean isInitial, float pressure, int x, int y,
                                       TouchGesture state) {
    if (touchedChild != null) {
      // Unlike touch, the motion chain bubbles only on refusal and does not check whether the
      // widget is still attached.
      if (!touchedChild.dispatchMotion(
          index,
          isInitial,
          pressure,
          touchedChild.computeParentHeight(x, y),
          touchedChild.resolveSize(x, y),
          state
      )
      ) {
        cancelTouch();
        Container tmp = touchedChild.getParent();
        touchedChild = tmp instanceof Widget ? (Widget) tmp : null;
        dispatchMotionDown(index, isInitial, pressure, x, y, state);
      }
    }
  }

  public Widget getFocusedChild() {
    return focusedChild;
  }

  /**
   * Panels are resized at once, while the child is resized only on the next layout pass.
   */
  public void setSize(int w, int h) {
    width = w;
    height = h;
    needsLayout = true;
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setSize(width, height);
    }
  }

  @Override
  public void onChildLayoutChanged(Widget child) {
    needsLayout = true;
  }

  // A changed child is laid out again on the next tick, as a moved one is.
  @Override
  public void onChildChanged(Widget child) {
    needsLayout = true;
  }

  public void paintChild(Recordable r, Widget widget) {
    widget.onRecordableAttached(r);
  }


  @Override
  public void drawWith(ForwardingDrawer drawer) {
    // Draws centred, with the same half-size point as `layout`.
    drawAt(drawer, getW() / 2, getHeight() / 2);
  }


  public void drawAt(ForwardingDrawer drawer, int x, int y) {
    drawer.getWrapper().paint(this, x, y);
  }


  public void setDragTarget(ActionWidget dragTarget) {
    this.dragTarget = dragTarget;
  }


  /**
   * Focus is forwarded to every panel, not only the top one, and the child's selection follows it.
   */
  public void setFocus(boolean focus) {
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setFocus(focus);
    }
    if (child != null) {
      child.setSelected(focus);
    }
  }

  public void resetTouch() {
    // With panels present, only the top panel's touch state is reset and this view's own capture
    // stays as it was.
    if (items.size() > 0) {
      items.get(items.size() - 1).resetTouch();
    } else {
      cancelTouch();
      touchedChild = null;
      pressed = false;
    }
  }


  public void focus() {
    setFocus(true);
  }


  public void unfocus() {
    setFocus(false);
  }


  public void dispatchTouch(
      boolean initial,
      boolean needsLongPress,
      int x,
      int y,
      TouchGesture state
  ) {
    // Topmost panel swallows the touch; the view's own child sees nothing while any panel is
    // shown.
    if (items.size() > 0) {
      items.get(items.size() - 1).dispatchTouch(initial, needsLongPress, x, y, state);
    } else {
      // A new hit test runs only when there is no capture. While pressed on an attached widget,
      // every event goes to that widget, even if the point has left it.
      if (!pressed || touchedChild == null || !touchedChild.isAttached()) {
        Widget newTouched = getChild(x, y);
        if (newTouched != touchedChild) {
          cancelTouch();
          touchedChild = newTouched;
        }
        dispatchTouchDown(initial, needsLongPress, x, y, state);
      } else {
        dispatchTouchDown(initial, needsLongPress, x, y, state);
      }
      // The capture lasts while the event is an initial press or a long press is pending.
      pressed = initial || needsLongPress;
    }
  }


  public void dispatchMotion(int index, boolean isInitial, float pressure, int x, int y,
                             TouchGesture state) {
    if (items.size() > 0) {
      items.get(items.size() - 1).dispatchMotion(index, isInitial, pressure, x, y, state);
    } else {
      if (!pressed || touchedChild == null || !touchedChild.isAttached()) {
        Widget newTouched = getChild(x, y);
        if (newTouched != touchedChild) {
          cancelTouch();
          touchedChild = newTouched;
        }
        dispatchMotionDown(index, isInitial, pressure, x, y, state);
      } else {
        dispatchMotionDown(index, isInitial, pressure, x, y, state);
      }
      // For motion, the capture lasts while any pointer is still down.
      pressed = state.getPointerCount() > 0;
    }
  }


  public void dispatchScroll(float amount) {
    if (items.size() > 0) {
      items.get(items.size() - 1).dispatchScroll(amount);
    } else {
      // Scroll goes to the widget under the mouse, not to the focused one; when the owner has no
      // mouse the scroll is dropped.
      Mouse m = getOwner().getMouse();
      if (m != null) {
        Widget w = getChild(m.getX(), m.getY());
        if (w != null) {
          w.onScroll(amount);
        }
      }
    }
  }


  public void dispatchChar(Modifiers m, char keyChar) {
    if (items.size() > 0) {
      items.get(items.size() - 1).dispatchChar(m, keyChar);
    } else {
      // Characters go to the focused widget first and fall back to the widget under the mouse when
      // it refuses them or nothing is focused.
      if (focusedChild == null || !focusedChild.dispatchChar(m, keyChar)) {
        if (items.size() > 0) {
          items.get(items.size() - 1).dispatchChar(m, keyChar);
        } else {
          Mouse mouse = getOwner().getMouse();
          if (mouse != null) {
            Widget w = getChild(mouse.getX(), mouse.getY());
            if (w != null) {
              w.dispatchChar(m, keyChar);
            }
          }
        }
      }
    }
  }


  public void dispatchKeyEvent(Modifiers m, KeyCode key, boolean down) {
    if (items.size() > 0) {
      items.get(items.size() - 1).dispatchKeyEvent(m, key, down);
    } else {
      switch (key) {
        case TAB:
          int amount;
          // Focus moves on key release only. With an explicit order, an unfocused or unlisted
          // widget counts as index 0. Example: length 3 with focus at 2 gives 3, and (3+3)%3 = 0,
          // wrapping forward. Shift at 0 gives -1, and (-1+3)%3 = 2.
          if (!down) {
            if (focusableChildren != null && focusableChildren.length > 0) {
              amount = 0;
              for (int i = 0; i < focusableChildren.length; i++) {
                if (focusableChildren[i] == focusedChild) {
                  amount = i;
                  break;
                }
              }
              amount = amount + (m.isShiftDown() ? -1 : 1);
              amount = (amount + focusableChildren.length) % focusableChildren.length;
              setFocusedChild(focusableChildren[amount]);
            } else {
              // Tree order: with nothing focused, TAB picks the first clickable widget and
              // Shift+TAB the last one. Moving between widgets needs at least two of them.
              // Example: count 4 with focus at 3 gives (3+1)%4 = 0.
              int count = countClickable(this);
              if (focusedChild == null) {
                if (count != 0) {
                  setFocusedChild(
                      m.isShiftDown()
                          ? findFocusable(this, count - 1)
                          : findFocusable(this, 0));
                }
              } else {
                if (count >= 2) {
                  amount = indexOfChild(this, focusedChild);
                  setFocusedChild(
                      m.isShiftDown()
                          ? findFocusable(this, (amount + count - 1) % count)
                          : findFocusable(this, (amount + 1) % count));
                }
              }
            }
          }
          break;
        case ESCAPE:
        case BACK:
          // Acts on release without Shift.
          if (!down && !m.isShiftDown()) {
            // Back while a TextEditor has focus only drops the focus. onCancel runs only when no
            // editor was focused.
            boolean editing = focusedChild != null && focusedChild instanceof TextEditor;

            if (focusedChild != null) {
              clearFocus();
            }
            if (!editing) {
              onCancel();
            }
          }
          break;
        default:
          // Keys refused by the focused widget, or sent while nothing is focused, fall back to the
          // widget under the mouse.
          if (focusedChild == null || !focusedChild.dispatchKeyEvent(m, key, down)) {
            Mouse msw = getOwner().getMouse();
            if (msw != null) {
              Widget w = getChild(msw.getX(), msw.getY());
              if (w != null) {
                w.dispatchKeyEvent(m, key, down);
              }
            }
          }
          break;
      }
    }
  }

  /**
   * Returns the index-th visible clickable widget in the same pre-order that `countClickable`
   * uses. When a subtree does not contain the target, its clickable count is subtracted, so the
   * index stays relative to the rest of the tree.
   */
  public final Widget findFocusable(Component n, int index) {
    if (n.getVisibility() == Visibility.VISIBLE) {
      if (n instanceof Widget && ((Widget) n).isClickable()) {
        if (index == 0) {
          return (Widget) n;
        }
        index--;
      }
      for (int i = 0; i < n.getChildCount(); i++) {
        Widget found = findFocusable(n.getChildAt(i), index);
        if (found != null) {
          return found;
        } else {
          index -= countClickable(n.getChildAt(i));
        }
      }
    }
    return null;
  }

  public final int indexOfChild(Component n, Widget test) {
    return indexOfChild(n, test, 0);
  }

  /**
   * Inverse of `findFocusable`: `amount` counts the clickable widgets already passed, and the
   * result is -1 when `test` is absent or invisible.
   */
  public final int indexOfChild(Component n, Widget test, int amount) {
    if (n.getVisibility() == Visibility.VISIBLE) {
      if (n instanceof Widget && ((Widget) n).isClickable()) {
        if (n.equals(test)) {
          return amount;
        }
        amount++;
      }
      for (int i = 0; i < n.getChildCount(); i++) {
        int index = indexOfChild(n.getChildAt(i), test, amount);
        if (index >= 0) {
          return index;
        } else {
          amount += countClickable(n.getChildAt(i));
        }
      }
    }
    return -1;
  }

  @Override
  public void onChildRemoved(Widget child) {
    // Drops focus when the focused widget is removed, so focus does not stay on a detached widget.
    if (focusedChild == child) {
      clearFocus();
    }
  }

  public final void clearFocus() {
    Widget focused = focusedChild;
    if (focused != null) {
      focusedChild = null;
      focused.setDirtyFlag(false);
    }
  }

  @Override
  public void attach(Recordable r) {
    // Paint order sets stacking: root first, then the child, then the drag target, then panels
    // from bottom to top, so the last panel is drawn over everything. Each translate is paired
    // with a restore.
    getRoot2().attach(r);
    if (child != null && child.getVisibility() == Visibility.VISIBLE) {
      r.translate(child.getX(), child.getY());
      renderChild(r, child);
      paintChild(r, child);
      r.restore();
    }
    if (dragTarget != null) {
      r.translate(dragTarget.getLeft(), dragTarget.getTop());
      dragTarget.setAppearance(r);
      r.restore();
      dragTarget = null;
    }
    for (int i = 0; i < items.size(); i++) {
      items.get(i).attach(r);
    }
  }

  public void renderChild(Recordable r, Widget widget) {
    widget.attach(r);
  }


  @Override
  public void tick(Clock clock) {
    if (child != null && child.getVisibility() == Visibility.VISIBLE) {
      child.tick(clock);
    }
    // Index advances only when no panel is removed, because `remove(i)` shifts the next panel into
    // slot i.
    for (int i = 0; i < items.size(); ) {
      AbstractPanel p = items.get(i);
      p.tick(clock);
      if (p.isIdle() || p.isClosed()) { // done: faded out (reset2, then idle) or closed
        // Released panels lose their touch state, parent and position before `onHide`, so a panel
        // can be shown again from a clean state.
        p.resetTouch();
        p.setParent((ContainerView) null);
        p.setPosX(0);
        p.setPosY(0);
        p.onHide();
        items.remove(i);
        continue;
      }
      i++;
    }
    // Deferred layout: the child always fills the view from the origin.
    if (needsLayout) {
      if (child != null) {
        child.setBounds(0, 0, width, height);
      }
      needsLayout = false;
    }
  }

  // Runs the layout tick defers, now, so the child's bounds are current (KeyboardPanel reads the height).
  public void validate() {
    if (needsLayout) {
      if (child != null) {
        child.setBounds(0, 0, width, height);
      }
      needsLayout = false;
    }
  }

  /**
   * Called on a released Escape or Back without Shift when no TextEditor had focus.
   */
  public abstract void onCancel();

  public Filter getRoot2() {
    return root;
  }

  @Override
  public final ContainerView getRoot() {
    return this;
  }

  public int getSelectedIndex() {
    // Reports the top panel's selection or, with no panels, the scroll offset of a focused editor;
    // any other case gives 0.
    if (items.size() > 0) {
      return items.get(items.size() - 1).getSelectedIndex();
    }

    Widget focusedChild = getFocusedChild();

    if (focusedChild instanceof TextEditor) {
      TextEditor textEditor = ((TextEditor) focusedChild);
      return textEditor.getScrollOffset();
    }

    return 0;
  }

  public final int getItemCount() {
    return items.size();
  }

  @Override
  public int getW() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  public final void replaceRoot(ViewModel model, Filter root) {
    // The old root is unbound with null before the new one is bound to this view, and then the
    // child is attached to the given model.
    resetTouch();
    this.root.update((Component) null);
    this.root = root;
    this.root.update(this);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).attach(model);
    }
  }

  /** The pointer as this view holds it (PannableView skips its mouse panning while it is captured). */
  public Pointer getPointer() {
    // A new Pointer is made on each call, but it reads the view's live fields, so its answer
    // follows later touches.
    return new Pointer(this);
  }

  /** Captured while a press stays bound to the widget it started on (see dispatchTouch). */
  public static final class Pointer {
    public final ContainerView view;

    public Pointer(ContainerView view) {
      this.view = view;
    }

    public boolean isCaptured() {
      // True while a press is held and a widget holds the gesture.
      return view.pressed && view.touchedChild != null;
    }
  }
}
