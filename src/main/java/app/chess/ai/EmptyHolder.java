/*
 * Empty type with no state; GameLoaderSession takes one as an ignored constructor argument.
 */
package app.chess.ai;

public class EmptyHolder {
  public EmptyHolder() {}
}
