/*
 * Provides a dialog for editing one SavedGame template and reports Apply or Delete through a
 * Callback. It is wired like BanEditor: the constructor gives a TemplateEditorBase presenter,
 * created under TYPE, a ScheduleEventListener and binds it to the session pool and template. open
 * then sets the caller's Callback and attaches the editor to the cached panel. TemplateEditorView
 * shows a GameInfoPage in a kinetic scroller, framed by a RadioGroup whose item 0 is Apply and
 * item 1 is Delete, with clicks going to ApplyConfirmListener.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.event.plan.SavedGame;
import app.autosetup.Pool;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.view.container.ContainerView;
import app.ui.control.RadioGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.layout.split.KineticScroller;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;

public class TemplateEditor extends ForwardingDrawer {
    /**
     * Builds the editor, wires the caller's callback and attaches it to the cached per-session
     * panel.
     */
    public static void open(final Callback listener,
                            final GameContext context,
                            final SavedGame defTemplate) {
        // The pool is taken from the session of the given context, not passed in by the caller.
        final TemplateEditor editor =
                new TemplateEditor(context.getSession().getPool(), defTemplate);
        editor.setListener(listener);
        final ContainerView data = LayoutFactory.getCachedPanel();
        data.attach(editor);
    }

    /**
     * Default presenter. The static getters expose the pool, page, dialog and outward listener to
     * the helpers constructed with this view.
     */
    public static class TemplateEditorView extends TemplateEditorBase {
        public Pool template;
        public Listener callback;
        public GameInfoPage editor;
        public RadioGroup dialog;

        public TemplateEditorView() {
            this(FormHost.DEFAULT);
        }

        public static RadioGroup getState(final TemplateEditorView view) {
            return view.dialog;
        }

        public static GameInfoPage getList(final TemplateEditorView view) {
            return view.editor;
        }

        public static Listener getListener(final TemplateEditorView view) {
            return view.callback;
        }

        public static Pool getLoader(final TemplateEditorView view) {
            return view.template;
        }

        public TemplateEditorView(final FormContext context) {
            super(context);
            final WeightedLinearLayout layout = LayoutFactory
                    .createVerticalGroup(4);

            // The page comes from the GameInfoFormBase form registered in this view's context, and
            // its events go to a RetryAction on this view.
            editor = new GameInfoPage(
                    (GameInfoPage.GameInfoFormBase) this
                            .get(GameInfoPage.GameInfoFormBase.TYPE));
            editor.setListener(new RetryAction(this));
            layout.addExpanded(editor);

            dialog = new RadioGroup(this.getContext().createRouteNode());
            dialog.setLabel(PhoneNumberFacade.tr("TemplateEditor[i18n]: Template Editor"));

            final KineticScroller scroller =
                    new KineticScroller(this.getContext().createGestureRecognizer(), layout);

            // Same fixed 420 by 310 scroll area as the ban editor.
            dialog.setContent(
                    LayoutFactory.withFixedSize(scroller, 420, 310));
            // Index 0 is Apply and index 1 is Delete.
            dialog.setItems(new CharSequence[]{PhoneNumberFacade.tr("Apply[i18n]: Apply"), PhoneNumberFacade.tr("Delete[i18n]: Delete")});
            dialog.setClickListener(new ApplyConfirmListener(this));
        }

        /**
         * Width and height are ignored; only the RadioGroup is attached.
         */
        public void paint(final Component data,
                         final int width,
                         final int height) {
            data.attach(dialog);
        }

        @Override
        public void setListener(final Listener listener) {
            callback = listener;
        }

        /**
         * Only Apply is enabled here. Unlike the ban editor, Delete's status is not set, so it
         * keeps whatever state the RadioGroup gives it.
         */
        @Override
        public void bind(final Pool pool, final SavedGame defTemplate) {
            template = pool;
            editor.setGameInfo(defTemplate);
            dialog.setItemStatus(0, ActivationState.ENABLED);
        }
    }

    public static abstract class TemplateEditorBase
            extends ForwardingDrawer.Base {
        /**
         * A BanEditorFactoryType key, whose createFactory returns a TemplateEditorFactory that
         * builds TemplateEditorView.
         */
        public static final OptionType TYPE = new BanEditorFactoryType();

        public TemplateEditorBase(final FormContext context) {
            super(context);
        }

        public interface Listener {
            void onApply(SavedGame match);

            void onDelete(SavedGame match);
        }

        public abstract void setListener(Listener listener);

        public abstract void bind(Pool template,
                                  SavedGame defTemplate);
    }

    public static abstract class TemplateEditorType
            implements FormHost.Type {
        public final OptionType getType() {
            return TemplateEditorBase.TYPE;
        }
    }

    /**
     * The ScheduleEventListener is set before bind, the same order BanEditor uses.
     */
    public TemplateEditor(final TemplateEditorBase presenter,
                          final Pool template,
                          final SavedGame defTemplate) {
        super(presenter);
        presenter.setListener(new ScheduleEventListener(this));
        presenter.bind(template, defTemplate);
    }

    public TemplateEditor(final Pool template,
                          final SavedGame defTemplate) {
        // The cast holds because the factory registered for TYPE creates a TemplateEditorView.
        this((TemplateEditorBase) FormHost.DEFAULT.create(TemplateEditorBase.TYPE),
                template, defTemplate);
    }

    public TemplateEditorBase getPresenter() {
        return (TemplateEditorBase) getWrapper();
    }

    public interface Callback {
        void onApply(SavedGame match);

        void onDelete(SavedGame match);
    }

    /**
     * Set through setListener after construction, and null until then.
     */
    public Callback listener;

    /**
     * Returns this so calls can be chained.
     */
    public TemplateEditor setListener(final Callback listener) {
        this.listener = listener;
        return this;
    }

    public static Callback getListener(final TemplateEditor owner) {
        return owner.listener;
    }
}
