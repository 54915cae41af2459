/*
 * A board widget that sizes itself to the board's aspect ratio, maps touch coordinates to squares,
 * turns taps and drags into moves, and paints the board. dispatchTouch and dispatchMotion feed
 * handleTouch, which tracks a picked source square and, while dragging, the finger position.
 * applyMove validates and commits a move, then notifies the controller's listener. attach reads
 * the same fields to draw the selection, legal targets and the dragged piece. Whether rows are
 * drawn top-down or mirrored depends on controller.isPlayerTurn, which rowAt also uses when
 * mapping touches.
 */
package app.chess.ai;

import app.feature.capture.Recordable;
import app.color.ArgbColors;
import app.graphics.texture.BlendMode;
import app.graphics.texture.Drawer;
import app.input.TouchGesture;
import app.ui.layout.ContentLayout;
import app.logging.Logs;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.text.markup.StyledChar;
import chess.board.ChessBoard;
import chess.board.ChessBoard.Square;
import chess.board.Game;
import chess.board.Move;
import chess.board.Piece;
import chess.board.Piece.PieceKind;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;

public class BoardView extends ContentLayout {


	private final ChessController.ControllerImpl controller;
	private final Mesh[][] cells;
	/**
	 * attach rebuilds both layouts only when lastSquare, the label height derived from the square
	 * height, changes.
	 */
	private TextLayout pieceDrawer, labelDrawer;
	private float lastSquare = 0;

	/**
	 * A single reusable styled character, rewritten before each label or glyph is drawn.
	 */
	private StyledChar palette = StyledChar.create();

	/**
	 * Touch state: hasSource marks a picked piece at sourceX/sourceY, dragging means it follows
	 * dragX/dragY, and hasSelection with selectedX/selectedY is the last touched square,
	 * brightened when its piece may move.
	 */
	boolean hasSource;
	int sourceX, sourceY;
	boolean dragging;
	int dragX, dragY;
	boolean hasSelection;
	int selectedX, selectedY;

	public BoardView( ChessController.ControllerImpl c, Mesh[][] dalias ) {
		controller = c;
		cells = dalias;
	}

	/**
	 * Keeps the board's column-to-row ratio: an 8x8 board at h=400 gives 8*400/8 = 400. With no
	 * provider or no rows the result is 0.
	 */
	public int getWidthForHeight( final int h ) {
		if ( controller.getBoardProvider() == null ) {
			return 0;
		}
		final ChessBoard chessBoard = controller.getBoardProvider().getOwner().getState();

		if ( chessBoard.getHeight() == 0 ) {
			return 0;
		}
		return chessBoard.getWidth() * h / chessBoard.getHeight();
	}

	@Override
	public int getMeasuredWidth() {
		// Reports no intrinsic size; layout relies on getWidthForHeight and measureHeight.
		return 0;
	}

	public int getMeasuredHeight() {
		return 0;
	}

	/**
	 * Inverse of getWidthForHeight: a board 8 wide and 6 high at width 400 gives 6*400/8 = 300.
	 */
	@Override
	public int measureHeight( final int width ) {
		if ( controller.getBoardProvider() == null ) {
			return 0;
		}

		final ChessBoard chessBoard = controller.getBoardProvider().getOwner().getState();

		if ( chessBoard.getWidth() == 0 ) {
			return 0;
		}

		return chessBoard.getHeight() * width / chessBoard.getWidth();
	}

	/**
	 * Requires a board provider. Divides x by the integer square width and clamps the result to
	 * the board. With width 400 and 8 columns, x=130 gives 130/50 = 2 and x=450 clamps to 7. A
	 * view narrower than the column count returns 0.
	 */
	public final int columnAt( final int x ) {
		final ChessBoard board = controller.getBoardProvider().getOwner().getState();

		if ( board.getWidth() == 0 ) {
			return 0;
		}

		int squareLength = getW() / board.getWidth();

		if ( squareLength == 0 ) {
			return 0;
		}

		return MathUtils.clamp( x / squareLength, 0,
				board.getWidth() - 1 );
	}

	/**
	 * When isPlayerTurn is false, y is mirrored first to match the flipped row order in attach.
	 * With height 400 and 8 rows, y=10 becomes 389, which maps to row 389/50 = 7.
	 */
	public final int rowAt( int y ) {
		if ( !controller.isPlayerTurn() ) {
			y = ( getHeight() - y ) - 1;
		}
		final ChessBoard board = controller.getBoardProvider().getOwner().getState();

		if ( board.getHeight() == 0 ) {
			return 0;
		}

		int squareLength = getHeight() / board.getHeight();

		if ( squareLength == 0 ) {
			return 0;
		}

		return MathUtils.clamp( y / squareLength, 0,
				board.getHeight() - 1 );
	}

	/**
	 * Clears the selection, source and drag flags so the next touch starts from nothing.
	 */
	public void invalidate() {
		hasSelection = false;
		dragging = false;
		hasSource = false;
	}

	@Override
	public boolean hitTest( final int x, final int y ) {
		return x >= 0 && y >= 0 && x < getW() && y < getHeight();
	}

	/**
	 * handleTouch returns true on every path, so any touch with a provider records the square
	 * under it as the highlighted selection.
	 */
	@Override
	public boolean dispatchTouch( final boolean hasFocus, final boolean hover, final int x, final int y, final TouchGesture gesture ) {
		if ( controller.getBoardProvider() != null ) {
			if ( handleTouch( hasFocus, hover, x, y, gesture ) ) {
				hasSelection = true;
				selectedX = columnAt( x );
				selectedY = rowAt( y );
				return true;
			}
			hasSelection = false;
			return false;
		}
		hasSelection = false;
		return false;
	}

	/**
	 * State machine over hasSource and dragging. With a source being dragged, focus or hover moves
	 * the drag point, and release applies the move to the square under x,y. With a source and no
	 * drag, an active gesture on the same square deselects, a legal target moves, and another
	 * movable piece becomes the new source; a spreading gesture starts a drag. With no source, a
	 * movable piece under the focus point is picked, and dragging starts if the gesture spreads.
	 */
	public final boolean handleTouch( boolean hasFocus, boolean hover, final int x, final int y, final TouchGesture gesture ) {
		int col = columnAt( x );
		int row = rowAt( y );

		if ( hasSource ) {

			if ( dragging ) {

				if ( hasFocus || hover ) {
					dragX = x;
					dragY = y;
				} else {

					// The drag ends here even when applyMove rejects the move, so the piece is
					// drawn back on its own square.
					applyMove( sourceX, sourceY, col, row );
					hasSource = false;
					dragging = false;
				}

			} else {

				if ( gesture.isActive() ) {
					if ( sourceX == col && sourceY == row ) {
						hasSource = false;
						dragging = false;
					} else if ( applyMove( sourceX, sourceY, col, row ) ) {
						hasSource = false;
						dragging = false;
					} else {
						Piece square = controller.getBoardProvider().getOwner().getState().getSquare( col, row );

						if ( square != Piece.EMPTY && controller.canMove( square ) ) {
							hasSource = true;
							sourceX = col;
							sourceY = row;
							dragging = false;
						}
					}
				} else if ( gesture.isSpreading() ) {
					// Squares come from the gesture focus point converted to local coordinates,
					// while the drag position uses the raw x,y.
					col = columnAt( toLocalX( gesture.getFocusPoint().getX(), gesture.getFocusPoint().getY() ) );
					row = rowAt( toLocalY( gesture.getFocusPoint().getX(), gesture.getFocusPoint().getY() ) );
					Piece square = controller.getBoardProvider().getOwner().getState().getSquare( col, row );

					if ( square != Piece.EMPTY && controller.canMove( square ) ) {
						hasSource = true;
						sourceX = col;
						sourceY = row;
						dragging = true;
						dragX = x;
						dragY = y;
					}
				}
			}

		} else {

			col = columnAt( toLocalX( gesture.getFocusPoint().getX(), gesture.getFocusPoint().getY() ) );
			row = rowAt( toLocalY( gesture.getFocusPoint().getX(), gesture.getFocusPoint().getY() ) );
			Piece square =
					controller.getBoardProvider().getOwner().getState().getSquare( col, row );

			if ( square != Piece.EMPTY && controller.canMove( square ) ) {
				if ( gesture.isSpreading() ) {
					hasSource = true;
					sourceX = col;
					sourceY = row;
					dragging = true;
					dragX = x;
					dragY = y;
				} else if ( gesture.isActive() ) {
					hasSource = true;
					sourceX = col;
					sourceY = row;
					dragging = false;
				}
			}
		}

		return true;
	}

	/**
	 * Motion reuses handleTouch with the source flag as focus and no hover, so a drag follows
	 * while the flag is true and drops when it turns false.
	 */
	@Override
	public boolean dispatchMotion( final int deviceId, final boolean source,
			final float gesture, final int x, final int y, final TouchGesture motionEvent ) {
		if ( controller.getBoardProvider() != null ) {
			return handleTouch( source, false, x, y, motionEvent );
		}
		return false;
	}

	/**
	 * Paints in layers: base and alternate squares, then last-move and source or target tints,
	 * then file and rank labels, then pieces. The dragged piece is drawn last, at the finger, so
	 * it sits on top.
	 */
	@Override
	public void attach( final Recordable mb ) {
		if ( controller.getBoardProvider() == null ) {
			return;
		}

		final Game m = controller.getBoardProvider().getOwner();
		final ChessBoard board = m.getState();

		if ( board.getWidth() == 0 || board.getHeight() == 0 ) {
			return;
		}

		// Pieces fill 85% of a square; with 50-pixel squares that is 42.5 pixels before rounding.
		float d = 0.85f;
		boolean isChessThreadBlack = controller.isPlayerTurn();
		int fadedSelectionColor = 0x8000FF00;
		float w = ( float ) getW();
		float h = ( float ) getHeight();
		float gw = w / board.getWidth();
		float gh = h / board.getHeight();
		float x, y;
		int imageWidth = MathUtils.roundToInt( gw * d );
		int imageHeight = MathUtils.roundToInt( gh * d );
		int labelLight = ArgbColors.interpolate( 0.2f, 0xFFFFCE9E, 0xFFFFFFFF );
		int labelDark = ArgbColors.interpolate( 0.1f, 0xFFD18B47, 0xFF000000 );
		// Offsets and label size scale with the square. At gw=gh=60, imageScale is 4, the
		// displacement is 1.5 and the label height is 0.58*60 = 34.8.
		float imageScale = gw / 15f;
		float chessThreadDisplacement = gw / 40f;
		float labelImageScale = 0.58f * gh;

		// Rebuild the text layouts only when the square size changes
		if ( pieceDrawer == null || labelImageScale != lastSquare ) {
			lastSquare = labelImageScale;
			pieceDrawer = ScaledTextLayout.withTargetHeight( ViewFactory.getInstance().getDefaultTextSize(), labelImageScale );
			ScaledTextLayout regLab = ScaledTextLayout.withTargetHeight( ViewFactory.getInstance().getDefaultTextSize(), 
				labelImageScale / 3f );
			TextStyle paint = TextStyle.createDefault();
			paint.enable();
			labelDrawer = PaintedTextLayout.withPaint( regLab, paint );
		}
		( ( Drawer ) mb ).fillRect( 0, 0, w, h, 0xFFFFCE9E );

		for ( int r = 0; r < board.getHeight(); ++r )
			for ( int c = 0; c < board.getWidth(); ++c ) {
				x = c * gw;
				// Row r is placed top-down when isChessThreadBlack is true and bottom-up
				// otherwise, so with 8 rows, r=0 lands at y=7*gh in the second case.
				y = ( isChessThreadBlack ? r : ( board.getHeight() - r ) - 1 ) * gh;

				// Squares whose row plus column is even get the second fill over the base colour.
				if ( ( ( r + c ) & 1 ) == 0 ) {
					( ( Drawer ) mb ).fillRect( x, y, gw, gh, 0xFFD18B47 );
				}

				Move lastMove = m.getLastMove();

				// Both squares of the last move are tinted, with a tint chosen by whether the
				// player to move can move.
				if ( lastMove != null &&
						( ( c == lastMove.getFromCol() &&
								r == lastMove.getFromRow() ) ||
								( c == lastMove.getToCol() &&
										r == lastMove.getToRow() ) ) ) {
					( ( Drawer ) mb ).fillRect( x, y, gw, gh, m.getPlayer( board.getTurn() ).canMove() ?
							0x80FF0000 : 0x8000589B );
				}

				// With a source picked, the source and every square the board accepts as a valid
				// move from it get the same tint.
				if ( hasSource ) {
					if ( c == sourceX && r == sourceY ) {
						( ( Drawer ) mb ).fillRect( x, y, gw, gh, fadedSelectionColor );
					} else {
						if ( board.isMoveValid( sourceX, sourceY, c, r ) ) {
							( ( Drawer ) mb ).fillRect( x, y, gw, gh, fadedSelectionColor );
						}
					}
				}
			}

		// File letters run along the bottom row, one per column in drawing order.
		for ( int r = 0; r < board.getWidth(); ++r ) {
			boolean color;
			int bottom = board.getHeight() - 1;
			int index = r;
			palette.withChar( Square.fileToChar( index ) );
			// Light or dark is chosen from column parity, offset by the bottom row index when rows
			// run top-down.
			color = ( ( index + ( isChessThreadBlack ? bottom : 0 ) ) & 1 ) == 0;
			int drawX = MathUtils.roundToInt( ( ( r * gw ) - ( imageScale ) ) );
			int drawY = MathUtils.roundToInt( ( ( bottom * gh ) + gh ) -
					labelDrawer.length() - chessThreadDisplacement );
			int dw = MathUtils.roundToInt( gw );
			int dh = labelDrawer.length();
			labelDrawer.draw( mb, palette,
					color ? labelLight : labelDark, drawX, drawY, dw, dh,
					 Justification.POPULAR_OPPOSITE, Justification.POPULAR );
		}

		for ( int r = 0; r < board.getHeight(); ++r ) {

			boolean color;
			// Rank characters follow the same row order as the squares, so each label names the
			// row drawn at its height.
			int index = isChessThreadBlack ? r : ( board.getHeight() - r ) - 1;
			palette.withChar( Square.rankToChar( index ) );
			color = ( ( index + 0 ) & 1 ) == 0;
			int drawX = MathUtils.roundToInt( ( ( imageScale / 2f ) ) );
			int drawY = MathUtils.roundToInt( ( ( r * gh ) + ( chessThreadDisplacement ) ) );
			int dw = MathUtils.roundToInt( gw );
			int dh = labelDrawer.length();
			labelDrawer.draw( mb, palette,
					color ? labelLight : labelDark, drawX, drawY, dw, dh,
					 Justification.POPULAR, Justification.POPULAR );
		}

		for ( int r = 0; r < board.getHeight(); ++r ) {

			for ( int c = 0; c < board.getWidth(); ++c ) {
				Piece square = board.getSquare( c, r );

				// Empty squares are skipped, and so is the source while dragging, because it is
				// drawn at the finger at the end.
				if ( square == Piece.EMPTY || ( dragging && sourceX == c && sourceY == r ) ) {
					continue;
				}

				int pieceX = MathUtils.roundToInt( ( ( c * gw ) + ( ( gw - imageWidth ) / 2f ) ) );
				// Mirrors the square loop's row placement; in the flipped case r=0 gives y = h -
				// gh plus centring.
				int pieceY = isChessThreadBlack ? MathUtils.roundToInt( ( ( r * gh ) + ( ( gh - imageHeight ) / 2f ) ) ) :
						MathUtils.roundToInt( ( ( h - ( r * gh ) ) + ( ( gh - imageHeight ) / 2f ) ) - gh );
				drawPiece( mb, square, pieceX, pieceY, imageWidth, imageHeight );
				// The selected movable piece is drawn a second time with additive blending at
				// alpha 0.42 to brighten it, then the colour and blend mode are restored.
				if ( hasSelection && c == selectedX && r == selectedY &&
						controller.canMove( square ) ) {
					( ( Drawer ) mb ).setBlendMode( BlendMode.ADD );
					( ( Drawer ) mb ).setAlpha( 0.42f );
					drawPiece( mb, square, pieceX, pieceY, imageWidth, imageHeight );
					( ( Drawer ) mb ).popColor();
					( ( Drawer ) mb ).resetBlendMode();
				}
			}
		}

		if ( dragging ) {
			drawPiece( mb, board.getSquare( sourceX, sourceY ),
					dragX - imageWidth / 2, dragY - imageHeight / 2, imageWidth, imageHeight );
		}
	}

	/**
	 * Passes the controller's promotion kind only for a pawn landing on row 0 or the last row, and
	 * the default otherwise. Only a move that is legal on the current state is added to the game
	 * and reported to the listener. A throw from addMove is logged and returned as false.
	 */
	public final boolean applyMove( final int col, final int row, final int targetCol, final int targetRow ) {
		if ( controller.getBoardProvider() != null ) {
			final Game m = controller.getBoardProvider().getOwner();

			final ChessBoard board = m.getState();
			Piece source = board.getSquare( col, row );
			// A pawn reaching the first or last row is promoted to the chosen piece type
			final Move move = Move.of( board, col, row, targetCol, targetRow,
					( ( source != Piece.EMPTY ) && ( source.getKind() == PieceKind.PAWN ) &&
							( ( targetRow == 0 ) || ( targetRow == ( board.getHeight() - 1 ) ) ) ) ?
									controller.getPieceType() :
									Move.DEFAULT_PROMOTION );

			if ( move.isLegal( m.getState() ) ) {
				try {
					m.addMove( move );
					controller.getListener().onMove( col, row, targetCol, targetRow );
					return true;
				} catch ( Exception e ) {
					Logs.error( "Error applying the move." );
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Pieces 24 pixels wide or smaller are drawn as the kind's font symbol in the side's colour.
	 * Larger ones use the mesh indexed by side ordinal and kind ordinal.
	 */
	public final void drawPiece( Recordable mb, Piece square, int x, int y, int imageWidth, int imageHeight ) {
		// Small squares use the font glyph, larger ones the piece image
		if ( imageWidth <= 24 ) {
			final TextLayout drawer = pieceDrawer;
			palette.withChar( square.getKind().getSymbol() );
			drawer.draw( mb,
					palette,
					square.getSide().getRgb(), x, y, imageWidth, imageHeight,
					  Justification.CENTRED,  Justification.POPULAR );
		} else {
			cells[ square.getSide().ordinal() ][ square.getKind().ordinal() ].drawRegion( mb, x, y, imageWidth, imageHeight );
		}
	}
}
