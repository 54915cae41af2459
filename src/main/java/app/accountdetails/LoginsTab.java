/*
 * Presents a user's login history in a split layout: recent logins in the start pane, and accounts
 * that match by device ID or by IP in two stacked lists in the end pane. LoginsTab wraps the
 * content and forwards bind and show to it. bind stores the game context and user, and show resets
 * the three lists to placeholders before querying the login log over the whole time range.
 * LoginHistoryCallback and LoginReportTask then fill the lists through the static accessors.
 */
package app.accountdetails;

import app.game.context.GameContext;
import app.account.status.User;
import app.clan.ui.ReportPresenterBase;
import app.ui.dialog2.TextPrompt;
import app.phone.util.PhoneNumberFacade;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ContentProvider;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.container.Component;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.TextLabel;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layout.split.SplitFlowLayout;

public class LoginsTab extends ReportPresenterBase {
    /**
     * Set through setListener and read by other classes through the static getListener.
     */
    public LoginsTabListener listener;

    public LoginsTab(LoginsTabBase config) {
        super(config);
        // From the moment it is wrapped, the content reports to a ForwardingSendListener over this
        // tab.
        config.setListener(new ForwardingSendListener(this));
    }

    public static LoginsTabListener getListener(LoginsTab tab) {
        return tab.listener;
    }

    public LoginsTabBase getTabConfig() {
        return (LoginsTabBase) super.getConfig();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LoginsTab setListener(LoginsTabListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Must come before show, which reads the bound context to reach the server.
     */
    public void bind(GameContext context, User user) {
        this.getTabConfig().bind(context, user);
    }

    public void show(User user) {
        this.getTabConfig().show(user);
    }

    public static class LoginsTabContent extends LoginsTabBase {
        public GameContext context;
        public User user;
        public LoginsTabBase.Listener listener;
        /**
         * Built in a field initializer, so the split layout exists when the constructor body adds
         * its start and end children.
         */
        public SplitFlowLayout layout = new SplitFlowLayout(getContext().createScrollList(), 4, new SplitFlowLayout.MinWidthCondition(600));
        public WeightedLinearLayout loginList;
        public TextLabel loginPlaceholder;
        public TextPrompt loginEmptyPrompt;
        public WeightedLinearLayout deviceList;
        public TextLabel devicePlaceholder;
        public TextPrompt deviceEmptyPrompt;
        public WeightedLinearLayout ipList;
        public TextLabel ipPlaceholder;
        public TextPrompt ipEmptyPrompt;

        public LoginsTabContent(FormContext setup) {
            super(setup);
            this.loginList = LayoutFactory.createVerticalGroup(64);
            this.loginPlaceholder = new TextLabel(getContext().createIconView());
            // The three "none" prompts replace the lists' contents when the login query returns no
            // records; the text labels act as placeholders while it runs.
            this.loginEmptyPrompt = new TextPrompt((TextPrompt.TextPromptBase) obtain(TextPrompt.TextPromptBase.TYPE), PhoneNumberFacade.translate("none[i18n]: none"));
            this.layout.addStartChild(new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.translate("LastLogins[i18n]: Last Logins"), new KineticScroller(getContext().createGestureRecognizer(), this.loginList)), true);
            this.ipList = LayoutFactory.createVerticalGroup(64);
            this.ipPlaceholder = new TextLabel(getContext().createIconView());
            this.ipEmptyPrompt = new TextPrompt((TextPrompt.TextPromptBase) obtain(TextPrompt.TextPromptBase.TYPE), PhoneNumberFacade.translate("none[i18n]: none"));
            this.deviceList = LayoutFactory.createVerticalGroup(64);
            this.devicePlaceholder = new TextLabel(getContext().createIconView());
            this.deviceEmptyPrompt = new TextPrompt((TextPrompt.TextPromptBase) obtain(TextPrompt.TextPromptBase.TYPE), PhoneNumberFacade.translate("none[i18n]: none"));
            // Device matches sit above IP matches in the end pane, each in its own scroller.
            this.layout.addEndChild(LayoutFactory.createVerticalStack("--", new Widget[]{new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.translate("Matching IDs (same device)"), new KineticScroller(getContext().createGestureRecognizer(), this.deviceList)), new PaddedTextLayout(getContext().createScrollIndicator(), PhoneNumberFacade.translate("Matching IPs (similar network)"), new KineticScroller(getContext().createGestureRecognizer(), this.ipList))}), true);
        }

        /**
         * These static accessors let the callback and report classes reach the fields through a
         * tab instance.
         */
        public static WeightedLinearLayout getLoginList(LoginsTabContent tab) {
            return tab.loginList;
        }

        public static WeightedLinearLayout getDeviceList(LoginsTabContent tab) {
            return tab.deviceList;
        }

        public static WeightedLinearLayout getIpList(LoginsTabContent tab) {
            return tab.ipList;
        }

        public static TextPrompt getLoginEmptyPrompt(LoginsTabContent tab) {
            return tab.loginEmptyPrompt;
        }

        public static TextPrompt getDeviceEmptyPrompt(LoginsTabContent tab) {
            return tab.deviceEmptyPrompt;
        }

        public static TextPrompt getIpEmptyPrompt(LoginsTabContent tab) {
            return tab.ipEmptyPrompt;
        }

        public static GameContext getContext(LoginsTabContent tab) {
            return tab.context;
        }

        public static SplitFlowLayout getLayout(LoginsTabContent tab) {
            return tab.layout;
        }

        public static LoginsTabBase.Listener getListener(LoginsTabContent tab) {
            return tab.listener;
        }

        @Override
        public void setListener(LoginsTabBase.Listener listener) {
            this.listener = listener;
        }

        public Widget getDelegate() {
            return this.layout;
        }

        /**
         * Only stores the values; nothing is queried until show.
         */
        @Override
        public void bind(GameContext context, User user) {
            this.context = context;
            this.user = user;
        }

        /**
         * The query uses the user passed here, not the one stored by bind.
         */
        @Override
        public void show(User user) {
            this.loginList.removeAll();
            this.deviceList.removeAll();
            this.ipList.removeAll();
            this.loginList.add(this.loginPlaceholder);
            this.deviceList.add(this.devicePlaceholder);
            this.ipList.add(this.ipPlaceholder);
            // Each call starts a new query whose LoginHistoryCallback replaces the placeholders
            // set just above.
            this.context.getServer().getLoginLog().queryByUser(new LoginHistoryCallback(this, user), 0L, Long.MAX_VALUE, user);
        }
    }

    /**
     * Implemented by TabListenerAdapter, which closes a popup and then passes the user on.
     */
    public interface LoginsTabListener {
        void onSession(User user);
    }

    public abstract static class LoginsTabBase extends ReportPresenterBase.ReportPresenterBaseConfig {
        public static final OptionType typeKey = new LoginsTabKey();

        public LoginsTabBase(FormContext setup) {
            super(setup);
        }

        public abstract void setListener(Listener listener);

        public abstract void bind(GameContext context, User user);

        public abstract void show(User user);

        public interface Listener {
            void onUserSelected(User user);
        }
    }

    public abstract static class LoginsTabType implements ContentProvider {
        public final OptionType getType() {
            return LoginsTabBase.typeKey;
        }
    }
}
