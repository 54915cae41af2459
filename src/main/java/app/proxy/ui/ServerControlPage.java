/*
 * Builds the row for one server. A header holds its name, a logs toggle and its host names, with a
 * version panel and a status panel beside it. A reboot button is swapped for a control row after a
 * reboot. The outer ServerControlPage forwards setServer to a ServerControlPageBase wrapper. The
 * Impl stores the source and refreshes every child view from it, clearing them all when given
 * null. The Impl, LogDownloadAction, RebootAction and UptimeVisibilityUpdater share state through
 * the page and a one-element uptimes array created in the constructor.
 */
package app.proxy.ui;

import static app.ui.layouts.LayoutFactory.wrapPlacement;
import static app.ui.layouts.LayoutFactory.withRightSpacing;
import static app.ui.layouts.LayoutFactory.uniformMargin;
import static app.ui.layouts.LayoutFactory.withMinWidth;
import static app.ui.layouts.LayoutFactory.leftMiddle;
import static app.ui.layouts.LayoutFactory.fillXMiddle;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createBorderedBox;
import static app.ui.layouts.LayoutFactory.createIndexed;
import static app.ui.layouts.LayoutFactory.box;
import static app.ui.layouts.LayoutFactory.createFocusable;
import static app.ui.layouts.LayoutFactory.createVerticalStack;

import app.account.status.Account;
import app.account.status.AccountStatus;
import app.chat.roster.UserManager;
import net.elrara.HostPortList;
import app.network.managers.Source;
import app.ui.dialog2.MenuButton;
import app.ui.dialog2.PhasePanel;
import font.bitmap.Justification;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.advice.label.TextRenderer;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.Visibility;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.phone.util.StringUtils;

/**
 * Shows one server with its name, host names, status and reboot controls.
 *
 */
public class ServerControlPage extends ForwardingView {

  public ServerControlPage(ServerControlPageBase wrapped, Source server) {
    super(wrapped);
    // setServer runs at construction, so the wrapper shows the given server, or the cleared state
    // for null, from the start.
    setServer(server);
  }

  public void setServer(Source server) {
    getWrapper().setServer(server);
  }

  /**
   * Casts the host, so this view must be built with a ServerControlPageBase.
   */
  public ServerControlPageBase getWrapper() {
    return (ServerControlPageBase) super.getHost();
  }

  public abstract static class ServerControlPageType implements WrapperFactory {
    @Override
    public final WrapperKey getType() {
      return ServerControlPageBase.TYPE_KEY;
    }
  }

  public static abstract class ServerControlPageBase extends ForwardingView.ForwardingWrapper {

    public static final WrapperKey TYPE_KEY = new ServerControlPageKey();

    public ServerControlPageBase(WrapperCache cache) {
      super(cache);
    }

    public abstract void setServer(Source server);
  }

  public static class ServerControlPageImpl extends ServerControlPageBase {

    /**
     * The current source, read through getServer by the reboot and log actions and their
     * callbacks. It is null until setServer supplies one.
     */
    public Source server;
    public WeightedLinearLayout uptimeRow;
    public LabelText nameLabel;
    public LabelText logsLabel;
    public StatusPresenter versionPanel;
    public StatusPanel statusPanel;
    public ToggleButton3 logsButton;
    public Widget rebootRow;
    public Widget controlRow;

    public ServerControlPageImpl(WrapperCache cache) {
      super(cache);
      // Long.MIN_VALUE means no reboot has happened yet, so the updater shows the reboot row.
      // RebootCallback overwrites index 0 after a successful request.
      final long[] uptimes = new long[]{Long.MIN_VALUE};
      // The updater is also the root view returned by getDelegate; the other rows are appended to
      // it at the end of this constructor.
      uptimeRow = new UptimeVisibilityUpdater(this, 8, uptimes);
      nameLabel = new LabelText(getContext().createAnimationPlayer());
      logsLabel = new LabelText(getContext().createAnimationPlayer());
      versionPanel = new StatusPresenter(
          (StatusPresenter.StatusPresenterBase) wrap(StatusPresenter.StatusPresenterBase.KIND));
      statusPanel = new StatusPanel((StatusPanel.StatusPanelBase) wrap(StatusPanel.StatusPanelBase.TYPE));

      TextRenderer.TextRendererParams downLoadParams = new TextRenderer.TextRendererParams(Insets.zero(),
          ViewFactory.getInstance().getCheckedDrawable(), ViewFactory.getInstance().getDefaultTextSize(),
          0xff808080, 0xff808080, 0xff009fdb, 0xff009fdb, 0xfff26522, 0xfff26522, 0xff808080,
          Justification.POPULAR, Justification.POPULAR);
      TextRenderer content = new TextRenderer<>(downLoadParams);
      logsButton = new ToggleButton3(content, "Logs");
      // LogDownloadAction reads the server from this page when the toggle activates.
      logsButton.setListener(new LogDownloadAction(this));

      MenuButton.ButtonPresenter presenter = (MenuButton.ButtonPresenter) wrap(MenuButton.ButtonPresenter.TYPE);
      MenuButton rebootButton = new MenuButton(presenter, MenuButton.ButtonKind.PLAY_AGAIN);
      // The same uptimes array is passed to RebootAction, which links the button to the updater's
      // visibility switch.
      rebootButton.setClickListener(new RebootAction(this, uptimes));

      // rebootRow and controlRow share the same bordered frame and minimum width of 50. After each
      // tick, UptimeVisibilityUpdater leaves exactly one of them visible.
      rebootRow = withMinWidth(createBorderedBox(0x18000000,
          createFocusable(rebootButton)), 50);

      PhasePanel settings = new PhasePanel(
          (PhasePanel.PhaseBase) wrap(PhasePanel.PhaseBase.TYPE), PhasePanel.Phase.NONE);
      Widget consolidateView = createFocusable(createIndexed(settings, 0x40ffffff));
      controlRow = withMinWidth(createBorderedBox(0x18000000, consolidateView), 50);

      // In every stack call here, the pattern string's length matches the number of children: five
      // characters for five children. Keep them in step when changing children.
      Widget nameLogRow = createHorizontalStack("-....",
          leftMiddle(box(wrapPlacement(nameLabel))),
          createContainerOf(10),
          withRightSpacing(leftMiddle(logsButton), 70),
          createContainerOf(20),
          leftMiddle(box(withMinWidth(logsLabel, 90))));
      Widget headerRow = uniformMargin(createBorderedBox(0x08ffffff, uniformMargin(nameLogRow, 8)), -8);

      Widget feedbackLayout = createHorizontalStack("-..",
          headerRow,
          createContainerOf(1),
          createFocusable(withMinWidth(versionPanel, 100)));

      // The header and status panel fill the expanded first slot. The spacer, reboot row and
      // control row follow it in that order.
      uptimeRow.addExpanded(fillXMiddle(createVerticalStack("...", feedbackLayout, createContainerOf(5), statusPanel)));
      uptimeRow.appendChild(createContainerOf(1));
      uptimeRow.appendChild(rebootRow);
      uptimeRow.appendChild(controlRow);
    }

    public static Widget getRebootRow(ServerControlPageImpl page) {
      return page.rebootRow;
    }

    public static Widget getControlRow(ServerControlPageImpl page) {
      return page.controlRow;
    }

    public static Source getServer(ServerControlPageImpl page) {
      return page.server;
    }

    @Override
    public void setServer(Source link) {
      // The source is stored first, including null, so getServer always reflects the latest call.
      server = link;
      Account current = null;
      if (link != null) {
        nameLabel.setText(link.getName());
        HostPortList allRooms = link.getTags();
        StringBuilder res = new StringBuilder();
        // Builds one newline-terminated line per HostPortList entry for the logs label.
        for (int i = 0; i < allRooms.size(); i++) {
          String hostname = allRooms.get(i).getHost();
          // A host is shortened only when it is non-empty, StringUtils.isDigit rejects its last
          // character, and it contains a dot. For example, db.example.org becomes db.*. A null
          // host is appended by StringBuilder as the text null.
          if (hostname != null && hostname.length() >= 1
              && !StringUtils.isDigit(hostname.charAt(hostname.length() - 1))) {
            int dot = hostname.indexOf('.');
            if (dot >= 0) {
              // host names that do not end in a digit are shortened to their first label
              hostname = hostname.substring(0, dot) + ".*";
            }
          }
          res.append(hostname).append("\n");
        }
        logsLabel.setText(res.toString());
        versionPanel.setServer(link);
        statusPanel.setProxy(link);

        if (link != null) {
          UserManager sessionManager = link.getSession();
          if (sessionManager != null) {
            current = sessionManager.getLoggedInUserSnapshot();
          }
          // The logs toggle is hidden only when a logged-in user snapshot exists with a status
          // other than ENABLED. With no session or no user it stays visible.
          logsButton.setVisibility(current != null && current.getStatus() != AccountStatus.ENABLED
              ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);
        }
      } else {
        // A null source clears every view and hides the logs toggle. The casts select the
        // CharSequence and Source overloads for the null argument.
        nameLabel.setText((CharSequence) null);
        logsLabel.setText((CharSequence) null);
        versionPanel.setServer((Source) null);
        statusPanel.setProxy((Source) null);
        logsButton.setVisibility(Visibility.INVISIBLE_GONE);
      }
    }

    @Override
    public Widget getDelegate() {
      return uptimeRow;
    }
  }
}
