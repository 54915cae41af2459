/*
 * Builds a moderator handbook as a formatted document and shows it as the active panel. show()
 * asks WrapperHost.DEFAULT for the service registered under the shared GuideTypeBase.type key,
 * casts it to GuideTypeBase, wraps it in a ModeratorGuide forwarding view and hands that view to
 * the cached panel host. GuideTypeProvider fixes its subclasses to that same key, so providers and
 * the lookup in show() agree on one OptionType object. ModeratorGuideContent is a GuideTypeBase
 * whose constructor appends headings, paragraphs and lists to a RichDocument in reading order,
 * passing each text through PhoneNumberFacade with the default locale. It then wraps the finished
 * document in a DocumentPanel, and getDelegate returns that panel.
 */
package app.accountdetails;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.text.block.ListBlock.DelimiterStyle;
import app.text.block.ListBlock.EmphasisStyle;
import app.text.block.ListBlock.NumberingStyle;
import app.software.catalog.SoftwareReport;
import app.ui.container.Widget;
import app.ui.dialog2.DocumentPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * A ForwardingView that declares no fields of its own; everything it displays comes from the
 * GuideTypeBase handed to its superclass.
 */
public class ModeratorGuide extends ForwardingView {

	/**
	 * Passes the type to ForwardingView without a null check, so whatever the lookup in show()
	 * returned, null included, reaches the superclass unchanged.
	 */
	public ModeratorGuide(GuideTypeBase type) {
		super(type);
	}

	/**
	 * Opens a new guide page, made by the factory registered for GuideTypeBase.type, on the cached
	 * panel host.
	 */
	public static void show() {
		// The lookup result is cast to GuideTypeBase, so a service of another class registered
		// under this key throws ClassCastException before the active panel is touched. A new
		// ModeratorGuide wrapper is created on every call; this class keeps no reference to
		// earlier wrappers.
		LayoutFactory.getCachedPanel().setActivePanel(new ModeratorGuide((GuideTypeBase) WrapperHost.DEFAULT.getService(GuideTypeBase.type)));
	}
	
	/**
	 * Abstract base for WrapperHost.Typed implementations that belong to the guide key; a subclass
	 * gets the key from here and cannot choose another one.
	 */
	public static abstract class GuideTypeProvider implements WrapperHost.Typed {
		/**
		 * The method is final so no subclass can report a different OptionType; a provider under
		 * any other key would not be found by the lookup in show().
		 */
		@Override
		public final OptionType getType() {
			// Returns the shared static instance rather than a new one, so every provider and the
			// lookup in show() hand over the very same key object.
			return GuideTypeBase.type;
		}
	}
	
	/**
	 * Shared base for guide content. It adds the key and a constructor that forwards the form
	 * context to ForwardingView.Base.
	 */
	public static abstract class GuideTypeBase extends ForwardingView.Base {
		/**
		 * Created once when the class is initialised. Both GuideTypeProvider.getType and show()
		 * read this field, which is why the two sides use one object.
		 */
		public static final OptionType type = new InfoType(); 
		/**
		 * Only forwards the form; any subclass must supply a FormContext, and
		 * ModeratorGuideContent passes WrapperHost.DEFAULT_FORM.
		 */
		public GuideTypeBase(FormContext form) {
			super(form);
		}
	}

	// Builds the moderator handbook as a formatted document.
	public static class ModeratorGuideContent extends GuideTypeBase {
		/**
		 * Set once, at the end of the constructor, to the wrapped document. Inside the constructor
		 * a local RichDocument with the same name hides this field.
		 */
		public Widget guide;
		
		/**
		 * The whole document is built eagerly in this constructor, so every new instance repeats
		 * the full build. Each add call appends to the end, so the order of the calls is the order
		 * in which sections and items appear on the page.
		 */
		public ModeratorGuideContent() {
			// super(form) runs before any line of the body, so the field guide is still null while
			// the superclass constructor executes.
			super(WrapperHost.DEFAULT_FORM);
			
			// The locale is read once and passed to every formatFor call below. The page is
			// therefore formatted for the default locale at construction time, and a later change
			// of default needs a new instance.
			AppLocale locale = AppLocale.getDefault();
			// This local builder hides the field of the same name, so each guide.add call in this
			// constructor goes to the RichDocument and never to the Widget field.
			RichDocument guide = RichDocument.create();
			// formatFor returns a String, as its use inside String[] arrays below shows, so every
			// heading and text becomes fixed when this constructor runs.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Introduction"));
			// The paragraph is joined from literals with +, and each piece ends in a space so
			// words do not run together: "both "+"technically" gives "both technically". Dropping
			// that trailing space merges the two words.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Welcome to the moderators team! You probably have many questions both "+
													"technically and also how to handle things. I hope this guide will help shed some light into the dark. "+
													"This isn't meant to be a rulebook that has to be followed to the point. Consider this a general guideline when dealing with issues."));
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "As a moderator, in the best case, you have a nice chat with the players, "+
													"probably help out some people that are lost and generally enjoy the game. "+
													"Basically, make sure everything runs smooth. "+
													"You will most likely have to deal with players that try to destroy the fun. "+
													"Also, please handle player uploaded maps or deal with server issues to the best as you can. "+
													"If you are a new moderator, please ask the veteran moderators for advice and they will be glad to help out."));
			// {LINE}...{/LINE} marks a span inside the text. Every inline tag in this constructor
			// is written as an opening and closing pair, and edits should keep that pairing. The
			// backslash-escaped quotes become literal quote characters in the text.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Before you read on, please make sure you have a {LINE}secure password{/LINE}. "+
													"We don't want moderator accounts being compromised, so if your password is \"1234\", \"abc\" or the like, "+
													"then please go ahead and change it now! Thanks :)"));
			
			// A new addHeading starts the next section; paragraphs and lists appended after it, up
			// to the next heading, appear under it.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Official Forums"));
			// The text carries the marker {0} inside the LINK tag, and the array holds one value,
			// SoftwareReport.get().getTalk(). The link target is taken from that call when the
			// page is built, while the visible words stay "official forums".
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please setup an account on the {LINK:{0}}official forums{/LINK} and get one of the admins to "+
													"give you access to the private moderators discussion area there. "+
													"For some of the moderator discussions it is more convenient to have a proper forum at our disposal. "+
													"If you have Steam, please also sign up for the official discussion group of the game there "+
													"and one of the admins can give you moderator status there as well.", new Object[]{SoftwareReport.get().getTalk()})); 
			// This call and most others pass only locale and text, with no array, so the text
			// contains no numbered markers.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "If you can, please also help out players that post questions "+
													"in the official forums or Steam  forums. "+
													"Please also note that {LINE}feature requests{/LINE} shall be posted in the forums. "+
													"It makes it a lot easier to discuss there.")); 
			
			// Section on account handling; its bullet list and the two comment-format paragraphs
			// that follow belong to it until the next heading.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "User Administration"));
			// A paragraph joined from several literals; as elsewhere, each piece ends with a space
			// so the sentences join cleanly.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "As a moderator, you have the power to flag, "+
													"ban or disable player accounts. The options are available "+
													"via the corresponding user profile. "+
													"Flagging an account does nothing besides publically "+
													"marking the account and notifying the player about it."));
			
			// addList takes a String[] and a NumberingStyle. With BULLET the items are not
			// numbered, so their order is reading order only. Each item is formatted separately
			// and opens and closes its own BOLD tag around the label before the colon.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Usernames vs. Display Names{/BOLD}: Display names can be changed easily via GUI interface and is the name shown to all the players. It is possible for different users to share a common display name. Usernames on the other hand are unique. Given its uniqueness, the username can be used to login on other devices. Generally don't change the username unless a player requests it as it would prevent him or her to login with the old username as soon as it is changed. See below for how to change a username."),     
					PhoneNumberFacade.formatFor(locale, "{BOLD}Account Flag - Abuse{/BOLD}: It indicates the player was cheating or using any other tools trying to manipulate the game. Accounts flagged for abuse cannot be used for betting games and cannot sponsor games."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Account Flag - Manner{/BOLD}: It indicates the player was using bad language or generally behaving badly."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Account Flag - Spam{/BOLD}: When a player is spamming the chat or wall."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Enabled, Silenced & Banned{/BOLD}: An enabled account is fully functional. A silenced account prevents people from posting on the wall or chat. A banned account just allows access to purchases and contacting the moderators. A banned account prevents a player from playing any games."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Disabled & Deleted{/BOLD}: A disabled account fully disables an account and prevents a player to come back, i.e. prevents the player from logging in. A deleted account goes further by removing all data, e.g. due to a GDPR request, and makes it not possible anymore to re-enable the account. Disabling accounts is an Officer-ONLY function."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Accounts /w Purchases{/BOLD}: do {LINE}not{/LINE} disable accounts that show purchases, i.e. have invoices! If we completely disable their accounts, they will not have access to their purchases anymore as they are prevented from logging in. Instead, BAN accounts with purchases."),
			        PhoneNumberFacade.formatFor(locale, "{BOLD}Verified vs. Unverified{/BOLD}: A verified account indicates someone has logged in via Steam, Google Play or the Apple Game Center. Also, players that make a purchase are marked by the system as verified internally. It indicates it's unlikely for the account to be used for cheating. Unverified accounts were manually created. If someone is cheating, it will possibly be an unverified account. Unverified accounts cannot be used for betting games and cannot sponsor games. Do {LINE}not{/LINE} use verified/trusted: that's reserved for players that potentially host a server (real server) to allow their server-bot to access the main server to submit rating-updates from remote.")},
					NumberingStyle.BULLET);

			// This one-sentence lead-in introduces the two-item list appended right after it, so
			// the two calls belong together.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please note we offer the following services to the players that request it."));
			// The terminal command sits inside escaped quotes, and its angle-bracket words are
			// plain characters in the Java string. They stay literal unless formatFor gives them a
			// meaning, which this code does not show.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Name Changes{/BOLD}: We generally offer 1x name change for free. Some player names were auto-generated, so if they wish to change their name, please help them. Simply change a player's display name via user admin popup window. To also change the username if a player desires so (not only the display name), you will need to use the admin terminal's \"user -x-rename-username:<new-username> <old-username>\" command. Please be aware that changing the username, will prevent a player from logging in with the old username as soon as the username was updated. Make sure to confirm with the player beforehand when changing the username also!"),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Account Verification{/BOLD}: Please verify accounts from players that request it.")},
					NumberingStyle.BULLET);
			
			// The example admin comment inside the text is enclosed in escaped quotes so it shows
			// with quotation marks.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "When flagging, banning or disabling an account, please leave an admin comment "+
													"on the user's administration popup. Please write something "+
													"like \"quillwright (2017-03-23): banned for swearing until he apologizes.\" "+
													"in that field. Obviously use your own username, correct date "+
													"and appropriate comment. "+
													"Please note that although the comment is not shown to other players, "+
													"it is stored with the profile and can theoretically be read by others."));
			// A follow-up to the previous paragraph on the same comment field, placed right after
			// it so the two read as one instruction.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please keep the comment up-to-date when you e.g. reset "+
													"a banned account to normal. Don't delete the old comment "+
													"if space allows, but add your own information such as "+
													"\"... RiverFox (2017-03-30): unbanned.\". "+
													"All moderators can edit any account. "+
													"One moderator can ban an account and any other moderator "+
													"has the right to unban it if deemed appropriate. "+
													"Please coordinate with the original moderator if you are not sure how to handle a user."));

			// Section heading for game handling; the short lead-in and the three-item bullet list
			// below it form its content.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Game Administration"));
			
			// A single-sentence lead-in that exists to introduce the list that follows.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Games can be managed as follows.")); 
			// Three bullet items, each with its own BOLD label; the labels separate the cases
			// because bullets carry no numbers.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Game Deletions/not Started{/BOLD}: Games that have not started yet can be deleted by the owner of the game."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Game Deletions/in Progress{/BOLD}: Only moderators can delete games in progress. Please mark a game for deletion if (a) there is excessive cheating or (b) the players in the game request it. Games can be restored/undeleted via the game admin screen for a certain amount of time."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Viewing a Game{/BOLD}: Moderators (and users with special permission) have the power to view games. Please use it for cheat or problem investigations only.")},
					NumberingStyle.BULLET);
			
			// Heading for the shared inbox section, followed by two paragraphs, a two-item list
			// and a closing warning.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Moderator Inbox"));
			// The escaped quotes around Mailbox make the tab name appear in quotation marks.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The moderator inbox, i.e. the \"Mailbox\" tab is shared between all moderators. "+
												"Please handle all player questions and reports as good as you can. "+
												"Feel free to discuss with other moderators if you are unsure about the course of action to take."));
			// Written as one literal rather than joined pieces, so there is no concatenation
			// spacing to keep correct here.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please note that the unread count is separate for each moderator. The 'done' button is shared between all moderators. If one moderators selects a message as done, it will show up as done for all other moderators as well.")); 
			
			// Two bullet items whose BOLD labels name inbox states; their order has no effect on
			// how they are marked.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}unread messages{/BOLD}: Feel free to read any messages the moderators team receives. You don't need to read messages that have already been marked as 'done' unless you feel the need to it."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}done (or undone){/BOLD}: If you have responded or feel a message does not need a response, select it as 'done' (dark-colored). It will show up as 'done' to the other moderators and indicates it doesn't need any further handling at the moment.")},
					NumberingStyle.BULLET);

			// A one-line paragraph whose only markup is the LINE span around one word.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Do {LINE}not{/LINE} block users from the moderator inbox!"));

			// Heading for the personal inbox section; the text under it leads into the numbered
			// procedure further down.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Personal Inbox"));
			// One long literal holds the whole paragraph; a change of wording only needs this
			// string edited.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Given you are a moderator, you will get messages from players asking questions. Players should generally ask questions via the official moderator contact button. That way the message can be answered by any of the moderators. However, you will get messages in your personal inbox as well. Please refer them to the global moderator inbox if you like. Also, if a player is bothering you, you are free to block them from your personal inbox. Use wisely. A blocked player cannot join games you created also.")); 

			// This lead-in ends with a colon because the numbered procedure list is appended
			// directly after it.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please note, you can send messages on behalf of the moderator group as follows:"));
			// A numbered list with DOT delimiters, where the item order is the order of the
			// steps. Moving an item changes the procedure moderators follow.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "Open the moderator popup."),
					PhoneNumberFacade.formatFor(locale, "Go to the \"Mailbox\" tab."),
					PhoneNumberFacade.formatFor(locale, "Enter the username in the search field and hit [Find]."),
					PhoneNumberFacade.formatFor(locale, "Select the appropriate user and open his/her profile."),
					PhoneNumberFacade.formatFor(locale, "Select the [Mail...] button.")}, NumberingStyle.NUMBER, DelimiterStyle.DOT);
			
			// Appended after the step list so it reads as the outcome of the last step.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Your message will now be sent via the official moderators inbox.")); 
			
			// Heading for the investigation section, covering a paragraph, a five-item bullet
			// list, an action list, penalty rows and an exception note.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Cheat Investigations"));
			// A caution paragraph placed before the list it introduces.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please discuss with the other moderators before disabling an account! "+
												"The investigation tool can show players as cheating "+
												"while they are not actually doing so. "+
												"Here is some more information.")); 
			
			// Five bullet items on investigation evidence. The device-ID patterns inside the text
			// sit in escaped quotes and are shown as written.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}IP Address Match{/BOLD}: if the IP address matches it means a user comes from the same location. It could be multiple members of the same household playing together (not cheating). A WiFi router (which pretty much everyone uses one) will mask two separate players coming from a single location. Some players might use a Proxy or VPN to connect to the game for legitimate reasons, e.g. the servers being blocked in Russia. Also consider that some providers assign different IP addresses each time a user is connected, so seeing a lot of IP addresses for the same user doesn't mean anything either."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}MAC Address or Device ID{/BOLD}: it indicates it's coming from the same device. This generally indicates a high likelihood of cheating. However note, there are some devices where the device ID is broken or could not be obtained. It will look something like \"012345689...\" or \"00-00-00-00-00-00\". Also, some hardware makers have issued duplicate device IDs. In all cases, please also verify the IP address indicates it's the same user by making sure the IP matches. It's unlikely that the device ID matches but the IP doesn't."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}MAC Address with \"...|Spoof\"{/BOLD}: it indicates that the MAC address was changed to evade cheat detection. The player will most likely not match with anyone. It's however likely that this is a cheat account if \"...|Spoof\" continues to appear over several days. Note that it's possible for a player to have a single spoof text in cases where the network card was e.g. changed/replaced."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Purchase History{/BOLD}: if 2+ accounts are implicated in cheating, check their  purchase history. If all accounts show purchases, it's highly likely to be two separate players. If only one player shows purchases, it's most likely a player that likes the game and probably less likely to cheat? Or it's a rich cheater. :)  Let's be careful about closing accounts of paying customers."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Observe Player{/BOLD}: Once you have detected a possible cheater, please do a manual verifications. Check which games they are in and how they behave in those games. Players that cheat will have one real account and use the other take account to gain an unfair advantage by e.g. transferring gold or land to from the fake account to the real account.")},
					NumberingStyle.BULLET);
			
			// Two joined literals, the first ending in a space, forming the lead-in for the
			// numbered action list.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Once we have found a player cheating by using multiple accounts, "+
					"let's execute the following action."));
			// NUMBER with DOT shows these two items numbered. Only the first item passes an array:
			// its single value "Guest" goes with the marker {0} in the quoted text, and the second
			// item uses the two-argument formatFor.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "The oldest account shall stay enabled (unless it's a \"{0}-*\" account). That way, we can track the player again in the future. Also, let's send a message of warning to the player telling him we will close the account the next time around.", new Object[]{"Guest"}),
					PhoneNumberFacade.formatFor(locale, "All other alternate accounts shall be disabled. Please be vary, some players might just have created a regular username after switching from their old guest account. Rather than cheating, they probably just liked the game and wanted a more permanent name to show (abandoning their old guest account).")},
					NumberingStyle.NUMBER, DelimiterStyle.DOT);

			// The same lead-in sentence appears again before the manner penalties; each precedes
			// its own addItemsWithFlags call.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Penalty guidelines are given as follows:"));
			
			// addItemsWithFlags adds EmphasisStyle.BOLD to the NUMBER and DOT styles. All four
			// rows begin with the same BOLD "Offense" label and differ only in penalty, so the
			// numbering is what tells the rows apart. Reordering them changes which penalty goes
			// with which count.
			guide.addItemsWithFlags(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Abuse Flag 1 Week. {LINE}Suggestion{/LINE}: if they claim it's the wife, husband, brother, their pet rabbit etc., we advise them to just {BOLD}share 1 account{/BOLD} amongst themselves. If it's on the same device, that makes the most sense anyway given only one person can play at a time (unless they cheat)."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Banned 1 Week. Abuse Flag 3 Weeks. Rating -10%."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Banned 1 Month. Abuse Flag 3 Months. Rating -20%."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Moderators discuss further penalties.")}, NumberingStyle.NUMBER, DelimiterStyle.DOT, EmphasisStyle.BOLD);

			// Placed after the penalty rows so the exception reads as a qualifier on them.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Exceptions to all the rules apply. If an account was found to be cheating but "+
													"the newest account shows a purchase, then the account with "+
													"the purchase should NOT be disabled."));

			// Heading for the conduct section, which has two option lists, two penalty tables and
			// an avoided-topics list.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Manner & Spamming"));
			// The paragraph ends with a colon and leads into the escalating options list right
			// after it.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The goal is to provide a welcoming and friendly community for everyone "+
													"that is playing the game. However, there will always be "+
													"players that try to ruin the fun for everyone. Please try to "+
													"keep a positive non-condescending attitude while dealing with "+
													"those players. Keep your cool. It will be difficult at times. "+
													"Don't try to argue but instead just explain what they did wrong. "+
													"I suggest keep discussions at a minimum as longer ones don't generally tend to work out well. "+
													"You have the following options at your disposal:"));

			// PAREN_SINGLE delimiters, in escalating order from warning to disabling. The numbers
			// carry that order, so keep the mildest option first.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Warning{/BOLD}: Give them a friendly warning in the chat or via in-game messaging."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Flag{/BOLD}: For a minor offense, let's flag their account."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Ban{/BOLD}: For a second and/or more serious offense."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Disable the Account{/BOLD}: If someone doesn't get it, we just close their account.")},
					NumberingStyle.NUMBER, DelimiterStyle.PAREN_SINGLE);
			
			// Describes a manual action outside the numbered options, so it is kept as a separate
			// paragraph rather than a list item.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "As a more manual action, we can also e.g. disable or ban accounts for a week or "+
													"so and then re-enable the account if they agree to improve their behavior. "+
													"It will work for some but not all players.")); 
			
			// This duplicate lead-in keeps the manner penalty table introduced like the cheat
			// penalty table above.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Penalty guidelines are given as follows:"));
			// Five rows with the same styles as the cheat table: NUMBER, DOT and BOLD emphasis.
			// The fifth row hands further steps to discussion, so appending a new penalty belongs
			// before it.
			guide.addItemsWithFlags(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Manner/Spam Flag 1 Week."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Silenced 1 Week. Manner/Spam Flag 3 Weeks."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Silenced 1 Month. Manner/Spam Flag 3 Months."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Silenced 3 Months. Manner/Spam Flag 6 Months."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Offense{/BOLD}: Moderators discuss further penalties.")}, NumberingStyle.NUMBER, DelimiterStyle.DOT, EmphasisStyle.BOLD);

			// Three joined literals, each but the last ending in a space, forming the lead-in for
			// the two-item topic list.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Although it's not forbidden, please refrain from starting or participating "+
													"in the following topics. If you happen to encounter one of the "+
													"discussions below, try to break it up or just stay out of it altogether."));
			// Two bullet items; BULLET means their order carries no rank.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Political Discussion{/BOLD}: this is a game, not a political forum."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Religion (incl. Atheism){/BOLD}: nothing good will come out of it.")},
					NumberingStyle.BULLET); 
			// A closing remark on the topic list, kept as a separate paragraph after it.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "I have my personal views, but I believe it's best for the sake of the "+
													"game for everyone, including myself, to stay out of those topics completely. Thanks!")); 

			// Heading for the shared email section; the address and the credentials location come
			// from SoftwareReport.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Moderator Email"));
			// The marker {0} is used twice, once after mailto: in the link target and once as the
			// visible text, with one array value. If getTeam() returns a value T, both places
			// refer to the same T.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "In some cases it might be necessary to communicate with players "+
													"outside the game via email. There is a shared moderator "+
													"email address for that. Please ONLY use if really necessary: "+
													"{LINK:mailto:{0}}{0}{/LINK}.", new Object[]{SoftwareReport.get().getTeam()})); 
			// getTalk() is called again here rather than stored, so this link and the forums link
			// above each make their own call while the page is built.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "You can find the username and password to access the email "+
													"address in the {LINK:{0}}official forums{/LINK}. It's "+
													"in the private section for moderators and administrators.", new Object[]{SoftwareReport.get().getTalk()})); 

			// Heading for the anonymised play section, made of three paragraphs.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Incognito Mode"));
			// A paragraph joined from five literals, each ending in a space.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The game supports playing in incognito mode, meaning the "+
													"all the players' usernames are replaced and anonymized. "+
													"This feature is available to moderators also. Playing a "+
													"game in incognito mode will hide all your opponents' "+
													"usernames.")); 
			// A paragraph made from eight joined literals. Each must keep its trailing space,
			// since the next piece starts directly with a word.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "However, in order to still enable moderating, all players "+
													"usernames are displayed non-anonymized until you have joined "+
													"a game. If you have joined a game and need moderation help, "+
													"report the game so a moderator that has not joined the "+
													"game can do the moderation instead. For players trying to "+
													"report bad behavior, please advise them to report the game "+
													"rather than the players as they are anonymized and can't be "+
													"reported directly.")); 
			// The LINE span marks only the "Pro Tip" label, not the sentence after it.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "{LINE}Pro Tip{/LINE}: to enjoy incognito mode games, try not to "+
													"look at usernames before you join! :)")); 

			// Heading for map review; a lead-in, a four-item list and a follow-up paragraph come
			// after it.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Map Approvals"));
			// The lead-in ends on the sentence that introduces the rejection list below.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "For map approvals, please discuss with the other moderators "+
													"if you are not sure if a map shall get approved or not. "+
													"Generally, we do not accept the following type of maps."));
			// These four items go through PhoneNumberFacade.normalize, which receives no locale
			// and no array, unlike the formatFor calls around them.
			guide.addList(new String[]{PhoneNumberFacade.normalize("No copyrighted materials."),
					PhoneNumberFacade.normalize("No racism, profanities or otherwise offending content."),
					PhoneNumberFacade.normalize("Maps that aren't working."),
					PhoneNumberFacade.normalize("Low quality efforts.")}, NumberingStyle.BULLET); 
			// The + here sits at the end of the first literal rather than the start of the next
			// line; the joined text is the same either way.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Players can re-submit maps once the problems have been fixed. " + 
							"Also, I believe some players will need guidance, so please help them out if you can.")); 
			
			// Heading for the approval of player-submitted texts; a paragraph, a seven-item list
			// and a closing paragraph follow.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Translations"));
			// The lead-in paragraph; the list that follows is only reached after it in reading
			// order.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "As a moderator, you have the power to approve pending "+
													"translations. Please read the translating system's instructions "+
													"also before you proceed to approve or reject the texts "+
													"submitted by players."));
			// Seven bullet items, each opening with its own BOLD label. The quoted words App and
			// Web use single quotes, so no escaping is needed in the Java string.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}User's Language{/BOLD}: please note that although a user's language does not match with the language he/she is translating for, the user might still be a native speaker. Please open the user's profile and do an IP address lookup which shows where a user is actually from."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Approvals{/BOLD}: let's accept translations which have a high likelihood of being translated by a native/fluent speaker."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Rejections{/BOLD}: let's reject translations which have a high likelihood of being submitted by non-native/non-fluent speakers using e.g. Google Translate."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Dubious Translations{/BOLD}: please contact translators via in-game private messaging if you doubt the translations are good. Please clarify with the submitter where the translations are coming from."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Punctuations & Capitalization{/BOLD}: please contact translators also that submit texts with missing punctuations or wrong upper-and lowercase lettering. Also, in general, let's be more lenient with languages such as Arabic, Chinese, Japanese, Korean and such as those are in general much harder on the translators already."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Bogus Translations{/BOLD}: please pay attention to bogus translations where a valid text was changed into an invalid text by simply adding/removing/changing one letter."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Banning{/BOLD}: let's ban all players that use a translating API or just submit bogus/clearly wrong translations. Please ban them from translating both 'App' and 'Web'. This is a special ban only for the translation system and has no other negative side effects.")},
					NumberingStyle.BULLET); 
			// One literal closes the section before the next heading.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Generally, there is no perfect way to verify a translation, unless you are fluent in the language. Just take a good guess! Translations can be updated by other players, so even if a wrong translation makes it into the system, it can be fixed by someone else."));
			
			// Heading for the quick-join and event section.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Scheduled Events"));
			// The paragraph's "(a)" and "(b)" are literal text, not list numbering.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The game features the ability to define (a) quick join games "+
													"and (b) scheduled events. The functionality is available "+
													"via the admin button on the multiplayer dashboard."));
			
			// Three bullet items in which BOLD spans also appear mid-sentence, not only on the
			// label; each span still has its own closing tag.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Templates{/BOLD}: the actual games that can be used for {BOLD}Quick Join{/BOLD} and {BOLD}Scheduled Events{/BOLD}. Each game template has fixed parameters such as turn time, max. turn etc. Some templates will be more suitable for quick join, others will be more geared towards events. Just setting up a template has no effect other than adding it to the database."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Quick Join{/BOLD}: the games used for quick join. All the games in the quick join list are considered when setting up quick join games. If multiple games fit the players in the quick join waiting room, one of the games is chosen at random (based on the maps the players have). For best practice it probably makes sense to use templates with {BOLD}8 player scenarios{/BOLD}."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Scheduled Events{/BOLD}: daily fast games (e.g. Wednesday Mayhem /w 1.5m per turn) or occasional slow games (e.g. the Championship /w 24h per turn). Scheduled events are initially disabled. Please contact the team to discuss your events before putting them LIVE!")},
					NumberingStyle.BULLET);

			// A paragraph with BOLD markup inside it, placed after the list it refers back to.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "For {BOLD}Scheduled Events{/BOLD}, contact the developer beforehand to approve icons. Also, send award icons and texts to have them added into the system as needed.")); 
			
			// Heading for the restart section; three paragraphs follow, two of which take values
			// from SoftwareReport.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Server Reboots"));
			// Four literals joined with trailing spaces into one paragraph.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "If one of the servers is not responding or slow, you have the power to issue "+
													"a server-reboot. Please make sure you are not the only one having the problem. You "+
													"will most likely see reports on the forums telling you about the server being down. It "+
													"will take a few minutes for the server to reboot (given it all worked)."));
			// The link target {0} is read from SoftwareReport.get().getStat(), and the visible
			// words stay "server status".
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please consult the {LINK:{0}}server status{/LINK} also before making a "+
													"decision to reboot. If the server is completely down, a reboot is not possible "+
													"in some cases.", new Object[]{SoftwareReport.get().getStat()})); 
			// The array has two elements. The first, a fixed literal, goes with {0} inside the
			// TINT span, whose hex value is written directly in the text. The second, getMail(),
			// goes with {1}, which appears twice: after mailto: in the target and as the visible
			// text.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The server reboot password is {TINT:ffffa0ff}{0}{/TINT}. If you cannot "+
													"reboot the server at all, send an email to {LINK:mailto:{1}}{1}{/LINK}, "+
													"which will notify me immediately (hopefully I am not asleep).", new Object[]{"REBOOT_PASSWORD", SoftwareReport.get().getMail()})); 
		
			// Heading for the network and device ban section.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Admin: IP & ID Bans"));
			// Five joined literals; the parenthesised explanations are plain text inside the
			// sentence.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The game provides the option to ban IPs (network addresses) and IDs "+
													"(hardware addresses such as MAC addresses on PC) from accessing the game. If an "+
													"IP or ID is banned, no user can create or login from the banned IP or ID. "+
													"Please use sparingly as it can prevent regular users, not just bad apples, "+
													"from playing the game.")); 
			// Two bullet items; the first marks one word with a LINE span inside its sentence.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}IP Ban{/BOLD}: bans all users from a given IP address. Please use {LINE}temporarily{/LINE} only! IP addresses can change, especially if users connect via a mobile network. To ban a player permanently, instead use an ID ban (see below)."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}ID Ban{/BOLD}: bans a certain device from accessing the game.")},
					NumberingStyle.BULLET); 

			// Heading for the terminal section: a lead-in, a two-item command list and a typing
			// note.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Admin Terminal"));
			// The colon at the end introduces the command list appended next.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "The admin terminal provides a direct connection to the server. "+
													"Some functions not available via GUI are available via the "+
													"terminal. Most important commands are as follows:")); 
			// The angle brackets in the second label are literal characters inside the BOLD span.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}help{/BOLD}: lists all the available commands in the admin terminal."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}help <command>{/BOLD}: list the help for a command, i.e. available functions. A few examples are also listed at the end of the help output.")},
					NumberingStyle.BULLET); 
			// Quoted punctuation inside the text uses single quotes, so no escaping is needed.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please type the texts exactly as given. Don't forget spaces ' ', "+
													"columns ':', commas ',' and such. Also do {LINE}not{/LINE} add "+
													"spaces where they are not required. Feel free to ask questions if you are not clear.")); 
			
			// Heading for the teamwork section, made of two paragraphs.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Working as a Team"));
			// Six joined literals, each except the last ending in a space.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "All of us are working as a team. As a team, we need to put together. "+
													"We don't have to agree on everything, but we need to find a consensus. "+
													"If you are not sure how to handle certain situations, please ask/discuss "+
													"with others. For cases were we disagree, let's setup a private forum topic "+
													"and have a vote on the issue. Every moderator gets one vote "+
													"(including one vote for the developer). It's a democratic process.")); 
			// Eight joined literals. The escaped quotes around one word make it appear in
			// quotation marks.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "When discussing issues, let's keep the discussions private amongst the "+
													"moderator group. When voting on issues (it happens rarely), and the result "+
													"was contrary to your opinion, please respect the result. You don't have "+
													"to agree. However, you are representing the game, so honor the outcome. "+ 
													"There is nothing wrong with having \"lost\" the vote. We don't terminate "+
													"moderators because they have a different opinion. It's good for the democratic "+
													"process to have different positions heard. We can also vote on the same topic "+
													"on a future date.")); 

			// Heading for the permission groups section.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Moderator Groups"));
			// A single-sentence lead-in for the two-item group list.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Moderator permissions are based on the groups a moderator is placed in.")); 
			// Two bullet items whose BOLD labels name the groups; their order does not rank them.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}Managers Group{/BOLD}: the regular moderator group which comes with pretty much all the bells & whistles to perform moderator duties."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Officers Group{/BOLD}: the officers group comes with a few extra functions such as (a) the ability to create coins/give out promo codes and (b) the ability to add/remove moderators from the Managers group. Please contact the officers if you need more coins and/or have other specific requests you cannot handle yourself.")},
					NumberingStyle.BULLET); 
			// The literal ends with a trailing space, which stays in the paragraph text.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Don't ask for officer status. It will happen when it does. ")); 
			
			// Heading for the closing section on the position; a lead-in, a four-item list and two
			// paragraphs follow.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Moderator Status"));
			
			// Ends with a colon to lead into the four-item list appended next.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Being a moderator is a volunteer position and you got my deepest gratitude "+
													"for helping out in the game. I believe this is a lot harder than it might appear "+
													"at first sight. As thanks, here are a few things that will hopefully sweeten the deal "+
													"a little bit:")); 
			// Four bullet items. The third holds a mailto link written directly in the text rather
			// than supplied through an array, so SoftwareReport does not affect it.
			guide.addList(new String[]{PhoneNumberFacade.formatFor(locale, "{BOLD}FREE Play{/BOLD}: you get a free pass for everything in the game. Contact one of the \"Admins\" in the moderators' group (see \"Members\" tab) so they can give you the relevant promo codes to unlock the game. Note that you get to keep all the freebies even if you decide to retire or are removed otherwise. We will not take them away."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Prestige{/BOLD}: Your profile will display with a special avatar to indicate. that you are a moderator of the game."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}Priority Support{/BOLD}: As moderators, you get priority support from me personally if you need to. Please try to solve problems with the help of others if you can. For feature requests also, please post them in the forum. I got tons of emails as it is. Also, if you are having problems with players, do {LINE}not{/LINE} tell them to contact me, unless it's a technical problem that only I can fix. Here we go: {LINK:mailto:contact@studio.example}contact@studio.example{/LINK}. Also, please sign your message with your in-game username if you can. I am getting old and am having a hard time remembering who's real name belongs to which username."),
					PhoneNumberFacade.formatFor(locale, "{BOLD}my Thanks{/BOLD}: my in-game handle is \"quillwright\" and my real name is Sam Example. To avoid confusion, I suggest just call me \"quillwright\" or \"quill\". I personally don't really care that much. Thanks for helping out! :-D")},
					NumberingStyle.BULLET);
			
			// Five joined literals, each with a trailing space, forming one paragraph.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Given this is a volunteer position, we are not expected you to login "+
													"every day. If you can only help out a few hours a week, that's perfectly alright. "+
													"If you want to take a break from the game or go on a vacation, that's "+
													"no problem at all. Just let us now where you are going so we can warn "+
													"your destination of your impeding arrival :)")); 
			// The escaped quotes around one word make it appear in quotation marks in the text.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "You are probably wondering how long you are going to be able "+
													"to make it? Basically, now that you are part of the \"family\", "+
													"it's probably harder to get out than to get in. We hate losing "+
													"members, so we generally just let you stay in the system even if you "+
													"aren't playing for a while and anxiously wait for your return! "+
													"Otherwise, given our team is hand-picked, we have very few "+
													"moderators that we had to remove from the team.")); 
			
			// Last heading; its two paragraphs are the final content appended before the document
			// is wrapped.
			guide.addHeading(PhoneNumberFacade.formatFor(locale, "Miscellaneous"));
			// Three joined literals, the first two ending in a space.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "Please also read the regular in-game guide. "+
					"It explains the game and rules in greater detail also. It's probably "+
					"helpful as well to refer players with a lot of questions to that guide.")); 
			// The final append; any new section must come before the wrapping step below to appear
			// on the page.
			guide.addParagraph(PhoneNumberFacade.formatFor(locale, "This admin guide might not be complete and needs additional clarification, "+
					"just contact me and I'll fix.")); 

			
			// this. is required because the local RichDocument hides the field; without it, the
			// name would resolve to the local builder. The wrap is done after the last append, so
			// the panel is created from the complete document.
			this.guide = DocumentPanel.create(guide);
		}
		
		/**
		 * Gives ForwardingView the Widget held in the field. The field is public and not final, so
		 * the result is whatever it currently holds, and it is null if called from within
		 * super(form) before the constructor body finishes.
		 */
		public Widget getDelegate() {
			return guide;
		}
	}
	
}
