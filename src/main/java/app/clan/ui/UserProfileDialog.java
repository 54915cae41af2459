/*
 * Shows a user's profile. The dialog stores the account, the document and the permissions it is
 * bound to, and forwards each bind and event to its presenter. UserProfileContent, the default
 * presenter, builds one layout in its constructor: a clan header and a created-date label beside a
 * column of labeled rows. Each bind call then fills or clears every field and hides the rows whose
 * data is missing. The username field is a ClipboardCopyField, which opens a one-item copy menu
 * inside that layout.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.menu2.ToggleButton3;
import app.ui.control.MenuView;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class UserProfileDialog extends ForwardingView
{
    //**************************************************
    //** Public Properties
    //**************************************************

    public Account user;
    public Doc account;
    public Permissions profile;

    //**************************************************
    //** Public Methods
    //**************************************************

    /**
     * Constructor
     */
    public UserProfileDialog(UserProfilePresenter presenter)
    {
        // Binds all three values as null. With UserProfileContent as presenter, that clears the
        // header and every field and hides every optional row.
        this(presenter, null, null, null);
    }

    /**
     * Applies the event
     */
    public void applyEvent(UserManager event)
    {
        // Events are forwarded unchanged; the content presenter passes them only to its header.
        getPresenter().applyEvent(event);
    }

    /**
     * Returns the presenter
     */
    public UserProfilePresenter getPresenter()
    {
        // The host is the presenter passed to super, so the cast holds for dialogs built by these
        // constructors.
        return (UserProfilePresenter) super.getHost();
    }

    /**
     * Returns the profile type
     */
    public Permissions getProfile()
    {
        return profile;
    }

    /**
     * Returns the user being displayed
     */
    public Account getUser()
    {
        return user;
    }

    /**
     * Returns the contact being displayed
     */
    public Doc getAccount()
    {
        return account;
    }

    /**
     * Constructor
     */
    public UserProfileDialog(UserProfilePresenter presenter, Account user, Doc account, Permissions profile)
    {
        super(presenter);
        // bind calls getPresenter, which reads the host set by super(presenter), so bind must run
        // after that call.
        bind(user, account, profile);
    }

    /**
     * Binds the user, contact and profile
     */
    public void bind(Account user, Doc account, Permissions profile)
    {
        // The fields are stored before the presenter is called, so the getters return the new
        // values even if the presenter throws.
        this.user = user;
        this.account = account;
        this.profile = profile;
        getPresenter().bind(user, account, profile);
    }

    //**************************************************
    //** Subclass Declaration
    //**************************************************

    /**
     * Default content for the user profile presenter
     */
    public static class UserProfileContent extends UserProfilePresenter
    {
        /**
         * The widgets are built once and reused on every bind. Each *Row widget wraps a caption
         * and its field, so bind can hide the whole row at once.
         */
        public ClanProfilePresenter header;
        public LabelText nameField;
        public LabelText usernameField;
        public LabelText statusField;
        public LabelText flagsField;
        public LabelText createdField;
        public Widget lastLoginRow;
        public LabelText lastLoginField;

        public Widget countryRow;
        public LabelText countryField;
        public Widget genderRow;
        public LabelText genderField;
        public Widget inceptionRow;
        public LabelText inceptionField;
        public Widget quoteRow;
        public LabelText quoteField;
        public Widget websiteRow;
        public ToggleButton3 websiteField;

        /**
         * The root of the content. getDelegate and getLayoutOf return it, and ClipboardCopyField
         * shows its menu inside it.
         */
        public Widget layout;

        /**
         * Constructor
         */
        public UserProfileContent()
        {
            // Uses FormFactory.DEFAULT as the form context.
            this(FormFactory.DEFAULT);
        }

        /**
         * Applies the event
         */
        @Override
        public void applyEvent(UserManager event)
        {
            // Only the header receives the event; the labels keep their text until the next bind.
            header.setFilter(event);
        }

        /**
         * Returns the layout of this view
         */
        public Widget getDelegate()
        {
            return layout;
        }

        /**
         * Constructor
         */
        public UserProfileContent(FormFactory.FormContext context)
        {
            super(context);
            // The header presenter is obtained with EMPTY_ACTION and is made visible from the
            // start.
            header = new ClanProfilePresenter((ClanProfilePresenter.PresenterBase) obtain(ClanProfilePresenter.PresenterBase.EMPTY_ACTION));
            ((ForwardingView) header).setVisibility(Visibility.VISIBLE);

            // One menu serves the username field. Its single copy entry is handled by a
            // ReportTextListener bound to this content.
            MenuView menu = new MenuView();
            menu.addItem(PhoneNumberFacade.normalize("CopyToClipboard[i18n]: Copy to Clipboard"));
            menu.setListener(new ReportTextListener(this));

            nameField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            // The username field gets this content and the menu. Through the static getters below
            // it reaches the layout and its own position.
            usernameField = new ClipboardCopyField(this, ((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), menu);
            statusField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            flagsField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            // The created date uses a TitledLabel built from a paint pool, unlike the other
            // fields.
            createdField = new TitledLabel(((FormFactory.ServiceContext) this).getServices().createPaintPool());
            lastLoginField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            // In every stack in this constructor the spec string has one character per child, as
            // ".-." has here for the caption, the empty grid and the field.
            lastLoginRow = LayoutFactory.createHorizontalStack(".-.", new Widget[] {
                LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("LastLogin[i18n]: Last Login")+": ")),
                LayoutFactory.createEmptyGrid(),
                lastLoginField
            });

            countryField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            countryRow = LayoutFactory.createHorizontalStack("..-", new Widget[]{
                LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Country[i18n]: Country")+": ")),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(countryField))
            });

            genderField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            genderRow = LayoutFactory.createHorizontalStack(".-.", new Widget[] {
                LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Gender[i18n]: Gender")+": ")),
                LayoutFactory.createEmptyGrid(),
                genderField
            });

            inceptionField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            inceptionRow = LayoutFactory.createHorizontalStack(".-.", new Widget[] {
                LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Inception[i18n]: Inception")+": ")),
                LayoutFactory.createEmptyGrid(),
                inceptionField
            });

            quoteField = new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer());
            // The quote and website rows use a container of 10 as the middle spacer, where the
            // other optional rows use an empty grid.
            quoteRow = LayoutFactory.createHorizontalStack("..-", new Widget[]{
                LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Quote[i18n]: Quote")+": ")),
                LayoutFactory.createContainerOf(10),
                LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(quoteField))
            });

            // The website field is a ToggleButton3. bind sets both its text and its value from the
            // first stats entry.
            websiteField = new ToggleButton3(((FormFactory.ServiceContext) this).getServices().createSwipeDetector());
            websiteRow = LayoutFactory.createHorizontalStack("..-", new Widget[] {
                LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Website[i18n]: Website")+": ")),
                LayoutFactory.createContainerOf(10),
                LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(websiteField))
            });

            // Two columns. The left one holds the header, with padding -5 on both sides, a spacer
            // of 5 and the created date. The right one holds twelve rows: name, username, a slider
            // divider, status, flags, a second divider, then the six rows bind can hide.
            layout = LayoutFactory.createHorizontalStack(".-", new Widget[]{
                LayoutFactory.createVerticalStack("...", new Widget[]{
                    LayoutFactory.centerMiddle(LayoutFactory.createPaddedPanel(header, -5, 0, -5, 0)),
                    LayoutFactory.createContainerOf(5),
                    LayoutFactory.rightMiddle(LayoutFactory.leftMiddle(createdField))
                }),
                LayoutFactory.createVerticalStack("............", new Widget[]{
                    LayoutFactory.createHorizontalStack(".-", new Widget[]{
                        LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Name[i18n]: Name") + ": ")),
                        LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(nameField))
                    }),
                    LayoutFactory.createHorizontalStack(".-", new Widget[]{
                        LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Username[i18n]: Username") + ": ")),
                        LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(usernameField)))
                    }),
                    new Slider(((FormFactory.ServiceContext) this).getServices().createLinearPainter(), Orientation.HORIZONTAL),
                    LayoutFactory.createHorizontalStack(".-", new Widget[]{
                        LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Status[i18n]: Status") + ": ")),
                        LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(statusField))
                    }),
                    LayoutFactory.createHorizontalStack(".-", new Widget[]{
                        LayoutFactory.leftMiddle(new LabelText(((FormFactory.ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Flags[i18n]: Flags") + ": ")),
                        LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(flagsField))
                    }),
                    new Slider(((FormFactory.ServiceContext) this).getServices().createLinearPainter(), Orientation.HORIZONTAL),
                    lastLoginRow,
                    countryRow,
                    genderRow,
                    inceptionRow,
                    quoteRow,
                    websiteRow
                })
            });
        }

        /**
         * Static accessors used by ClipboardCopyField to reach the username field and the layout
         * of a given content.
         */
        public static LabelText getUsernameField(UserProfileContent content)
        {
            return content.usernameField;
        }

        /**
         * Returns the same layout as getDelegate, but for any content instance passed in.
         */
        public static Widget getLayoutOf(UserProfileContent content)
        {
            return content.layout;
        }


        /**
         * Binds the user, contact and profile
         */
        @Override
        public void bind(Account user, Doc account, Permissions profile)
        {

            // Bind the header
            if (account != null)
            {
                // The header depends only on account. It is filled whenever account is non-null,
                // even when user is null, and cleared otherwise.
                header.setClanAndAccount(user, account, profile);
            }
            else
            {
                header.clear();
            }

            // Fill in the user fields
            if (user != null)
            {
                // The name row shows the description, and the username row shows getName.
                nameField.setText(user.getDescription());
                usernameField.setText(user.getName());
                // Status and tier are joined with a comma and a space, so values "A" and "B" read
                // "A, B".
                statusField.setText(user.getStatus() + ", " + user.getTier());
                // String concatenation turns the features value into text; a null reference would
                // show as "null".
                flagsField.setText(user.getFeatures() + "");
                // Both dates use the {MMM} {D}, {YYYY} pattern. A missing handle shows the
                // normalized N/A text, and the row stays in place.
                createdField.setText(user.getRootHandle() != null ? user.getRootHandle().format("{MMM} {D}, {YYYY}") : PhoneNumberFacade.normalize("NA[i18n]: N/A"));
                lastLoginField.setText(user.getSecondaryHandle() != null ? user.getSecondaryHandle().format("{MMM} {D}, {YYYY}") : PhoneNumberFacade.normalize("NA[i18n]: N/A"));

                // The last-login row is shown only when the user id type is PEER. Its text is set
                // above in either case.
                lastLoginRow.setVisibility(user.id().getType() == User.UserType.PEER ? Visibility.visible : Visibility.hidden);
                // Each optional row shows its value's text when the value is non-null. Otherwise
                // the field is set to null and the row is hidden, so no stale text from an earlier
                // bind remains.
                if (user.getLimits() != null)
                {
                    countryField.setText(user.getLimits().toString());
                    countryRow.setVisibility(Visibility.visible);
                }
                else
                {
                    countryField.setText(null);
                    countryRow.setVisibility(Visibility.hidden);
                }
                if (user.getQuota() != null)
                {
                    genderField.setText(user.getQuota().toString());
                    genderRow.setVisibility(Visibility.visible);
                }
                else
                {
                    genderField.setText(null);
                    genderRow.setVisibility(Visibility.hidden);
                }
                if (user.getReserveHandle() != null)
                {
                    inceptionField.setText(user.getReserveHandle().format("{MMM} {D}, {YYYY}"));
                    inceptionRow.setVisibility(Visibility.visible);
                }
                else
                {
                    inceptionField.setText(null);
                    inceptionRow.setVisibility(Visibility.hidden);
                }
                // The quote row needs both a non-null account and a non-null title, so a user
                // bound without an account always hides it.
                if (account != null && account.getTitle() != null)
                {
                    quoteField.setText(account.getTitle());
                    quoteRow.setVisibility(Visibility.visible);
                }
                else
                {
                    quoteField.setText(null);
                    quoteRow.setVisibility(Visibility.hidden);
                }
                // The website row also needs stats with a first entry; its text and value come from
                // that entry's label and number.
                if (account != null && account.getStats() != null && account.getStats().hasFirst())
                {
                    websiteField.setText(account.getStats().firstOrNull().getLabel());
                    websiteField.setValue(account.getStats().firstOrNull().getNumber());
                    websiteRow.setVisibility(Visibility.visible);
                }
                else
                {
                    websiteField.setText(null);
                    // The cast picks the String overload of setValue for the null argument.
                    websiteField.setValue((String) null);
                    websiteRow.setVisibility(Visibility.hidden);
                }
            }
            else
            {
                // With no user, every field is cleared and every optional row hidden. The header
                // was already handled above, based on account alone.
                nameField.setText(null);
                usernameField.setText(null);
                statusField.setText(null);
                flagsField.setText(null);
                createdField.setText(null);
                lastLoginField.setText(null);
                lastLoginRow.setVisibility(Visibility.hidden);
                countryField.setText(null);
                countryRow.setVisibility(Visibility.hidden);
                genderField.setText(null);
                genderRow.setVisibility(Visibility.hidden);
                inceptionField.setText(null);
                inceptionRow.setVisibility(Visibility.hidden);
                quoteField.setText(null);
                quoteRow.setVisibility(Visibility.hidden);
                websiteField.setText(null);
                websiteField.setValue((String) null);
                websiteRow.setVisibility(Visibility.hidden);
            }
        }
    }

    /**
     * UserProfilePresenter options type
     *
     * @see ForwardingView.Presenter
     */
    public abstract static class UserProfilePresenter extends ForwardingView.Presenter
    {
        /**
         * UserProfileType.getType returns this AdminTypeFactory instance.
         */
        public static final OptionType TYPE = new AdminTypeFactory();

        /**
         * Constructor
         */
        public UserProfilePresenter(FormFactory.FormContext context)
        {
            super(context);
        }

        /**
         * Applies the event
         */
        public abstract void applyEvent(UserManager event);

        /**
         * Binds the user, contact and profile
         */
        public abstract void bind(Account user, Doc account, Permissions profile);
    }

    /**
     * {@link OptionType} implementation for {@link UserProfileDialog}
     *
     * @see FormFactory.Kind
     */
    public abstract static class UserProfileType implements FormFactory.Kind
    {

        /**
         * Each factory built on this base reports UserProfilePresenter.TYPE; the final modifier
         * keeps subclasses from changing it.
         */
        public final OptionType getType()
        {
            return UserProfilePresenter.TYPE;
        }
    }
}
