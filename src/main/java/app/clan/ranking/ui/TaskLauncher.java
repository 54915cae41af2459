/*
 * Starts rank downloads through a chain of callbacks. loadRanks delivers stamps to
 * EchelonPollTask, which loads the level data for their carriers. The result is ProcessArgs rows,
 * which reach the render callback, by default a RankingCsvExporter that holds the progress dialog.
 * Each ProcessArgs carries the five values that EchelonProcessTask.update gives its presenter.
 */
package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.phone.util.PhoneNumberFacade;
import app.id.Level;
import app.nav.AppContext;
import app.rank.RankTask;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/** Launches the ranking task. */
public final class TaskLauncher {
	public static boolean isWideLayout() {
		return AppContext.current().isOpen();
	}

	/**
	 * Default range: ranks 0 to 100.
	 */
	public static void launch(
			RankTask rankTask,
			Level echelon,
			User.UserType userType) {
		launch(
			rankTask,
			echelon,
			userType,
			0, 100);
	}

	/**
	 * Shows a progress dialog first and gives it to the exporter, which receives the results.
	 */
	public static void launch(
			RankTask rankTask,
			Level echelon,
			User.UserType userType,
			long fromRank, long toRank) {
		Dialogs.ProgressDialog progress = Dialogs.show(PhoneNumberFacade.normalize("downloading[i18n]: downloading") + "...");
		launch(
			new RankingCsvExporter(progress), 
			rankTask, 
			echelon, 
			userType,
			fromRank, toRank);
	}
	
	/**
	 * The render callback gets the final rows or any error, since EchelonPollTask forwards errors
	 * to it.
	 */
	public static void launch(
			Callback<TaskLauncher.ProcessArgs[]> render,
			RankTask rankTask,
			Level echelon,
			User.UserType userType,
			long fromRank, long toRank) {
		rankTask.loadRanks(
			new EchelonPollTask(rankTask, render, echelon), 
			fromRank, toRank,
			echelon,
			userType);
	}
	
	/**
	 * Holds one row's stamp, journey and account data. The accounts and permissions may be null
	 * when no account matches the stamp.
	 */
	public static final class ProcessArgs {
		public ProcessArgs(Stamp stamp, Journey journey, Account account, Permissions permissions, Account otherAccount) {
			this.stamp = stamp;
			this.journey = journey;
			this.account = account;
			this.permissions = permissions;
			this.otherAccount = otherAccount;
		}
		
		public Account getOtherAccount() {
			return otherAccount;
		}
		public Permissions getPermissions() {
			return permissions;
		}
		
		public Stamp getStamp() {
			return stamp;
		}
		
		public Journey getJourney() {
			return journey;
		}
		
		public Account getAccount() {
			return account;
		}
		
		public Stamp stamp;
		public Journey journey;
		public Account otherAccount;
		public Account account;
		public Permissions permissions;
	}
}
