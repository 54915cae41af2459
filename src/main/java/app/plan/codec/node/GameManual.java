/*
 * Builds the game's help content as RichDocument objects: a short FAQ and a full manual, each for
 * a given locale or for AppLocale.getDefault(). Both builders fetch a SoftwareReport from
 * SoftwareReportHolder and pass it with the locale to ManualBuilder.createDocument, and the
 * document it returns is the one they fill and return. The manual adds headings, paragraphs and
 * lists to that one document in a fixed sequence of calls, and passes every section text in
 * "Key[i18n]: text" form through PhoneNumberFacade.formatFor with the locale. After the
 * Multiplayer section it calls ManualBuilder.finishDocument, then ManualBuilder.addControls with a
 * key list, then adds a Miscellaneous section, and it ends with ManualBuilder.addAppendix, so a
 * new section should be placed with care on the correct side of those calls. The class declares no
 * fields, so nothing is shared between calls.
 */
package app.plan.codec.node;

import app.hotkey.actions.KeyCode;
import app.locale.AppLocale;
import app.manual.ManualBuilder;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.software.catalog.SoftwareReport.SoftwareReportHolder;
import app.text.block.ListBlock.DelimiterStyle;
import app.text.block.ListBlock.NumberingStyle;

/**
 * Help file such as game manual.
 *
 */
public final class GameManual
{
    /**
     * Reads AppLocale.getDefault() on each call, not once, and hands it to faq, so the default
     * locale in force at call time is the one used.
     */
    public static RichDocument defaultFaq()
    {
        return faq(AppLocale.getDefault());
    }

    /**
     * Works the same way as defaultFaq, but for the full manual: the default locale is read on
     * each call and passed to manual.
     */
    public static RichDocument defaultManual()
    {
        return manual(AppLocale.getDefault());
    }

    /**
     * Builds the FAQ from an array of entries, passed whole to ManualBuilder.createDocument along
     * with the locale and the SoftwareReport. Each entry is a single string in "Key[i18n]: text"
     * form: {BOLD}…{/BOLD} wraps the question and {WRAP} sits before the answer. Unlike the texts
     * in manual, these entries are not passed through PhoneNumberFacade.formatFor here, so the
     * locale reaches them only through the createDocument call. To add a question, append another
     * string of the same form to faqList.
     */
    public static RichDocument faq(final AppLocale locale)
    {
        // The report is fetched on each call rather than kept in a field, so the document uses
        // whatever SoftwareReportHolder.getInstance returns at that moment.
        final SoftwareReport software = SoftwareReportHolder.getInstance();
        // Holds a single entry at present. Element order in this array is the order in which
        // createDocument receives the entries.
        String[] faqList = new String[] {
            "GameManualFAQMovementWEGOETC[i18n]: "
            + "{BOLD}My unit moved differently to what I entered.{/BOLD}"
            + "{WRAP}The game is played in WEGO-mode, i.e. all the players enter their orders simultaneously. That means, "
            + "there will be cases where other player's movements interfere with your movements. A unit will try to follow "
            + "your original orders as closely as possible, but sometimes it will be different."
        };
        // This is the three-argument overload, which takes the entries up front; manual calls the
        // two-argument overload and adds all content afterwards.
        final RichDocument document = ManualBuilder.createDocument(locale, software, faqList);
        return document;
    }

    /**
     * Fills one document section by section. Each section opens with addHeading and continues with
     * addParagraph and addList calls, and every one of their texts goes through
     * PhoneNumberFacade.formatFor(locale, ...). Lists use NumberingStyle.BULLET, except the
     * per-turn activities and the tips, which use NumberingStyle.NUMBER with
     * DelimiterStyle.PAREN_DOUBLE. Two texts take an extra Integer argument to go with a {0}
     * placeholder: the administration cost cap (75) and the protectorate income share (20).
     */
    public static RichDocument manual(final AppLocale locale)
    {
        // The same report object is passed to createDocument here and again to addAppendix at the
        // end, so both builder calls receive one instance.
        final SoftwareReport software = SoftwareReportHolder.getInstance();

        // The two-argument overload takes no preset entries; everything below is added to the
        // document it returns.
        final RichDocument document = ManualBuilder.createDocument(locale, software);
        // The Objectives section has an intro paragraph, a bulleted list of six objective types
        // and a closing paragraph on ties and losses.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Objectives[i18n]: Objectives"));
        // The 100-point win threshold is literal text. This method reads no game setting, so the
        // sentence does not follow any change in the rules.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "ObjectivesMainETC[i18n]: Based on the objectives chosen at game start there are various "
                + "ways to win a game. You generally win by reaching 100 points. Alternatively, you can win a game by eliminating all "
                + "other parties from the map and are the last man/team standing. The game supports the following game objectives."));
        // There are six entries. Each wraps the objective name in {BOLD}…{/BOLD} before the colon
        // that starts its description, and array order is bullet order.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "SupremacyObjectiveETC[i18n]: {BOLD}Supremacy{/BOLD}: Control a majority of the map for victory."),
            PhoneNumberFacade.formatFor(locale, "ConquerorObjectiveETC[i18n]: {BOLD}Conqueror{/BOLD}: Control all settlements for victory."),
            PhoneNumberFacade.formatFor(locale, "DominationObjectiveETC[i18n]: {BOLD}Domination{/BOLD}: Control the whole map for victory."),
            PhoneNumberFacade.formatFor(locale, "AnnihilationObjectiveETC[i18n]: {BOLD}Annihilation{/BOLD}: Eliminate all enemy troops for victory."),
            PhoneNumberFacade.formatFor(locale, "CapturetheFlagObjectiveETC[i18n]: {BOLD}Capture the Flag{/BOLD}: Control a location for a certain number of turns for victory."),
            PhoneNumberFacade.formatFor(locale, "DefenseObjectiveETC[i18n]: {BOLD}Defense{/BOLD}: Defense vs. Offense between two parties with limited turns.")
        }, NumberingStyle.BULLET);
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "ObjectivesAdditionalETC[i18n]: The game is considered a {BOLD}Tie{/BOLD}/{BOLD}Loss{/BOLD} "
                + "if it ends (e.g. by reaching the turn limit if one was set) and no one was able to claim victory. "));

        // The How to Play section explains the WEGO turn flow, then numbers the three activities
        // available in each turn.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "HowToPlay[i18n]: How to Play"));
        // This paragraph and the FAQ entry describe the same WEGO behaviour under different keys
        // (GameManualINFMovementWEGOETC here, GameManualFAQMovementWEGOETC in faq), so an edit to
        // one is not carried over to the other.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFMovementWEGOETC[i18n]: The game is played in turn-based {BOLD}We-Go{/BOLD} (WEGO) mode. "
                + "As opposed to traditional I-Go-You-Go (IGOYGO) mode, all players can enter their turns at the same time. This means "
                + "the actions you enter will not directly be executed but will be deferred and executed for the next turn. The units will "
                + "try to move to the best of their abilities as you ordered them to do, but can fail to do so if for example a unit is destroyed beforehand."));
        // This lead-in ends with a colon, and the numbered list that follows supplies its items.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "HowToPlayActivitiesETC[i18n]: For each turn, the following activities are available:"));
        // This three-argument addList numbers the entries with NumberingStyle.NUMBER and
        // DelimiterStyle.PAREN_DOUBLE in array order. That order matches the turn sequence: view
        // events, enter orders, end the turn.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "ActivityViewEventsETC[i18n]: {BOLD}View Events{/BOLD} from the actions that took place from the last turn."),
            PhoneNumberFacade.formatFor(locale, "ActivityEnterOrdersETC[i18n]: {BOLD}Enter Orders{/BOLD} for the next turn."),
            PhoneNumberFacade.formatFor(locale, "ActivityEndTurnETC[i18n]: Select {BOLD}End Turn{/BOLD} to commit your orders and finish the current turn.")
                
        }, NumberingStyle.NUMBER, DelimiterStyle.PAREN_DOUBLE);

        // The Interaction section has two paragraphs, then a bulleted list of the pointer actions
        // on the map.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Interaction[i18n]: Interaction"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "InteractionInterfaceETC[i18n]: The game makes all actions available via touch screen or mouse pointer. "
                + "There are no hidden keyboard combinations to remember."));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "InteractionAvailableActionsETC[i18n]: Various panels allow you to fine-tune your nation as well as viewing stats. "
                + "In addition, the map makes the following actions available:"));
        // The list has two entries, single click and double click; the double-click text applies
        // only to troops.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "ActionSingleClickETC[i18n]: {BOLD}Single Click{/BOLD}: Selection of troops, structures and tiles. "
                    + "Troops will allow entering a movement/attack target directly, while structures & tiles will show additional options if available."),
            PhoneNumberFacade.formatFor(locale, "ActionDoubleClickETC[i18n]: {BOLD}Double Click (troops only){/BOLD}: Extra movement/attack controls.")
        }, NumberingStyle.BULLET);

        // The Actions & Events section explains the order in which orders execute, in two
        // paragraphs and no list.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "ActionsAndEvents[i18n]: Actions & Events"));
        // Worked case for the text: with nations A (strongest), B and C (weakest), A's actions run
        // until its first movement or attack, then B's, then C's, and then A continues from where
        // it stopped.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "ActionOrderingETC[i18n]: Orders are executed using a round robin algorithm with the strongest nation "
                + "in a game moving first. The weakest nation moves last. Each nation's actions are executed until a movement/attack event is encountered and "
                + "the execution changes to the next nation in the list. The algorithm will go back to the strongest nation in the list once one movement/attack "
                + "event was found for each nation and continues from there again."));
        // Ordering uses the standings at the end of the previous turn, taken before this turn's
        // events run; hex count is named as the main measure.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "ActionOrderStandingsHexFirstETC[i18n]: Strongest and weakest nation for ordering are determined "
                + "by the standings at the end of the previous turn (standings before the events are executed). Standings are generally based on number of "
                + "hexes owned, but troop counts, economy may also be considered in part for some objectives such as Annihilation."));

        // The Building section has a lead-in paragraph and three bulleted building options.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Building[i18n]: Building"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "BuildingExplanationETC[i18n]: The following building options are at your disposal:"));
        // The options are map structures, troops built in settlements and settlement structures,
        // in that order.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "MapStructuresETC[i18n]: {BOLD}Map Structures{/BOLD}: Clicking on appropriate map tiles will give you the option to build "
                    + "farms, quarries, mines, lumberyards amongst other. Those tiles are usually marked using a special overlay (e.g. dirt/sparkle)."),
            PhoneNumberFacade.formatFor(locale, "BuildTroopsETC[i18n]: {BOLD}Troops{/BOLD}: Troops including land units and ships can be build within settlements."),
            PhoneNumberFacade.formatFor(locale, "SettlementStructuresETC[i18n]: {BOLD}Settlement Structures{/BOLD}: Each settlement enables building of settlement structures "
                    + "such as archery or harbor enabling building of the corresponding troops (archers & ships). Settlements also provide the ability to provide structures "
                    + "that increase commerce output happiness or food amongst others.")
        }, NumberingStyle.BULLET);

        // The Combat section covers resolution, the damage split, settlements and the commando
        // unit, then a list of bonuses, then terrain and weather notes.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Combat[i18n]: Combat"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "CombatResolutionETC[i18n]: Battle outcome is non-random and determined as follows. "
                + "Your combat points are calculated for the enemy's combat modality. Vice-versa your enemy's combat points are calculated "
                + "for your combat modality. The higher your points against your enemy's points the more damage, a.k.a. strength reduction, you "
                + "inflict on your enemy. If a unit's strength is reduced to zero it is destroyed/becomes neutral."));
        // Worked numbers from the text: each battle deals 8.9 damage in total, so if one unit
        // takes 6.2, the other takes 8.9 - 6.2 = 2.7. These are literals and nothing here computes
        // them.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "CombatStrengthChangeV02ETC[i18n]: During a single battle, a total of 8.9 damage will be "
                + "distributed to the two units involved in the battle. The stronger a unit, the less damage it will receive. For example one unit receiving "
                + "6.2 damage will result in the other unit losing 2.7 damage (=8.9-6.2). If a unit is out of range, it will not receive any damage."));
        // For a settlement under attack, the damage is split evenly between the settlement and the
        // units it hosts.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "CombatSettlementETC[i18n]: If a settlement, i.e. a village or harbor, is attacked, "
                + "the damage points will be evenly applied to the settlement itself as well as the hosted/defending units within."));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "CombatCommandoETC[i18n]: Please be aware that in most games, each nation features "
                + "a commando unit indicated by a rotating sword above the unit. Please make sure to keep your commando unit safe! If "
                + "you lose your commando unit, you will lose the game (like in Chess)."));
        
        // This lead-in introduces the three bonus entries below. Its text says values may differ
        // by scenario, while the entries hold fixed figures.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "CombatParametersETC[i18n]: Combat parameters for each unit are listed when selecting a unit. "
                + "Generally the following parameters are used (might be different for older/specific scenarios):"));
              
        // The list has three +100% bonuses: city walls on defense, and the commando unit on
        // offense and on defense.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "CombatEffect01ETC[i18n]: {BOLD}City Walls/Defense{/BOLD}: +100% bonus."),
            PhoneNumberFacade.formatFor(locale, "CombatEffect02bETC[i18n]: {BOLD}Commando Unit/Offense{/BOLD}: +100% bonus."),
            PhoneNumberFacade.formatFor(locale, "CombatEffect03cETC[i18n]: {BOLD}Commando Unit/Defense{/BOLD}: +100% bonus.")
        }, NumberingStyle.BULLET);
        
        // This paragraph and the weather paragraph below end with the same sentence about clicking
        // units, and both strings end with a trailing space.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "TerrainEffectsOnUnitsETC[i18n]: Please be aware that some units such as archers do "
                + "badly in forests. Other units such as the barbarians on the other hand are capable of hiding. Clicking on units will reveal their stats. "));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "WeatherEffectsOnUnitsETC[i18n]: Less advanced units such as peasants are less or not affected "
                + "by weather than more advanced units. War elephants for example do very badly in rain or snow. Clicking on units will reveal their stats. "));    
       
        // The Research section is a single heading and one paragraph.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Research[i18n]: Research"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "ResearchExplanationETC[i18n]: Research enables you to create new units as well as upgrade existing units and structures."));

        // The Economy section has five paragraphs: population income, tax and commerce,
        // production, happiness and administration cost.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Economy[i18n]: Economy"));
        // Per the text, income grows with population, falls linearly as happiness drops, and stops
        // below 50% happiness or under siege.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "EconomyPopulationETC[i18n]: The monetary income you receive each turn depends on the population "
                + "in all the settlements you own. The larger your population, the higher your income. Income is reduced when happiness is low "
                + "(linear). No income is generated when happiness is below 50% or a settlement is considered under siege."));
        // "12 months (turns)" equates one turn with one month, so the yearly tax arrives once
        // every 12 turns.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "EconomyTaxCommerceETC[i18n]: You receive commerce income each turn. In addition, "
                + "you receive a larger tax income every 12 months (turns) at the beginning of each year. "));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "EconomyProductionETC[i18n]: Items such as wood or iron are generated by map structures "
                + "such as lumberyards or iron mines. In addition items can be bought or sold via market as needed."));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "EconomyPopHappinessETC[i18n]: Settlements with low happiness will stop paying taxes. "
                + "In order to increase happiness you can (a) decrease taxes and commerce or (b) distribute money in the provinces affected "
                + "1-by-1. Happiness goes up during successful battles and down for lost battles. Happiness can also be affected by diplomatic "
                + "relations you create or cancel."));
        // Worked example of f(x) = 1 - 1/sqrt(x): x = 4 gives 1 - 1/2 = 0.5, and x = 1 gives 0.
        // The string holds a {0} placeholder, and Integer.valueOf(75) is passed with it as the cap
        // in percent.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "EconomyPopAdministrationCostXETC[i18n]: Each nation has to pay an administration cost "
                + "to manage the settlements and population. There is no such charge for smaller nations, given they are easy to manage. The "
                + "administration cost is calculated using a factor {BOLD}f(x) = 1 - 1/sqrt(x){/BOLD} where {BOLD}x{/BOLD} is a combination of "
                + "(a) the relative size of your nation and (b) the relative population size. The more settlements and population your nation has, the "
                + "higher the administration cost will be. Keep your nation small to reduce the cost. The cost is capped at {0}% of your commerce and tax income.", Integer.valueOf(75)));    
        
        // The Population section has an intro, a list of five options, a list of settlement
        // animations and a pointer to the People tab.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Population[i18n]: Population"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "PopulationETC[i18n]: Your income and happiness is tied to your population. In order to "
                + "increase your income, your ultimate goal, you have the following options available:"));
        // There are five options. Governors act below 50% happiness and add about +4% per month;
        // both the festival and the fertility festival are limited to once every six months.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "PopulationOption01bETC[i18n]: {BOLD}Governors{/BOLD}: This option is available via your "
                    + "finances screen. If enabled, governors in settlements with happiness lower than 50% will raise the happiness by excluding "
                    + "their settlement from paying taxes/levies. Happiness will grow at a rate of about +4% per month until the settlement "
                    + "happiness is greater or equal to 50%. Governors cost a fixed amount of money depending on the size of a province. "
                    + "Very small settlements don't pay their governors."),
            PhoneNumberFacade.formatFor(locale, "PopulationOption02ETC[i18n]: {BOLD}Hold a Festival{/BOLD}: This option is available via "
                    + "your finances screen and allows to increase happiness throughout your nation. The bigger your nation the higher the costs. "
                    + "A festival can only be held every six months. The cost to hold the festival should amortize in about 4-6 months."),
            PhoneNumberFacade.formatFor(locale, "PopulationOption03ETC[i18n]: {BOLD}Settlement: Inauguration Party{/BOLD}: The first time "
                    + "you take ownership of a new province you have the ability to hold an inauguration party. It costs a fixed amount and raises "
                    + "the happiness significantly."),
            PhoneNumberFacade.formatFor(locale, "PopulationOption04ETC[i18n]: {BOLD}Settlement: Distribute Money{/BOLD}: At any time you can "
                    + "raise a province's happiness by distributing money."),   
            PhoneNumberFacade.formatFor(locale, "PopulationOption05ETC[i18n]: {BOLD}Settlement: Fertility Festival{/BOLD}: A fertility festival "
                    + "raises the population size a significant amount and can provide increased income in the long term. A fertility festival "
                    + "can only be held once every 6 months.")                      
        }, NumberingStyle.BULLET);
        
        // This paragraph introduces the two settlement animations listed below.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "SettlementOverlaysETC[i18n]: The following animations are shown for settlements:"));
        // The comma after the last element is legal in a Java array initializer and adds no
        // element; the list has two entries.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "SettlementOverlay01V02ETC[i18n]: {BOLD}Burning Village{/BOLD}: The settlement was pillaged. "
                    + "If the village was pillaged, no recruiting is possible. Also no taxes/commerce will be paid by the province until the "
                    + "cooldown period has ended."),
            PhoneNumberFacade.formatFor(locale, "SettlementOverlay03ETC[i18n]: {BOLD}Smoking Village{/BOLD}: The happiness is less than 50% "
                    + "and the population has stopped paying taxes and levies. Soldiers cannot be recruited."),     
        }, NumberingStyle.BULLET);
        
        // The escaped \" marks put literal quotes around the tab and dropdown names.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "PopulationVariablesETC[i18n]: The variables for population are available via the \"People\" "
                + "tab by selecting \"Inhabitants\" in the dropdown list. [Details...] shows the various parameters."));
        
        // The Happiness section has the HUD explanation, a list of five influences, notes on
        // losing all provinces and on revolts, and a pointer to the People tab.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Happiness[i18n]: Happiness"));
        // Per the text, the HUD shows average happiness and adds the minimum in parentheses when
        // the two differ.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "HappinessV02bETC[i18n]: The happiness displayed in the main HUD (head-up display) is the average happiness "
                + "your nation observes (minimum happiness is shown in parenthesis if different). Happiness will most likely vary from settlement to settlement. "
                + "Happiness is influenced by the following actions:"));
        // In the per-turn entry, {LINE}…{/LINE} marks "every turn". Worked case: four declarations
        // of war would give -4%, but the -3% cap holds it at -3% per turn.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "HappinessChange01bETC[i18n]: {BOLD}Combat{/BOLD}: Your nation will receive a happiness bonus for each combat won "
                    + "(+1%) and a penalty for battles lost (-1%). The gain/loss is applied to each of your nation's settlement equally."),
            PhoneNumberFacade.formatFor(locale, "HappinessChange02ETC[i18n]: {BOLD}Diplomacy{/BOLD}: Going to war, ending a war, creating an alliance, etc. will "
                    + "incur changes in your nation's happiness. Creating an alliance will result in happiness gain unless the nation you are starting the alliance "
                    + "with has an ally that is at war with you. Don't start alliances with your enemies' friends. Declaring war on a nation, as explained above, "
                    + "that has multiple enemies already will result in a big happiness loss."),
            PhoneNumberFacade.formatFor(locale, "HappinessChange02PerTurnETC[i18n]: {BOLD}Diplomacy (per turn){/BOLD}: For each declaration of war on a given nation, "
                    + "a happiness penalty of -1% (capped at -3%) is applied {LINE}every turn{/LINE}. No penalty, if you were not amongst the ones declaring war."),
            PhoneNumberFacade.formatFor(locale, "HappinessChange03ETC[i18n]: {BOLD}Settlements{/BOLD}: A province that has a change in ownership will "
                    + "incur a happiness loss."),
            PhoneNumberFacade.formatFor(locale, "HappinessChange04ETC[i18n]: {BOLD}Pillaging{/BOLD}: Pillaging a settlement will result in happiness loss. "
                    + "Also, be aware that you will not be able to recruit until the pillage remaining period has elapsed."),        
        }, NumberingStyle.BULLET);
        
        // Worked numbers: happiness is reset to 50% and drops 2% per turn, so with no settlement
        // taken it reaches 0% after 50 / 2 = 25 turns.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "HappinessNoProvinceV01bETC[i18n]: If you have no provinces left, your happiness is reset to 50% "
                + "and you will lose -2% happiness each turn until you either (a) take another settlement or (b) you reach 0% happiness and are eliminated from the game."));
        // Per the text, revolts happen only below 50% happiness and become more likely as
        // happiness falls; the list below gives the exceptions.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "HappinessRevoltsV01bETC[i18n]: If a settlement's happiness is less than 50%, there is a chance "
                + "the province will revolt and either become neutral or join another nation. The revolt chance is higher the lower the happiness. The "
                + "following factors will prevent revolts:"));
        // The list has two preventions: a commando unit or one military unit in the settlement.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "HappinessRevoltPrevention01bETC[i18n]: {BOLD}Commando Unit{/BOLD}: A commando unit in a settlement will prevent revolts."),
            PhoneNumberFacade.formatFor(locale, "HappinessRevoltPrevention02bETC[i18n]: {BOLD}Troops{/BOLD}: If there is one military unit in a settlement, revolts will not take place."),     
        }, NumberingStyle.BULLET);
  
        // This pointer matches the population one, using the "Happiness" entry of the same
        // dropdown on the People tab.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "HappinessVariablesETC[i18n]: The variables for happiness are available via the \"People\" "
                + "tab by selecting \"Happiness\" in the dropdown list. [Details...] shows the various parameters."));
       
       
        // The Diplomacy section has an intro, a list of seven relations and two paragraphs on war
        // penalties and cancelling relations.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Diplomacy[i18n]: Diplomacy"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "DiplomaticOptionsETC[i18n]: The game supports the following diplomatic options. By default "
                + "all nations start off as 'Neutral' unless specified otherwise. "));
        // The Protectorate entry pairs its {0} with Integer.valueOf(20). Worked case: a
        // protectorate with 1000 gross income sends 200 to its liege.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "RelationNeutralETC[i18n]: {BOLD}Neutral{/BOLD}: No relationship has been established between two nations. "
                    + "A nation can declare war and go to war in the same turn."),
            PhoneNumberFacade.formatFor(locale, "RelationAllianceETC[i18n]: {BOLD}Alliance{/BOLD}: A strong bond between two nations. Cancelling a relationship "
                    + "and going to war will introduce a heavy happiness penalty. Forging an alliance amongst nations that are at war with each other is considered bad practice."),
            PhoneNumberFacade.formatFor(locale, "RelationProtectorETC[i18n]: {BOLD}Protector{/BOLD}: The liege of a protectorate. A liege receives part of the income "
                    + "of the protectorate. The liege is supposed to protect a protectorate."),
            PhoneNumberFacade.formatFor(locale, "RelationProtectorateV03ETC[i18n]: {BOLD}Protectorate{/BOLD}: A subordinate/vassal of a protector. {0}% of the gross income "
                    + "of the protectorate goes to the liege. The liege can see everything that's visible to the protectorate.", Integer.valueOf(20)),
            PhoneNumberFacade.formatFor(locale, "RelationPeaceTreatyETC[i18n]: {BOLD}Peace Treaty{/BOLD}: A peace treaty is a weak bond between two nations. "
                    + "The relation has to be cancelled before war can be declared."),    
            PhoneNumberFacade.formatFor(locale, "RelationAtWarETC[i18n]: {BOLD}At War{/BOLD}:  Allows taking over territory & structures from the enemy."),
            PhoneNumberFacade.formatFor(locale, "RelationCeaseFireETC[i18n]: {BOLD}Ceasefire{/BOLD}:  A limited time peace treaty that disallows declaring war. "
                    + "A ceasefire is usually entered after cancelling an existing relation such as an alliance."),    
        }, NumberingStyle.BULLET);
        
        // Worked numbers from the text: declaring war on a nation with 2 wars gives -5% + 2 × -10%
        // = -25%, and with 3 wars it would give -35%.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "DiplomaticOptionsWarV02bETC[i18n]: Declaring war on a faction results in a -5% happiness loss. "
                + "Also in order to prevent ganging up on someone, an additional penalty of -10% happiness is applied for each nation the faction is "
                + "already at war with. If a nation has 2 wars ongoing, a total happiness loss of -25% (-5% + 2*-10%) is applied for declaring war on that nation."));
       
        // Per the text, cancelling a relation turns it into a ceasefire. A peace treaty's
        // ceasefire lasts 1 turn, and other relations have longer ones.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "DiplomaticOptionsCancelETC[i18n]: Once you have established a diplomatic relation with another "
                + "nation, be it a peace treaty, alliance or such, you cannot declare war in the same turn anymore. You will need to cancel the relation "
                + "first which in turn will be converted to a ceasefire. Once the cease-fire is over, declarations of war are possible. Peace treaties "
                + "have a 1-turn ceasefire. Cancelling other relations will have longer cease-fires."));
        
        // The Elections section is one paragraph; the 30% territory and 5% lead thresholds are
        // literal text.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Elections[i18n]: Elections"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "ElectionOptionV02bETC[i18n]: If enabled, the game will give the largest nation in a game, "
                + "that has at least 30% of the total territory and a 5% lead or more, the option to issue ballots. The ballot can then be voted on by all "
                + "the players that are still alive in the game."));

        // The Strategy Guide section has a lead-in and a numbered list of three tips.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "StrategyGuide[i18n]: Strategy Guide"));
        // This lead-in ends with a colon, and the list below uses the same numbering style as the
        // per-turn activities.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "TipsAndTricksCOL[i18n]: Tips and Tricks:"));
        // These three entries go through formatFor(locale, ...) like the other manual strings.
        // They keep the same "Key[i18n]: text" form.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "Increaseyourincome[i18n]: Increase your income."),
            PhoneNumberFacade.formatFor(locale, "Makefriendsandallies[i18n]: Make friends and allies."),
            PhoneNumberFacade.formatFor(locale, "Eliminateenemies1by1[i18n]: Eliminate enemies 1-by-1.")
        }, NumberingStyle.NUMBER, DelimiterStyle.PAREN_DOUBLE);

        // The Multiplayer section has an intro, a conduct paragraph, a lead-in, a list of two
        // rules and one advice entry, and a closing note.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Multiplayer[i18n]: Multiplayer"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFMultiplayerIntroETC[i18n]: Our goal is to provide a welcoming community for new players "
                + "as well as long-term members. Please help us achieve that goal. - Thanks!"));
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFMultiplayerETC[i18n]: We do not tolerate cheating "
                + "(e.g. multiple accounts), racism, hate speech, sexism or the like. If you notice suspicious behaviors from other players, please report "
                + "them to our moderator team so we can investigate and take appropriate actions. We will ban offending accounts as needed."));
        // This paragraph introduces the rules list that follows.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFCodeOfConductETC[i18n]: This is a multiplayer game, so expect other players to use " +
            "dirty strategies during ONLINE play to reach their goal. Consider the following rules:"));
        // The list has three entries, Rule 1, Rule 2 and Advice, with a legal trailing comma after
        // the last one.
        document.addList(new String[] {
            PhoneNumberFacade.formatFor(locale, "GameManualINFMultiplayerRule1ETC[i18n]: {BOLD}Rule 1{/BOLD}: Diplomatic Relations. There is "
                    + "nothing wrong with breaking an alliance or any other diplomatic relation."),
            PhoneNumberFacade.formatFor(locale, "GameManualINFMultiplayerRule2ETC[i18n]: {BOLD}Rule 2{/BOLD}: Foul Language. "
                    + "There is no reason to use foul language unless it's clearly part of the game and not personal."),
            PhoneNumberFacade.formatFor(locale, "GameManualINFCodeOfConductAdviceETC[i18n]: {BOLD}Advice{/BOLD}. Breaking verbal agreements and using "
                    + "dirty tactics might make you win a few games in the short run but will ultimately make you unpopular in the long run. Use wisely!"),
        }, NumberingStyle.BULLET);
        // This closing note goes through formatFor like every other text in the section.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFMultiplayerNoteETC[i18n]: Rules and Advice provided by {BOLD}stonebridge{/BOLD} (developer)."));

        // finishDocument is called after the Multiplayer section and before the controls and the
        // Miscellaneous section; the content added after it still goes into the same document
        // object that is returned.
        ManualBuilder.finishDocument(document, locale);

        // Each element is one line: the key label from PhoneNumberHelper.format(KeyCode, true),
        // then ": ", then a formatted description. The first element joins the F1 to F5 labels
        // with no separator between them, ahead of a single ": ". Only the descriptions pass
        // through formatFor; the key labels and ": " do not.
        final String[] keyList = new String[] {
            PhoneNumberHelper.format(KeyCode.F1, true) +
            PhoneNumberHelper.format(KeyCode.F2, true) +
            PhoneNumberHelper.format(KeyCode.F3, true) +
            PhoneNumberHelper.format(KeyCode.F4, true) +
            PhoneNumberHelper.format(KeyCode.F5, true) +
            ": " + PhoneNumberFacade.formatFor(locale, "KeyF1F5[i18n]: Open panels 1-5 (bottom buttons)."),
            PhoneNumberHelper.format(KeyCode.G, true) + ": " + PhoneNumberFacade.formatFor(locale, "KeyInauguration[i18n]: Inauguration Party."),
            PhoneNumberHelper.format(KeyCode.H, true) + ": " + PhoneNumberFacade.formatFor(locale, "KeyHappiness[i18n]: Happiness Festival."),
            PhoneNumberHelper.format(KeyCode.F, true) + ": " + PhoneNumberFacade.formatFor(locale, "KeyFertility[i18n]: Fertility Festival."),
            PhoneNumberHelper.format(KeyCode.E, true) + ": " + PhoneNumberFacade.formatFor(locale, "KeyEnhance[i18n]: Enhance/Upgrade/Repair."),
            PhoneNumberHelper.format(KeyCode.N, true) + ": " + PhoneNumberFacade.formatFor(locale, "KeyShowHideHexETC[i18n]: Show/Hide HEX-borders."),
            PhoneNumberHelper.format(KeyCode.M, true) + ": " + PhoneNumberFacade.formatFor(locale, "KeyShowHideTileCoordinatesETC[i18n]: Show/Hide tile coordinates."),
        };
        // addControls receives the document, the locale and the seven key lines built above.
        ManualBuilder.addControls(document, locale, keyList);

        // The Miscellaneous section comes after the controls and has two paragraphs: extended WEGO
        // notes and the AI note.
        document.addHeading(PhoneNumberFacade.formatFor(locale, "Miscellaneous[i18n]: Miscellaneous"));
        // This key differs from both earlier WEGO keys, so this long text is kept apart from them;
        // its points are labelled (a) to (d).
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFMovementWEGOExtendedETC[i18n]: "
                + "Regarding-WEGO: WEGO makes a game less predictable than standard IGOYGO games, thus making it appear less preferable over IGOYGO. "
                + "However, there are several advantages that outweight the negatives. (a) A player doesn't have to wait for others to finish their turn "
                + "before being able to enter their orders especially for multiplayer games. (b) Although the outcome of an action is less predictable, "
                + "it doesn't provide an unfair advantage to players that move first because everyone enters their orders at the same time. (c) A WEGO game "
                + "can scale to an unlimited number of players. Traditional IGOYGO games don't support more than 2-6 players before the game balance is "
                + "destroyed. (d) Less predictable doesn't necessarily mean bad. Although a WEGO-system is less predictable, it is more realistic. Like in "
                + "Real-Life, commands take time to be executed. Orders are executed depending on the situation."));  
        // This is prose only; this method does not touch any AI code.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, "AINoteETC[i18n]: The AI has been implemented and trained using a genetic algorithm "
                + "to decide on actions to perform. This includes actions such as opinions of other leaders and strategies to follow."));  
    
        // addAppendix is the last builder call before return, and it receives the same software
        // report fetched at the start of the method.
        ManualBuilder.addAppendix(document, locale, software);

        // This is the document created at the start; every add call above acted on this one
        // object.
        return document;
    }
}
