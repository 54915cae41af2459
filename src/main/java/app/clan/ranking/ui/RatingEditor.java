/*
 * Shows one rating entry: a title, an optional value, clan details and a button that reports the
 * entry when pressed. RatingEditor subscribes a RatingEditorListenerAdapter and fills the
 * presenter in its constructor, so the display is complete once it is built. RatingEditorView
 * stores the rating and info from each update. A button press passes them through
 * ButtonActionListener to the listener, and the adapter passes them on to the wrapper's callback
 * if one is set.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.id.Level;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.rating.model.Snapshot;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.ForwardingView;

public class RatingEditor extends ForwardingView {

    /**
     * Optional receiver of edits; it is set after construction, and the adapter drops any press
     * that comes before setCallback.
     */
    public RatingEditorCallback callback;

    public RatingEditor(RatingEditorPresenter presenter, User rating, Level info, String message, Snapshot block, Long time) {
        super(presenter);
        // Subscribing before the first update means the view already has its listener by the time
        // it first holds a rating.
        presenter.subscribe(new RatingEditorListenerAdapter(this));
        // time may be null; the value label's text is then set to null.
        getHost().update(rating, info, message, block, time);
    }

    public static RatingEditorCallback getCallback(RatingEditor editor) {
        return editor.callback;
    }

    @Override
    public RatingEditorPresenter getHost() {
        return (RatingEditorPresenter) super.getHost();
    }

    public RatingEditor setCallback(RatingEditorCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Contract for the editor's view; typeKey selects the implementation.
     */
    public static abstract class RatingEditorPresenter extends ForwardingView.Base {

        public static final FormBase.Options.OptionType typeKey = new RatingEditorTypeKey();

        public RatingEditorPresenter(FormBase.FormContext context) {
            super(context);
        }

        public abstract void subscribe(RatingEditorListener listener);

        public abstract void update(User rating, Level info, String message, Snapshot block, Long time);

        public interface RatingEditorListener {
            void onRatingEdited(User rating, Level info);
        }
    }

    public interface RatingEditorCallback {
        void onRatingEdited(User rating, Level info);
    }

    public static abstract class RatingEditorFactory implements FormBase.Provider {

        @Override
        public final FormBase.Options.OptionType getType() {
            return RatingEditorPresenter.typeKey;
        }
    }

    public static class RatingEditorView extends RatingEditorPresenter {

        public ClanDetailsController ratingField;
        public ToggleButton3 input;
        public Widget infoLabel;
        public LabelText titleLabel;
        public LabelText valueLabel;
        public WeightedLinearLayout layout;
        /**
         * info and rating hold the values from the latest update; ButtonActionListener reads them
         * when the button is pressed.
         */
        public Level info;
        public User rating;
        /**
         * Set by subscribe; RatingEditor's constructor calls subscribe before update.
         */
        public RatingEditorListener listener;

        public RatingEditorView() {
            // Always uses the default form context, so the context passed to the factory is not
            // used here.
            super(FormBase.DEFAULT_CONTEXT);
            layout = LayoutFactory.createVerticalGroup(4);
            titleLabel = new LabelText(getServices().createAnimationPlayer());
            layout.addExpanded(LayoutFactory.wrapFlexible(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(titleLabel))));
            valueLabel = new LabelText(getServices().createAnimationPlayer());
            layout.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(valueLabel)));
            ratingField = new ClanDetailsController((ClanDetailsController.ClanDetailsPresenter) get(ClanDetailsController.ClanDetailsPresenter.typeKey));
            ratingField.setFavorite(false);
            layout.appendChild(LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(ratingField), 90));
            input = new ToggleButton3(getServices().createSwipeDetector(), "\u00b7 inf \u00b7");
            // Each press goes to ButtonActionListener, which reads the rating, info and listener
            // from this view at the moment of the press.
            input.setListener(new ButtonActionListener(this));
            infoLabel = LayoutFactory.uniformMargin(input, 8);
            layout.appendChild(LayoutFactory.wrapFlexible(infoLabel));
        }

        public static User getRating(RatingEditorView view) {
            return view.rating;
        }

        public static Level getInfo(RatingEditorView view) {
            return view.info;
        }

        public static RatingEditorListener getListener(RatingEditorView view) {
            return view.listener;
        }

        @Override
        public void subscribe(RatingEditorListener listener) {
            this.listener = listener;
        }

        @Override
        public void update(User rating, Level info, String message, Snapshot block, Long time) {
            // Kept for the button: a later update replaces the values that a press will report.
            this.rating = rating;
            this.info = info;
            titleLabel.setText(PhoneNumberFacade.normalize(message) + ":");
            ratingField.setDetails(block);
            // A time of 42 shows as "42."; a null time sets the label text to null, not to an
            // empty string.
            valueLabel.setText(time != null ? time + "." : null);
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }
    }
}
