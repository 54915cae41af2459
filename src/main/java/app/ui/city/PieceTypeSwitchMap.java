/*
 * Gives each PieceBoard.PieceKind ordinal a case number: 1 for PIECE_CIV, 2 for PIECE_FIX, 3 for
 * PIECE_MOV and 4 for PIECE_OUT.
 */
package app.ui.city;

// Ordinal lookup table for switches over PieceBoard.PieceKind.
public class PieceTypeSwitchMap {
    public static final int[] $SwitchMap$app$ui$city$PieceBoard$PieceKind;

    static {
        int[] iArr = new int[PieceBoard.PieceKind.values().length];
        $SwitchMap$app$ui$city$PieceBoard$PieceKind = iArr;
        // Each store sits in its own try. A constant that is absent at run time raises
        // NoSuchFieldError, and only that slot stays 0. A kind outside these four also keeps 0.
        try {
            iArr[PieceBoard.PieceKind.PIECE_CIV.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$ui$city$PieceBoard$PieceKind[PieceBoard.PieceKind.PIECE_FIX.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$ui$city$PieceBoard$PieceKind[PieceBoard.PieceKind.PIECE_MOV.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$ui$city$PieceBoard$PieceKind[PieceBoard.PieceKind.PIECE_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
