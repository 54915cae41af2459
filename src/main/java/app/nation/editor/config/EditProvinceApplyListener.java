/*
 * Handles the Apply click of the province editor. Each widget the dialog passed in is non-null
 * only if it was shown. The widgets are handled in a fixed order: owner, terrain, vegetation,
 * population, terrain level, the three toggles, city name, city level, happiness and buildings.
 * Each one writes its value to the province and then calls updateProvince. If a later step throws,
 * the earlier changes have already been applied; the error is shown and the dialog stays open. The
 * dialog closes only when every shown field has been applied.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.diplomacy.Unit;
import app.game.core.common.model.world.province.Province;
import app.estate.codec.Estate;
import game.map.hex.Direction;
import game.map.hex.Size;
import app.glyph.error.RecoverableError;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.SinglelineTextField;

/** Applies each shown field of the province dialog; fields not shown are null. **/
public class EditProvinceApplyListener extends Button.ClickAdapter
{
    public final EditObjectDialog dialog;
    public final Dropdown ownerBox;
    public final AppContext controller;
    public final Province province;
    public final Dropdown terrainBox;
    public final Dropdown vegetationBox;
    public final SinglelineTextField populationField;
    public final SinglelineTextField terrainLevelField;
    public final ToggleButton2 lockedBox;
    public final ToggleButton2 growingBox;
    public final ToggleButton2 migratingBox;
    public final SinglelineTextField nameField;
    public final SinglelineTextField cityLevelField;
    public final SinglelineTextField happinessField;
    public final ToggleButton2[] buildingBoxes;

    public EditProvinceApplyListener(EditObjectDialog dialog, Dropdown ownerBox, AppContext controller,
            Province province, Dropdown terrainBox, Dropdown vegetationBox, SinglelineTextField populationField,
            SinglelineTextField terrainLevelField, ToggleButton2 lockedBox, ToggleButton2 growingBox, ToggleButton2 migratingBox,
            SinglelineTextField nameField, SinglelineTextField cityLevelField, SinglelineTextField happinessField, ToggleButton2[] buildingBoxes)
    {
        this.dialog = dialog;
        this.ownerBox = ownerBox;
        this.controller = controller;
        this.province = province;
        this.terrainBox = terrainBox;
        this.vegetationBox = vegetationBox;
        this.populationField = populationField;
        this.terrainLevelField = terrainLevelField;
        this.lockedBox = lockedBox;
        this.growingBox = growingBox;
        this.migratingBox = migratingBox;
        this.nameField = nameField;
        this.cityLevelField = cityLevelField;
        this.happinessField = happinessField;
        this.buildingBoxes = buildingBoxes;
    }

    @Override
    public void onClick()
    {
        try {
            if (ownerBox != null) {
                /* Index 0 stands for no owner. */
                Unit owner = ownerBox.getSelectedIndex() <= 0 ? null
                        : controller.getOwner().getPlayer(ownerBox.getSelectedIndex() - 1);
                province.getControl().setOwner(owner);
                controller.updateProvince(province);
            }
            if (terrainBox != null) {
                // Box indices must match the order of Direction.getValues().
                province.getTerrain().setType(Direction.getValues()[terrainBox.getSelectedIndex()]);
                controller.updateProvince(province);
            }
            if (vegetationBox != null) {
                // Vegetation indices index Size.getValues() in the same way terrain indices index
                // Direction.getValues().
                province.getVegetation().setType(Size.getValues()[vegetationBox.getSelectedIndex()]);
                controller.updateProvince(province);
            }
            if (populationField != null) {
                // A non-numeric entry throws NumberFormatException, which the catch below reports.
                int parseInt = Integer.parseInt(populationField.getText().toString());
                // The population is raised to at least 1: an input of 0 or -5 becomes 1, while 7
                // stays 7.
                int population = parseInt < 1 ? 1 : parseInt;
                province.getPopulation().setSize(population);
                controller.updateProvince(province);
            }
            if (terrainLevelField != null) {
                // The terrain level is stored as parsed, without a range check.
                int parseInt = Integer.parseInt(terrainLevelField.getText().toString());
                province.getTerrain().setLevel(parseInt);
                controller.updateProvince(province);
            }
            if (lockedBox != null) {
                province.getControl().setLocked(lockedBox.isChecked());
                controller.updateProvince(province);
            }
            if (growingBox != null) {
                province.getPopulation().setGrowing(growingBox.isChecked());
                controller.updateProvince(province);
            }
            if (migratingBox != null) {
                province.getPopulation().setMigrating(migratingBox.isChecked());
                controller.updateProvince(province);
            }
            if (nameField != null) {
                // A null text leaves a null name, which passes the length check and is stored.
                String name = nameField.getText() != null ? nameField.getText().toString() : null;
                // The limit is 24 characters: 24 is accepted and 25 is rejected. Changes to fields
                // handled earlier in this method stay applied.
                if (name != null && name.length() > 24) {
                    throw new RecoverableError("Name is too long (max. 24 characters).");
                }
                province.getCity().setName(name);
                controller.updateProvince(province);
            }
            if (cityLevelField != null) {
                int parseInt = Integer.parseInt(cityLevelField.getText().toString());
                // The parsed number is used as an index into the province's level list, and then
                // the same number is passed to updateLevel with the owner.
                province.getCity().setLevel(province.getLevels().get(parseInt));
                province.getCity().updateLevel(controller.getOwner(), parseInt);
                controller.updateProvince(province);
            }
            if (happinessField != null) {
                int parseInt = Integer.parseInt(happinessField.getText().toString());
                // Both bounds are inclusive, so 0 and 100 are accepted and 101 or -1 are rejected.
                if (parseInt < 0 || parseInt > 100) {
                    throw new IllegalArgumentException(PhoneNumberFacade.normalize("HappinessInputErrorETC[i18n]: Happiness is in percent and needs to be within [0, 100]."));
                }
                province.getCity().setHappiness(parseInt);
                controller.updateProvince(province);
            }
            if (buildingBoxes != null) {
                // The loop runs over the owner's estate count, so buildingBoxes needs at least
                // that many entries, and box b belongs to getEstate(b).
                for (int b = 0; b < controller.getOwner().getEstateCount(); b++) {
                    Estate building = controller.getOwner().getEstate(b);
                    // A checked box adds its building and an unchecked one removes it, so every
                    // building is set, not only the ones that changed.
                    if (buildingBoxes[b].isChecked()) {
                        province.getCity().addBuilding(building);
                    } else {
                        province.getCity().removeBuilding(building);
                    }
                }
                // The province is updated once after all buildings are set, and not once per
                // building.
                controller.updateProvince(province);
            }
            dialog.close();
        } catch (Exception e) {
            Dialogs.showError(e);
        }
    }
}
