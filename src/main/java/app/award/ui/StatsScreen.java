package app.award.ui;

import app.achievements.AchievementDefinition;
import app.layout.wrap.WeightedLinearLayout;
import app.map.download.DownloadQueue;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;

/**
 * The playing statistics: one row per counted achievement of the queue (every kind but AWARD,
 * which AchievementsPage lists), with its title and the count reached so far.
 */
public class StatsScreen extends ForwardingView {
   public static class StatsScreenContent extends StatsScreenBinder {
      public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(2);

      public StatsScreenContent(FormContext context) {
         super(context);
      }

      @Override
      public void bind(final DownloadQueue progress) {
         if(progress != null) {
            this.layout.removeAllChildren();

            for(int index = 0; index < progress.size(); ++index) {
               AchievementDefinition definition = progress.getItem(index);
               if(definition.getKind() != AchievementDefinition.AchievementType.AWARD) {
                  this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[]{
                        LayoutFactory.withSmallBorder(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize(definition.getTitle()) + ": ")),
                        LayoutFactory.createEmptyGrid(),
                        LayoutFactory.withSmallBorder(new LabelText(this.getServices().createAnimationPlayer(), String.valueOf(progress.itemBytes(definition.getKey()))))}));
               }
            }
         }

      }

      public Widget getDelegate() {
         return this.layout;
      }
   }

   public abstract static class StatsScreenBinder extends ForwardingWrapper {
      public static final OptionType TYPE = new StatsScreenType();

      public StatsScreenBinder(FormContext context) {
         super(context);
      }

      public abstract void bind(DownloadQueue progress);
   }

   public static final class StatsScreenType extends OptionType {
      @Override
      public Typed createFactory() {
         return new Typed() {
            @Override
            public OptionType getType() {
               return StatsScreenBinder.TYPE;
            }

            @Override
            public StatsScreenBinder create(FormContext context) {
               return new StatsScreenContent(context);
            }
         };
      }
   }

   public StatsScreen(StatsScreenBinder binder, DownloadQueue progress) {
      super(binder);
      binder.bind(progress);
   }

   public StatsScreen(DownloadQueue progress) {
      this((StatsScreenBinder) Forms.DEFAULT_CONTEXT.create(StatsScreenBinder.TYPE), progress);
   }
}
