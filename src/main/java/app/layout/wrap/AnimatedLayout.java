/*
 * Wraps one child widget and passes its sizing, hit-testing, child placement and drawing through
 * an optional Animation. When the animation is null, the overrides fall back to the
 * SingleChildContainer behaviour or use a factor of 1. The playing flag is passed into every
 * animation call. Together with skipBase, it decides whether base hit-testing and base drawing
 * run. tick advances a running animation from the clock, and the two recordable methods wrap the
 * base drawing between two animation draw calls.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import animation.Animation;
import app.math.MathUtils;
import app.ui.container.ContainerView;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.ChildPainter;

/**
 * A class providing animation effects on its inner widget
 */
public class AnimatedLayout extends
  SingleChildContainer {

  /**
   * The animation processor
   */
  public Animation animation;

  /**
   * Whether playback is active
   */
  public boolean playing;

  /**
   * Skip base rendering while playing
   */
  public boolean skipBase;

  /**
   * The cast only succeeds while the model held by the superclass is a ChildPainter; any other
   * model type throws ClassCastException here and in getModel.
   */
  public ChildPainter getLayoutParams() {
    return (ChildPainter) super.getModel();
  }

  @Override
  public Layouter getModel() {
    return getLayoutParams();
  }

  public AnimatedLayout() {
    // The default constructors take their painter from the shared ViewModel.Holder instance.
    this(ViewModel.Holder.getInstance().createTouchHandler(), null);
  }

  public AnimatedLayout(Animation animation) {
    this(ViewModel.Holder.getInstance().createTouchHandler(), animation, null);
  }

  public AnimatedLayout(Animation animation, Widget child) {
    this(ViewModel.Holder.getInstance().createTouchHandler(), animation, child);
  }

  public AnimatedLayout(ChildPainter layouter, Animation animation) {
    this(layouter, animation, null);
  }

  /**
   * Creates an animated layout
   */
  public AnimatedLayout(ChildPainter layouter, Animation animation, Widget child) {
    super(layouter);
    this.setAnimation(animation);
    // playing is set before setChild because setChild passes the current flag to bindChild, so a
    // child given here leaves playing true.
    this.playing = true;
    this.skipBase = false;
    if (child != null) {
      setChild(child);
    }
  }

  /**
   * Skips base rendering option
   */
  public void setSkipBase(boolean skip) {
    this.skipBase = skip;
  }

  public void pausePlayback() {
    // Only the animation is stopped; playing keeps its value, so sizing, hit-testing and drawing
    // still pass the same flag to the animation.
    if(this.animation != null) this.animation.stop();
  }

  public void startPlayback() {
    // The animation gets stop and then play, and playing becomes true even when no animation is
    // set.
    if(this.animation != null) {
      this.animation.stop();
      this.animation.play();
    }
    this.playing = true;
  }

  public void stopPlayback() {
    if(this.animation != null) {
      this.animation.stop();
      this.animation.play();
    }
    // Clearing playing makes later animation calls receive false, and base hit-testing and drawing
    // run again even if skipBase is set.
    this.playing = false;
  }

  public boolean isPlaybackActive() {
    return this.playing;
  }

  /**
   * Sets the animation to use for this composite
   */
  public void setAnimation(Animation anim) {
    this.animation = anim;
  }

  @Override
  public void setChild(Widget child) {
    // A new child goes through bindChild with the current flag, so replacing the child stops the
    // animation but keeps playing unchanged.
    this.bindChild(child, playing);
  }

  @Override
  public void attach(ViewModel viewModel) {
    // A fresh touch handler is built from the given view model rather than the shared holder.
    this.attach(viewModel, viewModel.createTouchHandler());
  }

  /**
   * Sets the child, stops the animation and sets the playing state
   */
  public void bindChild(Widget child, boolean init) {
    // The child is installed first, then any animation is stopped, and only then is playing
    // overwritten with init.
    super.setChild(child);
    if(this.animation != null) {
      this.animation.stop();
    }
    this.playing = init;
  }

  @Override
  public void onChildChanged(Widget child) {
    this.isDirty();
  }

  @Override
  public Widget getChild2() { return super.getChild2(); }

  @Override
  public void setSize(int w, int h) {
    super.setSize(w, h);
    Widget child = this.getChild2();
    if (child != null) {
      Animation anim = this.animation;
      // The container size is divided by the animation's alt value for width and its value for
      // height, then truncated. For example, a width of 200 with an alt value of 2 gives the child
      // 100. With no animation the divisor is 1 and the child fills the container.
      float s = w / (anim != null ? anim.getAltValue(playing) : 1);
      float t = h / (anim != null ? anim.getValue(playing) : 1);
      child.setBounds(0, 0, (int) s, (int) t);
    }
  }

  @Override
  public Widget getChild(int x, int y) {
    // Hit-testing finds nothing while playing with skipBase set. Otherwise, with an animation, x
    // and y are mapped through evaluate and evaluateAlt using the root size and this widget's
    // bounds, then rounded before the base lookup.
    if (this.playing && this.skipBase) return null;
    else if (this.animation == null) return super.getChild(x, y);
    ContainerView root = this.getRoot();
    float rw = root.getW();
    float rh = root.getHeight();
    float lx = this.getLeft();
    float ty = this.getTop();
    float b1 = this.getW();
    float h1 = this.getHeight();
    return super.getChild(
      MathUtils.roundToInt(this.animation.evaluate(x, y,
        rw, rh, lx, ty, b1, h1,
        this.playing))
      , MathUtils.roundToInt(this.animation.evaluateAlt(x, y,
        rw, rh, lx, ty, b1, h1,
        this.playing))
    );
  }

  @Override
  public int getChildLeft(Widget child, int offsetWidth, int screenHeight){
    // Without an animation the base position is used.
    if (this.animation == null) return super.getChildLeft(child, offsetWidth, screenHeight);
    ContainerView root = this.getRoot();
    int rw = root.getW();
    int rh = root.getHeight();
    int lx = this.getLeft();
    int ty = this.getTop();
    int b1 = this.getW();
    int h1 = this.getHeight();
    // The result is the own left edge minus the rounded evaluate of the negated offsets. For
    // example, a left of 50 and an evaluated 10 place the child at 40.
    return lx - MathUtils.roundToInt(this.animation.evaluate(-offsetWidth, -screenHeight,
      rw, rh, lx, ty, b1, h1,
      this.playing));
  }

  @Override
  public int getChildTop(Widget child, int offsetWidth, int screenHeight) {
    // Mirrors getChildLeft for the vertical axis: the top edge minus the rounded evaluateAlt.
    if (this.animation == null) return super.getChildTop(child, offsetWidth, screenHeight);
    ContainerView root = this.getRoot();
    int rw = root.getW();
    int rh = root.getHeight();
    int lx = this.getLeft();
    int ty = this.getTop();
    int b1 = this.getW();
    int h1 = this.getHeight();
    return ty - MathUtils.roundToInt(this.animation.evaluateAlt(-offsetWidth, -screenHeight,
      rw, rh, lx, ty, b1, h1,
      this.playing));
  }

  @Override
  public int measureWidth(int widthSpec) {
    // Returns the larger of the painter's width and the child's width times the alt value,
    // truncated. A missing or gone child leaves the painter's width alone. For example, a painter
    // width of 80 and a child width of 60 with a factor of 1.5 give 90. This multiplication undoes
    // the division in setSize, so the child gets back its own measured width.
    final int w = this.getLayoutParams().measureWidth(widthSpec);
    final Widget c = this.getChild2();
    if (c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
      final int v = c.measureWidth(widthSpec);
      return w > (int) (v * (this.animation != null ? this.animation.getAltValue(playing) : 1)) ? w :
        (int) (v * (this.animation != null ? this.animation.getAltValue(playing) : 1));
    } return w;
  }

  @Override
  public int measureHeight(int heightSpec) {
    // Same rule as measureWidth, but for height and scaled by getValue instead of getAltValue.
    final int w = this.getLayoutParams().measureHeight(heightSpec);
    final Widget c = this.getChild2();
    if (c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
      final int v = c.measureHeight(heightSpec);
      return w > (int) (v * (this.animation != null ? this.animation.getValue(playing) : 1)) ?
        w : (int) (v * (this.animation != null ? this.animation.getValue(playing) : 1));
    } return w;
  }

  @Override
  public int getMeasuredHeight(){
    // Applies the measureWidth rule to the measured widths of painter and child, scaled by the alt
    // value.
    final int w = this.getLayoutParams().getMeasuredWidth();
    final Widget c = this.getChild2();
    if (c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
      final int v = c.getMeasuredWidth();
      return w > (int) (v * (this.animation != null ? this.animation.getAltValue(playing) : 1)) ? w :
        (int) (v * (this.animation != null ? this.animation.getAltValue(playing) : 1));
    } return w;
  }

  @Override
  public int getContext(){
    // Compares the painter's measured height with the child's getContext scaled by getValue,
    // keeping the larger.
    final int w = this.getLayoutParams().getMeasuredHeight();
    final Widget c = this.getChild2();
    if (c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
      final int v = c.getContext();
      return w > (int) (v * (this.animation != null ? this.animation.getValue(playing) : 1)) ?
        w : (int) (v * (this.animation != null ? this.animation.getValue(playing) : 1));
    } return w;
  }

  @Override
  public final void tick(Clock timer) {
    // The base tick runs first. The animation is updated with the clock's seconds only while it is
    // running, and isDirty is called only when update returns true.
    super.tick(timer);
    if (animation != null) {
      if (this.animation.isRunning()) {
        double time = timer.seconds();
        if (this.animation.update(time)) { isDirty(); }
      }
    }
  }

  @Override
  public void attach(Recordable rec) {
    // The recordable is drawn in only two cases: with no animation it uses the base path, and with
    // a stopped animation it uses the bracketed path. While the animation is running, this method
    // records nothing.
    if(animation == null) { super.attach(rec); }
    else if(!animation.isRunning()) {
      ContainerView root = this.getRoot();
      int rw = root.getW();
      int rh = root.getHeight();
      int lx = this.getLeft();
      int ty = this.getTop();
      int b1 = this.getW();
      int h1 = this.getHeight();
      // The two draw calls bracket the base content, which is skipped while playing with
      // skipBase set.
      animation.draw(rec, rw, rh, lx, ty, b1,h1, playing);
      if(!this.playing || !this.skipBase) super.attach(rec);
      animation.draw(rec, playing);
    }
  }

  @Override
  public void onRecordableAttached(Recordable rec) {
    // With no animation or a stopped one, this follows attach(Recordable). While the animation is
    // running, drawing happens only when a child exists.
    if(animation == null) { super.onRecordableAttached(rec); }
    else if(!animation.isRunning()) {
      ContainerView root = this.getRoot();
      int rw = root.getW();
      int rh = root.getHeight();
      int lx = this.getLeft();
      int ty = this.getTop();
      int b1 = this.getW();
      int h1 = this.getHeight();
      animation.draw(rec, rw, rh, lx, ty, b1, h1, playing);
      if(!this.playing || !this.skipBase) super.onRecordableAttached(rec);
      animation.draw(rec, playing);
    } else {
      ContainerView root = this.getRoot();
      int rw = root.getW();
      int rh = root.getHeight();
      int lx = this.getLeft();
      int ty = this.getTop();
      int b1 = this.getW();
      int h1 = this.getHeight();
      // In the running case skipBase is ignored, and both base attach and base
      // onRecordableAttached run between the two animation draw calls.
      Widget w = this.getChild2();
      if(w != null) {
        animation.draw(rec, rw, rh, lx, ty, b1, h1, playing);
        super.attach(rec);
        super.onRecordableAttached(rec);
        animation.draw(rec, playing);
      }
    }
  }

}
