/*
 * Keeps a vertical list of clan member rows matched to the queried clan's team entries on each
 * clock tick. A tick refreshes that entry loader if it is stale and binds one recycled
 * ClanController row to each entry. It fills in account and permissions once the pair for that
 * user is in the model's result cache. Missing data is fetched in one batch the first time a clan
 * is queried, then per user, and with no entries the feature host takes the place of the rows.
 */
package app.clan.ui;

import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.id.Pair;
import app.network.managers.CachingSource;
import app.crypto.identity.Role;
import app.crypto.identity.Permissions;
import app.account.status.Account;
import app.account.status.TeamMember;
import app.account.status.TeamInvite;
import app.account.status.User;
import app.clan.ui.ClanController.ClanStateBase;
import app.clan.ui.ChartScreen.ChartModel;
import app.chat.roster.PageLoader;

public class ClanMemberListUpdater extends LayoutFactory.VerticalStack {

	public final ChartModel owner;

	/**
	 * Creates a new instance.
	 * @param owner The model to update.
	 */
	public ClanMemberListUpdater(ChartModel owner, int interval) {
		super(interval);

		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tick(Clock clock) {
		PageLoader loader;

		super.tick(clock);

		// The superclass tick always runs; the rest waits until there is a context, a queried user
		// and a session.
		if(ChartModel.getContextOf(this.owner) == null || ChartModel.getQuery(this.owner) == null) {

			return;

		}

		if(ChartModel.getContextOf(this.owner).getSession() == null) {

			return;

		}

		loader = ChartModel.getContextOf(this.owner).getSession().getBaseManager().getTeamEntry(ChartModel.getQuery(this.owner));
		loader.refreshIfStale(false);

		// Only the key's presence is tested, so the batch request runs once per queried user and
		// later ticks skip it.
		if(!ChartModel.getQueryFlags(this.owner).containsKey(ChartModel.getQuery(this.owner))) {

			ChartModel.getQueryFlags(this.owner).put(ChartModel.getQuery(this.owner), Boolean.FALSE);
			final User clanUser = ChartModel.getQuery(this.owner);
			User[] members;

			// Sized from the request count at this moment; if the count changes during the loop, the
			// indexes may no longer match.
			members = new User[(int)loader.mapSize()];

			for(int index = 0; index < loader.mapSize(); ++index) {

				members[index] = loader.getEntry(index).getUser();
				// The pending marks keep the per-row pass below from sending single fetches for
				// users the batch already covers.
				ChartModel.getPendingKeys(this.owner).add(members[index]);

			}

			((CachingSource)ChartModel.getContextOf(this.owner).getSession().getBaseManager()).fetchMany(
				new ClanMemberLoadCallbackBatch(this, clanUser, members),
				members
			);

		}

		int count = (int)loader.mapSize();

		if(count > 0) {

			// The feature host is detached so the layout holds only rows, which the ClanController
			// casts below rely on.
			if(((ForwardingView)ChartModel.getFeatureHost(this.owner)).getParent() != null) {

				ChartModel.getLayout(this.owner).removeChild(ChartModel.getFeatureHost(this.owner));

			}

			// Surplus rows leave from the end and go to the pool, then the list grows from the
			// pool's tail or with new controllers. Example: with 3 entries and 5 rows, two rows
			// are pooled; with 1 row and 2 pooled, both pooled rows come back.
			while(count < ChartModel.getLayout(this.owner).getChildCount()) {

				ClanController row = (ClanController)ChartModel
					.getLayout(this.owner)
					.getChildAt(ChartModel.getLayout(this.owner).getChildCount() - 1);

				row.onLeave();
				row.onDisband();
				ChartModel.getLayout(this.owner).removeChild(row);
				ChartModel.getRows(this.owner).add(row);

			}

			while(count > ChartModel.getLayout(this.owner).getChildCount()) {

				ClanController row;

				if(ChartModel.getRows(this.owner).size() > 0) {

					row = (ClanController)ChartModel.getRows(this.owner).remove(ChartModel.getRows(this.owner).size() - 1);

				}
				else {

					row = new ClanController((ClanStateBase)((ServiceContext)this.owner).obtain(ClanStateBase.factoryType));
					row.setBackend(ChartModel.getContextOf(this.owner).getSession().getBaseManager());
					row.setListener(new MembershipRequestListener(this));

				}

				ChartModel.getLayout(this.owner).appendChild(row);

			}

			TeamMember member = ChartModel.getContextOf(this.owner).getSession().getBaseManager().findMembership(ChartModel.getQuery(this.owner));
			boolean isAdmin;

			// Without a membership in the queried clan, every row is bound as non-admin.
			isAdmin = (member != null) ? Role.ADMIN.includes(member.getRole()) : false;

			for(int index = 0; index < count; ++index) {

				TeamInvite entry;

				entry = loader.getEntry(index);
				ClanController row = (ClanController)ChartModel.getLayout(this.owner).getChildAt(index);
				row.setMember(entry, isAdmin);

				User user = entry.getUser();
				Pair result = (Pair)ChartModel.getResultCache(this.owner).get(user);

				if(result != null) {

					row.setClan((Account)result.getFirst(), (Permissions)result.getSecond());

				}
				else {

					// The row stays cleared until data arrives; the load callback caches the pair
					// and drops the pending mark, so a later tick binds it.
					row.onDisband();

					if(!ChartModel.getPendingKeys(this.owner).contains(user)) {

						ChartModel.getPendingKeys(this.owner).add(user);
						((CachingSource)ChartModel.getContextOf(this.owner).getSession().getBaseManager()).fetch(
							new ClanMemberLoadCallback(this, user),
							user
						);

					}

				}

				row.setVisibility(Visibility.VISIBLE);

			}

		}
		else if(((ForwardingView)ChartModel.getFeatureHost(this.owner)).getParent() == null) {

			// Rows are pooled and the feature host is appended; the parent check limits this to
			// ticks where the host is detached.
			while(count < ChartModel.getLayout(this.owner).getChildCount()) {

				ClanController row = (ClanController)ChartModel
					.getLayout(this.owner)
					.getChildAt(ChartModel.getLayout(this.owner).getChildCount() - 1);

				row.onLeave();
				row.onDisband();
				ChartModel.getLayout(this.owner).removeChild(row);
				ChartModel.getRows(this.owner).add(row);

			}

			ChartModel.getLayout(this.owner).appendChild(ChartModel.getFeatureHost(this.owner));

		}

	}

}
