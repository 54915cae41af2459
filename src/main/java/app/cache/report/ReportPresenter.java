/*
 * Builds and wires the report-game dialog. ReportPresenter is a forwarding drawer around a
 * ReportPresenterBase created from its option type, and ReportPresenterView lays out a reason
 * dropdown, a screenshot picker and a description field inside a two-button dialog. The static
 * attach methods create a presenter for a match and attach it to the cached panel. The constructor
 * calls setContext and then setMatch, giving the view the game and user for its screenshot items
 * and the match to report; ReportDialogListener2 and ReportSubmitCallback later read these fields
 * when the report is sent.
 */
package app.cache.report;

import app.account.status.User;
import app.game.context.GameContext;
import app.game.session.MatchSession;
import app.network.managers.CachingSource;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.control.RadioGroup;
import app.ui.dialog2.SelectableView;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.MultilineTextField;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ButtonStates;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.phone.util.PhoneNumberFacade;

/**
 * Presenter for the Report score dialog
 */
public class ReportPresenter extends ForwardingDrawer {
    /**
     * The base comes from FormContext.create with ReportPresenterBase.TYPE and is cast, so
     * whatever that type creates must be a ReportPresenterBase.
     */
    public ReportPresenter(GameContext context, User user, MatchSession session) {
        this((ReportPresenter.ReportPresenterBase) FormContext.create(ReportPresenter.ReportPresenterBase.TYPE), context, user, session);
    }

    /**
     * Both setters pass straight through to the wrapped base, context first and match second.
     */
    public ReportPresenter(ReportPresenterBase presenter, GameContext context, User user, MatchSession session) {
        super(presenter);

        setContext(context, user);
        setMatch(session);
    }

    /**
     * Takes the user from the network's base manager, which is cast to CachingSource, so this
     * overload needs that manager type.
     */
    public static void attach(GameContext context, MatchSession score) {
        CachingSource source = (CachingSource) context.getNetwork().getBaseManager();
        User authData = source.getUser();

        attach(context, authData, score);
    }

    /**
     * Each call builds a new presenter and attaches it to the panel LayoutFactory caches, cast to
     * ContainerView.
     */
    public static void attach(GameContext context, User authData, MatchSession score) {
        ReportPresenter drawer = new ReportPresenter(context, authData, score);
        ContainerView container = (ContainerView) LayoutFactory.getCachedPanel();

        container.attach(drawer);
    }

    /**
     * The wrapper given to the super constructor is always a ReportPresenterBase, so this cast
     * holds for presenters built by either constructor.
     */
    public ReportPresenterBase getPresenter() {
        return (ReportPresenterBase) super.getWrapper();
    }

    public void setContext(GameContext context, User user) {
        getPresenter().setContext(context, user);
    }

    public void setMatch(MatchSession score) {
        getPresenter().setMatch(score);
    }

    /**
     * Factories for this presenter report ReportPresenterBase.TYPE as their type; getType is
     * final, so subclasses only supply create.
     */
    public abstract static class ReportPresenterFactory implements Contexts.Factory {
        public final OptionType getType() {
            return ReportPresenterBase.TYPE;
        }
    }

    public abstract static class ReportPresenterBase extends ForwardingDrawer.Base {
        public ReportPresenterBase(FormContext context) {
            super(context);
        }

        /**
         * Shared type key used by the factory's getType and by the presenter's FormContext.create
         * call.
         */
        public static final OptionType TYPE = new EnrollmentTypeProvider();

        public abstract void setContext(GameContext context, User authData);

        public abstract void setMatch(MatchSession score);
    }

    /**
     * Concrete view; its parts are public fields, also exposed through static getters for the
     * dialog listener and submit callback.
     */
    public static class ReportPresenterView extends ReportPresenterBase {
        public ReportPresenterView(FormContext formContext) {
            super(formContext);

            // The raw keys are kept and passed to ReportDialogListener2, so the submit callback
            // can look up the chosen reason by dropdown index.
            String[] reasons = {
                    "Cheating[i18n]: Cheating",
                    "BadBehavior[i18n]: Bad Behavior",
                    "Spamming[i18n]: Spamming",
            };
            // Rows are added in order: reason, screenshot, then description.
            WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(8);

            // Reasons Dropdown
            Widget gridWidget;
            Widget boxWidget;

            reasonList = new Dropdown(getContext().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...", 16);
            // Items are added in array order, so dropdown index i shows reasons[i] normalized.
            for (int i = 0; i < reasons.length; i++) {
                String caption = PhoneNumberFacade.normalize(reasons[i]);

                reasonList.addItem(caption);
            }
            // This is the callback that setMatch fires by hand after clearing the selection.
            reasonList.setCallback(new OwnerRefreshListener(this));
            {
                // The label is bordered, left-middle aligned, spaced by 8 and fixed at width 120,
                // so both label rows line up in one column.
                boxWidget = LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Topic[i18n]: Topic") + ": "));
                boxWidget = LayoutFactory.leftMiddle(boxWidget);
                boxWidget = LayoutFactory.withSpacing(boxWidget, 8);
                boxWidget = LayoutFactory.withFixedWidth(boxWidget, 120);
                gridWidget = LayoutFactory.createHorizontalStack(".-", boxWidget, reasonList);
                layout.addExpanded(gridWidget);
            }

            // Screen shot view
            screenshotField = new SelectableView((SelectableView.SelectableViewBase) getOption(SelectableView.SelectableViewBase.TYPE));
            // The picker starts interactive and selected.
            screenshotField.setInteractive(true);
            screenshotField.setSelected(true);
            {
                // Same label chain as the reason row, so the screenshot label aligns with the
                // topic label.
                boxWidget = LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Screenshot[i18n]: Screenshot") + ": "));
                boxWidget = LayoutFactory.leftMiddle(boxWidget);
                boxWidget = LayoutFactory.withSpacing(boxWidget, 8);
                boxWidget = LayoutFactory.withFixedWidth(boxWidget, 120);
                gridWidget = LayoutFactory.createHorizontalStack(".-", boxWidget, LayoutFactory.leftMiddle(screenshotField));
                layout.addExpanded(gridWidget);
            }

            // Description Field
            descriptionField = new MultilineTextField(getContext().createTableLayout(), "", 256);
            descriptionField.setPlaceholderText(PhoneNumberFacade.normalize("DescribeTheIncident[i18n]: Describe the incident") + "...");

            // The description uses plain add, unlike the two label rows, which use addExpanded.
            layout.add(descriptionField);

            String title = PhoneNumberFacade.normalize("ReportGame[i18n]: Report Game");
            // Label order fixes the indexes ReportDialogListener2 switches on: 0 is Report and 1
            // is Cancel.
            CharSequence[] labels = new CharSequence[]{
                    PhoneNumberFacade.normalize("Report[i18n]: Report"),
                    PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"),
            };

            reportDialog = new RadioGroup(getContext().createRouteNode(), title, labels);
            reportDialog.setClickListener(new ReportDialogListener2(this, reasons));
            // The whole layout sits in the dialog at a fixed 460 by 250 size.
            reportDialog.setContent(LayoutFactory.withFixedSize(layout, 460, 250));
        }

        // views

        public static Dropdown getReasonList(ReportPresenterView view) {
            return view.reasonList;
        }

        public static RadioGroup getReportDialog(ReportPresenterView view) {
            return view.reportDialog;
        }

        public static MultilineTextField getDescriptionField(ReportPresenterView view) {
            return view.descriptionField;
        }

        public static MatchSession getReportTarget(ReportPresenterView view) {
            return view.reportTarget;
        }

        public static SelectableView getScreenshotField(ReportPresenterView view) {
            return view.screenshotField;
        }

        public static GameContext getGame(ReportPresenterView view) {
            return view.game;
        }

        public static User getUser(ReportPresenterView view) {
            return view.user;
        }

        // presenter

        public void paint(Component component, int width, int height) {
            // Each paint attaches the dialog to the given component and sets the first button,
            // Report, back to normal state.
            component.attach(reportDialog);

            reportDialog.setItemStatus(0, ButtonStates.NORMAL);
        }

        @Override
        public void setContext(GameContext context, User authData) {
            // Stored for the submit path: ReportDialogListener2 reads the game's network and the
            // user to make the report request.
            this.game = context;
            this.user = authData;

            // Screenshot choices come from the context's settings, so setContext has to run before
            // the picker is shown.
            screenshotField.setItems(context.getSettings().getStoreViewScreen());
        }

        @Override
        public void setMatch(MatchSession score) {
            // A new match clears the reason (its callback runs for the empty choice) and the
            // description, so no earlier report carries over.
            this.reportTarget = score;

            reasonList.selectItem(-1);
            reasonList.getCallback().onSelect();
            descriptionField.setText("");
        }

        /**
         * These four are assigned once in the constructor and read by the static getters.
         */
        public MultilineTextField descriptionField;
        public Dropdown reasonList;
        public RadioGroup reportDialog;
        public SelectableView screenshotField;
        // properties
        public GameContext game;
        /**
         * The match being reported; its match key and name go into the report text.
         */
        public MatchSession reportTarget;
        public User user;
    }
}
