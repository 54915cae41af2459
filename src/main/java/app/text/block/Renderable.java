/*
 * Contract shared by document blocks: reference counting, plus restyling link segments by path,
 * state and matcher.
 */
package app.text.block;

import app.refcount.RefCounted;
import app.richtext.RichDocument;

public interface Renderable extends RefCounted {

  void refreshSegments(int color, RichDocument.Matcher matcher);

  void updateState(String path, RichDocument.Position status, int color, RichDocument.Matcher matcher);

  String toString();

}
