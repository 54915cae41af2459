/*
 * Queues the sounds, GUI textures, atlas images and HUD number font the game needs when the loader
 * calls back, then passes every resulting holder to one SettingsPage data task. StartupHandler
 * creates this callback after its boot step and hands it to Loader.load. Its fullAssets flag
 * decides which optional assets are requested. A skipped optional asset is replaced by a new empty
 * Loader2.Holder, so SettingsPage gets the same argument list either way. Images go either
 * straight to loadTexture or, through loadWithTransform, into one of three atlas page sets taken
 * from SoundBank.
 */
package ai.runner.ui;

import app.audio.SoundBank;
import app.game.dialog.PlayAssets;
import app.game.menu.HelperHolder;
import app.game.menu.LabelHolder;
import app.game.menu.Layout;
import app.game.menu.MenuActors;
import app.game.menu.PlayDialogHolder;
import app.loader2.Loader;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.training.export.EditorHud;
import font.bitmap.TextLayoutRenderer;
import gfx.atlas.pages.AtlasPageSet;

/**
 * Loader callback whose only state is the handler; all of its work happens in onLoaded.
 */
public class AssetPreloader implements Loader.Callback {

    /**
     * Owning startup handler; this class reads only its fullAssets flag, to choose between the
     * full and the reduced variant of optional assets.
     */
    public final StartupHandler handler;

    public AssetPreloader(StartupHandler handler) {
        this.handler = handler;
    }

    /**
     * Runs in four stages: game-asset and HUD setup on the loader's target, binder attachment to
     * the loader's screen, queueing of each file as a Loader2.Holder, and one final loadData call
     * with a SettingsPage built from those holders. Every file name is resolved through
     * AppContext.getFiles().resolve. The holders live only as locals, so SettingsPage is the one
     * place that receives them.
     */
    @Override
    public void onLoaded(Loader2.ChildLoader loader) {
        // Both calls get the same target object and run before any binder is attached or any file
        // is queued.
        PlayAssets.loadAssets(loader.getTarget());
        EditorHud.install(loader.getTarget());

        // The five Binder.attach calls share the loader's screen and all run before any file below
        // is queued.
        MenuActors.Binder.attach(loader.getScreen());
        Layout.Binder.attach(loader.getScreen());
        LabelHolder.Binder.attach(loader.getScreen());
        HelperHolder.Binder.attach(loader.getScreen());
        PlayDialogHolder.Binder.attach(loader.getScreen());

        // Thirteen sound effects are queued through loadDrawable whatever fullAssets is, each a
        // .wav resolved by name. They reach SettingsPage in the same order as they are queued
        // here.
        Loader2.Holder sfxTileSelect = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_tile_select.wav"));
        Loader2.Holder sfxTileSelectNature = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_tile_select_nature.wav"));
        Loader2.Holder sfxCreate = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_create.wav"));
        Loader2.Holder sfxRemove = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_remove.wav"));
        Loader2.Holder sfxRevamp = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_revamp.wav"));
        Loader2.Holder sfxSelect = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_select.wav"));
        Loader2.Holder sfxMotion = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_motion.wav"));
        Loader2.Holder sfxAttack = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_attack.wav"));
        Loader2.Holder sfxCombat = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_combat.wav"));
        Loader2.Holder sfxImpact = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_impact.wav"));
        Loader2.Holder sfxDefeat = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_defeat.wav"));
        Loader2.Holder sfxInvade = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_invade.wav"));
        Loader2.Holder sfxOutput = loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_generic_output.wav"));
        // ambient sounds are only loaded with the full asset set
        Loader2.Holder rainLoop = handler.fullAssets ? loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_weather_loop_rain.wav")) : new Loader2.Holder<>();
        // When the flag is false these slots get a new empty Holder rather than null. Thunder and
        // bird are .mp3 files but go through the same loadDrawable call as the .wav loops.
        Loader2.Holder snowLoop = handler.fullAssets ? loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_weather_loop_snow.wav")) : new Loader2.Holder<>();
        Loader2.Holder snowBackgroundLoop = handler.fullAssets ? loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_weather_loop_snow_background.wav")) : new Loader2.Holder<>();
        Loader2.Holder aquaLoop = handler.fullAssets ? loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_weather_loop_aqua.wav")) : new Loader2.Holder<>();
        Loader2.Holder thunderSound = handler.fullAssets ? loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_weather_thunder.mp3")) : new Loader2.Holder<>();
        Loader2.Holder birdSound = handler.fullAssets ? loader.loadDrawable(AppContext.getFiles().resolve("mod_sound_ambient_bird.mp3")) : new Loader2.Holder<>();

        // Twenty-two GUI images are loaded whole with loadTexture rather than packed into an
        // atlas, and none of them depends on fullAssets.
        Loader2.Holder imgPanelEvent = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_panel_event.png"));
        Loader2.Holder imgPanelEventFinished = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_panel_event_finished.png"));
        Loader2.Holder imgPanelDialogue = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_panel_dialogue.png"));
        Loader2.Holder imgButtonEntryHosted = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_entry_hosted.png"));
        Loader2.Holder imgButtonEntry = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_entry.png"));
        Loader2.Holder imgButtonEntryReturn = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_entry_return.png"));
        Loader2.Holder imgButtonEntryExtras = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_entry_extras.png"));
        Loader2.Holder imgPopupBase = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_popup_base.png"));
        Loader2.Holder imgPopupBaseButton = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_popup_base_button.png"));
        Loader2.Holder imgPopupMinimal = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_popup_minimal.png"));
        Loader2.Holder imgTabbedDialog = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_tabbed_dialog.png"));
        Loader2.Holder imgTabbed = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_tabbed.png"));
        Loader2.Holder imgButtonIconsEntry = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_icons_entry.png"));
        Loader2.Holder imgButtonIconsEntryBubble = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_icons_entry_bubble.png"));
        Loader2.Holder imgButtonIconsExtra = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_button_icons_extra.png"));
        Loader2.Holder imgIconStrength = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_icon_strength.png"));
        Loader2.Holder imgIconWeather = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_icon_weather.png"));
        Loader2.Holder imgIconAdvisor = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_icon_advisor.png"));
        Loader2.Holder imgIconRound = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_icon_round.png"));
        Loader2.Holder imgIconAdvance = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_icon_advance.png"));
        Loader2.Holder imgBorder = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_border.png"));
        Loader2.Holder imgBorderMap = loader.loadTexture(AppContext.getFiles().resolve("mod_image_gui_border_map.png"));

        // Each tile, border, selection, weather and fauna image from here to the next atlas goes
        // into this page set through loadWithTransform, which takes the resolved file and the
        // target AtlasPageSet.
        AtlasPageSet tileAtlas = SoundBank.tileAtlas();
        // The fog overlay is the first tile-atlas image queued, but SettingsPage receives it near
        // the end, after the cliff images.
        Loader2.Holder tileFogOverlay = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_fog_overlay.png"), tileAtlas);
        Loader2.Holder tileOwnerTransition = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_owner_transition.png"), tileAtlas);
        Loader2.Holder tileOwnerTransitionBorder = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_owner_transition_border.png"), tileAtlas);
        Loader2.Holder tileTransEarth = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_earth.png"), tileAtlas);
        Loader2.Holder tileTransGrass = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_grass.png"), tileAtlas);
        Loader2.Holder tileTransGrassSparse = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_grass_sparse.png"), tileAtlas);
        Loader2.Holder tileTransSnowy = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_snowy.png"), tileAtlas);
        // the static river is used without the full asset set, the animated one with it
        Loader2.Holder tileExtraRiver = handler.fullAssets ? new Loader2.Holder<>() : loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_extra_river.png"), tileAtlas);
        // The two ternaries test the same flag with their branches swapped, so in either mode
        // exactly one river holder is a queued load and the other is empty.
        Loader2.Holder tileExtraRiverAnimated = handler.fullAssets ? loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_extra_river_animated.png"), tileAtlas) : new Loader2.Holder<>();
        // Water has both a still and an animated full tile, and both are queued in either mode,
        // unlike the river.
        Loader2.Holder tileFullWater = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_water.png"), tileAtlas);
        Loader2.Holder tileFullWaterAnim = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_water_anim.png"), tileAtlas);
        Loader2.Holder tileFullEarth = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_earth.png"), tileAtlas);
        Loader2.Holder tileFullGrass = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_grass.png"), tileAtlas);
        Loader2.Holder tileFullGrassSparse = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_grass_sparse.png"), tileAtlas);
        Loader2.Holder tileFullSnowy = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_snowy.png"), tileAtlas);
        // The saturated variants repeat the earth, grass and sparse-grass transition and full
        // tiles; there is no saturated snowy or water tile.
        Loader2.Holder tileTransEarthSaturated = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_earth_saturated.png"), tileAtlas);
        Loader2.Holder tileTransGrassSaturated = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_grass_saturated.png"), tileAtlas);
        Loader2.Holder tileTransGrassSparseSaturated = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_trans_grass_sparse_saturated.png"), tileAtlas);
        Loader2.Holder tileFullEarthSaturated = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_earth_saturated.png"), tileAtlas);
        Loader2.Holder tileFullGrassSaturated = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_grass_saturated.png"), tileAtlas);
        Loader2.Holder tileFullGrassSparseSaturated = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_full_grass_sparse_saturated.png"), tileAtlas);
        Loader2.Holder tileBoundary = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_boundary.png"), tileAtlas);
        // Follows the static-river rule: it is queued only when fullAssets is false, otherwise an
        // empty Holder.
        Loader2.Holder tileExtraRiverPlus = handler.fullAssets ? new Loader2.Holder<>() : loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_extra_river_plus.png"), tileAtlas);
        Loader2.Holder tileExtraCliffNe = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_extra_cliff_ne.png"), tileAtlas);
        Loader2.Holder tileExtraCliffNw = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_extra_cliff_nw.png"), tileAtlas);
        Loader2.Holder tileExtraCliffN = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_extra_cliff_n.png"), tileAtlas);
        Loader2.Holder tileOutline = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_outline.png"), tileAtlas);
        // A plain owner tile; the owner transition and its border were queued at the top of this
        // atlas block.
        Loader2.Holder tileOwner = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_tile_owner.png"), tileAtlas);
        // The five border variants (neutral, neutral snow, relation, alliance and at-war) are all
        // queued regardless of fullAssets.
        Loader2.Holder borderNeutral = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_border_neutral.png"), tileAtlas);
        Loader2.Holder borderNeutralSnow = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_border_neutral_snow.png"), tileAtlas);
        Loader2.Holder borderRelation = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_border_relation.png"), tileAtlas);
        Loader2.Holder borderRelationAlliance = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_border_relation_alliance.png"), tileAtlas);
        Loader2.Holder borderAtWar = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_border_atwar.png"), tileAtlas);
        // The three selection frames are separate files numbered 0 to 2 and are passed to
        // SettingsPage in that order.
        Loader2.Holder selection0 = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_selection_0.png"), tileAtlas);
        Loader2.Holder selection1 = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_selection_1.png"), tileAtlas);
        Loader2.Holder selection2 = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_selection_2.png"), tileAtlas);
        // The weather images (bolt, rain, rain ripple and snow) are always queued on the tile
        // atlas, even though the matching ambient loop sounds depend on fullAssets.
        Loader2.Holder weatherBolt = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_weather_bolt.png"), tileAtlas);
        Loader2.Holder weatherRain = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_weather_rain.png"), tileAtlas);
        Loader2.Holder weatherRainRipple = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_weather_rain_ripple.png"), tileAtlas);
        Loader2.Holder weatherSnow = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_weather_snow.png"), tileAtlas);
        // Like the bird ambient sound, the bird image is queued only with fullAssets; the reduced
        // set gets an empty Holder.
        Loader2.Holder faunaBird = handler.fullAssets ? loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_fauna_bird.png"), tileAtlas) : new Loader2.Holder<>();

        // Second atlas, for unit, flora, terrain-block, path, goal and unit HUD images. It also
        // receives the repair entry button, which is the one gui_ image not loaded through
        // loadTexture.
        AtlasPageSet unitAtlas = SoundBank.unitAtlas();
        // The HUD number font is not a loader call: TextLayoutRenderer.createWithOptions gets the
        // loader's toCallback() result, the .fnt path and unitAtlas. The Holder it returns is
        // passed to SettingsPage as the second argument, ahead of all sounds.
        Loader2.Holder hudNumberFont = TextLayoutRenderer.createWithOptions(loader.toCallback(), AppContext.getFiles().resolve("mod_image_rnd_unit_hud_number.fnt"), unitAtlas);
        Loader2.Holder imgButtonEntryRepair = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_gui_button_entry_repair.png"), unitAtlas);
        // Pine and palm flora each come in a normal and a dense image.
        Loader2.Holder floraPine = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_flora_pine.png"), unitAtlas);
        Loader2.Holder floraPineDense = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_flora_pine_dense.png"), unitAtlas);
        Loader2.Holder floraPalm = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_flora_palm.png"), unitAtlas);
        Loader2.Holder floraPalmDense = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_flora_palm_dense.png"), unitAtlas);
        Loader2.Holder unitDamage = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_damage.png"), unitAtlas);
        Loader2.Holder unitDamageEnemy = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_damage_enemy.png"), unitAtlas);
        Loader2.Holder unitFire = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_fire.png"), unitAtlas);
        Loader2.Holder unitFume = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_fume.png"), unitAtlas);
        // Hill and rock blocks each have a separate water variant; the fire block has none.
        Loader2.Holder blockHill = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_block_hill.png"), unitAtlas);
        Loader2.Holder blockHillWater = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_block_hill_water.png"), unitAtlas);
        Loader2.Holder blockRock = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_block_rock.png"), unitAtlas);
        Loader2.Holder blockRockWater = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_block_rock_water.png"), unitAtlas);
        Loader2.Holder blockFire = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_block_fire.png"), unitAtlas);
        // Only the smoke over burning blocks is optional; the fire block image itself is queued in
        // both modes.
        Loader2.Holder blockFireSmoke = handler.fullAssets ? loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_block_fire_smoke.png"), unitAtlas) : new Loader2.Holder<>();
        Loader2.Holder path = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_path.png"), unitAtlas);
        Loader2.Holder goalCapture = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_goal_capture.png"), unitAtlas);
        // The eight unit HUD images are queued in an order that differs from their SettingsPage
        // order, where armament follows strength and hosted comes last.
        Loader2.Holder unitHudStrength = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_strength.png"), unitAtlas);
        Loader2.Holder unitHudExperience = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_experience.png"), unitAtlas);
        Loader2.Holder unitHudCommando = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_commando.png"), unitAtlas);
        Loader2.Holder unitHudHosted = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_hosted.png"), unitAtlas);
        Loader2.Holder unitHudBattle = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_battle.png"), unitAtlas);
        Loader2.Holder unitHudOutput = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_output.png"), unitAtlas);
        Loader2.Holder unitHudArmament = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_armament.png"), unitAtlas);
        Loader2.Holder unitHudInfobox = loader.loadWithTransform(AppContext.getFiles().resolve("mod_image_rnd_unit_hud_infobox.png"), unitAtlas);

        // Third atlas, holding only the unit death image.
        AtlasPageSet deathAtlas = SoundBank.deathAtlas();
        // Unlike the other optional assets, the death image is always queued and fullAssets only
        // picks the file. True loads mod_image_rnd_unit_death.png and false loads the _small
        // variant, both into the same deathAtlas.
        Loader2.Holder unitDeath = loader.loadWithTransform(AppContext.getFiles().resolve(handler.fullAssets ? "mod_image_rnd_unit_death.png" : "mod_image_rnd_unit_death_small.png"), deathAtlas);

        // Every holder is a raw Loader2.Holder, so the compiler cannot catch two swapped
        // arguments. Each must sit where SettingsPage expects it, which here differs from queueing
        // order; for example, imgPanelDialogue comes before imgPanelEvent. Empty holders for
        // skipped optional assets fill their slots so the argument count never changes. Passing
        // this also gives SettingsPage the public handler field.
        loader.loadData(new SettingsPage(this, hudNumberFont,
                sfxTileSelect, sfxTileSelectNature, sfxCreate, sfxRemove, sfxRevamp,
                sfxSelect, sfxMotion, sfxAttack, sfxCombat, sfxImpact, sfxDefeat, sfxInvade, sfxOutput,
                rainLoop, snowLoop, snowBackgroundLoop, aquaLoop, thunderSound, birdSound,
                imgPanelDialogue, imgPanelEvent, imgPanelEventFinished,
                imgPopupMinimal, imgButtonEntry, imgButtonEntryReturn, imgButtonEntryHosted, imgButtonEntryExtras, imgButtonEntryRepair,
                imgPopupBase, imgPopupBaseButton, imgTabbedDialog, imgTabbed, imgBorderMap, imgBorder,
                imgButtonIconsEntry, imgButtonIconsEntryBubble, imgButtonIconsExtra,
                imgIconStrength, imgIconWeather, imgIconAdvisor, imgIconAdvance, imgIconRound,
                tileBoundary, tileOutline, tileTransEarth, tileTransGrass, tileTransGrassSparse, tileTransSnowy,
                tileFullWater, tileFullWaterAnim, tileFullEarth, tileFullGrass, tileFullGrassSparse, tileFullSnowy,
                tileTransEarthSaturated, tileTransGrassSaturated, tileTransGrassSparseSaturated,
                tileFullEarthSaturated, tileFullGrassSaturated, tileFullGrassSparseSaturated,
                tileExtraRiver, tileExtraRiverPlus, tileExtraRiverAnimated,
                weatherRain, weatherRainRipple, weatherSnow, weatherBolt,
                tileExtraCliffN, tileExtraCliffNe, tileExtraCliffNw,
                tileFogOverlay, tileOwner, tileOwnerTransition, tileOwnerTransitionBorder,
                selection0, selection1, selection2, blockHill, blockHillWater, blockRock, blockRockWater, blockFire, blockFireSmoke,
                floraPine, floraPineDense, floraPalm, floraPalmDense, faunaBird,
                borderNeutral, borderNeutralSnow, borderRelation, borderRelationAlliance, borderAtWar,
                unitHudStrength, unitHudArmament, unitHudExperience, unitHudCommando, unitHudBattle, unitHudOutput, unitHudInfobox, unitHudHosted,
                unitDeath, unitFire, unitFume, unitDamage, unitDamageEnemy, path, goalCapture
        ));
    }
}
