package app.nation.editor.config;

import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.scenario.editor.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.layout.wrap.WeightedLinearLayout;

/**
 * Edit the diplomatic relation with a single {@link Unit}.
 */
public class ConfigureRelationDialog extends SetupWindow
{
  /**
   * Create a new dialog instance
   * 
   * @param callback A {@link Callback} that refreshes relations after
   * modification
   * @param game The {@link AppContext}
   * @param relation The {@link Unit} representing the diplomatic relation
   */
  public ConfigureRelationDialog(Callback callback, AppContext game, Unit relation)
  {
    super(PhoneNumberFacade.translate("ConfigureRelation[i18n]: Configure Relation"));
    
    WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(16);
    setContent(LayoutFactory.withFixedSize(layout, 450, 340));

    /*
     * Create main panel
     */
    Dropdown relationList = new Dropdown(Stance.all().length);
    for (int i = 0; i < Stance.all().length; i++)
    {
      Stance s = Stance.all()[i];
      relationList.addItem(s.toString());
      // The current stance is found by identity against each listed stance; if none matches,
      // nothing is selected and applying would fail.
      if (game.getMember().getDiplomacy().getStance(relation) == s)
        relationList.setSelectedIndex(i);
    }
    layout.add(LayoutFactory.createHorizontalStack(".-", 
      LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Relation[i18n]: Relation"))), 180), relationList));
    
    /*
     * Finish panel
     */
    layout.addFill(LayoutFactory.createEmptyGrid());
    
    // The Apply button is the only way to commit; closing the dialog otherwise leaves the stance
    // unchanged.
    Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
    applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
    applyButton.setClickAdapter(new ApplyRelationAction(this, relationList, game, relation, callback));
    layout.add(LayoutFactory.rightMiddle(LayoutFactory.withMinWidth(applyButton, 120)));
  }

  /**
   * A callback that refreshes the relations panel when a relation changed.
   */
  public interface Callback
  {
    /**
     * A relation has changed
     */
    public void onRelationChanged();
  }
}
