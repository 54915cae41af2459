package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.font.load.ViewFactory;
import app.game.context.GameContext;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.rating.Tally;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layout2.TaggedLabel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.view.base.Decorator;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.purchase.ui.TileLayout;

/**
 * The details of one pack: its name and description, and for an installed copy the edit and delete
 * buttons, which report that copy to the callback; a pack not installed has a download button, then
 * its download's progress.
 */
public class PackDetailsScreen extends ForwardingView {
  public PackDetailsCallback callback;
  public DownloadItem2 pack;
  /** The pack's rating counts; null while none are loaded, and then it sorts last by rating. */
  public Tally packInfo;

  public PackDetailsScreen(GameContext owner, DownloadItem2 pack, PackDigest installed,
      PackDetailsCallback callback) {
    this((PackDetailsBase) WrapperHost.defaultCache.obtain(PackDetailsBase.TYPE), owner, pack, installed, callback);
  }

  /**
   * The installed copy is null for a pack that is not in the store; then no buttons show. The
   * callback may be null and set later.
   */
  public PackDetailsScreen(PackDetailsBase base, GameContext owner, DownloadItem2 pack, PackDigest installed,
      PackDetailsCallback callback) {
    super(base);
    this.pack = pack;
    this.callback = callback;
    base.setCallback(new PackDetailsForwarder(this));
    base.bind(owner, pack, installed);
  }

  public PackDetailsScreen setCallback(PackDetailsCallback callback) {
    this.callback = callback;
    return this;
  }

  public static PackDetailsCallback getCallback(PackDetailsScreen screen) {
    return screen.callback;
  }

  public DownloadItem2 getPack() {
    return pack;
  }

  public String getName() {
    return pack.getName();
  }

  public Tally getPackInfo() {
    return packInfo;
  }

  @Override
  public PackDetailsBase getHost() {
    return (PackDetailsBase) super.getHost();
  }

  public interface PackDetailsCallback {
    void onEdit(PackDigest bundle);

    void onDelete(PackDigest bundle);
  }

  /** Ties a factory to PackDetailsBase.TYPE, the key the screen asks the shared cache for. */
  public abstract static class PackDetailsTypeProvider implements WrapperHost.Factory {
    public final OptionType getType() {
      return PackDetailsBase.TYPE;
    }
  }

  public abstract static class PackDetailsBase extends ForwardingView.Base {
    public static final OptionType TYPE = new PackDetailsType();

    public PackDetailsBase(FormContext context) {
      super(context);
    }

    public abstract void setCallback(PackDetailsCallback callback);

    public abstract void bind(GameContext owner, DownloadItem2 pack, PackDigest installed);
  }

  /**
   * The details panel. The tiles are the screen's action images; the panel rebuilds itself when
   * the shown pack's state changes (see PackPanel).
   */
  public static class PackDetailsPanel extends PackDetailsBase {
    public final TileLayout tiles;
    public PackDetailsCallback callback;
    public GameContext owner;
    public DownloadItem2 pack;
    public PackDigest installed;
    public DownloadItem2.State shownState;
    public PackPanel root;

    public PackDetailsPanel(TileLayout tiles) {
      this(WrapperHost.defaultCache, tiles);
    }

    public PackDetailsPanel(FormContext context, TileLayout tiles) {
      super(context);
      this.tiles = tiles;
      this.root = new PackPanel(this, getContext().createChipView());
      this.packSize = new PackSizeView(getContext().createProgressBar());
    }

    public static void refresh(PackDetailsPanel panel) {
      panel.refreshIfChanged();
    }

    public static void bindPack(PackDetailsPanel panel, DownloadItem2 pack) {
      panel.bind(panel.owner, pack, panel.installed);
    }

    public static DownloadItem2 getPack(PackDetailsPanel panel) {
      return panel.pack;
    }

    /** The game the panel was bound to (PreviewCallback reaches the pack manager through it). */
    public static GameContext getStoreOf(PackDetailsPanel panel) {
      return panel.owner;
    }

    /** Icons are 80 on a panel wider than 1000, otherwise 40, as in the scenario dialog. */
    public static int getIconSize(PackDetailsPanel panel) {
      return LayoutFactory.getCachedPanel().getW() > 1000 ? 80 : 40;
    }

    /** The pack's badge view (BargainLoader's "free" tag); empty until a badge is shown. */
    public final PackSizeView packSize;

    public static PackSizeView getPackSize(PackDetailsPanel panel) {
      return panel.packSize;
    }

    public Widget getDelegate() {
      return root;
    }

    @Override
    public void setCallback(PackDetailsCallback callback) {
      this.callback = callback;
    }

    public final void refreshIfChanged() {
      if (pack != null && pack.getListener() != shownState) {
        bind(owner, pack, installed);
      }
    }

    @Override
    public void bind(GameContext owner, DownloadItem2 pack, PackDigest installed) {
      this.owner = owner;
      this.pack = pack;
      this.installed = installed;
      this.shownState = pack.getListener();

      WeightedLinearLayout content = LayoutFactory.createVerticalGroup(4);
      content.appendChild(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
          PhoneNumberHelper.format("{BOLD}" + PhoneNumberFacade.normalize(pack.getName()) + "{/BOLD}"))));
      if (pack.getDescription() != null) {
        content.appendChild(LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(),
            PhoneNumberFacade.normalize(pack.getDescription()))));
      }

      WeightedLinearLayout buttons = LayoutFactory.createHorizontalGroup(3);
      Button reload = new Button(PhoneNumberFacade.normalize("Refresh[i18n]: Refresh"));
      reload.setListener(new ReloadTask(this));
      buttons.appendChild(reload);
      if (installed != null) {
        MenuButton edit = new MenuButton(MenuButton.ButtonKind.EDIT);
        edit.setClickListener(new PackAction(this, false));
        buttons.appendChild(edit);
        MenuButton delete = new MenuButton(MenuButton.ButtonKind.DELETE);
        delete.setClickListener(new PackAction(this, true));
        buttons.appendChild(delete);
      } else if (owner.getMapStore().getSettings().findDownload(pack) != null) {
        buttons.appendChild(new PackDialog(owner.getMapStore().getSettings().findDownload(pack)));
      } else {
        MenuButton download = new MenuButton(MenuButton.ButtonKind.LOAD);
        download.setClickListener(new PackDownload(this));
        buttons.appendChild(download);
      }
      content.appendChild(buttons);
      root.setChild(content);
    }
  }

  /** An icon with a corner tag: the label in the given colour, at the given text size (-1: default). */
  public static class PackSizeView extends DualDrawable {
    public PackSizeView(Decorator model) {
      super(model);
    }

    public void showBadge(Mesh icon, CharSequence label, int labelSize, int labelColor) {
      setPrimary(new TaggedLabel(icon, ViewFactory.getInstance().getDefaultTextSize(), label, labelSize, labelColor));
    }
  }

  /** Starts the pack's download into the game's map store; the panel then shows its progress. */
  public static class PackDownload implements MenuButton.ClickListener {
    public final PackDetailsPanel panel;

    public PackDownload(PackDetailsPanel panel) {
      this.panel = panel;
    }

    @Override
    public void onClick() {
      panel.owner.getMapStore().getPack(panel.pack);
      panel.bind(panel.owner, panel.pack, panel.installed);
    }
  }

  /** Edit or delete of the installed copy; dropped while no callback is set. */
  public static class PackAction implements MenuButton.ClickListener {
    public final PackDetailsPanel panel;
    public final boolean delete;

    public PackAction(PackDetailsPanel panel, boolean delete) {
      this.panel = panel;
      this.delete = delete;
    }

    @Override
    public void onClick() {
      if (panel.callback == null) {
        return;
      }
      if (delete) {
        panel.callback.onDelete(panel.installed);
      } else {
        panel.callback.onEdit(panel.installed);
      }
    }
  }

  /** Forwards the panel's edit and delete to the screen's callback, read on each call. */
  public static class PackDetailsForwarder implements PackDetailsCallback {
    public final PackDetailsScreen screen;

    public PackDetailsForwarder(PackDetailsScreen screen) {
      this.screen = screen;
    }

    @Override
    public void onEdit(PackDigest bundle) {
      if (screen.callback != null) {
        screen.callback.onEdit(bundle);
      }
    }

    @Override
    public void onDelete(PackDigest bundle) {
      if (screen.callback != null) {
        screen.callback.onDelete(bundle);
      }
    }
  }
}
