/*
 * Builds a screen that shows a project's translations through a TranslationPresenter, which the
 * screen holds as its session state and reads back with a cast. loadProject and refresh only
 * forward to that presenter. TranslationLoader, the concrete presenter, builds its whole widget
 * tree once in its constructor. Its loadProject gets a LangSession from the network cache manager
 * and either shows the result at once or shows a progress dialog and waits on a listener.
 * showTranslation then passes the connection and the primary result's id to the status view.
 */
package app.login;

import app.advice.label.LabelView;
import app.font.load.ViewFactory;
import app.cache.task.LangCacheManager;
import app.cache.task.LangSession;
import app.game.context.GameContext;
import app.graphics.texture.Texture;
import app.layout.wrap.ProcessedMinSizeLayout;
import app.pending.CargoId;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.Dialogs;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.scroll.SimpleLayout;
import app.ui.translation.OptionsScreen;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextStyle;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * Shows the translations of a project.
 */
public final class TranslationScreen extends AbstractSessionHandler {

    public TranslationScreen(final TranslationPresenter loader) {
        super(loader);
    }

    public void loadProject(final CargoId project) {
        getLoader().loadProject(project);
    }

    public TranslationPresenter getLoader() {
        // The cast holds because the only constructor hands a TranslationPresenter to the
        // superclass.
        return (TranslationPresenter) super.getSessionState();
    }

    public void refresh() {
        // Only drops the held session; nothing is fetched again until loadProject is called.
        getLoader().reset();
    }

    public static class TranslationLoader extends TranslationPresenter {

        /**
         * Null before the first loadProject and after reset; showTranslation dereferences it, so
         * it must run only after loadProject has set it.
         */
        public LangSession translation;

        public boolean loaded = false;

        public SingleChildAdapterLayout translationView;

        public OptionsScreen statusView;

        public TranslationLoader(final GameContext session, final ControlsHolderC controlsHolder) {
            // Uses Contexts.DEFAULT_FORM as the form context.
            this(Contexts.DEFAULT_FORM, session, controlsHolder);
        }

        public TranslationLoader(
                final FormContext formContext,
                final GameContext session,
                final ControlsHolderC controlsHolder) {
            super(formContext, session);

            // The nine-patch background is cut from this texture at fixed coordinates.
            final Texture texture = controlsHolder.getTexture();
            final NinePatchElement background = new NinePatchElement(
                    texture,
                    0, 1, 25, 36,
                    0, 38, 39, 40,
                    false);
            final Insets insets = Insets.zero();
            final Offset offset = Offset.zero();
            final SimpleLayout.Spec spec = new SimpleLayout.Spec(
                    insets,
                    offset,
                    EmptyDrawable.INSTANCE);
            final SimpleLayout contentContainer = new SimpleLayout(spec);
            // Root widget of the screen, since getDelegate returns it.
            this.translationView = new SettingsSyncListener(this, contentContainer);

            final LayoutFactory.VerticalStack decorator = new TranslationContentPanel(this, 4, background);

            // Wraps the decorator panel with a view holder from the services and a
            // ClanScrollHeight bound to this loader.
            final ProcessedMinSizeLayout rootLayout = new ProcessedMinSizeLayout(getServices().createViewHolder(), decorator, new ClanScrollHeight(this));
            this.translationView.setChild(
                    LayoutFactory.createVerticalStack(
                            ".-",
                            rootLayout,
                            LayoutFactory.createEmptyGrid()));

            // The panel gets its children in this sequence: a spacer container, the centred title
            // with a margin of 16, then the padded status view.
            decorator.appendChild(LayoutFactory.createContainerOf(4));

            final Insets caption = Insets.zero();
            final TextStyle textStyle = TextStyle.createDefault();
            textStyle.setWhiteBorder();
            final PaintedTextLayout labelStyle = PaintedTextLayout
                    .withPaint(
                            ViewFactory.getInstance().getDefaultTextSize(),
                            textStyle);
            final LabelView.LabelAppearance label = new LabelView
                    .LabelAppearance(
                            caption,
                            labelStyle,
                            0xff993b10,
                            Palette.DEFAULT,
                            Palette.DEFAULT);
            final LabelView labelView = new LabelView(label);
            // The title text comes from passing this key string to PhoneNumberFacade.normalize.
            final String translations = PhoneNumberFacade.normalize("Translation[i18n]: Translation");

            final Widget linearLayout = new LabelText(labelView, translations);
            decorator.appendChild(
                    LayoutFactory.uniformMargin(
                            LayoutFactory.centerMiddle(linearLayout),
                            16));

            // Looks up the options presenter by its type and casts it; the status view is built on
            // top of it.
            final OptionsScreen.OptionsPresenter statusPresenter =
                    (OptionsScreen.OptionsPresenter) obtain(OptionsScreen.OptionsPresenter.TYPE);
            this.statusView = new TranslationStatusScreen(this, statusPresenter, true);
            this.statusView.setListener(new ClanCancelListener(this));

            // Added with addExpanded rather than appendChild, unlike the two earlier children.
            decorator.addExpanded(
                    LayoutFactory.createPaddedPanel(
                            this.statusView,
                            2,
                            14,
                            7,
                            2));
        }

        @Override
        public void reset() {
            // Leaves the status view as it was; only the reference to the session is cleared.
            this.translation = null;
        }

        /**
         * Loads the translations of the given project, or of the default project when none is given, and shows them
         * once they are available.
         */
        @Override
        public void loadProject(final CargoId project) {
            // A null project is not an error: it is logged, and CargoId.FIRST_ID is used instead,
            // so loadProject(null) loads FIRST_ID.
            if (project == null) {
                Logs.warn("No project specified for translations (we use default instead).");
            }
            final CargoId id = (project != null) ? project : CargoId.FIRST_ID;
            final LangCacheManager cargosDbCustom = getConnection().getNetwork().getCacheManager();
            this.translation = cargosDbCustom.getOrCreateSession(id);
            // If a result is already there, the view is filled at once. Otherwise a progress
            // dialog opens, and MessagesLoader receives both this loader and that dialog.
            if (this.translation.hasPrimaryResult()) {
                showTranslation();
            } else {
                final String languageCode = PhoneNumberFacade.normalize("loading[i18n]: loading");
                // The dialog text is the normalized loading string followed by three dots.
                final CharSequence loadingLine = languageCode + "...";
                final Dialogs.Progress loadingIndicator = Dialogs.show(loadingLine);
                this.translation.addListener(new MessagesLoader(this, loadingIndicator));
            }
        }

        public final void showTranslation() {
            // The order matters: the connection is set first.
            this.statusView.setAccount(getConnection());
            // On the direct path in loadProject, this runs only after hasPrimaryResult returned
            // true.
            this.statusView.setSelection(this.translation.getPrimaryResultNow().id());
        }

        @Override
        public Widget getDelegate() {
            // Returns the root built in the constructor, so each call yields the same widget.
            return this.translationView;
        }

    }

    public abstract static class TypedHandler implements Typed {

        @Override
        public final OptionType getType() {
            // Every TypedHandler reports the presenter type, and subclasses cannot override this.
            return TranslationPresenter.TYPE;
        }

    }

    public abstract static class TranslationPresenter extends SessionContext {

        /**
         * A single shared type value, returned by TypedHandler.getType.
         */
        public static final OptionType TYPE = new ServiceTypeFactory();

        public TranslationPresenter(final FormContext formContext, final GameContext session) {
            super(formContext, session);
        }

        /**
         * Implementations clear the loaded state; TranslationScreen.refresh calls this.
         */
        public abstract void reset();

        /**
         * Called from TranslationScreen.loadProject; the project may be null, as TranslationLoader
         * handles.
         */
        public abstract void loadProject(CargoId project);

    }

}
