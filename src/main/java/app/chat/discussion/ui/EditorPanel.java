/*
 * A chat editor view made of a scrolling message panel stacked above a text field, with sending
 * done on the Enter key. EditorPanel is a thin facade that forwards menu, target and item to its
 * EditorBuilder host, and EditorPanelState builds the layout and owns the request state. The order
 * of calls matters: setMenu and setTarget must come before setItem, because setItem reads both to
 * fetch the request state and then hands it to the inner PanelPresenter. Text from the panel
 * travels through TextCallbackBridge to the state's listener, then through TextListenerAdapter to
 * the EditorPanel's own listener.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.advice.label.StyledInputUi;
import app.cache.loader.PageLoader;
import app.chat.discussion.ScopeRef;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.MultilineTextField;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class EditorPanel extends ForwardingView {

    public EditorListener listener;

    public EditorPanel(EditorBuilder state) {
        super(state);
        // The adapter is registered at construction, so text reaches whichever listener is set
        // later; while none is set, the text is dropped.
        state.setListener(new TextListenerAdapter(this));
    }

    public static EditorListener getListener(EditorPanel panel) {
        return panel.listener;
    }

    public EditorBuilder editorState() {
        return (EditorBuilder) super.getHost();
    }

    public ScopeRef model() {
        return editorState().getPanelState();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public EditorPanel setListener(EditorListener listener) {
        this.listener = listener;
        return this;
    }

    public void setMenu(GameContext menu) {
        editorState().setMenu(menu);
    }

    public void setTarget(User target) {
        editorState().setTarget(target);
    }

    /**
     * Call after setMenu and setTarget; EditorPanelState.setItem reads both.
     */
    public void setItem(ScopeRef item) {
        editorState().setItem(item);
    }

    /**
     * Concrete builder that owns the layout widgets, the current request state and the callback
     * that TextCallbackBridge forwards to.
     */
    public static class EditorPanelState extends EditorBuilder {

        public GameContext menu;
        public WeightedLinearLayout container;
        public PanelPresenter panel;
        public KineticScroller adapter;
        public MultilineTextField editor;
        /**
         * Null until setItem finds an item and a menu with a cookie manager; ThrottledSender sends
         * nothing while it is null.
         */
        public PageLoader.RequestState state;
        public EditorBuilder.EditorCallback listener;
        public User target;

        public EditorPanelState() {
            // Falls back to FormHost.DEFAULT when no context is given.
            this(FormHost.DEFAULT);
        }

        public EditorPanelState(FormContext context) {
            super(context);
            container = LayoutFactory.createVerticalGroup(4);
            // The inner message panel's host is looked up by PanelBuilder.TYPE in this context.
            panel = new PanelPresenter((PanelPresenter.PanelBuilder) getService(PanelPresenter.PanelBuilder.TYPE));
            // Despite its name, getListener stores the bridge as the panel's text listener and
            // returns the panel.
            panel.getListener(new TextCallbackBridge(this));
            // The scroller wraps the panel and is added expanded, so it takes the spare height and
            // the editor appended next sits below it.
            adapter = new KineticScroller(getContext().createGestureRecognizer(), panel);
            container.addExpanded(adapter);
            StyledInputUi inputTemplate = ((StyledInputUi) getContext().createTableLayout());
            // The template is reset before the text field is built on it.
            inputTemplate.reset();
            editor = new MultilineTextField(inputTemplate);
            editor.setPlaceholderText(PhoneNumberFacade.normalize("Typehere[i18n]: Type here") + "...");
            // Enter presses go to ThrottledSender, which reads this editor and the current state.
            editor.setListener(new ThrottledSender(this));
            // The editor is fixed at 40 px high and drawn over colour 0x40000000 (black at 25% opacity).
            container.appendChild(LayoutFactory.createIndexed(LayoutFactory.withFixedHeight(editor, 40), 1073741824));
        }

        public static EditorBuilder.EditorCallback getListener(EditorPanelState panelState) {
            return panelState.listener;
        }

        public static MultilineTextField getEditor(EditorPanelState panelState) {
            return panelState.editor;
        }

        public static PageLoader.RequestState getState(EditorPanelState panelState) {
            return panelState.state;
        }

        @Override
        public void setListener(EditorBuilder.EditorCallback listener) {
            this.listener = listener;
        }

        @Override
        public Widget getDelegate() {
            return container;
        }

        @Override
        public ScopeRef getPanelState() {
            return panel.model();
        }

        @Override
        public void setMenu(GameContext menu) {
            this.menu = menu;
            // Passed on so the panel can read the signed-in user id when it binds entries.
            panel.setMenu(menu);
        }

        @Override
        public void setTarget(User target) {
            // Set the target before setItem; getOrCreate uses the target stored at that moment.
            this.target = target;
            panel.setTarget(target);
        }

        @Override
        public void setItem(ScopeRef item) {
            // Without an item, a menu or a mail account the state is null, which empties the panel
            // instead of failing.
            if (item != null && menu != null && menu.getNetwork().getCookieManager() != null) {
                state = menu.getNetwork().getCookieManager().getOrCreate(target).createRequestState(item);
            } else {
                state = null;
            }
            // A null state clears the panel's rows at once; a non-null one is laid out on the
            // panel's next tick.
            panel.setPanelState(state);
            // Scrolls to the end each time the item changes, including when it is cleared.
            adapter.scrollToEnd();
        }
    }

    public interface EditorListener {

        void onText(String msg);
    }

    /**
     * Ties every EditorFactory subclass to EditorBuilder.TYPE; getType is final, so subclasses
     * cannot change that mapping.
     */
    public static abstract class EditorFactory implements FormHost.Factory {

        @Override
        public final OptionType getType() {
            return EditorBuilder.TYPE;
        }
    }

    public static abstract class EditorBuilder extends ForwardingView.Base {

        /**
         * A single shared key; lookups by EditorBuilder.TYPE go through this EditorFactoryKey.
         */
        public static final OptionType TYPE = new EditorFactoryKey();

        public EditorBuilder(FormContext context) {
            super(context);
        }

        public abstract void setListener(EditorCallback onSentListener);

        public interface EditorCallback {

            void onText(String msg);
        }

        public abstract void setMenu(GameContext mainMenu);

        public abstract void setTarget(User target);

        public abstract void setItem(ScopeRef scopeItem);

        public abstract ScopeRef getPanelState();
    }
}
