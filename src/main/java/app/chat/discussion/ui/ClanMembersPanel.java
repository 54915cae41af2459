/*
 * Shows a chat topic's header in one of two views inside a vertical group. While only a topic is
 * set, it shows a title label. Once accounts are set, it shows a row holding a clan presenter,
 * name and handle text, a plus/minus toggle, an arrow button and a slider. ClanMembersPanel keeps
 * only the listener and passes its other calls to a Base created from the form context, and Impl
 * is the Base that does the work. setTopic stores the topic and resets through refresh,
 * setAccounts fills the row and swaps visibility, and clear only drops the topic.
 */
package app.chat.discussion.ui;

import app.account.status.Account;
import app.account.status.User;
import app.advice.label.ButtonSkin;
import app.advice.label.HintView;
import app.advice.label.LabelView;
import app.advice.label.TextButton;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicStateBuilder;
import app.chat.roster.UserManager;
import app.clan.ui.ClanProfilePresenter;
import app.crypto.identity.Permissions;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.logging.Logs;
import app.map.vector.Glyph;
import app.ui.container.Widget;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageCell;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextColor;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.menu2.TitledLabel;
import app.ui.menu2.ToggleButton;
import app.ui.state.Visibility;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingView;
import app.phone.util.PhoneNumberFacade;
import app.font.load.ViewFactory;
import app.mesh.layout.Orientation;

public class ClanMembersPanel extends ForwardingView {

  /**
   * Kept on the panel; the base instead receives an ItemListenerAdapter built from this panel as
   * its callback.
   */
  private Listener listener;

  public ClanMembersPanel() {
    // Creates the base through the shared default form context for Base.TYPE; the cast relies on
    // that type producing a Base.
    this((Base) Forms.DEFAULT_CONTEXT.create(Base.TYPE));
  }

  public ClanMembersPanel(Base base) {
    super(base);
    // The callback is installed at construction, so it is already present when PageClickHandler
    // calls getCallback().onScope without checking it.
    base.setCallback(new ItemListenerAdapter(this));
  }

  protected Listener getListener() {
    return listener;
  }

  /**
   * Returns this so the call can be chained onto construction.
   */
  public ClanMembersPanel setListener(Listener listener2) {
    this.listener = listener2;
    return this;
  }

  public void setEnabled(boolean b) {
    getBase().setEnabled(b);
  }

  /**
   * Declares the same three events as Base.Callback.
   */
  public interface Listener {

    void onUser(User u);

    void onScope(ScopeRef topic);

    void onScopeChanged(ScopeRef topic, boolean selected);
  }

  public Base getBase() {
    // The host is the Base handed to super in the constructor, so the cast matches it.
    return (Base) super.getHost();
  }

  public void clear() {
    getBase().clear();
  }

  public void refresh() {
    getBase().refresh();
  }

  public TopicStateBuilder getTopicState() {
    return getBase().getTopic();
  }

  public String getTitle() {
    return getBase().getTitle();
  }

  public void setTopic(TopicStateBuilder topic) {
    getBase().setTopic(topic);
  }

  public void setAccounts(Account g, Permissions perms, Account u) {
    getBase().setAccounts(g, perms, u);
  }

  public void setUserManager(UserManager users) {
    getBase().setUserManager(users);
  }

  /**
   * Keeps the topic, both accounts and the permissions in plain fields; titleLabel and the button
   * row are the two children of content, and the state-changing methods show one of them while
   * hiding the other.
   */
  public static class Impl extends Base {

    private Base.Callback callback;
    /**
     * Root widget returned by getDelegate, holding titleLabel first and then the button row.
     */
    private WeightedLinearLayout content = LayoutFactory.createVerticalGroup(2);
    private TextLabel titleLabel;
    private WeightedLinearLayout buttons;
    private ClanProfilePresenter presenter;

    private TopicStateBuilder topic;
    /**
     * The account that setAccounts compares by identity and that getTitle falls back to.
     */
    private Account account;
    private Permissions permissions;
    /**
     * Second account whose description feeds the "@" subtitle.
     */
    private Account otherAccount;
    private LabelView labelView;
    private LabelText text;
    private HintView hintView;
    private TitledLabel subtitle;
    private ToggleButton toggle;
    /**
     * Mirrors the last setEnabled value and is false until that is called.
     */
    private boolean enabled;
    private Button button;

    public Impl(IconSet icons) {
      this(Forms.DEFAULT_CONTEXT, icons);
    }

    public Impl(Forms.FormContext c, IconSet icons) {
      super(c);
      titleLabel = new TextLabel(getContext().createIconView());
      content.appendChild(titleLabel);
      buttons = new TodoRow(this, 2, icons);
      content.appendChild(buttons);
      // The presenter is built on a base obtained for EMPTY_ACTION, and its events go through an
      // ActionBridge bound to this Impl.
      presenter = new ClanProfilePresenter(
          (ClanProfilePresenter.PresenterBase) obtain(ClanProfilePresenter.PresenterBase.EMPTY_ACTION));
      presenter.setListener(new ActionBridge(this));

      labelView = (LabelView) getContext().createAnimationPlayer();
      text = new LabelText(labelView);

      hintView = (HintView) getContext().createPaintPool();
      subtitle = new TitledLabel(hintView);

      // Both glyphs share the same size and padding, so the toggle's images line up whichever one
      // is drawn.
      PaddedElement plus = new PaddedElement(new ImageCell(Glyph.glyphFor('+', 0, 0, 18, 18)), 4, 53, 28, 4);
      PaddedElement minus = new PaddedElement(new ImageCell(Glyph.glyphFor('-', 0, 0, 18, 18)), 4, 53, 28, 4);
      // Of the style's fourteen drawable slots, four use the plus glyph, four later ones use the
      // minus glyph, and the rest are empty.
      ButtonSkin.Style config2 =
          new ButtonSkin.Style(
              Insets.zero(), Offset.of(75, 50), Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), TextColor.BLACK, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), new AlphaWrapper(plus, 0xfff0f0f0), 0, Point.zero(), new AlphaWrapper(plus, 0xfff0f0f0), 0, Point.zero(), new AlphaWrapper(plus, 0xffffffff), 0, Point.zero(), new AlphaWrapper(plus, 0xffffffff), 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), new AlphaWrapper(minus, 0xfff0f0f0), 0, Point.zero(), new AlphaWrapper(minus, 0xfff0f0f0), 0, Point.zero(), new AlphaWrapper(minus, 0xffffffff), 0, Point.zero(), new AlphaWrapper(minus, 0xffffffff), 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE);

          toggle = new ToggleSyncer(this, new ButtonSkin(config2));
          toggle.setListener(new ConfirmAction(this));
          Glyph arrow = Glyph.glyphFor('>', 0, 0, 50, 50);
          // The arrow glyph is drawn in every state slot, with the tint varying per slot.
          TextButton.StyleConfig config =
              new TextButton.StyleConfig(
                  Insets.zero(),
                  Offset.of(50, 50),
                  Margin.zero(),
                  ViewFactory.getInstance().getButtonSound(),
                  ViewFactory.getInstance().getDefaultTextSize(),
                  ViewFactory.getInstance().getDefaultTextSize(),
                  TextColor.BLACK,
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xff6c9abb),
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xff6c9abb),
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xfff0f0f0),
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xfff0f0f0),
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xfff8941d),
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xfff8941d),
                  0,
                  Point.zero(),
                  new ImageCell(arrow, 0xfff8941d));

          // Wrapped in SelectionHandler so touch handling follows the enabled state; a click
          // reports the topic through PageClickHandler.
          button = new SelectionHandler(this, new TextButton(config));
          button.setListener(new PageClickHandler(this));

          // The pattern string has one character per child (six here, four in the inner stack),
          // and its odd character sits at the position of the empty grid.
          buttons.appendChild(LayoutFactory.createHorizontalStack(
              "...-..",
              LayoutFactory.leftMiddle(presenter),
              LayoutFactory.createContainerOf(5),
              LayoutFactory.leftMiddle(
                  LayoutFactory.createVerticalStack(
                      "....",
                      LayoutFactory.createContainerOf(16),
                      text,
                      LayoutFactory.createContainerOf(1),
                      subtitle)),
              LayoutFactory.createEmptyGrid(),
              LayoutFactory.leftMiddle(toggle),
              LayoutFactory.leftMiddle(button)));
          Slider slider = new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL);
          buttons.appendChild(LayoutFactory.withSpacing(slider, 25));
        }

        @Override
        public void setCallback(Base.Callback c) {
          this.callback = c;
        }

        public Base.Callback getCallback() {
          return callback;
        }

        public boolean isEnabled() {
          return enabled;
        }

        public LabelView getLabelView() {
          return labelView;
        }

        public HintView getHintView() {
          return hintView;
        }

        public ToggleButton getToggle() {
          return toggle;
        }

        @Override
        public Widget getDelegate() {
          return content;
        }

        @Override
        public void clear() {
          // Only forgets the topic; the accounts, texts and visibility stay as they are until
          // refresh or setTopic runs.
          topic = null;
        }

        /**
         * Drops both accounts and the permissions and blanks both texts, but restores the title
         * view only when a topic exists, so with no topic the visibility is left unchanged.
         */
        @Override
        public void refresh() {
          account = null;
          otherAccount = null;
          permissions = null;
          presenter.clear();
          text.setText(null);
          subtitle.setText(null);
          if (topic != null) {
            titleLabel.setVisibility(Visibility.VISIBLE);
            buttons.setVisibility(Visibility.HIDDEN);
          }
        }

        @Override
        public TopicStateBuilder getTopic() {
          return topic;
        }

        /**
         * Example: a topic named "x" gives "x"; an unnamed topic after setAccounts(g, ...) gives
         * g's description; with no topic the result is null even if an account is set.
         */
        @Override
        public String getTitle() {
          if (topic != null) {
            if (topic.getName() != null) {
              return topic.getName();
            }
            if (account != null) {
              return account.getDescription();
            }
          }
          return null;
        }

        @Override
        public void setTopic(TopicStateBuilder topic2) {
          // The comparison is by reference, so passing the current topic again keeps the accounts
          // and texts.
          if (topic2 != topic) {
            this.topic = topic2;
            // refresh runs after the assignment so that its topic-present branch sees the new
            // topic and shows the title label.
            refresh();

            // Named and many-member topics only log; refresh has already shown the title label and
            // hidden the row in every branch.
            if (topic2.getName() != null) {
              Logs.error("Specialized topics not implemented.");
            } else if (topic2.isMany()) {
              Logs.error("Generic group topics not implemented.");
            } else {
              titleLabel.setVisibility(Visibility.VISIBLE);
              buttons.setVisibility(Visibility.HIDDEN);
            }
          }
        }

        @Override
        public void setAccounts(Account g, Permissions perms, Account u) {
          // The comparison is by identity, so a repeat call with the same g ignores new perms or
          // u; g is dereferenced below and so must be non-null whenever it differs.
          if (g != account) {
            this.account = g;
            this.permissions = perms;
            this.otherAccount = u;
            // The presenter receives the clan with its membership first, then the second account's
            // data.
            presenter.setClanWithMembership(g, perms);
            presenter.setClanData(u);
            text.setText(PhoneNumberFacade.normalize(g.getDescription()));
            // With no second account the subtitle is cleared rather than showing a lone "@".
            subtitle.setText(u != null ? "@" + PhoneNumberFacade.normalize(u.getDescription()) : null);
            titleLabel.setVisibility(Visibility.HIDDEN);
            buttons.setVisibility(Visibility.VISIBLE);
          }
        }

        @Override
        public void setEnabled(boolean b) {
          this.enabled = b;
          // Only the arrow button follows this flag; the toggle's state is not touched.
          button.setState(b ? WidgetState.ENABLED : WidgetState.DISABLED);
        }

        @Override
        public void setUserManager(UserManager users) {
          // The user manager goes to the presenter as its filter.
          this.presenter.setFilter(users);
        }
      }

      /**
       * Contract every content implementation fulfils; TYPE is created once and used by both the
       * panel's default constructor and Type.getType.
       */
      public abstract static class Base extends ForwardingView.Content {

        public static final Forms.OptionType TYPE = new MenuTypeFactory();

        public Base(Forms.FormContext c) {
          super(c);
        }

        public abstract void setCallback(Base.Callback c);

        public abstract void clear();

        public abstract void refresh();

        public abstract String getTitle();

        public abstract TopicStateBuilder getTopic();

        public abstract void setTopic(TopicStateBuilder topic2);

        public abstract void setAccounts(Account g, Permissions perms, Account u);

        public abstract void setEnabled(boolean b);

        public abstract void setUserManager(UserManager users);

        public interface Callback {
          void onUser(User u);

          void onScope(ScopeRef topic);

          void onScopeChanged(ScopeRef topic, boolean selected);
        }
      }

      public abstract static class Type implements Forms.Typed {

        /**
         * Final, so every subtype reports the same option type.
         */
        public final Forms.OptionType getType() {
          return Base.TYPE;
        }
      }

    }
