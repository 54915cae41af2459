/*
 * Builds and serves the two scripted tutorial lessons as an ItemStore subclass. At class load the
 * static block hands one shared running number to 98 ItemKey fields and then 79 TargetKey fields,
 * so each number from 0 to 176 is used once. create passes a new instance and hintTypes to
 * ItemStore.loadItems. findItem resolves a TutorSession from the app settings, saves the settings,
 * builds the requested Lesson step by step with LessonBuilder, and starts it. saveItem commits the
 * session back to the settings, and the two static helpers turn a hex column and row into the
 * screen anchor used by map prompts.
 */
package app.game.config;

import app.App;
import app.GameApp;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.Loader2;
import app.map.download.ItemStore;
import app.mesh.layout.Compass;
import app.render.task.Callback;
import app.tutor.model.ItemKey;
import app.tutor.model.Lesson;
import app.tutor.model.LessonBuilder;
import app.tutor.model.TargetKey;
import app.tutor.model.TutorSession;
import app.ui.layouts.LayoutFactory;
import app.ui.map.TileRenderer;
import game.map.hex.HexCoordinate;

/**
 * Scenario store for the two tutorial lessons. The keys below are numbered once, at class load,
 * and the lessons built in findItem refer to them by field.
 */
public final class TutorialScenario extends ItemStore {
   /**
    * This runs before the static block because it is declared earlier. It depends only on
    * defaultItem and secondItem, not on the keys.
    */
   public static final Lesson.LessonKey[] hintTypes = new Lesson.LessonKey[]{defaultItem, secondItem};
   /**
    * Shared running number for both key kinds. Its initializer runs before the static block
    * because it is declared earlier, so the first key gets 0. Each post-increment gives the
    * current value to one key and leaves the next value behind, so the counter holds 177 once the
    * class has loaded. It is public and not final, but a later write to it does not renumber keys
    * that already exist.
    */
   public static int eventCounter = 0;
   /**
    * Numbered 0 by the static block. Every addStepAt prompt in findItem uses this key together
    * with tutorialTrigger100, so it anchors taps on a map hex rather than on a fixed button.
    */
   public static final ItemKey tutorialEvent0;
   public static final ItemKey tutorialEvent1;
   public static final ItemKey tutorialEvent2;
   public static final ItemKey tutorialEvent3;
   public static final ItemKey tutorialEvent4;
   public static final ItemKey tutorialEvent5;
   public static final ItemKey tutorialEvent6;
   public static final ItemKey tutorialEvent7;
   public static final ItemKey tutorialEvent8;
   public static final ItemKey tutorialEvent9;
   public static final ItemKey tutorialEvent10;
   public static final ItemKey tutorialEvent11;
   public static final ItemKey tutorialEvent12;
   public static final ItemKey tutorialEvent13;
   public static final ItemKey tutorialEvent14;
   public static final ItemKey tutorialEvent15;
   public static final ItemKey tutorialEvent16;
   public static final ItemKey tutorialEvent17;
   public static final ItemKey tutorialEvent18;
   public static final ItemKey tutorialEvent19;
   public static final ItemKey tutorialEvent20;
   public static final ItemKey tutorialEvent21;
   public static final ItemKey tutorialEvent22;
   public static final ItemKey tutorialEvent23;
   public static final ItemKey tutorialEvent24;
   public static final ItemKey tutorialEvent25;
   public static final ItemKey tutorialEvent26;
   public static final ItemKey tutorialEvent27;
   public static final ItemKey tutorialEvent28;
   public static final ItemKey tutorialEvent29;
   public static final ItemKey tutorialEvent30;
   public static final ItemKey tutorialEvent31;
   public static final ItemKey tutorialEvent32;
   public static final ItemKey tutorialEvent33;
   public static final ItemKey tutorialEvent34;
   public static final ItemKey tutorialEvent35;
   public static final ItemKey tutorialEvent36;
   public static final ItemKey tutorialEvent37;
   public static final ItemKey tutorialEvent38;
   public static final ItemKey tutorialEvent39;
   public static final ItemKey tutorialEvent40;
   public static final ItemKey tutorialEvent41;
   public static final ItemKey tutorialEvent42;
   public static final ItemKey tutorialEvent43;
   public static final ItemKey tutorialEvent44;
   public static final ItemKey tutorialEvent45;
   public static final ItemKey tutorialEvent46;
   public static final ItemKey tutorialEvent47;
   public static final ItemKey tutorialEvent48;
   /** Number 49: the nation selector on the left of the nation status panel. */
   public static final ItemKey PANEL_LEFT;
   /**
    * Number 50. Only the advanced lesson uses it, with an EAST direction and tutorialTrigger138.
    */
   public static final ItemKey tutorialEvent50;
   public static final ItemKey tutorialEvent51;
   /** Number 52: the turn labels on the map panel's top bar. */
   public static final ItemKey MAP_PANEL_ICON;
   public static final ItemKey tutorialEvent53;
   public static final ItemKey tutorialEvent54;
   public static final ItemKey tutorialEvent55;
   public static final ItemKey tutorialEvent56;
   public static final ItemKey tutorialEvent57;
   public static final ItemKey tutorialEvent58;
   public static final ItemKey tutorialEvent59;
   public static final ItemKey tutorialEvent60;
   public static final ItemKey tutorialEvent61;
   public static final ItemKey tutorialEvent62;
   public static final ItemKey tutorialEvent63;
   public static final ItemKey tutorialEvent64;
   public static final ItemKey tutorialEvent65;
   public static final ItemKey tutorialEvent66;
   public static final ItemKey tutorialEvent67;
   public static final ItemKey tutorialEvent68;
   public static final ItemKey tutorialEvent69;
   public static final ItemKey tutorialEvent70;
   public static final ItemKey tutorialEvent71;
   public static final ItemKey tutorialEvent72;
   /** Number 73: the game options button on the right of the nation status panel. */
   public static final ItemKey PANEL_RIGHT;
   public static final ItemKey tutorialEvent74;
   public static final ItemKey tutorialEvent75;
   public static final ItemKey tutorialEvent76;
   public static final ItemKey tutorialEvent77;
   public static final ItemKey tutorialEvent78;
   public static final ItemKey tutorialEvent79;
   public static final ItemKey tutorialEvent80;
   public static final ItemKey tutorialEvent81;
   public static final ItemKey tutorialEvent82;
   public static final ItemKey tutorialEvent83;
   public static final ItemKey tutorialEvent84;
   public static final ItemKey tutorialEvent85;
   public static final ItemKey tutorialEvent86;
   public static final ItemKey tutorialEvent87;
   public static final ItemKey tutorialEvent88;
   public static final ItemKey tutorialEvent89;
   public static final ItemKey tutorialEvent90;
   public static final ItemKey tutorialEvent91;
   public static final ItemKey tutorialEvent92;
   public static final ItemKey tutorialEvent93;
   public static final ItemKey tutorialEvent94;
   public static final ItemKey tutorialEvent95;
   public static final ItemKey tutorialEvent96;
   public static final ItemKey tutorialEvent97;
   /**
    * First TargetKey, number 98, right after tutorialEvent97. ItemKey and TargetKey draw from one
    * counter, so an ItemKey and a TargetKey never carry the same number. In findItem this trigger
    * ends the prompt-less step after the end-turn confirmation, and it is also the second trigger
    * on each lesson's final step.
    */
   public static final TargetKey tutorialTrigger98;
   public static final TargetKey tutorialTrigger99;
   /**
    * Number 100. Every setExtra call in findItem uses this trigger, paired with one HexCoordinate,
    * or with an array of three in the wide-screen combat step. A map-tap step therefore waits on
    * this trigger and the hex or hexes it carries.
    */
   public static final TargetKey tutorialTrigger100;
   public static final TargetKey tutorialTrigger101;
   public static final TargetKey tutorialTrigger102;
   public static final TargetKey tutorialTrigger103;
   public static final TargetKey tutorialTrigger104;
   public static final TargetKey tutorialTrigger105;
   public static final TargetKey tutorialTrigger106;
   public static final TargetKey tutorialTrigger107;
   public static final TargetKey tutorialTrigger108;
   public static final TargetKey tutorialTrigger109;
   public static final TargetKey tutorialTrigger110;
   public static final TargetKey tutorialTrigger111;
   public static final TargetKey tutorialTrigger112;
   public static final TargetKey tutorialTrigger113;
   public static final TargetKey tutorialTrigger114;
   public static final TargetKey tutorialTrigger115;
   public static final TargetKey tutorialTrigger116;
   /** Number 117: fired when the enhance dialog closes (confirm or cancel). */
   public static final TargetKey enhanceDialogClosed;
   public static final TargetKey tutorialTrigger118;
   public static final TargetKey tutorialTrigger119;
   public static final TargetKey tutorialTrigger120;
   public static final TargetKey tutorialTrigger121;
   /** Number 122: fired when the offense dialog closes (equip or cancel). */
   public static final TargetKey offenseDialogClick;
   public static final TargetKey tutorialTrigger123;
   public static final TargetKey tutorialTrigger124;
   /** Number 125: fired when the game options button is pressed. */
   public static final TargetKey PANEL_RIGHT_FOCUSED;
   public static final TargetKey tutorialTrigger126;
   public static final TargetKey tutorialTrigger127;
   public static final TargetKey tutorialTrigger128;
   public static final TargetKey tutorialTrigger129;
   public static final TargetKey tutorialTrigger130;
   public static final TargetKey tutorialTrigger131;
   public static final TargetKey tutorialTrigger132;
   public static final TargetKey tutorialTrigger133;
   public static final TargetKey tutorialTrigger134;
   public static final TargetKey tutorialTrigger135;
   public static final TargetKey tutorialTrigger136;
   /** Number 137: fired when the nation selector is pressed. */
   public static final TargetKey PANEL_LEFT_FOCUSED;
   public static final TargetKey tutorialTrigger138;
   public static final TargetKey tutorialTrigger139;
   public static final TargetKey tutorialTrigger140;
   public static final TargetKey tutorialTrigger141;
   public static final TargetKey tutorialTrigger142;
   public static final TargetKey tutorialTrigger143;
   public static final TargetKey tutorialTrigger144;
   public static final TargetKey tutorialTrigger145;
   public static final TargetKey tutorialTrigger146;
   public static final TargetKey tutorialTrigger147;
   public static final TargetKey tutorialTrigger148;
   public static final TargetKey tutorialTrigger149;
   public static final TargetKey tutorialTrigger150;
   public static final TargetKey tutorialTrigger151;
   public static final TargetKey tutorialTrigger152;
   public static final TargetKey tutorialTrigger153;
   public static final TargetKey tutorialTrigger154;
   public static final TargetKey tutorialTrigger155;
   public static final TargetKey tutorialTrigger156;
   public static final TargetKey tutorialTrigger157;
   public static final TargetKey tutorialTrigger158;
   public static final TargetKey tutorialTrigger159;
   public static final TargetKey tutorialTrigger160;
   public static final TargetKey tutorialTrigger161;
   public static final TargetKey tutorialTrigger162;
   public static final TargetKey tutorialTrigger163;
   public static final TargetKey tutorialTrigger164;
   public static final TargetKey tutorialTrigger165;
   public static final TargetKey tutorialTrigger166;
   public static final TargetKey tutorialTrigger167;
   public static final TargetKey tutorialTrigger168;
   public static final TargetKey tutorialTrigger169;
   public static final TargetKey tutorialTrigger170;
   public static final TargetKey tutorialTrigger171;
   public static final TargetKey tutorialTrigger172;
   public static final TargetKey tutorialTrigger173;
   public static final TargetKey tutorialTrigger174;
   public static final TargetKey tutorialTrigger175;
   public static final TargetKey tutorialTrigger176;

   /**
    * Hands a fresh store and both hint types to ItemStore.loadItems, which offers exactly the
    * entries of hintTypes.
    */
   public static Loader2.Holder<TutorialScenario> create(Callback<TutorialScenario> callback) {
      // No lesson is built here, and the class has no instance fields, so the lesson content comes
      // only from findItem on the returned store.
      return ItemStore.loadItems(callback, new TutorialScenario(), hintTypes);
   }

   /**
    * Returns the display label for a hint type. Any type other than defaultItem or secondItem fails
    * fast with a RuntimeWrapperException. A null hintType throws a NullPointerException at the
    * first equals call.
    */
   public String getItemName(Lesson.LessonKey hintType) {
      // Matching uses LessonKey.equals, not identity. Each returned string has the form
      // "Key[i18n]: fallback text", the same form every prompt in findItem uses.
      if(hintType.equals(defaultItem)) {
         return "BasicIntro[i18n]: Basic Intro";
      } else if(hintType.equals(secondItem)) {
         return "Advanced[i18n]: Advanced";
      } else {
         // findItem accepts any non-null type. If a third entry is added to hintTypes without a
         // matching branch here, getItemName will throw for it while findItem still builds the
         // advanced lesson.
         throw new RuntimeWrapperException("Hint not implemented: " + hintType);
      }
   }

   /**
    * Resolves the TutorSession for hintType. For a non-null type it also builds a complete lesson,
    * passes it to the session's signer and starts it. Each call rebuilds the whole lesson from
    * scratch, so the advanced lesson uses the panel width at the moment of the call. Steps run in
    * the order of the lesson.addStep calls. Each builder collects one or more prompts plus the
    * trigger, or the trigger and hex, that the step waits on.
    */
   public TutorSession findItem(Lesson.LessonKey hintType) {
      // resolveItem reads from the app settings. The settings are saved right after, before any
      // lesson is built, and this save happens even when hintType is null.
      TutorSession session = this.resolveItem(hintType, App.instance().settings());
      App.instance().settings().save();
      // A null hintType skips both building and starting. The session from resolveItem is then
      // returned as it is.
      if(hintType != null) {
         Lesson lesson;
         LessonBuilder step;
         // Any non-null type other than defaultItem falls into the else branch and gets the advanced
         // lesson. This differs from getItemName, which rejects unknown types.
         if(hintType.equals(defaultItem)) {
            // Basic lesson. Its key is what startLesson later receives through lesson.getKey().
            lesson = Lesson.create(defaultItem, 100);
            // The same pattern repeats for every step: create a fresh builder, add one or more
            // prompts, set the trigger, then append the builder to the lesson. A new builder is
            // created before each step instead of reusing the one already appended.
            step = LessonBuilder.create();
            // The welcome prompt uses tutorialEvent46 and waits on tutorialTrigger99. The same
            // pair opens the event view after the turn ends. tutorialEvent46 with
            // tutorialTrigger140 starts the end-turn prompt.
            step.addStep(tutorialEvent46, "Tutorial01WelcomeBasicETC[i18n]: Welcome to the tutorial. Press the button to view all current events.");
            step.setDefaultExtra(tutorialTrigger99);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Map-tap step. The first anchor value is toScreenCoord(25), the second is
            // toScreenOffset(25, 15), and setExtra gives tutorialTrigger100 the same hex (25, 15).
            // All three must name one hex. If the column or row changes in only one place, the
            // prompt points at one tile while the step waits on another.
            step.addStepAt(tutorialEvent0, "Tutorial01Declarewar101ETC[i18n]: This is a wargame, so select the Ligurians and let\'s start a war!", toScreenCoord(25), toScreenOffset(25, 15));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(25, 15));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // A step aimed at a button uses addStep with the button's key and setDefaultExtra with
            // its trigger, with no coordinates. Here key 1 pairs with trigger 101, and the next
            // step pairs key 2 with trigger 102.
            step.addStep(tutorialEvent1, "Tutorial01Declarewar200ETC[i18n]: Press the button to initiate your declaration of war!");
            step.setDefaultExtra(tutorialTrigger101);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent2, "Tutorial01Declarewar300ETC[i18n]: Confirm going to war!");
            step.setDefaultExtra(tutorialTrigger102);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Two map-tap steps in a row: hex (26, 17) first, then back to (25, 15), the same hex
            // as the selection step earlier.
            step.addStepAt(tutorialEvent0, "Tutorial01SwordsmanAttack101ETC[i18n]: Now that we are at war, let\'s use your swordsmen to attack the Ligurians!", toScreenCoord(26), toScreenOffset(26, 17));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(26, 17));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01SwordsmanAttack200ETC[i18n]: Attack their troops!", toScreenCoord(25), toScreenOffset(25, 15));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(25, 15));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Prompt text may contain markup such as {TINT:...}, {BOLD} and {LINE}. It is part of
            // the fallback string and is passed to addStepAt unchanged.
            step.addStepAt(tutorialEvent0, "Tutorial01CommandoUnit100V02ETC[i18n]: This is your ruler (with the rotating sword). The ruler offers a +100% attack and +100% defense bonus. However, if you lose your ruler, you will lose the game. Make sure to {TINT:ff960006}{BOLD}protect your ruler{/BOLD}{/TINT} at all cost! Let\'s equip your ruler with offense capabilities!", toScreenCoord(30), toScreenOffset(30, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(30, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Same hex (30, 19) as the step before. The same tile gets two consecutive steps, each
            // with its own prompt and its own wait on tutorialTrigger100.
            step.addStepAt(tutorialEvent0, "Tutorial01CommandoUnit200ETC[i18n]: Click one more time to enter the extras menu!", toScreenCoord(30), toScreenOffset(30, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(30, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Key 27 with trigger 121, followed by key 28 ending on offenseDialogClick (number
            // 122). The pair covers the button and then its dialog.
            step.addStep(tutorialEvent27, "Tutorial01CommandoUnit300ETC[i18n]: Select the button to equip your ruler with offense capabilities!");
            step.setDefaultExtra(tutorialTrigger121);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // addDirectedStep adds a Compass direction to the prompt, SOUTH here. The step ends on
            // the named trigger offenseDialogClick, not on one of the numbered trigger fields.
            step.addDirectedStep(tutorialEvent28, "Tutorial01CommandoUnit400ETC[i18n]: Confirm equipping with offense capabilities!", Compass.SOUTH);
            step.setDefaultExtra(offenseDialogClick);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Transport sequence: hex (23, 19), then (24, 19) twice, then (26, 18) three times.
            // Each is a separate step, so the taps must come in exactly that order of tiles.
            step.addStepAt(tutorialEvent0, "Tutorial01TransportTroops100ETC[i18n]: Let\'s move the horsemen closer to help in combat. We can use transport ships to do so.", toScreenCoord(23), toScreenOffset(23, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(23, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01TransportTroops200ETC[i18n]: Select the transport to move the horsemen into the ship.", toScreenCoord(24), toScreenOffset(24, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(24, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01TransportTroops300ETC[i18n]: Now, select the ship to move it.", toScreenCoord(24), toScreenOffset(24, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(24, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01TransportTroops400ETC[i18n]: Move it to the beach again, so we can unload the horsemen.", toScreenCoord(26), toScreenOffset(26, 18));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(26, 18));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01TransportTroops500ETC[i18n]: Double-click the transport ship to unload the horsemen.", toScreenCoord(26), toScreenOffset(26, 18));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(26, 18));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01CommandoUnit600ETC[i18n]: Click one more time to see the hosted troops!", toScreenCoord(26), toScreenOffset(26, 18));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(26, 18));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Key 29 with trigger 123, a button step between two map-tap runs. The next step
            // returns to hex (25, 15).
            step.addStep(tutorialEvent29, "Tutorial01CommandoUnit700ETC[i18n]: Select the horsemen to unload it.");
            step.setDefaultExtra(tutorialTrigger123);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial01CommandoUnit800ETC[i18n]: Attack the Ligurian troops yet again.", toScreenCoord(25), toScreenOffset(25, 15));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(25, 15));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Hex (29, 19) is used twice in this lesson: here, before building troops, and again
            // before the city view.
            step.addStepAt(tutorialEvent0, "Tutorial01BuildTroops101ETC[i18n]: We need more troops to attack. Let\'s build some in Rome!", toScreenCoord(29), toScreenOffset(29, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(29, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent5, "Tutorial01BuildTroops200ETC[i18n]: Press the button to start building troops!");
            step.setDefaultExtra(tutorialTrigger105);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // The troop build uses keys 36 and 37 with triggers 128 and 129, the same as the later
            // construction steps. It adds key 38 with trigger 130 for a closing step that the
            // construction sequences leave out. The first prompt of these goes through
            // addStepLegacy, not addStep.
            step.addStepLegacy(tutorialEvent36, "Tutorial01BuildTroops300ETC[i18n]: Let\'s build some units!");
            step.setDefaultExtra(tutorialTrigger128);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent37, "Tutorial01BuildTroops400ETC[i18n]: Push the button to actually create the unit.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger129);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent38, "Tutorial01BuildTroops500ETC[i18n]: Close the window whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger130);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // From here the lumberyard, quarry and iron mine follow one pattern: a map tap on the
            // site, then key 6 with trigger 106, key 36 with trigger 128 through addStepLegacy,
            // and key 37 with trigger 129 pointing NORTH. Only the hex and the texts differ. The
            // harbor in the advanced lesson repeats the same pattern.
            step.addStepAt(tutorialEvent0, "Tutorial01BuildLumberyard101ETC[i18n]: Your nation will need wood to build troops. Let\'s build a lumberyard. Areas to build lumberyards are specially marked.", toScreenCoord(28), toScreenOffset(28, 18));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(28, 18));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent6, "Tutorial01BuildLumberyard200ETC[i18n]: Press the button to start building a lumberyard!");
            step.setDefaultExtra(tutorialTrigger106);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepLegacy(tutorialEvent36, "Tutorial01BuildLumberyard300ETC[i18n]: Select the lumberyard!");
            step.setDefaultExtra(tutorialTrigger128);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent37, "Tutorial01BuildLumberyard400ETC[i18n]: Push the button to confirm building the lumberyard.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger129);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Quarry site (35, 21). As with the lumberyard at (28, 18), the hex appears in all
            // three calls of the map-tap step.
            step.addStepAt(tutorialEvent0, "Tutorial01BuildQuarry101ETC[i18n]: Your nation will need stone to build and repair structures. Let\'s build a quarry. Areas to build quarries are specially marked.", toScreenCoord(35), toScreenOffset(35, 21));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(35, 21));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent6, "Tutorial01BuildQuarry200ETC[i18n]: Press the button to start building a quarry!");
            step.setDefaultExtra(tutorialTrigger106);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepLegacy(tutorialEvent36, "Tutorial01BuildQuarry300ETC[i18n]: Select the quarry!");
            step.setDefaultExtra(tutorialTrigger128);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent37, "Tutorial01BuildQuarry400ETC[i18n]: Push the button to confirm building the quarry.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger129);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Iron mine site (24, 21). It shares column 24 with the transport hex (24, 19), so
            // both get the same first anchor value from toScreenCoord(24).
            step.addStepAt(tutorialEvent0, "Tutorial01BuildIronMine101ETC[i18n]: Your nation will need iron to build advanced troops. Let\'s build a iron mine. Areas to build mines are specially marked.", toScreenCoord(24), toScreenOffset(24, 21));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(24, 21));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent6, "Tutorial01BuildIronMine200ETC[i18n]: Press the button to start building a mine!");
            step.setDefaultExtra(tutorialTrigger106);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepLegacy(tutorialEvent36, "Tutorial01BuildIronMine300ETC[i18n]: Select the mine!");
            step.setDefaultExtra(tutorialTrigger128);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent37, "Tutorial01BuildIronMine400ETC[i18n]: Push the button to confirm building the iron mine.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger129);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // City view sequence: tap Rome at (29, 19), then key 9 with trigger 109, key 13 with
            // trigger 112, key 39 with trigger 131, the two-prompt step on trigger 132, and key 42
            // with trigger 133.
            step.addStepAt(tutorialEvent0, "Tutorial01Cityview101ETC[i18n]: Each city allows you to build additional structures within. Those structures allow you to e.g. build swordsmen and mounted troops. Let\'s have a look at Rome.", toScreenCoord(29), toScreenOffset(29, 19));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(29, 19));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent9, "Tutorial01Cityview200ETC[i18n]: Press the button to view your city!");
            step.setDefaultExtra(tutorialTrigger109);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent13, "Tutorial01Cityview301ETC[i18n]: Let\'s build another city estate such as a blacksmith. In return we can build swordsmen in the city!", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger112);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent39, "Tutorial01Cityview401ETC[i18n]: Select the build button for the structure to create. E.g. select the blacksmith to later build swordsmen in the city!");
            step.setDefaultExtra(tutorialTrigger131);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // One step can hold more than one prompt. Keys 41 (WEST) and 40 (SOUTH) are both added
            // before trigger 132 is set, so both belong to a single step that waits on that one
            // trigger.
            step.addDirectedStep(tutorialEvent41, "Tutorial01Cityview500ETC[i18n]: Pushing the \'?\'-buttons gives you additional info of what the various variables mean.", Compass.WEST);
            step.addDirectedStep(tutorialEvent40, "Tutorial01Cityview510ETC[i18n]: Push the button to actually create the building.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger132);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent42, "Tutorial01Cityview600ETC[i18n]: Close the view whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger133);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Two prompts again, key 11 NORTH and key 14 SOUTH, both in a step ending on trigger
            // 113.
            step.addDirectedStep(tutorialEvent11, "Tutorial01Cityview800ETC[i18n]: Here are various decrees you can enact which influence your population growth and happiness.", Compass.NORTH);
            step.addDirectedStep(tutorialEvent14, "Tutorial01Cityview810ETC[i18n]: Close the city view whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger113);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Management screen sequence: open with key 53 and trigger 144, go through triggers
            // 151 to 155 in order, then 134 and 135 for research, and finally 143 to close. The
            // advanced lesson opens the same screen with the same key and trigger.
            step.addStep(tutorialEvent53, "Tutorial01Regnancy100ETC[i18n]: Let\'s have a look at your nation\'s management screen.");
            step.setDefaultExtra(tutorialTrigger144);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Three prompts in one step: key 56 (WEST), key 57 (no direction) and key 63 (SOUTH),
            // all ended by trigger 151.
            step.addDirectedStep(tutorialEvent56, "Tutorial01Regnancy200ETC[i18n]: Your income and expense chart. You only receive taxes and levies if {TINT:ff800000}happiness is greater than 50%{/TINT} for a settlement!", Compass.WEST);
            step.addStep(tutorialEvent57, "Tutorial01Regnancy210ETC[i18n]: Happiness can by adjusted by the levies you demand. In addition, happiness can be influenced for each city individually also via decrees.");
            step.addDirectedStep(tutorialEvent63, "Tutorial01Regnancy250ETC[i18n]: Continue to \'Resources\' whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger151);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent64, "Tutorial01Regnancy280ETC[i18n]: The pricing history for all the items available for purchase and sale. Other player\'s trades will influence the market.", Compass.SOUTH);
            // Key 64 SOUTH and key 65 with no direction share trigger 152. The following step
            // pairs keys 66 and 67 with trigger 153.
            step.addStep(tutorialEvent65, "Tutorial01Regnancy285ETC[i18n]: You will need some more wood in the long run. Let\'s purchase some right now. Select the [Buy]-button.");
            step.setDefaultExtra(tutorialTrigger152);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent66, "Tutorial01Regnancy290ETC[i18n]: Select amount you want to trade.");
            step.addDirectedStep(tutorialEvent67, "Tutorial01Regnancy295ETC[i18n]: Select to confirm the trade.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger153);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent69, "Tutorial01Regnancy350ETC[i18n]: Continue to \'Research\' whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger154);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Keys 71, 43 and 44 with triggers 155, 134 and 135 run in that order. The screen is
            // then closed with key 54 and trigger 143.
            step.addStep(tutorialEvent71, "Tutorial01Regnancy450ETC[i18n]: You don\'t currently have any research ongoing. Please select one.");
            step.setDefaultExtra(tutorialTrigger155);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent43, "Tutorial01Regnancy500ETC[i18n]: Select the research you would like to start!");
            step.setDefaultExtra(tutorialTrigger134);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent44, "Tutorial01Regnancy600ETC[i18n]: Push the button to actually begin the research.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger135);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent54, "Tutorial01Regnancy1500ETC[i18n]: Close the management screen whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger143);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // End of turn: key 46 with trigger 140, then key 47 with trigger 141. The advanced
            // lesson ends its turn with the same two pairs.
            step.addStep(tutorialEvent46, "Tutorial01Endturn100ETC[i18n]: Let\'s complete the turn and go to the next round.");
            step.setDefaultExtra(tutorialTrigger140);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent47, "Tutorial01Endturn110ETC[i18n]: You still have pending actions. Nevertheless, let\'s confirm that you are done with the turn.");
            step.setDefaultExtra(tutorialTrigger141);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // This step has no prompt. It only sets tutorialTrigger98, so the lesson waits on that
            // trigger between the end-turn confirmation and the event view without adding any
            // text.
            step.setDefaultExtra(tutorialTrigger98);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent46, "Tutorial01Eventview100ETC[i18n]: The game is played in turn-based WEGO, so only after you finished your entry can you see how your actions actually turned out.");
            step.setDefaultExtra(tutorialTrigger99);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // MAP_PANEL_ICON (number 52) is used only here in this file, and it shares the final
            // step with key 51.
            step.addStep(MAP_PANEL_ICON, "Tutorial01Completed100ETC[i18n]: Well done; you have now reached turn number 2!");
            step.addDirectedStep(tutorialEvent51, "Tutorial01Completed110ETC[i18n]: Congratulations, that completes Tutorial 1! Feel free to continue playing if you like.\n\n{LINE}Note:{/LINE} all games are saved automatically and you can continue them at anytime where you left off including this tutorial mission.", Compass.SOUTH);
            // The final step sets two default extras, tutorialTrigger139 and then
            // tutorialTrigger98. The advanced lesson ends with the same pair in the same order.
            step.setDefaultExtra(tutorialTrigger139);
            step.setDefaultExtra(tutorialTrigger98);
            lesson.addStep(step);
            // The finished lesson goes to session.hasSigner().update before startLesson runs at
            // the end of the method. Both branches keep this order.
            session.hasSigner().update(lesson);
         } else {
            // the combat steps are only added when the screen is at least 800 wide
            boolean wideScreen = LayoutFactory.getCachedPanel().getW() >= 800;
            // Advanced lesson. It starts and ends like the basic one: key 46 with trigger 99 for
            // the welcome, and the end-turn, prompt-less and event-view steps near the end.
            lesson = Lesson.create(secondItem, 100);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent46, "Tutorial02WelcomeAdvancedETC[i18n]: Welcome to the advanced tutorial. Press the button to view all current events.\n\nNote: You can change the events to display on the settings screen.");
            step.setDefaultExtra(tutorialTrigger99);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Ship at hex (26, 26): two map-tap steps, then key 7 with trigger 107 and key 8 with
            // trigger 108.
            step.addStepAt(tutorialEvent0, "Tutorial02DisbandShip100ETC[i18n]: You have a transport ship that\'s costing you money that you don\'t need. Double-click the transport ship.", toScreenCoord(26), toScreenOffset(26, 26));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(26, 26));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial02DisbandShip200ETC[i18n]: Click one more time...", toScreenCoord(26), toScreenOffset(26, 26));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(26, 26));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent7, "Tutorial02DisbandShip300ETC[i18n]: Select to disband the ship!");
            step.setDefaultExtra(tutorialTrigger107);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent8, "Tutorial0DisbandShip400ETC[i18n]: Confirm disbanding the ship!");
            step.setDefaultExtra(tutorialTrigger108);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Horsemen at hex (25, 29): two map taps, then key 15 NORTH with trigger 114. The
            // optional combat block uses the same key and trigger again for a second inspection.
            step.addStepAt(tutorialEvent0, "Tutorial02InspectHorsemen100ETC[i18n]: As you noticed, clicking 2x on a unit will bring up extra functionality. Let\'s try again with your horsemen.", toScreenCoord(25), toScreenOffset(25, 29));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(25, 29));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial02InspectHorsemen200ETC[i18n]: Click one more time for the advanced menu...", toScreenCoord(25), toScreenOffset(25, 29));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(25, 29));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent15, "Tutorial02InspectHorsemen300ETC[i18n]: Select to inspect the horsemen which brings you to the advanced info screen!", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger114);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // addDirectedStepAt takes a direction and the fixed numbers 160 and -214, not values
            // from toScreenCoord and toScreenOffset. It is the only prompt placed this way, and no
            // hex is attached to it.
            step.addDirectedStepAt(tutorialEvent21, "Tutorial0InspectHorsemen400ETC[i18n]: You can inspect each unit\'s parameters by selecting the \'?\'-button.{WRAP}{WRAP}Generally speaking, the horseman costs 8 gold per turn, and is strong against archers in combat!", Compass.SOUTH, 160, -214);
            step.setDefaultExtra(tutorialTrigger115);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Key 50 pointing EAST, ended by trigger 138.
            step.addDirectedStep(tutorialEvent50, "Tutorial02HomeScreen101ETC[i18n]: This button allows you to center the map at your largest city, the selected unit or commando unit. Let\'s try to push it...", Compass.EAST);
            step.setDefaultExtra(tutorialTrigger138);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Standings: key 92 with trigger 173, key 95 with trigger 176, then keys 96 and 93
            // together on trigger 143, the same closing trigger the management screens use.
            step.addStep(tutorialEvent92, "Tutorial02Ambition100ETC[i18n]: Let\'s have a look at the game objective.");
            step.setDefaultExtra(tutorialTrigger173);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent95, "Tutorial01Ambition200ETC[i18n]: The game objective is displayed in the standings.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger176);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent96, "Tutorial02Ambition300V02ETC[i18n]: The objective shows the victory condition. The game ends once one player reaches 100 points.", Compass.SOUTH);
            step.addDirectedStep(tutorialEvent93, "Tutorial02Ambition350ETC[i18n]: Close the standings screen whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger143);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Harbor site (4, 26). After this map tap comes the shared construction pattern: key
            // 6/106, key 36/128 through addStepLegacy, and key 37/129 NORTH.
            step.addStepAt(tutorialEvent0, "Tutorial02BuildHarbor101ETC[i18n]: You have researched harbor construction and can build harbors on the map. Construction sites are specially marked with an anchor symbol.", toScreenCoord(4), toScreenOffset(4, 26));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(4, 26));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent6, "Tutorial02BuildHarbor200ETC[i18n]: Select to build a harbor!");
            step.setDefaultExtra(tutorialTrigger106);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepLegacy(tutorialEvent36, "Tutorial02BuildHarbor300ETC[i18n]: Select the harbor!");
            step.setDefaultExtra(tutorialTrigger128);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent37, "Tutorial02BuildHarbor400ETC[i18n]: Push the button to confirm building the harbor.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger129);
            lesson.addStep(step);
            // The width was read once, before any step was built, so the whole lesson follows one
            // answer. For example, a panel 1024 wide adds the six steps below, while one 799 wide
            // goes straight from the harbor confirmation to the level-down steps. Later size
            // changes do not affect a lesson already built.
            if(wideScreen) {
               step = LessonBuilder.create();
               // Horseman at hex (7, 23). This hex is used in three of the six optional steps.
               step.addStepAt(tutorialEvent0, "Tutorial02CombatHorseman100ETC[i18n]: You have a horseman opposing three enemy forces. Select the horseman to view battle statistics.", toScreenCoord(7), toScreenOffset(7, 23));
               step.setExtra(tutorialTrigger100, HexCoordinate.of(7, 23));
               lesson.addStep(step);
               step = LessonBuilder.create();
               // The prompt is anchored at (7, 22), but setExtra gets an Object[] of three hexes,
               // (7, 22), (8, 23) and (8, 24), instead of a single HexCoordinate. It is the only
               // step in the class whose trigger carries more than one hex.
               step.addStepAt(tutorialEvent0, "Tutorial02CombatHorseman200ETC[i18n]: Your horseman is strong against swordsmen and archers but is {TINT:ff800000}weak against spearmen{/TINT}. For now, let\'s attack the archer to the north.", toScreenCoord(7), toScreenOffset(7, 22));
               step.setExtra(tutorialTrigger100, new Object[]{HexCoordinate.of(7, 22), HexCoordinate.of(8, 23), HexCoordinate.of(8, 24)});
               lesson.addStep(step);
               step = LessonBuilder.create();
               step.addStepAt(tutorialEvent0, "Tutorial02InspectHorseman100ETC[i18n]: Let\'s inspect the horsemen\'s combat modalities a little bit closer. Double-click the horseman.", toScreenCoord(7), toScreenOffset(7, 23));
               step.setExtra(tutorialTrigger100, HexCoordinate.of(7, 23));
               lesson.addStep(step);
               step = LessonBuilder.create();
               step.addStepAt(tutorialEvent0, "Tutorial02InspectHorseman200ETC[i18n]: One more click...", toScreenCoord(7), toScreenOffset(7, 23));
               step.setExtra(tutorialTrigger100, HexCoordinate.of(7, 23));
               lesson.addStep(step);
               step = LessonBuilder.create();
               step.addDirectedStep(tutorialEvent15, "Tutorial02InspectHorseman300ETC[i18n]: Select to inspect the horsemen a little bit closer, especially its combat parameters!", Compass.NORTH);
               step.setDefaultExtra(tutorialTrigger114);
               lesson.addStep(step);
               step = LessonBuilder.create();
               // Five prompts in one step: keys 16 to 20 with directions NORTH, WEST, EAST, EAST
               // and SOUTH. All end on trigger 115, the same trigger as the earlier inspect-screen
               // step at the fixed position.
               step.addDirectedStep(tutorialEvent16, "Tutorial0InspectHorseman400ETC[i18n]: This designates the combat modality of a unit, i.e. \'Mounted\' for horsemen!", Compass.NORTH);
               step.addDirectedStep(tutorialEvent17, "Tutorial0InspectHorseman411ETC[i18n]: This is the horsemen\'s strength against the various types of combat modalities, i.e. horsemen are weak against spearmen (-50%).", Compass.WEST);
               step.addDirectedStep(tutorialEvent18, "Tutorial0InspectHorseman421ETC[i18n]: The strength defines the durability of a unit in combat. -8.9 hit points are distributed during combat.", Compass.EAST);
               step.addDirectedStep(tutorialEvent19, "Tutorial0InspectHorseman430ETC[i18n]: Attrition builds up during combat and movement and will weaken your troops.", Compass.EAST);
               step.addDirectedStep(tutorialEvent20, "Tutorial0InspectHorseman440V02ETC[i18n]: Some troops have special combat modifiers, e.g. are weak in forests.", Compass.SOUTH);
               step.setDefaultExtra(tutorialTrigger115);
               lesson.addStep(step);
            }

            // Both widths rejoin here. The war elephant hex (23, 29) is used twice in a row, then
            // key 3 with trigger 103 follows.
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial02LevelDown100ETC[i18n]: To access tiles occupied by troops, there is an option to go one level down. Double-click the war elephant.", toScreenCoord(23), toScreenOffset(23, 29));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(23, 29));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial02LevelDown200ETC[i18n]: And once more...", toScreenCoord(23), toScreenOffset(23, 29));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(23, 29));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent3, "Tutorial02LevelDown300ETC[i18n]: This button allows you to go 1 level down.");
            step.setDefaultExtra(tutorialTrigger103);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Key 6 SOUTH and key 4 with no direction share trigger 104, which the
            // movement-options step below also uses.
            step.addDirectedStep(tutorialEvent6, "Tutorial02LevelDown401ETC[i18n]: You can now select to build a lumberyard if you like.", Compass.SOUTH);
            step.addStep(tutorialEvent4, "Tutorial02LevelDown410ETC[i18n]: Close the view whenever you are done.");
            step.setDefaultExtra(tutorialTrigger104);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Spearmen at hex (31, 32), tapped twice before the options prompt.
            step.addStepAt(tutorialEvent0, "Tutorial02Movements101ETC[i18n]: Each unit has multiple movement options. Double-click the spearmen.", toScreenCoord(31), toScreenOffset(31, 32));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(31, 32));
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStepAt(tutorialEvent0, "Tutorial02Movement200ETC[i18n]: Again...", toScreenCoord(31), toScreenOffset(31, 32));
            step.setExtra(tutorialTrigger100, HexCoordinate.of(31, 32));
            lesson.addStep(step);
            step = LessonBuilder.create();
            // The numbered options inside this prompt, with their {WRAP} breaks, are only text. No
            // code here reads them.
            step.addDirectedStep(tutorialEvent32, "Tutorial02MovementV02300ETC[i18n]: Movement options:{WRAP}{WRAP}(1) Move to Position/Engage{WRAP}(2) Move to Position/Don\'t Engage{WRAP}(3) Attack Position (not Unit){WRAP}(4) Attack/Follow Unit{WRAP}(5) Move to Distant Location{WRAP}(6) Auto-Explore{WRAP}{WRAP}The default movement will pick the first option that\'s possible, in the following order: (4), (1), (3).", Compass.WEST);
            step.addStep(tutorialEvent35, "Tutorial02Movement310V02ETC[i18n]: A unit can be excluded from movements and considered idle by encamping it.");
            step.setDefaultExtra(tutorialTrigger104);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Key 48 NORTH with trigger 142, a single button step between the movement prompts and
            // the second management visit.
            step.addDirectedStep(tutorialEvent48, "Tutorial02IdleUnits100ETC[i18n]: This button centers the map around the next idle unit that you didn\'t move for the turn.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger142);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // Second management visit: key 53 and trigger 144, as in the basic lesson, then
            // triggers 146 to 150 one per step, and trigger 143 to close.
            step.addStep(tutorialEvent53, "Tutorial02RegnancyExtra100ETC[i18n]: Let\'s have another look your nation\'s management screen.");
            step.setDefaultExtra(tutorialTrigger144);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent58, "Tutorial02RegnancyExtra200ETC[i18n]: Governors raise happiness in settlements where happiness is below 50%. Given that governors cost money to maintain, let\'s turn it off for now. Uncheck the box!", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger146);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent59, "Tutorial02RegnancyExtra300ETC[i18n]: National festivals allow increasing happiness in all your settlements at once. Tax income will be increased as a result. Push the button to execute.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger147);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent60, "Tutorial02RegnancyExtra400ETC[i18n]: Overall happiness increases by +10% if you decide to hold the festival. It can be executed once per turn.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger148);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent61, "Tutorial02RegnancyExtra500ETC[i18n]: Fertility festivals allow increasing population and therefore tax income in all your settlements at once. Push the button to execute.", Compass.NORTH);
            step.setDefaultExtra(tutorialTrigger149);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent62, "Tutorial02RegnancyExtra600ETC[i18n]: Population increases by +10%. Fertility festivals can only be held once every couple of months.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger150);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent54, "Tutorial02RegnancyExtra700ETC[i18n]: Close the screen whenever you are ready.", Compass.SOUTH);
            step.setDefaultExtra(tutorialTrigger143);
            lesson.addStep(step);
            step = LessonBuilder.create();
            // End of turn with the same key and trigger pairs as the basic lesson: 46/140, then
            // 47/141.
            step.addStep(tutorialEvent46, "Tutorial02Endturn100ETC[i18n]: Let\'s see how combat turns out. Let\'s complete the turn.");
            step.setDefaultExtra(tutorialTrigger140);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent47, "Tutorial02Endturn110ETC[i18n]: Although you still have pending actions, let\'s move on!");
            step.setDefaultExtra(tutorialTrigger141);
            lesson.addStep(step);
            // A step with no prompt that only sets tutorialTrigger98, in the same place as in the
            // basic lesson.
            step = LessonBuilder.create();
            step.setDefaultExtra(tutorialTrigger98);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addStep(tutorialEvent46, "Tutorial02Eventview100ETC[i18n]: Let\'s watch the events for the turn.\n\nNote: The archers will receive more hitpoints than the horsemen.");
            step.setDefaultExtra(tutorialTrigger99);
            lesson.addStep(step);
            step = LessonBuilder.create();
            step.addDirectedStep(tutorialEvent51, "Tutorial02Completed110ETC[i18n]: Congratulations, that completes Tutorial 2! Feel free to continue playing if you like.", Compass.SOUTH);
            // The same closing pair as the basic lesson, 139 then 98. Unlike the basic lesson,
            // this final step has only one prompt.
            step.setDefaultExtra(tutorialTrigger139);
            step.setDefaultExtra(tutorialTrigger98);
            lesson.addStep(step);
            session.hasSigner().update(lesson);
         }

         // Shared by both branches. The session starts on the key of the lesson just built, so a
         // change to Lesson.create's first argument changes which lesson is started.
         session.startLesson(lesson.getKey());
      }

      // Returned for null and non-null hintType alike. For null it is whatever resolveItem
      // produced.
      return session;
   }

   /**
    * Writes the session back through commitItems and the app settings, and may also count toward
    * the tutorial achievement.
    */
   public void saveItem(TutorSession session) {
      // commitItems runs before the hints check, so the session is committed whether or not hints
      // are enabled.
      this.commitItems(session, App.instance().settings());
      if(App.instance().settings().isHintsEnabled()) {
         // Adds 1 to the award's progress on every call made while hints are enabled. The number
         // of calls, not which lesson the session is in, decides how often this runs.
         GameApp.getProfile().getAchievements().addProgress(AchievementList.tutorialAward, 1L);
      }

   }

   /**
    * Depends only on the column. TileRenderer.rowOffset is called with the column and false, so
    * all hexes in one column share this first anchor value, as (24, 19) and (24, 21) do.
    */
   public static final int toScreenCoord(int column) {
      return TileRenderer.rowOffset(column, false);
   }

   /**
    * Second anchor value: TileRenderer.isoScreenY for the column and row, minus 10. For hex (25,
    * 15) it is isoScreenY(25, 15) - 10. Changing the constant moves every map-tap prompt in both
    * lessons at once.
    */
   public static final int toScreenOffset(int column, int row) {
      return TileRenderer.isoScreenY(column, row) - 10;
   }

   static {
      // The order of the assignments fixes each key's number: 0 here, then one more per line.
      // Inserting or moving a line shifts every later number, and the "Number" notes on the named
      // fields would then no longer match.
      tutorialEvent0 = new ItemKey(eventCounter++);
      tutorialEvent1 = new ItemKey(eventCounter++);
      tutorialEvent2 = new ItemKey(eventCounter++);
      tutorialEvent3 = new ItemKey(eventCounter++);
      tutorialEvent4 = new ItemKey(eventCounter++);
      tutorialEvent5 = new ItemKey(eventCounter++);
      tutorialEvent6 = new ItemKey(eventCounter++);
      tutorialEvent7 = new ItemKey(eventCounter++);
      tutorialEvent8 = new ItemKey(eventCounter++);
      tutorialEvent9 = new ItemKey(eventCounter++);
      tutorialEvent10 = new ItemKey(eventCounter++);
      tutorialEvent11 = new ItemKey(eventCounter++);
      tutorialEvent12 = new ItemKey(eventCounter++);
      tutorialEvent13 = new ItemKey(eventCounter++);
      tutorialEvent14 = new ItemKey(eventCounter++);
      tutorialEvent15 = new ItemKey(eventCounter++);
      tutorialEvent16 = new ItemKey(eventCounter++);
      tutorialEvent17 = new ItemKey(eventCounter++);
      tutorialEvent18 = new ItemKey(eventCounter++);
      tutorialEvent19 = new ItemKey(eventCounter++);
      tutorialEvent20 = new ItemKey(eventCounter++);
      tutorialEvent21 = new ItemKey(eventCounter++);
      tutorialEvent22 = new ItemKey(eventCounter++);
      tutorialEvent23 = new ItemKey(eventCounter++);
      tutorialEvent24 = new ItemKey(eventCounter++);
      tutorialEvent25 = new ItemKey(eventCounter++);
      tutorialEvent26 = new ItemKey(eventCounter++);
      tutorialEvent27 = new ItemKey(eventCounter++);
      tutorialEvent28 = new ItemKey(eventCounter++);
      tutorialEvent29 = new ItemKey(eventCounter++);
      tutorialEvent30 = new ItemKey(eventCounter++);
      tutorialEvent31 = new ItemKey(eventCounter++);
      tutorialEvent32 = new ItemKey(eventCounter++);
      tutorialEvent33 = new ItemKey(eventCounter++);
      tutorialEvent34 = new ItemKey(eventCounter++);
      tutorialEvent35 = new ItemKey(eventCounter++);
      tutorialEvent36 = new ItemKey(eventCounter++);
      tutorialEvent37 = new ItemKey(eventCounter++);
      tutorialEvent38 = new ItemKey(eventCounter++);
      tutorialEvent39 = new ItemKey(eventCounter++);
      tutorialEvent40 = new ItemKey(eventCounter++);
      tutorialEvent41 = new ItemKey(eventCounter++);
      tutorialEvent42 = new ItemKey(eventCounter++);
      tutorialEvent43 = new ItemKey(eventCounter++);
      tutorialEvent44 = new ItemKey(eventCounter++);
      tutorialEvent45 = new ItemKey(eventCounter++);
      tutorialEvent46 = new ItemKey(eventCounter++);
      tutorialEvent47 = new ItemKey(eventCounter++);
      tutorialEvent48 = new ItemKey(eventCounter++);
      // PANEL_LEFT gets 49 because it comes right after tutorialEvent48. The same holds for
      // MAP_PANEL_ICON at 52 and PANEL_RIGHT at 73.
      PANEL_LEFT = new ItemKey(eventCounter++);
      tutorialEvent50 = new ItemKey(eventCounter++);
      tutorialEvent51 = new ItemKey(eventCounter++);
      MAP_PANEL_ICON = new ItemKey(eventCounter++);
      tutorialEvent53 = new ItemKey(eventCounter++);
      tutorialEvent54 = new ItemKey(eventCounter++);
      tutorialEvent55 = new ItemKey(eventCounter++);
      tutorialEvent56 = new ItemKey(eventCounter++);
      tutorialEvent57 = new ItemKey(eventCounter++);
      tutorialEvent58 = new ItemKey(eventCounter++);
      tutorialEvent59 = new ItemKey(eventCounter++);
      tutorialEvent60 = new ItemKey(eventCounter++);
      tutorialEvent61 = new ItemKey(eventCounter++);
      tutorialEvent62 = new ItemKey(eventCounter++);
      tutorialEvent63 = new ItemKey(eventCounter++);
      tutorialEvent64 = new ItemKey(eventCounter++);
      tutorialEvent65 = new ItemKey(eventCounter++);
      tutorialEvent66 = new ItemKey(eventCounter++);
      tutorialEvent67 = new ItemKey(eventCounter++);
      tutorialEvent68 = new ItemKey(eventCounter++);
      tutorialEvent69 = new ItemKey(eventCounter++);
      tutorialEvent70 = new ItemKey(eventCounter++);
      tutorialEvent71 = new ItemKey(eventCounter++);
      tutorialEvent72 = new ItemKey(eventCounter++);
      PANEL_RIGHT = new ItemKey(eventCounter++);
      tutorialEvent74 = new ItemKey(eventCounter++);
      tutorialEvent75 = new ItemKey(eventCounter++);
      tutorialEvent76 = new ItemKey(eventCounter++);
      tutorialEvent77 = new ItemKey(eventCounter++);
      tutorialEvent78 = new ItemKey(eventCounter++);
      tutorialEvent79 = new ItemKey(eventCounter++);
      tutorialEvent80 = new ItemKey(eventCounter++);
      tutorialEvent81 = new ItemKey(eventCounter++);
      tutorialEvent82 = new ItemKey(eventCounter++);
      tutorialEvent83 = new ItemKey(eventCounter++);
      tutorialEvent84 = new ItemKey(eventCounter++);
      tutorialEvent85 = new ItemKey(eventCounter++);
      tutorialEvent86 = new ItemKey(eventCounter++);
      tutorialEvent87 = new ItemKey(eventCounter++);
      tutorialEvent88 = new ItemKey(eventCounter++);
      tutorialEvent89 = new ItemKey(eventCounter++);
      tutorialEvent90 = new ItemKey(eventCounter++);
      tutorialEvent91 = new ItemKey(eventCounter++);
      tutorialEvent92 = new ItemKey(eventCounter++);
      tutorialEvent93 = new ItemKey(eventCounter++);
      tutorialEvent94 = new ItemKey(eventCounter++);
      tutorialEvent95 = new ItemKey(eventCounter++);
      tutorialEvent96 = new ItemKey(eventCounter++);
      tutorialEvent97 = new ItemKey(eventCounter++);
      // First TargetKey. It takes 98, continuing the count straight on from the last ItemKey, 97.
      tutorialTrigger98 = new TargetKey(eventCounter++);
      tutorialTrigger99 = new TargetKey(eventCounter++);
      tutorialTrigger100 = new TargetKey(eventCounter++);
      tutorialTrigger101 = new TargetKey(eventCounter++);
      tutorialTrigger102 = new TargetKey(eventCounter++);
      tutorialTrigger103 = new TargetKey(eventCounter++);
      tutorialTrigger104 = new TargetKey(eventCounter++);
      tutorialTrigger105 = new TargetKey(eventCounter++);
      tutorialTrigger106 = new TargetKey(eventCounter++);
      tutorialTrigger107 = new TargetKey(eventCounter++);
      tutorialTrigger108 = new TargetKey(eventCounter++);
      tutorialTrigger109 = new TargetKey(eventCounter++);
      tutorialTrigger110 = new TargetKey(eventCounter++);
      tutorialTrigger111 = new TargetKey(eventCounter++);
      tutorialTrigger112 = new TargetKey(eventCounter++);
      tutorialTrigger113 = new TargetKey(eventCounter++);
      tutorialTrigger114 = new TargetKey(eventCounter++);
      tutorialTrigger115 = new TargetKey(eventCounter++);
      tutorialTrigger116 = new TargetKey(eventCounter++);
      // enhanceDialogClosed gets 117 from its place in the sequence. offenseDialogClick,
      // PANEL_RIGHT_FOCUSED and PANEL_LEFT_FOCUSED get 122, 125 and 137 the same way.
      enhanceDialogClosed = new TargetKey(eventCounter++);
      tutorialTrigger118 = new TargetKey(eventCounter++);
      tutorialTrigger119 = new TargetKey(eventCounter++);
      tutorialTrigger120 = new TargetKey(eventCounter++);
      tutorialTrigger121 = new TargetKey(eventCounter++);
      offenseDialogClick = new TargetKey(eventCounter++);
      tutorialTrigger123 = new TargetKey(eventCounter++);
      tutorialTrigger124 = new TargetKey(eventCounter++);
      PANEL_RIGHT_FOCUSED = new TargetKey(eventCounter++);
      tutorialTrigger126 = new TargetKey(eventCounter++);
      tutorialTrigger127 = new TargetKey(eventCounter++);
      tutorialTrigger128 = new TargetKey(eventCounter++);
      tutorialTrigger129 = new TargetKey(eventCounter++);
      tutorialTrigger130 = new TargetKey(eventCounter++);
      tutorialTrigger131 = new TargetKey(eventCounter++);
      tutorialTrigger132 = new TargetKey(eventCounter++);
      tutorialTrigger133 = new TargetKey(eventCounter++);
      tutorialTrigger134 = new TargetKey(eventCounter++);
      tutorialTrigger135 = new TargetKey(eventCounter++);
      tutorialTrigger136 = new TargetKey(eventCounter++);
      PANEL_LEFT_FOCUSED = new TargetKey(eventCounter++);
      tutorialTrigger138 = new TargetKey(eventCounter++);
      tutorialTrigger139 = new TargetKey(eventCounter++);
      tutorialTrigger140 = new TargetKey(eventCounter++);
      tutorialTrigger141 = new TargetKey(eventCounter++);
      tutorialTrigger142 = new TargetKey(eventCounter++);
      tutorialTrigger143 = new TargetKey(eventCounter++);
      tutorialTrigger144 = new TargetKey(eventCounter++);
      tutorialTrigger145 = new TargetKey(eventCounter++);
      tutorialTrigger146 = new TargetKey(eventCounter++);
      tutorialTrigger147 = new TargetKey(eventCounter++);
      tutorialTrigger148 = new TargetKey(eventCounter++);
      tutorialTrigger149 = new TargetKey(eventCounter++);
      tutorialTrigger150 = new TargetKey(eventCounter++);
      tutorialTrigger151 = new TargetKey(eventCounter++);
      tutorialTrigger152 = new TargetKey(eventCounter++);
      tutorialTrigger153 = new TargetKey(eventCounter++);
      tutorialTrigger154 = new TargetKey(eventCounter++);
      tutorialTrigger155 = new TargetKey(eventCounter++);
      tutorialTrigger156 = new TargetKey(eventCounter++);
      tutorialTrigger157 = new TargetKey(eventCounter++);
      tutorialTrigger158 = new TargetKey(eventCounter++);
      tutorialTrigger159 = new TargetKey(eventCounter++);
      tutorialTrigger160 = new TargetKey(eventCounter++);
      tutorialTrigger161 = new TargetKey(eventCounter++);
      tutorialTrigger162 = new TargetKey(eventCounter++);
      tutorialTrigger163 = new TargetKey(eventCounter++);
      tutorialTrigger164 = new TargetKey(eventCounter++);
      tutorialTrigger165 = new TargetKey(eventCounter++);
      tutorialTrigger166 = new TargetKey(eventCounter++);
      tutorialTrigger167 = new TargetKey(eventCounter++);
      tutorialTrigger168 = new TargetKey(eventCounter++);
      tutorialTrigger169 = new TargetKey(eventCounter++);
      tutorialTrigger170 = new TargetKey(eventCounter++);
      tutorialTrigger171 = new TargetKey(eventCounter++);
      tutorialTrigger172 = new TargetKey(eventCounter++);
      tutorialTrigger173 = new TargetKey(eventCounter++);
      tutorialTrigger174 = new TargetKey(eventCounter++);
      tutorialTrigger175 = new TargetKey(eventCounter++);
      // Last key, number 176. eventCounter holds 177 once this block ends.
      tutorialTrigger176 = new TargetKey(eventCounter++);
   }
}
