/*
 * Builds and shows a dialog for reporting a user. The drawer gets its presenter from the default
 * form factory using ReportUserPresenter.TYPE, which is a ReportUserKind whose factory builds a
 * ReportUserForm. The drawer then passes the target and the reported account info to that
 * presenter. The form builds a topic dropdown, a screenshot selector and a description field once,
 * inside a Report/Cancel dialog. Each later setTarget or setUser call refreshes the screenshot
 * choices, or resets the reason and the description. show builds a dialog with the default
 * presenter and attaches it to the cached panel.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.container.ContainerView;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.dialog2.SelectableView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.TextEditor;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;

/**
 * Report user dialog
 */
public class ReportUserDialog extends ForwardingDrawer
{
    //**************************************************
    //** Public Methods
    //**************************************************

    /**
     * Constructor
     */
    public ReportUserDialog(GameContext user, User target, Account info)
    {
        // The cast holds because TYPE's factory, ReportUserKindFactory, builds a ReportUserForm,
        // which is a ReportUserPresenter.
        this((ReportUserPresenter) FormFactory.DEFAULT.create(ReportUserPresenter.TYPE), user, target, info);
    }

    /**
     * Constructor
     */
    public ReportUserDialog(ReportUserPresenter presenter, GameContext reportedUser, User reportedAccount,
                               Account reportedUserInfo)
    {
        super(presenter);
        // The target is set first and the user info second. setTarget reads reportedUser's
        // settings for the screenshot choices, so reportedUser must be non-null. setUser then
        // clears the reason and the description.
        setTarget(reportedUser, reportedAccount);
        setUser(reportedUserInfo);
    }

    /**
     * Initialize and display the view
     */
    public static void show(GameContext reportedUser, User reportedAccount, Account reportedUserInfo)
    {
        // Each call builds a new dialog with a default presenter; nothing here reuses a dialog
        // that is already shown.
        ReportUserDialog form = new ReportUserDialog(reportedUser, reportedAccount, reportedUserInfo);
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(form);
    }

    /**
     * Returns the presenter
     */
    public ReportUserPresenter getPresenter()
    {
        // The wrapper is the presenter passed to super in the constructor, so the cast holds for
        // dialogs built by either constructor here.
        return (ReportUserPresenter) super.getWrapper();
    }

    /**
     * Sets the target on which actions will be performed
     */
    public void setTarget(GameContext reportedUser, User reportedAccount)
    {
        getPresenter().setTarget(reportedUser, reportedAccount);
    }

    /**
     * Sets the user to be reported
     */
    public void setUser(Account reportedUser)
    {
        getPresenter().setUser(reportedUser);
    }

    //**************************************************
    //** Subclass Declarations
    //**************************************************

    public static class ReportUserForm extends ReportUserPresenter
    {
        /**
         * These widgets are built once in the constructor and reused. The three reported values
         * below hold whatever setTarget and setUser last stored.
         */
        public Dropdown reasonBox;
        public RadioGroup confirmDialog;
        public MultilineTextField descriptionField;
        public SelectableView screenshotField;

        public Account reportedUserInfo;
        public GameContext reportedUser;
        public User reportedAccount;

        public ReportUserForm(FormFactory.FormContext context)
        {
            // Builds the panel once: a vertical group with spacing 8 holds the topic row, the
            // screenshot row and a description field that fills the remaining height. The panel is
            // then put into the confirm dialog.
            super(context);

            // Create the panel
            WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(8);

            // Create the topic selector
            final String[] topics = new String[]
            {
                "Cheating[i18n]: Cheating",
                "BadBehavior[i18n]: Bad Behavior",
                "Spamming[i18n]: Spamming"
            };

            // Each label passes through PhoneNumberFacade.normalize before it is shown. Topics are
            // added in array order, so dropdown item i matches topics[i], and that raw array goes
            // to the dialog's click listener.
            reasonBox = new Dropdown(((FormFactory.ServiceContext) this).getServices().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select")+"...", 16);
            for (int i=0; i<topics.length; i++)
                reasonBox.addItem(PhoneNumberFacade.normalize(topics[i]));
            // setUser calls this SortAction's onSelect directly after it clears the selection.
            reasonBox.setCallback(new SortAction(this));
            // The "Topic: " label sits in a cell 120 wide with a margin of 8, beside the dropdown.
            // The screenshot row repeats this layout so both labels line up.
            panel.appendChild(LayoutFactory.createHorizontalStack(".-", new Widget[] {
                LayoutFactory.withFixedWidth(LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(
                    new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Topic[i18n]: Topic")+": "))), 8), 120),
                reasonBox
            }));

            // Create the screenshot field
            screenshotField = new SelectableView((SelectableView.SelectableViewBase) (Object) this.obtain(SelectableView.SelectableViewBase.TYPE));
            // The screenshot selector starts interactive and selected. Its items arrive later,
            // through setTarget.
            screenshotField.setInteractive(true);
            screenshotField.setSelected(true);
            panel.appendChild(LayoutFactory.createHorizontalStack(".-", new Widget[] {
                LayoutFactory.withFixedWidth(LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(
                    new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Screenshot[i18n]: Screenshot")+": "))), 8), 120),
                LayoutFactory.fillXMiddle(screenshotField)
            }));

            // Create the description field
            descriptionField = new MultilineTextField(((FormFactory.ServiceContext) this).getServices().createTableLayout(), "", 256);
            ((TextEditor) descriptionField).setPlaceholderText(PhoneNumberFacade.normalize("DescribeTheIncident[i18n]: Describe the incident")+"...");
            // The description is added as the expanded child, so it takes the height the two rows
            // leave inside the 250-high panel.
            panel.addExpanded(descriptionField);

            // Create the dialog
            confirmDialog = new RadioGroup(((FormFactory.ServiceContext) this).getServices().createRouteNode(), PhoneNumberFacade.normalize("ReportUser[i18n]: Report User"),
                new CharSequence[] {PhoneNumberFacade.normalize("Report[i18n]: Report"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
            ((ButtonControl) confirmDialog).setClickListener(new ReportDialogListener(this, topics));
            // The click listener gets this form and the raw topics array. The panel is then fixed
            // at 460 by 250 as the dialog content.
            confirmDialog.setContent(LayoutFactory.withFixedSize(panel, 460, 250));
        }

        /**
         * Static accessors let code that holds a form read its widgets and reported values; each
         * one returns the field as it is.
         */
        public static Dropdown getReasonBox(ReportUserForm form)
        {
            return form.reasonBox;
        }

        public static RadioGroup getConfirmDialog(ReportUserForm form)
        {
            return form.confirmDialog;
        }

        public static MultilineTextField getDescriptionField(ReportUserForm form)
        {
            return form.descriptionField;
        }

        public static SelectableView getScreenshotField(ReportUserForm form)
        {
            return form.screenshotField;
        }

        public static Account getReportedUserInfo(ReportUserForm form)
        {
            return form.reportedUserInfo;
        }

        public static GameContext getReportedUser(ReportUserForm form)
        {
            return form.reportedUser;
        }

        public static User getReportedAccount(ReportUserForm form)
        {
            return form.reportedAccount;
        }

        public void paint(Component ctx, int width, int height)
        {
            // Attaches the confirm dialog to the given component and gives item 0, the Report
            // button, the enabled-highlighted theme.
            ctx.attach(confirmDialog);
            confirmDialog.setItemTheme(0, ActivationState.ENABLED_HIGHLIGHTED);
        }

        @Override
        public void setTarget(GameContext reportedUser, User reportedAccount)
        {
            this.reportedUser = reportedUser;
            this.reportedAccount = reportedAccount;
            // The screenshot choices come from the reported user's settings. A null reportedUser
            // fails here with a NullPointerException, after both fields are already stored.
            this.screenshotField.setItems(reportedUser.getSettings().getStoreViewScreen());
        }

        @Override
        public void setUser(Account reportedUserInfo)
        {
            this.reportedUserInfo = reportedUserInfo;
            // Clears the selection with index -1, then runs the callback's onSelect by hand, so
            // the selection handling also runs for the cleared state. The description is emptied
            // last.
            reasonBox.selectItem(-1);
            reasonBox.getCallback().onSelect();
            ((TextEditor) descriptionField).setText("");
        }
    }

    /**
     * ReportUserPresenter options type
     *
     * @see ForwardingDrawer.Presenter
     */
    public abstract static class ReportUserPresenter extends ForwardingDrawer.Base
    {
        /**
         * FormFactory.DEFAULT.create looks up this ReportUserKind in the dialog's default
         * constructor.
         */
        public static final OptionType TYPE = new ReportUserKind();


        /**
         * Constructor
         */
        public ReportUserPresenter(FormFactory.FormContext context)
        {
            super(context);
        }

        /**
         * Sets the target on which actions will be performed
         */
        public abstract void setTarget(GameContext reportedUser, User reportedAccount);

        /**
         * Sets the user to be reported
         */
        public abstract void setUser(Account reportedUser);
    }

    /**
     * {@link OptionType} implementation for {@link ReportUserDialog}
     *
     * @see FormFactory.Kind
     */
    public abstract static class ReportUserType implements FormFactory.Kind
    {

        /**
         * Each factory built on this base reports ReportUserPresenter.TYPE; the final modifier
         * keeps subclasses from changing the type they serve.
         */
        public final OptionType getType()
        {
            return ReportUserPresenter.TYPE;
        }
    }
}
