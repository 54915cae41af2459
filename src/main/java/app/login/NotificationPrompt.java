/*
 * Decides whether to ask the player about notifications; if so it draws a confirm dialog, and if
 * not it confirms the caller's listener at once. showPrompt wraps a PromptBase, created by
 * Host.DEFAULT for PROMPT_TYPE, in a NotificationPrompt, stores the listener and draws the prompt
 * on the cached panel. The constructor gives the view a PromptDoneHandler plus the user and
 * settings. PromptDialog keeps these values and shows a three-choice dialog each time it is
 * painted.
 */
package app.login;

import app.account.status.User;
import app.game.model.Page;
import app.map.download.ViewSettings;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.state.MessageType;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Host;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Asks the player whether notifications should be turned on.
 */
public class NotificationPrompt extends ForwardingDrawer {
   /**
    * Set through setCallback; showPrompt sets it before the prompt is drawn.
    */
   public NotificationPrompt.DismissListener callback;

   public NotificationPrompt(User user, ViewSettings settings) {
      // The cast fails if the factory that Host.DEFAULT holds for PROMPT_TYPE builds something
      // other than a PromptBase.
      this((PromptBase) Host.DEFAULT.create(NotificationPrompt.PromptBase.PROMPT_TYPE), user, settings);
   }

   /**
    * Both gates read static TrayIconPanel state: the prompt needs it running and not busy.
    */
   public static boolean canShowPrompt() {
      return TrayIconPanel.isRunning();
   }

   public static boolean hasShownPrompt() {
      return TrayIconPanel.isBusy();
   }

   public NotificationPrompt(NotificationPrompt.PromptBase promptView, User user, ViewSettings settings) {
      super(promptView);
      // Wires the view's done callback to a PromptDoneHandler for this prompt before handing over
      // the user and settings.
      promptView.setListener(new PromptDoneHandler(this));
      promptView.setGame(user, settings);
   }

   public static void showPrompt(NotificationPrompt.DismissListener listener, User user, ViewSettings settings, Page page) {
      // the prompt is only offered when the timeout is at least eight hours
      if (canShowPrompt() && !hasShownPrompt() && settings.isNotifyAsk() && page.getSpec().getSchedule().getSpan() >= 28800000L) {
         NotificationPrompt prompt = new NotificationPrompt(user, settings);
         prompt.setCallback(listener);

         ((ContainerView)LayoutFactory.getCachedPanel()).drawWith(prompt);
      } else {
         // Called straight away when the prompt is skipped, so the caller continues without seeing
         // a dialog.
         listener.onConfirm();
      }
   }

   @Override
   public NotificationPrompt.PromptBase getWrapper() {
      // Narrowing is valid because both constructors pass a PromptBase to super.
      return (NotificationPrompt.PromptBase)super.getWrapper();
   }

   /**
    * Returns this so the call can be chained.
    */
   public NotificationPrompt setCallback(NotificationPrompt.DismissListener listener) {
      this.callback = listener;
      return this;
   }

   public static class PromptDialog extends NotificationPrompt.PromptBase {
      public User game;
      public NotificationPrompt.PromptBase.PromptCallback listener;
      public ViewSettings config;

      public PromptDialog(FormContext formContext) {
         super(formContext);
      }

      /**
       * Every paint call asks Dialogs.show for a confirm dialog with three choices, and
       * ConnectionListener, built with this dialog, receives the choice; the stored user and
       * settings are not read here.
       */
      public void paint(Component component, int width, int height) {
         Dialogs.show(
            MessageType.CONFIRM,
            PhoneNumberFacade.normalize("NotificationsONQ[i18n]: Notifications ON?"),
            PhoneNumberFacade.normalize(
               "NotificationsONQETC[i18n]: Do you want to turn on notifications. You will be notified when games become ready to play."
            ),
            new ConnectionListener(this),
            new CharSequence[]{
               PhoneNumberFacade.normalize("NotifyON[i18n]: Notify: ON"),
               PhoneNumberFacade.normalize("DontNotify[i18n]: Don't Notify"),
               PhoneNumberFacade.normalize("Ignore[i18n]: Ignore")
            }
         );
      }

      @Override
      public void setListener(NotificationPrompt.PromptBase.PromptCallback listener) {
         this.listener = listener;
      }

      @Override
      public void setGame(User user, ViewSettings settings) {
         this.game = user;
         this.config = settings;
      }
   }

   /**
    * getType is final and returns PROMPT_TYPE, so subclasses only supply create.
    */
   public abstract static class PromptFactory implements Factory {
      public final OptionType getType() {
         return NotificationPrompt.PromptBase.PROMPT_TYPE;
      }
   }

   public abstract static class PromptBase extends Base {
      /**
       * Key that the convenience constructor passes to Host.DEFAULT.create to obtain the view.
       */
      public static final OptionType PROMPT_TYPE = new ControlsTypeCFactory();

      public PromptBase(FormContext formContext) {
         super(formContext);
      }

      public abstract void setListener(NotificationPrompt.PromptBase.PromptCallback listener);

      public abstract void setGame(User user, ViewSettings settings);

      public interface PromptCallback {
         void onDone();
      }
   }

   /**
    * The caller's hook; showPrompt calls onConfirm directly whenever the prompt is not shown.
    */
   public interface DismissListener {
      void onConfirm();
   }
}
