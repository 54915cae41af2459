package app.view.container;

import app.nav.AppContext;
import app.feature.capture.Clock;
import app.ui.control.AbstractPanel;
import app.display.DisplayContent;
import app.feature.capture.DisplayController;
import app.feature.capture.DisplayController.ModeListener;
import app.feature.capture.Insets;
import app.feature.capture.Recordable;
import app.input.GestureTracker;
import app.input.Keyboard.CompositeKeyboard;
import app.input.Keyboard.KeyListener;
import app.input.Mouse;
import app.input.Mouse.MouseListener;
import app.input.TouchSource;
import app.input.TouchSource.TouchListener;
import app.layout.wrap.ZoomOverlayGroup;
import app.layout.wrap.ZoomOverlayGroup.VisibilityListener;
import app.ui.container.Container;
import app.ui.container.Widget;
import app.ui.layout.split.LabelGroup;
import app.ui.view.ViewModel;
import app.view.core.Screen;

/*
    Root container of a screen.  Holds a title layer and forwards keyboard, mouse and touch
    input.  Provide a Listener (setCallback) to be told when the child is removed.
*/
public class ContainerView extends app.ui.container.ContainerView implements ModeListener{
    public interface Listener{
        void onChanged();
    }

    /**
     * Every child and overlay goes into this holder; it is installed as the real child in the
     * constructor.
     */
    public ContainerStateBuilder stateHolder = new ContainerStateBuilder();
    public ContainerLayer layerHost;
    public DisplayController contentView;
    public CompositeKeyboard stateSource;
    public KeyListener stateListener;
    public Mouse mouseHandle;
    public MouseListener scrollListener;
    public TouchSource scrollSource;
    public TouchListener scrollStateListener;
    public GestureTracker primaryMotion;
    public GestureTracker secondaryMotion;
    public Listener dismissListener;

    public ContainerView(){
        this(ViewModel.Holder.getInstance().createCanvasState());
    }
    public ContainerView(Screen ViewModel) {
        this(ViewModel, true);
    }
    public ContainerView(Screen VM, boolean createGUIHandles) {
        super(VM);
        stateHolder.setZoomConfig(VM.getContent());
        // super.setChild is called because this class's own setChild redirects into stateHolder.
        super.setChild(stateHolder);
        // The title layer reads its model from getRoot, so it must be built after super(VM) has
        // run.
        layerHost = new ContainerLayer(this);
        // Passing false leaves all input sources detached; they can be attached later with the
        // setters.
        if (createGUIHandles) {   // hook up the platform input sources.
            setDisplayController(AppContext.get().getDisplay());
            setStateSource(new CompositeKeyboard(AppContext.get().getActiveView(), AppContext.get().getWriter()));
            setScrollHandle(AppContext.get().getMouse());
            setScrollSource(AppContext.get().getTouch());
        }
    }
    @Override
    public void attach(ViewModel vm){
        replaceRoot(vm, vm.createCanvasState());
        stateHolder.attach(vm);
        // The content model is taken again from the root after the new view model is applied.
        stateHolder.setZoomConfig(getRoot2().getContent());
        layerHost.attach(vm);
    }
    @Override
    public Screen getRoot2(){
        return (Screen)super.getRoot2();
    }
    @Override
    public void onRecordableAttached(Recordable task) {
        // map dirty state requests.
        tick((Clock) task);
        attach(task);
    }

    // child widgets go into the state holder.
    @Override
    public void setChild(Widget Widget){
        stateHolder.setContent(Widget);
    }
    // other names callers use to put a panel on screen: each hands on to setChild.
    public void setActivePanel(Widget panel){
        setChild(panel);
    }
    public void show(Widget panel){
        setChild(panel);
    }
    public void open(Widget panel){
        setChild(panel);
    }
    // a dialog panel goes above the content, centered (see layout).
    public void setActivePanel(AbstractPanel panel){
        layout(panel);
    }
    public void show(AbstractPanel panel){
        layout(panel);
    }
    public void open(AbstractPanel panel){
        layout(panel);
    }
    public void attachState(Widget Widget){
        stateHolder.resetContent(Widget);
    }
    @Override
    public void tick(Clock parent){
        super.tick(parent);
        layerHost.tick(parent);
    }

    /** Also resizes the title layer. */
    @Override
    public void setSize(int width, int height){
        super.setSize(width, height);
        // The title layer is kept the same size as the container.
        layerHost.setBounds(0,0,width, height);
    }
    @Override
    public void onModeChanged(int width, int height){
        setSize(width, height);
    }
    public ContainerView setListener(VisibilityListener mode){
        stateHolder.setListener(mode);
        return this;
    }
    public ContainerView setCallback(ContainerView.Listener listener){
        dismissListener = listener;
        return this;
    }
    @Override
    public void onCancel(){
        // The dismiss action is optional; with none set, removing the child does nothing.
        if (dismissListener != null){
            dismissListener.onChanged();
        }
    }
    public void setTitle(CharSequence title){
        layerHost.setText(title);
    }
    public void start(){
        stateHolder.start();
    }
    public Widget getTransition(){
        return stateHolder.getTopChild();
    }
    // Swaps the content at once: a running transition stops and no overlay is kept.
    public void setTransition(Widget content){
        stateHolder.resetContent(content);
    }
    public DisplayController getContentController(){
        return contentView;
    }
    public void detachInputs(){
        // The casts pick the typed setter overloads; passing null only unregisters the old source.
        setDisplayController((DisplayController)null);
        setStateSource((CompositeKeyboard)null);
        setScrollHandle((Mouse)null);
        setScrollSource((TouchSource)null);
    }
    public void setDisplayController(DisplayController newView){
        DisplayController oldView = contentView;
        // The old controller is unhooked only when it actually changes, so setting the same
        // controller again does not fire a detach.
        if (newView != oldView && oldView != null) {
            oldView.setModeListener((ModeListener) null);
            onDisplayDetached();
        }
        contentView = newView;
        if (newView != null) {
            newView.setModeListener(this);
            onDisplayAttached();
        }
    }
    // Hooks run when a display controller is attached or detached; they do nothing by default.
    public void onDisplayAttached(){
    }
    public void onDisplayDetached(){
    }
    public final DisplayContent getController() {
        // This requires a display controller to be attached, because contentView is dereferenced
        // without a check.
        return contentView.getContent();
    }
    public DisplayContent getContentView(){
        return getController();
    }
    public void setStateSource(CompositeKeyboard newState){
        if (stateSource != null){
            stateSource.removeListener(stateListener);
        }
        stateSource = newState;
        if (stateSource != null){
            // A new bridge is made for each source, so the stored listener always matches the
            // source it was registered with.
            stateListener = new ContainerListenerBridge(this, stateSource);
            stateSource.addListener(stateListener);
        }
    }
    public CompositeKeyboard getStateSource(){
        return stateSource;
    }
    public void setScrollHandle(Mouse newHandle){
        if (mouseHandle != null) {
            mouseHandle.removeListener(scrollListener);
        }
        mouseHandle = newHandle;
        if (mouseHandle != null){
            // A fresh tracker is made for each new mouse, so gesture state does not carry over
            // from the previous device.
            primaryMotion = new GestureTracker();
            scrollListener = new MouseListenerAdapter(this);
            newHandle.addListener(scrollListener);
        }
    }
    public Mouse getMouse(){
        return mouseHandle;
    }
    public void setScrollSource(TouchSource newSource){
        if (scrollSource != null){
            scrollSource.removeListener(scrollStateListener);
        }
        scrollSource = newSource;
        if (scrollSource != null){
            // A fresh secondary tracker is made for each new touch source.
            secondaryMotion = new GestureTracker();
            scrollStateListener = new TouchListenerAdapter(this);
            newSource.addListener(scrollStateListener);
        }
    }

    public static GestureTracker getPrimaryMotion(ContainerView view) {
        return view.primaryMotion;
    }
    // The display's top inset in pixels (for example a notch); 0 while no display controller is set.
    public int getInsetsTop(){
        return contentView != null ? contentView.getBounds().top() : 0;
    }
    // The display's insets in pixels, read by the screens as top and bottom offsets; none while no display controller is set.
    public SafeArea getLayoutState(){
        return new SafeArea(contentView != null ? contentView.getBounds() : Insets.ZERO);
    }
    public SafeArea getScreen(){
        return getLayoutState();
    }
    // Below this width the screens use their narrow layouts (the same 800 the screens test getW() against).
    public int getBreakpointWidth(){
        return 800;
    }

    public static GestureTracker getSecondaryMotion(ContainerView view) {
        return view.secondaryMotion;
    }
    // content is shifted down by the top inset while drawing.
    @Override
    public void attach(Recordable ge){
        // The translate and restore calls are skipped when the inset is zero; they are only paired
        // when off is nonzero.
        final int off = getInsetsTop();
        if (off != 0) ge.translate(0f, off);
        super.attach(ge);
        // draw the title layer AFTER so it is "on top"
        layerHost.attach(ge);
        layerHost.onRecordableAttached(ge);
        if (off != 0) ge.restore();
    }
    @Override
    public ContainerView getOwner(){
        return this;
    }
    /** The top and bottom edges of the display insets, under the names the screens read them by. */
    public static final class SafeArea{
        public final Insets insets;
        public SafeArea(Insets insets){
            this.insets = insets;
        }
        public boolean hasSelection(){
            return insets.hasTop();
        }
        public int getSelectedIndex(){
            return insets.top();
        }
        public boolean hasFocus(){
            return insets.hasBottom();
        }
        public int getFocusIndex(){
            return insets.bottom();
        }
        public boolean isCompact(){
            return insets.hasTop();
        }
        public int compactMargin(){
            return insets.top();
        }
        public boolean isWide(){
            return insets.hasBottom();
        }
        public int wideMargin(){
            return insets.bottom();
        }
    }
    public static final class ContainerStateBuilder extends ZoomOverlayGroup{
        public ContainerStateBuilder(){
            super(new EmptyMeasurer());
        }
    }
    public static final class ContainerLayer extends LabelGroup{
        public ContainerView owner;
        public ContainerLayer(ContainerView owner){
            // The owner must already have its root set, since the layer model is read in this
            // constructor.
            super(owner.getRoot2().getHeader());
            this.owner = owner;
        }
        @Override
        public void attach(ViewModel task){
            attach(task, owner.getRoot2().getHeader());
        }
        @Override
        public Container getParent(){
            // The parent is always the owning ContainerView.
            return owner;
        }
    }
}
