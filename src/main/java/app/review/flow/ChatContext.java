/*
 * Describes the chat service that the review and friends code uses: account and review-state
 * flags, preferences, messaging, a popup, and asynchronous fetches of contacts and lists. ChatUser
 * holds one contact's name, presence and avatar. Presence keeps a localizable label for each
 * state, and its toString formats that label for the default locale.
 */
package app.review.flow;

import app.achievements.AchievementDefinition;
import app.distribution.Market;
import app.locale.AppLocale;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.render.task.Callback;

public interface ChatContext {

	public void dispatch(Action action);

	public long getLastUpdate(AchievementDefinition pref);

	public void setLastSeen(AchievementDefinition pref, long value);

	public void putPreference(String key, String value);

	public Market getType();

	public boolean isDismissed();

	public boolean isEligible();

	public boolean isEnabled();

	public boolean isLoaded();

	public boolean isRestricted();

	public String getName();

	// The signed-in account of the provider; null until a sign-in has succeeded.
	public String getUserId();

	public String getUserName();

	public String getTitle();

	public String getSubtitle();

	public final class ChatFlag {

		public boolean isSet() {
			throw null;
		}
	}

	public ChatFlag getFlag();

	public boolean isConnected();

	public boolean isMuted();

	public boolean isSaved();

	public boolean isPanelMode();

	public AppLocale getLocale();

	/** Same as getLocale: the locale the user chose. */
	default AppLocale getPreferredLocale() {
		return getLocale();
	}

	public void showPopup();

	public void sendMessage(Action action, ChatUser chatUser, String message);

	public void setTitleText(String titleText);

	public void setData(Object data);

	public void refresh();

	public void reset();

	/**
	 * Results arrive through the callback; FriendsDialogView passes true for forceUpdate on every
	 * paint.
	 */
	public void fetchContacts(Callback<ChatUser[]> callback, boolean forceUpdate);

	public void fetchList(Callback<String> callback, boolean forceUpdate);

	public final class ChatUser {

		public Mesh getAvatar() {
			return avatar;
		}

		public Presence getStatus() {
			return status;
		}

		public String getName() {
			return name;
		}

		public String name;

		public enum Presence {

			ONLINE("Online[i18n]: Online"),
			ONLINE_BUSY("Busy[i18n]: Busy"),
			ONLINE_AWAY("Away[i18n]: Away"),
			OFFLINE("Offline[i18n]: Offline");

			/**
			 * Caches values() once, since each call to values() returns a new copy of the array.
			 */
			public static final Presence[] ALL = Presence.values();

			public final String label;

			Presence(String label) {
				this.label = label;
			}

			/**
			 * Formats this state's label for the given locale through PhoneNumberFacade.
			 */
			public String format(AppLocale appLocale) {
				return PhoneNumberFacade.formatFor(appLocale, label);
			}

			@Override
			public String toString() {
				// ReviewPanel shows this result as a member's status text.
				return format(AppLocale.getDefault());
			}
		}

		public Presence status;

		public Mesh avatar;
	}
}
