/*
 * Click task that disables the owner presenter's leave button, then either asks the presenter's
 * auto-setup to fetch a pool, with the result going to PoolJoinCallback, or cancels through the
 * presenter's listener when there is no auto-setup.
 */
package app.ui.schedule;

import app.autosetup.AutoSetupPool;
import app.ui.menu2.Button;
import app.ui.state.ViewState;

public class JoinPoolTask extends Button.Task {
    public final PoolMatchmakingPresenter.PoolPresenterImpl owner;

    public JoinPoolTask(PoolMatchmakingPresenter.PoolPresenterImpl poolPresenter) {
        this.owner=poolPresenter;
    }

    @Override
    public void onClick() {
        PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(owner).setState(ViewState.DISABLED);
        AutoSetupPool autoSetup = PoolMatchmakingPresenter.PoolPresenterImpl.getAutoSetup(owner);
        if(autoSetup!=null) {
            autoSetup.fetchPool(new PoolJoinCallback(this));
        } else {
            PoolMatchmakingPresenter.PoolPresenterImpl.getListener(owner).onCancel();
        }
    }
}
