/*
 * Button click handler that forwards each click to the onLoad action of the FileMenu it was built
 * with.
 */
package ai.runner.ui;

import app.ui.menu2.Button;

public class CloseTask extends Button.ClickAdapter {
  public final FileMenu engine;
  
  public CloseTask(FileMenu engine) {
    this.engine = engine;
  }
  
  @Override
  public void onClick() {
    FileMenu.getActions(this.engine).onLoad();
  }
}
