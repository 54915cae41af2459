package app.clan.ui;

import app.account.status.TeamMember;
import app.account.status.TeamMember.TeamMemberId;
import app.chat.roster.UserManager;
import app.betting.offer.DurationLabelTable;
import app.id.IdList;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.rank.RankTask;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

/**
 * Task receiving the list of clan members.
 */
public class DownloadLevelsTask extends Callback.Handler<IdList<TeamMember, TeamMemberId>> {

	public DownloadLevelsTask(DownloadAction parent, UserManager downloader,
			RankTask levels, Dialogs.ProgressDialog progress)
	{
		this.parent = parent;
		this.downloader = downloader;
		this.source = levels;
		this.progress = progress;
	}


	/**
	 * Copies each member's user into a list, then starts one account fetch plus one level load per
	 * label on a shared root. The export runs only after every future attached to the root has
	 * completed.
	 */
	@Override
	public void onSuccess(IdList<TeamMember, TeamMemberId> list) {
		IdList.ObjectListCopy members = new IdList.ObjectListCopy(list.size());
		for (long i=0, cnt=list.size(); i<cnt; i++) members.add(list.get(i).getUser());

		// utilities
		Loader2.RootLoader root = Loader2.RootLoader.createRoot();
		DurationLabelTable types = parent.parent.getSession().getDownloadQueue().getState();
		ResultHolder accountHolder = new ResultHolder();
		// One holder per label. For example, with three labels, three level loads are posted, each
		// filling its own holder.
		@SuppressWarnings({"unchecked", "rawtypes"})
		ResultHolder[] infoHolders = new ResultHolder[types.count()];

		// post loading tasks
		downloader.fetchBatch(root.toValueFuture(accountHolder), members);
		// types.count() is read on every pass, so the labels must not change during the loop.
		for (int i=0; i<types.count(); i++) {
			infoHolders[i] = new ResultHolder();
			source.loadLevel(root.toValueFuture(infoHolders[i]), types.levelAt(i), members);
		}

		// run the process after all data is loaded
		root.attachCallDone(new CsvExportTask(this, accountHolder, types, infoHolders));
	}


	/**
	 * The progress dialog is closed before the error is shown, so it never stays open on failure.
	 */
	@Override
	public void onError(Exception error) {
		progress.close();
		Dialogs.showError(error);
	}


	/** Forwarded parent component. */
	public final DownloadAction parent;
	/** Service used to load the account details. */
	public final UserManager downloader;
	/** Service used to load the levels. */
	public final RankTask source;
	/** Progress dialog, shown while the download runs. */
	public final ProgressDialog progress;
}
