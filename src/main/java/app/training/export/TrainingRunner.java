/*
 * Drives a UI that runs rounds of a training simulation and records them. The constructor builds a
 * header and a BufferedWidget renderer over an absolute layout. buildUi adds the scrolling view,
 * the round dropdown and the buttons, while addRow and addRowSpan register panels that layoutRows
 * places on a grid. runRounds loops over rounds and steps on the caller's thread, calling the
 * abstract prepareRound and trainRound. For each step it hands a RoundTask to the task queue
 * through runRound and blocks until that task reports done.
 */
package app.training.export;

import app.clock.sync.DateFormatter;
import app.image.Bitmap;
import app.layout.wrap.AbsoluteGroup;
import app.layout.wrap.BufferedWidget;
import app.layout.wrap.MaxSizeLayout;
import app.layout.wrap.MinSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.BaseWidget;
import app.ui.container.Component;
import app.ui.container.ContainerBase;
import app.ui.container.ContainerView;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.TitledLabel;
import app.ui.state.ActivationState;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class TrainingRunner
{
  /**
   * Run-control flags, read by runRounds inside synchronized (lock). If running or stopped is
   * true, the current round ends without another trainRound and no further rounds start. The
   * paused flag is passed to trainRound as randomAction.
   */
  public boolean running = false;
  public boolean paused = false;
  public boolean stopped = false;
  public final Object lock = new Object();


  public Dropdown roundsList;
  public LabelText activeGameLabel;
  public LabelText statusLabel;
  public AbsoluteGroup layout;
  public Widget rootElement;

  public BufferedWidget renderer;

  public Button runButton;
  public Button saveButton;
  public TitledLabel infoPanel;

  /**
   * Parallel lists: entry i of each list describes the panel rows.get(i) added by addRowSpan.
   */
  public List<WeightedLinearLayout> rows;
  public List<Integer> columnSpans;
  public List<Integer> rowSpans;
  public List<Integer> paddings;

  public boolean training;
  /**
   * Both are set by setTrainingConfig and read by buildUi, so setTrainingConfig must be called
   * first for the training entries to appear.
   */
  public int trainingCount;
  public int totalRounds;
  public int stepsPerRound;


  public TrainingRunner(int stepsPerRound, int totalRounds) {
    this.stepsPerRound = stepsPerRound;
    this.totalRounds = totalRounds;

    rows = new ArrayList(32);
    columnSpans = new ArrayList(32);
    rowSpans = new ArrayList(32);
    paddings = new ArrayList(32);

    layout = new ResizeAwareRow(this, 32);

    infoPanel = new TitledLabel();
    rootElement = LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(infoPanel));
    layout.appendChild(rootElement);

    renderer = new BufferedWidget(layout);
  }


  /**
   * Subclass hooks. prepareRound is called once before each round. trainRound is called once per
   * step, and returning false ends the round. getRoundText and getRoundLabel supply the text that
   * is saved and shown for a round.
   */
  public abstract void prepareRound(int round, boolean training);
  public abstract boolean trainRound(int round, boolean training, boolean randomAction);
  public abstract String getRoundText(int round, boolean training);
  public abstract String getRoundLabel(int round, boolean training);


  public final void buildUi()
  {
    WeightedLinearLayout simulationWindow = LayoutFactory.createVerticalGroup(4);
    WeightedLinearLayout scrollContent = LayoutFactory.createVerticalGroup(4);

    KineticScroller controlScroll = new KineticScroller(Orientation.VERTICAL, false, scrollContent);
    simulationWindow.addExpanded(new SingleChildFrameLayout(controlScroll));

    scrollContent.appendChild(renderer);
    scrollContent.appendChild(LayoutFactory.createContainerOf(8));

    statusLabel = new LabelText();
    scrollContent.appendChild(LayoutFactory.fillXMiddle(statusLabel));

    WeightedLinearLayout controlRow = LayoutFactory.createHorizontalGroup();
    simulationWindow.appendChild(controlRow);

    roundsList = new Dropdown();

    // Indices 0 to 99 select 1 to 100 rounds. With training on, indices 100 to 124 add training
    // counts 1 to 25, each labelled with trainingCount times that count; for example,
    // trainingCount 4 at index 102 shows 12 rounds.
    for (int i = 1; i <= 100; i++)
    {
      roundsList.addItem(PhoneNumberFacade.format("RoundsX[i18n]: Rounds: {0}", i));
    }

    if (training)
    {
      for (int i = 1; i <= 25; i++)
      {
        roundsList.addItem(PhoneNumberFacade.format("TrainingsXYRounds[i18n]: Tranings: {0} ({1} Rounds)", i, trainingCount * i));
      }
    }

    roundsList.selectItem(0);

    controlRow.appendChild(LayoutFactory.withFixedWidth(roundsList, 180));


    String runLabel = PhoneNumberFacade.normalize("Run[i18n]: Run") + "...";

    runButton = new Button(runLabel);
    ((Component) runButton).setState(ActivationState.ENABLED_HIGHLIGHTED);
    runButton.setListener(new ToggleRunAction(this));
    controlRow.appendChild(LayoutFactory.withFixedWidth(runButton, 120));

    controlRow.appendChild(LayoutFactory.createContainerOf(5));

    activeGameLabel = new LabelText();
    controlRow.appendChild(LayoutFactory.centerMiddle(activeGameLabel));
    controlRow.addExpanded(LayoutFactory.createEmptyGrid());


    String activeGameTitle = PhoneNumberFacade.normalize("ActiveGame[i18n]: Active Game") + ": ";
    controlRow.appendChild(LayoutFactory.centerMiddle(LayoutFactory.withSmallBorder(new LabelText(activeGameTitle))));


    String saveLabel = PhoneNumberFacade.normalize("Save[i18n]: Save");

    saveButton = new Button(saveLabel);
    ((Component) saveButton).setState(ActivationState.ENABLED);
    saveButton.setListener(new PauseRunAction(this));
    controlRow.appendChild(LayoutFactory.withFixedWidth(saveButton, 120));


    CheckBox closeCheck = new CheckBox();
    String closeLabel = PhoneNumberFacade.normalize("AIRunnerBalancingAndFineTuning[i18n]: AI Runner: Balancing & Fine-Tuning");
    ((ButtonControl) closeCheck).setLabel(closeLabel);

    closeCheck.setContent(new HeightAdjustingWidget(this, simulationWindow, 800, 0));

    ((ButtonControl) closeCheck).setClickListener(new FinishRunListener(this));

    LayoutFactory.getCachedPanel().setActivePanel(closeCheck);
  }


  public final void setTrainingConfig(int trainingCount, boolean training)
  {
      this.trainingCount = trainingCount;
      this.training = training;
  }


  public final void addRow(Widget row, String title, int columnSpan, int rowSpan)
  {
    // Single-cell panel: a padding of 1 covers one column and one row.
    addRowSpan(row, title, columnSpan, rowSpan, 1);
  }


  /**
   * Wraps row in a MinSize layout inside a MaxSize layout as the panel's first child, with a title
   * below it. layoutRows casts getChildAt(0) to this exact nesting, so changing it breaks layout.
   * There, columnSpan and rowSpan act as the cell's starting column and row, and padding is the
   * number of cells it covers.
   */
  public final void addRowSpan(Widget row, String title, int columnSpan, int rowSpan, int padding)
  {
    WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(2);

    panel.addExpanded(LayoutFactory.createMaxSize(LayoutFactory.createMinSize(row)));
    panel.appendChild(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(LayoutFactory.createColumnBox(new TitledLabel(title), Integer.MAX_VALUE, 12))));

    rows.add(panel);
    columnSpans.add(Integer.valueOf(columnSpan));
    rowSpans.add(Integer.valueOf(rowSpan));
    paddings.add(Integer.valueOf(padding));

    layout.appendChild(panel);
  }


  public final void logMessage(String message)
  {
      ((LabelText) infoPanel).setText("--- " + message + " ---");
  }


  public final void runRound(List<Bitmap> frames, String namePrefix, int trainingCount, int round, int rounds, boolean training, int step, boolean saveRound)
  {
    // A fresh lock and flag for each call, shared only with this step's RoundTask and any
    // GifEncodeTask it starts.
    boolean[] done = new boolean[1];
    Object lock = new Object();

    synchronized (lock) { done[0] = false; }

    AppContext.tasks().run(new RoundTask(this, round, rounds, step, training, saveRound, frames, namePrefix, lock, done));

    boolean finished = false;

    // wait until the posted round task reports completion
    while (!finished)
    {
      synchronized (lock) { finished = done[0]; }
      // Sleeps 10 ms between checks on the calling thread. On save steps with frames, that
      // includes waiting for GIF encoding to run.
      if (!finished) AppContext.tasks().sleep(10L);
    }
  }


  /**
   * Places the header strip and each panel on a grid. totalColumns is the largest columnSpan plus
   * padding, and rowHeight comes from measuring only the first panel at columnWidth. Example:
   * width 400 and totalColumns 4 give columnWidth (400 - 12) / 4 = 97. A panel with columnSpan 1,
   * rowSpan 2, padding 2 and rowHeight 50 then lands at x 101 and y 2*52+12 = 116, with size
   * 97*2+4 = 198 by 50*2+2 = 102.
   */
  public final void layoutRows()
  {
    int contentWidth = layout.getW();
    int totalColumns = 0;

    for (int i = 0; i < rows.size(); i++)
    {
      int columns = (columnSpans.get(i).intValue() + paddings.get(i).intValue());
      if (columns > totalColumns) totalColumns = columns;
    }

    int rowSpacing = 2;
    int columnSpacing = 4;
    int columnWidth = (contentWidth - ((totalColumns - 1) * columnSpacing)) / totalColumns;
    int rowHeight = 0;

    if (rows.size() > 0)
    {
      WeightedLinearLayout row0 = rows.get(0);
      rowHeight = row0.measureHeight(columnWidth);
    }

    int headerHeight = 12;

    layout.setChildBounds(rootElement, 0, 0, contentWidth, headerHeight);

    for (int i = 0; i < rows.size(); i++)
    {
      Widget row = rows.get(i);

      MaxSizeLayout maxSift = (MaxSizeLayout)((ContainerView) row).getChildAt(0);
      MinSizeLayout minSift = (MinSizeLayout)((SingleChildContainer) maxSift).getChildAt(0);

      int cellColumn = (columnSpans.get(i).intValue() * (columnWidth + columnSpacing));
      int cellRow = (rowSpans.get(i).intValue() * (rowHeight + rowSpacing)) + headerHeight;
      int cellColumns = (columnWidth * paddings.get(i).intValue());
      int cellRows = (rowHeight * paddings.get(i).intValue());

      if (paddings.get(i).intValue() > 0)
      {
        cellColumns += (columnSpacing * (paddings.get(i).intValue() - 1));
        cellRows += (rowSpacing * (paddings.get(i).intValue() - 1));
      }

      // Clamps the wrapped row to the computed cell by setting its maximum height and minimum
      // width.
      maxSift.setMaxHeight(cellRows);
      minSift.setMinWidth(cellColumns);
      layout.setChildBounds(row, cellColumn, cellRow, cellColumns, cellRows);
    }
  }


  /**
   * Runs on the caller's thread and blocks on every runRound call. All recordings share one
   * prefix, "rec/rec_d" plus the formatted start time, and RoundTask adds a per-round suffix.
   */
  public final void runRounds(int rounds, boolean training)
  {
    String date = DateFormatter.getInstance().format("{yyyy}{MM}{dd}_n{hh}{mm}{ss}");
    String namePrefix = "rec/rec_d" + date;
    int finishedRound = 0;

    for (int i = 0; i < rounds; i++)
    {
      prepareRound(i, training);
      int step = 0;
      // A new frame list for each round; RoundTask fills it and encodes it on the round's last
      // step.
      List<Bitmap> frames = new ArrayList(256);
      boolean saveRound = false;

      // This initial step-0 call shows the prepared state. Because 0 is a multiple of
      // stepsPerRound, it also captures the first frame.
      runRound(frames, namePrefix, trainingCount, i, rounds, training, step, false);

      while (!saveRound)
      {
        boolean paused = false;
        boolean stopped;
        synchronized (lock)
        {
          paused = this.paused;
          stopped = running || this.stopped;
        }

        if (!stopped)
        {
          // When trainRound returns false, this is the round's final step, so the runRound call
          // below saves the text and the GIF.
          saveRound = !trainRound(i, training, paused);
          step++;
          if (paused) { AppContext.tasks().run(new ResetRunTask(this)); }
        }
        else
        {
          saveRound = true;
        }

        runRound(frames, namePrefix, trainingCount, i, rounds, training, step, saveRound);
      }

      boolean stopped;
      synchronized (lock)
      {
        stopped = running || this.stopped;
      }

      if (stopped) break;
      // Index of the last round completed without a stop. It stays 0 if the first round is
      // interrupted or no rounds run.
      finishedRound = i;
    }

    boolean stopped;
    synchronized (lock)
    {
      stopped = this.stopped;
    }

    // RunFinishedTask is posted unless stopped was set. Unlike the per-round check, running alone
    // does not suppress it.
    if (!stopped) { AppContext.tasks().run(new RunFinishedTask(this, rounds, finishedRound, training)); }
  }


  // static accessors used by the task and listener classes
  public static Object getLock(TrainingRunner r) { return r.lock; }
  public static Dropdown getRoundsList(TrainingRunner r) { return r.roundsList; }
  public static Button getRunButton(TrainingRunner r) { return r.runButton; }
  public static LabelText getActiveGameLabel(TrainingRunner r) { return r.activeGameLabel; }
  public static LabelText getStatusLabel(TrainingRunner r) { return r.statusLabel; }
  public static BufferedWidget getRenderer(TrainingRunner r) { return r.renderer; }
  public static int getStepsPerRound(TrainingRunner r) { return r.stepsPerRound; }
  public static int getTotalRounds(TrainingRunner r) { return r.totalRounds; }
  public static void triggerLayout(TrainingRunner r) { r.layoutRows(); }
  public static Button getSaveButton(TrainingRunner r) { return r.saveButton; }
  public static int getTrainingCount(TrainingRunner r) { return r.trainingCount; }
  public static void startRounds(TrainingRunner r, int n, boolean t) { r.runRounds(n, t); }
  public static boolean setRunning(TrainingRunner r, boolean v) { r.running = v; return v; }
  public static boolean setPaused(TrainingRunner r, boolean v) { r.paused = v; return v; }
  public static boolean setStopped(TrainingRunner r, boolean v) { r.stopped = v; return v; }
}
