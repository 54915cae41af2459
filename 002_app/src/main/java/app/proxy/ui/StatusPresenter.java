package app.proxy.ui;

import app.network.managers.Source;
import app.ui.menu2.LabelText;

/**
 * Holds the server status rows that PingRetryCallback and PingStatusCallback update after each
 * ping. Nothing in the tree builds a row yet.
 */
public class StatusPresenter {

    /**
     * One server's row: four labels of which the callbacks show one, the count of successful pings
     * since the last failure, when the next ping is due and since when the server is down.
     */
    public static class Rows {
        public Source server;
        public LabelText titleLabel;
        public LabelText statusLabel;
        public LabelText downtimeLabel;
        public LabelText recoveryLabel;
        public int retries;
        public long nextPoll;
        public long downSince;

        public static Source getServer(Rows row) {
            return row.server;
        }

        public static LabelText getTitleLabel(Rows row) {
            return row.titleLabel;
        }

        public static LabelText getStatusLabel(Rows row) {
            return row.statusLabel;
        }

        public static LabelText getDowntimeLabel(Rows row) {
            return row.downtimeLabel;
        }

        public static LabelText getRecoveryLabel(Rows row) {
            return row.recoveryLabel;
        }

        public static int getRetries(Rows row) {
            return row.retries;
        }

        public static void setRetries(Rows row, int retries) {
            row.retries = retries;
        }

        public static void incrementRetries(Rows row) {
            row.retries++;
        }

        public static void setNextPoll(Rows row, long time) {
            row.nextPoll = time;
        }

        public static void setDownSince(Rows row, long time) {
            row.downSince = time;
        }
    }
}
