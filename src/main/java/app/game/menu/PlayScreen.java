/*
 * Wraps a ScreenBase form, keeping the SessionInfo last shown and a result listener. The form's
 * callback is a SettleListener, which hands the stored value to that listener, so an item event
 * from the results panel ends in Listener.onResult. ScreenImpl is the concrete form: a ScrollLayer
 * holding the results PanelView, then a caption above a title and subtitle row, then a container.
 * show and setState update the titles, pass data to the results panel and set the caption text.
 */
package app.game.menu;

import app.account.status.Account;
import font.bitmap.ScaledTextLayout;
import app.game.session2.ChatSession;
import app.transport.session.SessionInfo;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Wrappers;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class PlayScreen<A extends SessionInfo> extends ForwardingView {
    /**
     * Set only by show, so after reset it is null.
     */
    public A value;
    public Listener<A> listener;
    public PlayScreen(ScreenBase screen) {
        this(screen, null);
    }
    public PlayScreen(ScreenBase screen, ChatSession data) {
        this(screen, data, false);
    }
    public PlayScreen(final ScreenBase form, ChatSession session, boolean loading) {
        super(form);
        // The callback is installed before any data is shown. Until setListener runs,
        // SettleListener finds no listener and form events are dropped.
        form.setCallback(new SettleListener(this));
        setParams(session);
        setLoading(loading);
    }
    public static Listener listenerOf(PlayScreen s) {
        return s.listener;
    }
    public PlayScreen(ChatSession data, boolean active) {
        // Asks Wrappers.defaults for a form of ScreenBase.TYPE; the cast needs the returned form
        // to be a ScreenBase.
        this((ScreenBase)Wrappers.defaults.create(ScreenBase.TYPE), data, active);
    }
    public void setLoading(boolean s) {
        getScreen().setLoading(s);
    }
    public ScreenBase getScreen() {
        return (ScreenBase)super.getHost();
    }
    public final A getValue() {
        return value;
    }
    public PlayScreen<A> setListener(Listener<A> listener2) {
        listener = listener2;
        return this;
    }
    /**
     * show(null, null, null) clears the value, title, results and caption, then setState(null)
     * clears the subtitle, so both title fields in ScreenImpl end up null.
     */
    public final void reset() {
        this.show(null, null, null);
        this.setState((Account) null);
    }
    public final void show(A a, Mesh items, Account title) {
        // The value is stored before forwarding, so a callback fired while the form shows already
        // reads the new value.
        this.value = a;
        getScreen().show(a, items, title);
    }
    public final void setState(Account title) {
        getScreen().setState(title);
    }
    public void setParams(ChatSession p) {
        getScreen().setParams(p);
    }
    public interface Listener<A extends SessionInfo> {
        void onResult(A a);
    }
    public abstract static class TypeBase implements Typed {
        /**
         * Final, so every subclass, such as GaugeFactory or TypeFactory, reports ScreenBase.TYPE.
         */
        public final OptionType getType() {
            return ScreenBase.TYPE;
        }
    }
    public static class ScreenImpl extends ScreenBase {
        /**
         * Field initializers run after super(f) and before the constructor body, so results and
         * caption exist when the body adds them to content.
         */
        public PanelView<SessionInfo> results = new PanelView((PanelView.Controller)this.get(PanelView.Controller.TYPE));
        public OptionsMenu caption = new OptionsMenu((OptionsMenu.Builder)this.get(OptionsMenu.Builder.DEFAULT));
        public Account titleText;
        public Account subtitleText;
        public OptionsMenu titleView;
        public OptionsMenu subtitleView;
        public WeightedLinearLayout content;
        public ScreenImpl(Layout data) {
            this(Wrappers.defaults, data);
        }
        public ScreenImpl(FormContext f) {
            this(f, null);
        }
        public ScreenImpl(FormContext f, Layout data) {
            super(f);
            titleView = new OptionsMenu((OptionsMenu.Builder)this.get(OptionsMenu.Builder.DEFAULT));
            // Both title views are scaled to a target height of 10.
            titleView.setColor(ScaledTextLayout.withTargetHeight(titleView.getColor(), 10.0F));
            subtitleView = new OptionsMenu((OptionsMenu.Builder)this.get(OptionsMenu.Builder.DEFAULT));
            subtitleView.setColor(ScaledTextLayout.withTargetHeight(subtitleView.getColor(), 10.0F));
            // ScrollLayer gets this screen as owner, so it can forward activation state to the
            // results panel.
            content = new ScrollLayer(this, Orientation.VERTICAL, 2, data);
            content.appendChild((Widget)this.results);
            // Children go in this order: results, then the caption over the title and subtitle
            // row, then a container of 10.
            content.addExpanded(
                LayoutFactory.wrapMargin(
                    LayoutFactory.createVerticalStack(
                        "..",
                        new Widget[]{
                            LayoutFactory.wrapMargin(LayoutFactory.leftMiddle((Widget)this.caption)),
                            LayoutFactory.wrapMargin(LayoutFactory.createHorizontalStack(".-", new Widget[]{
                                    LayoutFactory.createIndexed(titleView, 0xAAFFFFFF),
                                    LayoutFactory.createIndexed(LayoutFactory.leftMiddle((Widget)subtitleView), 0x60FFFFFF),
                                }))
                        }
                    )
                )
            );
            content.appendChild((Widget)LayoutFactory.createContainerOf(10));
        }
        public static PanelView<SessionInfo> resultsOf(ScreenImpl s) {
            return s.results;
        }
        public void setCallback(final ScreenBase.Callback callback) {
            // ResultListener2 turns each item event from the results panel into callback.onEvent;
            // for a PlayScreen that callback is its SettleListener.
            results.setListener(new ResultListener2(this, callback));
        }
        public Widget getDelegate() {
            return (Widget)content;
        }
        public void show(SessionInfo session, Mesh m, Account names) {
            // Replaces only the title and keeps the current subtitle; the caption gets
            // session.toString(), or is cleared when session is null.
            setTitles(names, subtitleText);
            results.bind(session, m, names);
            if (session != null)
                caption.setText(session.toString());
            else
                caption.setText(null);
        }
        public void setState(Account state) {
            // Keeps the title and replaces the subtitle, then passes the account to the results
            // panel.
            setTitles(titleText, state);
            results.setData(state);
        }
        public final void setTitles(Account t, Account s) {
            // Compares by reference, so the views are reset only when either account object
            // differs. Example: with titleText A and subtitleText B, setTitles(A, B) does nothing,
            // while setTitles(A, C) rewrites both views.
            if (t != titleText || s != subtitleText) {
                titleText = t;
                subtitleText = s;
                titleView.setText((t != null) ? PhoneNumberFacade.normalize(t.getDescription()) : null);
                // The subtitle text is " @" followed by the normalized description; a null account
                // clears it.
                subtitleView.setText((s != null) ? (" @" + PhoneNumberFacade.normalize(s.getDescription())) : null);
            }
        }
        public void setParams(ChatSession p) {
            results.setSource(p);
        }
        public void setLoading(boolean a) {
            results.setActive(a);
        }
    }
    public abstract static class ScreenBase extends ForwardingView.Base {
        /**
         * ScreenType's factory is TypeFactory, which builds a ScreenImpl with no Layout.
         */
        public static final OptionType TYPE = new ScreenType();
        public ScreenBase(FormContext f) {
            super(f);
        }
        public abstract void setCallback(Callback o);
        public abstract void show(SessionInfo session, Mesh m, Account names);
        public abstract void setState(Account state);
        public abstract void setParams(ChatSession p);
        public abstract void setLoading(boolean a);
        public interface Callback {
            void onEvent();
        }
    }
}
