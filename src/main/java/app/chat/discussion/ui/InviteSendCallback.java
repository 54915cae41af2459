/*
 * Callback for one sent invitation. Success and failure both move on to the next recipient through
 * InviteTask.continueSending, so a failed send is only logged and does not stop the batch.
 */
package app.chat.discussion.ui;

public class InviteSendCallback extends app.render.task.Action.ThreadSafeAction {

  public final InviteTask owner;

  public InviteSendCallback(InviteTask owner) {
    super();
    this.owner = owner;
  }

  public void handleDone() {
    InviteTask.continueSending(this.owner);
  }

  public void handleError(Exception error) {

    app.logging.Logs.error("Error sending invitation.", error);

    // continue sending to others
    InviteTask.continueSending(this.owner);
  }
}
