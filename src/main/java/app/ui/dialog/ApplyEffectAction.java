/*
 * Confirms the research dialog's pending change in the running game. On click it clears the layout
 * of the world held by the session's payload and applies that world, plays the default sound,
 * hides the dialog and then notifies the listener.
 */
package app.ui.dialog;

import app.audio.SoundBank;
import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.menu2.Button;

/**
 * Both casts in onClick need the board host to be a GameSession2 whose payload is a MutableWorld;
 * otherwise the click throws ClassCastException before the dialog is hidden.
 */
public class ApplyEffectAction extends Button.ClickAdapter
{
	public final AbortResearchDialog                    dialog;
	public final BoardHost                       control;
	public final AbortResearchDialog.AbortResearchListener listener;
	
	public ApplyEffectAction(AbortResearchDialog dialog, BoardHost control, AbortResearchDialog.AbortResearchListener listener)
	{
		this.dialog = dialog;
		this.control = control;
		this.listener = listener;
	}
	
	@Override
	public void onClick()
	{
		((MutableWorld)((GameSession2)this.control).getPayload()).setLayout(null);
		((MutableWorld)((GameSession2)this.control).getPayload()).apply();
		SoundBank.defaultSound().play();
		this.dialog.hide();
		this.listener.onAction();
	}
}
