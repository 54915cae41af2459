package app.client.core.feature.account.admin.ui;

import app.achievements.Achievement;
import app.game.context.GameContext;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Action;
import app.render.task.Callback;
import app.ui.control.CheckBox;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;

/**
 * The Awards button of the account editor ("Adjust Awards"): loads the saved awards (Award Setup's)
 * and opens a form listing them, each with Give and Remove for the edited account (the mark
 * service's entry: a given award never expires, a removed one has already expired).
 */
public class ClanCreateAction extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ClanCreateAction(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      Dialogs.Progress dialog = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
      ClanMemberEditor.EditorPanel.getGameContext(panel).getServices().getPageCache().loadRange(new AwardsLoaded(this, dialog), 0, Long.MAX_VALUE);
   }

   /**
    * Closes the progress dialog and opens the form, one row an award.
    */
   public static class AwardsLoaded extends Callback.ThreadSafeCallback<IdList<Achievement, Achievement.AchievementKey>> {
      public final ClanCreateAction owner;
      public final Dialogs.Progress progress;

      public AwardsLoaded(ClanCreateAction owner, Dialogs.Progress progress) {
         this.owner = owner;
         this.progress = progress;
      }

      @Override
      public void handleSuccess(IdList<Achievement, Achievement.AchievementKey> awards) {
         progress.hide();
         WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(8);
         for (int i = 0; i < awards.size(); i++) {
            rows.appendChild(LayoutFactory.createHorizontalStack("-..", new LabelText(PhoneNumberFacade.normalize(awards.get(i).getName())),
                    new Button(PhoneNumberHelper.translate("Give[i18n]: Give")).setListener(new AwardEntryAction(owner.panel, awards.get(i).id(), Long.MAX_VALUE)),
                    new Button(PhoneNumberHelper.translate("Remove[i18n]: Remove")).setListener(new AwardEntryAction(owner.panel, awards.get(i).id(), 0L))));
         }
         CheckBox window = new CheckBox(PhoneNumberHelper.translate("AdjustAwards[i18n]: Adjust Awards"));
         window.setContent(LayoutFactory.uniformMargin(rows, 8));
         LayoutFactory.getCachedPanel().attach(window);
      }

      @Override
      public void handleError(Exception e) {
         progress.hide();
         Dialogs.showError(e);
      }
   }

   /**
    * Gives the award to the edited account until the expiry, or removes it with an expiry already
    * past.
    */
   public static class AwardEntryAction extends Button.Action {
      public final ClanMemberEditor.EditorPanel panel;
      public final Achievement.AchievementKey award;
      public final long expire;

      public AwardEntryAction(ClanMemberEditor.EditorPanel panel, Achievement.AchievementKey award, long expire) {
         this.panel = panel;
         this.award = award;
         this.expire = expire;
      }

      @Override
      public void onClick() {
         final Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
         GameContext context = ClanMemberEditor.EditorPanel.getGameContext(panel);
         context.getServices().getPageCache().putEntry(new Action.ThreadSafeAction() {
            @Override
            public void handleDone() {
               progress.hide();
            }

            @Override
            public void handleError(Exception e) {
               progress.hide();
               Dialogs.showError(e);
            }
         }, ClanMemberEditor.EditorPanel.getAccount(panel).id(), award, expire);
      }
   }
}
