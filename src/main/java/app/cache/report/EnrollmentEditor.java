/*
 * Drawer that edits a game session in a dialog and hands the resulting page to an
 * EnrollmentListener. show builds the editor; its default-form constructor obtains an EditorBase
 * for EditorBase.TYPE and gives it a relay callback and then the session. show then attaches the
 * listener and draws the editor on the cached panel. EditorDialog is the concrete base: a game
 * form inside a scrolling panel inside a two-item dialog, whose session setter loads the session's
 * game into the form.
 */
package app.cache.report;

import app.game.model.Page;
import app.game.session.GameSession;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.state.WidgetStates;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypedFactory;
import app.ui.widget.wrapper.ForwardingDrawer;

public class EnrollmentEditor extends ForwardingDrawer {
    /**
     * Null until setListener is called; show sets it only after construction, so it is still unset
     * while the constructor passes the session to the base.
     */
    public EnrollmentListener listener;

    public EnrollmentEditor(GameSession session) {
        this((EditorBase) Contexts.DEFAULT_FORM.create(EditorBase.TYPE), session);
    }

    public EnrollmentEditor(EditorBase base, GameSession session) {
        super(base);
        // The relay is given the editor itself, so a listener attached afterwards is still
        // reachable through getListener.
        base.setCallback(new NotifyListenerRelay(this));
        base.setSession(session);
    }

    @Override public EditorBase getWrapper() {
        // Both constructors hand the superclass an EditorBase, which this cast expects.
        return (EditorBase) super.getWrapper();
    }

    public static EnrollmentListener getListener(EnrollmentEditor editor) {
        return editor.listener;
    }

    public static void show(EnrollmentListener callback, GameSession session) {
        EnrollmentEditor editor = new EnrollmentEditor(session);
        editor.setListener(callback);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(editor);
    }

    /**
     * Concrete editor whose dialog lists Update at item 0 and Cancel at item 1.
     */
    public static class EditorDialog extends EditorBase {
        public GameCreateView form;
        public RadioGroup dialog;
        public EnrollmentCallback callback;
        public GameSession session;

        public EditorDialog(FormContext context) {
            super(context);
            WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(4);
            form = new GameCreateView((GameCreateView.GameCreateViewBase) obtain(GameCreateView.GameCreateViewBase.typeKey));
            form.setListener(new ErrorRetryCallback(this));
            panel.addExpanded(form);
            dialog = new RadioGroup(getContext().createRouteNode());
            dialog.setLabel(PhoneNumberFacade.normalize("GameEditor[i18n]: Game Editor"));
            // The vertical panel scrolls inside a fixed 440 by 250 area.
            dialog.setContent(LayoutFactory.withFixedSize(new KineticScroller(getContext().createGestureRecognizer(), panel), 440, 250));
            dialog.setItems(new CharSequence[]{
                    PhoneNumberFacade.normalize("Update[i18n]: Update"),
                    PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
            });
            // EditorButtonListener receives this dialog; the static getters below expose its
            // dialog, form, callback and session.
            dialog.setClickListener(new EditorButtonListener(this));
        }

        public static RadioGroup getDialog(EditorDialog editorDialog) {
            return editorDialog.dialog;
        }

        public static GameCreateView getForm(EditorDialog editorDialog) {
            return editorDialog.form;
        }

        public static EnrollmentCallback getCallback(EditorDialog editorDialog) {
            return editorDialog.callback;
        }

        public static GameSession getSession(EditorDialog editorDialog) {
            return editorDialog.session;
        }

        /**
         * Attaches only the dialog; both priority arguments are ignored.
         */
        public void paint(Component parent, int priority0, int priority1) {
            parent.attach(dialog);
        }

        @Override public void setCallback(EnrollmentCallback callback) {
            this.callback = callback;
        }

        @Override public void setSession(GameSession session) {
            this.session = session;
            // The session's game is read at once, so a non-null session is required.
            this.form.setGame(session.getGame());
            // Item 0 is Update, marked active each time a session is set.
            dialog.setItemStatus(0, WidgetStates.ACTIVE);
        }

    }

    public static abstract class EditorBase extends ForwardingDrawer.Base {
        /**
         * Shared type key; EditorType's factory produces EditorDialog instances for it.
         */
        public static final OptionType TYPE = new EditorType();

        public EditorBase(FormContext context) {
            super(context);
        }

        public abstract void setCallback(EnrollmentCallback callback);

        public abstract void setSession(GameSession session);

        public interface EnrollmentCallback {
            void onResult(Page game);
        }
    }

    public abstract static class EditorProvider implements TypedFactory {
        /**
         * Final, so every provider subclass reports the same editor type.
         */
        public final OptionType getType() {
            return EditorBase.TYPE;
        }
    }

    public EnrollmentEditor setListener(EnrollmentListener callback) {
        this.listener = callback;
        return this;
    }

    public interface EnrollmentListener {
        void onLoaded(Page game);
    }

}
