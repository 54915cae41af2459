/*
 * Holds the program's loaded sounds, textures, text layouts and atlas page sets as public static
 * fields, next to a fixed set of music file locations, so any code can reach one shared asset
 * without passing it around. The music locations are resolved once, when the class first
 * initializes. Every other field starts null and is filled through its set method or by direct
 * assignment, then read through get methods, several of which return the same field under
 * different names. releaseAll frees the sounds, textures, selection markers, one text layout and
 * the page sets, and nulls those fields, so their getters return null until the setters run again.
 */
package app.audio;

import app.audio.sound.Sound2;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.storage.DataSource;
import app.ui.layout2.ImageElement;
import font.bitmap.TextLayout;
import gfx.atlas.pages.AtlasPageSet;

/**
 * A final class whose members are all static, so all state lives at class level and is shared by
 * every caller in the process.
 */
public final class SoundBank {
	/**
	 * Each location below is resolved through AppContext.getFiles() during static initialization,
	 * which runs on the first use of any SoundBank member. AppContext's files must be reachable by
	 * then: an exception here fails class initialization, and every later use of SoundBank fails
	 * with it.
	 */
	public static final DataSource inputMusic =
		AppContext.getFiles().resolve("mod_music_input.mp3");
	public static final DataSource inputElectionMusic =
		AppContext.getFiles().resolve("mod_music_input_election.mp3");
	public static final DataSource inputFestivalMusic =
		AppContext.getFiles().resolve("mod_music_input_festival.mp3");
	public static final DataSource eventMusic =
		AppContext.getFiles().resolve("mod_music_event.mp3");
	public static final DataSource eventRevoltMusic =
		AppContext.getFiles().resolve("mod_music_event_revolt.mp3");
	public static final DataSource eventCreateMusic =
		AppContext.getFiles().resolve("mod_music_event_create.mp3");
	public static final DataSource eventMoraleIncMusic =
		AppContext.getFiles().resolve("mod_music_event_morale_inc.mp3");
	public static final DataSource eventMoraleDecMusic =
		AppContext.getFiles().resolve("mod_music_event_morale_dec.mp3");
	public static final DataSource eventCashIncMusic =
		AppContext.getFiles().resolve("mod_music_event_matter_cash_inc.mp3");
	public static final DataSource eventCashDecMusic =
		AppContext.getFiles().resolve("mod_music_event_matter_cash_dec.mp3");
	public static final DataSource eventFoodIncMusic =
		AppContext.getFiles().resolve("mod_music_event_matter_food_inc.mp3");
	public static final DataSource eventFoodDecMusic =
		AppContext.getFiles().resolve("mod_music_event_matter_food_dec.mp3");
	public static final DataSource eventResearchMusic =
		AppContext.getFiles().resolve("mod_music_event_research.mp3");
	public static final DataSource eventRevenuesMusic =
		AppContext.getFiles().resolve("mod_music_event_revenues.mp3");
	public static final DataSource eventElectionMusic =
		AppContext.getFiles().resolve("mod_music_event_election.mp3");
	public static final DataSource eventRankingsMusic =
		AppContext.getFiles().resolve("mod_music_event_rankings.mp3");
	public static final DataSource eventWeatherStormMusic =
		AppContext.getFiles().resolve("mod_music_event_weather_storm.mp3");
	public static final DataSource eventWeatherColderMusic =
		AppContext.getFiles().resolve("mod_music_event_weather_colder.mp3");
	public static final DataSource eventWeatherWarmerMusic =
		AppContext.getFiles().resolve("mod_music_event_weather_warmer.mp3");
	public static final DataSource eventDroughtMusic =
		AppContext.getFiles().resolve("mod_music_event_drought.mp3");
	/**
	 * Go by the file names here rather than the field names: the flag-taken field resolves the
	 * goal-success track, and the flag-lost field below resolves the goal-failure track.
	 */
	public static final DataSource eventFlagTakenMusic =
		AppContext.getFiles().resolve("mod_music_event_goal_success.mp3");
	public static final DataSource eventFlagLostMusic =
		AppContext.getFiles().resolve("mod_music_event_goal_failure.mp3");
	/**
	 * Resolves the death track, whose file name has no event part, unlike the fields around it.
	 */
	public static final DataSource eventPerishMusic =
		AppContext.getFiles().resolve("mod_music_death.mp3");
	public static final DataSource diploAcceptMusic =
		AppContext.getFiles().resolve("mod_music_diplo_accept.mp3");
	public static final DataSource diploRejectMusic =
		AppContext.getFiles().resolve("mod_music_diplo_reject.mp3");
	public static final DataSource diploCancelMusic =
		AppContext.getFiles().resolve("mod_music_diplo_cancel.mp3");
	/**
	 * The war start and end fields resolve the warnew and warend files.
	 */
	public static final DataSource diploWarStartMusic =
		AppContext.getFiles().resolve("mod_music_diplo_warnew.mp3");
	public static final DataSource diploWarEndMusic =
		AppContext.getFiles().resolve("mod_music_diplo_warend.mp3");
	public static final DataSource tradeAcceptMusic =
		AppContext.getFiles().resolve("mod_music_trade_accept.mp3");
	public static final DataSource tradeRejectMusic =
		AppContext.getFiles().resolve("mod_music_trade_reject.mp3");
	public static final DataSource queryAcceptMusic =
		AppContext.getFiles().resolve("mod_music_query_accept.mp3");
	public static final DataSource queryRejectMusic =
		AppContext.getFiles().resolve("mod_music_query_reject.mp3");
	
	/**
	 * Every handle from here down is null until it is set. Because the fields are public and
	 * mutable, any code can replace one, and every getter that reads that field sees the new value
	 * at once.
	 */
	public static Texture texture1;
	public static Texture texture2;
	public static Texture texture3;
	public static Texture texture4;
	public static Texture texture5;
	public static Texture texture6;
	public static Texture texture7;
	public static Texture texture8;
	public static Texture texture9;
	public static Texture texture10;
	public static Texture texture11;
	public static Texture texture12;
	/**
	 * Read by tileAtlas and written by setPageSet1. releaseAll hands it to
	 * AppContext.getGraphics() rather than releasing it itself.
	 */
	public static AtlasPageSet pageSet1;
	public static Texture texture13;
	public static Texture texture14;
	/**
	 * Read by unitAtlas and, through unitAtlas, by getDefaultMusic, which therefore returns a page
	 * set and not a music location. Written by setPageSet2.
	 */
	public static AtlasPageSet pageSet2;
	public static Texture texture15;
	public static Texture texture16;
	/**
	 * Read by deathAtlas and written by setPageSet3.
	 */
	public static AtlasPageSet pageSet3;
	public static Texture texture17;
	public static Texture texture18;
	/**
	 * Read by both getFont and getDefaultTextLayout and written by setDefaultTextSize. releaseAll
	 * leaves it set, so it still answers after a release.
	 */
	public static TextLayout textLayout1;
	public static Texture texture19;
	public static Texture texture20;
	/**
	 * Written by setLargeTextSize and read by getButtonFont. releaseAll does not touch it.
	 */
	public static TextLayout textLayout2;
	public static Texture texture21;
	public static Texture texture22;
	/**
	 * Written by setSmallTextSize and read by getTextLayout3. It is kept across releaseAll.
	 */
	public static TextLayout textLayout3;
	public static Texture texture23;
	public static Texture texture24;
	/**
	 * The one text layout with two writers, setTextLayout and setDigitFontAlt, so whichever runs
	 * last wins. labelFont and getTextLayout both read it.
	 */
	public static TextLayout textLayout4;
	public static Texture texture25;
	public static Texture texture26;
	/**
	 * Written by setDigitFont and read by secondaryFont. releaseAll does not touch it.
	 */
	public static TextLayout textLayout5;
	public static Texture texture27;
	public static Texture texture28;
	/**
	 * For sounds, the setter number always matches the field: setOptionN writes soundN for each N
	 * from 1 to 19. The texture setters follow no fixed offset, so check the body before reusing
	 * one.
	 */
	public static Sound2 sound1;
	public static Texture texture29;
	public static Texture texture30;
	public static Sound2 sound2;
	public static Texture texture31;
	public static Texture texture32;
	public static Sound2 sound3;
	public static Texture texture33;
	/**
	 * Read by getPieceRemoveSound and written by setOption4.
	 */
	public static Sound2 sound4;
	public static Texture texture34;
	public static Sound2 sound5;
	public static Texture texture35;
	/**
	 * Three getters return this field: getPieceSelectSound, selectSound and getConfirmSound.
	 * Replacing it through setOption6 changes all three.
	 */
	public static Sound2 sound6;
	public static Texture texture36;
	public static Sound2 sound7;
	public static Texture texture37;
	public static Sound2 sound8;
	public static Texture texture38;
	public static Sound2 sound9;
	public static Texture texture39;
	public static Sound2 sound10;
	public static Texture texture40;
	public static Sound2 sound11;
	public static Texture texture41;
	public static Sound2 sound12;
	public static Texture texture42;
	public static Texture texture43;
	/**
	 * Read by getPieceOutputSound and written by setOption13.
	 */
	public static Sound2 sound13;
	public static Texture texture44;
	/**
	 * Shared by getSound14, getSwampSound and getBattleAmbience, so these names cannot hold
	 * different sounds.
	 */
	public static Sound2 sound14;
	public static Texture texture45;
	/**
	 * Shared by getMountainSound, getCityAmbience and getSound15.
	 */
	public static Sound2 sound15;
	public static Texture texture46;
	/**
	 * Shared by getLandAmbience and getActivitySound.
	 */
	public static Sound2 sound16;
	public static Texture texture47;
	public static Sound2 sound17;
	public static Texture texture48;
	/**
	 * Read only through getSound18 and written by setOption18.
	 */
	public static Sound2 sound18;
	public static Texture texture49;
	public static Sound2 sound19;
	
	/**
	 * Once set through setOptions75To77, this always holds exactly three entries. It is null
	 * before that and again after releaseAll.
	 */
	public static Texture[] selectionTextures;
	/**
	 * Getter letters do not follow field order: getBorderMarkerA reads texture50, getBorderMarkerC
	 * reads texture51, and getBorderMarkerB reads texture52.
	 */
	public static Texture texture50, texture51, texture52, texture53, texture54, texture55, texture56, texture57;
	public static Texture texture58, texture59, texture60, texture61, texture62, texture63, texture64, texture65;
	public static Texture texture66, texture67, texture68, texture69, texture70, texture71, texture72, texture73;
	public static Texture texture74, texture75, texture76, texture77, texture78, texture79, texture80, texture81, texture82, texture83, texture84;
	/**
	 * texture85 and texture84 back the hostile and friendly damage icons, texture86 the pending
	 * marker, and texture87 the flag.
	 */
	public static Texture texture85, texture86, texture87;
	
/* Accessors */
	public static Texture densePineTexture() {return texture64;}

	/**
	 * Written by setOption39, which shows the texture setter numbering: 39 minus 18 gives 21.
	 */
	public static Texture getTexture21() {return texture21;}

	public static Texture getBorderMarkerA() {return texture50;}

	/**
	 * Here the option number minus 18 gives the field (34 gives texture16), but the gap varies:
	 * setOption21 writes texture2 and setOption78 writes texture57.
	 */
	public static void setOption34(Texture newValue) {texture16 = newValue;}

	public static Texture getBorderMarkerB() {return texture52;}

	public static void setOption32(Texture newValue) {texture14 = newValue;}

	public static Texture getShieldTexture() {return texture54;}

	/**
	 * Writes the field that getPanelImage reads. getPanelTexture reads the different texture2,
	 * written by setOption21.
	 */
	public static void setOption22(Texture newValue) {texture4 = newValue;}

	public static Texture lowHillTexture() {return texture58;}

	/**
	 * Fills the field that tileFrame returns.
	 */
	public static void setOption100(Texture newValue) {texture79 = newValue;}

	public static Texture getWarBorderTexture() {return texture56;}

	/**
	 * Fills the field that barTexture returns.
	 */
	public static void setOption94(Texture newValue) {texture73 = newValue;}

	public static Texture rockTexture() {return texture59;}

	public static void setOption96(Texture newValue) {texture75 = newValue;}

	public static Texture fireTexture() {return texture61;}

	public static void setOption98(Texture newValue) {texture77 = newValue;}

	public static Texture getBorderMarkerC() {return texture51;}

	public static Texture getTexture10() {return texture10;}

	public static Texture overlayTexture() {return texture53;}

	public static Texture getCityGridTexture() {return texture8;}

	public static Texture getProvinceBorderTexture() {return texture55;}

	/**
	 * Returns texture18, which setOption36 writes.
	 */
	public static Texture getTextureAlt() {return texture18;}

	public static Texture hillTexture() {return texture57;}

	public static Texture getTexture16() {return texture16;}

	public static void setOption86(Texture newValue) {texture65 = newValue;}

	/**
	 * Despite its generic name, returns texture14, which setOption32 writes.
	 */
	public static Texture getTexture() {return texture14;}

	public static Texture hitAnimationTexture() {return texture81;}

	/**
	 * Reads texture4. getPanelTexture, below, reads texture2.
	 */
	public static Texture getPanelImage() {return texture4;}

	public static Texture getDisabledTexture() {return texture83;}

	public static Texture tileFrame() {return texture79;}

	public static void setOption29(Texture newValue) {texture11 = newValue;}

	public static Texture barTexture() {return texture73;}

	public static void setOption61(Texture newValue) {texture43 = newValue;}

	public static Texture selectorIcon() {return texture75;}

	public static void setOption62(Texture newValue) {texture44 = newValue;}

	public static Texture getBadgeTexture() {return texture77;}

	public static void setOption63(Texture newValue) {texture45 = newValue;}

	/**
	 * Returns sound19, which setOption19 writes.
	 */
	public static Sound2 getBonusSound() {return sound19;}

	public static void setOption58(Texture newValue) {texture40 = newValue;}

	public static Sound2 getPieceAttackSound() {return sound8;}

	public static void setOption60(Texture newValue) {texture42 = newValue;}

	public static Sound2 getPieceCombatSound() {return sound9;}

	public static void setOption59(Texture newValue) {texture41 = newValue;}

	public static Sound2 getPieceCreateSound() {return sound3;}

	public static void setOption64(Texture newValue) {texture46 = newValue;}

	public static Sound2 getPieceDefeatSound() {return sound11;}

	public static void setOption45(Texture newValue) {texture27 = newValue;}

	public static Sound2 getPieceImpactSound() {return sound10;}

	public static void setOption55(Texture newValue) {texture37 = newValue;}

	public static Sound2 getPieceInvadeSound() {return sound12;}

	/**
	 * Returns texture11, which setOption29 writes.
	 */
	public static Texture getInfoPanelTexture() {return texture11;}

	public static Sound2 getPieceMotionSound() {return sound7;}

	public static Sound2 getPieceOutputSound() {return sound13;}

	public static void setPageSet2(AtlasPageSet newValue) {pageSet2 = newValue;}

	public static void setOption56(Texture newValue) {texture38 = newValue;}

	public static Sound2 getPieceRemoveSound() {return sound4;}

	/**
	 * Returns null until setPageSet2 runs, and again after releaseAll.
	 */
	public static AtlasPageSet unitAtlas() {return pageSet2;}

	// The page set unit pictures load into by default (Unit2's snapshots), as Item's pictures do
	public static AtlasPageSet getDefaultMusic() {return unitAtlas();}

	public static void setOption49(Texture newValue) {texture31 = newValue;}

	public static Sound2 getPieceRevampSound() {return sound5;}

	public static void setPageSet1(AtlasPageSet newValue) {pageSet1 = newValue;}

	public static void setOption57(Texture newValue) {texture39 = newValue;}

	public static Sound2 getPieceSelectSound() {return sound6;}

	/**
	 * Delegates to getPieceSelectSound, so it reads sound6 as well.
	 */
	public static Sound2 selectSound() {return getPieceSelectSound();}

	// The dialogs' confirm feedback plays the generic select sound
	public static Sound2 getConfirmSound() {return sound6;}

	/**
	 * Returns pageSet1, or null before setPageSet1 and after releaseAll.
	 */
	public static AtlasPageSet tileAtlas() {return pageSet1;}

	public static void setOption51(Texture newValue) {texture33 = newValue;}

	/**
	 * defaultSound and defaultGuard, a few lines down, read sound1 and sound2, written by
	 * setOption1 and setOption2.
	 */
	public static Sound2 defaultSound() {return sound1;}

	public static TextLayout getButtonFont() {return textLayout2;}

	public static void setOption41(Texture newValue) {texture23 = newValue;}

	public static Sound2 defaultGuard() {return sound2;}

	/**
	 * Returns the same field as getDefaultTextLayout.
	 */
	public static TextLayout getFont() {return textLayout1;}

	public static void setOption43(Texture newValue) {texture25 = newValue;}

	public static Sound2 getSeaSound() {return sound17;}

	/**
	 * One call deeper than getSeaSound but the same result: sound17, written by setOption17.
	 */
	public static Sound2 getSeaAmbience() {return getSeaSound();}

	public static TextLayout getTextLayout3() {return textLayout3;}

	public static void setOption31(Texture newValue) {texture13 = newValue;}

	public static Sound2 getSound14() {return sound14;}

	// The weather loops under the names the map's ambient pass uses
	public static Sound2 getSwampSound() {return sound14;}

	/**
	 * Returns the same sound14 as getSwampSound and getSound14, so setOption14 changes all three
	 * at once.
	 */
	public static Sound2 getBattleAmbience() {return sound14;}

	public static Sound2 getMountainSound() {return sound15;}

	/**
	 * Returns the same sound15 as getMountainSound and getSound15.
	 */
	public static Sound2 getCityAmbience() {return sound15;}

	/**
	 * Returns the same sound16 as getActivitySound, written by setOption16.
	 */
	public static Sound2 getLandAmbience() {return sound16;}

	/**
	 * These two names share textLayout4, so either text layout setter that writes it changes both.
	 */
	public static TextLayout labelFont() {return textLayout4;}
	public static TextLayout getTextLayout() {return textLayout4;}
	/**
	 * Returns the same textLayout1 as getFont.
	 */
	public static TextLayout getDefaultTextLayout() {return textLayout1;}

	/**
	 * Reads texture27, written by setOption45. It is a different field from the texture57 that
	 * hillTexture returns.
	 */
	public static Texture getHillTexture() {return texture27;}

	public static Sound2 getSound15() {return sound15;}

	public static TextLayout secondaryFont() {return textLayout5;}

	/**
	 * Reads texture37, written by setOption55.
	 */
	public static Texture getHillAltTexture() {return texture37;}

	public static Sound2 getActivitySound() {return sound16;}

	public static void setOption4(Sound2 newValue) {sound4 = newValue;}

	/**
	 * Returns texture29, written by setOption47.
	 */
	public static Texture getRiverTexture() {return texture29;}

	public static Sound2 getSound18() {return sound18;}

	public static void setOption5(Sound2 newValue) {sound5 = newValue;}

	public static void setOption33(Texture newValue) {texture15 = newValue;}

	public static void setOption6(Sound2 newValue) {sound6 = newValue;}

	/**
	 * Returns texture31, written by setOption49.
	 */
	public static Texture getWaterTexture() {return texture31;}

	public static void setOption1(Sound2 newValue) {sound1 = newValue;}

	public static void setOption35(Texture newValue) {texture17 = newValue;}

	public static void setOption2(Sound2 newValue) {sound2 = newValue;}

	/**
	 * Returns texture33, written by setOption51.
	 */
	public static Texture getMountainTexture() {return texture33;}

	public static void setOption17(Sound2 newValue) {sound17 = newValue;}

	public static void setOption37(Texture newValue) {texture19 = newValue;}

	public static void setOption14(Sound2 newValue) {sound14 = newValue;}

	/**
	 * Returns texture25, written by setOption43.
	 */
	public static Texture getBottomBar() {return texture25;}

	public static void setOption15(Sound2 newValue) {sound15 = newValue;}

	/**
	 * Returns texture13, written by setOption31.
	 */
	public static Texture getFrameTexture() {return texture13;}

	public static void setOption16(Sound2 newValue) {sound16 = newValue;}

	public static Texture getTexture47() {return texture47;}

	public static void setOption18(Sound2 newValue) {sound18 = newValue;}

	public static Texture getTexture48() {return texture48;}

	/**
	 * Fills the field behind getBorderMarkerB.
	 */
	public static void setOption70(Texture newValue) {texture52 = newValue;}

	public static Texture getTexture49() {return texture49;}

	public static void setOption72(Texture newValue) {texture54 = newValue;}

	public static Texture getTexture15() {return texture15;}

	/**
	 * Fills texture58, which lowHillTexture returns.
	 */
	public static void setOption79(Texture newValue) {texture58 = newValue;}

	public static Texture getGrassTexture() {return texture34;}

	public static void setOption74(Texture newValue) {texture56 = newValue;}

	public static Texture getIconSheet() {return texture17;}

	/**
	 * Returns texture86, written by setOption107.
	 */
	public static Texture pendingMarkerTexture() {return texture86;}

	public static Texture getForestTexture() {return texture35;}

	public static Texture lowRockTexture() {return texture60;}

	public static Texture getTexture19() {return texture19;}

	public static Texture flameAnimationTexture() {return texture62;}

	/**
	 * Returns texture36, written by setOption54.
	 */
	public static Texture getBaseTexture() {return texture36;}

	public static void setOption71(Texture newValue) {texture53 = newValue;}

	public static void setOption36(Texture newValue) {texture18 = newValue;}

	public static void setOption73(Texture newValue) {texture55 = newValue;}

	/**
	 * Returns texture26, written by setOption44.
	 */
	public static Texture getGridTexture() {return texture26;}

	public static void setOption78(Texture newValue) {texture57 = newValue;}

	public static Texture getShoreTexture() {return texture28;}

	public static void setOption21(Texture newValue) {texture2 = newValue;}

	/**
	 * Returns texture20, written by setOption38.
	 */
	public static Texture getImage() {return texture20;}

	public static void setOption102(Texture newValue) {texture81 = newValue;}

	public static Texture getTexture22() {return texture22;}

	public static void setOption104(Texture newValue) {texture83 = newValue;}

	/**
	 * texture24 also backs defaultIcon, which wraps it in a new ImageElement on every call. Each
	 * caller gets its own element over the one shared texture, and a null field is passed through
	 * as it is.
	 */
	public static Texture getTexture24() {return texture24;}

	// The backdrop under a player's 16x16 badge in the player lists (badge padded by one pixel)
	public static Mesh defaultIcon() {return new ImageElement(texture24);}

	public static void setOption106(Texture newValue) {texture85 = newValue;}

	/**
	 * Three grid getters read neighbouring fields: getSettlementGridTexture reads texture6,
	 * getMiniGridTexture texture7 and getCityGridTexture texture8.
	 */
	public static Texture getSettlementGridTexture() {return texture6;}

	public static void setOption108(Texture newValue) {texture87 = newValue;}

	public static Texture getButtonTexture() {return texture12;}

	public static void setOption92(Texture newValue) {texture71 = newValue;}

	public static void setOption88(Texture newValue) {texture67 = newValue;}

	public static void setOption90(Texture newValue) {texture69 = newValue;}

	public static void setOption84(Texture newValue) {texture63 = newValue;}

	/**
	 * Reads texture2, written by setOption21.
	 */
	public static Texture getPanelTexture() {return texture2;}

	public static void setOption50(Texture newValue) {texture32 = newValue;}

	public static void setOption48(Texture newValue) {texture30 = newValue;}

	/**
	 * Returns texture85, written by setOption106. friendlyDamageIcon reads texture84.
	 */
	public static Texture hostileDamageIcon() {return texture85;}

	public static Texture flagTexture() {return texture87;}

	/**
	 * The edge getters read texture68 to texture72: border, alliance, region, friendly and war.
	 * setOption89 to setOption93 write them.
	 */
	public static Texture getAllianceEdgeTexture() {return texture71;}

	public static Texture getBonusSheet() {return texture67;}

	public static Texture getRegionEdgeTexture() {return texture69;}

	/**
	 * pineTexture and palmTexture read texture63 and texture65. Their dense forms read texture64
	 * and texture66.
	 */
	public static Texture pineTexture() {return texture63;}

	public static Texture palmTexture() {return texture65;}

	public static Texture getWaveTexture() {return texture32;}

	public static Texture getCoastTexture() {return texture30;}

	/**
	 * Returns the stored array itself, so writes into it change the markers that every getter and
	 * releaseAll see. It is null before setOptions75To77 and after releaseAll.
	 */
	public static Texture[] selectionTextures() {return selectionTextures;}

	// The map's three selection markers, in the order the boot hands them over (selection_0..2)
	public static Texture markerTexture() {return selectionTextures[0];}

	/**
	 * The three marker getters index straight into selectionTextures, so each one throws
	 * NullPointerException while that field is null.
	 */
	public static Texture selectionMarkerTexture() {return selectionTextures[1];}

	public static Texture getMarkerTexture() {return selectionTextures[2];}

	public static void setOption47(Texture newValue) {texture29 = newValue;}

	/**
	 * Writes textLayout2, the field getButtonFont reads.
	 */
	public static void setLargeTextSize(TextLayout newValue) {textLayout2 = newValue;}

	public static Texture getBattleSprite() {return texture43;}

	public static void setPageSet3(AtlasPageSet newValue) {pageSet3 = newValue;}

	public static Texture backgroundTexture() {return texture44;}

	/**
	 * Returns pageSet3, or null before setPageSet3 and after releaseAll.
	 */
	public static AtlasPageSet deathAtlas() {return pageSet3;}

	public static Texture fallbackBackgroundTexture() {return texture45;}

	/**
	 * Delegates to fallbackBackgroundTexture, so it returns texture45, written by setOption63.
	 */
	public static Texture getDefaultSprite() {return fallbackBackgroundTexture();}

	/**
	 * Writes the same textLayout4 as setDigitFontAlt. Calling both keeps only the later value, and
	 * the replaced layout is not released here.
	 */
	public static void setTextLayout(TextLayout newValue) {textLayout4 = newValue;}

	public static Texture getMountainAltTexture() {return texture40;}

	/**
	 * Writes textLayout5, which secondaryFont returns.
	 */
	public static void setDigitFont(TextLayout newValue) {textLayout5 = newValue;}

	// The boot's second digit font takes the one field its five setters leave over; the hud
	// number font that SettingsPage hands over later replaces it.
	public static void setDigitFontAlt(TextLayout newValue) {textLayout4 = newValue;}

	public static Texture getForestAltTexture() {return texture42;}

	public static void setOption10(Sound2 newValue) {sound10 = newValue;}

	public static Texture getGrassAltTexture() {return texture41;}

	public static void setOption12(Sound2 newValue) {sound12 = newValue;}

	public static Texture getTexture46() {return texture46;}

	public static void setOption7(Sound2 newValue) {sound7 = newValue;}

	/**
	 * Fills texture47, read by getTexture47. setOption66 and setOption67 fill texture48 and
	 * texture49 the same way.
	 */
	public static void setOption65(Texture newValue) {texture47 = newValue;}

	public static void setOption13(Sound2 newValue) {sound13 = newValue;}

	public static void setOption66(Texture newValue) {texture48 = newValue;}

	public static Texture densePalmTexture() {return texture66;}

	public static void setOption67(Texture newValue) {texture49 = newValue;}

	/**
	 * Returns texture68, written by setOption89.
	 */
	public static Texture getBorderEdgeTexture() {return texture68;}

	public static Texture getShoreAltTexture() {return texture38;}

	public static Texture getFriendlyEdgeTexture() {return texture70;}

	public static void setOption52(Texture newValue) {texture34 = newValue;}

	/**
	 * Returns texture76, written by setOption97.
	 */
	public static Texture actionIcons() {return texture76;}

	public static Texture getRiverAltTexture() {return texture39;}

	/**
	 * Returns texture74, written by setOption95.
	 */
	public static Texture focusFrame() {return texture74;}

	public static void setOption53(Texture newValue) {texture35 = newValue;}

	/**
	 * Returns texture78, written by setOption99.
	 */
	public static Texture statusIcons() {return texture78;}

	public static Texture getTexture23() {return texture23;}

	public static void setOption81(Texture newValue) {texture60 = newValue;}

	public static void setOption54(Texture newValue) {texture36 = newValue;}

	public static void setOption83(Texture newValue) {texture62 = newValue;}

	public static void setOption39(Texture newValue) {texture21 = newValue;}

	public static void setOption85(Texture newValue) {texture64 = newValue;}

	public static void setOption44(Texture newValue) {texture26 = newValue;}

	public static void setOption68(Texture newValue) {texture50 = newValue;}

	public static void setOption46(Texture newValue) {texture28 = newValue;}

	public static Texture getMiniGridTexture() {return texture7;}

	public static void setOption38(Texture newValue) {texture20 = newValue;}

	public static Texture getConfirmPanelTexture() {return texture5;}

	public static void setOption40(Texture newValue) {texture22 = newValue;}

	public static Texture getTexture9() {return texture9;}

	public static void setOption42(Texture newValue) {texture24 = newValue;}

	/**
	 * Returns texture1, written by setOption20.
	 */
	public static Texture getBackground() {return texture1;}

	public static void setOption24(Texture newValue) {texture6 = newValue;}

	public static void setOption80(Texture newValue) {texture59 = newValue;}

	public static void setOption30(Texture newValue) {texture12 = newValue;}

	public static void setOption82(Texture newValue) {texture61 = newValue;}

	public static void setOption28(Texture newValue) {texture10 = newValue;}

	public static void setOption69(Texture newValue) {texture51 = newValue;}

	public static void setOption26(Texture newValue) {texture8 = newValue;}

	public static void setOption19(Sound2 newValue) {sound19 = newValue;}

	/**
	 * Writes textLayout1, so it changes both getFont and getDefaultTextLayout.
	 */
	public static void setDefaultTextSize(TextLayout newValue) {textLayout1 = newValue;}

	public static void setSmallTextSize(TextLayout newValue) {textLayout3 = newValue;}

	public static void setOption3(Sound2 newValue) {sound3 = newValue;}

	public static void setOption11(Sound2 newValue) {sound11 = newValue;}

	public static void setOption99(Texture newValue) {texture78 = newValue;}

	public static void setOption93(Texture newValue) {texture72 = newValue;}

	public static void setOption101(Texture newValue) {texture80 = newValue;}

	public static void setOption103(Texture newValue) {texture82 = newValue;}

	public static void setOption105(Texture newValue) {texture84 = newValue;}

	public static void setOption25(Texture newValue) {texture7 = newValue;}

	public static void setOption23(Texture newValue) {texture5 = newValue;}

	public static void setOption27(Texture newValue) {texture9 = newValue;}

	/**
	 * Writes texture1, the field getBackground reads.
	 */
	public static void setOption20(Texture newValue) {texture1 = newValue;}

	public static void setOption107(Texture newValue) {texture86 = newValue;}

	public static Texture getWarEdgeTexture() {return texture72;}

	/**
	 * Returns texture80, written by setOption101.
	 */
	public static Texture pipTexture() {return texture80;}

	/**
	 * Returns texture82, written by setOption103.
	 */
	public static Texture getWarningTexture() {return texture82;}

	/**
	 * Returns texture84, written by setOption105.
	 */
	public static Texture friendlyDamageIcon() {return texture84;}

	public static void setOption87(Texture newValue) {texture66 = newValue;}

	public static void setOption8(Sound2 newValue) {sound8 = newValue;}

	public static void setOption9(Sound2 newValue) {sound9 = newValue;}

	public static void setOption97(Texture newValue) {texture76 = newValue;}

	public static void setOption95(Texture newValue) {texture74 = newValue;}

	/**
	 * Keeps the caller's array rather than a copy. A null argument fails on the length read with
	 * NullPointerException before anything is stored.
	 */
	public static void setOptions75To77(Texture[] newValue) {
		// A wrong length, for example two entries, throws with the message ending in ": 2" and
		// leaves the earlier array in place.
		if (newValue.length != 3) {
			throw new RuntimeWrapperException("Three elements required for selection: " + newValue.length);
		}
		selectionTextures = newValue;
	}

	public static void setOption89(Texture newValue) {texture68 = newValue;}

	public static void setOption91(Texture newValue) {texture70 = newValue;}

	/**
	 * Each field is checked for null, released, then nulled, so unset fields are skipped and a
	 * second call releases nothing more. If one release throws, that field and every field after
	 * it keep their handles, and a later call starts again from the failed one.
	 */
	public static void releaseAll() {
		// Of the text layouts, only textLayout4 is released here.
		if (textLayout4 != null) {textLayout4.release(); textLayout4 = null;}
		// Sounds are released first, in number order from 1 to 19.
		if (sound1 != null) {sound1.release(); sound1 = null;}
		if (sound2 != null) {sound2.release(); sound2 = null;}
		if (sound3 != null) {sound3.release(); sound3 = null;}
		if (sound4 != null) {sound4.release(); sound4 = null;}
		if (sound5 != null) {sound5.release(); sound5 = null;}
		if (sound6 != null) {sound6.release(); sound6 = null;}
		if (sound7 != null) {sound7.release(); sound7 = null;}
		if (sound8 != null) {sound8.release(); sound8 = null;}
		if (sound9 != null) {sound9.release(); sound9 = null;}
		if (sound10 != null) {sound10.release(); sound10 = null;}
		if (sound11 != null) {sound11.release(); sound11 = null;}
		if (sound12 != null) {sound12.release(); sound12 = null;}
		if (sound13 != null) {sound13.release(); sound13 = null;}
		if (sound14 != null) {sound14.release(); sound14 = null;}
		if (sound15 != null) {sound15.release(); sound15 = null;}
		if (sound16 != null) {sound16.release(); sound16 = null;}
		if (sound17 != null) {sound17.release(); sound17 = null;}
		if (sound18 != null) {sound18.release(); sound18 = null;}
		if (sound19 != null) {sound19.release(); sound19 = null;}
		// Textures are not released in number order, but each of texture1 to texture87 has exactly
		// one line in this method. A new texture field needs its own line here, or this method
		// never releases it.
		if (texture50 != null) {texture50.release(); texture50 = null;}
		if (texture52 != null) {texture52.release(); texture52 = null;}
		if (texture56 != null) {texture56.release(); texture56 = null;}
		if (texture58 != null) {texture58.release(); texture58 = null;}
		if (texture60 != null) {texture60.release(); texture60 = null;}
		if (texture62 != null) {texture62.release(); texture62 = null;}
		if (texture64 != null) {texture64.release(); texture64 = null;}
		if (texture54 != null) {texture54.release(); texture54 = null;}
		if (texture66 != null) {texture66.release(); texture66 = null;}
		if (texture68 != null) {texture68.release(); texture68 = null;}
		if (texture70 != null) {texture70.release(); texture70 = null;}
		if (texture72 != null) {texture72.release(); texture72 = null;}
		if (texture74 != null) {texture74.release(); texture74 = null;}
		if (texture76 != null) {texture76.release(); texture76 = null;}
		if (texture78 != null) {texture78.release(); texture78 = null;}
		if (texture80 != null) {texture80.release(); texture80 = null;}
		if (texture82 != null) {texture82.release(); texture82 = null;}
		if (texture84 != null) {texture84.release(); texture84 = null;}
		if (texture1 != null) {texture1.release(); texture1 = null;}
		if (texture86 != null) {texture86.release(); texture86 = null;}
		if (texture3 != null) {texture3.release(); texture3 = null;}
		if (texture5 != null) {texture5.release(); texture5 = null;}
		if (texture7 != null) {texture7.release(); texture7 = null;}
		if (texture9 != null) {texture9.release(); texture9 = null;}
		if (texture11 != null) {texture11.release(); texture11 = null;}
		if (texture13 != null) {texture13.release(); texture13 = null;}
		if (texture15 != null) {texture15.release(); texture15 = null;}
		if (texture17 != null) {texture17.release(); texture17 = null;}
		if (texture19 != null) {texture19.release(); texture19 = null;}
		if (texture21 != null) {texture21.release(); texture21 = null;}
		if (texture23 != null) {texture23.release(); texture23 = null;}
		if (texture25 != null) {texture25.release(); texture25 = null;}
		if (texture27 != null) {texture27.release(); texture27 = null;}
		if (texture29 != null) {texture29.release(); texture29 = null;}
		if (texture31 != null) {texture31.release(); texture31 = null;}
		if (texture33 != null) {texture33.release(); texture33 = null;}
		if (texture34 != null) {texture34.release(); texture34 = null;}
		if (texture35 != null) {texture35.release(); texture35 = null;}
		if (texture36 != null) {texture36.release(); texture36 = null;}
		if (texture37 != null) {texture37.release(); texture37 = null;}
		if (texture38 != null) {texture38.release(); texture38 = null;}
		if (texture39 != null) {texture39.release(); texture39 = null;}
		if (texture40 != null) {texture40.release(); texture40 = null;}
		if (texture41 != null) {texture41.release(); texture41 = null;}
		if (texture42 != null) {texture42.release(); texture42 = null;}
		if (texture43 != null) {texture43.release(); texture43 = null;}
		if (texture44 != null) {texture44.release(); texture44 = null;}
		if (texture45 != null) {texture45.release(); texture45 = null;}
		if (texture46 != null) {texture46.release(); texture46 = null;}
		if (texture47 != null) {texture47.release(); texture47 = null;}
		if (texture48 != null) {texture48.release(); texture48 = null;}
		if (texture49 != null) {texture49.release(); texture49 = null;}
		// The array is handled as a whole, not field by field.
		if (selectionTextures != null) {
			// When the first two entries are the same texture, it is released only once.
			if (selectionTextures[0] == selectionTextures[1]) {
				selectionTextures[0].release();
				// The third entry is skipped only when it is the same object as the shared first
				// two. For example, A,A,A releases A once, while A,A,B releases A and then B.
				if (selectionTextures[2] != selectionTextures[0]) {
					selectionTextures[2].release();
				}
			} else {
				// When the first two entries are different objects, all three are released in
				// index order.
				selectionTextures[0].release();
				selectionTextures[1].release();
				selectionTextures[2].release();
			}
			// Nulled only after the releases, so if one of them throws, the array stays set.
			selectionTextures = null;
		}
		if (texture51 != null) {texture51.release(); texture51 = null;}
		if (texture53 != null) {texture53.release(); texture53 = null;}
		if (texture55 != null) {texture55.release(); texture55 = null;}
		if (texture57 != null) {texture57.release(); texture57 = null;}
		if (texture59 != null) {texture59.release(); texture59 = null;}
		if (texture61 != null) {texture61.release(); texture61 = null;}
		if (texture67 != null) {texture67.release(); texture67 = null;}
		if (texture69 != null) {texture69.release(); texture69 = null;}
		if (texture71 != null) {texture71.release(); texture71 = null;}
		if (texture63 != null) {texture63.release(); texture63 = null;}
		if (texture65 != null) {texture65.release(); texture65 = null;}
		if (texture73 != null) {texture73.release(); texture73 = null;}
		if (texture75 != null) {texture75.release(); texture75 = null;}
		if (texture77 != null) {texture77.release(); texture77 = null;}
		if (texture79 != null) {texture79.release(); texture79 = null;}
		if (texture81 != null) {texture81.release(); texture81 = null;}
		if (texture83 != null) {texture83.release(); texture83 = null;}
		if (texture85 != null) {texture85.release(); texture85 = null;}
		if (texture87 != null) {texture87.release(); texture87 = null;}
		// The even-numbered textures from 2 to 32 come last among the textures.
		if (texture2 != null) {texture2.release(); texture2 = null;}
		if (texture4 != null) {texture4.release(); texture4 = null;}
		if (texture6 != null) {texture6.release(); texture6 = null;}
		if (texture8 != null) {texture8.release(); texture8 = null;}
		if (texture10 != null) {texture10.release(); texture10 = null;}
		if (texture12 != null) {texture12.release(); texture12 = null;}
		if (texture14 != null) {texture14.release(); texture14 = null;}
		if (texture16 != null) {texture16.release(); texture16 = null;}
		if (texture18 != null) {texture18.release(); texture18 = null;}
		if (texture20 != null) {texture20.release(); texture20 = null;}
		if (texture22 != null) {texture22.release(); texture22 = null;}
		if (texture24 != null) {texture24.release(); texture24 = null;}
		if (texture26 != null) {texture26.release(); texture26 = null;}
		if (texture28 != null) {texture28.release(); texture28 = null;}
		if (texture30 != null) {texture30.release(); texture30 = null;}
		if (texture32 != null) {texture32.release(); texture32 = null;}
		// Page sets are not released directly. They are handed back to the shared atlas registry
		// via AppContext.getGraphics().release. This runs last, after every texture and sound has
		// been released.
		if (pageSet1 != null) {
			// Passed to AppContext's graphics object instead of having release called on it, then
			// nulled so tileAtlas returns null until setPageSet1 runs again.
			AppContext.getGraphics().release(pageSet1);
			pageSet1 = null;
		}
		if (pageSet2 != null) {
			// Same hand-back for the unit page set. unitAtlas and getDefaultMusic both return null
			// afterwards.
			AppContext.getGraphics().release(pageSet2);
			pageSet2 = null;
		}
		if (pageSet3 != null) {
			// Same hand-back for the page set that deathAtlas returns.
			AppContext.getGraphics().release(pageSet3);
			pageSet3 = null;
		}
	}
}
