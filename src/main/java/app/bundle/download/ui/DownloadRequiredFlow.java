/*
 * Makes an action wait until a pack is present. start completes at once when the game's map store
 * reports the pack ready. Otherwise it builds a flow whose presenter shows a Continue dialog and
 * fetches the pack's details. Construction wires a dismiss listener to the presenter, attaches the
 * game, then starts loading, in that order. The default presenter, DownloadRequiredDialog, shows a
 * prompt, a details area that BundleLoadCallback fills later, and one Continue item handled by
 * DownloadDialogListener.
 */
package app.bundle.download.ui;

import app.bundle.download.PackId;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextLabel;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.FormSupport;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.version.SemanticVersion;

/**
 * Dialog shown when a required pack is not available. Continue dismisses it and
 * notifies the listener.
 */
public class DownloadRequiredFlow extends ForwardingDrawer {
  /**
   * Set by start only after construction, so it is still null while the constructor's load request
   * is being issued.
   */
  public Completion binding;

  public DownloadRequiredFlow(GameContext owner, PackId id,
      SemanticVersion settings) {
    // Obtains the presenter from FormSupport.DEFAULT by TYPE, then delegates to the main
    // constructor.
    this((DownloadRequiredPresenter) FormSupport.DEFAULT
            .obtain(DownloadRequiredPresenter.TYPE),
        owner, id, settings);
  }

  public DownloadRequiredFlow(DownloadRequiredPresenter iView, GameContext owner,
      PackId id, SemanticVersion settings) {
    super(iView);
    // Order matters here: attachGame must run before load, because DownloadRequiredDialog.load
    // reaches the pack manager through the attached GameContext.
    iView.setListener(new DismissListenerAdapter(this));
    iView.attachGame(owner);
    load(id, settings);
  }

  public static void start(Completion binding, GameContext
      gameContext, PackId id) {
    // Passes a null version, which is forwarded unchanged to isReady and to the flow.
    start(binding,gameContext,id,null);
  }

  public static void start(Completion binding, GameContext
      gameContext, PackId id, SemanticVersion priceInfo) {
    // A ready pack skips the dialog and calls onComplete synchronously; otherwise nothing
    // completes here, and the new flow is drawn on the cached panel instead.
    if (gameContext.getMapStore().isReady(id, priceInfo)) {
      binding.onComplete();
    } else {
      DownloadRequiredFlow
          view =
          new
              DownloadRequiredFlow(gameContext, id, priceInfo);
      view.setBinding(binding);
      ((ContainerView)LayoutFactory.getCachedPanel()).drawWith(view);
    }
  }

  public static Completion bindingOf(DownloadRequiredFlow a) {
    return a.binding;
  }

  @Override
  public DownloadRequiredPresenter getWrapper() {
    // Narrows the wrapped view to the presenter type; the cast holds because both constructors
    // pass a DownloadRequiredPresenter to super.
    return (DownloadRequiredPresenter) super.getWrapper();
  }

  public DownloadRequiredFlow setBinding(
      Completion binding) {
    this.binding = binding;
    return this;
  }

  public void load(PackId id, SemanticVersion settings) {
    // Forwards to the presenter; for DownloadRequiredDialog this stores id and settings and starts
    // the fetch.
    getWrapper().load(id,settings);
  }

  public interface Completion {
    void onComplete();
  }

  public abstract static class DownloadRequiredPresenter extends ForwardingDrawer.Base {
    /**
     * Shared key by which presenters are obtained and by which factories report their type.
     */
    public static final FormSupport.ServiceContext.OptionType TYPE = new ViewTypeFactory();

    public DownloadRequiredPresenter(FormSupport.FormContext iViewComService) {
      super(iViewComService);
    }

    public abstract void attachGame(GameContext
        game);

    public abstract void setListener(Listener
        listener);

    public abstract void load(PackId id, SemanticVersion settings);

    public interface Listener {
      void onComplete();

      /** Shows or hides the dialog's item at index (RefreshCallback); a listener that keeps no items ignores it. */
      default void setState(int index, app.ui.state.Visibility visibility) {
      }
    }
  }

  /**
   * Default presenter. Its state lives in public fields, which helper classes read through the
   * static xOf accessors.
   */
  public static class DownloadRequiredDialog
      extends DownloadRequiredPresenter {
    public PackId item;

    public SemanticVersion context;

    public GameContext owner;

    public DownloadRequiredDialog.Listener listener;

    public RadioGroup dialogBuilder;

    public PlacementWidget message;

    public DownloadRequiredDialog() {
      this(FormSupport.DEFAULT);
    }

    public DownloadRequiredDialog(
        FormContext iViewComService) {
      super(iViewComService);
      // Column that holds the prompt label and the message area; it is handed to the RadioGroup as
      // its content further down.
      WeightedLinearLayout l = new RefreshCallback(this,0x6);
      l.appendChild(LayoutFactory.createPaddedPanel(
          LayoutFactory.leftMiddle(
          new
              LabelText(getContext().createAnimationPlayer(),PhoneNumberFacade.normalize("YouneedtodownloadETC[i18n]: You need to download the item below to continue."))),
          0,0, 0x5,0x5));
      // Starts out holding an icon-view TextLabel as a placeholder; BundleLoadCallback later swaps
      // in the details panel or an error label through messageOf.
      this.message = LayoutFactory.createHoverPlacement();
      l.addExpanded(this.message);
      this.message.setChild(new TextLabel(getContext().createIconView()));
      this.dialogBuilder = new RadioGroup(getContext().createRouteNode());
      ((ButtonControl)this.dialogBuilder).setLabel(PhoneNumberFacade.normalize("DownloadRequired[i18n]: Download Required"));
      // The content is fixed at 0x190 by 0xC8, that is 400 by 200.
      this.dialogBuilder.setContent(
           LayoutFactory.withFixedSize( l, 0x190, 0xC8));
      // With only one item, its index is 0, which is the index DownloadDialogListener acts on; the
      // item is themed PRIMARY just below.
      this.dialogBuilder.setItems(new CharSequence[]{PhoneNumberFacade.normalize("Continue[i18n]: Continue")});
      this.dialogBuilder.setItemTheme(0, WidgetState.PRIMARY);
      ((ButtonControl)this.dialogBuilder).setClickListener(new DownloadDialogListener(this));
    }

    public void paint(Component parent, int previous,
        int next) {
      // Attaches only the RadioGroup to the parent; previous and next are not used.
      parent.attach(this.dialogBuilder);
    }

    @Override
    public void setListener(Listener listener) {
      this.listener = listener;
    }

    @Override
    public void attachGame(GameContext game) {
      this.owner = game;
    }

    @Override
    public void load(PackId id, SemanticVersion settings) {
      // Stores id and settings, then asks the pack manager to fetch the item with true as the
      // third argument. settings is kept on the dialog but is not passed to the fetch. attachGame
      // must have run first.
      this.item = id;
      this.context = settings;
      this.owner.getServices().getPackManager().fetchItem(new BundleLoadCallback(this),
          id, true);
    }

    public static PackId itemOf(DownloadRequiredDialog a) {
      return a.item;
    }

    public static SemanticVersion contextOf(DownloadRequiredDialog a) {
      return a.context;
    }

    public static GameContext ownerOf(DownloadRequiredDialog a) {
      return a.owner;
    }

    public static RadioGroup dialogBuilderOf(DownloadRequiredDialog a) {
      return a.dialogBuilder;
    }

    public static Listener listenerOf(DownloadRequiredDialog a) {
      return a.listener;
    }

    public static PlacementWidget messageOf(DownloadRequiredDialog a) {
      return a.message;
    }
  }

  public abstract static class DownloadRequiredFlowBase implements FormSupport.ViewFactory {
    /**
     * Final, so every factory built on this base reports DownloadRequiredPresenter.TYPE.
     */
    public final FormSupport.ServiceContext.OptionType getType() {
      return DownloadRequiredPresenter.TYPE;
    }
  }
}
