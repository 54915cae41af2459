/*
 * Shows one chat topic as a panel with a user link, a date label, a delete button, the message
 * text and an attachment button. ChatPanel is a forwarding view over a ChatPanelBase controller,
 * normally obtained from the wrapper host. ChatPanelImpl builds the widget tree and hands itself
 * to helper listeners, which read its fields through static accessors. bind passes a topic to
 * setTopic, which redraws only for a different Topic instance or after refresh. Events flow back
 * up through the controller's Callback to the ChatPanelListener given to setListener.
 */
package app.chat.discussion.ui;

import app.clan.ui.ClanWindow;
import app.clan.ui.UserInfoClickHandler;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.game.launch.GameLauncher;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.film.Picture;
import app.emoticon.FontFactory;
import app.ui.dialog2.Dialog;
import app.ui.layouts.LayoutFactory;
import app.ui.control.MenuView;
import app.mesh.Alignment;
import app.id.Box;
import app.advice.label.TextButton;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.container.Widget;
import app.view.core.control.Feed;
import app.ui.view.layout.Padded;
import app.ui.state.ButtonState;
import app.ui.state.Visibility;
import app.ui.menu2.Button;
import app.ui.menu2.TitledLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ChatPanel extends ForwardingView {

  /**
   * Must be set before the controller raises onText or onClan, because the forwarding callback
   * calls it directly.
   */
  private ChatPanelListener listener;

  public ChatPanel() {
    // The default constructor builds its controller through the wrapper host using
    // ChatPanelBase.TYPE.
    this((ChatPanelBase) WrapperHost.DEFAULT.create(ChatPanelBase.TYPE));
  }

  public ChatPanelBase getController() {
    // The host handed to the forwarding view is always the controller from the constructor, so
    // this cast matches what either constructor passed in.
    return (ChatPanelBase) super.getHost();
  }

  public void refresh() {
    this.getController().refresh();
  }

  public ChatPanel(ChatPanelBase controller) {
    super(controller);

    // Adapts the controller's Callback to the panel listener. The listener is looked up when each
    // event fires, so setListener may be called after construction.
    controller.setCallback(new ChatPanelBase.Callback() {
      @Override
      public void onText(String s) {
        listener.onText(s);
      }

      @Override
      public void onClan(TopicId id) {
        listener.onClan(id);
      }
    });
  }

  public ChatPanel setListener(ChatPanelListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * flag selects the layout and allows deletion, editable must also be true for the delete button
   * to show, and lastRead marks the topic NEW when the topic's id isSameAs it.
   */
  public void bind(Topic topic, boolean flag, boolean editable, TopicId lastRead) {
    this.getController().setTopic(topic, flag, editable, lastRead);
  }

  public static class ChatPanelImpl extends ChatPanelBase {

    /**
     * Parsed once and shared by every instance as the delete button's text.
     */
    private static final CharSequence deleteLabel = PhoneNumberHelper.parseFormat("{LINE}DEL{/LINE}");

    private Topic topic;
    private boolean flag;
    /**
     * Set by refresh so that the next setTopic rebinds even the same instance; a completed bind
     * resets it to false.
     */
    private boolean cleared;
    private Callback callback;
    private Padded container;
    private ClanWindow userLink;
    private TitledLabel dateLabel;
    private Button deleteButton;
    private MessageListView messageView;
    private Dialog attachmentButton;

    public ChatPanelImpl(IconSet options) {
      this(WrapperHost.DEFAULT, options);
    }

    public static Topic topicOf(ChatPanelImpl impl) {
      return impl.topic;
    }

    public static boolean flagOf(ChatPanelImpl impl) {
      return impl.flag;
    }

    public static Callback callbackOf(ChatPanelImpl impl) {
      return impl.callback;
    }

    public static Dialog attachmentButtonOf(ChatPanelImpl impl) {
      return impl.attachmentButton;
    }

    public static ClanWindow userLinkOf(ChatPanelImpl impl) {
      return impl.userLink;
    }

    /**
     * Builds the whole widget tree once; setTopic later changes only the contents, positions and
     * visibility of these widgets.
     */
    public ChatPanelImpl(FormContext context, IconSet options) {
      super(context);

      MenuView menu = new MenuView();
      menu.addItem(PhoneNumberFacade.normalize("SaveAs[i18n]: Save As") + "...");
      menu.setListener(new SaveAsListener(ChatPanelImpl.this));

      // The menu and child views get this ChatPanelImpl, and their listeners read its fields through the
      // static accessors.
      container = new MessageContainer(ChatPanelImpl.this, options);
      container.setX(3);
      container.setY(2);

      // The user link's controller is obtained from the host by its TYPE, and selections on the
      // link go to UserInfoClickHandler.
      ClanWindow.ClanWindowController userLinkController = (ClanWindow.ClanWindowController) this.obtain(ClanWindow.ClanWindowController.TYPE);

      userLink = new ClanWindow(userLinkController, true);
      userLink.setSelectionListener(new UserInfoClickHandler());

      dateLabel = new TitledLabel(this.getContext().createPaintPool());

      // A fixed style for the delete button, with zero insets, offset and margin and the default
      // text size from ViewFactory.
      TextButton.StyleConfig params = new TextButton.StyleConfig(
          Insets.zero(), Offset.zero(), Margin.zero(),
          ViewFactory.getInstance().getEndMargin(),
          ViewFactory.getInstance().getDefaultTextSize(),
          ViewFactory.getInstance().getDefaultTextSize(),
          TextPlacement.TEXT_L_VIEW_L,
          -8355712,
          Point.of(0, 0), EmptyDrawable.INSTANCE, -8355712,
          Point.of(0, 0), EmptyDrawable.INSTANCE, -6250336,
          Point.of(0, 0), EmptyDrawable.INSTANCE, -6250336,
          Point.of(0, 0), EmptyDrawable.INSTANCE, -1,
          Point.of(0, 1), EmptyDrawable.INSTANCE, -1,
          Point.of(0, 1), EmptyDrawable.INSTANCE, -16777216,
          Point.of(0, 0), EmptyDrawable.INSTANCE
      );
      TextButton buttonStyle = new TextButton(params);
      CharSequence text = deleteLabel;
      deleteButton = new Button(buttonStyle, text);
      deleteButton.setListener(new DeleteMessageAction(ChatPanelImpl.this));

      // The message view is a LinkLabel over a divider feed, and links the user follows in it go
      // to MessageSendAction.
      Feed handler = this.getContext().createDividerView();
      messageView = new MessageListView(ChatPanelImpl.this, handler);
      messageView.setListener(new MessageSendAction(ChatPanelImpl.this));

      // The attachment button is a Dialog control obtained by type. Its picker events go to
      // AttachmentCallback, together with the Save As menu.
      Dialog.Type dialogType = (Dialog.Type) this.obtain(Dialog.Type.TYPE);
      attachmentButton = new Dialog(dialogType);
      attachmentButton.setListener(new AttachmentCallback(ChatPanelImpl.this, menu));
      // A padded vertical stack holds two rows. The header row has spacers, the user link, a
      // filler grid, the date label and the delete button. The padded lower row has the message
      // view and the attachment button anchored at left-middle. Each pattern string here has as
      // many characters as its stack has children.
      container.setChild(
          LayoutFactory.createPaddedPanel(
              LayoutFactory.createVerticalStack(
                  "..",
                  new Widget[]{
                      LayoutFactory.createHorizontalStack(
                          "..-...",
                          new Widget[]{
                              LayoutFactory.createContainerOf(5),
                              userLink,
                              LayoutFactory.createEmptyGrid(),
                              dateLabel,
                              LayoutFactory.createContainerOf(3),
                              deleteButton
                          }
                      ),
                      LayoutFactory.createPaddedPanel(
                          LayoutFactory.createHorizontalStack(
                              "-.",
                              new Widget[]{
                                  messageView,
                                  LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(attachmentButton), 0, 0, 5, 5)
                              }
                          ),
                          2, 2,
                          0, 2
                      )
                  }
              ),
              7, 7,
              0, 0
          )
      );
    }

    @Override
    public void setCallback(Callback callback) {
      this.callback = callback;
    }

    /**
     * The container is the widget that the forwarding view displays.
     */
    public Widget getDelegate() {
      return container;
    }

    @Override
    public void refresh() {
      // Clears the displayed content but keeps topic; a later setTopic with the same topic binds
      // it again.
      cleared = true;
      messageView.setSource((RichDocument) null);
      attachmentButton.setPicture((Picture) null);
      attachmentButton.setVisibility(Visibility.HIDDEN);
    }

    @Override
    public void setTopic(Topic topic, boolean flag, boolean editable, TopicId lastRead) {
      // Compared by reference; passing the same Topic instance again leaves the view unchanged
      // even if its content changed, unless refresh has cleared it.
      if (topic != this.topic || cleared) {
        cleared = false;
        this.topic = topic;
        this.flag = flag;

        // The flag moves the container by 70 along x when set, and along y otherwise.
        if (flag) {
          container.setPosX(70);
          container.setPosY(0);
        } else {
          container.setPosX(0);
          container.setPosY(70);
        }

        // When the topic's scope equals its owner, the link stays hidden and no profile is
        // requested. Otherwise the owner's profile is loaded, and UserInfoLoadCallback shows the
        // link on success.
        if (topic.getScopeRef().equals(topic.getOwner())) {
          userLink.setVisibility(Visibility.HIDDEN);
        } else {
          // Stays hidden until the user info has been loaded.
          userLink.setVisibility(Visibility.HIDDEN);

          GameLauncher.ConfigStore.getInstance().getServices().getBaseManager().loadProfileCached(
              new UserInfoLoadCallback(ChatPanelImpl.this),
              topic.getOwner()
          );
        }
        // The formatted date is wrapped in a tint tag, and a tinted NEW prefix is added only when
        // the topic id isSameAs lastRead.
        boolean isNew = topic.getTopicId().isSameAs(lastRead);
        String s = "{TINT:60ffffff}" + topic.getStatus().format("{MMM} {D}, {hh}:{mm}") + "{/TINT}";
        dateLabel.setText(PhoneNumberHelper.format(isNew ? "{TINT:fff26522}NEW{/TINT} " + s : s));

        // The delete button shows only when both flag and editable are true, so an unflagged topic
        // never offers deletion.
        deleteButton.setVisibility(flag && editable ? Visibility.VISIBLE : Visibility.HIDDEN);

        // The text is the markup ThrottledSender's parser made of what the user typed (an invite's
        // too); its emoticons are expanded as the chat's are, and its links reach MessageSendAction.
        messageView.setSourcePath(PhoneNumberHelper.normalize(PhoneNumberFacade.normalize(topic.getName())));

        // The picture decides whether the button is visible, and the presence of a shown state
        // decides ON or OFF. AttachmentCallback loads that same state when it is active.
        attachmentButton.setPicture(topic.get());
        attachmentButton.setVisibility(topic.get() != null ? Visibility.VISIBLE : Visibility.HIDDEN);
        attachmentButton.setState(topic.getStateShown() != null ? ButtonState.ON : ButtonState.OFF);
      }
    }
  }

  /**
   * The outer panel forwards onText and onClan here; UserLinkCallback is one implementation.
   */
  public interface ChatPanelListener {

    void onText(String s);

    void onClan(TopicId id);

    /** A chosen chat item; a listener that takes none ignores it. */
    default void onItem(app.chat.discussion.ChatItem item) {
    }
  }

  /**
   * Static accessor that lets code outside the panel reach its current listener.
   */
  public static ChatPanelListener listenerOf(ChatPanel panel) {
    return panel.listener;
  }

  /**
   * The panel's event state: its listener takes text and chosen items.
   */
  public interface State {

    interface Listener {

      void onText(String text);

      void onItem(app.chat.discussion.ChatItem item);
    }
  }

  /**
   * What the panel's image and background parts hang on: whether it is the active one, and the
   * view whose profile takes a chosen image. Nothing builds one yet, so it starts inactive and
   * empty.
   */
  public static class Host {

    public boolean active;
    public View view;

    public static boolean isActive(Host host) {
      return host.active;
    }

    public static View viewOf(Host host) {
      return host.view;
    }

    public interface View {

      Profile getProfile();
    }

    /**
     * The profile an image is stored for: edit runs the task once the edit is granted, the image
     * slot is where the image file goes, and reload shows the stored state again.
     */
    public interface Profile {

      void edit(app.render.task.Action.ThreadSafeAction task);

      app.storage.StorageFile getImageSlot();

      void reload();
    }
  }

  /**
   * Fixes the type to ChatPanelBase.TYPE, the same token that the default ChatPanel constructor
   * asks the wrapper host for.
   */
  public static abstract class ChatPanelFactory implements WrapperHost.Factory {

    public final WrapperHost.OptionType getType() {
      return ChatPanelBase.TYPE;
    }
  }

  /**
   * The controller contract of setCallback, setTopic and refresh, implemented here by
   * ChatPanelImpl.
   */
  public static abstract class ChatPanelBase extends ForwardingView.ForwardingWrapper {

    /**
     * A single shared token; ChatPanelType's createFactory returns a ChatPanelFactory, which
     * builds ChatPanelImpl instances.
     */
    public static final WrapperHost.OptionType TYPE = new ChatPanelType();

    public ChatPanelBase(FormContext context) {
      super(context);
    }

    public abstract void setCallback(Callback callback);

    public abstract void setTopic(Topic topic, boolean flag, boolean editable, TopicId lastRead);

    public abstract void refresh();

    public interface Callback {

      void onText(String s);

      void onClan(TopicId id);
    }
  }
}
