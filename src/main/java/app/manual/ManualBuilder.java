/*
 * Builds the game's help manual as a RichDocument made of headings, paragraphs and lists, where
 * most literal text has the form "Key[i18n]: English text" and is passed to
 * PhoneNumberFacade.formatFor, sometimes with the locale and sometimes with values for {0}-style
 * placeholders. Text may also carry inline markup such as {BOLD}, {WRAP}, {LINE} and
 * {LINK:target}label{/LINK}. A caller first obtains a document from one of the two createDocument
 * overloads, then passes it to addControls, addAppendix or finishDocument, each of which adds its
 * section after whatever the document already holds. The page order therefore follows the order of
 * these calls. The class keeps no fields; the only shared state it reads is the AppContext
 * singleton's build config and the SoftwareReport returned by SoftwareReport.get().
 */
package app.manual;

import app.distribution.Market;
import app.hotkey.actions.Shortcut;
import app.codec.Base64Util;
import app.codec.BaseCodec;
import app.codec.Utf8Codec;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.rating.model.RatingLevel;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.text.block.ListBlock.NumberingStyle;
import app.text.block.ListBlock.DelimiterStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build the in-game manual as a RichDocument. The two createDocument forms
 * each start a new document. The add* and finishDocument methods only append sections to a document
 * the caller passes in, so the caller decides where each section lands.
 */
public final class ManualBuilder {

  /**
   * Starts a short document holding only the manual title and an introduction. Compared with the
   * other overload, the introduction text comes from the report, while the appendix overload
   * builds all of its text itself. The returned document is meant to be passed on to the add*
   * methods and finishDocument.
   */
  public static RichDocument createDocument(AppLocale locale, SoftwareReport report) {
    // manual
    final RichDocument document = RichDocument.create();
    // The heading string uses the "Key[i18n]: English text" convention. It is passed together with
    // the locale, so formatFor has what it needs to choose the text for that language.
    document.addHeading(PhoneNumberFacade.formatFor(locale, "GameManual[i18n]: Game Manual"));
    // The intro from the report goes through the same locale-aware call as the literal strings, so
    // a keyed string returned by getIntro is handled like any other entry. A null report throws
    // NullPointerException here, after the heading has already been added.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, report.getIntro()));
    return document;
  }

  /**
   * Adds a key-mapping section made of a heading and three paragraph-and-list pairs:
   * caller-supplied hardware keys, fifteen system shortcuts, and a one-item list for device-only
   * keys. Calling it with no hardware keys still adds the hardware paragraph, followed by an empty
   * array passed to addList. Passing a null array instead of zero arguments throws
   * NullPointerException when the copy reads hardwareKeys.length, before anything is added.
   */
  public static void addControls(RichDocument document, AppLocale locale, String... hardwareKeys) {
    // copy of the hardware key mappings passed in
    List<String> hardwareMappings = new ArrayList<String>(hardwareKeys.length);
    // Copies the entries in their given order, including duplicates and null entries, so the
    // bullet order matches the argument order.
    for (int i = 0; i < hardwareKeys.length; i++) {
      // Hardware entries never pass through formatFor. The caller must supply text that is already
      // final for the locale.
      hardwareMappings.add(hardwareKeys[i]);
    }

    // add various keyboard mappings here...
    List<String> systemMappings = new ArrayList<String>(20);
    // Each system entry is the text Shortcut's describe returns for the locale, and the order of
    // these fifteen add calls is the bullet order. Fifteen entries fit within the initial capacity
    // of 20, so the list never has to grow.
    systemMappings.add(Shortcut.ZOOM_IN.describe(locale));
    systemMappings.add(Shortcut.ZOOM_OUT.describe(locale));
    systemMappings.add(Shortcut.ZOOM_RESET.describe(locale));
    systemMappings.add(Shortcut.ESCAPE_SHIFT.describe(locale));
    systemMappings.add(Shortcut.ZOOM_MAX.describe(locale));
    systemMappings.add(Shortcut.SCROLL.describe(locale));
    systemMappings.add(Shortcut.FAST_SCROLL.describe(locale));
    systemMappings.add(Shortcut.PAGE_SCROLL.describe(locale));
    systemMappings.add(Shortcut.ESCAPE.describe(locale));
    systemMappings.add(Shortcut.SELECT_ALL.describe(locale));
    systemMappings.add(Shortcut.COPY.describe(locale));
    systemMappings.add(Shortcut.PASTE.describe(locale));
    // The alternate screenshot, record and log-submission shortcuts are listed last among the
    // system mappings, after copy and paste.
    systemMappings.add(Shortcut.SCREENSHOT_ALT.describe(locale));
    systemMappings.add(Shortcut.RECORD.describe(locale));
    systemMappings.add(Shortcut.SUBMIT_LOGS.describe(locale));

    // This heading is added only after both lists are fully built. A failure while describing a
    // shortcut therefore leaves the document without a partial controls section.
    document.addHeading(PhoneNumberFacade.formatFor(locale, "KeyMappings[i18n]: Key Mappings"));
    // hardware keys
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "KeyMappingsETC[i18n]: The following key mappings are available if a hardware keyboard is present."));
    // The pre-sized array lets toArray fill it directly. This list goes right after the
    // hardware-keyboard paragraph, which is what labels the caller-supplied keys on the page.
    document.addList(hardwareMappings.toArray(new String[hardwareMappings.size()]), NumberingStyle.BULLET);
    // system driven
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "KeyMappingsSystemETC[i18n]: The following key mappings are system defined."));
    // Each paragraph is added right before the list it describes. Reordering these calls would put
    // the system list under the wrong explanation.
    document.addList(systemMappings.toArray(new String[systemMappings.size()]), NumberingStyle.BULLET);
    // system on some devices
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "KeyMappingsSystemExtraETC[i18n]: The following key mappings are available on some devices only."));
    // The device-only list is built inline with a single entry, because only the volume keys fall
    // into this group.
    document.addList(new String[] { Shortcut.VOLUME_KEYS.describe(locale) }, NumberingStyle.BULLET);
  }

  /**
   * Adds the closing modding section: a heading, the guidelines written by ManualText.writeManual,
   * and a help paragraph. Nothing here closes or returns the document; it only adds to it, so
   * calls made afterwards would place their content after the help paragraph.
   */
  public static void finishDocument(RichDocument document, AppLocale locale) {
    // The heading is added first so that everything ManualText.writeManual adds falls under it.
    document.addHeading(PhoneNumberFacade.formatFor(locale, "Modding[i18n]: Modding"));
    // The modding guidelines go between the Modding heading and the general help paragraph.
    // Moving this call changes where they appear under the heading.
    ManualText.writeManual(document, locale);
    // The help paragraph has no placeholders or links. It is the last element this method adds.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFModdingHelpETC[i18n]: For information on modding visit the official home page and go to modding from there. For questions and technical support please visit the forums for assistance."));
  }

  /**
   * Adds a "Further Information" section with a heading, a paragraph, a four-entry link list and
   * the author line. It does this only when the build config has no market or the market is not
   * regional. For a regional market the method adds nothing and never touches the report, so a
   * null report causes no failure in that case.
   */
  public static void addAppendix(RichDocument document, AppLocale locale, SoftwareReport report) {
    // Reads the market from the AppContext singleton's build config rather than from a parameter.
    // The outcome therefore depends on global state and not on the arguments.
    Market market = AppContext.getInstance().buildConfig().getMarket();
    // The null test comes first, so isRegional is never called on a null market. Example: null
    // gives true and the section is added; a regional market gives false and the method returns
    // with the document unchanged.
    if (market == null || !market.isRegional()) {
      // Heading, paragraph, list and author line are added together inside the branch, so the
      // section appears either complete or not at all.
      document.addHeading(PhoneNumberFacade.formatFor(locale, "FurtherInformation[i18n]: Further Information"));
      document.addParagraph(PhoneNumberFacade.formatFor(locale, "VisitForFurtherInformationETC[i18n]: Please visit those links for assistance and further information on the game."));
      // Each entry combines a localized label with {LINK:target}text{/LINK} markup built by string
      // concatenation, with the target taken from a report getter. The email entry puts "mailto:"
      // before the address and also shows the address as the link text. The feed entry shows a
      // fixed handle. A null getter result ends up as the text "null" inside the markup.
      document.addList(new String[] {
          PhoneNumberFacade.formatFor(locale, "Official[i18n]: Official") + ": " + "{LINK:" + report.getLink() + "}" + PhoneNumberFacade.formatFor(locale, "Homepage[i18n]: Homepage") + "{/LINK}",
          PhoneNumberFacade.formatFor(locale, "Official[i18n]: Official") + ": " + "{LINK:" + report.getTalk() + "}" + PhoneNumberFacade.formatFor(locale, "Forums[i18n]: Forums") + "{/LINK}",
          PhoneNumberFacade.formatFor(locale, "Email[i18n]: Email") + ": " + "{LINK:mailto:" + report.getMail() + "}" + report.getMail() + "{/LINK}",
          PhoneNumberFacade.formatFor(locale, "NewsFeed[i18n]: News Feed") + ": " + "{LINK:" + report.getFeed() + "}@stellarbay{/LINK}"
      }, NumberingStyle.BULLET);
      // The author text is added as it is, without formatFor or a locale. It is the final element
      // of this section.
      document.addParagraph(report.getAuthor());
    }
  }

  /**
   * Builds a separate document holding the appendices: an optional game-mechanics part, then
   * purchases, technical, online policy and privacy, in that order. The call
   * createDocument(locale, report) resolves to the two-argument overload, because Java tries
   * methods without varargs first. Reaching this overload with no mechanics therefore takes an
   * explicit empty array, which gives a document that starts at the purchases appendix.
   */
  public static RichDocument createDocument(AppLocale locale, SoftwareReport report, String... mechanics) {
    // manual
    final RichDocument document = RichDocument.create();
    // only add mechanics section when requested
    if (mechanics.length > 0) {
      // mechanics
      document.addHeading(PhoneNumberFacade.formatFor("AppendixX[i18n]: Appendix: {0}", PhoneNumberFacade.formatFor(locale, "GameMechanics[i18n]: Game Mechanics")));
      // The mechanics heading above nests the localized "Game Mechanics" title as {0} of the
      // "Appendix: {0}" pattern; only the inner call receives the locale. Each mechanics entry
      // then becomes one paragraph, in argument order.
      for (int i = 0; i < mechanics.length; i++) {
        // Mechanics strings pass through formatFor with the locale, so callers can supply them in
        // the "Key[i18n]: text" form. A null array element is handed to formatFor as it is.
        document.addParagraph(PhoneNumberFacade.formatFor(locale, mechanics[i]));
      }
    }

    // common sections like Purchases, Technical, etc.

    // purchases
    document.addHeading(PhoneNumberFacade.formatFor("AppendixX[i18n]: Appendix: {0}", PhoneNumberFacade.formatFor(locale, "Purchases[i18n]: Purchases")));
    // Each FAQ paragraph joins a {BOLD} question, a {WRAP} marker and the answer into one constant
    // string before formatting. The single key at the start therefore covers the question and the
    // answer together. The "Purchases" heading above uses the same nested "Appendix: {0}" pattern
    // as the mechanics heading.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQONLINEToPlayETC[i18n]: {BOLD}Do I need to be ONLINE to play for single player?{/BOLD}" + "{WRAP}No, you do not need to be ONLINE to play the single player campaigns. However, if you installed the game onto a new computer, make sure to login at least once to download your purchases/license information. The purchases are cached, so you can play offline after that."));
    // This answer has no placeholders, so formatFor receives only the locale and the keyed string.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQHowToGetMoreCoinsETC[i18n]: {BOLD}How do I get more coins?{/BOLD}" + "{WRAP}Click on the Coin-icon on the upper/right corner next to where it displays how many coins you own. You need to be logged in. Then select the [Buy Coins] button to purchase more."));
    // The refund rules and the auto-deletion of inactive games are stated only in this text;
    // nothing in this method applies them.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQCoinRefundsDeletedGamesETC[i18n]: {BOLD}Do I get my coins back if a game has been deleted?{/BOLD}" + "{WRAP}All coin betting amounts are fully refunded for any game that was deleted before the game finished. Sponsored coins are fully refunded for any game that was deleted before it started. Game setup fees are not refunded. It's the player's responsibility to make sure his or her games are not just sitting there but are actually played. Inactive games are auto-deleted by the server."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQPaymentsAndSecurityETC[i18n]: {BOLD}How safe is it to make payments?{/BOLD}" + "{WRAP}Your payment data is be sent using RSA-2048 and AES-256 encryption. Your credit card information is not stored in our database and is only used to process your payment. Your payment/credit card information is safe even if our servers were to be compromised."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQFreeForReviewersETC[i18n]: {BOLD}I am a reviewer/streamer, can I get a free promo code?{/BOLD}" + "{WRAP}Please send us an email with the link to your site and we will send you a free promo code to unlock the game. Please send your email from your official account, so we can verify you are indeed who you say you are. Thanks!"));
    // This is the last purchases paragraph. The next heading opens the technical appendix, so any
    // new purchase question belongs above that heading.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQRefundETC[i18n]: {BOLD}I am not happy with the game and would like a refund.{/BOLD}" + "{WRAP}If you purchased the game through a third party distributor, we usually have no option to issue refunds, so please contact them directly. If you purchased the game through us (Stellar Bay), or through Google Play, use our customer service email address to request a refund (include your order information if possible). Please try the game first before purchase - Thanks!"));

    // technical
    document.addHeading(PhoneNumberFacade.formatFor("AppendixX[i18n]: Appendix: {0}", PhoneNumberFacade.formatFor(locale, "Technical[i18n]: Technical")));
    // The login answer says the steps below must be followed. The numbered list added next must
    // therefore stay directly after this paragraph.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQLoginOnOtherPlatformsETC[i18n]: {BOLD}How can I login on other devices with my account?{/BOLD}" + "{WRAP}The game is fully cross-platform. You can login on any other device including PC, Mac, Linux, iOS or Android using your global login username. All your purchases are cross-platform as well and will transfer to any other device as long as you use the same account. If you have a Steam, Google Play or Apple Game Center account, you will need to follow the steps below to set a password first before you are able to login on other devices."));
    // Numbered steps with no delimiter. The step order is the order the user has to follow.
    document.addList(new String[] {
        PhoneNumberFacade.formatFor("LoginOtherPlatformStep01[i18n]: Open the app & login with your account."),
        PhoneNumberFacade.formatFor("LoginOtherPlatformStep02[i18n]: Click the account button above the chat."),
        PhoneNumberFacade.formatFor("LoginOtherPlatformStep03[i18n]: Set a new password"),
        PhoneNumberFacade.formatFor("LoginOtherPlatformStep04[i18n]: Use the \"Login Username\" displayed there and your newly created password to login on any other devices.")
      }, NumberingStyle.NUMBER, (DelimiterStyle) null);
    // Introduces the troubleshooting list that follows. Like the login steps, that list uses
    // NumberingStyle.NUMBER with a null delimiter cast to DelimiterStyle; the cast gives the null
    // a definite type, which decides which addList form is used.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQConnectionToServerGeneralErrorETC[i18n]: {BOLD}I receive a \"Timeout\"/misc. error while trying to login.{/BOLD}" + "{WRAP}There are lots of possible causes such as a bad internet connection to a bad firewall blocking the connection. Please try the following."));
    // List entries use the formatFor form without a locale. Only the first entry fills a
    // placeholder: report.getStat() becomes the {0} link target, while "Server Status" stays as
    // the visible text.
    document.addList(new String[] {
        PhoneNumberFacade.formatFor("FAQConnectionToServerResolveCheckStatus[i18n]: Check the {LINK:{0}}Server Status{/LINK}.", report.getStat()),
        PhoneNumberFacade.formatFor("FAQConnectionToServerResolveRebootDevice[i18n]: Reboot your device."),
        PhoneNumberFacade.formatFor("FAQConnectionToServerResolveRebootRouter[i18n]: Reboot your (WiFi-)router."),
        PhoneNumberFacade.formatFor("FAQConnectionToServerResolveRouterFirewall[i18n]: Disable the firewall on a (WiFi-)router."),
        PhoneNumberFacade.formatFor("FAQConnectionToServerResolveSwitchNet[i18n]: Connect via a different network."),
        PhoneNumberFacade.formatFor("FAQConnectionToServerResolveTurnOffFirewall[i18n]: Try to temporarily turn off the anti-virus (firewall).")
      }, NumberingStyle.NUMBER, (DelimiterStyle) null);
    // The contact address comes from the shared SoftwareReport.get(), not from the report
    // parameter, so it does not change with the report passed in. The single {0} argument fills
    // both the mailto target and the visible link text.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQConnectionToServerGeneralErrorDownETC[i18n]: If the server is down, try to reach any of the game's moderators to assist. If not possible, send an email to {LINK:mailto:{0}}{0}{/LINK}, which will notify us immediately.", SoftwareReport.get().getMail()));
    // This question and the one below carry no arguments. They follow the server-down paragraph so
    // that the login-failure answers stay together.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQConnectionToServerNoAccessETC[i18n]: {BOLD}I receive a \"No Access\" error while trying to login.{/BOLD}" + "{WRAP}The account has been closed, possibly due to suspicion of cheating. Please contact the moderators to resolve."));
    // The support answer points to the forums without adding a link. The forum link itself only
    // appears in the addAppendix list.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQTechnicalSupportETC[i18n]: {BOLD}The game doesn't work correctly, what should I do?{/BOLD}" + "{WRAP}Please visit our forums first for quick assistance. Your problem and hopefully the solution might already be listed there. If everything fails, please contact us with a detailed error report."));
    // Four placeholders, {0} to {3}, are filled in order by the four arguments below. Each
    // argument is a Base64 literal that Base64Util decodes and then passes to Utf8Codec's encode
    // through the BaseCodec type. Swapping two arguments swaps where those values appear in the
    // sentence.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQTechnicalSupportAntiVirusETC[i18n]: Please note, the app does not contain spyware, malware or third party software of such kind. Neverthless, some anti-virus apps such as {0}, {1}, {2} or {3} can cause problems. Anti-virus apps are mostly rubbish as they (a) report false warnings, (b) slow down the system, (b) randomly delete files, (c) prevent valid apps from running, (d) block or slow down internet connections, (e) annoy on a daily basis with popups, (f) give a false sense of security and (g) basically just steal your money. If you are on Windows, please use \"Windows Defender\" instead which is built in and free.",
        ((BaseCodec) Utf8Codec.INSTANCE).encode(Base64Util.decode("TWNBZmVl")),
        ((BaseCodec) Utf8Codec.INSTANCE).encode(Base64Util.decode("U3ltYW50ZWM=")),
        ((BaseCodec) Utf8Codec.INSTANCE).encode(Base64Util.decode("Tm9ydG9u")),
        ((BaseCodec) Utf8Codec.INSTANCE).encode(Base64Util.decode("QXZhc3Q="))
      ));
    // The feature-request answer and the three below have no placeholders and keep the
    // bold-question, {WRAP}, answer layout.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQFeatureRequestsETC[i18n]: {BOLD}I have some cool ideas for the game!{/BOLD}" + "{WRAP}We would love to hear them! Please post your ideas on the official game forums so we can discuss your ideas with the other players of the game."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQAccountNameChangesETC[i18n]: {BOLD}How can I change my account name/my clan's name?{/BOLD}" + "{WRAP}We allow one free name change. Please contact the moderators team to you have your. display name changed to something else. Further name changes require a payment. Please note this has been implemented to prevent misbehaving players to simply change their name and continue harassing other players under a different name. We do not accept offending names."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQAccountVerificationETC[i18n]: {BOLD}How can I get my account verified?{/BOLD}" + "{WRAP}Please contact the moderators team to have your account verified if the status is set to unverified. Sorry for the inconvenience."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQModdingETC[i18n]: {BOLD}I have questions in regards to creating bundles.{/BOLD}" + "{WRAP}Please visit our official game forums to receive assistance in creating custom map bundles."));
    // Here {0} receives an article address and is used only as the target of the {LINK} markup;
    // the visible link text stays in the keyed string.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQRatingExplanationETC[i18n]: {BOLD}How does the rating system work and what does the number represent?{/BOLD}" + "{WRAP}The rating system is similar to the {LINK:{0}}Elo Rating System (Wikipedia){/LINK}. In laymen's terms, the rating shows your skill level relative to other players. You get larger rating increases winning against higher rated players and smaller increases winning against lower rated players. Vice versa for losing games. The volatility represents by how much your rating is adjusted when you lose or win. The higher the volatility the bigger the rating change. The rating doesn't care about how long you play the game. New players can gain a high rating by playing just a few games against top rated players. Also note, your rating only represents your calculated skill level. Your actual skill level will be similar but not be an exact match to your calculated skills. Also, losing games on purpose for example, will distort your rating. Use for entertainment only.", "https://en.wikipedia.org/wiki/Elo_rating_system"));
    // {0} is filled with Long.valueOf(7L). With the English text this gives "less than 7
    // competitions". The levels list that follows is introduced by the trailing sentence of this
    // paragraph.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQRatingClassificationETC[i18n]: {BOLD}How are the ratings classified?{/BOLD}" + "{WRAP}A player is considered 'unclassified' if less than {0} competitions have been completed. The following levels are defined.", Long.valueOf(7L)));
    // This list is the only one added without a bullet type, so it uses whatever addItems does by
    // default. Each entry pairs a RatingLevel value with a "Level n" label, running from 0 to 7 in
    // the same order as the constants.
    document.addItems(new String[] {
        RatingLevel.LEVEL_0 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(0)),
        RatingLevel.LEVEL_1 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(1)),
        RatingLevel.LEVEL_2 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(2)),
        RatingLevel.LEVEL_3 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(3)),
        RatingLevel.LEVEL_4 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(4)),
        RatingLevel.LEVEL_5 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(5)),
        RatingLevel.LEVEL_6 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(6)),
        RatingLevel.LEVEL_7 + ": " + PhoneNumberFacade.formatFor("LevelX[i18n]: Level {0}", Integer.valueOf(7))
      });
    // Introduces the two-entry bullet list below, so that list must stay directly after this
    // paragraph.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQTournamentModesETC[i18n]: {BOLD}How do the tournament and league work?{/BOLD}" + "{WRAP}The tournament (or \"tourney\" for short) and the league are implemented as follows."));
    // Each entry fills {0} with an article address used as the link target. Both use the formatFor
    // form without a locale, followed by the value to insert.
    document.addList(new String[] {
        PhoneNumberFacade.formatFor("FAQTournamentModeTourneyETC[i18n]: {BOLD}Tourney{/BOLD}: A {LINK:{0}}Knockout Tournament (Wikipedia){/LINK} where only the top players from each round advance to the next round. The first round might have a qualification round where lower rated players compete for the last open spots. The higher rated players will receive a bye and advance directly without having to play.", "https://en.wikipedia.org/wiki/Tournament#Knockout"),
        PhoneNumberFacade.formatFor("FAQTournamentModeLeagueETC[i18n]: {BOLD}League{/BOLD}: A {LINK:{0}}Group Tournament (Wikipedia){/LINK} where each player (or team) plays against every other player. Points are given for victories and ties. The player with the highest number of points at the end of the competition wins the competition.", "https://en.wikipedia.org/wiki/Tournament#Group_tournaments")
        }, NumberingStyle.BULLET);
    // The auto-deletion rules, expressed as multiples of the turn duration, appear only as text
    // here; this method calculates none of them.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQMultiplayerAutoDeletionETC[i18n]: {BOLD}When are multiplayer games auto-deleted?{/BOLD}" + "{WRAP}Inactive and ended multiplayer games are auto-deleted to make space for new games. A game with players actively participating will not be auto-deleted. During game setup, it's possible for a game to be auto-deleted if no one joins for a certain amount of time. Broadcast the game in the chat to reset the auto-deletion timer. A game is generally considered inactive if there was no activity for 6x the turn duration. Ended games will be deleted after 3x the turn duration. Please note that competitions (especially league games) have a higher auto-deletion factor of up to 50x the turn duration to allow them to finish even if some players are inactive."));
    // The password-storage answer is plain text with no placeholders. Because it has a single key,
    // a translation must cover the whole answer.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQPasswordStorageETC[i18n]: {BOLD}How do you store passwords on your server?{/BOLD}" + "{WRAP}We do not store passwords on our server. Instead we store password information using a salt in combination with a SHA-256 hash of your password. Your password is safe even if our servers were to be compromised (which is unlikely). Please note that means if you forget your password, we have no means to retrieve it. The only way to obtain the password is to reset it, i.e. generate a new one. That means you will need an email address registered for password resets."));
    // This answer contains a {LINK} whose target is written directly into the string rather than
    // passed as an argument. A translation of this key therefore carries its own copy of the
    // address.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQTranslatorsETC[i18n]: {BOLD}What translation services does the software use?{/BOLD}" + "{WRAP}We use a number of translation services including {BOLD}MyMemory{/BOLD}, {BOLD}Google Translate{/BOLD} or {BOLD}Microsoft Translator{/BOLD}. Also, chat and other translations are partly {LINK:http://translate.yandex.com/}Powered  by Yandex.Translate{/LINK} if enabled by a user."));

    // ONLINE policy
    document.addHeading(PhoneNumberFacade.formatFor("AppendixX[i18n]: Appendix: {0}", PhoneNumberFacade.formatFor(locale, "ONLINEPolicy[i18n]: ONLINE Policy")));
    // First paragraph of the online-policy appendix. Its heading above is built with the same
    // nested "Appendix: {0}" pattern as the earlier appendices.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQCodeOfConductETC[i18n]: {BOLD}I have been treated badly by other players.{/BOLD}" + "{WRAP}Please note that we do not accept racism, hate speech, sexism or the like. Also refrain from insulting or teasing other players. Please contact our dedicated moderator team to handle problems with other players. We reserve the right to close accounts of misbehaving players as needed."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQLanguagesOtherThanEnglishETC[i18n]: {BOLD}I don't speak English well, can I use other languages in the chat/wall/etc.{/BOLD}" + "{WRAP}Yes, you are free to speak in any language you prefer. However, given that English is the most widely spoken language in the world, in order to foster cross-cultural communication, use it if you can! Broken English is fine. Your English does not have to be perfect. If you are a native English speaker, use proper grammar, words and punctuations so everyone can understand. Also, we have zero tolerance for players that make fun of others because their English isn't perfect. Please be polite towards each other."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQChatAndWallSpammingETC[i18n]: {BOLD}Some player is spamming the chat and wall.{/BOLD}" + "{WRAP}Spamming the chat or message boards will get you banned. Also, please use the broadcasting and invitation features within reason. We'll ban accounts of players that exhibit annoying behavior."));
    // Introduces the three-topic bullet list below; the two calls must stay adjacent.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQTopicsPoliticsAndReligionETC[i18n]: {BOLD}Can I post political and religious messages and such?{/BOLD}" + "{WRAP}Please refrain from recruiting for, or starting or participating in the following subjects. We'll reserve the right to remove messages as we see fit. This game is not a forum to spread or recruit for ideologies no matter the intentions. Nothing good has ever come out of those."));
    // Topic entries use the formatFor form without a locale and mark each topic name with {BOLD}.
    document.addList(new String[] {
        PhoneNumberFacade.formatFor("FAQTopicPoliticsETC[i18n]: {BOLD}Politics{/BOLD}: don't."),
        PhoneNumberFacade.formatFor("FAQTopicReligionETC[i18n]: {BOLD}Religion (incl. Atheism){/BOLD}: don't."),
        PhoneNumberFacade.formatFor("FAQTopicIdeologiesETC[i18n]: {BOLD}Ideologies & misc.{/BOLD}: don't.")
      }, NumberingStyle.BULLET);
    // The conduct paragraphs from here to the privacy heading are independent entries. Their order
    // is just the order they appear in on the page.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQMessagingOutsideAnonGamesUpETC[i18n]: {BOLD}Messaging outside of incognito mode games.{/BOLD}" + "{WRAP}Coordinating outside of incognito mode games is considered bad practice. The point of incognito mode games is to play anonymously against unknown opponents. We will flag, silence or ban accounts that we find violating the rules."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQClanSpammingGangingUpETC[i18n]: {BOLD}Clan spamming & ganging up on others.{/BOLD}" + "{WRAP}We don't tolerate clans or group of players ganging up on others. It's considered cowardly behavior. Please join games designated to clans or teams. If you are in a clan or play with friends, it's acceptable to play in non-clan games as long as you don't specifically form relations with only your friends or clan members. Follow the code of honor or else! Please note this also applies to official tournaments."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQAggressiveClanRecruitingETC[i18n]: {BOLD}Aggressive clan recruiting from other clans.{/BOLD}" + "{WRAP}Recruiting players from other clans is fine as long as it happens within reason. If a clan or player has been found to aggressively recruit players from other clans we'll reserve the right to take appropriate actions towards that player and/or clan. Your main target for new members should be players that have not joined a clan yet."));
    // The key ends in "V02", so it is a different key from any entry without that suffix. Changing
    // this text under the same key leaves existing translations tied to the old wording.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQClanRecruitingViolatingRulesV02ETC[i18n]: {BOLD}More players per clan in a game than allowed.{/BOLD}" + "{WRAP}Clans repeatedly ending up with  more clan players in a game than allowed (due to recruiting etc.) will be reprimanded. Clan leaders are responsible for fair recruitment of clan members. Violating the rule will have consequences not only for a clan but also its administrators and owners."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQSpreadingRumorsLiesSlanderETC[i18n]: {BOLD}Spreading rumors, lies and slander.{/BOLD}" + "{WRAP}We don't tolerate players that spread rumors, lies or slander. Your account will be flagged, banned or disabled depending on the offense. Contact the moderators if you believe you have been wrongly convicted and include concrete evidence in your statement. Note that this only applies to out of game activities such as posting on public walls, chat, private messaging and such. Spreading rumors or lies that are part of game-play are not considered an offense."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQPublicAccusationDefamationETC[i18n]: {BOLD}Public accusations and defamation.{/BOLD}" + "{WRAP}We don't tolerate players that publicly accuse or defame other players including moderators. Your account will be silenced or disabled depending on the offense. We take everyone's privacy serious, so public shaming has no business in the game."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQTeasingEntrapmentETC[i18n]: {BOLD}Teasing Others and Entrapment.{/BOLD}" + "{WRAP}Teasing or agitating other players is not tolerated and might be considered entrapment. Unless it's meant in good faith or is clearly part of game-play, refrain from doing it. Players in violation will have their account flagged, silenced or disabled. "));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQClanCreationETC[i18n]: {BOLD}Do I need to form a clan to play with friends?{/BOLD}" + "{WRAP}We don't generally require groups of people to form clans. However, if you are found to violate the rule above and gang up on others, we'll request you to create or join a clan or we might limit your account."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQAccountNamingPolicyETC[i18n]: {BOLD}What username are allowed for an account?{/BOLD}" + "{WRAP}We don't tolerate offensive, e.g. racist or obscene usernames. We also don't tolerate usernames impersonating someone else, e.g. \"stellarbay\", \"AI\" or generally people of public interest. We reserve the right to rename your account without notice."));
    // {LINE} markup wraps the permission clause. The text has no placeholders, so only the locale
    // accompanies it.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQMultiAccountPolicyETC[i18n]: {BOLD}Can I use multiple accounts in the game?{/BOLD}" + "{WRAP}You can use your account on all platforms (PC, Mac, Linux, Android & iOS). There generally is no reason to play with more than one account. However, we allow you to use a secondary account to play e.g. 'incognito' outside your main account as long as you {LINE}obtain permission by the moderator team{/LINE} beforehand. Note, that playing with several accounts in the same game is still considered cheating and your accounts will be banned and disabled. Using your secondary account to support your primary account by e.g. spying, sabotage or malicious behavior or vice versa is not tolerated. Three or more accounts per player are not permitted. Any ill doing by your accounts will have your secondary closed without warning and your primary account flagged, silenced and or banned. Players that are flagged or banned are not permitted a secondary account. Secondary accounts are not allowed to join a clan. Players operating multiple accounts without prior moderator permission will have their secondary accounts closed. Not providing a valid reason for having a secondary account will have your request denied."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQStalkingPlayersETC[i18n]: {BOLD}I have been stalked by a player.{/BOLD}" + "{WRAP}Contact the moderator team if you believe you are stalked by a player that is seeking revenge and joins all the games you have joined and encourages other players to go against you. Even if there is no bad language involved, it's considered bad behavior and we reserve the right to ban a stalker on a temporary or even permanent basis."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQScammingSetupsETC[i18n]: {BOLD}A player is setting up games unfairly.{/BOLD}" + "{WRAP}Creating game setups to give you an unfair advantage is considered bad practice. If you have been found to (repeatedly) create games that only benefit yourself, your account will be closed. Don't scam people into joining those games. You are free to create private games however."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQScammingSetupsClanETC[i18n]: {BOLD}A clan is setting up games unfairly.{/BOLD}" + "{WRAP}Setting up games or tournaments with an unfair advantage is considered bad practice. If you have been found to (repeatedly) create games that mainly benefit your clan, accounts in question will be closed. The clan will be punished or disbanded. For example don't create games or tournaments that allow lots of clan players per clan, if you are one of the clans with the most players capable of joining. Your clan dominating the game is not considered fair."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQFalseAdvertisementETC[i18n]: {BOLD}A player is advertising a game wrongly.{/BOLD}" + "{WRAP}Wrongly advertising games is considered bad practice. Mistakes can happen, but if you have been found to be repeatedly falsely advertising games, your account will be banned or closed. Don't advertise wrong sponsoring amounts, wrong betting amounts, wrong game setups etc."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQFairPlayPolicyETC[i18n]: {BOLD}What is your fair-play policy?{/BOLD}" + "{WRAP}We employ a strict fair-play policy. Using bribes or any other unfair tactics that are not part of a game itself (not part of role-play) is not tolerated. For example offering coins, money or any other forms of compensation inside or outside the game in order to win or generally change the outcome of a game, will be appropriately punished."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQRatingInflationExtendedETC[i18n]: {BOLD}A player only plays against the AI to get a high rating.{/BOLD}" + "{WRAP}We reserve the right to lower a player's rating if he or she has been found to only play against the AI to gain rating points. Please turn off the rating option if you play against the AI only. For repeat offenders, we reserve the right to flag, ban or close accounts also."));
    // Uses {LINE} around "share one account" and sits after the rating-inflation paragraph. It has
    // a different key from the multiple-account paragraph above, so each is translated separately.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQMultipleAccountSharingETC[i18n]: {BOLD}Can I use multiple accounts for the game?{/BOLD}" + "{WRAP}It's against our fair-play policy to allow players to use multiple accounts. Cheating is not tolerated and we will close accounts without warning. Please note that the game supports hotseat/LAN-play via single player section if that is what you are looking for. Otherwise, if you have several people using the same device while playing, please {LINE}share one account{/LINE} amongst everyone in the same household, i.e. a sort of \"family account\"."));
    // The seven-day handover limit is stated only in this text and has no argument or placeholder.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQVacationTakeoverETC[i18n]: {BOLD}Can I let someone else play my games while on vacation?{/BOLD}" + "{WRAP}We discourage giving away your account information to other players. Instead, given the game is cross-platform, take your mobile device with you and continue playing via e.g. hotel WiFi while traveling. If there is no internet, we can give permission to give your account to another player to manage for up to 7 days. Please contact the moderator team {LINE}beforehand{/LINE} for permission to let someone else play your games. Please note, you can only give your account to another person that is not in the same games as you. Also, giving your account to someone else is your responsibility not ours."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQCompromisedAccountETC[i18n]: {BOLD}What happens if an account got compromised?{/BOLD}" + "{WRAP}Please keep your account information private. It is your responsibility to make sure your account is not compromised by e.g. giving away your password. No refunds or such are given if you we find you to have handled things carelessly by e.g. giving away your password to strangers on the internet. Also, we will ban or disable players that we find to use or release private account information such as passwords or email addresses."));
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQBadBehaviorTowardsModeratorsETC[i18n]: {BOLD}Please be nice to the moderators.{/BOLD}" + "{WRAP}Our moderators are carefully selected and held to a high standard. Their main objective is too keep the game running and to ensure it's an enjoyable and fair environment for everyone. If a player has been flagged, banned or disabled, it's because there was a good reason for it. Our moderators do not randomly penalize users. We also hold occasional votes where we vote on cases that are not entirely clear. It's a democratic process where we try to be as fair and unbiased as possible. The moderators are not out to get you. However, if you decide to cheat or exhibit bad behavior, you will be caught and you will be punished. Don't let your anger out on the moderators."));
    // Last paragraph of the online-policy appendix. The next heading starts the privacy appendix.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQHowCanIBecomeAModeratorETC[i18n]: {BOLD}How do I become a moderator?{/BOLD}" + "{WRAP}We generally don't accept applications for moderator status. Please don't contact us, we will contact you. New moderators are selected on the following criteria: (1) long-time player as in months or years,  (2) impeccable behavioral record, (3) able to communicate in English, (4) possibly bi-lingual and (5) generally liked not only by us, but other players of the game. Criteria (1), (2), (3) and (5) are a must, while (4) is a bonus."));

    // privacy
    document.addHeading(PhoneNumberFacade.formatFor("AppendixX[i18n]: Appendix: {0}", PhoneNumberFacade.formatFor(locale, "PrivacyPolicy[i18n]: Privacy Policy")));
    // The only privacy paragraph. {0} receives report.getTerm() as the link target for "Privacy
    // Policy", and it is the last use of the report parameter in this method.
    document.addParagraph(PhoneNumberFacade.formatFor(locale, "FAQPrivacyPolicyETC[i18n]: {BOLD}What's your privacy policy?{/BOLD}" + "{WRAP}Your privacy is very important to us. Accordingly, we have developed a policy that limits the data we collect. Generally, we don't collect any personal information, unless specifically entered by you (e.g. email for password recovery). Any information we have about you is not given or sold to other parties. It stays with us. We have taken steps to ensure your data are secure, and are confident in our ability to keep your information safe. A detailed {LINK:{0}}Privacy Policy{/LINK} is provided online.", report.getTerm()));

    // Returns the document ending with the privacy section. Passing it to addAppendix or
    // finishDocument afterwards places that content after the privacy text.
    return document;
  }
}
