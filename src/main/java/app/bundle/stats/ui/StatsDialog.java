package app.bundle.stats.ui;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The stats dialog: its content comes from the factory registered for Presenter.TYPE; the menu's
 * factory builds it over the menu's stats image.
 */
public class StatsDialog extends ForwardingView {

  public StatsDialog(Presenter presenter) {
    super(presenter);
  }

  public abstract static class Presenter extends ForwardingView.Base {
    public static final OptionType TYPE = new StatsDialogType();

    public Presenter(FormContext context) {
      super(context);
    }
  }

  /** Ties a factory to Presenter.TYPE. */
  public abstract static class Typed implements WrapperHost.Factory {
    public final OptionType getType() {
      return Presenter.TYPE;
    }
  }

  /** Shows the layout's image; without a layout it is empty. */
  public static class Builder extends Presenter {
    public final StatsLayout layout;
    public final Widget view;

    public Builder(StatsLayout layout) {
      this(WrapperHost.defaultCache, layout);
    }

    public Builder(FormContext context, StatsLayout layout) {
      super(context);
      this.layout = layout;
      this.view = layout != null
          ? LayoutFactory.centerMiddle(LayoutFactory.createMeshDrawable(layout.getView()))
          : LayoutFactory.createEmptyGrid();
    }

    public Widget getDelegate() {
      return view;
    }
  }
}
