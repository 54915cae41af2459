/*
 * Builds a PromptDialog for the notification prompt's option type from the given form context; the
 * stored factory field is not used by create.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class NotificationPromptFactory extends NotificationPrompt.PromptFactory {
   public final ControlsTypeCFactory factory;

   public NotificationPromptFactory(ControlsTypeCFactory factory) {
      this.factory = factory;
   }

   @Override
   public NotificationPrompt.PromptBase create(FormContext formContext) {
      return new NotificationPrompt.PromptDialog(formContext);
   }
}
