package app.proxy.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.network.managers.Source;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/**
 * A server's status on its dashboard row: the row's TimedRefresher pings the server whenever a
 * poll is due, and PingRetryCallback and PingStatusCallback show one of its four labels.
 */
public class StatusPresenter extends ForwardingView {

    public StatusPresenter(StatusPresenterBase wrapped) {
        super(wrapped);
    }

    public void setServer(Source server) {
        ((StatusPresenterBase) getHost()).setServer(server);
    }

    public static abstract class StatusPresenterBase extends ForwardingView.ForwardingWrapper {

        public static final WrapperKey KIND = new WrapperKey() {
            @Override
            public WrapperFactory createFactory() {
                return new WrapperFactory() {
                    @Override
                    public WrapperKey getType() {
                        return KIND;
                    }

                    @Override
                    public StatusPresenterBase create(WrapperCache cache) {
                        return new Rows(cache);
                    }
                };
            }
        };

        public StatusPresenterBase(WrapperCache cache) {
            super(cache);
        }

        public abstract void setServer(Source server);
    }

    /**
     * One server's row: four labels of which the callbacks show one, the count of successful pings
     * since the last failure, when the next ping is due and since when the server is down.
     */
    public static class Rows extends StatusPresenterBase {
        public Source server;
        public WeightedLinearLayout layout = new TimedRefresher(this, 4);
        public LabelText titleLabel = new LabelText(getContext().createAnimationPlayer(), "...");
        public LabelText statusLabel = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Online[i18n]: Online"));
        public LabelText downtimeLabel = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Offline[i18n]: Offline"));
        public LabelText recoveryLabel = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Online[i18n]: Online"));
        public int retries;
        public long nextPoll;
        public long downSince;

        public Rows(WrapperCache cache) {
            super(cache);
            layout.appendChild(titleLabel);
            layout.appendChild(statusLabel);
            layout.appendChild(downtimeLabel);
            layout.appendChild(recoveryLabel);
            setServer(null);
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        /**
         * Shows the title label until the first answer; a server set is pinged on the next tick.
         */
        @Override
        public void setServer(Source link) {
            server = link;
            retries = 0;
            nextPoll = Long.MIN_VALUE;
            titleLabel.setVisibility(Visibility.VISIBLE);
            statusLabel.setVisibility(Visibility.INVISIBLE_GONE);
            downtimeLabel.setVisibility(Visibility.INVISIBLE_GONE);
            recoveryLabel.setVisibility(Visibility.INVISIBLE_GONE);
        }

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
