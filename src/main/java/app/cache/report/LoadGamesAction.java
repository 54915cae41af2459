/*
 * Wraps a LoadGamesComponent in a ForwardingView. If no component is supplied, one is made from
 * Forms.defaultContext using LoadGamesComponent.type. The constructor registers a
 * ForwardingListener and then calls start, passing the game context, settings, an entry limit and
 * a host flag. LoadGamesTask stores these and calls reset, which shows a loading animator,
 * releases any earlier list and schedules a BundlesRefreshTask. populate sorts the entries, caps
 * them at the limit and adds a RoomPresenter for each, with a DeleteGameListener handling
 * selection and deletion. The task owns savedGames and releases each entry's picture when the list
 * is cleared or replaced.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.loader.TextureDescriptor;
import app.sync.bundle.BundleEntry;
import app.sync.bundle.Bundle2;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.dialog2.LoadingAnimator;
import app.ui.layout.split.SingleChildFrameLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.refcount.Releasable;

import java.util.Collections;
import java.util.List;

/**
 * Handler to load saved games.
 */
public class LoadGamesAction extends ForwardingView
{
    public LoadGamesAction.LoadGamesHandler action;

	public LoadGamesAction(GameContext gameDescription, TextureDescriptor gameSettings)
	{
		this((LoadGamesComponent) Forms.defaultContext.instantiate(LoadGamesComponent.type), gameDescription, gameSettings);
	}
	public static LoadGamesAction.LoadGamesHandler getAction(LoadGamesAction a)
	{
		return a.action;
	}
	public LoadGamesAction(GameContext gameDescription, TextureDescriptor gameSettings, long startTime, boolean isHost)
	{
		this((LoadGamesComponent) Forms.defaultContext.instantiate(LoadGamesComponent.type), gameDescription, gameSettings, startTime, isHost);
	}

    public LoadGamesAction setAction(LoadGamesHandler action)
    {
        this.action = action;

        return this;
    }

	public LoadGamesAction(LoadGamesAction.LoadGamesComponent c, GameContext b, TextureDescriptor d)
	{
		// Long.MAX_VALUE as the limit means no cap, because populate takes min(limit, size).
		this(c, b, d, Long.MAX_VALUE, false);
	}
	public LoadGamesAction(LoadGamesAction.LoadGamesComponent c, GameContext b, TextureDescriptor d, long t, boolean isHost)
	{
		super(c);

		// The listener is attached before start, so gameListener is already set when reset
		// schedules the load.
		c.attach(new ForwardingListener(this));
		c.start(b, d, t, isHost);
	}

	public static class LoadGamesTask extends LoadGamesComponent
	{
		public LoadGamesComponent.LoadGamesComponentListener gameListener;
		public GameContext game;
		public TextureDescriptor gameSettings;
		/**
		 * Despite its name, populate uses this value as the maximum number of entries to show.
		 */
		public long startTime;
		public boolean hostFlag;
		public boolean cancelled = false;
		/**
		 * Null means no list is held. setGames fills it, and clearGames releases the pictures and
		 * resets it to null.
		 */
		public List<BundleEntry> savedGames = null;
		public ToggleHandler scheduler = new ToggleHandler(this, 4);
		/**
		 * One loading animator is created per task and re-added by each reset.
		 */
		public Widget viewState = new LoadingAnimator((LoadingAnimator.LoadingAnimatorPresenter) obtain(LoadingAnimator.LoadingAnimatorPresenter.TYPE));

		public LoadGamesTask()
		{
			this(Forms.defaultContext);
		}
		public static boolean isCancelled(LoadGamesTask a)
		{
			return a.cancelled;
		}
		public static void clearGamesFor(LoadGamesTask a)
		{
			a.clearGames();
		}
		public static ToggleHandler getScheduler(LoadGamesTask a)
		{
			return a.scheduler;
		}
		public static TextureDescriptor getGameSettings(LoadGamesTask a)
		{
			return a.gameSettings;
		}
		public static LoadGamesComponent.LoadGamesComponentListener getGameListener(LoadGamesTask a)
		{
			return a.gameListener;
		}
		public LoadGamesTask(FormContext a)
		{
			super(a);

			scheduler.addCentered(viewState);
		}
		public static boolean setCancelled(LoadGamesTask a, boolean b)
		{
			a.cancelled = b;
			return b;
		}
		public Widget getDelegate()
		{
			return scheduler;
		}
		public final void reset()
		{
			// Clearing first removes earlier presenters or the empty-list label before the
			// animator is shown again.
			scheduler.clear();
			scheduler.addCentered(viewState);

			clearGames();

			// The load runs on the shared scheduler. 1000 is passed to the loader, and the cancelled
			// flag lets the task be abandoned.
			AppContext.getScheduler().schedule(new BundlesRefreshTask(this, 1000L));
		}
		public final synchronized void clearGames()
		{
			// Because the field is set back to null below, a second call does nothing and no
			// picture is released twice.
			if (savedGames != null)
			{
				for (int i = 0; i < savedGames.size(); i++)
				{
					Bundle2 a1 = savedGames.get(i).getBundle();

					// Entries without a picture are skipped. Pictures that exist are cast to
					// Releasable and released.
					if (a1.getPicture() != null)
					{
						((Releasable) a1.getPicture()).release();
					}
				}

				savedGames = null;
			}
		}
		public static void setGamesFor(LoadGamesTask a, List list)
		{
			a.setGames(list);
		}
		public static void populateFor(LoadGamesTask a, WeightedLinearLayout b, List list)
		{
			a.populate(b, list);
		}
		@Override
		public void attach(LoadGamesComponentListener a)
		{
			this.gameListener = a;
		}
		public final synchronized void setGames(List<BundleEntry> a)
		{
			// The previous list's pictures are released before the new list is stored. Both
			// methods synchronize on the task, so this runs as one step.
			clearGames();

			savedGames = a;
		}
		@Override
		public void start(GameContext a, TextureDescriptor b, long c, boolean d)
		{
			this.game = a;
			this.gameSettings = b;
			this.startTime = c;
			this.hostFlag = d;

			reset();
		}
		public final void populate(WeightedLinearLayout a, List<BundleEntry> games)
		{
			// An empty list adds a single "No saved games." label instead of presenters.
			if (games.size() == 0)
			{
				a.add(new SingleChildFrameLayout(getContext().createScrollGrid(), LayoutFactory.uniformMargin(LayoutFactory.centerMiddle(LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("NoSavedGamesETC[i18n]: No saved games."))), 10)), 30)));
			}
			else
			{
				// This sorts the caller's list in place using GameHandleComparator.
				Collections.sort(games, new GameHandleComparator(this));

				// With a limit of 3 and 10 games, 3 rows are built. With Long.MAX_VALUE, all 10
				// are built. The cast cannot overflow because the minimum never exceeds size().
				int l = (int) Math.min(startTime, games.size());

				for (int i = 0; i < l; i++)
				{
					BundleEntry game = games.get(i);
					RoomPresenter argc = new RoomPresenter(this.game, game, hostFlag);

					argc.setObserver(new DeleteGameListener(this, game, a, argc));

					// A presenter is added only while the target layout is attached. If the layout
					// is detached, the presenter is built but never shown.
					if (a.isAttached())
					{
						a.add(argc);
					}
				}
			}
		}
	}
	public abstract static class LoadGamesTypeBase implements Forms.ViewProvider
	{
		public final OptionType getType()
		{
			return LoadGamesComponent.type;
		}
	}
	public abstract static class LoadGamesComponent extends ForwardingView.View
	{
		/**
		 * LoadGamesTypeBase returns this SecondaryType token, and LoadGamesTypeFactory creates
		 * LoadGamesTask instances.
		 */
		public static final OptionType type = new SecondaryType();

		public LoadGamesComponent(FormContext a)
		{
			super(a);
		}
		public abstract void start(GameContext game, TextureDescriptor gameSettings, long startTime, boolean isHost);
		public abstract void attach(LoadGamesComponentListener a);

		public interface LoadGamesComponentListener
		{
			void onGameSelected(BundleEntry gameHandle);
		}
	}
	public interface LoadGamesHandler
	{
		void onGameSelected(BundleEntry gameHandle);
	}
}
