/*
 * Runtime error that keeps the offset, line and column where JSON input failed; its message ends
 * with " at position line:column.".
 */
package app.json.writer;

public final class JsonPositionException
    extends RuntimeException
{

    public final int offset;
    public final int line;
    public final int column;

    public JsonPositionException(String message, int offset, int line, int column) {
        super(message + " at position " + line + ":" + column + ".");
        this.offset = offset;
        this.line = line;
        this.column = column;
    }

}
