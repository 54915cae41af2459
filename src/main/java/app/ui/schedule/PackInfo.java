/*
 * Detail card for one match, built as a forwarding view over a PackInfoBase host. The host's close
 * callback is wired back to this view when it is constructed. update records the match and has the
 * host fill its labels. PackInfoPanel is the concrete host: a header row with a pack image, title,
 * corner icon, count and menu button, above rows for ware, ware mode, room and use count. A null
 * match clears the panel. A non-null match needs setContext to have been called first, because the
 * pack image is looked up through the context's network.
 */
package app.ui.schedule;

import app.bundle.download.PackId;
import app.cache.entry.RoomData;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.game.context.GameContext;
import app.cache.report.IconSet;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.Forms.Option;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class PackInfo extends ForwardingView {
	public PackInfo.PackInfoCallback callback;
	public Match match;
	public PackInfo(PackInfoBase base) {
		super(base);
		// CloseListener links the host's close event to this view's PackInfoCallback.
		base.setCallback(new CloseListener(this));
	}
	
	public static PackInfo.PackInfoCallback getCallback(PackInfo widget) {
		return widget.callback;
	}
	
	public PackInfoBase getHost() {
		return (PackInfoBase)super.getHost();
	}
	
	public Match getMatch() {
		return match;
	}
	
	/**
	 * Returns this so that it can be chained; the callback stays null until it is set.
	 */
	public PackInfo setCallback(PackInfo.PackInfoCallback callback) {
		this.callback = callback;
		return this;
	}
	
	public void setContext(GameContext context) {
		getHost().setContext(context);
	}
	
	/**
	 * The match is stored before the host is updated, so getMatch returns the last match shown,
	 * null included.
	 */
	public void update(Match match, SavedGame game, RoomData ad) {
		this.match = match;
		getHost().update(match, game, ad);
	}
	
	public interface PackInfoCallback {
		void onClose();
	}
	
	/**
	 * Holds the refresher that a MapRefreshNotifier asks to refresh; written from that caller.
	 */
	public static class Holder {
		public WareScreen.Refreshable refresher;
		
		public static WareScreen.Refreshable getRefresher(Holder holder) {
			return holder.refresher;
		}
	}
	
	public static abstract class PackInfoBase extends ForwardingWrapper {
		/**
		 * One shared option type, which PackInfoOption reports from getType.
		 */
		public static final OptionType TYPE = new PresenterFactoryType();
		public abstract void setContext(GameContext gc);
		public abstract void setCallback(PackInfoBase.Callback callback);
		public abstract void update(Match match, SavedGame game, RoomData ad);
		public PackInfoBase(FormContext cache) {
			super(cache);
		}
		
		public interface Callback {
			void onClose();
		}
	}
	
	public static abstract class PackInfoOption implements Option, WrapperHost.Factory {
		public final OptionType getType() {
			return PackInfoBase.TYPE;
		}
	}
	
	public static class PackInfoPanel extends PackInfoBase {
		public WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(8);
		public DualDrawable         image = LayoutFactory.createDualDrawable();
		public PackInfoBase.Callback callback;
		public GameContext          context;
		public LabelText            titleLabel, countLabel, wareLabel, roomLabel, wareModeLabel, usedLabel;
		
		/**
		 * Uses WrapperHost.DEFAULT_CONTEXT. The IconSet supplies the corner icon mesh shown in the
		 * header row.
		 */
		public PackInfoPanel(IconSet listener) {
			this(WrapperHost.DEFAULT_CONTEXT, listener);
		}
		
		public PackInfoPanel(FormContext cache, IconSet listener) {
			super(cache);
			// Info
			ShadedOverlayDrawable overlay = new ShadedOverlayDrawable(this, getContext().createChipView(), 
				LayoutFactory.withFixedSize(image, 40, 40), 2, 10, 0, 0);
			this.titleLabel = new LabelText(getContext().createAnimationPlayer());
			this.countLabel = new LabelText(getContext().createAnimationPlayer());
			// The button must exist before the stats rows are built, since the used label's width
			// is derived from its preferred width.
			MenuButton button = new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE), 
					MenuButton.ButtonKind.PRIMARY);
			button.setClickListener(new ClickHandler(this));
			this.panel.add(LayoutFactory.createHorizontalStack("..-.....", new Widget[] {
				LayoutFactory.centerMiddle(overlay),
				LayoutFactory.centerMiddle(titleLabel),
				LayoutFactory.createEmptyGrid(),
				LayoutFactory.centerMiddle(LayoutFactory.createMeshDrawable(listener.getCornerIcon())),
				LayoutFactory.createContainerOf(3),
				LayoutFactory.withFixedWidth(LayoutFactory.centerMiddle(countLabel), 110),
				LayoutFactory.createContainerOf(5),
				button
			}));	
			// Details (Stats)
			this.wareLabel = new LabelText(getContext().createAnimationPlayer());
			this.roomLabel = new LabelText(getContext().createAnimationPlayer());
			this.wareModeLabel = new LabelText(getContext().createAnimationPlayer());
			this.usedLabel = new LabelText(getContext().createAnimationPlayer());
			this.panel.add(LayoutFactory.uniformMargin(LayoutFactory.createVerticalStack("....", 
				new Widget[] {
					LayoutFactory.createHorizontalStack("...-.", new Widget[] {
							LayoutFactory.createContainerOf(52),
							LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Ware[i18n]: Ware") + ": ")),
							LayoutFactory.leftMiddle(wareLabel),
							LayoutFactory.createEmptyGrid(),
							LayoutFactory.createEmptyGrid()
					}),
					LayoutFactory.createHorizontalStack("...-.", new Widget[] {
					LayoutFactory.createContainerOf(52),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("WareMode[i18n]: Ware Mode") + ": ")),
					LayoutFactory.leftMiddle(wareModeLabel),
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.createEmptyGrid()
					}),
					LayoutFactory.createHorizontalStack("...-.", new Widget[] {
					LayoutFactory.createContainerOf(52),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Room[i18n]: Room") + ": ")),
					LayoutFactory.leftMiddle(roomLabel),
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.withFixedWidth(usedLabel, button.getPreferredWidth() + 115)
					}),
					LayoutFactory.createContainerOf(8)
				}), -8));
		}
		
		public static PackInfoBase.Callback getCallback(PackInfoPanel panel) {
			return panel.callback;
		}
		
		public static DualDrawable getImage(PackInfoPanel panel) {
			return panel.image;
		}
		
		@Override
		public void setCallback(PackInfoBase.Callback callback) {
			this.callback = callback;
		}
		
		public Widget getDelegate() {
			return panel;
		}
		
		@Override
		public void setContext(GameContext context) {
			this.context = context;
		}
		
		/**
		 * A null match clears all seven fields and returns before game, ad or context are touched,
		 * so any of them may be null in that case. A non-null match needs a game with details and
		 * a context already set.
		 */
		@Override
		public void update(Match match, SavedGame game, RoomData ad) {
			if (match == null) {
				image.setPrimary((Mesh)null);
				titleLabel.setText((CharSequence)null);
				countLabel.setText((CharSequence)null);
				wareLabel.setText((CharSequence)null);
				roomLabel.setText((CharSequence)null);
				wareModeLabel.setText((CharSequence)null);
				usedLabel.setText((CharSequence)null);
				return;
			}
			// If the pack's mesh is cached, it is shown at once. If not, an OverlayImageLoadTask
			// loads it, and since this branch does not clear the image, the previous mesh stays
			// until the task supplies one.
			PackId pack = game.getDetails().getPackId();
			if (context.getNetwork().getPackManager().getCache().containsKey(pack)) {
				Mesh digest = context.getNetwork().getPackManager().getCache().get(pack);
				this.image.setPrimary(digest);
			} else {
				// Not cached yet: load the image in the background
				OverlayImageLoadTask task = new OverlayImageLoadTask(this);
				context.getNetwork().getPackManager().load(task, pack);
			}
			String title = PhoneNumberFacade.normalize(match.getName());
			// An inactive match shows its title dimmed.
			this.titleLabel.setText(!match.isActive() ? PhoneNumberHelper.dim(title) : title);
			// For example, a created value of 5 with an ended value of 4 shows "5 (4 Teams)"; if
			// the ended value is null, only "5" is shown.
			this.countLabel.setText(String.valueOf(game.getDetails().getCreatedAt()) + 
					((game.getDetails().getEndedAt() != null) ?
							" (" + game.getDetails().getEndedAt() + " Teams)" : ""));
			this.wareLabel.setText(PhoneNumberFacade.normalize(game.getName()));
			// Without room data, the label shows a dimmed "unavailable" rather than staying empty.
			this.roomLabel.setText((ad != null) ? PhoneNumberFacade.normalize(ad.getName()) : 
				PhoneNumberHelper.dim(PhoneNumberFacade.normalize("unavailable[i18n]: unavailable")));
			this.wareModeLabel.setText(game.getDetails().getSchedule().describe(true));
			// The text passes through parseFormat with {LINE} markup around "used". A use count of
			// 3 ends the text with ": 3x".
			this.usedLabel.setText(PhoneNumberHelper.parseFormat("{LINE}used{/LINE}: " + match.getUseCount() + "x"));
		}
	}
	
}
