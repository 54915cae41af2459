/*
 * Groups the single-match formats under one base whose kinds report isMatch true, which makes them
 * joinable and hides the players button. MatchCompetition.serializer dispatches on a one-character
 * code to the concrete match serializers.
 */
package app.betting.offer;

import app.loader2.AbstractSerializer;

public abstract class MatchCompetition extends Competition {

	public abstract static class MatchKind extends Kind {

		public static final AbstractSerializer<MatchKind> serializer = new MatchKindSerializer();

		public MatchKind(char code) {
			super(code);
		}

		@Override
		public boolean isMatch() {
			return true;
		}
	}

	///////////////////////////////////////////////////////////////////////////

	public static final AbstractSerializer<MatchCompetition> serializer = new MatchCompetitionSerializer();

}
