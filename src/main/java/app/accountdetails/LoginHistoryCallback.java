/*
 * Receives a user's login records from the login log and fills the tab's last-logins list, newest
 * first, with one block per record. It then gathers the distinct device IDs and IPs from those
 * records and starts one login-log query per value in a single loader batch. It hands the parallel
 * lists of values and result holders to LoginReportTask. An empty result instead switches all
 * three lists to their "none" prompts.
 */
package app.accountdetails;

import app.account.status.AccountRecord;
import app.account.status.User;
import app.loader2.Loader2;
import app.mesh.layout.Orientation;
import app.id.IdList;
import app.version.Version;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.container.Component;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton3;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.render.task.Callback;
import java.util.ArrayList;
import java.util.List;

public class LoginHistoryCallback extends Callback {
    public final LoginsTab.LoginsTabContent tab;
    /**
     * The user whose history is shown; LoginReportTask compares each fetched record's account with
     * it to leave out this user's own logins.
     */
    public final User request;

    public LoginHistoryCallback(LoginsTab.LoginsTabContent tab, User request) {
        this.tab = tab;
        this.request = request;
    }

    public void handleSessions(IdList<AccountRecord, AccountRecord.AccountRecordId> sessions) {
        int index;
        if (sessions.size() != 0L) {
            // Removes the placeholder that show() put in the list before any record is appended.
            LoginsTab.LoginsTabContent.getLoginList(this.tab).removeAll();
            index = 0;

            // newest login first
            while ((long) index < sessions.size()) {
                // Reverse index: with three records, index 0, 1 and 2 reads elements 2, 1 and 0.
                AccountRecord record = sessions.get(sessions.size() - (long) index - 1L);
                // Each block holds a spacer, an IP row with the formatted login time, the device
                // ID with a "|VM" suffix for virtual machines, and an input/output pair such as
                // "12/7" for 12 in and 7 out. It adds system name and version, client version and
                // location, or "<null>" when the record has none, and ends with a horizontal
                // slider as separator.
                LoginsTab.LoginsTabContent.getLoginList(this.tab).appendChild(LayoutFactory.createVerticalStack("......", new Widget[]{LayoutFactory.createContainerOf(3), LayoutFactory.createHorizontalStack(".-..", new Component[]{LayoutFactory.withSmallBorder(new LabelText(this.tab.getContext().createAnimationPlayer(), "IP: ")), LayoutFactory.wrapFlexible(new ToggleButton3(this.tab.getContext().createSwipeDetector(), record.getIp(), "http://whatismyipaddress.com/ip/" + record.getIp())), LayoutFactory.withSmallBorder(new LabelText(this.tab.getContext().createAnimationPlayer(), " on ")), new LabelText(this.tab.getContext().createAnimationPlayer(), record.getTime().format("{MMM} {D}, {hh}:{mm}:{ss}"))}), LayoutFactory.createContainerOf(5), LayoutFactory.createHorizontalStack("..", new Component[]{LayoutFactory.withSmallBorder(new TitledLabel(this.tab.getContext().createPaintPool(), "ID (device): ")), LayoutFactory.withSmallBorder(new TitledLabel(this.tab.getContext().createPaintPool(), record.getSession().getDeviceId() + (record.getSession().isVirtualMachine() ? "|VM" : "")))}), LayoutFactory.createHorizontalStack("........", new Component[]{LayoutFactory.withSmallBorder(new TitledLabel(this.tab.getContext().createPaintPool(), "IO: ")), new TitledLabel(this.tab.getContext().createPaintPool(), String.valueOf(record.getConnection().getInputCount()) + "/" + String.valueOf(record.getConnection().getOutputCount())), LayoutFactory.withSmallBorder(new TitledLabel(this.tab.getContext().createPaintPool(), ", Sys: ")), new TitledLabel(this.tab.getContext().createPaintPool(), record.getSession().getSystemName() + " " + record.getSession().getSystemVersion()), LayoutFactory.withSmallBorder(new TitledLabel(this.tab.getContext().createPaintPool(), ", Ver: ")), new TitledLabel(this.tab.getContext().createPaintPool(), ((Version) record.getConnection().getVersion()).asText()), LayoutFactory.withSmallBorder(new TitledLabel(this.tab.getContext().createPaintPool(), ", Loc: ")), new TitledLabel(this.tab.getContext().createPaintPool(), record.getLocation() != null ? record.getLocation().getDisplayName() : "<null>")}), new Slider(this.tab.getContext().createLinearPainter(), Orientation.HORIZONTAL)}));
                ++index;
            }

            // Parallel lists: deviceIds[i] pairs with deviceCursors[i], and ipAddresses[i],
            // ipTimes[i] and ipCursors[i] share one index. LoginReportTask relies on that pairing.
            List ipAddresses = new ArrayList((int) sessions.size());
            List ipTimes = new ArrayList((int) sessions.size());
            List deviceIds = new ArrayList((int) sessions.size());
            List ipCursors = new ArrayList((int) sessions.size());
            List deviceCursors = new ArrayList((int) sessions.size());
            // Every query below is issued through this one batch root, whose done callback is
            // attached after the loop.
            Loader2.RootLoader batch = Loader2.RootLoader.createRoot();
            int recordIndex = 0;

            // one search per distinct device id and per distinct IP
            while ((long) recordIndex < sessions.size()) {
                AccountRecord record = sessions.get((long) recordIndex);
                String deviceId = record.getSession().getDeviceId();
                // The contains check keeps each device ID to a single query even when many records
                // share it.
                if (!deviceIds.contains(deviceId)) {
                    deviceIds.add(deviceId);
                    deviceCursors.add(new Loader2.ResultHolder());
                    // The holder just added is the last element, so its result sits at the same
                    // index as its device ID. The search spans times 0 to Long.MAX_VALUE, passes
                    // the device ID with a trailing "*" and no IP.
                    LoginsTab.LoginsTabContent.getContext(this.tab).getServer().getLoginLog().query(((Loader2) batch).toValueFuture((Loader2.ResultHolder) deviceCursors.get(deviceCursors.size() - 1)), 0L, Long.MAX_VALUE, deviceId + "*", null);
                }

                String ip = record.getIp();
                if (!ipAddresses.contains(ip)) {
                    ipAddresses.add(ip);
                    // The time kept is the one from the first record with this IP in list order.
                    ipTimes.add(record.getIpTime());
                    ipCursors.add(new Loader2.ResultHolder());
                    // Same pattern as the device search, but filtered by IP with no device ID.
                    LoginsTab.LoginsTabContent.getContext(this.tab).getServer().getLoginLog().query(((Loader2) batch).toValueFuture((Loader2.ResultHolder) ipCursors.get(ipCursors.size() - 1)), 0L, Long.MAX_VALUE, null, ip);
                }

                ++recordIndex;
            }

            batch.attachCallDone(new LoginReportTask(this, deviceCursors, ipCursors, deviceIds, ipAddresses, ipTimes));
        } else {
            // No records: all three lists drop their placeholders and show their "none" prompts
            // instead.
            LoginsTab.LoginsTabContent.getLoginList(this.tab).removeAll();
            LoginsTab.LoginsTabContent.getDeviceList(this.tab).removeAll();
            LoginsTab.LoginsTabContent.getIpList(this.tab).removeAll();
            LoginsTab.LoginsTabContent.getLoginList(this.tab).add(LoginsTab.LoginsTabContent.getLoginEmptyPrompt(this.tab));
            LoginsTab.LoginsTabContent.getDeviceList(this.tab).add(LoginsTab.LoginsTabContent.getDeviceEmptyPrompt(this.tab));
            LoginsTab.LoginsTabContent.getIpList(this.tab).add(LoginsTab.LoginsTabContent.getIpEmptyPrompt(this.tab));
        }

    }

    /**
     * The result is cast to IdList, so any other type fails with ClassCastException.
     */
    public void onSuccess(Object result) {
        this.handleSessions((IdList) result);
    }

    /**
     * Errors only raise a dialog; the lists keep the placeholders set by show().
     */
    public void onError(Exception error) {
        Dialogs.showError(error);
    }
}
