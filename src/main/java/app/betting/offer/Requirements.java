/*
 * Holds entry limits for a competition: optional rating bounds, player-count bounds and a per-clan
 * player limit, plus three package-private flags and a clan-only switch. A null bound means that
 * limit is not set. validate checks only combinations of values that are set. The allows and
 * atMost helpers and describeClanLimit read the clan limit together with clanOnly.
 */
package app.betting.offer;

import app.format.number.IntFixed;
import app.glyph.error.RecoverableError;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.loader2.AbstractSerializer;

public final class Requirements
{
	public static final AbstractSerializer<Requirements> SERIALIZER = new RequirementsSerializer();
	private IntFixed minRating;
	private IntFixed maxRating;
	private Long minPlayers;
	private Long maxPlayers;
	private Long clanLimit;
	private boolean ratingFlag;
	private boolean playersFlag;
	private boolean clanFlag;
	private boolean clanOnly;

	/**
	 * These defaults match what RequirementsSerializer assigns to data from older revisions: no
	 * flags, no limits, and clanOnly true.
	 */
	public static Requirements create()
	{
		Requirements v = new Requirements();

		v.setRatingFlag(false);
		v.setPlayersFlag(false);
		v.setClanFlag(false);
		v.setMinRating(null);
		v.setMaxRating(null);
		v.setMinPlayers(null);
		v.setMaxPlayers(null);
		v.setClanLimit(null);
		v.setClanOnly(true);

		return v;
	}

	Requirements()
	{}

	boolean getRatingFlag()
	{
		return this.ratingFlag;
	}

	public IntFixed getMinRating()
	{
		return minRating;
	}

	public IntFixed getMaxRating()
	{
		return maxRating;
	}

	Long getMinPlayers()
	{
		return minPlayers;
	}

	Long getMaxPlayers()
	{
		return maxPlayers;
	}

	public Long getClanLimit()
	{
		return clanLimit;
	}

	public boolean getClanOnly() {
		return clanOnly;
	}

	boolean getPlayersFlag()
	{
		return playersFlag;
	}

	boolean getClanFlag()
	{
		return clanFlag;
	}

	void setRatingFlag(boolean ratingFlag)
	{
		this.ratingFlag = ratingFlag;
	}

	void setPlayersFlag(boolean playersFlag)
	{
		this.playersFlag = playersFlag;
	}

	void setClanFlag(boolean clanFlag)
	{
		this.clanFlag = clanFlag;
	}

	public void setMinRating(IntFixed minRating)
	{
		this.minRating = minRating;
	}

	public void setMaxRating(IntFixed maxRating)
	{
		this.maxRating = maxRating;
	}

	public void setMinPlayers(Long minPlayers)
	{
		this.minPlayers = minPlayers;
	}

	public void setMaxPlayers(Long maxPlayers)
	{
		this.maxPlayers = maxPlayers;
	}

	public void setClanLimit(Long clanLimit)
	{
		this.clanLimit = clanLimit;
	}

	public void setClanOnly(boolean clanOnly) {
		this.clanOnly = clanOnly;
	}

	/**
	 * Each check runs only when its values are set. A min rating equal to the max fails because
	 * isAtLeast is used. Player bounds fail only when both are 0, so min 0 with max 5 passes. A
	 * clan limit of 0 fails only when clanOnly is false.
	 */
	public void validate()
	{
		if (minRating != null && maxRating != null) {
			if (minRating.isAtLeast(maxRating)) throw new RecoverableError("RequiredMinRatingLessThanMaxETC[i18n]: Required min. rating needs to be less than max. rating.");
		}

		if (minPlayers != null && maxPlayers != null) {
			if (minPlayers == 0 && maxPlayers == 0) {
				throw new RecoverableError("RequiredPlayersIsNoneETC[i18n]: Required number of players is set to 0.");
			}
		}

		if (clanLimit != null) {
			if (clanLimit == 0 && !clanOnly) {
				throw new RecoverableError("RequiredNumberOfClanPlayersIs0ETC[i18n]: Required number of clan players needs to be greater than 0.");
			}
		}
	}

	/**
	 * A null limit allows any size; otherwise the size must not exceed the limit, so a limit of 2
	 * allows 2 but not 3.
	 */
	public boolean allowsClanSize(int clanSize)
	{
		return this.clanLimit == null || this.clanLimit >= clanSize;
	}

	public boolean allowsOneClanPlayer() {
		return this.allowsClanSize(1);
	}

	/**
	 * Unlike allowsClanSize, an unset limit returns false here, since there is no bound to compare
	 * against.
	 */
	public boolean clanLimitAtMost(int limit)
	{
		return this.clanLimit != null && this.clanLimit <= limit;
	}

	public boolean clanLimitAtMostOne() {
		return this.clanLimitAtMost(1);
	}

	public String describeClanLimit()
	{
		return this.describeClanLimit(AppLocale.getDefault());
	}

	/**
	 * With clanOnly true, a null limit gives the no-limit text, 0 gives the no-clans text, and any
	 * other value gives the per-clan maximum. With clanOnly false, null gives the clan-only text
	 * and any other value, 0 included, gives clan-only with its maximum.
	 */
	public String describeClanLimit(AppLocale locale)
	{
		if (this.clanOnly) {
			if (this.clanLimit == null) {
				return PhoneNumberFacade.formatString(locale, "noClanLimit[i18n]: no clan limit");
			} else if (this.clanLimit == 0l) {
				return PhoneNumberFacade.formatString(locale, "noClans[i18n]: no clans");
			}

			return PhoneNumberFacade.formatString(locale, "maxXPerClan[i18n]: max. {0} per clan", new Object[]{this.clanLimit});
		}

		if (this.clanLimit == null) {
			// This branch calls formatString with the locale argument, like the others.
			return PhoneNumberFacade.formatString(locale, "clanOnly[i18n]: clan only");
		}

		return PhoneNumberFacade.formatString(locale, "clanOnlyMaxX[i18n]: clan only: max. {0}", new Object[]{this.clanLimit});
	}
}
