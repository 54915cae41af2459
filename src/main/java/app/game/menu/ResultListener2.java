/*
 * Adapts a results panel item listener to a ScreenBase callback: every item calls onEvent, and the
 * item itself is not passed on.
 */
package app.game.menu;

import app.transport.session.SessionInfo;

public class ResultListener2 implements PanelView.ItemListener<SessionInfo> {
    public final PlayScreen.ScreenImpl owner;
    public final PlayScreen.ScreenBase.Callback listener;
    public ResultListener2(PlayScreen.ScreenImpl t, PlayScreen.ScreenBase.Callback data) {
        owner = t;
        listener = data;
    }
    @Override
    public void onItem(SessionInfo i) {
        listener.onEvent();
    }
}
