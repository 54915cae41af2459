package app.login;

import app.achievements.AchievementDefinition;
import app.layout.wrap.DualDrawable;
import app.mesh.Mesh;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import font.bitmap.TextLayout;

/**
 * Owner of the award panel that AwardOverlay shows; only the panel's state stands here.
 */
public class AchievementScreen {

	/**
	 * The award on show, the time of the next change, and the parts that draw it: the icon view,
	 * the title label, the background, and the text in its font. Nothing fills the parts yet.
	 */
	public static class AchievementPanel {
		public AchievementDefinition award;
		public long nextTime;
		public DualDrawable iconView;
		public LabelText titleLabel;
		public Mesh background;
		public TextLayout font;
		public CharSequence text;

		public static AchievementDefinition getAward(AchievementPanel panel) {
			return panel.award;
		}

		public static void setAward(AchievementPanel panel, AchievementDefinition award) {
			panel.award = award;
		}

		public static long getNextTime(AchievementPanel panel) {
			return panel.nextTime;
		}

		public static void setNextTime(AchievementPanel panel, long nextTime) {
			panel.nextTime = nextTime;
		}

		public static DualDrawable getIconView(AchievementPanel panel) {
			return panel.iconView;
		}

		public static LabelText getTitleLabel(AchievementPanel panel) {
			return panel.titleLabel;
		}

		public static Mesh getBackground(AchievementPanel panel) {
			return panel.background;
		}

		public static TextLayout getFont(AchievementPanel panel) {
			return panel.font;
		}

		public static CharSequence getText(AchievementPanel panel) {
			return panel.text;
		}

		/** The running UI context. */
		public ViewModel getContext() {
			return ViewModel.Holder.getInstance();
		}
	}
}
