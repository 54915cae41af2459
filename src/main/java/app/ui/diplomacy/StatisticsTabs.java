/*
 * Builds a three-tab statistics panel (Nations, Weather and People) on top of TabbedPanel. Each
 * tab is a SplitFlowLayout. Its start child is a column with a "Display" dropdown above a stack of
 * indicator widgets, and its end child holds a LegendPanel of TileTypeLegend groups. Each
 * dropdown's callback shows the widget whose position matches the selected index, hides the rest
 * and requests a new layout. The constructor builds every widget first, then attaches a
 * loadCallbackTypes built from this panel, the host, the map and the callback. It ends with
 * refreshViews, which resets every dropdown to its first entry and refreshes the indicators.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.format.number.SuffixFormat;
import app.game.rules.TileRules;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.ColoredLabel;
import app.ui.IconButton;
import app.ui.MainTextInput;
import app.ui.PanelFrame;
import app.ui.TitledLabel2;
import app.ui.ballot.DroughtInfo;
import app.ui.ballot.GroundwaterInfo;
import app.ui.ballot.HappinessPanel;
import app.ui.ballot.InhabitantsPanel;
import app.ui.ballot.LegendPanel;
import app.ui.ballot.TemperatureInfo;
import app.ui.ballot.TileTypeLegend;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapView2;

/**
 * Public fields are filled only by the constructor, and the getters below return the same objects.
 * The Nations tab has four fixed rows, plus one buy row and one sell row per matter. The matter
 * count N is host.getOwner().getLastMatterIndex(), read at construction.
 */
public class StatisticsTabs extends TabbedPanel {
    public IconButton nationPanel;
    public TitledLabel2 nationList;
    public Widget conflictsRow, alliancesRow, favoritesRow, researchesRow;
    public Widget[] tradeCallRows, tradeSellRows;

    public TileTypeLegend conflictLabels;
    public TileTypeLegend allianceLabels, favoriteLabels, researchLabels;
    public TileTypeLegend[] tradeCallLabels, tradeSellLabels;

    public IconButton weatherPanel;
    public TitledLabel2 weatherList;
    public DroughtInfo weatherIndicator;
    public TemperatureInfo temperatureIndicator;
    public GroundwaterInfo groundwaterIndicator;
    public TileTypeLegend precipitationLabels;
    public TileTypeLegend temperatureLabels;
    public TileTypeLegend groundwaterLabels;

    public IconButton peoplePanel;
    public TitledLabel2 peopleList;
    public InhabitantsPanel happinessIndicator;
    public HappinessPanel populationIndicator;
    public TileTypeLegend residentLabels;
    public TileTypeLegend happinessLabels;

    /**
     * This class only passes the implementation on as the lug argument of loadCallbackTypes and
     * never calls update itself.
     */
    public interface Callback {
        void update();
    }

    /**
     * host supplies the matter list, the tile rules and the data for each indicator; map and lug
     * are used only to build the attached loadCallbackTypes.
     */
    public StatisticsTabs(BoardHost host, Callback lug, MapView2 map) {
        // TabbedPanel receives the host and four TutorialScenario events; tutorialEvent89 is not
        // among them and instead wraps the weather dropdown further down.
        super(host,
            TutorialScenario.tutorialEvent86,
            TutorialScenario.tutorialEvent87,
            TutorialScenario.tutorialEvent88,
            TutorialScenario.tutorialEvent91);

        WeightedLinearLayout tmp1, tmp2;
        WeightedLinearLayout panel1 = LayoutFactory.createVerticalGroup();
        // The column starts with a MainTextInput carrying the section text, above the header row
        // built next.
        panel1.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Situation[i18n]: Situation")));
            tmp1 = LayoutFactory.createHorizontalGroup();
            panel1.appendChild(tmp1);
                tmp1.appendChild(LayoutFactory.createContainerOf(17));
                tmp1.appendChild(LayoutFactory.wrapMargin(new ColoredLabel(PhoneNumberFacade.normalize("Display[i18n]: Display") + ": ", -6776680)));
                tmp1.addExpanded(LayoutFactory.createEmptyGrid());
                // Item order defines the indices the callback relies on: 0 conflicts, 1 alliances,
                // 2 favorites, 3 researches, then N buy entries at 4..3+N and N sell entries at
                // 4+N..3+2N. With N = 3, buy entries sit at 4, 5 and 6, and sell entries at 7, 8
                // and 9.
                nationList = new TitledLabel2(null, 64);
                nationList.addItem(DiplomacyTab.NATION_CONFLICTS.toString());
                nationList.addItem(DiplomacyTab.NATION_ALLIANCES.toString());
                nationList.addItem(DiplomacyTab.NATION_FAVORITES.toString());
                nationList.addItem(DiplomacyTab.NATION_RESEARCHS.toString());
                // The bound is re-read on every pass. Both trade loops walk the matters in the
                // same getMatterAfter(i) order, so the i-th matter's buy and sell entries land at
                // 4+i and 4+N+i. Each trade entry's text is the enum's string, ": " and the Card's
                // string, with a second argument from matterEntryOf(matter).getFirst().
                for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                    Card matter = host.getOwner().getMatterAfter(i);
                    nationList.addItem(DiplomacyTab.NATION_TRADE_CALLS + ": " + matter, host.getTileRules().matterEntryOf(matter).getFirst());
                }
                for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                    Card matter = host.getOwner().getMatterAfter(i);
                    nationList.addItem(DiplomacyTab.NATION_TRADE_SELLS + ": " + matter, host.getTileRules().matterEntryOf(matter).getFirst());
                }
                // Index 0 is preselected here, but row visibility is applied only when
                // refreshViews later fires the callback.
                nationList.setSelectedIndex(0);
                // The callback reads conflictsRow, tradeCallRows and the other rows, which are
                // created below. It must not fire before the constructor has built them, or those
                // fields are still null.
                nationList.setCallback(new Dropdown.Callback() {
                    public void onSelect() {
                        // Each fixed row is compared with its own index, so selecting 0 to 3 shows
                        // exactly that one fixed row and hides every trade row.
                        conflictsRow.setVisible(nationList.getSelectedIndex() == 0);
                        alliancesRow.setVisible(nationList.getSelectedIndex() == 1);
                        favoritesRow.setVisible(nationList.getSelectedIndex() == 2);
                        researchesRow.setVisible(nationList.getSelectedIndex() == 3);
                        // trade entries follow the four fixed entries: all buy entries, then all sell entries
                        for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                            // The arrays were sized with the count read at construction, while
                            // this loop reads it again, so the callback relies on that count
                            // staying the same. With N = 3, index 6 shows tradeCallRows[2], and
                            // index 8 (4 + 3 + 1) shows tradeSellRows[1].
                            tradeCallRows[i].setVisible(nationList.getSelectedIndex() == 4 + i);
                            tradeSellRows[i].setVisible(nationList.getSelectedIndex() == 4 + host.getOwner().getLastMatterIndex() + i);
                        }
                        for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                            tradeSellRows[i].setVisible(nationList.getSelectedIndex() == 4 + host.getOwner().getLastMatterIndex() + i);
                        }
                        // Called once, after all visibility flags are set, so the layout is redone
                        // for the final state.
                        requestLayoutOf();
                    }
                });
            // The dropdown gets a fixed width of 200 and joins the header row after the spacer,
            // the "Display" label and the expanded empty grid.
            tmp1.appendChild(LayoutFactory.withFixedWidth(nationList, 200));
            // Each row is a PanelFrame around a padded ColoredLabel built from the tab's key().
            // All rows are added expanded to the same column, and only visibility decides which
            // one shows.
            conflictsRow = new PanelFrame(LayoutFactory.createPaddedPanel(new ColoredLabel(PhoneNumberFacade.normalize(DiplomacyTab.NATION_CONFLICTS.key())),12, 12, 10, 10));
            panel1.addExpanded(conflictsRow);
            alliancesRow = new PanelFrame(LayoutFactory.createPaddedPanel(new ColoredLabel(PhoneNumberFacade.normalize(DiplomacyTab.NATION_ALLIANCES.key())),12, 12, 10, 10));
            panel1.addExpanded(alliancesRow);
            favoritesRow = new PanelFrame(LayoutFactory.createPaddedPanel(new ColoredLabel(PhoneNumberFacade.normalize(DiplomacyTab.NATION_FAVORITES.key())),12, 12, 10, 10));
            panel1.addExpanded(favoritesRow);
            researchesRow = new PanelFrame(LayoutFactory.createPaddedPanel(new ColoredLabel(PhoneNumberFacade.normalize(DiplomacyTab.NATION_RESEARCHS.key())),12, 12, 10, 10));
            panel1.addExpanded(researchesRow);
            // Sized once to N. Trade rows and legends use the same matter position i as the
            // dropdown entries.
            tradeCallRows = new Widget[host.getOwner().getLastMatterIndex()];
            for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                tradeCallRows[i] = new PanelFrame(LayoutFactory.createPaddedPanel(new ColoredLabel(PhoneNumberFacade.normalize(DiplomacyTab.NATION_TRADE_CALLS.key())),12, 12, 10, 10));
                panel1.addExpanded(tradeCallRows[i]);
            }
            tradeSellRows = new Widget[host.getOwner().getLastMatterIndex()];
            for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                tradeSellRows[i] = new PanelFrame(LayoutFactory.createPaddedPanel(new ColoredLabel(PhoneNumberFacade.normalize(DiplomacyTab.NATION_TRADE_SELLS.key())),12, 12, 10, 10));
                panel1.addExpanded(tradeSellRows[i]);
            }
        panel1.appendChild(LayoutFactory.createContainerOf(7));
        nationPanel = new IconButton();
        // The legend panel is tied to nationPanel, which getNationPanel exposes. Legends are added
        // in dropdown order: the four fixed groups first, then N buy groups, then N sell groups.
        LegendPanel nationLabels = new LegendPanel(nationPanel);
            conflictLabels = new TileTypeLegend();
            // The conflict and alliance legends both map key(0) to a "none" text and key(1)
            // through key(4) to the counts 1 to 4, formatted into one pattern.
            conflictLabels.addEntry(DiplomacyTab.NATION_CONFLICTS.key(0), PhoneNumberFacade.normalize("notAtWar[i18n]: not at war"));
            conflictLabels.addEntry(DiplomacyTab.NATION_CONFLICTS.key(1), PhoneNumberFacade.format("enemiesX[i18n]: enemies: {0}", 1));
            conflictLabels.addEntry(DiplomacyTab.NATION_CONFLICTS.key(2), PhoneNumberFacade.format("enemiesX[i18n]: enemies: {0}", 2));
            conflictLabels.addEntry(DiplomacyTab.NATION_CONFLICTS.key(3), PhoneNumberFacade.format("enemiesX[i18n]: enemies: {0}", 3));
            conflictLabels.addEntry(DiplomacyTab.NATION_CONFLICTS.key(4), PhoneNumberFacade.format("enemiesX[i18n]: enemies: {0}", 4));
            nationLabels.addLegend(conflictLabels);
            allianceLabels = new TileTypeLegend();
            allianceLabels.addEntry(DiplomacyTab.NATION_ALLIANCES.key(0), PhoneNumberFacade.normalize("noallies[i18n]: no allies"));
            allianceLabels.addEntry(DiplomacyTab.NATION_ALLIANCES.key(1), PhoneNumberFacade.format("alliesX[i18n]: allies: {0}", 1));
            allianceLabels.addEntry(DiplomacyTab.NATION_ALLIANCES.key(2), PhoneNumberFacade.format("alliesX[i18n]: allies: {0}", 2));
            allianceLabels.addEntry(DiplomacyTab.NATION_ALLIANCES.key(3), PhoneNumberFacade.format("alliesX[i18n]: allies: {0}", 3));
            allianceLabels.addEntry(DiplomacyTab.NATION_ALLIANCES.key(4), PhoneNumberFacade.format("alliesX[i18n]: allies: {0}", 4));
            nationLabels.addLegend(allianceLabels);
            favoriteLabels = new TileTypeLegend();
            // The first favorites entry uses a literal int instead of a DiplomacyTab key. In the
            // other entries, the key argument and the shown value are set separately: key(+100) is
            // labelled SIGNED_PERCENT of +50, key(+0) is labelled 0, and key(-100) is labelled
            // -50.
            favoriteLabels.addEntry(-7303024, PhoneNumberFacade.normalize("unknown[i18n]: unknown"));
            favoriteLabels.addEntry(DiplomacyTab.NATION_FAVORITES.key(+100), PhoneNumberFacade.normalize(SuffixFormat.SIGNED_PERCENT.format(+50L)));
            favoriteLabels.addEntry(DiplomacyTab.NATION_FAVORITES.key(+0), PhoneNumberFacade.normalize(SuffixFormat.SIGNED_PERCENT.format(+0L)));
            favoriteLabels.addEntry(DiplomacyTab.NATION_FAVORITES.key(-100), PhoneNumberFacade.normalize(SuffixFormat.SIGNED_PERCENT.format(-50L)));
            nationLabels.addLegend(favoriteLabels);
            researchLabels = new TileTypeLegend();
            // Research steps are 0, 5, 10, 20 and 30 inventions, so the steps are not evenly
            // spaced.
            researchLabels.addEntry(DiplomacyTab.NATION_RESEARCHS.key(0), PhoneNumberFacade.normalize("noInventions[i18n]: no inventions"));
            researchLabels.addEntry(DiplomacyTab.NATION_RESEARCHS.key(5), PhoneNumberFacade.format("inventionsX[i18n]: inventions: {0}", 5));
            researchLabels.addEntry(DiplomacyTab.NATION_RESEARCHS.key(10), PhoneNumberFacade.format("inventionsX[i18n]: inventions: {0}", 10));
            researchLabels.addEntry(DiplomacyTab.NATION_RESEARCHS.key(20), PhoneNumberFacade.format("inventionsX[i18n]: inventions: {0}", 20));
            researchLabels.addEntry(DiplomacyTab.NATION_RESEARCHS.key(30), PhoneNumberFacade.format("inventionsX[i18n]: inventions: {0}", 30));
            nationLabels.addLegend(researchLabels);
            // One legend per matter, each with the same two entries: key(0) for no trades and
            // key(1) for buying. The sell legends below differ only in the key enum and the
            // selling text.
            tradeCallLabels = new TileTypeLegend[host.getOwner().getLastMatterIndex()];
            for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                tradeCallLabels[i] = new TileTypeLegend();
                tradeCallLabels[i].addEntry(DiplomacyTab.NATION_TRADE_CALLS.key(0), PhoneNumberFacade.normalize("notrades[i18n]: no trades"));
                tradeCallLabels[i].addEntry(DiplomacyTab.NATION_TRADE_CALLS.key(1), PhoneNumberFacade.normalize("buying[i18n]: buying"));
                nationLabels.addLegend(tradeCallLabels[i]);
            }
            tradeSellLabels = new TileTypeLegend[host.getOwner().getLastMatterIndex()];
            for (int i = 0; i < host.getOwner().getLastMatterIndex(); i++) {
                tradeSellLabels[i] = new TileTypeLegend();
                tradeSellLabels[i].addEntry(DiplomacyTab.NATION_TRADE_SELLS.key(0), PhoneNumberFacade.normalize("notrades[i18n]: no trades"));
                tradeSellLabels[i].addEntry(DiplomacyTab.NATION_TRADE_SELLS.key(1), PhoneNumberFacade.normalize("selling[i18n]: selling"));
                nationLabels.addLegend(tradeSellLabels[i]);
            }
        // The end column holds a "Map" title, with the legend panel added expanded below it.
        WeightedLinearLayout panel2 = LayoutFactory.createVerticalGroup();
            panel2.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Map[i18n]: Map")));
            panel2.addExpanded(nationLabels);
        // All three tabs use the same SplitFlowLayout arguments, 16 and a MinWidthCondition of
        // 600. The indicator column is the start child, and the legend column is added with flags
        // true and false.
        SplitFlowLayout flow1 = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
        flow1.addStartChild((Widget) panel1, true);
        flow1.addEndChildFlags(panel2, true, false);
        // Tabs appear in the order addTab is called: Nations, then Weather, then People.
        addTab(PhoneNumberFacade.normalize("Nations[i18n]: Nations"), flow1);

        WeightedLinearLayout panel3 = LayoutFactory.createVerticalGroup();
        panel3.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Weather[i18n]: Weather")));
            // tmp2 is reused later for the People header. The Weather row is already attached to
            // panel3, so reassigning the local only drops this reference.
            tmp2 = LayoutFactory.createHorizontalGroup();
            panel3.appendChild(tmp2);
                tmp2.appendChild(LayoutFactory.createContainerOf(17));
                tmp2.appendChild(LayoutFactory.wrapMargin(new ColoredLabel(PhoneNumberFacade.normalize("Display[i18n]: Display") + ": ", -6776680)));
                tmp2.addExpanded(LayoutFactory.createEmptyGrid());
                // Three entries: index 0 shows weatherIndicator, 1 shows temperatureIndicator and
                // 2 shows groundwaterIndicator.
                weatherList = new TitledLabel2(null, 16);
                weatherList.addItem(PhoneNumberFacade.normalize("Weather[i18n]: Weather"));
                weatherList.addItem(PhoneNumberFacade.normalize("Temperature[i18n]: Temperature"));
                weatherList.addItem(PhoneNumberFacade.normalize("GroundwaterLevels[i18n]: Groundwater Levels"));
                weatherList.setSelectedIndex(0);
                weatherList.setCallback(new Dropdown.Callback() {
                    public void onSelect() {
                        weatherIndicator.setVisible(weatherList.getSelectedIndex() == 0);
                        temperatureIndicator.setVisible(weatherList.getSelectedIndex() == 1);
                        groundwaterIndicator.setVisible(weatherList.getSelectedIndex() == 2);
                        requestLayoutOf();
                    }
                });
            // Unlike the other two dropdowns, this one first passes through TutorialFactory.create
            // with tutorialEvent89, and the result gets the fixed width of 200.
            tmp2.appendChild(LayoutFactory.withFixedWidth(TutorialFactory.create(TutorialScenario.tutorialEvent89, weatherList), 200));
            // Every indicator is given host and stacked expanded in dropdown order. They are
            // assigned after setCallback, so this callback too may only fire once they exist.
            weatherIndicator = new DroughtInfo(host);
            panel3.addExpanded(weatherIndicator);
            temperatureIndicator = new TemperatureInfo(host);
            panel3.addExpanded(temperatureIndicator);
            groundwaterIndicator = new GroundwaterInfo(host);
            panel3.addExpanded(groundwaterIndicator);
        panel3.appendChild(LayoutFactory.createContainerOf(7));
        weatherPanel = new IconButton();
        LegendPanel weatherLabels = new LegendPanel(weatherPanel);
            precipitationLabels = new TileTypeLegend();
            // Precipitation entries use literal int keys rather than DiplomacyTab keys.
            precipitationLabels.addEntry(-8948629, PhoneNumberFacade.normalize("noPrecipitation[i18n]: no precipitation"));
            precipitationLabels.addEntry(-16776961, PhoneNumberFacade.normalize("rain[i18n]: rain"));
            precipitationLabels.addEntry(-16732433, PhoneNumberFacade.normalize("snow[i18n]: snow"));
            weatherLabels.addLegend(precipitationLabels);
            temperatureLabels = new TileTypeLegend();
            // Temperature steps of 20 run from +40 down to -40. Labels come straight from
            // SuffixFormat.DEGREE, without normalize.
            temperatureLabels.addEntry(DiplomacyTab.WEATHER_TEMPERATURE.key(+40), SuffixFormat.DEGREE.format(+40L));
            temperatureLabels.addEntry(DiplomacyTab.WEATHER_TEMPERATURE.key(+20), SuffixFormat.DEGREE.format(+20L));
            temperatureLabels.addEntry(DiplomacyTab.WEATHER_TEMPERATURE.key(+0), SuffixFormat.DEGREE.format(+0L));
            temperatureLabels.addEntry(DiplomacyTab.WEATHER_TEMPERATURE.key(-20), SuffixFormat.DEGREE.format(-20L));
            temperatureLabels.addEntry(DiplomacyTab.WEATHER_TEMPERATURE.key(-40), SuffixFormat.DEGREE.format(-40L));
            weatherLabels.addLegend(temperatureLabels);
            groundwaterLabels = new TileTypeLegend();
            // Groundwater steps of 25 run from 0 to 100, formatted by SuffixFormat.PERCENT without
            // normalize. The happiness legend uses the same steps but passes its labels through
            // normalize.
            groundwaterLabels.addEntry(DiplomacyTab.WEATHER_GROUNDWATER.key(0), SuffixFormat.PERCENT.format(0L));
            groundwaterLabels.addEntry(DiplomacyTab.WEATHER_GROUNDWATER.key(25), SuffixFormat.PERCENT.format(25L));
            groundwaterLabels.addEntry(DiplomacyTab.WEATHER_GROUNDWATER.key(50), SuffixFormat.PERCENT.format(50L));
            groundwaterLabels.addEntry(DiplomacyTab.WEATHER_GROUNDWATER.key(75), SuffixFormat.PERCENT.format(75L));
            groundwaterLabels.addEntry(DiplomacyTab.WEATHER_GROUNDWATER.key(100), SuffixFormat.PERCENT.format(100L));
            weatherLabels.addLegend(groundwaterLabels);
        WeightedLinearLayout panel4 = LayoutFactory.createVerticalGroup();
            panel4.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Map[i18n]: Map")));
            panel4.addExpanded(weatherLabels);
        SplitFlowLayout flow2 = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
        flow2.addStartChild((Widget) panel3, true);
        flow2.addEndChildFlags(panel4, true, false);
        addTab(PhoneNumberFacade.normalize("Weather[i18n]: Weather"), flow2);

        WeightedLinearLayout panel5 = LayoutFactory.createVerticalGroup();
        panel5.appendChild(new MainTextInput(PhoneNumberFacade.normalize("People[i18n]: People")));
            tmp2 = LayoutFactory.createHorizontalGroup();
            panel5.appendChild(tmp2);
                tmp2.appendChild(LayoutFactory.createContainerOf(17));
                tmp2.appendChild(LayoutFactory.wrapMargin(new ColoredLabel(PhoneNumberFacade.normalize("Display[i18n]: Display") + ": ", -6776680)));
                tmp2.addExpanded(LayoutFactory.createEmptyGrid());
                // Two entries: index 0 toggles happinessIndicator and index 1 toggles
                // populationIndicator.
                peopleList = new TitledLabel2(null, 16);
                peopleList.addItem(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness"));
                peopleList.addItem(PhoneNumberFacade.normalize("Inhabitants[i18n]: Inhabitants"));
                peopleList.setSelectedIndex(0);
                peopleList.setCallback(new Dropdown.Callback() {
                    public void onSelect() {
                        happinessIndicator.setVisible(peopleList.getSelectedIndex() == 0);
                        populationIndicator.setVisible(peopleList.getSelectedIndex() == 1);
                        requestLayoutOf();
                    }
                });
            tmp2.appendChild(LayoutFactory.withFixedWidth(peopleList, 200));
            // happinessIndicator holds an InhabitantsPanel and populationIndicator holds a
            // HappinessPanel. refreshViews calls updateInhabitants on the first and
            // updateHappiness on the second, matching these types.
            happinessIndicator = new InhabitantsPanel(host);
            panel5.addExpanded(happinessIndicator);
            populationIndicator = new HappinessPanel(host);
            panel5.addExpanded(populationIndicator);
        panel5.appendChild(LayoutFactory.createContainerOf(7));
        peoplePanel = new IconButton();
        LegendPanel peopleLabels = new LegendPanel(peoplePanel);
            residentLabels = new TileTypeLegend();
            // Resident steps grow by a factor of ten from 100 to 1000000, each shown through
            // ResidentFormatter.format.
            residentLabels.addEntry(DiplomacyTab.DENIZEN_RESIDENTS.key(100), ResidentFormatter.format(100));
            residentLabels.addEntry(DiplomacyTab.DENIZEN_RESIDENTS.key(1000), ResidentFormatter.format(1000));
            residentLabels.addEntry(DiplomacyTab.DENIZEN_RESIDENTS.key(10000), ResidentFormatter.format(10000));
            residentLabels.addEntry(DiplomacyTab.DENIZEN_RESIDENTS.key(100000), ResidentFormatter.format(100000));
            residentLabels.addEntry(DiplomacyTab.DENIZEN_RESIDENTS.key(1000000), ResidentFormatter.format(1000000));
            peopleLabels.addLegend(residentLabels);
            happinessLabels = new TileTypeLegend();
            happinessLabels.addEntry(DiplomacyTab.DENIZEN_HAPPINESS.key(0), PhoneNumberFacade.normalize(SuffixFormat.PERCENT.format(0L)));
            happinessLabels.addEntry(DiplomacyTab.DENIZEN_HAPPINESS.key(25), PhoneNumberFacade.normalize(SuffixFormat.PERCENT.format(25L)));
            happinessLabels.addEntry(DiplomacyTab.DENIZEN_HAPPINESS.key(50), PhoneNumberFacade.normalize(SuffixFormat.PERCENT.format(50L)));
            happinessLabels.addEntry(DiplomacyTab.DENIZEN_HAPPINESS.key(75), PhoneNumberFacade.normalize(SuffixFormat.PERCENT.format(75L)));
            happinessLabels.addEntry(DiplomacyTab.DENIZEN_HAPPINESS.key(100), PhoneNumberFacade.normalize(SuffixFormat.PERCENT.format(100L)));
            peopleLabels.addLegend(happinessLabels);
        WeightedLinearLayout panel6 = LayoutFactory.createVerticalGroup();
            panel6.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Map[i18n]: Map")));
            panel6.addExpanded(peopleLabels);
        SplitFlowLayout flow3 = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
        flow3.addStartChild((Widget) panel5, true);
        flow3.addEndChildFlags(panel6, true, false);
        addTab(PhoneNumberFacade.normalize("People[i18n]: People"), flow3);

        // Attaching happens only after every field is assigned, since the attached object receives
        // this panel. map and lug reach it only here.
        attach(new loadCallbackTypes(this, host, map, lug));
        // Runs last because it fires the dropdown callbacks, which read the rows and indicators
        // built above.
        refreshViews();
    }

    /**
     * Calls reset on the three weather indicators and refreshDialog on both people panels. Each is
     * null-checked on its own, so a null public field skips only its own call.
     */
    public void stopIndicators() {
        if (weatherIndicator != null) weatherIndicator.reset();
        if (temperatureIndicator != null) temperatureIndicator.reset();
        if (groundwaterIndicator != null) groundwaterIndicator.reset();
        if (populationIndicator != null) populationIndicator.refreshDialog();
        if (happinessIndicator != null) happinessIndicator.refreshDialog();
    }

    /**
     * Returns every dropdown to entry 0 and fires each callback explicitly through getCallback, so
     * visibility is applied whether or not setSelectedIndex notifies. Any earlier choice in the
     * dropdowns is lost. The order is nations, people, then weather, and each tab's indicators are
     * refreshed after their visibility is set.
     */
    public void refreshViews() {
        nationList.setSelectedIndex(0);
        nationList.getCallback().onSelect();
        peopleList.setSelectedIndex(0);
        peopleList.getCallback().onSelect();
        happinessIndicator.updateInhabitants();
        populationIndicator.updateHappiness();
        weatherList.setSelectedIndex(0);
        weatherList.getCallback().onSelect();
        weatherIndicator.refresh();
        temperatureIndicator.refresh();
        groundwaterIndicator.refresh();
    }

    /* Accessors used by the tab listener (people entry 0 is happinessIndicator, entry 1 populationIndicator). */

    public IconButton getNationPanel() {
        return nationPanel;
    }

    public TitledLabel2 getNationList() {
        return nationList;
    }

    public Widget getConflictsRow() {
        return conflictsRow;
    }

    public TileTypeLegend getConflictLabels() {
        return conflictLabels;
    }

    public Widget getAlliancesRow() {
        return alliancesRow;
    }

    public TileTypeLegend getAllianceLabels() {
        return allianceLabels;
    }

    public Widget getFavoritesRow() {
        return favoritesRow;
    }

    public TileTypeLegend getFavoriteLabels() {
        return favoriteLabels;
    }

    public Widget getResearchesRow() {
        return researchesRow;
    }

    public TileTypeLegend getResearchLabels() {
        return researchLabels;
    }

    /**
     * Returns the array field itself, so changes made through it alter this panel's rows; the
     * other array getters behave the same way.
     */
    public Widget[] getTradeCallRows() {
        return tradeCallRows;
    }

    public TileTypeLegend[] getTradeCallLabels() {
        return tradeCallLabels;
    }

    public Widget[] getTradeSellRows() {
        return tradeSellRows;
    }

    public TileTypeLegend[] getTradeSellLabels() {
        return tradeSellLabels;
    }

    public IconButton getWeatherPanel() {
        return weatherPanel;
    }

    public TitledLabel2 getWeatherList() {
        return weatherList;
    }

    public DroughtInfo getWeatherIndicator() {
        return weatherIndicator;
    }

    public TileTypeLegend getPrecipitationLabels() {
        return precipitationLabels;
    }

    public TemperatureInfo getTemperatureIndicator() {
        return temperatureIndicator;
    }

    public TileTypeLegend getTemperatureLabels() {
        return temperatureLabels;
    }

    public GroundwaterInfo getGroundwaterIndicator() {
        return groundwaterIndicator;
    }

    public TileTypeLegend getGroundwaterLabels() {
        return groundwaterLabels;
    }

    public IconButton getPeoplePanel() {
        return peoplePanel;
    }

    public TitledLabel2 getPeopleList() {
        return peopleList;
    }

    /**
     * Returns the InhabitantsPanel stored in the happinessIndicator field.
     */
    public InhabitantsPanel getHappinessIndicator() {
        return happinessIndicator;
    }

    public TileTypeLegend getHappinessLabels() {
        return happinessLabels;
    }

    /**
     * Returns the populationIndicator field, a HappinessPanel; the class has no separate resident
     * indicator field.
     */
    public HappinessPanel getResidentIndicator() {
        return populationIndicator;
    }

    public TileTypeLegend getResidentLabels() {
        return residentLabels;
    }
}
