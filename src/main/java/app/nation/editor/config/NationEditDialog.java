/*
 * Builds a fixed 450 by 340 dialog for creating or editing a nation. It has three name fields
 * prefilled from the nation, a culture dropdown, icon and banner pickers, a color slider and an
 * Apply button. When nation is null, the fields start empty and the slider starts at -1. The
 * pickers and the Apply button get listener objects that hold the widgets. The SaveScenarioAction
 * receives the context, the callback and the cultures list, whose indexes line up with the
 * dropdown's items.
 */
package app.nation.editor.config;

import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.layout.wrap.WeightedLinearLayout;
import app.App;
import app.diplomacy.Invention;
import app.diplomacy.Unit2;
import app.scenario.editor.AppContext;

import java.util.ArrayList;
import java.util.List;

public class NationEditDialog extends SetupWindow {
   public NationEditDialog(NationEditDialog.CloseCallback callback, AppContext context, Unit2 nation) {
      super(PhoneNumberFacade.translate("ConfigureNation[i18n]: Configure Nation"));
      WeightedLinearLayout grid = LayoutFactory.createVerticalGroup(16);
      this.setContent(LayoutFactory.withFixedSize(grid, 450, 340));
      SinglelineTextField nameField = new SinglelineTextField(nation != null ? PhoneNumberFacade.normalize(nation.getName()) : "", Integer.MAX_VALUE);
      nameField.setHint("e.g. \"Roman Empire\"");
      grid.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Name[i18n]: Name"))), 180), nameField));
      SinglelineTextField peopleField = new SinglelineTextField(nation != null ? PhoneNumberFacade.normalize(nation.getCategory()) : "", Integer.MAX_VALUE);
      peopleField.setHint("e.g. \"Romans\"");
      grid.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("NamePeople[i18n]: Name (People)"))), 180), peopleField));
      SinglelineTextField adjectiveField = new SinglelineTextField(nation != null ? PhoneNumberFacade.normalize(nation.getLabel()) : "", Integer.MAX_VALUE);
      adjectiveField.setHint("e.g. \"Roman\"");
      grid.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("NameAdjective[i18n]: Name (Adjective)"))), 180), adjectiveField));
      ValueSlider colorPicker = new ValueSlider(nation != null ? nation.getLevel() : -1);
      Dropdown cultureBox = new Dropdown(context.getOwner().getCultureCount());
      // cultures mirrors the dropdown: index 0 holds null for the n/a item, and each culture added
      // below shares its index with its dropdown entry. This lets a selected index be looked up in
      // the list directly.
      List cultures = new ArrayList(context.getOwner().getCultureCount());
      cultureBox.addItem(PhoneNumberFacade.translate("na[i18n]: n/a"));
      cultures.add(null);
      // n/a starts selected and stays selected unless a listed culture matches the nation.
      cultureBox.selectItem(0);

      for(int i = 0; i < context.getOwner().getCultureCount(); ++i) {
         Invention culture = context.getOwner().getCulture(i);
         // Only cultures whose isEnabled returns false are listed. The rest get neither a dropdown
         // entry nor a list slot, so both stay the same length.
         if(!culture.isEnabled()) {
            cultureBox.addItem(culture.toString());
            cultures.add(culture);
            if(nation != null && nation.containsWeapon(culture)) {
               // The last item added is the one just appended. If several listed cultures match,
               // the last match wins.
               cultureBox.selectItem(cultureBox.getItemCount() - 1);
            }
         }
      }

      grid.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Culture[i18n]: Culture"))), 180), LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(cultureBox, 120))));
      SelectableView iconView = new SelectableView(SelectableView.Margins.of(32, 32));
      SelectableView bannerView = new SelectableView(SelectableView.Margins.of(18, 59));
      iconView.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
      // The icon callback gets both views and the color slider, while the banner callback below
      // gets only the two views.
      iconView.setSelectionListener(new ImageChooserCallback(this, iconView, bannerView, colorPicker));
      grid.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Icon[i18n]: Icon") + " (32x32px)")), 180), LayoutFactory.leftMiddle(iconView)));
      // For an existing nation the view starts on the nation's own icon.
      if(nation != null) {
         // For an existing nation, the icon view starts on the base of the nation's tile-rules
         // entry.
         iconView.setBounds(context.getTileRules().nationEntryOf(nation).getBase());
      }

      bannerView.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
      bannerView.setSelectionListener(new ImageSaveCallback(this, iconView, bannerView));
      grid.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Color[i18n]: Color"))), 180), LayoutFactory.leftMiddle(colorPicker)));
      // The expanded empty grid takes up the remaining height, so the Apply row is placed after it
      // at the end.
      grid.addExpanded(LayoutFactory.createEmptyGrid());
      Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
      applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
      // nation is passed as is, so the action also sees null when the dialog is creating a new
      // nation.
      applyButton.setListener(new SaveScenarioAction(this, nameField, peopleField, adjectiveField, colorPicker, iconView, bannerView, cultures, cultureBox, nation, context, callback));
      grid.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
   }

   public interface CloseCallback {
      void onClose();
   }
}
