/*
 * Builds the scrolling list of contacts, one row per ChatUser holding a member panel and an Invite
 * button, and forwards Invite clicks upward. FriendsListController wraps a FriendsListViewBase,
 * installs a ReviewPanelListener on it and exposes setMembers, which rebuilds the rows. Clicking
 * Invite runs ReviewInviteAction, which calls the view's listener. ReviewPanelListener then calls
 * the controller's FriendsListCallback if one is set. The PANEL_TYPE key and its factory let
 * callers obtain the view from a wrapper cache.
 */
package app.ratedialog;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.review.flow.ChatContext.ChatUser;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class FriendsListController extends ForwardingView {

	public FriendsListCallback callback;

	public FriendsListController(FriendsListViewBase base) {
		// Passing null members makes the view show the empty-list message right away.
		this(base, null);
	}

	public FriendsListController(FriendsListViewBase base, ChatUser[] m) {
		super(base);
		// The listener keeps a reference to this controller, so a callback set later through
		// setCallback is still reached.
		base.setListener(new ReviewPanelListener(this));
		setMembers(m);
	}

	public static FriendsListCallback getCallback(FriendsListController controller) {
		return controller.callback;
	}

	public FriendsListController setCallback(FriendsListCallback callback) {
		this.callback = callback;
		return this;
	}

	public FriendsListViewBase getListType() {
		return (FriendsListViewBase) super.getHost();
	}

	public void setMembers(ChatUser[] m) {
		getListType().setMembers(m);
	}

	public static class FriendsListView extends FriendsListViewBase {

		/**
		 * Every row and separator is appended to this group, which getDelegate exposes as the
		 * view's widget.
		 */
		public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(64);
		public FriendsListListener listener;

		public FriendsListView() {
			this(WrapperHost.defaultCache);
		}

		public FriendsListView(WrapperCache wrapperCache) {
			super(wrapperCache);
		}

		@Override
		public Widget getDelegate() {
			return list;
		}

		@Override
		public void setListener(FriendsListListener listener) {
			this.listener = listener;
		}

		public static FriendsListListener getListener(FriendsListView view) {
			return view.listener;
		}

		@Override
		public void setMembers(ChatUser[] m) {
			// Clearing first means setMembers replaces the rows instead of adding to them, so
			// calling it twice with the same array gives the same rows.
			list.removeAllChildren();
			// A null array and a zero-length array both leave a single label as the only child.
			if (m == null || m.length < 1) {
				list.appendChild(new LabelText(getContext().createAnimationPlayer(),
						PhoneNumberFacade
								.normalize("FriendsListEmptyMakeSureOnlineETC[i18n]: The friends list has come up empty. Make sure your status is set to \"Online\".")));
			} else {
				for (int i = 0; i < m.length; ++i) {
					ChatUser member = m[i];
					// A separator goes before every row except the first, so 3 members give 5
					// children: row, separator, row, separator, row.
					if (i >= 1) {
						list.appendChild(new Slider(getContext().createLinearPainter(),
								Orientation.HORIZONTAL));
					}
					Button invite = new Button(getContext().createClipper(),
							PhoneNumberFacade.normalize("Invite[i18n]: Invite"));
					// Offline members get the highlighted state; every other presence gets plain
					// ENABLED.
					invite.setState(member.getStatus() == ChatUser.Presence.OFFLINE
							? ActivationState.ENABLED_HIGHLIGHTED
							: ActivationState.ENABLED);
					// The action holds this view and this row's member, so a click reports exactly
					// that member.
					invite.setListener(new ReviewInviteAction(this, member));
					// Each row pairs a padded ReviewPanelController for the member with the Invite
					// button at a fixed width of 120.
					Widget menu = LayoutFactory.createHorizontalStack("-.",
							LayoutFactory.fillXMiddle(
									LayoutFactory.createPaddedPanel(new ReviewPanelController(
											member), 4, 4, 0, 0)),
							LayoutFactory.withFixedWidth(invite, 120));
					list.appendChild(menu);
				}
			}
		}
	}

	public static abstract class FriendsListViewBase extends ForwardingWrapper {

		public static final WrapperKey PANEL_TYPE = new FriendsListKindImpl();

		public FriendsListViewBase(WrapperCache type) {
			super(type);
		}

		public abstract void setListener(FriendsListListener listener);

		public abstract void setMembers(ChatUser[] m);

		public interface FriendsListListener {
			void onMemberSelected(ChatUser member);
		}
	}

	public static abstract class FriendsListKind implements WrapperFactory {

		@Override
		public final WrapperKey getType() {
			return FriendsListViewBase.PANEL_TYPE;
		}
	}

	public interface FriendsListCallback {
		public void onMemberClick(ChatUser member);
	}
}
