/*
 * Editor screen for a nation context, made of a file menu, a tax panel, a research panel and a
 * culture panel. Each panel gets a listener object bound back to this screen. populate builds the
 * four panels, and refresh then feeds the current nation into each of them. The listener classes
 * reach the fields through the static accessors. They also swap the nation with setNation and push
 * screens through the attach and show helpers. Static openers start an editor for a menu config,
 * either empty or loading a storage file.
 */
package ai.runner.ui;

import app.game.launch.MenuScreen;
import app.storage.StorageFile;
import app.input.Keyboard;
import app.logging.Logs;
import app.nav.ScreenStack.Screen;
import app.training.export.EditorScreenBase;
import app.training.export.PanelBase;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.MapDownloadMenu;
import app.ui.map.MapView;
import app.scenario.editor.AppContext;

public final class NationEditorPanel extends EditorScreenBase {
   public BundleEditor taxPanel;
   public Keyboard.KeyListener settingsListener;
   public EditorMode mode;
   public PartEditorPanel culturePanel;
   public ScenarioEditorPanel researchPanel;
   public AppContext nation;
   public boolean editable;
   public FileMenu editPanel;

   public NationEditorPanel(AppContext nation, EditorMode mode, boolean editable, NameExporter exporter) {
      this(nation, mode, editable);
   }

   /**
    * Static accessors and helpers give the listener classes access to the panel's fields and
    * methods.
    */
   public static AppContext getNation(NationEditorPanel panel) {
      return panel.nation;
   }

   public static ScenarioEditorPanel getResearchPanel(NationEditorPanel panel) {
      return panel.researchPanel;
   }

   public static void refreshPanel(NationEditorPanel panel) {
      panel.refresh();
   }

   public static FileMenu getEditPanel(NationEditorPanel panel) {
      return panel.editPanel;
   }

   public static PartEditorPanel getCulturePanel(NationEditorPanel panel) {
      return panel.culturePanel;
   }

   public static EditorMode getMode(NationEditorPanel panel) {
      return panel.mode;
   }

   public static BundleEditor getTaxPanel(NationEditorPanel panel) {
      return panel.taxPanel;
   }

   /**
    * Creates the panels in a fixed order: the file menu goes in the scroll area, tax and research
    * go in the tool list, and culture goes in the button row. refresh and refreshSelection
    * dereference these panels, so populate has to run before either of them.
    */
   public void populate() {
      this.editPanel = new FileMenu(new BundleMakerActions(this), this.editable);
      this.addScrollPanel(this.editPanel);
      this.taxPanel = new BundleEditor(new TaxPanelListener(this));
      this.addToolList(this.taxPanel);
      this.researchPanel = new ScenarioEditorPanel(new RefreshListener(this));
      this.addToolList(this.researchPanel);
      this.culturePanel = new PartEditorPanel(new GameEventHandler(this), this.editable);
      this.addButtonRow(this.culturePanel);
      this.refresh();
   }

   public final void refresh() {
      if (this.nation != null) {
         // Each refresh adds a new MapView wired to a NationPanelListener, so map clicks are
         // routed to the tax or research panel.
         this.addActor(new MapView(this.nation, new NationPanelListener(this)));
      }

      // The panels are handed the nation even when it is null. Only the culture panel's content
      // refresh is skipped in that case.
      this.editPanel.setNation(this.nation);
      this.culturePanel.setProject(this.nation);
      this.taxPanel.setMap(this.nation);
      this.researchPanel.setSession(this.nation);
      this.editPanel.refreshContents();
      if (this.nation != null) {
         this.culturePanel.refreshContents();
      }

   }

   /**
    * Shows the part the culture panel selected (GameEventHandler): the map view and the tool panels
    * follow; the culture panel is left alone, as refreshing it would select again.
    */
   public final void refreshSelection() {
      if (this.nation != null) {
         this.addActor(new MapView(this.nation, new NationPanelListener(this)));
      }
      this.taxPanel.setMap(this.nation);
      this.researchPanel.setSession(this.nation);
   }

   /**
    * Registers a NameExporter as a key listener on the cached panel's state source and logs its F1
    * key binding. onUpdate removes that listener again.
    */
   public NationEditorPanel(AppContext nation, EditorMode mode, boolean editable) {
      this.nation = nation;
      this.mode = mode;
      this.editable = editable;
      this.settingsListener = new NameExporter(this);
      LayoutFactory.getCachedPanel().getStateSource().addListener(this.settingsListener);
      Logs.info("Key F1: Copy Bundle Names to Clipboard (Translation!)");
   }

   /**
    * The no-argument form starts with no nation, in EDIT mode, and not editable.
    */
   public NationEditorPanel() {
      this((AppContext)null, NationEditorPanel.EditorMode.EDIT, false);
   }

   public static AppContext setNation(NationEditorPanel panel, AppContext nation) {
      panel.nation = nation;
      return nation;
   }

   public static void attachView(NationEditorPanel panel, Screen screen) {
      panel.push(screen);
   }

   public static void attachChild(NationEditorPanel panel, Screen screen) {
      panel.push(screen);
   }

   public static void showScreen(NationEditorPanel panel, Screen screen) {
      panel.push(screen);
   }

   public static void addPart(NationEditorPanel panel, Widget part) {
      panel.addActor(part);
   }

   @Override
   public void onUpdate() {
      super.onUpdate();
      // After the base update, the key listener is removed from the cached panel's state source
      // whenever one is set.
      if (this.settingsListener != null) {
         LayoutFactory.getCachedPanel().getStateSource().removeListener(this.settingsListener);
      }

   }

   @Override
   public AppContext getEditor() {
      return this.nation;
   }

   public static EditorMode modeOf(MenuScreen config) {
      return modeFor(config);
   }

   public static void openNewEditor(MenuScreen config) {
      EditorScreenBase.open(new EditorStartTask(config));
   }

   /**
    * A MapDownloadMenu config opens the editor in EDIT_INSPECT, and every other config opens it in
    * EDIT.
    */
   public static EditorMode modeFor(MenuScreen config) {
      return config instanceof MapDownloadMenu ? NationEditorPanel.EditorMode.EDIT_INSPECT : NationEditorPanel.EditorMode.EDIT;
   }

   /**
    * Unlike openNewEditor, this starts the editor through a LoadingStartTask that carries the file
    * to load.
    */
   public static void openEditor(MenuScreen config, StorageFile file) {
      EditorScreenBase.open(new LoadingStartTask(config, file));
   }

   public enum EditorMode {
      EDIT,
      EDIT_INSPECT;

      /**
       * The values() array is cached once, so callers can index modes without a fresh array copy
       * per call.
       */
      public static final EditorMode[] all = values();
   }
}
