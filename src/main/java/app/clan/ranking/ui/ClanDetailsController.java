package app.clan.ranking.ui;

import app.rating.model.RatingLevel;
import app.rating.model.Snapshot;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.ForwardingView;

/**
 * Shows the rating level of a rating snapshot (RatingLevel.levelOf): its label, or "--" while
 * the rating is unclassified. setFavorite is levelOf's "forced" flag: when set, a rating with
 * fewer ticks is classified too.
 */
public class ClanDetailsController extends ForwardingView {

    public ClanDetailsController(ClanDetailsPresenter presenter) {
        super(presenter);
    }

    @Override
    public ClanDetailsPresenter getHost() {
        return (ClanDetailsPresenter) super.getHost();
    }

    public void setFavorite(boolean forced) {
        getHost().setForced(forced);
    }

    public void setDetails(Snapshot rating) {
        getHost().setRating(rating);
    }

    public static abstract class ClanDetailsPresenter extends ForwardingView.Base {

        public static final FormBase.Options.OptionType typeKey = new ClanDetailsTypeKey();

        public ClanDetailsPresenter(FormBase.FormContext context) {
            super(context);
        }

        public abstract void setForced(boolean forced);

        public abstract void setRating(Snapshot rating);
    }

    public static class ClanDetailsView extends ClanDetailsPresenter {

        public LabelText levelLabel;
        public Snapshot rating;
        public boolean forced;

        public ClanDetailsView(FormBase.FormContext context) {
            super(context);
            levelLabel = new LabelText(getServices().createAnimationPlayer());
        }

        @Override
        public void setForced(boolean forced) {
            this.forced = forced;
            setRating(rating);
        }

        @Override
        public void setRating(Snapshot rating) {
            this.rating = rating;
            levelLabel.setText(RatingLevel.levelOf(rating, forced).getLabel());
        }

        @Override
        public Widget getDelegate() {
            return levelLabel;
        }
    }

    public static final class ClanDetailsTypeKey extends FormBase.Options.OptionType {
        @Override
        public ClanDetailsFactory createFactory() {
            return new ClanDetailsFactory();
        }
    }

    public static class ClanDetailsFactory implements FormBase.Provider {

        @Override
        public final FormBase.Options.OptionType getType() {
            return ClanDetailsPresenter.typeKey;
        }

        @Override
        public ClanDetailsPresenter create(FormBase.FormContext context) {
            return new ClanDetailsView(context);
        }
    }
}
