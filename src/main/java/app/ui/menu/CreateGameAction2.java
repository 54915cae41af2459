/*
 * Builds a new map from the new-game form once the delayed work NewGamePanel schedules is ready.
 * onReady reads the name, description, icon and twelve dropdown selections from the shared
 * NewGamePanel, turns each selection index into a generator value, and hands them to
 * gameOptions.generate. The result is stored in the panel owner's mapData, and only then is
 * SaveDoneCallback scheduled, since that callback reads the stored map.
 */
package app.ui.menu;

import app.App;
import app.account.status.User;
import app.brush.shape.MapGenerator;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.noise.SeededRandom;
import app.render.task.DelayedWorker;

public class CreateGameAction2 extends DelayedWorker
{
    /**
     * Shared with SaveDoneCallback, which reaches the same buttons and map panel through
     * parentForm.panel.
     */
    public final NewGamePanel panel;

    public CreateGameAction2(NewGamePanel panel)
    {this.panel = panel;}

    @Override public void onReady()
    {
        String name = panel.nameField.getText().toString();
        String description = panel.descriptionField.getText().toString();
        Picture icon = panel.gameOptions.getIcon();
        // A new SeededRandom is created on every run, so two runs with identical form values still
        // get their own random source.
        SeededRandom random = SeededRandom.createSeeded();

        // Width and height come from the same SIZE_PAIRS entry chosen by option1, so the size
        // dropdown's order must match that table.
        int width = MapGenerator.SIZE_PAIRS[panel.option1.getSelectedIndex()].getFirst();
        int height = MapGenerator.SIZE_PAIRS[panel.option1.getSelectedIndex()].getSecond();
        CalendarDate date = panel.gameOptions.getRandom();
        MapGenerator.TerrainType terrain = MapGenerator.TerrainType.getValues()[panel.option2.getSelectedIndex()];
        MapGenerator.ClimateSet climate = MapGenerator.ClimateSet.getValues()[
                panel.option3.getSelectedIndex()];
        int mountainRate = MapGenerator.PERCENTAGES[panel.option4.getSelectedIndex()];
        // The +2 offset means selection index 0 reads PERCENTAGES[2], so the first two table
        // entries can't be chosen here; animalRate below uses the same shift.
        int fireRate = MapGenerator.PERCENTAGES[panel.option5.getSelectedIndex() + 2];
        int forestRate = MapGenerator.PERCENTAGES[panel.option6.getSelectedIndex()];
        int landRate = MapGenerator.PERCENTAGES[panel.option7.getSelectedIndex()];
        int animalRate = MapGenerator.PERCENTAGES[panel.option8.getSelectedIndex() + 2];
        // Not a table lookup: index 0 gives an actor rate of 2, and index 3 gives 5.
        int actorRate = panel.option9.getSelectedIndex() + 2;
        int roomRate = MapGenerator.PERCENTAGES[panel.option10.getSelectedIndex()];
        int itemRate = MapGenerator.PERCENTAGES[panel.option11.getSelectedIndex()];
        // Index 0 stays 0, but index 1 becomes 2 and index 2 becomes 3, so a count of 1 is never
        // produced.
        int players = panel.option12.getSelectedIndex();
        if (players > 0)
        {
            players += 1;
        }

        // Owner stays null when the base manager, cast to CachingSource, reports no identity.
        User owner = null;
        if (((CachingSource) App.getInstance().getServices().getBaseManager()).hasIdentity())
        {
            owner = ((CachingSource) App.getInstance().getServices().getBaseManager()).getUser();
        }
        MapGenerator.GeneratorSettings settings = new MapGenerator.GeneratorSettings(owner,
                name, description, icon, random, width, height, false,
                date, terrain, climate,
                mountainRate, fireRate, forestRate, landRate, animalRate,
                actorRate, roomRate, itemRate, players);
        // Must be assigned before SaveDoneCallback is scheduled, because that callback calls
        // mapData.getStory().
        panel.owner.mapData = (panel.gameOptions.generate(
                panel.owner.gameSettings, settings));
        AppContext.getScheduler().schedule(new SaveDoneCallback(this));
    }
}
