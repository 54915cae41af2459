/*
 * Builds and drives the part editor's toolbar. applyTexture creates the part list and button rows
 * with their click handlers, setProject attaches a project, and refreshTree rebuilds the list from
 * it. The rows are a fixed template row, a generator row only when the map has playback, then one
 * row per scenario. The index helpers convert between these rows and the project's scenario
 * indices. verify gates play-test and upload, and the static accessors let the handlers reach the
 * panel's fields.
 */
package ai.runner.ui;

import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.state.ActivationState;
import app.ui.state.MessageType;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout2.ImageElement;
import app.mesh.layout.Orientation;
import app.graphics.texture.Texture;
import app.training.export.ToolbarPanel;
import app.brush.shape.Scenario2;
import app.scenario.editor.AppContext;

/**
 * Toolbar panel of the part editor — holds the part list, the NW+/CP+/:UP/:DN/DEL buttons, the
 * Play-Test and AI Runner buttons and the upload action.
 */
public final class PartEditorPanel extends ToolbarPanel {
  /**
   * Receives the editor events from this panel; the instance passed to the constructor reaches the
   * click handlers through getListener.
   */
  public interface PartEditorListener {
    /** The project has no part left. */
    void trigger();

    void onSelectPart(int index);

    void onMoveUp();

    /** The project holds a single empty part. */
    void setSelection();

    void onDelete();
  }

  /**
   * Icon sheet; refreshTree builds each row icon from it at offsets 0, 32 and 64 with size 32 by
   * 32.
   */
  public Texture template;
  public AppContext project;
  public ButtonGroup partTree;
  public Button nwButton;
  public Button cpButton;
  public Button upButton;
  public Button dnButton;
  public Button delButton;
  public Button playTestButton;
  public Button aiRunnerButton;
  public Button uploadButton;
  public PartEditorPanel.PartEditorListener listener;
  /**
   * Only sets the upload button's first state in applyTexture; refreshTree later sets that state
   * from the project's renderer instead.
   */
  public boolean readOnly;

  /**
   * Nothing is built here. applyTexture must run before setProject or refreshTree, since both use
   * partTree and uploadButton.
   */
  public PartEditorPanel(PartEditorPanel.PartEditorListener listener, boolean readOnly) {
    this.listener = listener;
    this.readOnly = readOnly;
  }

  public static ButtonGroup getPartTree(PartEditorPanel panel) {
    return panel.partTree;
  }

  public static AppContext getProject(PartEditorPanel panel) {
    return panel.project;
  }

  public static boolean checkVerified(PartEditorPanel panel) {
    return panel.verify();
  }

  public static Button getPlayTestButton(PartEditorPanel panel) {
    return panel.playTestButton;
  }

  public static Button getAiRunnerButton(PartEditorPanel panel) {
    return panel.aiRunnerButton;
  }

  public static Button getNwButton(PartEditorPanel panel) {
    return panel.nwButton;
  }

  public static Button getCpButton(PartEditorPanel panel) {
    return panel.cpButton;
  }

  public static Button getUpButton(PartEditorPanel panel) {
    return panel.upButton;
  }

  public static Button getDnButton(PartEditorPanel panel) {
    return panel.dnButton;
  }

  public static Button getDelButton(PartEditorPanel panel) {
    return panel.delButton;
  }

  public static PartEditorPanel.PartEditorListener getListener(PartEditorPanel panel) {
    return panel.listener;
  }

  // The same accessors as the statics above, for the callers that ask the panel itself.

  public ButtonGroup getPartTree() {
    return partTree;
  }

  public AppContext getProject() {
    return project;
  }

  public Button getPlayTestButton() {
    return playTestButton;
  }

  public Button getAiRunnerButton() {
    return aiRunnerButton;
  }

  public Button getNwButton() {
    return nwButton;
  }

  public Button getCpButton() {
    return cpButton;
  }

  public Button getUpButton() {
    return upButton;
  }

  public Button getDnButton() {
    return dnButton;
  }

  public Button getDelButton() {
    return delButton;
  }

  public PartEditorPanel.PartEditorListener getListener() {
    return listener;
  }

  /**
   * Stores the icon sheet, then builds the part list, list buttons, play-test row, publish row and
   * hint line; each run replaces the menu content with a new layout.
   */
  public void applyTexture(Texture texture) {
    template = texture;
    WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(16);
    this.setMenuContent(layout);
    partTree = new ButtonGroup(16);
    partTree.setListener(
        new ButtonStateUpdater(this));
    layout.appendChild(LayoutFactory.createContainerOf(5));

    layout.appendChild(LayoutFactory.createSizedBox(
        new PaddedTextLayout(PhoneNumberFacade.normalize(
            "ParttoEdit[i18n]: Part to Edit"), new KineticScroller(
            Orientation.VERTICAL, Boolean.FALSE, partTree)), 0, 350));
    nwButton = new Button("NW+");
    nwButton.setListener(
        new NwButtonAction(this));
    // Each list button, Play-Test and AI Runner start disabled, and this panel never sets them
    // again; only the upload button is reset, by refreshTree.
    nwButton.setActivation(ActivationState.DISABLED);
    cpButton = new Button("CP+");
    cpButton.setListener(
        new CpButtonAction(this));
    cpButton.setActivation(ActivationState.DISABLED);
    upButton = new Button(":UP");
    upButton.setListener(
        new UpButtonAction(this));
    upButton.setActivation(ActivationState.DISABLED);
    dnButton = new Button(":DN");
    dnButton.setListener(
        new DnButtonAction(this));
    dnButton.setActivation(ActivationState.DISABLED);
    delButton = new Button("DEL");
    delButton.setListener(
        new DelButtonAction(this));
    delButton.setActivation(ActivationState.DISABLED);
    layout.appendChild(LayoutFactory.createHorizontalStack("-----", nwButton, cpButton,
        upButton, dnButton, delButton));
    layout.appendChild(new Slider(Orientation.HORIZONTAL));
    playTestButton =
        new Button(PhoneNumberFacade.normalize("PlayTest[i18n]: Play-Test"));
    playTestButton.setActivation(ActivationState.DISABLED);
    playTestButton.setListener(
        new PlayTestAction(this));
    aiRunnerButton =
        new Button(PhoneNumberFacade.normalize("AIRunner[i18n]: AI Runner"));
    aiRunnerButton.setActivation(ActivationState.DISABLED);
    aiRunnerButton.setListener(
        new AiRunnerAction(this));
    layout.appendChild(LayoutFactory.createHorizontalStack("--", playTestButton, aiRunnerButton));
    uploadButton = new Button(PhoneNumberFacade.normalize(
        "Upload[i18n]: Upload") + "...");
    uploadButton.setListener(
        new UploadAction(this));
    uploadButton.setActivation(readOnly ? ActivationState.DISABLED : ActivationState.ENABLED);
    layout.appendChild(
        LayoutFactory.createHorizontalStack("--", LayoutFactory.withSmallBorder(LayoutFactory.wrapMargin(new LabelText(
            PhoneNumberFacade.normalize("Publish[i18n]: Publish") + ": "))),
            uploadButton));

    layout.appendChild(LayoutFactory.createContainerOf(5));
    layout.appendChild(LayoutFactory.withTopMargin(LayoutFactory.withSmallBorder(
        new TitledLabel("Key F1: Copy Texts to Clipboard."))));
  }

  /**
   * Maps the checked row to a scenario index by skipping the template row and, with playback, the
   * generator row. With playback, row 3 gives 3 - 1 - 1 = 1; without it, row 3 gives 2.
   */
  public int getSelectedIndex() {
    return partTree.getCheckedIndex() - 1 -
        (project.getMap().hasPlayback() ? 1 : 0);
  }

  public boolean isSingleEmpty() {
    // True when row 1 is checked and that row is the generator row, which exists only when the map
    // has playback.
    return partTree.getCheckedIndex() == 1 &&
        project.getMap().hasPlayback();
  }

  public boolean hasEditablePart() {
    // True only for a scenario row, since both the template row and the generator row are
    // excluded.
    return !isEmpty() && !isSingleEmpty();
  }

  public boolean isEmpty() {
    return partTree.getCheckedIndex() == 0;
  }

  public void refreshTree() {
    if (project != null) {
      partTree.clear();
      partTree.add(PhoneNumberFacade.normalize(
          "CommonTemplate[i18n]: Common Template"), new ImageElement(template, 0, 0, 32, 32));
      // The generator row sits between the template and the scenarios and shifts every scenario
      // row down by one.
      if (project.getMap().hasPlayback()) {
        partTree.add("SCN: " + PhoneNumberFacade.normalize(
                "RandomGenerator[i18n]: Random Generator"),
            new ImageElement(template, 32, 0, 32, 32));
      }
      int topIndex = 0;
      for (int index = 0; index < project.getMap().getScenarioCount(); index++) {
        Scenario2 scenario = project.getMap().getScenario(index);
        partTree.add(
            "SCN" + (scenario.getStory().isLocked() ? "/" + "*" : "") + ": " + scenario,
            new ImageElement(template, 64, 0, 32, 32));
      }
      // Inverse of getSelectedIndex. With no selection, row 0 is checked; otherwise scenario 1
      // with playback lands on row 1 + 1 + 1 = 3.
      partTree.setSelected(
          project.isNoSelection() ? topIndex : project.getSelectedIndex() + 1 +
              (project.getMap().hasPlayback() ? 1 : 0));
      // Upload is enabled only when the project has a renderer, which UploadAction passes on to
      // the download item.
      uploadButton.setActivation(project.getRenderer() != null ? ActivationState.ENABLED
          : ActivationState.DISABLED);
    } else {
      partTree.clear();
    }
  }

  /**
   * Runs the tile rules' core check, then the map's full run. The first exception stops the check,
   * its text is shown in a failure dialog and the result is false, so play-test and upload do not
   * go on.
   */
  public final boolean verify() {
    try {
      project.getTileRules().validateCore();
      project.getMap().runAll();
      return true;
    } catch (Exception e) {
      Dialogs.show(MessageType.FAILURE,
          PhoneNumberFacade.normalize(
              "VerificationError[i18n]: Verification Error"),
          PhoneNumberFacade.normalize(
              "PleaseFixTheFollowingErrorToContinue[i18n]: Please fix the following error to continue.") +
              " Error: " + e);
    }
    return false;
  }

  public void setProject(AppContext project) {
    // The list is rebuilt at once, so a null project leaves it empty.
    this.project = project;
    refreshTree();
  }
}
