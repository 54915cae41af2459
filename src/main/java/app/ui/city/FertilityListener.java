/*
 * Reacts to an enactment chosen in the enact dialog. It plays a music cue, records the army
 * against the panel's selected city in the host's payload, and applies the payload. It then
 * reports that city to the selection listener and sets it on the panel again. An enactment whose
 * canonicalized name contains "fertility" also adds progress to an achievement.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.GameApp;
import app.estate.codec.Army;
import app.game.config.AchievementList;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.ui.dialog.EnactDialog;

class FertilityListener implements EnactDialog.EnactListener {
	public FertilityListener(CityActionPanel owner, BoardHost host, CityActionPanel.CitySelectionListener listener) {
        super();
        this.owner = owner;
        this.host = host;
        this.listener = listener;
	}
	public final BoardHost host;
	public final CityActionPanel.CitySelectionListener listener;
	public final CityActionPanel owner;
	@Override
	public void onAction() {}
	@Override
	public void onEnactmentSelected(Army army) {
		GameApp.getMusicPlayer().playAcoustic(SoundBank.inputFestivalMusic);
        // The army is added to the payload and then applied before the listener runs, so the
        // notifications below follow the applied change.
        host.getPayload().addHandler(CityActionPanel.getSelectedCity(owner), army);
		host.getPayload().apply();
		listener.onCitySelected(CityActionPanel.getSelectedCity(owner));
		owner
				.setSelectedCity(CityActionPanel.getSelectedCity(owner));
		String name = PhoneNumberFacade
				.canonicalize(army.getName());
		// enactments named after fertility count towards an achievement
		if (StringUtils.toLowerCase(name).contains(
				"fertility")) {
            // Each matching enactment adds exactly 1 to the achievement. The name is lowercased
            // before the test, so a name such as "Fertility Rite" counts as well.
            GameApp.getProfile().getAchievements()
					.addProgress(AchievementList.fertilityAward, 1L);
		}
	}
}
