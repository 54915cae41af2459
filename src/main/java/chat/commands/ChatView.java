/*
 * Bridges a chat SessionView and an on-screen chat view. Each tick pulls new messages from the
 * session and, once the session holds 50 or more, drops plain and system messages. The rest are
 * queued and handed to the view in arrival order, and any message whose text awaits translation
 * holds back the ones behind it. Sends and commands go straight to the session, or become a local
 * error line while no session is attached. ChatViewImpl turns each accepted message into a tinted
 * markup line with a sender link and keeps at most 64 such entries.
 */
package chat.commands;

import app.account.status.ResultFilter;
import app.account.status.User;
import app.advice.label.StyledInputUi;
import app.advice.label.TextBlock;
import app.cache.RingBuffer;
import app.chat.entry.ChatMessage;
import app.chat.entry.PlainMessage;
import app.chat.entry.SystemMessage;
import app.chat.entry.UserMessage;
import app.chat.roster.UserManager;
import app.chat.sync.SessionView;
import app.color.ArgbColors;
import app.distribution.DeviceType;
import app.feature.capture.Clock;
import app.font.load.ViewFactory;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.players.HumanPlayer;
import app.i18n.bundle.IdMessageUtil;
import app.id.Box;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.StringUtils;
import app.richtext.RichDocument;
import app.text.markup.MarkupDecorator;
import app.text.markup.MarkupParser;
import app.text.passthrough.StringTransform;
import app.translate.YandexTranslator;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.view.core.state.Ruler;

// Connects a chat session to its view: pulls messages from the session, has them translated where needed
// and hands them on to the view.
public class ChatView extends ForwardingView
{
	/**
	 * Receives size and topic-text changes; while it is null, syncMessages neither reports the
	 * size nor updates lastSize.
	 */
	public ChatListener listener;
	
	/**
	 * No session size can equal Integer.MIN_VALUE, so the first sync after a listener is set
	 * always reports the size.
	 */
	public int lastSize = Integer.MIN_VALUE;

	/**
	 * Every constructor ends in super(impl) with a ChatViewBase, so this cast holds for views
	 * built here.
	 */
	public ChatViewBase getView()
	{
		return (ChatViewBase) super.getHost();
	}

	/**
	 * Runs a full sync on each tick; syncNow is the variant that passes fastOnly true.
	 */
	@Override
	public void tick(Clock clock)
	{
		super.tick(clock);

		syncMessages(false);
	}

	/**
	 * FIFO of messages taken from the session but not yet given to the view; an entry with null
	 * text is waiting for its translation.
	 */
	public RingBuffer<ChatMessage> pending = new RingBuffer<>(64);

	/**
	 * Lets the session sync, reports a changed size, drains sess.next() into the pending queue,
	 * then delivers from the queue head. fastOnly is only passed on to syncChat, and nothing
	 * happens while no session is attached.
	 */
	public final void syncMessages(boolean fastOnly)
	{
		if (this.session != null)
		{
			SessionView sess = this.session;

			sess.syncChat(fastOnly);

			// Read after the sync, so it counts messages just received; the same value decides the
			// plain and system cutoff below.
			int size = sess.size();

			ChatListener l = this.listener;

			if (l != null)
			{
				if (this.lastSize != size)
				{
					this.lastSize = size;

					l.onSizeChanged(size);
				}
			}

			// Target language is the running game's locale, or AppLocale.getDefault() when there
			// is no game or its locale is null.
			GameContext context = GameLauncher.ConfigStore.getCurrentGame();

			AppLocale langDef = null;

			if (context != null)
			{
				langDef = context.getSettings().getLocale();
			}

			if (langDef == null)
			{
				langDef = AppLocale.getDefault();
			}
			
			ChatMessage msg;
			while ((msg = sess.next()) != null)
			{
				// At size 50 or more, PlainMessage and SystemMessage items are dropped without
				// being queued; for example, at size 60 a SystemMessage is skipped while a
				// UserMessage is kept.
				if ((size < 50) || (!(msg instanceof PlainMessage) && !(msg instanceof SystemMessage)))
				{
					// A missing text becomes empty, so the flush loop does not treat it as a
					// pending translation.
					if (msg.getText() == null)
					{
						msg.setText("");
					}

					// Translation is tried only when a game is running, translation is enabled and
					// a translator is configured; otherwise the message is queued as it is.
					if (context != null &&

						context.getSettings().hasTranslate() &&

						context.getSettings().getTranslators().hasTranslators())
					{
						String text = msg.getText();

						// Only texts starting with the "[i18ni-" id prefix qualify; IdMessageUtil
						// takes the bare text and its source locale from them.
						if (text != null &&

							text.startsWith("[i18ni-"))
						{
							String raw = IdMessageUtil.textFromId(text);

							AppLocale srcLang = IdMessageUtil.localeFromId(text);

							// A message with an unknown source locale, or one whose language
							// matches the target, is queued unchanged, id prefix included.
							if (srcLang != null &&

								srcLang.getLanguage() != langDef.getLanguage())
							{
								// The text stays empty until the translation arrives, which holds the queue back.
								msg.setText(null);

								this.pending.add(msg);

								// TranslationCallback receives this view, the message, the bare
								// text and its source locale.
								context.getSettings().getTranslators()
									.translate(new TranslationCallback(this, msg, raw, srcLang), raw,

										srcLang, langDef, true);

								continue;
							}
							else
							{
								this.pending.add(msg);

								continue;
							}
						}
						else
						{
							this.pending.add(msg);

							continue;
						}
					}
					else
					{
						this.pending.add(msg);

						continue;
					}
				}
			}
			
			// We flush queue once texts are obtained.
			while (this.pending.hasItems() && this.pending.peek().getText() != null)
			{
				// The view applies its own matching and render-thread handoff to each delivered
				// message.
				this.getView().addMessage(this.pending.poll());
			}

		}
	}

	public SessionView getSession()
	{
		return this.session;
	}

	/**
	 * Mirrors the last value given to setAutoScroll; the main constructor sets it true.
	 */
	public boolean autoScroll;
	/**
	 * Null when detached; every send method then prints a local error line instead.
	 */
	public SessionView session;
	public ResultFilter filter;
	public String teamName;

	/**
	 * Returns this so it can be chained after construction.
	 */
	public ChatView setListener(ChatListener l)
	{
		this.listener = l;

		return this;
	}

	public void setAutoScroll(boolean autoScroll)
	{
		this.autoScroll = autoScroll;
		this.getView().setAutoScroll(autoScroll);
	}

	/**
	 * Creates the view for ChatViewBase.TYPE, whose factory is ChatViewFactoryImpl, and attaches
	 * no session.
	 */
	public ChatView()
	{
		this((ChatViewBase) Contexts.FORM.create(ChatViewBase.TYPE));
	}

	/**
	 * Shows a NORM line with no sender directly in the view, skipping the pending queue and
	 * translation; the disposed-chat errors use it.
	 */
	public void printMessage(String msgID)
	{
		ChatMessage msg = UserMessage.create(ChatMessage.Mode.NORM, null, null, msgID);

		this.getView().addMessage(msg);
	}

	/**
	 * The topic text goes to the listener, as ChatDelegate.notifyListener does.
	 */
	public void setText(String text)
	{
		if (this.listener != null)
		{
			this.listener.onTextChanged(text);
		}
	}

	/**
	 * A notice is shown as a local status line.
	 */
	public void setNotice(String notice)
	{
		this.printMessage(notice);
	}

	// The game's title and status lines; nothing shows them yet.
	public String title;
	public String status;

	/**
	 * Replaces the pair with a status alone and clears the title to null.
	 */
	public void setStatus(String status)
	{
		this.title = null;
		this.status = status;
	}

	public void setMessagePair(String title, String status)
	{
		this.title = title;
		this.status = status;
	}

	public boolean paused;
	public boolean active = true;

	public void pause()
	{
		this.paused = true;
	}

	public void deactivate()
	{
		this.active = false;
	}

	// Whether this chat notifies of new messages; UpdatePagesListener sets it from the presenter's
	// notifying flag, nothing reads it yet.
	public boolean notifying;

	public void setNotifying(boolean notifying)
	{
		this.notifying = notifying;
	}

	/**
	 * Called from syncMessages with the size, only when it changed, and from setText with the
	 * topic text.
	 */
	public interface ChatListener
	{
		void onSizeChanged(int newValue);

		void onTextChanged(String newValue);
	}

	public static abstract class ChatViewFactory implements Contexts.Factory
	{
		/**
		 * Final, so every chat view factory reports ChatViewBase.TYPE.
		 */
		public final OptionType getType()
		{
			return ChatViewBase.TYPE;
		}
	}

	public static abstract class ChatViewBase extends ForwardingView.Base
	{
		/**
		 * Shared type instance the ChatView constructors pass to Contexts.FORM to build views.
		 */
		public static final OptionType TYPE = new ChatViewType();

		public ChatViewBase(FormContext context)
		{
			super(context);
		}

		/**
		 * Callbacks the view raises to its owner; the ChatView constructor installs a ChatDelegate
		 * here.
		 */
		public interface Actions
		{
			void showNotice(String message);

			void forwardMessage(String message, User item);

			void sendMessage(String message, String team);

			void logMessage(String text);

			void notifyListener(String text);
		}

		public abstract void setUser(User info, UserManager manager);

		public abstract void setActions(Actions listener);

		/**
		 * Implementations decide per message whether to show it; ChatViewImpl drops those that do
		 * not match its user, manager and team.
		 */
		public abstract void addMessage(ChatMessage entry);


		public abstract void setTeam(String s);


		public abstract void setAutoScroll(boolean autoScroll);

		public abstract void setFilter(ResultFilter filter);

	}


	/**
	 * Uses ResultFilter.DEFAULT.
	 */
	public ChatView(ChatViewBase impl, SessionView sess)
	{
		this(impl, sess, ResultFilter.DEFAULT);
	}

	/**
	 * super(impl) comes first because the setters reach the view through getHost. The filter is
	 * set before the session because setSession posts a status line, and ChatViewImpl.addMessage
	 * reads the filter when it renders that line.
	 */
	public ChatView(ChatViewBase impl, SessionView sess, ResultFilter filter)
	{
		super(impl);

		impl.setActions(new ChatDelegate(this));

		this.setAutoScroll(true);

		this.setFilter(filter);

		this.setSession(sess);
	}


	/**
	 * No session is attached; one can be attached later with setSession.
	 */
	public ChatView(ChatViewBase impl)
	{
		this(impl, null);
	}

	public ChatView(SessionView session)
	{
		this((ChatViewBase) Contexts.FORM.create(ChatViewBase.TYPE), session);
	}

	public ChatView(SessionView session, ResultFilter filter)
	{
		this((ChatViewBase) Contexts.FORM.create(ChatViewBase.TYPE), session, filter);
	}


	/**
	 * The send methods and setSession all synchronize on this view, so a send cannot run while the
	 * session is being swapped.
	 */
	public final synchronized void sendMessage(String text)
	{
		if (this.session != null)
		{
			this.session.sendMessage(text);
		}
		else
		{
			this.printMessage("Error: chat is already disposed!");
		}
	}

	/**
	 * Passes both strings through unchanged to the session.
	 */
	public synchronized void sendMessageTo(String trimmed, String toSend)
	{
		if (this.session != null)
		{
			this.session.sendMessageTo(trimmed, toSend);
		}
		else
		{
			this.printMessage("Error: chat is already disposed!");
		}
	}

	public synchronized void sendCommand(String text)
	{
		if (this.session != null)
		{
			this.session.sendCommand(text);
		}
		else
		{
			this.printMessage("Error: chat is already disposed!");
		}

	}

	public synchronized void sendItemMessage(String message, User item)
	{
		if (this.session != null)
		{
			this.session.sendItemMessage(message, item);
		}
		else
		{
			this.printMessage("Error: chat is already disposed!");
		}
	}

	/**
	 * Sent as an ordinary chat message: name "chess" and text "move e2e4" send "game chess move
	 * e2e4".
	 */
	public synchronized void sendGameCommand(String name, String text)
	{
		if (this.session != null)
		{
			this.session.sendMessage("game " + name + " " + text);
		}
		else
		{
			this.printMessage("Error: chat is already disposed!");
		}
	}

	public void setTeamName(String teamName)
	{
		this.teamName = teamName;

		this.getView().setTeam(teamName);
	}

	/**
	 * Attaching passes the session's user and settings to the view, which uses them to match
	 * messages, and then posts the connected line. Passing null only detaches and posts nothing.
	 */
	public synchronized void setSession(SessionView session)
	{
		this.session = session;

		if (session != null)
		{
			this.getView().setUser(session.getInfo(), session.getSettings());

			// Goes straight to the view, so this line never passes through the pending queue or
			// translation.
			this.getView().addMessage(UserMessage.create(ChatMessage.Mode.STAT, null, null, "ConnectedToChatHForHelpETC[i18n]: Connected to Chat (/h for help)."));
		}
	}

	public void detachSession()
	{
		this.setSession(null);
	}

	/**
	 * Syncs with fastOnly true, which is passed on to SessionView.syncChat.
	 */
	public void syncNow()
	{
		this.syncMessages(true);
	}


	/**
	 * Stored here and on the view, which reads it for every rendered line.
	 */
	public void setFilter(ResultFilter filter)
	{
		this.filter = filter;

		this.getView().setFilter(filter);
	}

	/**
	 * Default view: a container holding a scroller over a rich-text log with clickable links,
	 * followed by a text input. Messages are turned into markup strings and appended to that log.
	 */
	public static class ChatViewImpl extends ChatViewBase
	{
		public WeightedLinearLayout container;


		/**
		 * Prefixes for lines without a sender: statPrefix for STAT, highPrefix for HIGH,
		 * plainPrefix for other modes; each opens a TINT tag built from an ARGB value.
		 */
		public String statPrefix = "{TINT:" + ArgbColors.toHexString(0xFF808080) + "}# ";
		public String plainPrefix = "{TINT:" + ArgbColors.toHexString(0xFFB0B0B0) + "}# ";
		public String highPrefix = "{TINT:" + ArgbColors.toHexString(0xFFFFB000) + "}# ";

		/**
		 * Name tints for other users and the local user; the High variants apply in HIGH mode
		 * unless the sender counts as None.
		 */
		public String otherTint = "{TINT:" + ArgbColors.toHexString(0xFFD8D8D8) + "}";
		public String selfTint = "{TINT:" + ArgbColors.toHexString(0xFFEBEBC0) + "}";

		public String otherHighTint = "{TINT:" + ArgbColors.toHexString(0xFFFF9060) + "}";
		public String selfHighTint = "{TINT:" + ArgbColors.toHexString(0xFFFFA880) + "}";


		public LinkLabel links;

		public RichDocument richText;

		public String extraText = null;

		public KineticScroller scroller;

		/** The input the messages are typed in. */
		public ChatInputView input;

		public Actions actions;

		public UserManager userManager;
		public User user;
		public String team;
		public String prefix;

		/**
		 * Static accessors read or set fields of a given view.
		 */
		public static Actions getDelegate(ChatViewImpl view) { return view.actions; }

		public static User getUser(ChatViewImpl view) { return view.user; }

		public static String getTeamId(ChatViewImpl view) { return view.team; }

		public static String getPrefix(ChatViewImpl view) { return view.prefix; }

		/**
		 * The user's clan chat; null (no clan) until something sets it.
		 */
		public ClanChat clan;

		public static ClanChat getClan(ChatViewImpl view) { return view.clan; }

		public IncognitoPolicy policy = new IncognitoPolicy();

		public static IncognitoPolicy getPolicy(ChatViewImpl view) { return view.policy; }

		public interface ClanChat
		{
			boolean isJoined();

			String getChatId();
		}

		/**
		 * Whether a user is in incognito mode; nothing turns it on yet.
		 */
		public static class IncognitoPolicy
		{
			public boolean incognito;

			/**
			 * Ignores the user argument and returns the flag alone.
			 */
			public boolean isAllowed(User user) { return this.incognito; }
		}

		/**
		 * Stores the prefix on the view and returns it unchanged.
		 */
		public static String setColoring(ChatViewImpl view, String prefix) { view.prefix = prefix; return prefix; }

		/**
		 * Reports atEnd, the scroller state recorded when the last line was rendered.
		 */
		public static boolean isPending(ChatViewImpl view) { return view.atEnd; }

		public static KineticScroller getPending(ChatViewImpl view) { return view.scroller; }

		/**
		 * Sets atEnd and returns the value passed.
		 */
		public static boolean setPending(ChatViewImpl view, boolean atEnd) { view.atEnd = atEnd; return atEnd; }

		/**
		 * Reads autoScroll as set through setAutoScroll.
		 */
		public static boolean isAttachable(ChatViewImpl view) { return view.autoScroll; }

		/**
		 * Takes the same path as addMessage, including the matching check and render-thread
		 * redelivery.
		 */
		public void post(ChatMessage msg) { this.addMessage(msg); }

		public ChatViewImpl()
		{
			// ChatViewFactoryImpl builds every view through this constructor, so Contexts.FORM is
			// the context used.
			this(Contexts.FORM);
		}

		public ChatViewImpl(FormContext context)
		{
			super(context);

			// Built first because the scroller and the input are added to it below, the scroller
			// through addExpanded and then the input through appendChild.
			this.container = new ChatTextHandler(this, 4);

			// With the identity transform, rendered text passes through unchanged until transform
			// is replaced.
			this.transform = StringTransform.IDENTITY;

			this.richText = RichDocument.create(256);

			TextBlock base = ViewFactory.getInstance().createDividerView();

			this.links = new LinkLabel(
				new TextBlock(new TextBlock.LayoutStyles(
					Insets.zero(),
					Offset.zero(),
					ViewFactory.getInstance().getCheckedDrawable(),
					ViewFactory.getInstance().getDisabledDrawable(),
					Insets.of(0, 0, 1, 1),
					ViewFactory.getInstance().getLargeTextSize(),
					0xFFD8D8D8,
					Insets.of(0, 0, 1, 1),
					ViewFactory.getInstance().getDefaultTextSize(),
					0xFFD8D8D8,
					Insets.of(0, 0, 1, 1),
					ViewFactory.getInstance().getDefaultTextSize(),
					0xFFD8D8D8,
					Insets.of(0, 0, 1, 1),
					ViewFactory.getInstance().getDefaultTextSize(),
					0xFFD8D8D8,
					Insets.of(0, 0, 1, 1),
					ViewFactory.getInstance().getDefaultTextSize(),
					0xFFD8D8D8,
					Insets.of(0, 0, 1, 1),
					Insets.of(0, 0, 0, 0),
					ViewFactory.getInstance().getDefaultTextSize(),
					0xFFD8D8D8,
					base.getLinkTint(),
					base.getSecondCount(),
					base.getFirstCount()

				)), this.richText);

			this.links.addRecentLink("conf://");

			this.links.addRecentLink("user://");

			this.links.addRecentLink("text://");

			// Clicks on links go to an InputListener for this view.
			this.links.setListener(new InputListener(this));

			Ruler ruler = services().createGestureRecognizer();

			this.scroller = new KeyEventHandler(this, ruler, this.links);

			this.container.addExpanded(this.scroller);

			StyledInputUi ui = (StyledInputUi) services().createTableLayout();

			// Any device other than DESKTOP gets the phone layout; on desktop the input UI is
			// reset before use.
			boolean phone = AppContext.instance().getDeviceType() != DeviceType.DESKTOP;

			if (!phone)
			{
				ui.reset();
			}

			ChatInputView text = new ChatInputView(this, ui, 256);
			this.input = text;

			text.setPlaceholderText(PhoneNumberFacade.normalize("Typehere[i18n]: Type here") + "...");

			text.setListener(new ChatCommandHandler(this, text));

			// On phones the input is padded directly; on desktop it is first wrapped by
			// createIndexed and then padded.
			if (phone)
			{
				this.container.appendChild(LayoutFactory.createPaddedPanel(text, -3, 2, 0, -2));
			}
			else
			{
				this.container.appendChild(LayoutFactory.createPaddedPanel(LayoutFactory.createIndexed(text, 0x40000000), 0, 3, 0, 3));
			}
		}


		public Widget getDelegate()
		{
			return this.container;
		}

		/**
		 * Drops a message unless it matches the user, manager and team, and redelivers it when
		 * called off the render thread. A profile message becomes an image; any other becomes a
		 * markup line built from mode, sender and tint, which is appended before the log is
		 * trimmed. The welcome block below runs after each matching message.
		 */
		@Override public void addMessage(final ChatMessage msg)
		{
			if (msg.matches(this.userManager, this.user, this.team))
			{
				if (!AppContext.instance().isRenderThread())
				{
					// Not allowed to add data in non-render-thread.  We work around by redelivering via render-thread.

					Logs.warn("Chat.addData called outside of render-thread. Redelivering via render-thread.");

					AppContext.instance().post(new DeferredAction(this, msg));
				}
				else if (msg.hasProfile())
				{
					// Profile messages skip the filter, the tints and the name formatting.
					String body = PhoneNumberFacade.normalize(msg.getText());

					this.richText.addImage(msg.getProfile(), body);
				}
				else
				{
					String body;

					String text = PhoneNumberFacade.normalize(msg.getText());

					User from = msg.getStoredItem();

					// When the filter hides the sender, a PlainMessage becomes "<filtered name>
					// has connected." and a SystemMessage "<filtered name> has left."; other types
					// keep their text.
					if (this.filter.shouldFilter(from))
					{
						if (msg instanceof PlainMessage)
						{
							text = this.filter.filterName(from, msg.getName()) + " has connected.";
						}
						else if (msg instanceof SystemMessage)
						{
							text = this.filter.filterName(from, msg.getName()) + " has left.";
						}
					}

					// Braces in a sender's text are escaped, so user input cannot open markup
					// tags. Lines without a sender keep their markup, which is how the helper
					// lines below get their links.
					if (from != null)
					{
						text = MarkupDecorator.escapeBraces(text);
					}

					text = PhoneNumberHelper.normalize(MarkupParser.DEFAULT.parse(text));

					body = this.transform.transform(text);

					// None holds for filtered senders and for human players; their names get a
					// {LINE} tag instead of a user link, and in HIGH mode they keep the plain
					// tints.
					boolean None = this.filter.shouldFilter(msg.getStoredItem()) || HumanPlayer.isHuman(msg.getStoredItem());

					// LTRO and PDF wrap the name in a left-to-right embedding, and LRM leads lines
					// without a sender, so right-to-left characters do not reorder the line.
					char LTRO = '\u202A';
					String LRM = "\u200E";
					char PDF = '\u202C';

					String prefix = "";

					// Bold applies exactly when the message has an item or content, the same cases
					// that get the Clan or Team label.
					if (msg.getItem() != null || msg.getContent() != null)
					{
						prefix += "{BOLD}";
					}

					String link = "";

					if (None)
					{
						link = "{LINE}";
					}
					else if (from != null)
					{
						link = "{LINK:user://" + String.valueOf(((Box.ComparableBox) from).getValue()) + "}";
					}

					String prairie = "";

					// Closes the {LINE} or {LINK} tag opened above and adds the label: "{/LINK}
					// @Clan: " for an item, "{/LINK} @Team: " for content, otherwise ":{/LINK} ".
					if ((None) || (from != null))
					{
						User quest = msg.getItem();

						if (quest != null)
						{
							if (None)
							{
								prairie += "{/LINE} @";
							}
							else
							{
								prairie += "{/LINK} @";
							}

							prairie += PhoneNumberFacade.normalize("Clan[i18n]: Clan") + ": ";
						}
						else if (msg.getContent() != null)
						{
							if (None)
							{
								prairie += "{/LINE} @";
							}
							else
							{
								prairie += "{/LINK} @";
							}

							prairie += PhoneNumberFacade.normalize("Team[i18n]: Team") + ": ";

						}
						else
						{
							if (None)
							{
								prairie += ":{/LINE} ";
							}
							else
							{
								prairie += ":{/LINK} ";
							}
						}
					}

					// The name is the filter's display name cut to 15 characters and then
					// brace-escaped.
					String name = MarkupDecorator.escapeBraces(StringUtils.truncate(this.filter.filterName(from, msg.getName()), 15));

					String body1;

					switch (msg.getMode())
					{
						default:

							if (from == null)
							{
								body1 = prefix + plainPrefix + LRM + body;
							}
							else if (((Box.ComparableBox) from).equals(this.user))
							{
								body1 = prefix + selfTint + link + LTRO + name + PDF + prairie + body;
							}
							else
							{
								body1 = prefix + otherTint + link + LTRO + name + PDF + prairie + body;
							}
							break;

						case STAT:
							body1 = prefix + statPrefix + LRM + body;
							break;

						case HIGH:

							if (from == null)
							{
								body1 = prefix + highPrefix + LRM + body;
							}
							else if (((Box.ComparableBox) from).equals(this.user))
							{
								body1 = prefix + (None ? selfTint : selfHighTint) + link + LTRO + name + PDF + prairie + body;
							}
							else
							{
								body1 = prefix + (None ? otherTint : otherHighTint) + link + LTRO + name + PDF + prairie + body;
							}
							break;

					}

					this.richText.addFormattedText(body1);

					// Keeps the newest 64 entries, so adding a 65th removes the oldest at index 0.
					while (this.richText.childCount() > 64)
					{
						this.richText.removeChildAt(0);
					}

					// Records whether the scroller is at the end after each rendered line.
					this.atEnd = this.scroller.isAtEnd();

					GameContext current = GameLauncher.ConfigStore.getCurrentGame();

					// A message that carries a place moves the running game's navigator to it.
					if (msg.hasPlace() && current != null)
					{
						current.getNavigator().gotoLocation(msg.getPlace());
					}
				}

				// After the first status lines, point once to the translator settings and the team command.
				if (!this.welcomed && msg.getMode() == ChatMessage.Mode.STAT && this.richText.childCount() >= 2)
				{
					// Set before the nested addMessage calls below, which are also STAT lines and
					// would otherwise re-enter this block.
					this.welcomed = true;

					GameContext context = GameLauncher.ConfigStore.getCurrentGame();

					if (context != null)
					{
						this.addMessage(UserMessage.create(ChatMessage.Mode.STAT, null, null, PhoneNumberFacade.format("ChatOptionTranslatorConfigureX[i18n]: Translator: {LINK:{0}}Configure...{/LINK}", new Object[]{"conf://translator"})));


						// A separate flag, so the credit line appears at most once per view.
						if (!this.translatorNoticeShown)
						{
							if (context.getSettings().hasTranslate() && context.getSettings().getTranslators().containsTranslator(YandexTranslator.INFO))
							{
								this.translatorNoticeShown = true;

								this.addMessage(UserMessage.create(ChatMessage.Mode.STAT, null, null, "{LINK:http://translate.yandex.com/}Powered by Yandex.Translate{/LINK}"));
							}
						}
					}

					if (this.team != null)
					{
						this.addMessage(UserMessage.create(ChatMessage.Mode.STAT, null, null, PhoneNumberFacade.normalize("ChatOptionAvailableAtTeamMessage[i18n]: Available: @team <message>")));
					}
				}
			}
		}

		public boolean translatorNoticeShown = false;
		public boolean welcomed = false;

		public boolean autoScroll;

		public boolean atEnd = true;
		public StringTransform transform;
		public ResultFilter filter;

		@Override public void setActions(Actions actions)
		{
			this.actions = actions;
		}

		@Override public void setUser(User user, UserManager ums)
		{
			this.user = user;

			this.userManager = ums;
		}

		@Override public void setAutoScroll(boolean autoScroll)
		{
			this.autoScroll = autoScroll;
		}

		@Override public void setFilter(ResultFilter filter)
		{
			this.filter = filter;
		}

		@Override public void setTeam(String s)
		{
			this.team = s;
		}

	}

}
