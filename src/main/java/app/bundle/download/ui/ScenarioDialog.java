/*
 * Bundle details dialog that forwards to a Presenter created under Presenter.TYPE. The constructor
 * sets an EditorEventForwarder around this dialog as the listener and sets the host, then calls
 * show. The default Builder uses that host while it builds. Builder.show replaces its frame's
 * content with a header and one mode-dependent button. The header shows the pack icon, name,
 * description and author, and outside the play modes also the label, version and date. createItems
 * builds an optional campaign row and one row per map asset, each with a SelectAction button that
 * reports back to the stored listener.
 */
package app.bundle.download.ui;

import app.clan.ui.ClanWindow;
import app.emoticon.FontFactory;
import app.game.context.GameContext;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.mesh.Mesh;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Signal;
import app.storage.StorageFile;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.dialog2.SelectionView;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextCaption;
import app.ui.menu2.TitledLabel;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.version.Version;

/** Visualizes a basic bundle dialog and allows users to pick the contained maps. */
public class ScenarioDialog extends ForwardingView {

  /** Handles callbacks. */
  public interface Handler {
    void onSelect(PackDigest selected);
    void onSelectLevel(PackDigest choice, Count level);
    void onEdit(PackDigest selected);
    void onView(PackDigest selected);
  }

  /** Behavioral modes of this class. */
  public enum Mode {
    VIEW,
    PLAY,
    PLAY_SAGA,
    EDIT;

    /**
     * Cached once because values() returns a fresh array on each call; this array is shared, so
     * callers must not write into it.
     */
    public static final Mode[] ALL = values();
  }

  public static abstract class Presenter extends ForwardingView.ForwardingWrapper {

    /**
     * Key used by the three-argument ScenarioDialog constructor with FormContext.DEFAULT and
     * returned by every Typed factory.
     */
    public static final OptionType TYPE = new BundleItemType();

    public Presenter(FormContext.Context context) {
      super(context);
    }

    public interface Callback {
      void onSelect(PackDigest selected);
      void onSelectLevel(PackDigest choice, Count level);
      void onEdit(PackDigest selected);
      void onView(PackDigest selected);
    }

    /** Sets the listener. */
    public abstract void setListener(Callback listener);
    /** Sets the host context. */
    public abstract void setHost(GameContext host);

    /** Displays the dialog. */
    public abstract void show(PackDigest selected, Mode type);
  }

  /**
   * Factories extending this are all bound to Presenter.TYPE, because getType is final.
   */
  public static abstract class Typed implements app.ui.widget.wrapper.WrapperHost.Typed {
    @Override public final OptionType getType() {
      return Presenter.TYPE;
    }
  }

  /**
   * Default presenter. The setters and show write its host, scenario and listener, and action
   * classes read them back through the static getters.
   */
  public static class Builder extends Presenter {

    public GameContext host;
    /** Stored context. */
    public PackDigest scenario;

    // Design components.
    public PreviewLayout list;
    /**
     * Created once in the constructor; each show call swaps in a new child, discarding the
     * previous layout.
     */
    public SingleChildFrameLayout view;
    public Callback listener;


    public Builder(PreviewLayout list) {
      this(FormContext.DEFAULT, list);
    }

    /**
     * Static accessors through which SelectAction and ScenarioListener reach the listener, host
     * and scenario.
     */
    public static Callback getListener(Builder builder) {
      return builder.listener;
    }

    public static GameContext getHost(Builder builder) {
      return builder.host;
    }

    public static PackDigest getScenario(Builder builder) {
      return builder.scenario;
    }

    public Builder(FormContext.Context context, PreviewLayout list) {
      super(context);
      this.list = list;
      this.view = new SingleChildFrameLayout(getContext().createScrollGrid());
    }

    /**
     * Static entry point to createItems for callers that hold only a Builder; it only delegates.
     */
    public static Widget createItemsFor(Builder builder, Pack pack, boolean withBorder,
        Signal task) {
      return builder.createItems(pack, withBorder, task);
    }

    @Override public void setListener(Callback listener) {
      this.listener = listener;
    }

    @Override public void setHost(GameContext host) {
      this.host = host;
    }

    @Override public void show(PackDigest selected, Mode type) {
      // Stored first because SelectAction later reads this digest through getScenario, either to
      // resolve the pack id or to report the level.
      this.scenario = selected;
      Pack pack = selected.getPack();

      WeightedLinearLayout design = LayoutFactory.createVerticalGroup(6);
      view.setChild(design);

      // Creates the header.
      WeightedLinearLayout header = LayoutFactory.createHorizontalGroup();
      // The header row is wrapped in a SelectionView whose third argument in EDIT mode differs
      // from the one used in the other modes.
      design.appendChild(new SelectionView(
          (SelectionView.SelectionPresenter) FormContext.DEFAULT.create(
              SelectionView.SelectionPresenter.TYPE),
          LayoutFactory.uniformMargin(header, 3),
          type == Mode.EDIT ? 0x50000000 : 0x18000000));
      // The pack icon is bordered at 80 by 80 and made touchable through a BorderedBundlePanel
      // that holds this builder.
      header.appendChild(LayoutFactory.createTouchable(
          new BorderedBundlePanel(this,
              LayoutFactory.createMeshDrawable(
                  FontFactory.createBorder(pack.getMeta().getIcon(), 80, 80)),
              2)));

      String tags;
      // Play modes show no tag text. In the other modes the text is the label line (only when the
      // label is non-null), then a version line and a date line, each ending in a newline.
      if (type == Mode.PLAY || type == Mode.PLAY_SAGA) {
        tags = "";
      } else {
        tags = pack.getMeta().getLabel() != null
            ? pack.getMeta().getLabel() + "\n"
            : "";
        // pack.getSettings() is cast to Version, which throws ClassCastException if it is another
        // type.
        tags += PhoneNumberFacade.normalize("Version[i18n]: Version") + ": " + "v" + ((Version) pack.getSettings()).format() + "\n";
        tags += PhoneNumberFacade.normalize("Date[i18n]: Date") + ": " + pack.getSecondaryImage().format("{MMM} {d}, {yyyy}") + "\n";
      }

      header.appendChild(LayoutFactory.createContainerOf(3));

      // The info column holds the name, the bordered description, a spacer, the author line and
      // the tags. The author line dereferences host, so setHost must be called before show, as the
      // ScenarioDialog constructor does.
      header.addExpanded(LayoutFactory.wrapMargin(
          LayoutFactory.createVerticalStack(
              "..-..",
              new Widget[] {
                  new LabelText(
                      this.getContext().createAnimationPlayer(),
                      PhoneNumberFacade.normalize(pack.getMeta().getName())),
                  LayoutFactory.withSmallBorder(
                      new LabelText(
                          this.getContext().createAnimationPlayer(),
                          PhoneNumberFacade.normalize(pack.getMeta().getDescription()))
                  ),
                  LayoutFactory.createContainerOf(5),
                  LayoutFactory.leftMiddle(
                      ClanWindow.create(
                          host.getNetwork().getBaseManager(),
                          pack.getMeta().getAuthor(),
                          PhoneNumberFacade.normalize("by[i18n]: by") + ": ",
                          true)),
                  LayoutFactory.withSmallBorder(
                      new TitledLabel(this.getContext().createPaintPool(), tags))
              })));

      // A null type throws NullPointerException at the switch. The default branch is reached only
      // by a Mode constant without a case, and each current constant has one.
      switch (type) {
        case VIEW:
          // In VIEW mode a button appears only when the digest is a folder, and it is wired to
          // BundleRemoveAction for that digest.
          if (selected.getDigest().isFolder()) {
            MenuButton txt2 = new MenuButton(
                (MenuButton.ButtonPresenter) FormContext.DEFAULT.create(
                    MenuButton.ButtonPresenter.TYPE),
                MenuButton.ButtonKind.VIEW);
            txt2.setClickListener(new BundleRemoveAction(this, selected));
            header.appendChild(
                new SelectionView(
                    (SelectionView.SelectionPresenter) FormContext.DEFAULT.create(
                        SelectionView.SelectionPresenter.TYPE),
                    /* width for the button */ LayoutFactory.withFixedWidth(
                        LayoutFactory.centerMiddle(txt2), 70),
                    0x20000000));
          }
          break;
        case PLAY:
        case PLAY_SAGA:
          MenuButton txt = new MenuButton(
              (MenuButton.ButtonPresenter) FormContext.DEFAULT.create(
                  MenuButton.ButtonPresenter.TYPE),
              MenuButton.ButtonKind.PRIMARY);
          // The button itself is passed to ShowBundleDialogAction along with the pack and the
          // mode.
          txt.setClickListener(new ShowBundleDialogAction(this, pack, type, txt));
          header.appendChild(new SelectionView(
              (SelectionView.SelectionPresenter) FormContext.DEFAULT.create(
                  SelectionView.SelectionPresenter.TYPE),
              /* width for the button */ LayoutFactory.withFixedWidth(
                  LayoutFactory.centerMiddle(txt), 70),
              0x20000000));
          break;
        case EDIT:
          MenuButton txt3 = new MenuButton(
              (MenuButton.ButtonPresenter) FormContext.DEFAULT.create(
                  MenuButton.ButtonPresenter.TYPE),
              MenuButton.ButtonKind.EDIT);
          // The EDIT mode button triggers UploadAction on the selected digest.
          txt3.setClickListener(new UploadAction(this, selected));
          header.appendChild(
              new SelectionView(
                  (SelectionView.SelectionPresenter) FormContext.DEFAULT.create(
                      SelectionView.SelectionPresenter.TYPE),
                  /* width for the button */ LayoutFactory.withFixedWidth(
                      LayoutFactory.centerMiddle(txt3), 70),
                  0x20000000));
          break;
        default:
          throw new RuntimeWrapperException("Type not implemented: " + type);

      }
    }

    /** Builds the list of campaign and map entries of a pack. */
    public final Widget createItems(Pack pack, boolean withBorder, Signal task) {
      // Rows go either into design directly or into panel. panel starts null and is assigned
      // before any row is appended to it: by the campaign branch when the loop starts at -1, or by
      // the i == 0 branch.
      int i = 0;

      // A non-null task turns on the section captions, the scrolling panel for the maps and the
      // icon size of 80.
      boolean hasHeader = task != null;

      WeightedLinearLayout design = LayoutFactory.createVerticalGroup(pack.getCount() + 4);
      WeightedLinearLayout panel = null;

      // The loop starts at -1, which stands for the campaign row, only when withBorder is set and
      // the pack has a path. For example, 3 assets with a path give rows -1, 0, 1, 2, and 3 assets
      // without a path give 0, 1, 2. With no assets and no campaign row the empty design is
      // returned.
      for (i = (withBorder && pack.hasPath()) ? -1 : 0; i < pack.getCount(); i++) {
        String name;
        Count number;
        Mesh image;
        String meta;
        String descriptor;
        boolean isBonus;

        if (i < 0) {
          Pack.Location ref = pack.getPath();
          if (hasHeader) {
            design.appendChild(new TextCaption(
                getContext().createCaptionLabel(),
                "  " + PhoneNumberFacade.normalize("Campaign[i18n]: Campaign")));
          }
          number = ref.getValue();
          name = ref.getName();
          descriptor = ref.getDescription();
          image = ref.getIcon();
          isBonus = false;
          // The campaign row gets its own one-item panel inside a frame, so it stays outside the
          // map list that follows.
          panel = LayoutFactory.createVerticalGroup(1);
          design.appendChild(
              new SingleChildFrameLayout(
                  getContext().createScrollGrid(),
                  panel));
          meta = ref.getLabel();

        } else {
          // Map scenario.
          Pack.Asset ref = pack.assetAt(i);
          if (hasHeader && i == 0) {
            design.appendChild(new TextCaption(
                getContext().createCaptionLabel(),
                "  " + PhoneNumberFacade.normalize("MapScenarios[i18n]: Map Scenarios")));
          }
          number = ref.getValue();
          name = ref.getName();
          descriptor = ref.getDescription();
          image = ref.getIcon();
          isBonus = ref.isLocked();
          meta = ref.getLabel();

          // The first map chooses where the rows go. With a header, a new panel inside a vertical
          // KineticScroller is added as the expanded child, so only the maps scroll. Without a
          // header, map rows go straight into design.
          if (i == 0) {
            if (hasHeader) {
              panel = LayoutFactory.createVerticalGroup(pack.getCount());
              design.addExpanded(
                  new SingleChildFrameLayout(
                      getContext().createScrollGrid(),
                      new KineticScroller(
                          getContext().createGestureRecognizer(),
                          Orientation.VERTICAL,
                          Boolean.TRUE,
                          panel)));
            } else {
              panel = design;
            }
          }
        }

        int height = image.getHeight();
        int width = image.getWidth();

        WeightedLinearLayout view = LayoutFactory.createHorizontalGroup();
        // Parses as (hasHeader || width > 1000) ? 80 : 40, so a header forces 80 whatever the
        // cached panel width.
        int iconSize = hasHeader
            || LayoutFactory.getCachedPanel().getW() > 1000 ? 80 : 40;
        panel.appendChild(
            LayoutFactory.createPaddedPanel(
                view,
                6, /* left */
                0, /* top */
                2, /* right */
                2 /* bottom */));
        // Only map rows get a horizontal Slider under them; the campaign row does not.
        if (i >= 0) {
          panel.appendChild(new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL));
        }
        // The third createBorder argument scales the width by iconSize / height with integer
        // division; for example a 200 by 100 image at iconSize 80 gives 200 * 80 / 100 = 160.
        view.appendChild(LayoutFactory.createTouchable(
            new ImageElement(
                this,
                LayoutFactory.createMeshDrawable(
                    FontFactory.createBorder(
                        image,
                        iconSize,
                        // Keeps the aspect ratio; a zero height falls back to a square.
                        height != 0 ? width * iconSize / height : iconSize)),
                3)));

        // Spacer.
        view.appendChild(LayoutFactory.createContainerOf(3));

        // list is dereferenced only when the asset is locked, so a Builder created with a null
        // list works for packs without locked assets. The metadata label appears only when it is
        // non-null.
        view.addExpanded(LayoutFactory.createVerticalStack(
            "..-.",
            new Widget[] {
                LayoutFactory.createHorizontalStack(
                    "..-",
                    new Widget[] {
                        new LabelText(
                            getContext().createAnimationPlayer(),
                            PhoneNumberHelper.format("{BOLD}" + PhoneNumberFacade.normalize(name) + "{/BOLD}")
                        ),
                        isBonus
                            ? LayoutFactory.createTouchable(
                                LayoutFactory.withCornerRadius(
                                    LayoutFactory.createMeshDrawable(
                                        list.getView()),
                                    5))
                            : LayoutFactory.createEmptyGrid(),
                        LayoutFactory.createEmptyGrid()
                    }),
                LayoutFactory.withSmallBorder(
                    new LabelText(
                        getContext().createAnimationPlayer(),
                        PhoneNumberFacade.normalize(descriptor))),
                LayoutFactory.createSizedContainer(0, 5),
                meta == null
                    ? LayoutFactory.createEmptyGrid()
                    : LayoutFactory.withSmallBorder(
                        new TitledLabel(
                            getContext().createPaintPool(),
                            meta))
            }
        ));

        MenuButton txt = new MenuButton(
            (MenuButton.ButtonPresenter) FormContext.DEFAULT.create(
                MenuButton.ButtonPresenter.TYPE),
            MenuButton.ButtonKind.PRIMARY);

        // The button gets the loop index, -1 on the campaign row, which SelectAction uses to
        // choose between starting the campaign and selecting this level.
        txt.setClickListener(new SelectAction(this, task, i, number));
        view.appendChild(
            LayoutFactory.withFixedWidth(
                LayoutFactory.centerMiddle(txt), 70));
      }

      return design;
    }

    public Widget getDelegate() {
      return this.view;
    }
  }

  /**
   * Set through setHandler, which returns this dialog for chaining, and read through getHandler.
   */
  public Handler handler;
  public PackDigest scenario;

  public ScenarioDialog(GameContext host, PackDigest selected, Mode type) {
      this((Presenter) FormContext.DEFAULT.create(Presenter.TYPE), host, selected, type);
  }

  public static Handler getHandler(ScenarioDialog dialog) {
    return dialog.handler;
  }

  /** Sets the dialog handler. */
  public ScenarioDialog setHandler(Handler handler) {
    this.handler = handler;
    return this;
  }

  /**
   * The host is set before show because Builder.show dereferences it. The listener is also in
   * place before any button built there can be clicked.
   */
  public ScenarioDialog(Presenter builder, GameContext host, PackDigest selected, Mode type) {
    super(builder);
    builder.setListener(new EditorEventForwarder(this));
    builder.setHost(host);
    show(selected, type);
  }

  /** Displays the dialog. */
  public void show(PackDigest selected, Mode type) {
    // Kept on the dialog as well as passed to the presenter, which stores its own reference in
    // show.
    this.scenario = selected;
    getPresenter().show(selected, type);
  }

  public Presenter getPresenter() {
    return (Presenter) super.getHost();
  }
}
