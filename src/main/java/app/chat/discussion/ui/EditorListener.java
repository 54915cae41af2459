package app.chat.discussion.ui;

/**
 * Told when a link in the editor's text is chosen.
 */
public interface EditorListener {

  void onLink(String link);
}
