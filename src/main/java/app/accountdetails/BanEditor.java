/*
 * Ban editor shown in a ForwardingDrawer: a window holding a BanEditPanel for one QueryOptions
 * entry and two buttons, Apply and Delete. The view is built through BanEditorBase.TYPE, whose
 * factory chain yields a BanEditorView that creates all its widgets in its constructor; load then
 * fills the panel and sets the button states. ApplyDeleteListener handles the buttons and reaches
 * the ban service through the GameContext stored by load, and the view's callback receives the
 * entry before the window closes.
 */
package app.accountdetails;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.account.status.QueryOptions;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout.split.KineticScroller;
import app.ui.state.ButtonState;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.control.RadioGroup;

public class BanEditor extends 

ForwardingDrawer {
  /**
   * Package-private action set by setListener and read through getListener; it may be null.
   */
  BanEditorAction listener;
  
  public BanEditor(GameContext context, QueryOptions ban) {
    this((BanEditorBase) FormContext.create(BanEditorBase.TYPE), context, ban);
  }
  
  public BanEditor(BanEditorBase base, GameContext context, QueryOptions ban) {
    super(base);
    base.setCallback(new BanForwarder(this));
    // load stores the context used for ban service calls and decides which buttons start disabled.
    base.load(context, ban);
  }
  
  @Override
  public BanEditorBase getWrapper() {
    return (BanEditorBase) super.getWrapper();
  }

  /**
   * Opens the editor for a new entry: a fresh QueryOptions marked enabled, so when its id is null
   * load disables Delete as well as Apply.
   */
  public static void show(BanEditorAction action, GameContext context) {
    QueryOptions target = QueryOptions.create();

    target.setEnabled(true);

    show(action, context, target);
  }

  /**
   * Opens the editor for the given entry and draws it on the cached panel from LayoutFactory.
   */
  public static void show(BanEditorAction action, GameContext context, QueryOptions target) {
    BanEditor editor = new BanEditor(context, target);
    editor.setListener(action);

    LayoutFactory.getCachedPanel().drawWith(editor);
  }

  public static BanEditorAction getListener(BanEditor editor) {
    return editor.listener;
  }
  
  public BanEditor setListener(BanEditorAction action) {
    listener = action;
    
    return this;
  }
  
  public static class BanEditorView extends BanEditorBase {
    private Listener callback;
    
    private GameContext target;
    
    private BanEditPanel list;
    
    private RadioGroup window;
    
    /**
     * All widgets are built here, once, so paint only has to attach the window.
     */
    public BanEditorView(FormContext context) {
      super(context);
      
      WeightedLinearLayout column = LayoutFactory.createVerticalGroup(4);
      
      list = new BanEditPanel((BanEditPanel.BanEditFactory) obtain(BanEditPanel.BanEditFactory.TYPE));
      // The panel's onClose enables Apply again through BanApplyListener.
      list.setListener(new BanApplyListener(this));
      column.addExpanded(list);
      
      window = new RadioGroup(getContext().createRouteNode());
      window.setLabel("IP & ID Ban Editor");
      // The column scrolls inside a KineticScroller placed in a box sized 420 by 250.
      window.setContent(LayoutFactory.createSizedBox(new KineticScroller(getContext().createGestureRecognizer(), column), 420, 250));
      // Item order fixes the indices ApplyDeleteListener tests: 0 is Apply and 1 is Delete.
      window.setItems(new CharSequence[] {
          PhoneNumberFacade.normalize("Apply[i18n]: Apply"), 
          PhoneNumberFacade.normalize("Delete[i18n]: Delete")
      });
      window.setClickListener(new ApplyDeleteListener(this));
    }
    
    public void paint(Component container, int width, int height) {
      container.attach(window);
    }
    
    @Override
    public void setCallback(Listener listener) {
      callback = listener;
    }
    
    @Override
    public void load(GameContext context, QueryOptions ban) {
      // Stores the context for later service calls, shows the entry in the panel and disables
      // Apply until the panel enables it again.
      target = context;
      list.setBan(ban);
      window.setItemStatus(0, ButtonState.DISABLED);
      
      // Entries that were never saved cannot be deleted
      if (ban.id() == null) {
        window.setItemStatus(1, ButtonState.DISABLED);
      }
    }

    public static RadioGroup getWindow(BanEditorView view) {
      return view.window;
    }

    public static BanEditPanel getList(BanEditorView view) {
      return view.list;
    }

    public static Listener getCallback(BanEditorView view) {
      return view.callback;
    }

    /**
     * Returns the GameContext stored by load, which is null until load has run.
     */
    public static GameContext getTarget(BanEditorView view) {
      return view.target;
    }
  }
  
  /**
   * Contract between editor and view; TYPE is the OptionType whose createFactory returns a
   * BanEditorTypeFactory, which builds BanEditorView.
   */
  public static abstract class BanEditorBase extends ForwardingDrawer.Base {
    public static final OptionType TYPE = new BanEditorFactory();
    
    public BanEditorBase(FormContext context) {
      super(context);
    }
    
    public abstract void load(GameContext context, QueryOptions ban);
    
    public abstract void setCallback(Listener listener);
    
    /**
     * Receives the entry from the save and delete callbacks just before the editor window closes.
     */
    public static abstract interface Listener {
      public abstract void onApply(QueryOptions ban);
      
      public abstract void onDelete(QueryOptions ban);
    }
  }
  
  /**
   * Ties every concrete factory to BanEditorBase.TYPE; getType is final so subclasses cannot
   * change it.
   */
  public static abstract class BanEditorType implements Factory {
    public final OptionType getType() {
      return BanEditorBase.TYPE;
    }
  }
  
  public static abstract interface BanEditorAction {
    public abstract void onApply(QueryOptions ban);
    
    public abstract void onDelete(QueryOptions ban);
  }
}
