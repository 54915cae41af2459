/*
 * Builds and drives a login dialog with two parts. LoginDialog obtains a LoginDialogBase from the
 * default wrapper context by its type, then hands it the LoginView config, the UserManager
 * session, the auto-login flag and a listener wrapping the outer dialog. LoginDialogContent builds
 * the whole widget tree in its constructor, before any of those setters run, so it reads no config
 * there. It chooses its panels from the active chat context at that moment. paint later fills the
 * fields from config and moves focus. The action objects get the content's state through its
 * static accessors.
 */
package app.login;

import app.chat.roster.UserManager;
import app.distribution.Market;
import app.glyph.error.IoError;
import app.glyph.error.RecoverableError;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.proxy.ui.ProxyScreen;
import app.review.flow.ChatContext;
import app.text.digits.Country;
import app.ui.menu2.TextEditor;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Wrappers;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;

public class LoginDialog extends ForwardingDrawer {

    public LoginDialog(final LoginView config, UserManager session, boolean autoLogin) {
        // The object created for LoginDialogBase.TYPE is cast, so a context that maps that type to
        // another class fails here with a ClassCastException.
        this((LoginDialogBase)Wrappers.DEFAULT_CONTEXT.create(LoginDialogBase.TYPE), config, session, autoLogin);
    }

    public LoginDialog(final LoginDialogBase self, final LoginView config, UserManager session, boolean autoLogin) {
        super(self);
        // These setters run only after the content constructor has finished, so the constructor
        // cannot use config, session or autoLogin.
        self.setConfig(config);
        self.setSession(session);
        self.setAutoLogin(autoLogin);
        // The listener wraps this outer dialog rather than the content, so listener events can
        // reach the outer object and its callback.
        self.setListener(new LoginListenerWrapper(this));
    }

    @Override
    public LoginDialogBase getWrapper() {
        // Narrows the inherited wrapper to LoginDialogBase; the cast fails at runtime if the
        // wrapper is of another type.
        return (LoginDialogBase)super.getWrapper();
    }

    /**
     * Stays null until setCallback is called, and getCallback returns whatever is stored, null
     * included.
     */
    public LoginCallback callback;

    public static LoginCallback getCallback(LoginDialog dialog) {
        return dialog.callback;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public LoginDialog setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface LoginCallback {
        void onSuccess();
        void onCancel();
    }

    /**
     * Concrete content: owns the widgets and the values pushed in by the LoginDialog constructor,
     * and reports errors through handleError.
     */
    public static class LoginDialogContent extends LoginDialogBase
    {

        @Override
        public void setListener(LoginDialogListener listener) {
            this.listener = listener;
        }

        public ToggleButton2 autoLoginButton;
        public LoginView config;
        public LoginDialogListener listener;
        /**
         * Despite its type, this CheckBox is the outer frame: it carries the dialog title and
         * wraps the fixed-size root.
         */
        public CheckBox panel;
        public Button directLoginButton;
        public SinglelineTextField usernameField;
        public SinglelineTextField passwordField;
        public Button loginButton;
        public Button registerButton;
        /**
         * Only stored here and read back through isAutoLogin; nothing in this class acts on it.
         */
        public boolean autoLogin;
        public UserManager session;

        public LoginDialogContent() {
            this(Wrappers.DEFAULT_CONTEXT);
        }

        public LoginDialogContent(FormContext form) {
            super(form);

            // Root row that receives exactly two column panels, chosen by connection state near
            // the end of the constructor.
            final WeightedLinearLayout root = LayoutFactory.createHorizontalGroup(2);

            // existingLoginLayout stacks two titled sections: the sign-in fields in vLayout and
            // the auto-login toggle in autologin_panel.
            final WeightedLinearLayout existingLoginLayout = LayoutFactory.createVerticalGroup(4);
            final WeightedLinearLayout vLayout = LayoutFactory.createVerticalGroup(8);
            final WeightedLinearLayout autologin_panel = LayoutFactory.createVerticalGroup(8);
            // Login newLoginContainer:
            existingLoginLayout.addExpanded(new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.normalize("ExistingUser[i18n]: Existing User"), vLayout));
            existingLoginLayout.appendChild(LayoutFactory.createContainerOf(5));
            existingLoginLayout.appendChild(new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.normalize("Automation[i18n]: Automation"), autologin_panel));
            // Username textfield
            usernameField = new SinglelineTextField(getContext().createBadgeLabel(), 32);
            usernameField.setPlaceholderText(PhoneNumberFacade.normalize("EnterUsername[i18n]: Enter username") + "...");
            // Both sign-in fields take 32 characters and the same default input filter as the
            // registration fields.
            usernameField.setInputFilter(TextEditor.DEFAULT_FILTER);
            vLayout.appendChild(usernameField);
            // Password textfield
            passwordField = new SinglelineTextField(getContext().createBadgeLabel(), 32);
            passwordField.setPlaceholderText(PhoneNumberFacade.normalize("EnterPassword[i18n]: Enter password") + "...");
            passwordField.setPasswordMask('×');
            passwordField.setInputFilter(TextEditor.DEFAULT_FILTER);
            vLayout.appendChild(passwordField);
            // Login button
            loginButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Login[i18n]: Login"));
            // The submit action gets the content itself, not the field values, so it reads
            // whatever is typed at click time.
            loginButton.setListener(new SubmitLoginAction(this));
            vLayout.appendChild(LayoutFactory.createHorizontalStack(".-", new Widget[]{LayoutFactory.createContainerOf(40), loginButton}));
            final Widget filler = LayoutFactory.createEmptyGrid();
            // Added expanded, this empty grid sits between the login button and the
            // password-recovery label and button below it.
            vLayout.addExpanded(filler);
            // Forgot password Label
            vLayout.appendChild(LayoutFactory.centerMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("DidYouForgetPassword[i18n]: Did you forget your password?")))));
            // Forgot Password Button:
            final Button restore_dialog = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("PasswordRecovery[i18n]: Password Recovery"));
            // The recovery action also receives its own button instance.
            restore_dialog.setListener(new RecoveryDialogAction(this, restore_dialog));
            vLayout.appendChild(restore_dialog);
            // Automation
            autoLoginButton = new ToggleButton2(getContext().createSliderView());
            autoLoginButton.setListener(new ToggleAction(this));
            autologin_panel.appendChild(LayoutFactory.createHorizontalStack("...", new Widget[]{LayoutFactory.leftMiddle(autoLoginButton), LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("AutoLogin[i18n]: Auto-Login"))))}));

            // New newRegisterContainer:
            final WeightedLinearLayout newRegisterContainer = LayoutFactory.createVerticalGroup(2);
            final WeightedLinearLayout anon_content = LayoutFactory.createVerticalGroup(4);
            newRegisterContainer.addExpanded(anon_content);
            // Anonymous button:
            final WeightedLinearLayout anon_panel = LayoutFactory.createVerticalGroup(8);
            final WeightedLinearLayout register_panel = LayoutFactory.createVerticalGroup(8);

            anon_content.appendChild(new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.normalize("LoginAsGuest[i18n]: Login as Guest"), anon_panel));
            anon_content.addExpanded(LayoutFactory.createContainerOf(5));
            anon_content.appendChild(new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.normalize("NewUser[i18n]: New User"), register_panel));
            final Button anonymousLoginButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("CreateGuestLogin[i18n]: Create a Guest Login"));
            anonymousLoginButton.setListener(new LoginCheckTask(this));
            anon_panel.appendChild(anonymousLoginButton);

            // Username textfield
            final SinglelineTextField reg_usernameField = new SinglelineTextField(getContext().createBadgeLabel(), "", 32);
            reg_usernameField.setPlaceholderText(PhoneNumberFacade.normalize("EnterUsername[i18n]: Enter username") + "...");
            reg_usernameField.setInputFilter(TextEditor.DEFAULT_FILTER);
            register_panel.appendChild(reg_usernameField);
            // Password textfield
            final SinglelineTextField reg_passwordField = new SinglelineTextField(getContext().createBadgeLabel(), "", 32);
            reg_passwordField.setPlaceholderText(PhoneNumberFacade.normalize("EnterPassword[i18n]: Enter password") + "...");
            reg_passwordField.setPasswordMask('×');
            reg_passwordField.setInputFilter(TextEditor.DEFAULT_FILTER);
            register_panel.appendChild(reg_passwordField);
            // Password textfield
            final SinglelineTextField reg_passwordField2 = new SinglelineTextField(getContext().createBadgeLabel(), "", 32);
            reg_passwordField2.setPlaceholderText(PhoneNumberFacade.normalize("ConfirmPassword[i18n]: Confirm password") + "...");
            reg_passwordField2.setPasswordMask('×');
            reg_passwordField2.setInputFilter(TextEditor.DEFAULT_FILTER);
            register_panel.appendChild(reg_passwordField2);
            // E-Mail textfield
            final SinglelineTextField reg_emailField = new SinglelineTextField(getContext().createBadgeLabel(), "", 64);
            reg_emailField.setPlaceholderText(PhoneNumberFacade.normalize("OptionalEnterEmail[i18n]: Optional: Enter email") + "...");
            reg_emailField.setInputFilter(TextEditor.DEFAULT_FILTER);
            register_panel.appendChild(reg_emailField);
            // Register button
            registerButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Register[i18n]: Register"));
            registerButton.setListener(new SignUpAction(this, reg_usernameField, reg_passwordField, reg_passwordField2, reg_emailField));
            register_panel.appendChild(registerButton);

            // Direct login panel:
            final WeightedLinearLayout newDirectLoginContainer = LayoutFactory.createVerticalGroup(2);
            final WeightedLinearLayout directC4Container = LayoutFactory.createVerticalGroup(8);

            newDirectLoginContainer.addExpanded(new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.normalize("DirectLogin[i18n]: Direct Login"), directC4Container));
            // This local ChatContext shadows the UserManager field of the same name and is read
            // once, so the label and panel choice below are fixed at construction.
            final ChatContext session = AppContext.getAccounts().getActiveContext();
            // Label choice: with no active context the fixed text "Login N/A (Error)" is used; for
            // Market.APPLE the Game Center text; for any other type its label followed by " - "
            // and the localized Login.
            String directC4LoginLabel = session != null ? (session.getType() == Market.APPLE ? PhoneNumberFacade.normalize("LoginViaGameCenter[i18n]: Login via Game Center") : session.getType().getLabel() + " - " + PhoneNumberFacade.normalize("Login[i18n]: Login")) : "Login N/A (Error)";
            directLoginButton = new Button(getContext().createClipper(), directC4LoginLabel);
            // The action receives the same context, which may be null when the label shows the
            // error text.
            directLoginButton.setListener(new ViaLoginAction(this, session));
            directC4Container.appendChild(LayoutFactory.uniformMargin(LayoutFactory.createMinSizeBox(directLoginButton, 0, 70), 12));

            directC4Container.addExpanded(LayoutFactory.createEmptyGrid());
            directC4Container.appendChild(LayoutFactory.uniformMargin(new LabelText(getContext().createAnimationPlayer(), PhoneNumberHelper.text(PhoneNumberFacade.normalize("LoginHowToOnOtherDevicesETC[i18n]: {TINT:ff808080}{LINE}Cross-Platform{/LINE}: (1) click the account button above the chat, (2) set a password and (3) use the \"Login Username\" and newly created password to login on other devices.{/TINT}"))), 12));

            // Connected: direct login then existing login. Otherwise: existing login then the
            // register container, which also holds the guest button, so guest login appears only
            // when not connected.
            if (session != null && session.isConnected()) {
                root.addExpanded(newDirectLoginContainer);
                root.addExpanded(existingLoginLayout);
            } else {
                root.addExpanded(existingLoginLayout);
                root.addExpanded(newRegisterContainer);
            }

            panel = new CheckBox(getContext().createStateMachine());
            panel.setClickListener(new HandleSyncCallback(this));
            panel.setLabel(PhoneNumberFacade.normalize("LoginDialog[i18n]: Login Dialog"));
            // The root is given a fixed 500 by 350 size before being placed in the frame.
            panel.setContent(LayoutFactory.withFixedSize(root, 500, 350));
        }

        /**
         * Precondition: setConfig must have run, since config is dereferenced without a null
         * check; width and height are not used.
         */
        public void paint(Component view, int width, int height) {
            view.attach(panel);
            // A null username or password from config becomes an empty string, so the checks below
            // never see null from config.
            usernameField.setText(config.getUsername() != null ? config.getUsername() : "");
            passwordField.setText(config.getPassword() != null ? config.getPassword() : "");
            // The auto-login toggle mirrors config.isBusy(), not the autoLogin field.
            autoLoginButton.setChecked(config.isBusy());

            // Read again at paint time, so focus can follow a connection state different from the
            // one that chose the panels.
            final ChatContext session = AppContext.getAccounts().getActiveContext();

            // Focus priority, e.g. disconnected with username "bob" and empty password: not
            // connected, username non-empty, password empty, so passwordField gets
            // notifyParentLayout.
            if (session != null && session.isConnected()) {
                directLoginButton.setState(WidgetState.FOCUSED);
            } else if (usernameField.getText() != null && usernameField.getText().length() != 0) {
                if (passwordField.getText() != null && passwordField.getText().length() != 0) {
                    loginButton.setState(WidgetState.FOCUSED);
                } else {
                    passwordField.notifyParentLayout();
                }
            } else {
                usernameField.notifyParentLayout();
            }
        }

        public static void reportError(LoginDialogContent self, Exception exception, RecoverableError error) {
            self.handleError(exception, error);
        }

        @Override
        public void setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
        }

        @Override
        public void setSession(UserManager session) {
            this.session = session;
        }

        /**
         * Only an IoError under the Russian locale gets the longer message; every other case,
         * including other exceptions there, falls to showError.
         */
        public final void handleError(final Exception exception, final RecoverableError error) {
            if (ProxyScreen.isRussianLocale() && exception instanceof IoError) {
                final Country defaultCountry = AppContext.getServices().getAppConfig().getLocale().getCountry();

                final StringBuilder errMsg = new StringBuilder();
                // The error is appended by its string form, then a blank line, then the proxy note
                // with the country label, or "???" when no country is set.
                errMsg.append(error).append("\n\n")
                        .append(PhoneNumberFacade.format("ProxyMightBeRequiredFailXYETC[i18n]: {LINE}IMPORTANT{/LINE}: Some of our servers might be blocked in {BOLD}{0}{/BOLD}. If you have connections problems please enable our proxy in the [Settings].",
                                new Object[]{defaultCountry != null ? defaultCountry.getLabel() : "???"}
                        ));

                Dialogs.showMessage(errMsg.toString());
            } else {
                Dialogs.showError(error);
            }
        }

        /**
         * Returns false and shows the explanation when session.isRefreshing() is true; session
         * must have been set, since a null session throws here.
         */
        public final boolean checkNoActiveAccount() {
            if (session.isRefreshing()) {
                final String errMsg = PhoneNumberFacade.normalize("ErrorRegisteringUseExistingETC[i18n]: You already have an active account and cannot register another account on the same device.\n\n{LINE}Note{/LINE}: If you want to have your username changed, contact the moderators and they give you a FREE name change.");
                Dialogs.showMessage(errMsg);
                return false;
            }
            return true;
        }

        /**
         * Static accessors expose the content's members to the action classes by passing the
         * content explicitly.
         */
        public static LoginView getConfig(LoginDialogContent self) {
            return self.config;
        }

        public static LoginDialogListener getListener(LoginDialogContent self) {
            return self.listener;
        }

        public static SinglelineTextField getUsernameField(LoginDialogContent self) {
            return self.usernameField;
        }

        public static SinglelineTextField getPasswordField(LoginDialogContent self) {
            return self.passwordField;
        }

        public static UserManager getSession(LoginDialogContent self) {
            return self.session;
        }

        // The name the login callbacks reach the account service by.
        public static UserManager getAccountService(LoginDialogContent self) {
            // Returns the same object as getSession.
            return self.session;
        }

        // The device the provider login is made from.
        public static app.distribution.DeviceType getDeviceInfo(LoginDialogContent self) {
            // Ignores its argument and reads the device type from the application instance.
            return AppContext.getInstance().getDeviceType();
        }

        public static boolean canRegister(LoginDialogContent self) {
            // Not a pure query: when it returns false it has already shown a message dialog.
            return self.checkNoActiveAccount();
        }

        public static boolean isAutoLogin(LoginDialogContent self) {
            return self.autoLogin;
        }

        public static Button getLoginButton(LoginDialogContent self) {
            return self.loginButton;
        }

        public static Button getDirectLoginButton(LoginDialogContent self) {
            return self.directLoginButton;
        }

        public static CheckBox getFrame(LoginDialogContent self) {
            return self.panel;
        }

        public static Button getSignUpButton(LoginDialogContent self) {
            return self.registerButton;
        }

        public static ToggleButton2 getAutoLoginButton(LoginDialogContent self) {
            return self.autoLoginButton;
        }

        @Override
        public void setConfig(LoginView config) {
            this.config = config;
        }
    }

    /**
     * Holds the stored login details that paint reads back into the fields.
     */
    public interface LoginView {
        String getUsername();

        String getPassword();

        boolean isBusy();

        void setBusy(boolean busy);

        void setCredentials(String username, String password);

        void clear();

        void setAccount(Market account);

        /** Stores the login details set since the last call. */
        void save();
    }

    public static abstract class LoginDialogTypeProvider implements TypeProvider {
        /**
         * final, so every subclass reports the one shared LoginDialogBase.TYPE.
         */
        public final OptionType getType() {
            return LoginDialogBase.TYPE;
        }
    }

    /**
     * Declares the four setters that the LoginDialog constructor calls on any content
     * implementation.
     */
    public static abstract class LoginDialogBase extends ForwardingDrawer.Base {
        public LoginDialogBase(FormContext form) {
            super(form);
        }

        public interface LoginDialogListener {
            void onAccept();
            void onDismiss();
        }
        public abstract void setListener(LoginDialogListener listener);
        public abstract void setConfig(LoginView config);
        public abstract void setAutoLogin(boolean autoLogin);
        public abstract void setSession(UserManager session);

        /**
         * Static singleton key passed to the wrapper context's create in the convenience
         * constructor.
         */
        public static final OptionType TYPE = new LoginDialogType();
    }
}
