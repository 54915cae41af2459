/*
 * Holds a chess position as six piece-kind bitboards and two colour bitboards, plus side to move,
 * en passant square and castling rights, and both generates legal moves for it and plays them in
 * place. The constructors fill the sets from the start position, from another state or from a
 * ChessBoard. generateLegalMoves fills a MoveBuffer with moves limited by check masks, drops those
 * that would expose the king, and sorts them by MoveEntry score. makeMove updates the sets through
 * toggleSquare and togglePiece, which change a kind set and a colour set together, and flips the
 * side last because every generator reads whiteToMove.
 */
package app.chess.engine.search.bitboard;

import app.glyph.error.RuntimeWrapperException;
import chess.board.ChessBoard;
import chess.board.Piece;
import chess.board.Player;
import lombok.Getter;

public final class BoardState {
	/**
	 * Bit n is square rank*8+file, so bit 0 is file 0 of rank 0 and white starts on the low two
	 * ranks; an occupied square is kept in one kind set and in one of white or black.
	 */
	public long pawns;
	public long knights;
	public long bishops;
	public long rooks;
	public long queens;
	public long kings;
	public long white;
	public long black;
	@Getter public boolean whiteToMove;
	/**
	 * Index of the square a pawn skipped on its last double step, or 0 for none; 0 can act as the
	 * marker because a skipped square is always on rank 2 or 5.
	 */
	public int enPassantSquare;
	/**
	 * One bit per corner rook square whose castling right remains, such as bit 7 for the file-7
	 * rook of rank 0; clearing a bit removes that right.
	 */
	public long castlingRights;
	
	public BoardState() {
		// Start position: white on bits 0-15, black on 48-63, kings on bits 4 and 60, and all four
		// corner rook bits set as castling rights.
		setState(0x00ff00000000ff00L,0x4200000000000042L,0x2400000000000024L,0x8100000000000081L,0x0800000000000008L,0x1000000000000010L,0x000000000000FFFFL,0xffff000000000000L,true,0,0x8100000000000081L);
	}
	
	public void setState(long pawns, long knights, long bishops, long rooks, long queens, long kings, long white, long black, boolean toMove, int enPassantSquare, long castlingRights) {
		this.pawns = pawns;
		this.knights = knights;
		this.bishops = bishops;
		this.rooks = rooks;
		this.queens = queens;
		this.kings = kings;
		this.white = white;
		this.black = black;
		this.whiteToMove = toMove;
		this.enPassantSquare = enPassantSquare;
		this.castlingRights = castlingRights;
	}
	
	/**
	 * Copies every field; all are primitives, so the two states share nothing afterwards.
	 */
	public void copyFrom(BoardState other) {
		pawns = other.pawns;
		knights = other.knights;
		bishops = other.bishops;
		rooks = other.rooks;
		queens = other.queens;
		kings = other.kings;
		white = other.white;
		black = other.black;
		whiteToMove = other.whiteToMove;
		enPassantSquare = other.enPassantSquare;
		castlingRights = other.castlingRights;
		
	}
	
	public BoardState(BoardState other) {
		copyFrom(other);
	}
	
	public BoardState(ChessBoard other) {
		long pawns = 0;
		long knights = 0;
		long bishops = 0;
		long rooks = 0;
		long queens = 0;
		long kings = 0;
		long white = 0;
		long black = 0;
		// index runs rank-major, so it always equals rank*8+file; it must also advance on empty
		// squares, hence the increment before continue.
		int index = 0;
		for (int rank = 0; rank < 8; ++rank) {
			for (int file = 0; file < 8; ++file) {
				var piece = other.getSquare(file, rank);
				if (piece == Piece.EMPTY) {
					index += 1;
					continue;
				}
				long bb = 1L << index;
				switch (piece.getKind()) { // check type
					case PAWN -> pawns |= bb;
					case KNIGHT -> knights |= bb;
					case BISHOP -> bishops |= bb;
					case ROOK -> rooks |= bb;
					case QUEEN -> queens |= bb;
					case KING -> kings |= bb;
					default -> throw new RuntimeWrapperException("Piece type not implemented: " + piece.getKind());
				}
				if (piece.getSide() == Player.Side.WHITE) {
					white |= bb;
				} else {
					black |= bb;
				}
				index += 1;
			}
		}
		var toMove = other.getTurn() == Player.Side.WHITE;
		var enPassant = other.hasEnPassantSquare() ? Bitboard.square(other.getEnPassantSquare().getX(),other.getEnPassantSquare().getY()) : 0;
		long castlingRights = 0;
		// The true flag maps to the file-7 corner (bit 7 or 63) and false to the file-0 corner
		// (bit 0 or 56), the rook squares that makeMove and addCastlingMoves read; the first
		// assignment needs no OR because the value is still zero.
		if (other.hasCastlingRight(Player.Side.WHITE,true)) { castlingRights = 0x0000000000000080L; }
		if (other.hasCastlingRight(Player.Side.WHITE,false)) { castlingRights |= 0x0000000000000001L; }
		if (other.hasCastlingRight(Player.Side.BLACK,true)) { castlingRights |= 0x8000000000000000L; }
		if (other.hasCastlingRight(Player.Side.BLACK,false)) { castlingRights |= 0x0100000000000000L; }
		this.setState(pawns,knights,bishops,rooks,queens,kings,white,black,toMove,enPassant,castlingRights);
	}
	
	public void generateLegalMoves(MoveBuffer buffer) {
		int i;
		long targetMask;
		buffer.clear();
		// En passant captures are added before the check split, so the check masks do not apply to
		// them; the filter below rechecks them because enPassantSquare is nonzero.
		if (enPassantSquare != 0) {
			addEnPassantMoves(buffer);
		}
		var king = Bitboard.indexOfLowestBit(kings & ownPieces());
		// The set from Bitboard.pawnTargets for the king square and the opponent side is treated
		// as the checking pieces; zero means not in check.
		long attackers = Bitboard.pawnTargets(this,king,!whiteToMove);
		if (attackers == 0L) { // not in check
			targetMask = ~ownPieces();
			addPieceMoves(targetMask,buffer);
			addKingMoves(king,targetMask,buffer);
			addCastlingMoves(king,buffer);
		} else { // in check
			// For each sliding checker, the squares of its line through the king are barred for
			// the king, which could otherwise step back along a ray the slider covers once the
			// king leaves; XORing the checker's own bit keeps its capture possible.
			var sliders = (bishops ^ rooks ^ queens) & attackers;
			long disabledMoves = 0L;
			while(sliders != 0L) {
				i = Bitboard.indexOfLowestBit(sliders);
				disabledMoves |= (1L << i) ^ Bitboard.lineMasks[king][i];
				sliders &= (sliders - 1L);
			}
			targetMask = 0xffff_ffff_ffff_ffffL ^ disabledMoves;
			targetMask &= ~(ownPieces());
			addKingMoves(king,targetMask,buffer);
			// With two checkers only king moves remain; with one, other pieces may only capture it
			// or land between it and the king.
			if (!Bitboard.hasMultipleBits(attackers)) {
				i = Bitboard.indexOfLowestBit(attackers);
				targetMask = attackers | Bitboard.betweenMasks[king][i];
				addPieceMoves(targetMask,buffer);
			}
		}
		// Moves are filtered only when Bitboard.safeTargets gives a nonzero set or an en passant
		// capture exists. The loop runs backward because removeAt moves the last entry into the
		// freed slot, and that entry has then already been checked.
		var pinners = Bitboard.safeTargets(this,king);
		if (pinners != 0L || enPassantSquare != 0) {
			for (i = buffer.size() - 1; i >= 0; --i) {
				if (!isSafeAfterMove(king,buffer.get(i),pinners)) {
					buffer.removeAt(i);
				}
			}
		}
		buffer.sort();
	}
	
	public long allPieces() {
		return this.white | this.black;
	}
	
	public long occupancy(boolean white) {
		return white ? this.white : this.black;
	}
	
	public long ownPieces() {
		return occupancy(whiteToMove);
	}
	
	public long opponentPieces() {
		return occupancy(!whiteToMove);
	}

	// The same sets and steps under the names Bitboard and the searcher call them by.
	public long occupied() {
		return allPieces();
	}

	public long enemies() {
		return opponentPieces();
	}

	public long targetsFor(boolean white) {
		return occupancy(white);
	}

	public void generateMoves(MoveBuffer buffer) {
		generateLegalMoves(buffer);
	}

	public void applyMove(MoveEntry move) {
		makeMove(move);
	}
	
	public void makeMove(MoveEntry move) {
		// Cleared first, so a square set below lasts for one ply only.
		enPassantSquare = 0;
		switch (move.type) {
			case REGULAR -> {
				// Check en passant conditions
				if (move.piece == Piece.PieceKind.PAWN) { // is moved piece a pawn
					if (Math.abs(move.from - move.to) == 16) { // does the pawn move 2 squares
						var opponentPawns = opponentPieces() & pawns; // does the opponent have pawns? (optimizing)
						if (opponentPawns != 0L) {
							// White e2 to e4 is 12 to 28, giving square 20; it is stored only if a
							// black pawn stands where pawnAttackMask from 20 points (27 or 29), so
							// positions with no possible capture keep 0.
							int square = (move.from + (whiteToMove ? 8 : -8)); // square between source and target
							if ((opponentPawns & Bitboard.pawnAttackMask(whiteToMove,square)) != 0L) {
								enPassantSquare = square; // is there a pawn, than store the square (then opponent can move enpassant)
							}
						}
					}
				}
				// Update castling rights
				if (castlingRights != 0) {
					if (move.piece == Piece.PieceKind.KING) { // is moved piece king? (remove all castle-rights on same side)
						// Masking with the other side's back rank drops both of the mover's
						// rights; when white moves, only bits on rank 7 remain.
						castlingRights = (castlingRights & Bitboard.rankMasks[(whiteToMove ? 7 : 0)]);
					}
					else if (move.piece == Piece.PieceKind.ROOK) { // is moved piece rook? (remove right on same sqaure)
						castlingRights = (castlingRights & ~(1L << move.from));
					}
					// Tested before the board changes: a piece on the target is being captured, so
					// a rook taken on its corner loses that right.
					if (Bitboard.testBit(allPieces(),move.to)) { // is there an opponent piece on the targetted sqaure, then remove right (on same sqaure)
						castlingRights = (castlingRights & (0xffff_ffff_ffff_ffffL ^ (1L << move.to)));
					}
				}
				// togglePiece first clears whatever stands on the target, so captures need no
				// separate step; a promotion places the promoted kind instead of the pawn.
				toggleSquare(move.from);
				togglePiece(move.to,whiteToMove,(move.promotion == null)?move.piece:move.promotion);
			}
			case CASTLING -> {
				castlingRights = (castlingRights & Bitboard.rankMasks[(whiteToMove ? 7 : 0)]);
				// Castling entries hold the king square in from and the rook square in to, so to
				// >= from means the rook is on the higher files: rook to file 5 and king to file
				// 6, otherwise files 3 and 2, each on the rank of the given square.
				var rookTo = Bitboard.squareOf((move.to >= move.from ? 5 : 3),move.to);
				var kingTo = Bitboard.squareOf((move.to >= move.from ? 6 : 2),move.from);
				// Both origins are cleared before placing, so the clearing inside togglePiece
				// cannot remove the other castling piece.
				toggleSquare(move.from);
				toggleSquare(move.to);
				togglePiece(rookTo,whiteToMove,Piece.PieceKind.ROOK);
				togglePiece(kingTo,whiteToMove,Piece.PieceKind.KING);
			}
			case EN_PASSANT -> {
				// The captured pawn stands on the target's file and the mover's rank.
				toggleSquare(Bitboard.squareOf(move.to,move.from));
				toggleSquare(move.from);
				togglePiece(move.to,whiteToMove,Piece.PieceKind.PAWN);
			}
			default -> throw new RuntimeWrapperException("Type missing: " + move.type);
		}
		// Flipped last because every helper above reads whiteToMove as the mover.
		whiteToMove = !whiteToMove;
	}
	
	public final void addPieceMoves(long targets, MoveBuffer buffer) {
		int from, target;
		long attacks;
		long all = allPieces();
		// Pawn captures are done one pawn at a time: its attack mask meets enemy pieces and
		// targets, and addPawnMoves expands promotions.
		long handled = ownPieces() & pawns;
		while (handled != 0L) {
			from = Bitboard.indexOfLowestBit(handled);
			attacks = Bitboard.pawnAttackMask(whiteToMove,from) & opponentPieces() & targets;
			while (attacks != 0L) {
				target = Bitboard.indexOfLowestBit(attacks);
				addPawnMoves(from,target,buffer);
				attacks &= (attacks - 1);
			}
			handled &= (handled - 1);
		}
		var initial = 0xffff_ffff_ffff_ffffL ^ (all);
		var one = (whiteToMove ? ((white & pawns) << 8) : ((black & pawns) >>> 8)) & initial;
		// Double pushes are built from the unmasked single pushes, so a pawn may pass a square
		// outside targets, such as when it blocks a check two squares ahead; rank mask 3 or 4
		// keeps only pawns from the start rank. A white pawn on 12 gives 20, then 28 on rank 3,
		// and from = 28-16 = 12.
		var two = (initial & (whiteToMove ? (one << 8) : (one >>> 8)) & Bitboard.rankMasks[whiteToMove ? 3 : 4]);
		one &= targets;
		two &= targets;
		while (one != 0L) {
			target = Bitboard.indexOfLowestBit(one);
			from = (whiteToMove ? target - 8 : target + 8);
			addPawnMoves(from,target,buffer);
			one &= (one - 1);
		}
		while (two != 0L) {
			target = Bitboard.indexOfLowestBit(two);
			from = (whiteToMove ? target - 16 : target + 16);
			// A double push ends on rank 3 or 4 and cannot promote, so it skips addPawnMoves.
			buffer.add(this, Piece.PieceKind.PAWN,from,target);
			two &= (two - 1);
		}
		handled = ownPieces() & knights;
		while (handled != 0L) {
			from = Bitboard.indexOfLowestBit(handled);
			attacks = Bitboard.knightMasks[from] & targets;
			while (attacks != 0L) {
				target = Bitboard.indexOfLowestBit(attacks);
				buffer.add(this, Piece.PieceKind.KNIGHT,from,target);
				attacks &= (attacks - 1);
			}
			handled &= (handled - 1);
		}
		handled = ownPieces() & bishops;
		while (handled != 0L) {
			from = Bitboard.indexOfLowestBit(handled);
			// Sliding attacks stop at the first piece in the full occupancy; targets already
			// excludes own pieces.
			attacks = Bitboard.bishopAttacks(from,all) & targets;
			while (attacks != 0L) {
				target = Bitboard.indexOfLowestBit(attacks);
				buffer.add(this, Piece.PieceKind.BISHOP,from,target);
				attacks &= (attacks - 1);
			}
			handled &= (handled - 1);
		}
		handled = ownPieces() & rooks;
		while (handled != 0L) {
			from = Bitboard.indexOfLowestBit(handled);
			attacks = Bitboard.rookAttacks(from,all) & targets;
			while (attacks != 0L) {
				target = Bitboard.indexOfLowestBit(attacks);
				buffer.add(this, Piece.PieceKind.ROOK,from,target);
				attacks &= (attacks - 1);
			}
			handled &= (handled - 1);
		}
		handled = ownPieces() & queens;
		while (handled != 0L) {
			from = Bitboard.indexOfLowestBit(handled);
			attacks = Bitboard.queenAttacks(from,all) & targets;
			while (attacks != 0L) {
				target = Bitboard.indexOfLowestBit(attacks);
				buffer.add(this, Piece.PieceKind.QUEEN,from,target);
				attacks &= (attacks - 1);
			}
			handled &= (handled - 1);
		}
	}
	
	public final void addKingMoves(int from, long targets, MoveBuffer buffer) {
		var bb = targets & Bitboard.queenMasks[from];
		while (bb != 0) {
			int target = Bitboard.indexOfLowestBit(bb);
			// A candidate square is kept only when the attacker query for the opponent on that
			// square returns zero.
			var attackers = Bitboard.pawnTargets(this,target,!whiteToMove);
			if (attackers == 0) {
				buffer.add(this, Piece.PieceKind.KING,from,target);
			}
			bb &= (bb - 1);
		}
	}
	
	public final void addPawnMoves(int from, int target, MoveBuffer buffer) {
		// A move onto the last rank (7 for white, 0 for black) yields four entries, one per
		// promotion kind, queen first.
		if (Bitboard.rankOf(target) == (whiteToMove ? 7 : 0)) { // check for promotion
			buffer.add(this, Piece.PieceKind.PAWN, from, target, Piece.PieceKind.QUEEN);
			buffer.add(this, Piece.PieceKind.PAWN, from, target, Piece.PieceKind.KNIGHT);
			buffer.add(this, Piece.PieceKind.PAWN, from, target, Piece.PieceKind.ROOK);
			buffer.add(this, Piece.PieceKind.PAWN, from, target, Piece.PieceKind.BISHOP);
		} else { // add normal pawn move
			buffer.add(this, Piece.PieceKind.PAWN,from,target);
		}
	}
	
	/**
	 * The attack mask taken from the en passant square for the opponent's colour gives the squares
	 * from which own pawns capture onto it; with black to move and square 20, black pawns on 27 or
	 * 29 qualify.
	 */
	public final void addEnPassantMoves(MoveBuffer buffer) {
		// own pawns that attack the en passant square
		long from = Bitboard.pawnAttackMask(!whiteToMove,enPassantSquare) & ownPieces() & pawns;
		while (from != 0L) {
			buffer.addEnPassant(this, Bitboard.indexOfLowestBit(from),enPassantSquare);
			from &= (from - 1);
		}
	}
	
	public final void addCastlingMoves(int king, MoveBuffer buffer) {
		var all = allPieces();
		// Only rights on the mover's own back rank count, and each remaining bit is a rook square.
		var rightsSquares = castlingRights & Bitboard.rankMasks[whiteToMove ? 0 : 7];
		while (rightsSquares != 0L) {
			int rookFrom = Bitboard.indexOfLowestBit(rightsSquares);
			var between = Bitboard.betweenMasks[king][rookFrom];
			if ((between & all) != 0L) { // squares are not empty
				rightsSquares &= (rightsSquares - 1);
				continue;
			}
			// The king goes to file 2 when the rook lies at a lower index, otherwise to file 6;
			// the set covers its start, path and destination.
			int kingTo = Bitboard.squareOf(rookFrom < king ? 2 : 6,king);
			var squares = (1L << kingTo) | Bitboard.betweenMasks[king][kingTo] | (1L << king);
			// The king is taken out of the occupancy, so a slider's line through the king square
			// reaches the squares beyond it.
			long occupancy = all ^  (1L << king);
			while (squares != 0L) { // no square the king passes may be attacked
				int square = Bitboard.indexOfLowestBit(squares);
				if (Bitboard.pawnTargetsWithOccupancy(this,square,!whiteToMove,occupancy) != 0L) {
					break;
				}
				squares &= (squares - 1);
			}
			// A nonzero remainder means the loop broke on an attacked square.
			if (squares != 0L) {
				rightsSquares &= (rightsSquares - 1);
				continue;
			}
			buffer.addCastling(this,king,rookFrom);
			rightsSquares &= (rightsSquares - 1);
		}
	}
	
	public final boolean isSafeAfterMove(int king, MoveEntry move, long pinners) {
		switch(move.type) {
			case EN_PASSANT -> {
				// Rebuilds the occupancy after the capture: mover and captured pawn leave and the
				// target fills, so a rook, bishop or queen behind both pawns on a line to the king
				// is found.
				var occupied = allPieces() ^ (1L << move.from) ^ (1L << Bitboard.squareOf(move.to,move.from)) | (1L << move.to);
				return 0 == (Bitboard.rookAttacks(king, occupied) & opponentPieces() & (rooks ^ queens))
						&& 0 == (Bitboard.bishopAttacks(king, occupied) & opponentPieces() & (bishops ^ queens));
			}
			case REGULAR -> {
				// A regular move is kept when the line through from and to contains the king, or
				// when the mover's square is not among the own pieces in the given set.
				return ((Bitboard.testBit(Bitboard.lineMasks[move.from][move.to],king)) || (!Bitboard.testBit(pinners & ownPieces(),move.from)));
			}
			default -> {
				// Castling was already checked square by square in addCastlingMoves.
				return true;
			}
		}
	}
	
	/**
	 * Clears any piece on the square first, then XORs in the kind and colour bits; makeMove relies
	 * on this to handle captures.
	 */
	public final void togglePiece(int square, boolean white, Piece.PieceKind piece) {
		this.toggleSquare(square);
		var bb = 1L << square;
		switch (piece) {
			case KING -> kings ^= bb;
			case QUEEN -> queens ^= bb;
			case ROOK -> rooks ^= bb;
			case BISHOP -> bishops ^= bb;
			case KNIGHT -> knights ^= bb;
			case PAWN -> pawns ^= bb;
			default -> throw new RuntimeWrapperException("Role missing: " + piece);
		}
		if (white) {
			this.white ^= bb;
		} else {
			this.black ^= bb;
		}
	}
	
	public final void toggleSquare(int square) {
		// An empty square is left unchanged, which lets togglePiece call this without checking
		// first.
		if (!Bitboard.testBit(allPieces(),square)) {
			return;
		}
		var piece = pieceTypeAt(square);
		var bb = 1L << square;
		switch (piece) {
			case KING -> kings ^= bb;
			case QUEEN -> queens ^= bb;
			case ROOK -> rooks ^= bb;
			case BISHOP -> bishops ^= bb;
			case KNIGHT -> knights ^= bb;
			case PAWN -> pawns ^= bb;
			default -> throw new RuntimeWrapperException("Role missing: " + piece);
		}
		// Colour is read from the white set, so an occupied square not in it is treated as black.
		if (Bitboard.testBit(white,square)) {
			white ^= bb;
		} else {
			black ^= bb;
		}

	}
	
	/**
	 * Returns the first kind whose set holds the square, or null if none does.
	 */
	public final Piece.PieceKind pieceTypeAt(int square) {
		if (Bitboard.testBit(pawns,square)) { return Piece.PieceKind.PAWN; }
		if (Bitboard.testBit(knights,square)) { return Piece.PieceKind.KNIGHT; }
		if (Bitboard.testBit(bishops,square)) { return Piece.PieceKind.BISHOP; }
		if (Bitboard.testBit(rooks,square)) { return Piece.PieceKind.ROOK; }
		if (Bitboard.testBit(queens,square)) { return Piece.PieceKind.QUEEN; }
		if (Bitboard.testBit(kings,square)) { return Piece.PieceKind.KING; }
		return null;
	}
}
