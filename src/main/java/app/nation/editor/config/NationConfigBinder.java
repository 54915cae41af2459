/*
 * Click handler that copies a parameters dialog's toggles and text fields into the nation context
 * and into the board settings of the context's owner, then closes the dialog. Values are read and
 * written one at a time in a fixed order, and every text field goes through Integer.parseInt. If a
 * field fails to parse, the fields after it are not read. Values written before it remain set, the
 * error is shown, and the dialog stays open.
 */
package app.nation.editor.config;

import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.scenario.editor.AppContext;

public class NationConfigBinder extends Button.ClickAdapter {
   public final ParametersDialog parent;
   public final ToggleButton2 nameField;
   public final ToggleButton2 toggle3;
   public final ToggleButton2 adjectiveField;
   public final AppContext nation;
   public final ToggleButton2 cultureField;
   public final SinglelineTextField limitField;
   public final SinglelineTextField maxField;
   public final SinglelineTextField offsetField;
   public final SinglelineTextField nameInput;
   public final ToggleButton2 toggle1;
   public final ToggleButton2 toggle2;
   public final SinglelineTextField countField;
   public final SinglelineTextField capField;
   public final SinglelineTextField indexField;
   public final ToggleButton2 toggle4;
   public final ToggleButton2 toggle5;
   public final SinglelineTextField rateField;
   public final SinglelineTextField minField;
   public final SinglelineTextField scaleField;
   public final SinglelineTextField durationField;
   public final SinglelineTextField stepField;
   public final SinglelineTextField thresholdField;
   public final ToggleButton2 hiddenFlag;
   public final SinglelineTextField valueField;

   public NationConfigBinder(ParametersDialog parent, ToggleButton2 nameField, ToggleButton2 adjectiveField, AppContext nation, ToggleButton2 cultureField, SinglelineTextField nameInput, ToggleButton2 toggle1, ToggleButton2 toggle2, ToggleButton2 toggle3, ToggleButton2 toggle4, ToggleButton2 toggle5, ToggleButton2 hiddenFlag, SinglelineTextField valueField, SinglelineTextField countField, SinglelineTextField rateField, SinglelineTextField capField, SinglelineTextField limitField, SinglelineTextField minField, SinglelineTextField maxField, SinglelineTextField scaleField, SinglelineTextField offsetField, SinglelineTextField stepField, SinglelineTextField durationField, SinglelineTextField thresholdField, SinglelineTextField indexField) {
      this.parent = parent;
      this.nameField = nameField;
      this.adjectiveField = adjectiveField;
      this.nation = nation;
      this.cultureField = cultureField;
      this.nameInput = nameInput;
      this.toggle1 = toggle1;
      this.toggle2 = toggle2;
      this.toggle3 = toggle3;
      this.toggle4 = toggle4;
      this.toggle5 = toggle5;
      this.hiddenFlag = hiddenFlag;
      this.valueField = valueField;
      this.countField = countField;
      this.rateField = rateField;
      this.capField = capField;
      this.limitField = limitField;
      this.minField = minField;
      this.maxField = maxField;
      this.scaleField = scaleField;
      this.offsetField = offsetField;
      this.stepField = stepField;
      this.durationField = durationField;
      this.thresholdField = thresholdField;
      this.indexField = indexField;
   }

   @Override
   public void onClick() {
      // flag is reused as scratch for several toggles, so each read is passed on before flag is
      // overwritten.
      boolean flag = false;

      try {
         // The code decides what each widget sets, not its name: nameField's check state drives
         // setLocked, adjectiveField's drives setExclusive, and cultureField's drives
         // setEnabledFlag.
         flag = this.nameField.isChecked();
         boolean exclusive = this.adjectiveField.isChecked();
         this.nation.setLocked(flag);
         this.nation.setExclusive(exclusive);
         flag = this.cultureField.isChecked();
         this.nation.setEnabledFlag(flag);
         // nameInput's text becomes the settings' happiness field directly, with no range check.
         // For example, "12" gives 12. Empty text, "1.5" or "abc" throw NumberFormatException and
         // jump to the catch.
         int number = Integer.parseInt(this.nameInput.getText().toString());
         this.nation.getOwner().getBoard().getSettings().happiness = number;
         flag = this.toggle1.isChecked();
         boolean second = this.toggle2.isChecked();
         boolean third = this.toggle3.isChecked();
         boolean fourth = this.toggle4.isChecked();
         boolean fifth = this.toggle5.isChecked();
         // The five toggle states are passed in one call, in the order toggle1 to toggle5.
         this.nation.setFlags(flag, second, third, fourth, fifth);
         flag = this.hiddenFlag.isChecked();
         this.nation.setAllowed(flag);
         // valueField goes to the nation itself, while the fields after it all go to the owner's
         // board settings. number is reused for each int setter.
         int value = Integer.parseInt(this.valueField.getText().toString());
         this.nation.setValue(value);
         number = Integer.parseInt(this.countField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setDecayRate(number);
         number = Integer.parseInt(this.rateField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setDroughtChance(number);
         number = Integer.parseInt(this.capField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setDroughtMinTurns(number);
         number = Integer.parseInt(this.limitField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setDroughtMaxTurns(number);
         number = Integer.parseInt(this.minField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setSmallStormChance(number);
         // The storm turn setters take long, so these fields are parsed as int and then widened.
         // Text beyond int range, such as "3000000000", still throws.
         long longNumber = (long)Integer.parseInt(this.maxField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setSmallStormMinTurns(longNumber);
         longNumber = (long)Integer.parseInt(this.scaleField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setSmallStormMaxTurns(longNumber);
         number = Integer.parseInt(this.offsetField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setSmallStormMaxCount(number);
         number = Integer.parseInt(this.stepField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setLargeStormChance(number);
         longNumber = (long)Integer.parseInt(this.durationField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setLargeStormMinTurns(longNumber);
         longNumber = (long)Integer.parseInt(this.thresholdField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setLargeStormMaxTurns(longNumber);
         number = Integer.parseInt(this.indexField.getText().toString());
         this.nation.getOwner().getBoard().getSettings().setLargeStormMaxCount(number);
         // The dialog closes only once every field has parsed and every setter has returned.
         this.parent.close();
      } catch (Exception e) {
         // Any exception lands here, not only parse failures. Values already written before the
         // failing step are not rolled back.
         Dialogs.showError(e);
      }

   }
}
