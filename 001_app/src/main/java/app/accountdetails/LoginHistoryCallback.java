package app.accountdetails;

import app.account.status.AccountRecord;
import app.account.status.User;
import app.loader2.Loader2;
import app.mesh.layout.Orientation;
import app.id.IdList;
import app.version.Version;
import app.ui.layouts.Dialogs;
import app.client.core.kit.ui.Layout;
import app.client.core.kit.ui.screen.form.ComponentFactory;
import app.ui.container.Component;
import app.ui.menu2.LabelText;
import app.client.core.kit.ui.widget.view.control.LinkText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.render.task.Callback;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the requested user's login history and fills the Last Logins list. It then starts
 * searches for other accounts on the same devices and IPs.
 */
public class LoginHistoryCallback extends Callback {
    public final LoginsTab.LoginsTabContent tab;
    public final User request;

    public LoginHistoryCallback(LoginsTab.LoginsTabContent tab, User request) {
        this.tab = tab;
        this.request = request;
    }

    /**
     * An empty history clears all three lists and shows the "none" prompts. In that case no
     * follow-up searches start.
     */
    public void handleSessions(IdList<AccountRecord, AccountRecord.AccountRecordId> sessions) {
        int index;
        if (sessions.size() != 0L) {
            // Removing everything here also clears the placeholder that show() added while
            // loading.
            LoginsTab.LoginsTabContent.getLoginList(this.tab).removeAll();
            index = 0;

            // newest login first
            while ((long) index < sessions.size()) {
                // Reads from the end of the list. With 3 sessions, index 0, 1, 2 reads elements 2,
                // 1, 0.
                AccountRecord record = (AccountRecord) sessions.get(sessions.size() - (long) index - 1L);
                LoginsTab.LoginsTabContent.getLoginList(this.tab).append(Layout.column("......", new Component[]{Layout.spacer(3), Layout.row(".-..", new Component[]{Layout.compact(new LabelText(((ComponentFactory) this.tab).getStyles().label(), "IP: ")), Layout.fill(new LinkText(((ComponentFactory) this.tab).getStyles().link(), record.getIp(), "http://whatismyipaddress.com/ip/" + record.getIp())), Layout.compact(new LabelText(((ComponentFactory) this.tab).getStyles().label(), " on ")), new LabelText(((ComponentFactory) this.tab).getStyles().label(), record.getTime().format("{MMM} {D}, {hh}:{mm}:{ss}"))}), Layout.spacer(5), Layout.row("..", new Component[]{Layout.compact(new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), "ID (device): ")), Layout.compact(new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), record.getSession().getDeviceId() + (record.getSession().isVirtualMachine() ? "|VM" : "")))}), Layout.row("........", new Component[]{Layout.compact(new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), "IO: ")), new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), String.valueOf(record.getConnection().getInputCount()) + "/" + String.valueOf(record.getConnection().getOutputCount())), Layout.compact(new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), ", Sys: ")), new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), record.getSession().getSystemName() + " " + record.getSession().getSystemVersion()), Layout.compact(new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), ", Ver: ")), new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), ((Version) record.getConnection().getVersion()).asText()), Layout.compact(new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), ", Loc: ")), new TitledLabel(((ComponentFactory) this.tab).getStyles().smallText(), record.getLocation() != null ? record.getLocation().getDescription() : "<null>")}), new Slider(((ComponentFactory) this.tab).getStyles().separator(), Orientation.all)}));
                ++index;
            }

            // These lists run in step: entry i of ipAddresses, ipTimes and ipCursors all belong to
            // the same IP, and deviceIds lines up with deviceCursors the same way. Each is sized
            // for the worst case of one distinct value per session.
            List ipAddresses = new ArrayList((int) sessions.size());
            List ipTimes = new ArrayList((int) sessions.size());
            List deviceIds = new ArrayList((int) sessions.size());
            List ipCursors = new ArrayList((int) sessions.size());
            List deviceCursors = new ArrayList((int) sessions.size());
            Loader2.RootLoader batch = Loader2.RootLoader.createRoot();
            int recordIndex = 0;

            // one search per distinct device id and per distinct IP
            while ((long) recordIndex < sessions.size()) {
                AccountRecord record = (AccountRecord) sessions.get((long) recordIndex);
                String deviceId = record.getSession().getDeviceId();
                if (!deviceIds.contains(deviceId)) {
                    deviceIds.add(deviceId);
                    deviceCursors.add(new Loader2.ResultHolder());
                    // The device id gets a trailing "*" so the search matches ids that begin with
                    // it.
                    LoginsTab.LoginsTabContent.getContext(this.tab).getServer().getLoginLog().query(((Loader2) batch).toValueFuture((Loader2.ResultHolder) deviceCursors.get(deviceCursors.size() - 1)), 0L, Long.MAX_VALUE, deviceId + "*", null);
                }

                String ip = record.getIp();
                if (!ipAddresses.contains(ip)) {
                    ipAddresses.add(ip);
                    ipTimes.add(record.getIpTime());
                    ipCursors.add(new Loader2.ResultHolder());
                    LoginsTab.LoginsTabContent.getContext(this.tab).getServer().getLoginLog().query(((Loader2) batch).toValueFuture((Loader2.ResultHolder) ipCursors.get(ipCursors.size() - 1)), 0L, Long.MAX_VALUE, null, ip);
                }

                ++recordIndex;
            }

            // The batch fires LoginReportTask only after every tracked search has completed.
            batch.attachCallDone(new LoginReportTask(this, deviceCursors, ipCursors, deviceIds, ipAddresses, ipTimes));
        } else {
            LoginsTab.LoginsTabContent.getLoginList(this.tab).removeAll();
            LoginsTab.LoginsTabContent.getDeviceList(this.tab).removeAll();
            LoginsTab.LoginsTabContent.getIpList(this.tab).removeAll();
            LoginsTab.LoginsTabContent.getLoginList(this.tab).add(LoginsTab.LoginsTabContent.getLoginEmptyPrompt(this.tab));
            LoginsTab.LoginsTabContent.getDeviceList(this.tab).add(LoginsTab.LoginsTabContent.getDeviceEmptyPrompt(this.tab));
            LoginsTab.LoginsTabContent.getIpList(this.tab).add(LoginsTab.LoginsTabContent.getIpEmptyPrompt(this.tab));
        }

    }

    public void onResult(Object result) {
        this.handleSessions((IdList) result);
    }

    public void onError(Exception error) {
        Dialogs.showError(error);
    }
}
