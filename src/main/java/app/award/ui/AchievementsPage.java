/*
 * Builds the achievements page. AchievementsPage wraps a binder created through
 * AchievementsPageBinder.TYPE, whose factory AchievementsPageFactory2 returns
 * AchievementsPageContent, and calls bind once with the DownloadQueue. bind fills a vertical group
 * with a scrolling list of award entries taken from the queue. When at least one entry is shown,
 * it also adds a reset row whose button hands the queue, the list and the reset panel to
 * ResetAchievementsAction. When nothing qualifies, the list holds a single "no achievements" label
 * instead.
 */
package app.award.ui;

import app.achievements.AchievementDefinition;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.map.download.DownloadQueue;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;

public class AchievementsPage extends ForwardingView {
   public static class AchievementsPageContent extends AchievementsPageBinder {
      /**
       * Root widget returned by getDelegate; bind replaces its children each time it runs.
       */
      public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(2);

      public AchievementsPageContent(FormContext context) {
         super(context);
      }

      @Override
      public void bind(final DownloadQueue progress) {
         // A null queue leaves the layout exactly as it was, so a page bound with null shows
         // nothing.
         if(progress != null) {
            // The argument is one more than the item count, e.g. 4 for a queue of 3 items.
            final FlowLayout awardList = LayoutFactory.createFlowLayout(1 + progress.size());
            // Clearing first lets bind run again without stacking a second list and reset row.
            this.layout.removeAllChildren();
            this.layout.appendChild(new SingleChildFrameLayout(AchievementsPageContent.this.getServices().createScrollGrid(), awardList));
            boolean hasAwards = false;

            for(int index = 0; index < progress.size(); ++index) {
               AchievementDefinition definition = progress.getItem(index);
               // Only items of kind AWARD whose itemBytes for their key is above zero are listed,
               // so an AWARD item with 0 is skipped; itemBytes is read again below to pass the
               // value to AwardDetailPresenter.
               if(definition.getKind() == AchievementDefinition.AchievementType.AWARD && progress.itemBytes(definition.getKey()) > 0L) {
                  if(!hasAwards) {
                     hasAwards = true;
                  }

                  awardList.appendChild(LayoutFactory.uniformMargin(new AwardDetailPresenter(definition, progress.itemBytes(definition.getKey())), 2));
               }
            }

            if(hasAwards) {
               // One-element holder: the listener must be built before the panel exists, because
               // the button sits inside the panel, so the panel is stored in slot 0 afterwards for
               // the reset flow to hide.
               final MarginLayout[] resetPanel = new MarginLayout[1];
               ToggleButton3 resetButton = new ToggleButton3(PhoneNumberFacade.normalize("Reset[i18n]: Reset"));
               resetButton.setListener(new ResetAchievementsAction(this, progress, resetPanel, awardList));
               resetPanel[0] = LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-..", new Widget[]{LayoutFactory.createEmptyGrid(), LayoutFactory.withSmallBorder(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("ResetAchievements[i18n]: Reset Achievements") + ": ")), resetButton}), 0, 10, 0, 0);
               this.layout.appendChild(resetPanel[0]);
            } else {
               awardList.appendChild(LayoutFactory.withSmallBorder(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("NoAchievementsETC[i18n]: No achievements received."))));
            }
         }

      }

      public Widget getDelegate() {
         return this.layout;
      }
   }

   public abstract static class AchievementsPageBase implements Typed {
      public final OptionType getType() {
         return AchievementsPageBinder.TYPE;
      }
   }

   public abstract static class AchievementsPageBinder extends ForwardingWrapper {
      public static final OptionType TYPE = new AchievementsPageType2();

      public AchievementsPageBinder(FormContext context) {
         super(context);
      }

      public abstract void bind(DownloadQueue progress);
   }

   public AchievementsPage(AchievementsPageBinder binder, DownloadQueue progress) {
      super(binder);
      binder.bind(progress);
   }

   public AchievementsPage(DownloadQueue progress) {
      this((AchievementsPageBinder) Forms.DEFAULT_CONTEXT.create(AchievementsPageBinder.TYPE), progress);
   }
}
