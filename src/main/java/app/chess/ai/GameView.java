/*
 * Chess side panel and the types the host uses to build it. GameView forwards session, promotion
 * and board-flip queries to its content, and GameViewContentBase fixes that contract along with
 * one shared option type. GameViewContent builds the controls, places them in a SectionStack, and
 * keeps the session that its labels and buttons read each time they are drawn. Because those
 * widgets pull state from the session while drawing, setting a new session is enough to change
 * what they show.
 */
package app.chess.ai;

import chess.board.Game;
import chess.board.Piece;
import app.chess.engine.search.Searcher;
import app.game.session2.SlotTable;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.container.Labelable;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.Slider;
import app.mesh.layout.Orientation;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class GameView extends ForwardingView {
  public GameView(GameViewContentBase content) {
    this(content, null);
  }

  public GameView(GameViewContentBase content, SlotTable<Game> session) {
    super(content);
    // The one-argument constructor passes null here, so its content has no session until
    // setSession is called again.
    setSession(session);
  }

  public void setSession(SlotTable<Game> session) {
    getContent().setSession(session);
  }

  public GameViewContentBase getContent() {
    // The cast relies on the host being the GameViewContentBase passed to the constructor.
    return ((GameViewContentBase) super.getHost());
  }

  public Piece.PieceKind getPromotionKind() {
    return getContent().getPromotionKind();
  }

  public boolean isBoardFlipped() {
    return getContent().isBoardFlipped();
  }

  public abstract static class GameViewType implements WrapperHost.Factory {
    public final WrapperHost.OptionType getType() {
      return GameViewContentBase.TYPE;
    }
  }

  public abstract static class GameViewContentBase extends ForwardingView.Panel {
    /**
     * Set once in the static initializer, so every GameViewType's getType returns this same
     * instance.
     */
    public static final WrapperHost.OptionType TYPE;

    public GameViewContentBase(WrapperHost.FormContext context) {
      super(context);
    }

    static {
      TYPE = new GameViewTypeConstant();
    }

    public abstract void setSession(SlotTable<Game> session);
    public abstract Piece.PieceKind getPromotionKind();
    public abstract boolean isBoardFlipped();
  }

  public static class GameViewContent extends GameViewContentBase {
    public SlotTable<Game> session;
    /**
     * Created per content, so SwitchSideAction updates the listener that belongs to this panel.
     */
    public Searcher.Listener searchListener = new GameSearchListener(this);

    public Widget root;
    /**
     * Built in the field initializer, which runs after super(context) and before the constructor
     * body, so getContext() is usable here and the body can attach the click handler.
     */
    public Button newGameButton = new AiMoveController(this, getContext().createClipper(),
        PhoneNumberFacade.tr("New[i18n]: New") + "...");
    public Button switchSideButton;
    public LabelText statusLabel;
    public LabelText evaluationLabel;
    public Button undoButton;
    public LabelText movesLabel;
    public Dropdown promotionDropdown;
    public Dropdown depthDropdown;
    public ToggleButton2 flipBoardCheckbox;

    public GameViewContent() {
      this(WrapperHost.CONTEXT);
    }

    /**
     * Static accessors through which the labels and actions read this panel's fields.
     */
    public static SlotTable sessionOf(GameViewContent content) {
      return content.session;
    }

    public static Searcher.Listener searchListenerOf(GameViewContent content) {
      return content.searchListener;
    }

    public static Dropdown depthDropdownOf(GameViewContent content) {
      return content.depthDropdown;
    }

    public GameViewContent(WrapperHost.FormContext context) {
      super(context);
      newGameButton.setClickHandler(new NewGameAction(this));
      switchSideButton = new Button(getContext().createClipper(), PhoneNumberFacade.tr("SwitchSide[i18n]: Switch Side"));
      switchSideButton.setClickHandler(new SwitchSideAction(this));
      statusLabel = new TurnStatusLabel(this, getContext().createAnimationPlayer());
      evaluationLabel = new EvaluationLabel(this, getContext().createAnimationPlayer());
      undoButton = new UndoMoveButton(this, getContext().createClipper(), PhoneNumberFacade.tr("UndoMove[i18n]: Undo Move"));
      undoButton.setClickHandler(new UndoMoveAction(this));
      movesLabel = new MovesLabel(this, getContext().createAnimationPlayer());
      // The moves label sits inside a kinetic scroller with a uniform margin of 4, and the
      // scroller goes in the stack's centre.
      KineticScroller scroller = new KineticScroller(getContext().createGestureRecognizer(),
          LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(movesLabel), 4));
      scroller.setAutoHide(Boolean.valueOf(true));
  
      // Sized for every piece kind, but only officer kinds are added, so the entries are the
      // officer kinds in getValues order; getPromotionKind depends on that order.
      promotionDropdown = new Dropdown(getContext().createMenuBinder(), Piece.PieceKind.getValues().length);
      for (int i = 0; i < Piece.PieceKind.getValues().length; i++) {
        Piece.PieceKind kind = Piece.PieceKind.getValues()[i];
        if (kind.isOfficer()) {
          promotionDropdown.addItem(kind.toString());
        }
      }
      // Index 0 is the first officer kind in getValues order.
      promotionDropdown.select(0);
  
      depthDropdown = new Dropdown(getContext().createMenuBinder(), 8);
      // Adds nine entries, depths 0 through 8, so a selected index equals the depth it names.
      for (int i = 0; i <= 8; i++) {
        depthDropdown.addItem(PhoneNumberFacade.tr("DepthX[i18n]: Depth {0}", Integer.valueOf(i)));
      }
      // The default selection is depth 4.
      depthDropdown.select(4);
  
      flipBoardCheckbox = new ToggleButton2(getContext().createSliderView());
      flipBoardCheckbox.setChecked(false);
  
      // Every row of the panel goes into this stack: header rows with addTop, the moves header and
      // separators with addBottom, and the move scroller with addCenter.
      SectionStack slider = new SectionStack(20);

      root = LayoutFactory.createBorderedBox(-12566464, LayoutFactory.uniformMargin(slider, 4));
      slider.addTop(LayoutFactory.createHorizontalStack("-.", newGameButton, LayoutFactory.withFixedWidth(switchSideButton, 140)));
      slider.addTop(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      
      slider.addTop(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-.", LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
          PhoneNumberFacade.tr("Status[i18n]: Status") + ":")), statusLabel), 8, 8, 2, 2));
      slider.addTop(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-.", LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
          PhoneNumberFacade.tr("Evaluation[i18n]: Evaluation") + ":")), evaluationLabel), 8, 8, 2, 2));
      
      slider.addTop(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      
      slider.addBottom(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-.", LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
          PhoneNumberFacade.tr("Moves[i18n]: Moves") + ":"))), LayoutFactory.withFixedWidth(undoButton, 140)), 8, 0, 0, 0));
      slider.addBottom(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      
      slider.addCenter(LayoutFactory.fillXMiddle(scroller), true);
  
      slider.addBottom(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
      slider.addTop(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-..",
          LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
              PhoneNumberFacade.tr("Promotion[i18n]: Promotion") + ":"))),
          LayoutFactory.createContainerOf(5),
          LayoutFactory.withFixedWidth(promotionDropdown, 140)),
          8, 0, 0, 0));
      slider.addTop(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-.",
          LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
              PhoneNumberFacade.tr("Difficulty[i18n]: Difficulty") + ":"))),
          LayoutFactory.withFixedWidth(depthDropdown, 140)),
          8, 0, 0, 0));
      slider.addTop(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("-.",
          LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
              PhoneNumberFacade.tr("FlipBoard[i18n]: Flip Board") + ":"))),
          flipBoardCheckbox),
          8, 0, 0, 0));
    }
  
    @Override
    public void setSession(SlotTable<Game> session) {
      this.session = session;
    }
  
    public Widget getDelegate() {
      return root;
    }
  
    @Override
    public boolean isBoardFlipped() {
      // Read from the toggle on each call, so a change takes effect at the next query.
      return flipBoardCheckbox.isChecked();
    }
  
    @Override
    public Piece.PieceKind getPromotionKind() {
      // the dropdown only lists promotable kinds, so skip the others while counting
      int kind_index = promotionDropdown.getSelectedIndex();
      // Counts down over officer kinds only; with selected index 1, the first officer kind lowers
      // it to 0 and the second officer kind is returned.
      for (int i = 0; i < Piece.PieceKind.getValues().length; i++) {
        Piece.PieceKind kind = Piece.PieceKind.getValues()[i];
        if (kind.isOfficer()) {
          if (kind_index == 0) {
            return kind;
          }
          kind_index--;
        }
      }
      // Reached when the selection matches no officer kind, for example a negative index, which
      // only goes down and never reaches 0.
      return null;
    }
  }
}
