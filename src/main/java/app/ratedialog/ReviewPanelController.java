/*
 * Shows one contact's avatar, name and presence as a small panel inside each friends-list row.
 * ReviewPanelController obtains a ReviewPanelControllerBase from the default wrapper cache under
 * PANEL_TYPE, whose factory ReviewPanelProvider builds a ReviewPanel. It binds the member to that
 * panel at construction. bind can be called again to show another member, or with null to blank
 * the panel.
 */
package app.ratedialog;

import app.layout.wrap.DualDrawable;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.review.flow.ChatContext.ChatUser;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class ReviewPanelController extends ForwardingView {

	public ReviewPanelController(ChatUser member) {
		this((ReviewPanelControllerBase) WrapperHost.defaultCache.obtain(ReviewPanelControllerBase.PANEL_TYPE), member);
	}

	public ReviewPanelController(ReviewPanelControllerBase base, ChatUser member) {
		super(base);
		// Binding in the constructor means the panel is never shown without a member's data
		// applied.
		bind(member);
	}

	public void bind(ChatUser member) {
		getController().wrap(member);
	}

	public ReviewPanelControllerBase getController() {
		return (ReviewPanelControllerBase) super.getHost();
	}

	public static abstract class ReviewPanelControllerBase extends ForwardingWrapper {

		public static final WrapperKey PANEL_TYPE = new ReviewPanelKindImpl();

		public abstract void wrap(ChatUser member);

		public ReviewPanelControllerBase(WrapperCache wrapperCache) {
			super(wrapperCache);
		}
	}

	public static abstract class ReviewPanelKind implements WrapperFactory {

		@Override
		public final WrapperKey getType() {
			return ReviewPanelControllerBase.PANEL_TYPE;
		}
	}

	public static class ReviewPanel extends ReviewPanelControllerBase {

		public DualDrawable avatarView = LayoutFactory.createDualDrawable();
		public LabelText nameView = new LabelText(getContext().createAnimationPlayer());
		public LabelText statusView = new LabelText(getContext().createAnimationPlayer());
		/**
		 * The avatar sits in a centered, bordered box beside a vertical stack. That stack has the
		 * name at the top and a "Status: " caption followed by the presence text at the bottom,
		 * with empty grids between them.
		 */
		public Widget layout = LayoutFactory.createHorizontalStack(".-",
				LayoutFactory.centerMiddle(
						LayoutFactory.createBorderedBox(Integer.MIN_VALUE,
								LayoutFactory.uniformMargin(avatarView, 2))),
				LayoutFactory.createVerticalStack(".-.",
						LayoutFactory.createHorizontalStack("-.", LayoutFactory.createEmptyGrid(), nameView),
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.createHorizontalStack("-..",
								LayoutFactory.createEmptyGrid(),
								LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Status[i18n]: Status") + ": ")),
								statusView)));

		public ReviewPanel() {
			this(WrapperHost.defaultCache);
		}

		public ReviewPanel(WrapperCache wrapperCache) {
			super(wrapperCache);
		}

		@Override
		public Widget getDelegate() {
			return layout;
		}

		@Override
		public void wrap(ChatUser m) {
			// A null member clears the avatar, name and status, so a reused panel shows no data
			// from an earlier member.
			if (m != null) {
				this.avatarView.setPrimary(m.getAvatar());
				this.nameView.setText(PhoneNumberHelper.parseFormat(m.getName()));
				// ONLINE gets one color; every other presence, including busy and away, gets the
				// other.
				int color = m.getStatus() == ChatUser.Presence.ONLINE ? 0xff00FF00 : 0xFFFF6000;
				// The text comes from Presence.toString, which localizes the label for the default
				// locale.
				this.statusView.setText(
						PhoneNumberHelper.formatWithLimit(m.getStatus().toString(), color));
			} else {
				this.avatarView.setPrimary((Mesh) null);
				this.nameView.setText((CharSequence) null);
				this.statusView.setText((CharSequence) null);
			}
		}
	}
}
