package app.login;

/**
 * Passes the prompt view's completion on to the listener set on the prompt.
 */
public class PromptDoneHandler implements NotificationPrompt.PromptBase.PromptCallback {
   public final NotificationPrompt owner;

   public PromptDoneHandler(NotificationPrompt owner) {
      this.owner = owner;
   }

   @Override
   public void onDone() {
      owner.callback.onConfirm();
   }
}
