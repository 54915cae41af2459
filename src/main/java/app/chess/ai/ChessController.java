/*
 * Connects a chess board view to the forwarding-view framework. ChessController wraps a
 * ControllerBase host, installs a MoveForwarder as its move listener, and passes session, flip and
 * promotion settings to that host. ControllerImpl holds the game provider, promotion kind, flip
 * flag and listener. It slices a grid of piece meshes from a loader's surface and exposes a
 * BoardView as its delegate; the view calls back into it for turn and move checks.
 */
package app.chess.ai;

import app.game.session2.SlotTable;
import app.mesh.Mesh;
import app.emoticon.FontFactory;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.layout2.ImageElement;
import chess.board.ChessBoard;
import chess.board.Game;
import chess.board.Move;
import chess.board.Piece;
import chess.board.Piece.PieceKind;
import chess.board.Player;

public class ChessController extends ForwardingView {

	private MoveSink moveSink;

	public interface MoveSink {

		void onMove( int fromCol, int fromRow, int toCol, int toRow );
	}

	public ChessController( final ControllerBase cb ) {
		this( cb, null );
	}

	public ChessController( final ControllerBase cb, final SlotTable<Game> provider ) {
            super(cb);
		// Moves reported by the host reach the move sink through this forwarder.
		cb.setListener( new MoveForwarder( this ) );

		setSession( provider );
	}

	public void setFlipped( boolean b ) {
		getConfig().setFlipped( b );
	}

	public void setSession( final SlotTable<Game> provider ) {
		getConfig().setBoardProvider( provider );
	}

	public void setPieceType( final PieceKind value ) {
		getConfig().setPieceType( value );
	}

	public ControllerBase getConfig() {
		return ( ControllerBase ) super.getHost();
	}

	MoveSink getMoveSink() {
		return moveSink;
	}

	public static abstract class ControllerFactory implements WrapperHost.ContextFactory {

		public final OptionType getType() {
			return ControllerBase.TYPE;
		}
	}

	public static abstract class ControllerBase extends ForwardingView.Base {
		public static final OptionType TYPE = new AiFactory();

		public ControllerBase( FormContext ctx ) {
			super( ctx );
		}

		public interface MoveListener {

			void onMove( int startX, int startY, int endX, int endY );
		}

		public abstract void setListener( MoveListener listener );

		public abstract void setBoardProvider( SlotTable<Game> provider );

		public abstract void setPieceType( PieceKind value );

		public abstract void setFlipped( boolean b );
	}

	public static class ControllerImpl extends ControllerBase {

		public ControllerImpl(GameLoader loader) {
                    this( WrapperHost.DEFAULT_CONTEXT, loader );
                }

		private Widget view;

		private MoveListener listener;

		private SlotTable<Game> boardProvider;

		/**
		 * Read by BoardView.applyMove for pawn promotion; starts as the default.
		 */
		private PieceKind pieceType = Move.DEFAULT_PROMOTION;

		private boolean flipped = false;

		public ControllerImpl(FormContext ctx, GameLoader loader) {
			super( ctx );
			// One mesh per side and piece kind: rows follow side ordinal and columns follow kind
			// ordinal, the order BoardView.drawPiece reads.
			final Mesh[][] dalias = new Mesh[ Player.Side.getValues().length ][ PieceKind.getValues().length ];

			if ( loader == null ) {
				// Use placeholders until the piece images are loaded
				for ( int pi = 0; pi < dalias.length; pi++ ) {
					for ( int j = 0; j < dalias[ 0 ].length; j++ ) {
						dalias[ pi ][ j ] = FontFactory.defaultStyle();
					}
				}
				GameLoader.GameLoaderSession nil = null;
				nil.load( new BoardCallback( this, dalias ) );
			} else {
				fillCells( loader, dalias );			
			}

			view = new BoardView( this, dalias );
		}

		/**
		 * Cuts the loader's surface into an equal grid, one cell per mesh. A 600x200 surface with
		 * 6 kinds and 2 sides gives 100x100 cells, and cell [1][2] starts at (200,100). Integer
		 * division drops leftover pixels.
		 */
		public final void fillCells( GameLoader loader, final Mesh[][] dalias ) {
			final int w = loader.getSurface().getW() / dalias[ 0 ].length;
			final int h = loader.getSurface().getH() / dalias.length;

			for ( int pi = 0; pi < dalias.length; pi++ ) {
				for ( int j = 0; j < dalias[ 0 ].length; j++ ) {
					dalias[ pi ][ j ] = new ImageElement( loader.getSurface(), j * w, pi * h, w, h );
				}
			}
		}

		static void loadBoard( final ControllerImpl controller,
				final GameLoader loader, final Mesh[][] dalias ) {
			controller.fillCells( loader, dalias );
		}

		public Widget getDelegate() {
			return view;
		}

		SlotTable<Game> getBoardProvider() {
			return boardProvider;
		}

		/**
		 * True when exactly one of "flipped" and "session 0 cannot move" holds. BoardView uses it
		 * to choose the row order for both drawing and touch mapping.
		 */
		public final boolean isPlayerTurn() {
			return flipped ^ ( !boardProvider.getOwner().getSession( 0 ).canMove() );
		}

		/**
		 * Requires a board provider. A piece may move only while the game is READY, the piece
		 * belongs to the side to move, and that side's player can move.
		 */
		public final boolean canMove(Piece square) {
			final Game m = boardProvider.getOwner();
			final ChessBoard board = m.getState();
			return ( m.getStatus() == Game.GameStatus.READY ) &&
					( square.getSide() == board.getTurn() ) &&
					( m.getPlayer( square.getSide() ).canMove() );
		}

		PieceKind getPieceType() {
			return pieceType;
		}

		MoveListener getListener() {
			return listener;
		}

		@Override
		public void setBoardProvider( SlotTable<Game> provider ) {
			this.boardProvider = provider;
		}

		@Override
		public void setListener( MoveListener listener ) {
			this.listener = listener;
		}

		@Override
		public void setPieceType( PieceKind value ) {
			pieceType = value;
		}

		@Override
		public void setFlipped( boolean b ) {
			flipped = b;
		}
	}

}
