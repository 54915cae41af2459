package app.bundle.download.ui;

import app.feature.capture.Clock;
import app.game.context.GameContext;
import app.id.Count;
import app.layout.wrap.WeightedLinearLayout;
import app.map.download.MapStore;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The list of the bundles in the game's map store, one row per bundle. A click listener gets the
 * clicked bundle; an install listener gets the bundle and the level picked in its scenario dialog
 * (no level for its campaign).
 */
public class BundleListPresenter extends ForwardingView {
  public ClickListener clickListener;
  public InstallListener installListener;

  public BundleListPresenter(GameContext context, ClickListener listener) {
    this((ListBase) WrapperHost.defaultCache.obtain(ListBase.TYPE), context);
    this.clickListener = listener;
  }

  public BundleListPresenter(GameContext context, InstallListener listener) {
    this((ListBase) WrapperHost.defaultCache.obtain(ListBase.TYPE), context);
    this.installListener = listener;
  }

  /** The row listener reads the two listeners on each click, so they may be set after this. */
  public BundleListPresenter(ListBase base, GameContext context) {
    super(base);
    base.setListener(new RowForwarder(this));
    base.setContext(context);
  }

  @Override
  public ListBase getHost() {
    return (ListBase) super.getHost();
  }

  public interface ClickListener {
    void onClick(PackDigest pack);
  }

  /** Told of a pack loaded for a bundle list (BundleList's callback, SheetListenerAdapter). */
  public interface ResultCallback2 {
    void onLoaded(PackDigest pack);

    /** The name a bundle list's rows (ItemChangeListener) call it by: the pack picked for editing. */
    default void editBundle(PackDigest pack) {
      onLoaded(pack);
    }
  }

  public interface InstallListener {
    void onInstallResult(PackDigest result, Count level);
  }

  /** Ties a factory to ListBase.TYPE, the key the list asks the shared cache for. */
  public abstract static class ListViewType implements WrapperHost.Factory {
    public final OptionType getType() {
      return ListBase.TYPE;
    }
  }

  public abstract static class ListBase extends ForwardingView.Base {
    public static final OptionType TYPE = new BundleListType();

    public ListBase(FormContext context) {
      super(context);
    }

    public abstract void setContext(GameContext context);

    public abstract void setListener(RowListener listener);

    public interface RowListener {
      void onRowClicked(GameContext context, PackDigest pack);
    }
  }

  /**
   * Rows of the map store's bundles; the list is rebuilt whenever the store's bundle count
   * changes, so bundles that finish downloading appear without a reload.
   */
  public static class ListState extends ListBase {
    public GameContext context;
    public ListBase.RowListener listener;
    public int shownCount = -1;
    public WeightedLinearLayout rows = new ListRefresher(this, 4);

    public ListState() {
      this(WrapperHost.defaultCache);
    }

    public ListState(FormContext context) {
      super(context);
    }

    public Widget getDelegate() {
      return rows;
    }

    @Override
    public void setContext(GameContext context) {
      this.context = context;
      rebuild();
    }

    @Override
    public void setListener(ListBase.RowListener listener) {
      this.listener = listener;
    }

    public final void refreshIfChanged() {
      if (context != null && context.getMapStore() != null && context.getMapStore().getVersion() != shownCount) {
        rebuild();
      }
    }

    /** Lists every bundle of the store in the store's combined order; without a store it is empty. */
    public final void rebuild() {
      rows.clear();
      MapStore store = context != null ? context.getMapStore() : null;
      shownCount = store != null ? store.getVersion() : 0;
      if (shownCount == 0) {
        rows.appendChild(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
            PhoneNumberFacade.normalize("NoBundles[i18n]: No bundles."))));
        return;
      }
      for (int i = 0; i < shownCount; i++) {
        PackDigest pack = store.getEntryAt(i);
        MenuButton open = new MenuButton(MenuButton.ButtonKind.PLAY);
        open.setClickListener(new RowClick(this, pack));
        rows.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
            LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
                PhoneNumberFacade.normalize(pack.getPack().getMeta().getName()))),
            LayoutFactory.withFixedWidth(LayoutFactory.centerMiddle(open), 70)}));
      }
    }
  }

  /** The list's layout; each tick checks the store for added or removed bundles. */
  public static class ListRefresher extends LayoutFactory.VerticalStack {
    public final ListState state;

    public ListRefresher(ListState state, int capacity) {
      super(capacity);
      this.state = state;
    }

    @Override
    public void tick(Clock clock) {
      super.tick(clock);
      state.refreshIfChanged();
    }
  }

  /** Click on a row's button; dropped while no row listener is set. */
  public static class RowClick implements MenuButton.ClickListener {
    public final ListState state;
    public final PackDigest pack;

    public RowClick(ListState state, PackDigest pack) {
      this.state = state;
      this.pack = pack;
    }

    @Override
    public void onClick() {
      if (state.listener != null) {
        state.listener.onRowClicked(state.context, pack);
      }
    }
  }

  /**
   * With a click listener the bundle goes to it directly; with an install listener the bundle's
   * scenario dialog opens first.
   */
  public static class RowForwarder implements ListBase.RowListener {
    public final BundleListPresenter presenter;

    public RowForwarder(BundleListPresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public void onRowClicked(GameContext context, PackDigest pack) {
      if (presenter.clickListener != null) {
        presenter.clickListener.onClick(pack);
      } else if (presenter.installListener != null) {
        RadioGroup dialog = new RadioGroup();
        dialog.setLabel(PhoneNumberFacade.normalize(pack.getPack().getMeta().getName()));
        ScenarioDialog scenarios = new ScenarioDialog(context, pack, ScenarioDialog.Mode.PLAY);
        scenarios.setHandler(new LevelPicked(presenter.installListener, dialog));
        dialog.setContent(LayoutFactory.withFixedSize(scenarios, 480, 360));
        dialog.setItems(new CharSequence[] {PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
        dialog.setClickListener(new DialogClose(dialog));
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(dialog);
      }
    }
  }

  /** The level or campaign picked in the scenario dialog closes it and goes to the listener. */
  public static class LevelPicked implements ScenarioDialog.Handler {
    public final InstallListener listener;
    public final RadioGroup dialog;

    public LevelPicked(InstallListener listener, RadioGroup dialog) {
      this.listener = listener;
      this.dialog = dialog;
    }

    @Override
    public void onSelect(PackDigest selected) {
    }

    @Override
    public void onSelectLevel(PackDigest choice, Count level) {
      dialog.close();
      listener.onInstallResult(choice, level);
    }

    /** The campaign start reports here (see ScenarioListener), so no level is given. */
    @Override
    public void onEdit(PackDigest selected) {
      dialog.close();
      listener.onInstallResult(selected, null);
    }

    @Override
    public void onView(PackDigest selected) {
    }
  }

  /** The dialog's only button is Cancel. */
  public static class DialogClose implements RadioGroup.OnSelectionListener {
    public final RadioGroup dialog;

    public DialogClose(RadioGroup dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index) {
      dialog.close();
    }

    @Override
    public void onClick() {
    }
  }
}
