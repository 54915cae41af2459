/*
 * Builds an account settings panel and routes its user events to a listener. AccountPanel is the
 * presenter. Its constructor gives the view a ReportListenerForwarder built on the presenter
 * itself, and setListener stores the outward Listener separately. AccountPanelImpl lays out a
 * login summary, a verify row, a username field and two password sections, and wires each button
 * to its own task or action object holding this view and the relevant fields. update forwards to
 * bind, which records the context and user, then sets label text and row visibility from the
 * network base manager's state. AccountPanelType and AccountPanelTypeImpl tie the shared TYPE to
 * factories that build AccountPanelImpl.
 */
package app.clan.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.ui.container.Widget;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormTypeProvider;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.menu2.TextEditor;

/**
 * Presenter over an AccountPanelContent view; it also holds the public Listener that other code
 * reads through getListener.
 */
public class AccountPanel extends ReportPresenterBase {
  public AccountPanel(AccountPanelContent view) {
    super(view);
    // The view's callback is set once here for the presenter's whole life; the outward listener is
    // set independently through setListener.
    view.setCallback(new ReportListenerForwarder(this));
  }

  public AccountPanelContent getContent() {
    // The cast relies on getConfig returning the view passed to the constructor, whose parameter
    // type is AccountPanelContent; any other object would throw ClassCastException.
    return (AccountPanelContent) super.getConfig();
  }
  
  /**
   * Returns this so the call can be chained after construction; passing null clears the listener.
   */
  public AccountPanel setListener(Listener listener) {
    this.listener = listener;
    return this;
  }
  
  public void update(GameContext app, User account) {
    // Only forwards; all state changes happen in the view's bind, where a null account hides every
    // action row.
    this.getContent().bind(app, account);
  }
  
  /**
   * Outward events of the panel, mirroring the four abstract methods of the view's Callback.
   */
  public static interface Listener {
    public void onUsernameChanged(String text);
    
    public void onPasswordChanged(String text);
    
    public void onError(String message);
    
    public void onUserSelected(Signal connector);
  }
  
  /**
   * Public and mutable; null until setListener is called.
   */
  public Listener listener;

  /**
   * Equivalent to reading panel.listener directly; throws NullPointerException if panel is null.
   */
  public static Listener getListener(AccountPanel panel) {
    return panel.listener;
  }
  
  /**
   * Binds any FormTypeProvider subclass to AccountPanelContent.TYPE; getType is final, so
   * subclasses such as AccountPanelFactory cannot report another type.
   */
  public static abstract class AccountPanelType implements FormTypeProvider {

    @Override
    public final OptionType getType() {
      return AccountPanelContent.TYPE;
    }

  }
  
  /**
   * View contract: an implementation must store the callback and render a context and user pair.
   */
  public static abstract class AccountPanelContent extends ReportPresenterBase.ReportPresenterBaseConfig {
    /**
     * Events the view raises toward its presenter; implementations supply the four abstract
     * methods and inherit refresh.
     */
    public static interface Callback {
      public void onUsernameChanged(String username);
      
      public void onPasswordChanged(String password);
      
      public void onError(String message);
      
      public void onUserSelected(Signal signal);

      // The name the password callbacks report a changed password by.
      public default void refresh(String password) {
        // refresh adds no behavior of its own and passes the same string to onPasswordChanged.
        onPasswordChanged(password);
      }
    }
    
    public AccountPanelContent(FormContext form) {
      super(form);
    }
    
    public abstract void setCallback(Callback callback);
    
    public abstract void bind(GameContext app, User account);
    
    /**
     * Created once at class initialization and returned by every AccountPanelType.getType call.
     */
    public static final OptionType TYPE = new AccountPanelTypeImpl();
  }
  
  /**
   * Concrete view; the constructor builds the whole widget tree into content and keeps fields only
   * for widgets that bind changes later.
   */
  public static class AccountPanelImpl extends AccountPanelContent {
    public AccountPanelImpl() {
      // Falls back to Forms.DEFAULT when no form context is given.
      this(Forms.DEFAULT);
    }
    
    public AccountPanelImpl(FormContext form) {
      super(form);
      // content is set by its field initializer, which Java runs after super(form) returns and
      // before this line, so it is non-null here; blocks of 10 separate the sections.
      this.content.appendChild(LayoutFactory.createContainerOf(10));
      {
        Button select = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Verify[i18n]: Verify") + "...");
        // RequestingTask receives both this view and the button it is attached to.
        select.setListener(new RequestingTask(this, select));
        // verifyRow is kept in a field because bind toggles its visibility; it is placed in the
        // tree as the last row of the login summary section below.
        verifyRow = LayoutFactory.createHorizontalStack(".-.", 
            new Widget[] {
                LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("VerifyAccount[i18n]: Verify Account") + ":"))),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.createOffsetBox(LayoutFactory.withFixedWidth(select, 120), Integer.MAX_VALUE, -8)
            });
      }
      
      // usernameLabel starts empty and gets its text in bind; passwordLabel shows a fixed mask and
      // is not updated in this class.
      usernameLabel = new LabelText(this.getContext().createAnimationPlayer());
      passwordLabel = new LabelText(this.getContext().createAnimationPlayer(), "******");
      // Added with addExpanded, unlike every other section, which is added with appendChild.
      this.content.addExpanded(new PaddedTextLayout(this.getContext().createScrollIndicator(), PhoneNumberFacade.normalize("GlobalLoginParameters[i18n]: Global Login Parameters"), LayoutFactory.createPaddedPanel(LayoutFactory.createVerticalStack(".-..",
          new Widget[] {
            LayoutFactory.createHorizontalStack(".-.", 
              new Widget[] {
                LayoutFactory.withSmallBorder(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("LoginUsername[i18n]: Login Username") + ":")),
                LayoutFactory.createEmptyGrid(),
                this.usernameLabel
              }),
            LayoutFactory.createHorizontalStack(".-.", 
              new Widget[] {
                LayoutFactory.withSmallBorder(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("LoginPassword[i18n]: Login Password") + ":")),
                LayoutFactory.createEmptyGrid(),
                this.passwordLabel
              }),
            LayoutFactory.createEmptyGrid(),
            this.verifyRow
          }),  8, 8, 8, 0)));
      this.content.appendChild(LayoutFactory.createContainerOf(10));
      
      SinglelineTextField usernameField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 32);
      usernameField.setPlaceholderText(PhoneNumberFacade.normalize("EnterUsername[i18n]: Enter username") + "...");
      usernameField.setInputFilter(TextEditor.DEFAULT_FILTER);
      Button changeUsername = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Change[i18n]: Change"));
      // UsernameCheckTask receives the field object itself, not a snapshot of its text, so it sees
      // whatever the field holds when it runs.
      changeUsername.setListener(new UsernameCheckTask(this, usernameField));
      this.content.appendChild(new PaddedTextLayout(PhoneNumberFacade.normalize("UsernameAndDisplayName[i18n]: Username/Display Name"), 
          LayoutFactory.createHorizontalStack("-.", new Widget[] {usernameField, LayoutFactory.withFixedWidth(changeUsername, 120)})));

      this.content.appendChild(LayoutFactory.createContainerOf(10));
      SinglelineTextField passwordField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 32);
      passwordField.setPlaceholderText(PhoneNumberFacade.normalize("EnterNewPassword[i18n]: Enter new password") + "...");
      // Both new-password fields display character code 215 in place of typed text.
      passwordField.setPasswordMask((char) 215);
      passwordField.setInputFilter(TextEditor.DEFAULT_FILTER);
      SinglelineTextField confirmPasswordField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 32);
      confirmPasswordField.setPlaceholderText(PhoneNumberFacade.normalize("ConfirmPassword[i18n]: Confirm password") + "...");
      confirmPasswordField.setPasswordMask((char) 215);
      confirmPasswordField.setInputFilter(TextEditor.DEFAULT_FILTER);
      Button changePassword = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Change[i18n]: Change"));
      // ConfirmPasswordAction takes the confirm field first and the new-password field second;
      // keep this order if either side changes.
      changePassword.setListener(new ConfirmPasswordAction(this, confirmPasswordField, passwordField));
      // In the first row, an empty container built with 120 sits beside the field, matching the
      // 120-wide Change button in the row below.
      this.setPasswordRow = new PaddedTextLayout(this.getContext().createScrollIndicator(), 
          PhoneNumberFacade.normalize("SetaPassword[i18n]: Set a Password"), 
          LayoutFactory.createVerticalStack("..", 
              new Widget [] {
                  LayoutFactory.createHorizontalStack("-.", new Widget[] {passwordField, LayoutFactory.createContainerOf(120)}),
                  LayoutFactory.createHorizontalStack("-.", new Widget[] {confirmPasswordField, LayoutFactory.withFixedWidth(changePassword, 120)})
              }
              ));
      // Both password sections are always added to the tree; bind decides which one is visible.
      this.content.appendChild(this.setPasswordRow);
      
      SinglelineTextField currentPasswordField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 32);
      // This section repeats the set-password layout with its own fields and action; its first
      // field also uses the Enter new password placeholder.
      currentPasswordField.setPlaceholderText(PhoneNumberFacade.normalize("EnterNewPassword[i18n]: Enter new password") + "...");
      currentPasswordField.setPasswordMask((char) 215);
      currentPasswordField.setInputFilter(TextEditor.DEFAULT_FILTER);
      SinglelineTextField confirmCurrentPasswordField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 32);
      confirmCurrentPasswordField.setPlaceholderText(PhoneNumberFacade.normalize("ConfirmPassword[i18n]: Confirm password") + "...");
      confirmCurrentPasswordField.setPasswordMask((char) 215);
      confirmCurrentPasswordField.setInputFilter(TextEditor.DEFAULT_FILTER);
      Button confirmCurrentPassword = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Change[i18n]: Change"));
      // Same argument order as above: the confirmation field, then the first field.
      confirmCurrentPassword.setListener(new ChangePasswordAction(this, confirmCurrentPasswordField, currentPasswordField));
      this.changePasswordRow = new PaddedTextLayout(this.getContext().createScrollIndicator(), 
          PhoneNumberFacade.normalize("ChangePassword[i18n]: Change Password"), 
          LayoutFactory.createVerticalStack("..", 
              new Widget [] {
                  LayoutFactory.createHorizontalStack("-.", new Widget[] {currentPasswordField, LayoutFactory.createContainerOf(120)}),
                  LayoutFactory.createHorizontalStack("-.", new Widget[] {confirmCurrentPasswordField, LayoutFactory.withFixedWidth(confirmCurrentPassword, 120)})
              }
              ));
      this.content.appendChild(this.changePasswordRow);
    }
    
    @Override
    public Widget getDelegate() {
      return this.content;
    }
    
    @Override
    public void setCallback(final Callback callback) {
      // Replaces any earlier callback; the stored value is exposed through getAccount.
      this.callback = callback;
    }
    
    public WeightedLinearLayout content = LayoutFactory.createVerticalGroup(16);
    public LabelText usernameLabel;
    public LabelText passwordLabel;
    public Callback callback;
    public PaddedTextLayout setPasswordRow;
    public PaddedTextLayout changePasswordRow;
    public WeightedLinearLayout verifyRow;
    /**
     * app and account hold the last values passed to bind and are null before the first call.
     */
    public GameContext app;
    public User account;

    // The name the password actions read the bound context by.
    public GameContext getSession() {
      return app;
    }

    // The name the password callbacks reach the view callback by.
    public Callback getAccount() {
      return callback;
    }
    
    /**
     * The displayed username comes from the base manager's account, not from the account argument,
     * which is only stored and checked for null. Example: for a non-null account with a logged-in
     * manager whose user type reports isUser true, set-password is visible, change-password hidden
     * and verify hidden. A null account never touches context, so a null context is accepted in
     * that case.
     */
    @Override
    public void bind(GameContext context, User account)
    {
      this.app = context;
      this.account = account;
      if (account != null) {
        this.usernameLabel.setText(context.getNetwork().getBaseManager().getAccount().getName());
        // The logged-in state chooses between the two password sections; this branch always leaves
        // exactly one of them visible.
        if (context.getNetwork().getBaseManager().isLoggedIn()) {
          this.setPasswordRow.setVisibility(Visibility.VISIBLE);
          this.changePasswordRow.setVisibility(Visibility.HIDDEN);
        } else {
          this.setPasswordRow.setVisibility(Visibility.HIDDEN);
          this.changePasswordRow.setVisibility(Visibility.VISIBLE);
        }
        // Shows the verify row only when the manager's current user type does not report isUser.
        this.verifyRow.setVisibility(context.getNetwork().getBaseManager().getUser().getType().isUser() ? Visibility.HIDDEN : Visibility.VISIBLE);
      } else {
        // A null account blanks the username and hides all three rows, regardless of the context.
        this.usernameLabel.setText(null);
        this.setPasswordRow.setVisibility(Visibility.HIDDEN);
        this.changePasswordRow.setVisibility(Visibility.HIDDEN);
        this.verifyRow.setVisibility(Visibility.HIDDEN);
      }
    }
  }
}
