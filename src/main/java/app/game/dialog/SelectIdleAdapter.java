/*
 * Turns control-panel events into SelectIdleListener calls, with autoPlay (the panel's compact
 * flag) choosing the mapping. Open and close always undo all and undo previous. Confirm calls
 * onPrevious when autoPlay is set, else onCancel. Back and update act only when autoPlay is false.
 */
package app.game.dialog;

public class SelectIdleAdapter implements ControlPanel.PanelListener {

  public final SelectIdlePanel owner;
  public final SelectIdlePanel.SelectIdleListener listener;
  public final boolean autoPlay;

  public SelectIdleAdapter(
    SelectIdlePanel owner,
    SelectIdlePanel.SelectIdleListener listener,
    boolean autoPlay) {

    this.owner = owner;
    this.listener = listener;
    this.autoPlay = autoPlay;
  }

  @Override
  public void onOpen() {
	this.listener.onUndoAll();
  }

  @Override
  public void onClose() {
    this.listener.onUndoPrevious();
  }

  @Override
  public void onConfirm() {
    if (this.autoPlay)
      this.listener.onPrevious();
    else
      this.listener.onCancel();
  }

  @Override
  public void onBack() {
    if (!this.autoPlay)
      this.listener.onSelectNextIdle();
  }

  @Override
  public void onUpdate() {
    if (!this.autoPlay)
      this.listener.onPrevious();
  }
}
