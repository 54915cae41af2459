/*
 * Keeps a chess position on a board of at most 10 by 10 squares: a flat piece array, the side to
 * move, castling bits, an en passant square, move clocks and a window of position hashes. A
 * position comes in through fromFen/loadFen or copyFrom and changes through makeMove, and each of
 * these paths ends in updateState. updateState asks the current searcher to fill the move list,
 * then derives the draw, check, checkmate and stalemate flags from that list and the board.
 * isMoveAllowed and isMoveValid test moves against that cached list, so they are only accurate
 * after updateState has run. toFen and describe turn the position back into text.
 */
package chess.board;

import chess.board.Player.Side;
import app.chess.engine.search.Searcher;
import app.chess.engine.search.ZobristKeys;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.cache.StringMap;
import app.math.MathUtils;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

public final class ChessBoard {
	
	/**
	 * One shared static serializer instance for boards.
	 */
	public static final AbstractSerializer<ChessBoard> FACTORY = new GameSerializer();
	
    /**
     * A mutable zero-based file/rank pair, where file 0 prints as 'a' and rank 0 as '1'.
     */
    public static final class Square {
    	
    	public int file;
    	public int rank;
    	
    	public int getFile() {
			return file;
		}
    	public int getRank() {
			return rank;
		}
    	public int getX() {
			return file;
		}
    	public int getY() {
			return rank;
		}
    	public static int getX(Square square) {
			return square.file;
		}
    	public static int getY(Square square) {
			return square.rank;
		}
    	public static void setFile(Square square, int file) {
			square.file = file;
		}
    	public static void setRank(Square square, int rank) {
			square.rank = rank;
		}
    	
        public String toAlgebraic() {
            return formatSquare(file, rank);
        }
        
        @Override
        public String toString() {
            return toAlgebraic();
        }
        
        /**
         * The leading empty string makes the two chars join as text rather than add as ints;
         * formatSquare(4, 3) gives "e4".
         */
        public static String formatSquare(int file, int rank) {
            return "" + fileToChar(file) + rankToChar(rank);
        }
        
        /**
         * Adds the code of 'a' (97), so file 0 maps to 'a' and file 7 to 'h'.
         */
        public static char fileToChar(int file) {
            return (char) (file + 97);
        }
        
        /**
         * Adds the code of '1' (49), so rank 0 maps to '1' and rank 7 to '8'.
         */
        public static char rankToChar(int rank) {
            return (char) (rank + 49);
        }
        
    }
	
	public int width;
	public int height;
	/**
	 * The instance setters here never allocate: they point this at scratchSquare and overwrite it,
	 * so a reference returned earlier changes on the next en passant update.
	 */
	public Square enPassantSquare;
	public Square scratchSquare;
	
	/**
	 * Row-major, indexed y * width + x; y 0 is White's home row, as makeMove's rook handling uses
	 * it. resize fills every slot with Piece.EMPTY.
	 */
	public Piece squares[];
	/**
	 * Counts half-moves; loadFen derives it as (fullmove - 1) * 2, plus 1 when Black is to move.
	 */
	public int moveCount;
	/**
	 * Half-moves since the last pawn move or capture; updateState raises fiftyMoveRule at 100.
	 */
	public int fiftyMoveCounter;
	/**
	 * Position hashes indexed by moveCount and capped at slot 99; fromFen allocates 100 slots.
	 */
	public long[] positionHistory;
	public Side turn;
	/**
	 * Per side, bit 0 (value 1) is the king-side right and bit 1 (value 2) the queen-side right.
	 */
	public StringMap<Side, Integer> castlingRights;

	/**
	 * These flags are set only by updateState and stay stale until it runs again.
	 */
	public boolean threefoldRepetition;
	public boolean fiftyMoveRule;
	public boolean insufficientMaterial;
	public boolean stalemate;
	public boolean checkmate;
	public boolean check;
	/**
	 * Moves produced by the current searcher in refreshRules; isMoveAllowed and the mate/stalemate
	 * test read it.
	 */
	public MoveList rules;

	/**
	 * Only the scratch square and the move list are made here; squares, history and castling
	 * rights stay null until fromFen, resize or copyFrom supply them.
	 */
	public ChessBoard() {
		scratchSquare = new Square();
		rules = MoveList.create();
	}

	/**
	 * Copies the other board into this one, sharing the Piece objects but giving this board its
	 * own history array, castling map and en passant square, then recomputes the moves and flags
	 * for this board.
	 */
	public void copyFrom(ChessBoard other) {
		resize(other.width, other.height);
		for (int y = 0, idx = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				this.squares[idx] = other.squares[idx];
				idx++;
			}
		}
		this.moveCount = other.moveCount;
		this.fiftyMoveCounter = other.fiftyMoveCounter;
		this.positionHistory = new long[other.positionHistory.length];
		System.arraycopy(other.positionHistory, 0, this.positionHistory, 0, this.positionHistory.length);
		this.turn = other.turn;
		// A fresh map, so later makeMove calls on this board leave the other board's rights
		// untouched.
		this.castlingRights = new StringMap<>(2);
		for (int i = 0; i < other.castlingRights.size(); i++) {
			final Side side = other.castlingRights.keyAt(i);
			this.castlingRights.put(side, other.castlingRights.get(side));
		}
		// The coordinates go into this board's own scratch square instead of sharing the other
		// board's object.
		if (other.enPassantSquare != null) {
			this.enPassantSquare = this.scratchSquare;
			this.enPassantSquare.file = other.enPassantSquare.file;
			this.enPassantSquare.rank = other.enPassantSquare.rank;
		} else {
			this.enPassantSquare = null;
		}
		this.threefoldRepetition = other.threefoldRepetition;
		this.fiftyMoveRule = other.fiftyMoveRule;
		this.insufficientMaterial = other.insufficientMaterial;
		this.stalemate = other.stalemate;
		this.checkmate = other.checkmate;
		this.check = other.check;
		updateState();
	}
	
	/**
	 * Refreshes the move list first, because the mate and stalemate decision at the end reads
	 * rules.size().
	 */
	public final void updateState() {
		refreshRules();
		{
			// 100 half-moves means fifty moves by each side.
			fiftyMoveRule = fiftyMoveCounter >= 100;
		}
		{
			// Compares the newest hash, at slot current - 1, against every earlier slot; with
			// moveCount 4 it checks slot 4 against slots 0 to 3, and two matches give c = 3.
			int current = MathUtils.min(moveCount + 1, 100);
			int c = 1;
			if (current > 0) {
				long hash = positionHistory[current - 1];
				for (int i = 0; i < current - 1; i++) {
					if (hash == positionHistory[i]) {
						c++;
					}
				}
			}
			threefoldRepetition = c >= 3;
		}
		{
			int queens = countPieces(Piece.PieceKind.QUEEN);
			int rooks  = countPieces(Piece.PieceKind.ROOK);
			int pawns  = countPieces(Piece.PieceKind.PAWN);
			int bishops = countPieces(Piece.PieceKind.BISHOP);
			int knights = countPieces(Piece.PieceKind.KNIGHT);
			// Counts cover both sides, so this holds only with no queens, rooks or pawns and at
			// most one minor piece in all: king and bishop against king gives true, while knight
			// against knight gives knights = 2 and false.
			insufficientMaterial = (queens + rooks + pawns == 0) && ((bishops == 0 && knights <= 1) || (bishops <= 1 && knights == 0));
		}
		{
			// Finds the first king of the side to move, scanning up from index 0; x and y are
			// reused below as the attacker's coordinates.
			int x = -1;
			int y = -1;
			for (int i = 0; i < squares.length; i++) {
				Piece piece = squares[i];
				if (piece != null && piece.getSide() == turn && piece.getKind() == Piece.PieceKind.KING) {
					x = i % width;
					y = i / width;
					break;
				}
			}
			if (x >= 0 && y >= 0) {
				// cx, cy keep the king's square, while x, y restart at 0 and step in lockstep with
				// i, so x = i % width and y = i / width.
				int cx = x;
				int cy = y;
				{
					check = false;
					x = 0;
					y = 0;
					final Piece[] all = squares;
					for (int i = 0; i < all.length; i++) {
						final Piece square = all[i];
						if (square != Piece.EMPTY && square.getSide() != turn) {
							switch (square.getKind()) {
								case PAWN:
									// A white pawn on (x, y) attacks (x ± 1, y + 1), since White
									// advances toward higher y; a black pawn attacks (x ± 1, y -
									// 1).
									if (square.getSide() == Side.WHITE) {
										if ((cx == x - 1 && cy == y + 1) || (cx == x + 1 && cy == y + 1)) {
											check = true;
										}
									} else {
										if ((cx == x - 1 && cy == y - 1) || (cx == x + 1 && cy == y - 1)) {
											check = true;
										}
									}
									break;
								// Tests the eight L-shaped offsets from the knight.
								case KNIGHT:
									if ((cx == x - 2 && cy == y - 1) || (cx == x - 2 && cy == y + 1)) {
										check = true;
									}
									if ((cx == x - 1 && cy == y - 2) || (cx == x - 1 && cy == y + 2)) {
										check = true;
									}
									if ((cx == x + 1 && cy == y - 2) || (cx == x + 1 && cy == y + 2)) {
										check = true;
									}
									if ((cx == x + 2 && cy == y - 1) || (cx == x + 2 && cy == y + 1)) {
										check = true;
									}
									break;
								case BISHOP:
								case ROOK:
								case QUEEN:
									// Walks each of the four straight rays; the king square is
									// tested before the occupancy test, so reaching the king
									// counts as check and any earlier piece blocks the ray.
									if (square.getKind() == Piece.PieceKind.ROOK || square.getKind() == Piece.PieceKind.QUEEN) {
										for (int xx = x + 1; xx < width; xx++) {
											if (cx == xx && cy == y) {
												check = true;
												break;
											}
											if (getSquare(xx, y) != Piece.EMPTY) {
												break;
											}
										}
										for (int xx = x - 1; xx >= 0; xx--) {
											if (cx == xx && cy == y) {
												check = true;
												break;
											}
											if (getSquare(xx, y) != Piece.EMPTY) {
												break;
											}
										}
										for (int yy = y + 1; yy < height; yy++) {
											if (cx == x && cy == yy) {
												check = true;
												break;
											}
											if (getSquare(x, yy) != Piece.EMPTY) {
												break;
											}
										}
										for (int yy = y - 1; yy >= 0; yy--) {
											if (cx == x && cy == yy) {
												check = true;
												break;
											}
											if (getSquare(x, yy) != Piece.EMPTY) {
												break;
											}
										}
									}
									// The same ray walk along the four diagonals.
									if (square.getKind() == Piece.PieceKind.BISHOP || square.getKind() == Piece.PieceKind.QUEEN) {
										{
											int xx = x + 1;
											int yy = y + 1;
											while (xx < width && yy < height) {
												if (cx == xx && cy == yy) {
													check = true;
													break;
												}
												if (getSquare(xx, yy) != Piece.EMPTY) {
													break;
												}
												xx++;
												yy++;
											}
										}
										{
											int xx = x - 1;
											int yy = y + 1;
											while (xx >= 0 && yy < height) {
												if (cx == xx && cy == yy) {
													check = true;
													break;
												}
												if (getSquare(xx, yy) != Piece.EMPTY) {
													break;
												}
												xx--;
												yy++;
											}
										}
										{
											int xx = x - 1;
											int yy = y - 1;
											while (xx >= 0 && yy >= 0) {
												if (cx == xx && cy == yy) {
													check = true;
													break;
												}
												if (getSquare(xx, yy) != Piece.EMPTY) {
													break;
												}
												xx--;
												yy--;
											}
										}
										{
											int xx = x + 1;
											int yy = y - 1;
											while (xx < width && yy >= 0) {
												if (cx == xx && cy == yy) {
													check = true;
													break;
												}
												if (getSquare(xx, yy) != Piece.EMPTY) {
													break;
												}
												xx++;
												yy--;
											}
										}
									}
									break;
								// An enemy king is not treated as giving check.
								case KING:
									break;
								default:
									throw new RuntimeWrapperException("Cast not implemented: " + square.getKind());
							}
						}
						// Stops at the first attacker found.
						if (check) {
							break;
						}
						x++;
						if (x >= width) {
							x = 0;
							y++;
						}
					}
				}
			} else {
				// Without a king of the side to move, check stays false, so running out of moves
				// can never count as checkmate.
				Logs.debug("No king found for " + turn);
				check = false;
			}
		}
		// With no moves, check means checkmate; otherwise the position is marked stalemate only
		// when no other draw flag holds, so getStatusMessage reports that other reason while
		// isDraw stays true.
		if (rules.size() <= 0) {
			if (check) {
				stalemate = false;
				checkmate = true;
			} else {
				stalemate = !(fiftyMoveRule || threefoldRepetition || insufficientMaterial);
				checkmate = false;
			}
		} else {
			stalemate = false;
			checkmate = false;
		}
	}

	/**
	 * isGameOver adds checkmate to these draw tests.
	 */
	public boolean isDraw() {
		return isStalemate() || isDrawByRepetition() || isFiftyMoveRule() || isInsufficientMaterial();
	}

	public boolean isDrawByRepetition() {
		return threefoldRepetition;
	}

	public boolean isCheckmate() {
		return checkmate;
	}

	public boolean isStalemate() {
		return stalemate;
	}

	public boolean isInsufficientMaterial() {
		return insufficientMaterial;
	}
	
    public boolean hasEnPassantSquare() {
		return enPassantSquare != null;
	}
	
	public boolean isGameOver() {
		return isDraw() || isCheckmate();
	}

	public int getHeightValue() {
		return height;
	}
	
	public int getWidthValue() {
		return width;
	}
	
	public Square getEnPassantSquareValue() {
		return enPassantSquare;
	}
	
	public int getMoveCountValue() {
		return moveCount;
	}
	
	public int getFiftyMoveCounterValue() {
		return fiftyMoveCounter;
	}
	
	public boolean isFiftyMoveRule() {
		return fiftyMoveRule;
	}
	
	/**
	 * Throws for a dimension above 10, reallocates only when the size changes, and refills with
	 * EMPTY every time, so resizing to the same size still clears the board.
	 */
	public void resize(int width, int height) {
		if (width > 10 || height > 10) {
			throw new RuntimeWrapperException("Board is too large.");
		}
		if (width != this.width || height != this.height) {
			this.width = width;
			this.height = height;
			this.squares = new Piece[width * height];
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				squares[y * width + x] = Piece.EMPTY;
			}
		}
	}

	/**
	 * Writes into scratchSquare rather than allocating a new Square.
	 */
	public void setEnPassantSquare(int x, int y) {
		enPassantSquare = scratchSquare;
		enPassantSquare.file = x;
		enPassantSquare.rank = y;
	}

	/**
	 * Needs positionHistory allocated and the pieces and turn in place, because it hashes the
	 * current position; with moveCount 10 it fills slots 0 to 8 and writes the hash to slot 10.
	 */
	public void setClocks(int moveCount, int fiftyMoveCounter) {
		this.moveCount = moveCount;
		this.fiftyMoveCounter = fiftyMoveCounter;
		for (int i = 0, end = MathUtils.min(moveCount - 1, 98); i < end; i++) {
			positionHistory[i] = -MathUtils.randomLong(Long.MAX_VALUE);
		}
		positionHistory[MathUtils.min(moveCount, 99)] = ZobristKeys.hash(this);
	}
	
	/**
	 * Sets up empty state, a 100-slot history and zero castling bits for both sides first, because
	 * loadFen reads castlingRights and setClocks writes into the history.
	 */
	public static ChessBoard fromFen(String fen) {
		ChessBoard instance = new ChessBoard();
		instance.width = 0;
		instance.height = 0;
		instance.squares = null;
		instance.moveCount = 0;
		instance.fiftyMoveCounter = 0;
		instance.positionHistory = new long[100];
		instance.turn = Side.WHITE;
		instance.castlingRights = new StringMap<>(2);
		instance.castlingRights.put(Side.WHITE, 0);
		instance.castlingRights.put(Side.BLACK, 0);
		instance.enPassantSquare = null;
		instance.loadFen(fen);
		return instance;
	}
	
	public Side getTurnSide() {
		return turn;
	}

	public void setTurn(final Side value) {
		this.turn = value;
	}

	// The same fields under the names the serializer, the search and the game read them by.
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getMoveCount() { return moveCount; }
	public Side getTurn() { return turn; }
	public Square getEnPassantSquare() { return enPassantSquare; }

	public static int getWidth(ChessBoard board) { return board.width; }
	public static int getHeight(ChessBoard board) { return board.height; }
	public static Piece[] getSquares(ChessBoard board) { return board.squares; }
	public static int getMoveCount(ChessBoard board) { return board.moveCount; }
	public static int getFiftyMoveCounter(ChessBoard board) { return board.fiftyMoveCounter; }
	public static long[] getPositionHistory(ChessBoard board) { return board.positionHistory; }
	public static Side getTurn(ChessBoard board) { return board.turn; }
	public static StringMap<Side, Integer> getCastlingRights(ChessBoard board) { return board.castlingRights; }
	public static Square getEnPassantSquare(ChessBoard board) { return board.enPassantSquare; }
	public static Square getScratchSquare(ChessBoard board) { return board.scratchSquare; }
	public static void setWidth(ChessBoard board, int width) { board.width = width; }
	public static void setHeight(ChessBoard board, int height) { board.height = height; }
	public static void setSquares(ChessBoard board, Piece[] squares) { board.squares = squares; }
	public static void setMoveCount(ChessBoard board, int moveCount) { board.moveCount = moveCount; }
	public static void setFiftyMoveCounter(ChessBoard board, int fiftyMoveCounter) { board.fiftyMoveCounter = fiftyMoveCounter; }
	public static void setPositionHistory(ChessBoard board, long[] positionHistory) { board.positionHistory = positionHistory; }
	public static void setTurn(ChessBoard board, Side turn) { board.turn = turn; }
	public static void setCastlingRights(ChessBoard board, StringMap<Side, Integer> castlingRights) { board.castlingRights = castlingRights; }
	public static void setEnPassantSquare(ChessBoard board, Square square) { board.enPassantSquare = square; }

	public static void refreshState(ChessBoard board) {
		board.updateState();
	}
	
	/**
	 * Applies the move without consulting the rules list; the fifty-move counter is updated first
	 * because it reads whether the destination is occupied.
	 */
	public void makeMove(int sx, int sy, int ex, int ey, Piece.PieceKind promotionKind) {
		Piece piece = squares[width * sy + sx];
		final Piece.PieceKind pieceKind = piece.getKind();
		final Side pieceSide = piece.getSide();
		
		if (pieceKind != Piece.PieceKind.PAWN && squares[width * ey + ex] == Piece.EMPTY) {
			fiftyMoveCounter++;
		} else {
			fiftyMoveCounter = 0;
		}
		// A pawn reaching the first or last row is replaced by a new piece of promotionKind.
		if (pieceKind == Piece.PieceKind.PAWN && (ey == 0 || ey == height - 1)) {
			piece = Piece.of(pieceSide, promotionKind);
		}

		// A king moving onto its own rook castles
		if (pieceKind == Piece.PieceKind.KING && squares[ey * width + ex] != Piece.EMPTY && squares[width * ey + ex].getSide() == pieceSide && squares[width * ey + ex].getKind() == Piece.PieceKind.ROOK) {
			squares[sy * width + sx] = Piece.EMPTY;
			squares[ey * width + ex] = Piece.EMPTY;
			if (ex < sx) {
				squares[width * sy + sx - 2] = Piece.of(pieceSide, Piece.PieceKind.KING);
				squares[width * sy + sx - 1] = Piece.of(pieceSide, Piece.PieceKind.ROOK);
			} else {
				squares[width * sy + sx + 2] = Piece.of(pieceSide, Piece.PieceKind.KING);
				squares[width * sy + sx + 1] = Piece.of(pieceSide, Piece.PieceKind.ROOK);
			}
		} else {
			squares[sy * width + sx] = Piece.EMPTY;
			squares[width * ey + ex] = piece;
		}

		// A king move clears both rights; a rook leaving its home row from file 0 clears bit 1
		// (mask 0xfd), and from the last file clears bit 0 (mask 0xfe).
		switch (pieceKind) {
			case KING:
				castlingRights.put(pieceSide, 0);
			break;
			case ROOK:
				final int y0;
				switch (pieceSide) {
					case WHITE: y0 = 0; break;
					case BLACK: y0 = height - 1; break;
					default: throw new RuntimeWrapperException("Side not implemented: " + pieceSide);
				}
				if (sy == y0) {
					if (sx == 0) {
						castlingRights.put(pieceSide, castlingRights.get(pieceSide) & 0xfd);
					} else if (sx == width - 1) {
						castlingRights.put(pieceSide, castlingRights.get(pieceSide) & 0xfe);
					}
				}
			break;
		}
		
		// Runs before enPassantSquare is replaced below, because it needs the old target; a pawn
		// landing there removes the pawn at (ex, sy), beside its start square.
		if (enPassantSquare != null && pieceKind == Piece.PieceKind.PAWN) {
			if (ex == enPassantSquare.file && ey == enPassantSquare.rank) {
				squares[width *  sy +  ex] = Piece.EMPTY;
			}
		}
		
		if (pieceKind == Piece.PieceKind.PAWN && MathUtils.abs(sy - ey) >= 2) {
			enPassantSquare = scratchSquare;
			enPassantSquare.file = sx;
			// Since + binds tighter than >>, this is (sy + ey) / 2, the skipped square: a step
			// from 1 to 3 gives 2.
			enPassantSquare.rank = sy + ey >> 1;
		} else {
			enPassantSquare = null;
		}
		
		// Cycles through the Side values and skips sides with no pieces; the loop ends because the
		// mover's own piece is still on the board.
		Side nextSide = Side.getValues()[(pieceSide.ordinal() + 1) % Side.getValues().length];
		while (!hasPieceOf(nextSide)) {
			nextSide = Side.getValues()[(nextSide.ordinal() + 1) % Side.getValues().length];
		}
		this.turn = nextSide;
		// From 100 half-moves on, the history shifts left by one, so the newest hash always lands
		// in slot 99 and the oldest is dropped.
		if (++this.moveCount >= 100) {
			System.arraycopy(positionHistory, 1, positionHistory, 0, 99);
		}
		// Hashes only after turn, castling and en passant have been updated for the new position.
		positionHistory[MathUtils.min(moveCount, 99)] = ZobristKeys.hash(this);
		updateState();
	}
	
	/**
	 * Expects six space-separated fields; with fewer, the token lookups below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void loadFen(String fen) {
		String[] tokens = StringUtils.split(fen, ' ');
		String[] rows = StringUtils.split(tokens[0], '/');
		final int height = rows.length;
		int width = 0;
		// Width comes from the first row, where a digit adds that many empty squares and a letter
		// adds one: "4k3" gives 4 + 1 + 3 = 8.
		for (int i = 0; i < rows[0].length(); i++) {
			char symbol = rows[0].charAt(i);
			if ('0' <= symbol && symbol <= '9') {
				int remaining = symbol - '0';
				width += remaining;
			} else {
				width++;
			}
		}
		resize(width, height);
		for (int y = 0; y < height; y++) {
			// FEN lists the top row first, so the last row string maps to y 0.
			String row = rows[height - y - 1];
			int x = 0;
			for (int i = 0; i < row.length(); i++) {
				char symbol = row.charAt(i);
				if ('0' <= symbol && symbol <= '9') {
					int remaining = symbol - '0';
					for (int j = 0; j < remaining; j++) {
						setSquare(x++, y, Piece.EMPTY);
					}
				} else {
					setSquare(x++, y, Piece.fromChar(symbol));
				}
			}
		}
		
		/* Board information */
		this.setTurn(tokens[1].charAt(0) == 'w' ? Side.WHITE : Side.BLACK);
		// Each call sets or clears exactly one bit, so rights left from an earlier position are
		// overwritten.
		this.setCastlingRight(Side.WHITE, true, StringUtils.indexOfChar(tokens[2], 'K') >= 0);
		this.setCastlingRight(Side.WHITE, false, StringUtils.indexOfChar(tokens[2], 'Q') >= 0);
		this.setCastlingRight(Side.BLACK, true, StringUtils.indexOfChar(tokens[2], 'k') >= 0);
		this.setCastlingRight(Side.BLACK, false, StringUtils.indexOfChar(tokens[2], 'q') >= 0);
		if (tokens[3].charAt(0) != '-') {
			// "e3" becomes file 4, rank 2.
			this.setEnPassantSquare(tokens[3].charAt(0) - 97, tokens[3].charAt(1) - 49);
		} else {
			this.clearEnPassantSquare();
		}
		int fiftyMoveCounter = Integer.parseInt(tokens[4]);
		// Fullmove 1 with White to move gives 0; fullmove 10 with Black to move gives 19.
		int moveCount = ((Integer.parseInt(tokens[5]) - 1) << 1) + (getTurnSide() == Side.WHITE ? 0 : 1);
		// Runs after turn, castling and en passant are set, because setClocks hashes the position.
		this.setClocks(moveCount, fiftyMoveCounter);
		updateState();
	}
	
	/**
	 * Walks from the top row down; each run of empty squares is written as a count, flushed before
	 * the next piece and at the end of each row.
	 */
	public String toFen() {
		StringBuilder buffer = new StringBuilder(256);
		int emptyPieceCounter = 0;
		for (int y = getHeightValue() - 1; y >= 0; y--) {
			for (int x = 0; x < getWidthValue(); x++) {
				final Piece piece = getSquare(x, y);
				if (piece == Piece.EMPTY) {
					emptyPieceCounter++;
				} else {
					if (emptyPieceCounter > 0) {
						buffer.append(emptyPieceCounter);
						emptyPieceCounter = 0;
					}
					buffer.append(piece.toChar());
				}
			}
			if (emptyPieceCounter > 0) {
				buffer.append(emptyPieceCounter);
				emptyPieceCounter = 0;
			}
			if (y > 0) {
				buffer.append('/');
			}
		}
		/* Board information */
		buffer.append(" ");
		buffer.append(getTurnSide() == Side.WHITE ? "w" : "b");
		buffer.append(" ");
		boolean castling = false;
		if (hasCastlingRight(Side.WHITE, true)) {
			buffer.append("K");
			castling = true;
		}
		if (hasCastlingRight(Side.WHITE, false)) {
			buffer.append("Q");
			castling = true;
		}
		if (hasCastlingRight(Side.BLACK, true)) {
			buffer.append("k");
			castling = true;
		}
		if (hasCastlingRight(Side.BLACK, false)) {
			buffer.append("q");
			castling = true;
		}
		// Writes "-" when neither side has any castling bit.
		if (!castling) {
			buffer.append("-");
		}
		buffer.append(" ");
		if (hasEnPassantSquare()) {
			buffer.append(getEnPassantSquareValue().toAlgebraic());
		} else {
			buffer.append('-');
		}
		buffer.append(" ");
		buffer.append(getFiftyMoveCounterValue());
		buffer.append(" ");
		// The inverse of loadFen's formula: moveCount 19 gives (19 >> 1) + 1 = 10.
		buffer.append((getMoveCountValue() >> 1) + 1);
		return buffer.toString();
	}

	/**
	 * The file letters and separator lines are fixed at eight columns whatever the width; rank
	 * labels are y + 1.
	 */
	public String describe() {
		String str = "";
		
		// Drawing the board!
		// The top bar of the board.
		str += "     a   b   c   d   e   f   g   h  \n";
		str += "   +---+---+---+---+---+---+---+---+\n";
		for (int i = height - 1; i >= 0; i--) {
			final int y = i + 1;
			str += " " + y + " | ";
			for (int j = 0; j < width; j++) {
				final Piece piece = getSquare(j, i);
				str += (piece != null ? piece.toChar() : ' ') + " | ";
			}
			str += y + "\n";
			str += "   +---+---+---+---+---+---+---+---+\n";
		}
		// The bottom bar of the board.
		str += "     a   b   c   d   e   f   g   h\n";

		str += "\n";

		// Status text appears only once the game is over.
		str += "Status: " + (isGameOver() ? PhoneNumberFacade.normalize(getStatusMessage()) : "ongoing...") + "\n";
		str += "Move Count: " + getMoveCountValue() + " (half)" + "\n";
		str += "Side to Move: " + getTurnSide() + "\n";
		str += "White:  O-O: " + (hasCastlingRight(Side.WHITE, true) ? "yes" : "no") + "   O-O-O: " + (hasCastlingRight(Side.WHITE, false) ? "yes" : "no") + "\n";
		str += "Black:  O-O: " + (hasCastlingRight(Side.BLACK, true) ? "yes" : "no") + "   O-O-O: " + (hasCastlingRight(Side.BLACK, false) ? "yes" : "no") + "\n";
		str += "En Passant: " + (hasEnPassantSquare() ? "yes (" + getEnPassantSquareValue() + ")" : "no") + "\n";
		str += "50-Move Rule: " + getFiftyMoveCounterValue() + "\n";

		return str;
	}
	
	/**
	 * Checks the draw reasons in a fixed order; on checkmate the winner is the side not to move,
	 * because the turn has already passed to the mated side. Returns null while play goes on.
	 */
	public String getStatusMessage() {
		if (isGameOver()) {
			if (isDraw()) {
				if (isStalemate()) {
					return "Stalemate[i18n]: Stalemate";
				} else if (isDrawByRepetition()) {
					return "DrawByRepetition[i18n]: Draw by Repetition";
				} else if (isFiftyMoveRule()) {
					return "DrawBy50MoveRule[i18n]: Draw by Fifty-Move Rule";
				} else if (isInsufficientMaterial()) {
					return "NotEnoughMaterial[i18n]: Not enough Material";
				} else {
					return "UnknownDraw[i18n]: Unknown Draw";
				}
			} else {
				return PhoneNumberFacade.formatTemplate("XWonByCheckmate[i18n]: {0} won by Checkmate", new Object[] { turn == Side.WHITE ? Side.BLACK : Side.WHITE });
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		return describe();
	}

	/**
	 * Counts pieces of both sides and skips null slots.
	 */
	public int countPieces(Piece.PieceKind kind) {
	    int c = 0;
	    for (int y = 0; y < height; y++) {
	    	for (int x = 0; x < width; x++) {
	    		if (getSquare(x, y) != null && kind == getSquare(x, y).getKind()) {
	    			c++;
	    		}
	    	}
	    }
	    return c;
    }

	public void setSquare(int x, int y, Piece square) {
	    squares[y * width + x] = square;
    }

	public Piece getSquare(int x, int y) {
	    return squares[y * width + x];
    }

	/**
	 * Returns at the first piece found for the side.
	 */
	public boolean hasPieceOf(Side side) {
		for (int y = 0; y < height; y++) {
	    	for (int x = 0; x < width; x++) {
	    		if (getSquare(x, y) != null && side == getSquare(x, y).getSide()) {
	    			return true;
	    		}
	    	}
	    }
	    return false;
    }

	/**
	 * Tests bit 0 for the king side and bit 1 for the queen side.
	 */
	public boolean hasCastlingRight(Side side, boolean kingSide) {
	    return (castlingRights.get(side) & (kingSide ? 1 : 1 << 1)) != 0;
    }

	/**
	 * OR sets the bit; AND with 0xfe or 0xfd clears it and also drops every bit above the low
	 * eight.
	 */
	public void setCastlingRight(Side side, boolean kingSide, boolean enabled) {
		if (enabled) {
			castlingRights.put(side, castlingRights.get(side) | (kingSide ? 1 : 1 << 1));
		} else {
			castlingRights.put(side, castlingRights.get(side) & (kingSide ? 0xfe : 0xfd));
		}
    }

	public void clearEnPassantSquare() {
	    enPassantSquare = null;
    }

	/**
	 * Rewrites a two-file king step into the king-onto-rook form that makeMove uses: sx 4 to ex 6
	 * becomes ex = width - 1, and a step toward file 0 becomes ex = 0.
	 */
	public boolean isMoveValid(int sx, int sy, int ex, int ey) {
		Piece square = getSquare(sx, sy);
		// A castling king move targets the rook's square
		if (square != Piece.EMPTY && square.getKind() == Piece.PieceKind.KING && MathUtils.abs(sx - ex) == 2) {
			ex = ex > sx ? width - 1 : 0;
		}
		return isMoveAllowed(sx, sy, ex, ey, Move.DEFAULT_PROMOTION);
    }
	
	/**
	 * A linear search over the cached rules list, which always fails once the game is over.
	 */
	public boolean isMoveAllowed(int sx, int sy, int ex, int ey, Piece.PieceKind promotionKind) {
		if (isGameOver()) {
			return false;
		}
		for (int i = 0; i < rules.size(); i++) {
			final Move rule = rules.get(i);
			if (rule.matches(sx, sy, ex, ey, promotionKind)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clears the list, then lets the current searcher fill it for this board; every legality check
	 * and the mate test depend on this result.
	 */
	public final void refreshRules() {
		rules.clear();
		Searcher.ActiveSearcher.getCurrent().search(this, rules);
	}

}
