/*
 * Builds one row of the ranking list: a rating view for an account, shown beside labels for its
 * name, rating, expected rank and win probability. HandRow is a thin wrapper that forwards each
 * call to a presenter created under typeKey. HandRowContent builds the widgets and fills them in
 * update. The wrapper also keeps the expected rank from the latest update, so HandRowComparator
 * can order rows without asking the presenter.
 */
package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.advice.label.LabelView;
import app.chat.roster.UserManager;
import app.clan.ui.ClanProfilePresenter;
import app.crypto.identity.Permissions;
import app.format.number.FixedBase;
import app.format.number.PlainDecimalFormat;
import app.format.number.SuffixFormat;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.rating.model.Snapshot;
import app.ui.container.Widget;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.ForwardingView;
import font.bitmap.Justification;

public class HandRow extends ForwardingView {

    /**
     * Target of row-level notifications; set through setCallback and read by listener classes
     * through the static getCallback.
     */
    public RowCallback callback;
    /**
     * Copy of the expectedRank passed to the most recent update; it is zero until the first
     * update.
     */
    public double expectedRank;

    public HandRow() {
        // Asks the default form context for the presenter registered under
        // HandRowPresenter.typeKey; the cast assumes that presenter is a HandRowPresenter.
        this((HandRowPresenter) FormBase.DEFAULT_CONTEXT.createPresenter(HandRowPresenter.typeKey));
    }

    public HandRow(HandRowPresenter presenter) {
        super(presenter);
        // Hooks this wrapper to the presenter's selection events before any update can run; the
        // adapter is given this row.
        presenter.subscribe(new RankingsFilterAdapter(this));
    }

    public static RowCallback getCallback(HandRow row) {
        return row.callback;
    }

    @Override
    public HandRowPresenter getHost() {
        return (HandRowPresenter) super.getHost();
    }

    /**
     * Returns this, so the callback can be set in a chain right after construction.
     */
    public HandRow setCallback(RowCallback callback) {
        this.callback = callback;
        return this;
    }

    public double getExpectedRank() {
        return expectedRank;
    }

    /**
     * The presenter is updated first and the rank stored after; the comparator reads only this
     * field, so a sort that runs before update sees the old rank.
     */
    public void update(Account account, Permissions permissions, Account score, Snapshot rating, double expectedRank, double winProbability) {
        getHost().update(account, permissions, score, rating, expectedRank, winProbability);
        this.expectedRank = expectedRank;
    }

    /**
     * Returns the presenter's getHeight, which in HandRowContent is the rating view's clan info;
     * HandRowListView compares this value with account ids to find a row.
     */
    public User getRating() {
        return getHost().getHeight();
    }

    public void attachView(UserManager view) {
        getHost().attachView(view);
    }

    /**
     * Contract that a row's view must fulfil; the static typeKey is the key FormBase uses to
     * create one.
     */
    public static abstract class HandRowPresenter extends ForwardingView.Base {

        public static final FormBase.Options.OptionType typeKey = new HandRowTypeKey();

        public HandRowPresenter(FormBase.FormContext context) {
            super(context);
        }

        public abstract void subscribe(RowListener listener);

        public abstract void update(Account account, Permissions permissions, Account score, Snapshot rating, double expectedRank, double winProbability);

        public abstract User getHeight();

        public abstract void attachView(UserManager view);

        public interface RowListener {
            void onRatingSelected(User entry);
        }
    }

    /**
     * Base for factories registered under HandRowPresenter.typeKey; getType is final, so
     * subclasses cannot register under another key.
     */
    public static abstract class HandRowFactory implements FormBase.Provider {

        @Override
        public final FormBase.Options.OptionType getType() {
            return HandRowPresenter.typeKey;
        }
    }

    public interface RowCallback {
        void onRatingChanged(User device);
    }

    public static class HandRowContent extends HandRowPresenter {

        /**
         * Root widget returned from getDelegate: the row content stacked above a horizontal
         * slider.
         */
        public WeightedLinearLayout layout;
        public LabelText nameLabel;
        public ClanProfilePresenter ratingView;
        public LabelText handLabel;
        public LabelText expectedRankLabel;
        public LabelText winProbLabel;

        public HandRowContent(FormBase.FormContext context) {
            super(context);
            WeightedLinearLayout content = LayoutFactory.createHorizontalGroup(4);
            layout = LayoutFactory.createVerticalStack("..", content, new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));
            // Rating view whose presenter is obtained from the form context with EMPTY_ACTION as
            // its key.
            ratingView = new ClanProfilePresenter((ClanProfilePresenter.PresenterBase) obtain(ClanProfilePresenter.PresenterBase.EMPTY_ACTION));
            content.appendChild(LayoutFactory.createContainerOf(5));
            content.appendChild(LayoutFactory.centerMiddle(ratingView));
            content.appendChild(LayoutFactory.createContainerOf(5));
            // The name label uses a fixed grey colour and no insets, unlike the animated labels
            // created below.
            LabelView view = new LabelView(new LabelView.LabelAppearance(Insets.zero(), ViewFactory.getInstance().getDefaultTextSize(), 0xFFa0a0a0, Justification.NATURAL, Justification.NATURAL));
            nameLabel = new LabelText(view);
            handLabel = new LabelText(getServices().createAnimationPlayer());
            expectedRankLabel = new LabelText(getServices().createAnimationPlayer());
            winProbLabel = new LabelText(getServices().createAnimationPlayer());
            // The middle column takes the spare width: the name on top, then a "Rating = " caption
            // followed by handLabel.
            content.addExpanded(LayoutFactory.wrapFlexible(LayoutFactory.createVerticalStack("...", LayoutFactory.leftMiddle(nameLabel), LayoutFactory.createContainerOf(4), LayoutFactory.createHorizontalStack("..", LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Rating[i18n]: Rating") + " = ")), LayoutFactory.withSmallBorder(handLabel)))));
            // Fixed column 50 wide that holds the captions for expected rank and win probability,
            // stacked to line up with the values column that follows.
            content.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(LayoutFactory.createVerticalStack("...", LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("ExpectedRank[i18n]: Expected Rank") + " = "))), LayoutFactory.createContainerOf(4), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("WinProbETC[i18n]: Win Prob.") + " = ")))), 50)));
            // Fixed column 70 wide that holds the two value labels, in the same vertical order as
            // the captions.
            content.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(LayoutFactory.createVerticalStack("...", expectedRankLabel, LayoutFactory.createContainerOf(4), winProbLabel), 70)));
        }

        @Override
        public void subscribe(RowListener listener) {
            // Wraps the listener so that clicks on the rating view reach it; each call installs a
            // new wrapper on the rating view.
            ratingView.setListener(new ForwardingListener(this, listener));
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void attachView(UserManager view) {
            ratingView.setFilter(view);
        }

        @Override
        public void update(Account account, Permissions permissions, Account score, Snapshot rating, double expectedRank, double winProbability) {
            ratingView.setClanWithMembership(account, permissions);
            ratingView.setClanData(score);
            // A null account clears the name instead of keeping the earlier text, which matters
            // when HandRowList reuses a pooled row.
            nameLabel.setText(account != null ? PhoneNumberFacade.normalize(account.getDescription()) : "");
            if (rating != null) {
                // Shows the start value of the rating with no decimals, followed by its tick in
                // parentheses; the cast assumes getStart returns a FixedBase.
                handLabel.setText(((FixedBase) rating.getStart()).formatDecimal(0) + " (" + rating.getTick() + ")");
                // Truncates to tenths: an expectedRank of 3.47 becomes 34 over 10, that is 3.4.
                expectedRankLabel.setText(PlainDecimalFormat.PLAIN.formatRatio((long) (expectedRank * 10L), 10L));
                // Scales by 10000 and divides by 100, so 0.6234 becomes 6234/100 = 62.34, a
                // percentage truncated to hundredths.
                winProbLabel.setText(SuffixFormat.PERCENT.formatRatio((long) (winProbability * 10000L), 100L));
            } else {
                // Without a snapshot, all three values show a dash, so a reused row never keeps
                // old numbers.
                handLabel.setText("-");
                expectedRankLabel.setText("-");
                winProbLabel.setText("-");
            }
        }

        @Override
        public User getHeight() {
            return ratingView.getClanInfo();
        }
    }
}
