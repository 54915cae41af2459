/*
 * Horizontal strip of labelled number fields for taxation, industry/commerce, military, happiness
 * and, when the world has any beliefs, religion, followed by an explanation text. Each group is
 * appended as an icon-and-label widget, a 1-wide spacer and the field, with 6-wide spacers between
 * groups. setData stores a Stats and refresh copies its values into the fields. The source must be
 * a SessionHost whose owner is a World.
 */
package app.ui;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.Stats;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ContainerWidget;

/**
 * Horizontal panel with effects from a particular state of advancements.
 */
@Deprecated
public class EffectsPanel extends WeightedLinearLayout
{
   public Stats data;

   /**
    * Created at declaration; the other fields are assigned in the constructor just before their
    * groups are appended.
    */
   public NumberField taxRow = new NumberField();
   public NumberField industryRow;
   public NumberField militaryRow;
   public NumberField happinessRow;
   /**
    * Stays null unless the world's belief count is positive at construction.
    */
   public NumberField religionRow;

   public EffectsPanel(BoardHost source)
   {
      super(Orientation.HORIZONTAL);

      /* Taxation row. */
      appendChild(new ContainerWidget(
            new DualDrawable(new ImageElement(SoundBank.getIconSheet(), 0, 0, 16, 16)),
            PhoneNumberFacade.normalize("TaxationIncome[i18n]: Taxation Income")));
      // Icons are 16-by-16 cells along the top row of the icon sheet, at x 0, 16, 32, 48 and 64 in
      // field order.
      appendChild(LayoutFactory.createContainerOf(1));
      appendChild(taxRow);
      appendChild(LayoutFactory.createContainerOf(6));

      industryRow = new NumberField();
      appendChild(new ContainerWidget(
            new DualDrawable(new ImageElement(SoundBank.getIconSheet(), 16, 0, 16, 16)),
            PhoneNumberFacade.normalize("IndustryCommerceIncome[i18n]: Industry/Commerce Income")));
      appendChild(LayoutFactory.createContainerOf(1));
      appendChild(industryRow);
      appendChild(LayoutFactory.createContainerOf(6));
      militaryRow = new NumberField();
      appendChild(new ContainerWidget(
            new DualDrawable(new ImageElement(SoundBank.getIconSheet(), 32, 0, 16, 16)),
            PhoneNumberFacade.normalize("MilitarySkills[i18n]: Military Skills")));
      appendChild(LayoutFactory.createContainerOf(1));
      appendChild(militaryRow);
      appendChild(LayoutFactory.createContainerOf(6));

      happinessRow = new NumberField();
      appendChild(new ContainerWidget(
            new DualDrawable(new ImageElement(SoundBank.getIconSheet(), 48, 0, 16, 16)),
            PhoneNumberFacade.normalize("CivilianHappiness[i18n]: Civilian Happiness")));
      appendChild(LayoutFactory.createContainerOf(1));
      appendChild(happinessRow);

      // The religion group and its leading 6-wide spacer are added only for a positive belief
      // count; the same test below chooses the five-item or four-item explanation.
      if (((World)((SessionHost)source).getOwner()).getBeliefCount() > 0)
      {
         appendChild(LayoutFactory.createContainerOf(6));
         religionRow = new NumberField();
         appendChild(new ContainerWidget(
               new DualDrawable(new ImageElement(SoundBank.getIconSheet(), 64, 0, 16, 16)),
               PhoneNumberFacade.normalize("ReligionSpread[i18n]: Religion Spread")));
         appendChild(LayoutFactory.createContainerOf(1));
         appendChild(religionRow);
      }

      /* Explanation including religion spread. */
      if (((World)((SessionHost)source).getOwner()).getBeliefCount() > 0)
         appendChild(new DescriptionText(PhoneNumberFacade.normalize(
               "AdvanceTooltipETC[i18n]: Effects from advancements are applied as follows:\n" +
                     "\n" +
                     "1) taxation income.\n" +
                     "2) industry/commerce income.\n" +
                     "3) military skills.\n" +
                     "4) civilian happiness.\n" +
                     "5) religion spread.")));

      /* Explanation without religion spread. */
      else
         appendChild(new DescriptionText(PhoneNumberFacade.normalize(
               "AdvanceTooltipShortETC[i18n]: Effects from advancements are applied as follows:\n" +
                     "\n" +
                     "1) taxation income.\n" +
                     "2) industry/commerce income.\n" +
                     "3) military skills.\n" +
                     "4) civilian happiness.")));

      // Does nothing here because data is still null; refresh is final, so this constructor call
      // cannot reach a subclass override.
      refresh();
   }

   /**
    * Null data leaves the fields showing their previous values, since refresh skips them.
    */
   public void setData(Stats data)
   {
      this.data = data;
      refresh();
   }

   public final void refresh()
   {
      if (data != null)
      {
         // Mapping as coded: tax from getAttack, industry from getDefense, military from getSpeed,
         // happiness from getAccuracy, religion from getEvasion.
         taxRow.setValue(data.getAttack());
         industryRow.setValue(data.getDefense());
         militaryRow.setValue(data.getSpeed());
         happinessRow.setValue(data.getAccuracy());

         // Checked because religionRow exists only when the world had beliefs.
         if (religionRow != null)
            religionRow.setValue(data.getEvasion());
      }
   }
}
