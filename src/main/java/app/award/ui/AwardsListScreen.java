package app.award.ui;

import static app.phone.util.PhoneNumberFacade.translate;

import app.account.status.User;
import app.achievements.Achievement;
import app.achievements.Award;
import app.game.context.GameContext;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.logging.Logs;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's awards on the profile: the user's tributes, loaded from the page cache and counted per
 * achievement, shown as one count row ("5 x <icon> name: description") per achievement. Built
 * like RatingPresenter, its neighbour in the profile panel.
 */
public class AwardsListScreen extends ForwardingView {

	/**
	 * The signed-in user's awards (the Multiplayer page's Ratings & Awards), as RatingPresenter
	 * shows that user's ratings beside them.
	 */
	public AwardsListScreen(GameContext session) {
		this((View) WidgetForms.DEFAULT.obtain(View.TYPE), session, ((CachingSource) session.getSession().getBaseManager()).getUser());
	}

	public AwardsListScreen(View view, GameContext session, User user) {
		super(view);
		refresh(session, user);
	}

	public View getView() {
		return (View) super.getHost();
	}

	/**
	 * Shows the loading label, then loads the user's tributes over the full time range and the
	 * achievements they name.
	 */
	public final void refresh(GameContext session, User user) {
		getView().clearAwards();
		if (user != null) {
			ResultHolder<IdList<Award, Award.AwardKey>> tributes = new ResultHolder<IdList<Award, Award.AwardKey>>();
			RootLoader loader = RootLoader.createRoot();
			session.getServices().getPageCache().loadTributes(loader.toValueFuture(tributes), 0L, Long.MAX_VALUE, user);
			loader.loadData(new TributesLoaded(this, session, tributes));
		}
	}

	/**
	 * Counts the loaded tributes per achievement, then fetches those achievements' pages.
	 */
	public static class TributesLoaded extends Action.ThreadSafeAction {

		public final AwardsListScreen owner;
		public final GameContext session;
		public final ResultHolder<IdList<Award, Award.AwardKey>> tributes;

		public TributesLoaded(AwardsListScreen owner, GameContext session, ResultHolder<IdList<Award, Award.AwardKey>> tributes) {
			this.owner = owner;
			this.session = session;
			this.tributes = tributes;
		}

		@Override
		public void handleDone() {
			IdList.ObjectListCopy<Achievement.AchievementKey> keys = new IdList.ObjectListCopy<Achievement.AchievementKey>(8);
			List<Long> counts = new ArrayList<Long>();
			for (int i = 0; i < tributes.value.size(); i++) {
				Achievement.AchievementKey key = tributes.value.get(i).key.getValue().getSecond();
				int index = keys.elements.indexOf(key);
				if (index < 0) {
					keys.add(key);
					counts.add(1L);
				} else {
					counts.set(index, counts.get(index) + 1);
				}
			}
			ResultHolder<IdList<Achievement, Achievement.AchievementKey>> pages = new ResultHolder<IdList<Achievement, Achievement.AchievementKey>>();
			RootLoader loader = RootLoader.createRoot();
			session.getServices().getPageCache().fetchPages(loader.toValueFuture(pages), keys);
			loader.loadData(new PagesLoaded(owner, keys, counts, pages));
		}

		@Override
		public void handleError(Exception error) {
			Logs.error("Error loading awards.", error);
			owner.getView().showAwards(null, null);
		}
	}

	/**
	 * Hands the achievements, in the order of the counted keys, and their counts to the view.
	 */
	public static class PagesLoaded extends Action.ThreadSafeAction {

		public final AwardsListScreen owner;
		public final IdList.ObjectListCopy<Achievement.AchievementKey> keys;
		public final List<Long> counts;
		public final ResultHolder<IdList<Achievement, Achievement.AchievementKey>> pages;

		public PagesLoaded(AwardsListScreen owner, IdList.ObjectListCopy<Achievement.AchievementKey> keys, List<Long> counts,
				ResultHolder<IdList<Achievement, Achievement.AchievementKey>> pages) {
			this.owner = owner;
			this.keys = keys;
			this.counts = counts;
			this.pages = pages;
		}

		@Override
		public void handleDone() {
			Achievement[] awards = new Achievement[(int) keys.size()];
			long[] count = new long[awards.length];
			for (int i = 0; i < awards.length; i++) {
				// The fetched pages can come in another order than the keys.
				awards[i] = pages.value.find(keys.get(i));
				count[i] = counts.get(i);
			}
			owner.getView().showAwards(awards, count);
		}

		@Override
		public void handleError(Exception error) {
			Logs.error("Error loading awards.", error);
			owner.getView().showAwards(null, null);
		}
	}

	public static class AwardsListView extends View {

		public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(2);
		public TextLabel loadingItem = new TextLabel(getContext().createIconView(), translate("loading[i18n]: loading") + "...");

		public AwardsListView(FormContext context) {
			super(context);
		}

		@Override
		public Widget getDelegate() {
			return list;
		}

		@Override
		public void clearAwards() {
			list.removeAllChildren();
			list.addExpanded(loadingItem);
		}

		@Override
		public void showAwards(Achievement[] awards, long[] counts) {
			list.removeAllChildren();
			// Null arrays mark a failed load, and the error text is shown instead of rows.
			if (awards != null) {
				for (int i = 0; i < awards.length; i++) {
					// An achievement whose page could not be fetched gets no row.
					if (awards[i] != null) {
						list.appendChild(new AwardProgressPresenter(awards[i], counts[i], null));
					}
				}
			} else {
				list.appendChild(new LabelText(getContext().createAnimationPlayer(),
						translate("ErrorLoadingAwardsETC[i18n]: Error loading awards.")));
			}
		}
	}

	public static abstract class View extends ForwardingView.Base {

		public static final OptionType TYPE = new AwardsListType();

		public View(FormContext context) {
			super(context);
		}

		public abstract void clearAwards();

		public abstract void showAwards(Achievement[] awards, long[] counts);
	}

	public static final class AwardsListType extends OptionType {
		@Override
		public Factory createFactory() {
			return new AwardsListFactory();
		}
	}

	public static class AwardsListFactory implements Factory {
		@Override
		public final OptionType getType() {
			return View.TYPE;
		}

		@Override
		public View create(FormContext context) {
			return new AwardsListView(context);
		}
	}
}
