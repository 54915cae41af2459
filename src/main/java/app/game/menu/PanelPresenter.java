/*
 * Presents one SessionInfo item through a panel host. PanelPresenter forwards every call to a
 * PanelBase, and ControlPanel is the concrete PanelBase that builds the widgets and routes each
 * call to them. PanelBase.typeKey and PanelType tie this panel kind to a form context, which lets
 * the one-argument constructor obtain a panel.
 */
package app.game.menu;

import app.account.status.Account;
import app.game.session2.ChatSession;
import app.transport.session.SessionInfo;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.Orientation;
import app.mesh.layout.VerticalGravity;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import font.bitmap.ScaledTextLayout;

public abstract class PanelPresenter<A extends SessionInfo> extends ForwardingView {
  public Callback<A> callback;
  public A item;

  public interface Callback<T extends SessionInfo> {
    void invoke(T t);
  }

  public PanelPresenter(ChatSession p1) {
    // Asks the default form context for the panel registered under PanelBase.typeKey, a
    // PanelTypeToken whose factory builds a ControlPanel, and passes false as the visibility flag.
    this((PanelBase)Forms.defaultContext.create(PanelBase.typeKey), p1);
  }

  public static Callback getCallback(PanelPresenter presenter) {
    return presenter.callback;
  }

  public PanelPresenter<A> setListener(Callback<A> c) {
    this.callback = c;
    return this;
  }

  public PanelPresenter(PanelBase p1, ChatSession p2) {
    this(p1, p2, false);
  }

  public PanelPresenter(PanelBase p1, ChatSession p2, boolean p3) {
    super(p1);
    // getBase reads the host given to super, so these calls must follow it; the callback is wired
    // before the template and visibility are applied.
    p1.setCallback(new GaugeListener(this));
    setTemplate(p2);
    setVisible(p3);
  }

  public void setVisible(boolean flag) {
    getBase().applyVisible(flag);
  }

  public PanelBase getBase() {
    return (PanelBase)super.getHost();
  }

  public final void reset() {
    // Passes null for the item, scene and account, then applies a null account, so every panel
    // must accept null for each of these arguments.
    show(null, null, null);
    apply(null);
  }

  public final A getCurrent() {
    return item;
  }

  public final void show(A a, Mesh scene, Account acc) {
    // The item is stored before the panel is updated, so getCurrent already returns the new item
    // while applyItem runs.
    this.item = a;
    getBase().applyItem(a, scene, acc);
  }

  public final void apply(Account acc) {
    getBase().applyLayout(acc);
  }

  public final void setText(CharSequence a, CharSequence b, int c) {
    getBase().applyText(a, b, c);
  }

  public void setTemplate(ChatSession s) {
    getBase().applyTemplate(s);
  }


  public static class ControlPanel extends PanelBase {
    public PlayScreen<SessionInfo> items;
    public OptionsMenu titleLabel;
    public OptionsMenu subtitleLabel;
    public WeightedLinearLayout toolbar;

    public ControlPanel(Layout sp) {
      this(Forms.defaultContext, sp);
    }

    public static OptionsMenu getTitleLabel(ControlPanel panel) {
      return panel.titleLabel;
    }

    public static PlayScreen getItems(ControlPanel panel) {
      return panel.items;
    }

    public ControlPanel(FormContext fctx) {
      this(fctx, null);
    }

    public ControlPanel(final FormContext fctx, Layout border) {
      super(fctx);
      items = new PlayScreen<>((PlayScreen.ScreenBase) obtain(PlayScreen.ScreenBase.TYPE));
      titleLabel = new OptionsMenu((OptionsMenu.Builder) obtain(OptionsMenu.Builder.DEFAULT));
      subtitleLabel = new OptionsMenu((OptionsMenu.Builder) obtain(OptionsMenu.Builder.DEFAULT));
      // Only the subtitle's color value is replaced, through ScaledTextLayout with a target height
      // of 10.0f; the title keeps its default.
      subtitleLabel.setColor(ScaledTextLayout.withTargetHeight(subtitleLabel.getColor(), 10.0f));
      PlacementWidget t = new GaugeDrawer(this, HorizontalGravity.LEFT, VerticalGravity.TOP, border);
      // Stacks the title, a container built with 1, and the subtitle vertically, with each label
      // left-middle aligned and wrapped as scrollable.
      t.setChild(LayoutFactory.createVerticalStack("...", LayoutFactory.wrapScrollable(LayoutFactory.leftMiddle(titleLabel)), LayoutFactory.createContainerOf(1), LayoutFactory.wrapScrollable(LayoutFactory.leftMiddle(subtitleLabel))));
      toolbar = new GaugeLayer(this, Orientation.HORIZONTAL, 2);
      toolbar.addExpanded(items);
      // The toolbar gives the item list the expanded share and appends the label block in a row
      // box of 85, with a top margin of -6.
      toolbar.appendChild(LayoutFactory.topMargin(LayoutFactory.createRowBox(t, 85), -6));
    }

    @Override
    public void setCallback(Listener l) {
      // Wraps the listener so events from the item list reach it through GaugeResultListener,
      // which also holds this panel.
      items.setListener(new GaugeResultListener(this, l));
    }

    @Override
    public void applyTemplate(ChatSession s) {
      items.setParams(s);
    }

    @Override
    public void applyVisible(boolean visible) {
      items.setLoading(visible);
    }

    @Override
    public void applyItem(SessionInfo sessionInfo, Mesh scene, Account state) {
      items.show(sessionInfo, scene, state);
    }

    @Override
    public void applyLayout(Account state) {
      items.setState(state);
    }

    @Override
    public void applyText(CharSequence size, CharSequence family, int color) {
      // The title takes the first text and the subtitle the second; the title gets the given int
      // through setLength, while the subtitle always gets 0xff000000.
      titleLabel.setText(size);
      subtitleLabel.setText(family);
      titleLabel.setLength(color);
      subtitleLabel.setLength(0xff000000);
    }

    public Widget getDelegate() {
      return toolbar;
    }
  }

  public abstract static class PanelType implements Forms.Typed {

    /**
     * Final, so every PanelType reports the same token as PanelBase.
     */
    public final OptionType getType() {
      return PanelBase.typeKey;
    }
  }

  public abstract static class PanelBase extends Base {

    public static final OptionType typeKey = new PanelTypeToken();

    public interface Listener {
        void onEvent();
    }

    public PanelBase(FormContext fctx) {
        super(fctx);
    }

    public abstract void applyItem(SessionInfo item, Mesh scene, Account connectionState);
    public abstract void applyLayout(Account state);
    public abstract void applyVisible(boolean visible);
    public abstract void applyText(CharSequence title, CharSequence subtitle, int color);
    public abstract void applyTemplate(ChatSession template);
    public abstract void setCallback(Listener callback);
  }
}
