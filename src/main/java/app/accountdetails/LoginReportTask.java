/*
 * Runs after the batched device and IP searches finish and collects the IDs of other accounts that
 * appear in them. A device match counts only when the record's session reports a reliable ID,
 * while an IP match has no such check. Holders that yield no other account are emptied in place.
 * The collected IDs go to an account query on the login log, with a BanListBuilder that wraps this
 * task.
 */
package app.accountdetails;

import app.account.status.AccountRecord;
import app.loader2.Loader2;
import app.id.Box;
import app.id.IdList;
import app.ui.layouts.Dialogs;
import app.render.task.Action.ThreadSafeAction;
import java.util.List;

public class LoginReportTask extends ThreadSafeAction {
    public final LoginHistoryCallback resultHandler;
    /**
     * Result holders in the same order as deviceIds; ipCursors follows ipAddresses the same way.
     */
    public final List deviceCursors;
    public final List ipCursors;
    public final List<String> deviceIds;
    public final List<String> ipAddresses;
    public final List<app.text.digits.Country> ipTimes;

    public LoginReportTask(LoginHistoryCallback resultHandler, List deviceCursors, List ipCursors, List deviceIds, List ipAddresses, List ipTimes) {
        this.resultHandler = resultHandler;
        this.deviceCursors = deviceCursors;
        this.ipCursors = ipCursors;
        this.deviceIds = deviceIds;
        this.ipAddresses = ipAddresses;
        this.ipTimes = ipTimes;
    }

    public void handleDone() {
        // Other accounts seen on the same devices or networks as the requested user
        IdList.ObjectListCopy accountIds = new IdList.ObjectListCopy(32L);

        int cursorIndex;
        boolean matched;
        for (cursorIndex = 0; cursorIndex < this.deviceCursors.size(); ++cursorIndex) {
            Loader2.ResultHolder deviceCursor = (Loader2.ResultHolder) this.deviceCursors.get(cursorIndex);
            int recordIndex = 0;
            // Set once any record in this holder belongs to another account and has a reliable
            // device ID.
            matched = false;

            while ((long) recordIndex < ((IdList) ((Loader2.Holder) (Object) deviceCursor).value).size()) {
                // Worked case: requested user A and holder records A, B, B and C, where C has an
                // unreliable ID. A is skipped, B is added once, C is ignored, and matched ends
                // true.
                if (!((Box.ComparableBox) ((AccountRecord) ((IdList) ((Loader2.Holder) (Object) deviceCursor).value).get(recordIndex)).getAccount()).equals(this.resultHandler.request) && ((AccountRecord) ((IdList) ((Loader2.Holder) (Object) deviceCursor).value).get(recordIndex)).getSession().isIdReliable()) {
                    if (!accountIds.contains(((AccountRecord) ((IdList) ((Loader2.Holder) (Object) deviceCursor).value).get(recordIndex)).getAccount())) {
                        accountIds.add(((AccountRecord) ((IdList) ((Loader2.Holder) (Object) deviceCursor).value).get(recordIndex)).getAccount());
                    }

                    matched = true;
                }

                ++recordIndex;
            }

            // An emptied holder marks a device used only by the requested user or only by sessions
            // without a reliable ID.
            if (!matched) {
                ((IdList) ((Loader2.Holder) (Object) deviceCursor).value).clear();
            }
        }

        for (cursorIndex = 0; cursorIndex < this.ipCursors.size(); ++cursorIndex) {
            Loader2.ResultHolder ipCursor = (Loader2.ResultHolder) this.ipCursors.get(cursorIndex);
            int recordIndex = 0;

            // Same scan for IP results but without the isIdReliable condition, so any other
            // account seen on the IP counts.
            for (matched = false; (long) recordIndex < ((IdList) ((Loader2.Holder) (Object) ipCursor).value).size(); ++recordIndex) {
                if (!((Box.ComparableBox) ((AccountRecord) ((IdList) ((Loader2.Holder) (Object) ipCursor).value).get(recordIndex)).getAccount()).equals(this.resultHandler.request)) {
                    if (!accountIds.contains(((AccountRecord) ((IdList) ((Loader2.Holder) (Object) ipCursor).value).get(recordIndex)).getAccount())) {
                        accountIds.add(((AccountRecord) ((IdList) ((Loader2.Holder) (Object) ipCursor).value).get(recordIndex)).getAccount());
                    }

                    matched = true;
                }
            }

            if (!matched) {
                ((IdList) ((Loader2.Holder) (Object) ipCursor).value).clear();
            }
        }

        // Runs after both loops with the deduplicated IDs; BanListBuilder receives this task and
        // through it the holders and value lists.
        LoginsTab.LoginsTabContent.getContext(this.resultHandler.tab).getServer().getLoginLog().queryAccounts(new BanListBuilder(this), accountIds);
    }

    public void handleError(Exception error) {
        Dialogs.showError(error);
    }
}
