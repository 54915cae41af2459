/*
 * Tabbed management panel for the player's pieces. The Villages, Troops and Produce tabs are
 * always built, and a Structures tab sits between Villages and Troops when some world condition
 * element qualifies. Each tab is a SplitFlowLayout that pairs a PieceBoard list with a management
 * column. That column holds a title input, a CityActionPanel and a LegendPanel around an
 * IconButton, and each tab is tied to its own PieceBoard.PieceKind. The listener objects receive
 * this panel and read its widgets through the static getters. The G, H, F and E keys drive the
 * selectors. When the Structures tab is not built, its fields stay null, which is why the selector
 * methods check each field for null.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.civ.ElementData;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.MainTextInput;
import app.ui.IconButton;
import app.ui.VerticalPanel;
import app.ui.TextButton;
import app.ui.TitledLabel2;
import app.ui.ColoredLabel;
import app.ui.ballot.LegendPanel;
import app.ui.city.CityActionPanel;
import app.ui.city.PieceBoard;
import app.ui.map.MapView2;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SplitFlowLayout;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.KeyMap;
import app.hotkey.actions.Modifiers;
import app.game.config.TutorialScenario;

public class VillagePanel extends TabbedPanel {
   /**
    * Initial text of all four title inputs; computed once per instance from the normalized
    * "Manage" string plus ": ...".
    */
   public final String manageTitle = PhoneNumberFacade.normalize("Manage[i18n]: Manage") + ": ...";
   public MainTextInput villageTitle;
   public CityActionPanel villageSelector;
   public IconButton villageItems;
   public MainTextInput structuresTitle;
   public PieceBoard villageSorter;

   public CityActionPanel structureSelector;
   public IconButton structureItems;
   public MainTextInput troopsTitle;
   public PieceBoard structureSorter;

   public CityActionPanel troopSelector;
   public IconButton troopItems;
   public MainTextInput productionTitle;
   public PieceBoard troopSorter;

   public CityActionPanel productionSelector;
   public IconButton productionItems;
   public PieceBoard productionSorter;

   // Accessors for the tab listeners.

   public static String getManageTitle(VillagePanel panel) {
      return panel.manageTitle;
   }

   public static MainTextInput getVillageTitle(VillagePanel panel) {
      return panel.villageTitle;
   }

   public static CityActionPanel getVillageSelector(VillagePanel panel) {
      return panel.villageSelector;
   }

   public static PieceBoard getVillageSorter(VillagePanel panel) {
      return panel.villageSorter;
   }

   public static IconButton getVillageItems(VillagePanel panel) {
      return panel.villageItems;
   }

   public static MainTextInput getStructuresTitle(VillagePanel panel) {
      return panel.structuresTitle;
   }

   public static CityActionPanel getStructureSelector(VillagePanel panel) {
      return panel.structureSelector;
   }

   public static PieceBoard getStructureSorter(VillagePanel panel) {
      return panel.structureSorter;
   }

   public static IconButton getStructureItems(VillagePanel panel) {
      return panel.structureItems;
   }

   public static MainTextInput getTroopsTitle(VillagePanel panel) {
      return panel.troopsTitle;
   }

   public static CityActionPanel getTroopSelector(VillagePanel panel) {
      return panel.troopSelector;
   }

   public static PieceBoard getTroopSorter(VillagePanel panel) {
      return panel.troopSorter;
   }

   public static IconButton getTroopItems(VillagePanel panel) {
      return panel.troopItems;
   }

   public static MainTextInput getProductionTitle(VillagePanel panel) {
      return panel.productionTitle;
   }

   public static CityActionPanel getProductionSelector(VillagePanel panel) {
      return panel.productionSelector;
   }

   public static PieceBoard getProductionSorter(VillagePanel panel) {
      return panel.productionSorter;
   }

   public static IconButton getProductionItems(VillagePanel panel) {
      return panel.productionItems;
   }

   /**
    * Calls disposeButtons on each selector that exists, so it can run whether or not the
    * Structures tab was built.
    */
   public void releaseSelectors() {
      if (this.villageSelector != null) {
         this.villageSelector.disposeButtons();
      }

      if (this.structureSelector != null) {
         this.structureSelector.disposeButtons();
      }

      if (this.troopSelector != null) {
         this.troopSelector.disposeButtons();
      }

      if (this.productionSelector != null) {
         this.productionSelector.disposeButtons();
      }
   }

   /**
    * Has an empty body; the constructor still calls it as its last step.
    */
   public void update() {
   }

   /**
    * Acts only on the village selector; the H key calls it.
    */
   public final void activateSelector() {
      if (this.villageSelector != null) {
         this.villageSelector.selectCivAction();
      }
   }

   /**
    * Acts only on the village selector; the G key calls it.
    */
   public final void deactivateSelector() {
      if (this.villageSelector != null) {
         this.villageSelector.selectRevampAction();
      }
   }

   /**
    * Acts only on the village selector; the F key calls it.
    */
   public final void pauseSelector() {
      if (this.villageSelector != null) {
         this.villageSelector.selectRepairAction();
      }
   }

   /**
    * Unlike the single-selector methods, this applies the city action on every built selector; the
    * E key calls it.
    */
   public final void resumeSelectors() {
      if (this.villageSelector != null) {
         this.villageSelector.applyCityAction();
      }

      if (this.structureSelector != null) {
         this.structureSelector.applyCityAction();
      }

      if (this.troopSelector != null) {
         this.troopSelector.applyCityAction();
      }

      if (this.productionSelector != null) {
         this.productionSelector.applyCityAction();
      }
   }

   /**
    * Handles keys only when no one has consumed the event yet and Alt is not held; otherwise it
    * passes straight to the superclass. Each key is compared with the KeyMap.Holder.mapKey result,
    * in separate checks. If two mappings return the same key, both actions run.
    */
   @Override
   public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode key, boolean consumed) {
      if (!consumed && !modifiers.isAltDown()) {
         boolean handled = false;
         if (key == KeyMap.Holder.mapKey(KeyCode.G)) {
            this.deactivateSelector();
            handled = true;
         }

         if (key == KeyMap.Holder.mapKey(KeyCode.H)) {
            this.activateSelector();
            handled = true;
         }

         if (key == KeyMap.Holder.mapKey(KeyCode.F)) {
            this.pauseSelector();
            handled = true;
         }

         if (key == KeyMap.Holder.mapKey(KeyCode.E)) {
            this.resumeSelectors();
            handled = true;
         }

         // Any unmatched key still reaches the superclass, so the tab keys of the base class keep
         // working.
         return handled ? true : super.dispatchKeyEvent(modifiers, key, consumed);
      } else {
         return super.dispatchKeyEvent(modifiers, key, consumed);
      }
   }

   /**
    * Passes four tutorial events to the base class, then adds tabs in display order. The field
    * setup must finish before the tab handler is attached below.
    */
   public VillagePanel(BoardHost boardHost, VillagePanel.Host host, MapView2 mapView) {
      super(boardHost, TutorialScenario.tutorialEvent75, TutorialScenario.tutorialEvent76, TutorialScenario.tutorialEvent77, TutorialScenario.tutorialEvent78);
      int gap = 8;
      WeightedLinearLayout managePanel = LayoutFactory.createVerticalGroup(gap);
      this.villageTitle = new MainTextInput(this.manageTitle);
      managePanel.appendChild(this.villageTitle);
      // The village selector and village sorter both use PIECE_CIV, so the management column and
      // the list work on the same pieces.
      this.villageSelector = new CityActionPanel(new NationSelectionListener(this), boardHost, PieceBoard.PieceKind.PIECE_CIV);
      managePanel.appendChild(this.villageSelector);
      this.villageItems = new IconButton();
      LegendPanel legend = new LegendPanel(this.villageItems, true);
      managePanel.addExpanded(legend);
      gap = 8;
      WeightedLinearLayout listPanel = LayoutFactory.createVerticalGroup(gap);
      this.villageSorter = new PieceBoard(new NationPickListener(this, mapView), boardHost, PieceBoard.PieceKind.PIECE_CIV);
      int comparatorCount = this.villageSorter.getComparatorCount();
      // The comparator count sets the dropdown's size. Items are added by comparator index, so
      // dropdown item i names comparator i, which keeps the handler's index-to-comparator mapping
      // aligned.
      TitledLabel2 sortDropdown = new TitledLabel2(null, comparatorCount);

      for (int i = 0; i < this.villageSorter.getComparatorCount(); i++) {
         sortDropdown.addItem(PhoneNumberFacade.normalize(this.villageSorter.getComparator(i).toString()));
      }

      // The first comparator is selected before TurnUpdateHandler is attached, so this initial
      // choice is made with no handler installed.
      sortDropdown.setSelectedIndex(0);
      sortDropdown.setListener(new TurnUpdateHandler(this, sortDropdown));
      listPanel.appendChild(new MainTextInput(PhoneNumberFacade.normalize("YourSettlements[i18n]: Your Settlements")));
      listPanel.appendChild(
         LayoutFactory.createHorizontalStack(
            "-.",
            LayoutFactory.withRightSpacing(
               LayoutFactory.withLabelStyle(LayoutFactory.withSmallBorder(new ColoredLabel(PhoneNumberFacade.normalize("SortBy[i18n]: Sort by") + ": "))), 27
            ),
            LayoutFactory.withFixedWidth(sortDropdown, 160)
         )
      );
      listPanel.appendChild(new TextButton(Orientation.HORIZONTAL));
      listPanel.addExpanded(new VerticalPanel(this.villageSorter));
      // Every tab reuses this split setup: spacing 16, a MinWidthCondition of 600, the list added
      // at the start and the management column at the end.
      SplitFlowLayout split = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
      split.addStartChild(listPanel, true);
      split.addEndChildFlags(managePanel, true, false);
      this.addTab(PhoneNumberFacade.normalize("Villages[i18n]: Villages"), split);
      int index = 0;

      // The structures tab is only added when one of the world's elements qualifies for it.
      boolean hasStructures;
      // Stops at the first element that has no text, no link, a style and a size. For example, an
      // element with style and size but with text is skipped. With zero conditions, the loop falls
      // to hasStructures = false.
      while (true) {
         if (index < boardHost.getOwner().getConditionCount()) {
            ElementData element = boardHost.getOwner().getConditionAt(index);
            if (element.hasText() || element.hasLink() || !element.hasStyle() || !element.hasSize()) {
               index++;
               continue;
            }

            hasStructures = true;
            break;
         }

         hasStructures = false;
         break;
      }

      // Builds the Structures tab with PIECE_FIX. Unlike the Villages tab, it and the later lists
      // get no sort dropdown.
      if (hasStructures) {
         gap = 8;
         managePanel = LayoutFactory.createVerticalGroup(gap);
         this.structuresTitle = new MainTextInput(this.manageTitle);
         managePanel.appendChild(this.structuresTitle);
         this.structureSelector = new CityActionPanel(new ProfileSelectListener(this), boardHost, PieceBoard.PieceKind.PIECE_FIX);
         managePanel.appendChild(this.structureSelector);
         this.structureItems = new IconButton();
         legend = new LegendPanel(this.structureItems, true);
         managePanel.addExpanded(legend);
         gap = 8;
         listPanel = LayoutFactory.createVerticalGroup(gap);
         listPanel.appendChild(new MainTextInput(PhoneNumberFacade.normalize("YourStructures[i18n]: Your Structures")));
         this.structureSorter = new PieceBoard(new ManageItemListener(this, mapView), boardHost, PieceBoard.PieceKind.PIECE_FIX);
         listPanel.addExpanded(new VerticalPanel(this.structureSorter));
         split = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
         split.addStartChild(listPanel, true);
         split.addEndChildFlags(managePanel, true, false);
         this.addTab(PhoneNumberFacade.normalize("Structures[i18n]: Structures"), split);
      }

      // Troops tab on PIECE_MOV, always built.
      gap = 8;
      managePanel = LayoutFactory.createVerticalGroup(gap);
      this.troopsTitle = new MainTextInput(this.manageTitle);
      managePanel.appendChild(this.troopsTitle);
      this.troopSelector = new CityActionPanel(new DetailSelectListener(this), boardHost, PieceBoard.PieceKind.PIECE_MOV);
      managePanel.appendChild(this.troopSelector);
      this.troopItems = new IconButton();
      legend = new LegendPanel(this.troopItems, true);
      managePanel.addExpanded(legend);
      gap = 8;
      listPanel = LayoutFactory.createVerticalGroup(gap);
      listPanel.appendChild(new MainTextInput(PhoneNumberFacade.normalize("YourTroops[i18n]: Your Troops")));
      this.troopSorter = new PieceBoard(new ManageDetailListener(this, mapView), boardHost, PieceBoard.PieceKind.PIECE_MOV);
      listPanel.addExpanded(new VerticalPanel(this.troopSorter));
      split = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
      split.addStartChild(listPanel, true);
      split.addEndChildFlags(managePanel, true, false);
      this.addTab(PhoneNumberFacade.normalize("Troops[i18n]: Troops"), split);
      // Production tab on PIECE_OUT, always built and added last.
      gap = 8;
      managePanel = LayoutFactory.createVerticalGroup(gap);
      this.productionTitle = new MainTextInput(this.manageTitle);
      managePanel.appendChild(this.productionTitle);
      this.productionSelector = new CityActionPanel(new ProductionActionListener(this), boardHost, PieceBoard.PieceKind.PIECE_OUT);
      managePanel.appendChild(this.productionSelector);
      this.productionItems = new IconButton();
      legend = new LegendPanel(this.productionItems, true);
      managePanel.addExpanded(legend);
      gap = 8;
      listPanel = LayoutFactory.createVerticalGroup(gap);
      listPanel.appendChild(new MainTextInput(PhoneNumberFacade.normalize("YourProduction[i18n]: Your Production")));
      this.productionSorter = new PieceBoard(new ProductionBoardListener(this, mapView), boardHost, PieceBoard.PieceKind.PIECE_OUT);
      listPanel.addExpanded(new VerticalPanel(this.productionSorter));
      split = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));
      split.addStartChild(listPanel, true);
      split.addEndChildFlags(managePanel, true, false);
      this.addTab(PhoneNumberFacade.normalize("Produce[i18n]: Produce"), split);
      // The tab listener is attached only after all tabs exist, so it sees the final tab set.
      // update runs last and does nothing here.
      this.attach(new NationTabHandler(this, mapView, boardHost, host));
      this.update();
   }

   /**
    * Single callback passed through unchanged to NationTabHandler; this class never calls it
    * itself.
    */
   public interface Host {
      void perform();
   }
}
