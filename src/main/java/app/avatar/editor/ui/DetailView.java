/*
 * Lets the user build a frame sequence from a Group, one frame per variant, and report the edited
 * sequence. DetailView stores the group and hands it to a DetailCallback host. By default that
 * host is a DetailPanel from DetailViewType and DetailViewFactory. On each setData the panel turns
 * the group into a Sequence, shows it in the header, shows the variant count, and rebuilds a tab
 * group with one tab per distinct variant label. Each frame toggle runs an ItemRefreshTask that
 * writes its frame into the sequence at its variant's index. The Apply button runs a RefreshTask.
 */
package app.avatar.editor.ui;

import app.advice.label.ButtonSkin;
import app.emoticon.FontFactory;
import app.font.load.ViewFactory;
import app.idol.sprite.Group;
import app.idol.sprite.Sequence;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.ColorDrawable;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.value.Anchor;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.menu2.ToggleButton;
import app.ui.scroll.TabLayout;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;

/**
 * View that shows a Group's variants as tabs of frame toggles and reports the edited sequence.
 */
public class DetailView extends ForwardingView {
	
	public static interface Listener {
		
		public void onSequence(Sequence selection);
	}
	
	/**
	 * Host contract: setData rebuilds the content from a group, and getSequence returns the
	 * sequence being edited.
	 */
	public static abstract class DetailCallback extends Host {
		
		public static interface Callback {
			
			public void onChange();
		}
		
		/**
		 * DetailView(Group) looks up its host in Contexts.DEFAULT under this key.
		 */
		public static final OptionType VIEW_TYPE = new DetailViewType();
		
		public DetailCallback(FormContext context) {
			super(context);
		}
		
		public abstract void setCallback(DetailCallback.Callback callback);
		
		public abstract void setData(Group series);
		
		public abstract Sequence getSequence();
	}
	
	public static abstract class DetailFactory implements Typed {
		
		public final OptionType getType() {
			return DetailCallback.VIEW_TYPE;
		}
	}
	
	/**
	 * Builds the header, the Apply button, the combination count and a tab group for the variants.
	 */
	public static class DetailPanel extends DetailCallback {
		
		public WeightedLinearLayout list;
		
		/**
		 * Replaced with a new sequence on every setData, and null after setData(null). Frame
		 * clicks change it in place.
		 */
		public Sequence selectedItem;
		public LabelText label;
		/**
		 * Its primary drawable is the current sequence.
		 */
		public DualDrawable header;
		/**
		 * Cleared and refilled on each setData.
		 */
		public SelectableGroup chart;
		/**
		 * Null until setCallback is called.
		 */
		public Callback callback;
		
		public DetailPanel() {
			super(Contexts.DEFAULT);
			list = LayoutFactory.createVerticalGroup(4);
			header = LayoutFactory.createDualDrawable();
			String btnText = PhoneNumberFacade.findOrNormalize("Apply[i18n]: Apply") + "...";

			Button btn = new Button(services().createClipper(), btnText);
			// Apply is handled by a RefreshTask that holds this panel.
			btn.setListener(new RefreshTask(this));
			
			// The localized caption is wrapped in LINE markers and followed by a colon before
			// formatting.
			CharSequence labelText = PhoneNumberHelper.format("{LINE}" + PhoneNumberFacade.findOrNormalize("Combinations[i18n]: Combinations") + "{/LINE}:");
			label = new TitledLabel(services().createPaintPool());
			// Header row: the caption, a spacer and the count label stacked on the left, then the
			// header drawable in its own bordered box, then the button at a fixed 120 by 60.
			list.appendChild(LayoutFactory.createPaddedPanel(
					LayoutFactory.createBorderedBox(0x10FFFFFF,
					LayoutFactory.createHorizontalStack("-.-",
							LayoutFactory.wrapMargin(LayoutFactory.createVerticalStack("...", new TitledLabel(services().createPaintPool(), labelText), LayoutFactory.createContainerOf(2), label)),
							LayoutFactory.wrapMargin(LayoutFactory.createBorderedBox(0x20000000,header)),
							LayoutFactory.wrapMargin(LayoutFactory.createSizedBox(btn, 120, 60)))),
					1, 1, 0, 3));
			// The cast assumes that the scroll pane from these services is a TabLayout.
			TabLayout skin = (TabLayout) services().createScrollPane();
			// Resizes the shared skin's buttons before the tab group is built from it.
			skin.resizeButtons(95);
			chart = new SelectableGroup(skin);
			list.addExpanded(chart);
		}
		
		public static Callback getCallback(DetailPanel panel) {
			return panel.callback;
		}
		
		public static Sequence getSelectedItem(DetailPanel panel) {
			return panel.selectedItem;
		}
		
		@Override
		public void setCallback(Callback callback) {
			this.callback = callback;
		}
		
		@Override
		public Sequence getSequence() {
			return selectedItem;
		}
		
		public Widget getDelegate() {
			return list;
		}
		
		@Override
		public void setData(Group series) {
			// Null data clears the selection but keeps the last count label.
			if (series != null) {
				// A new sequence is built from the group, so edits from an earlier setData do not
				// carry over.
				selectedItem = series.toSequence();
				label.setText(String.valueOf(series.getTotalVariants()));
			} else {
				selectedItem = null;
			}
			
			// Eight backgrounds, b1 to b8, are built once per setData with the same shadow
			// settings and shared by every frame button's style.
			final int shadowDx = 2;
			final int shadowDy = 0;
			final int shadowBlur = 2;
			final int shadowGrow = 0;
			PaddedElement b1 = FontFactory.createMargin(new ColorDrawable(0xFF202020), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b2 = FontFactory.createMargin(new ColorDrawable(0xFF404040), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b3 = FontFactory.createMargin(new ColorDrawable(0xFF606060), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b4 = FontFactory.createMargin(new ColorDrawable(0xFF808080), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b5 = FontFactory.createMargin(new ColorDrawable(0xFFA0A0A0), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b6 = FontFactory.createMargin(new ColorDrawable(0xFF404040), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b7 = FontFactory.createMargin(new ColorDrawable(0xFF101010), shadowDx, shadowDy, shadowBlur, shadowGrow);
			PaddedElement b8 = FontFactory.createMargin(new ColorDrawable(0xFF707070), shadowDx, shadowDy, shadowBlur, shadowGrow);
			header.setPrimary(selectedItem);
			// Without this, each later setData would add its tabs after the old ones.
			chart.removeAllChildren();
			
			// One tab per distinct label, holding every variant with that label.
			for (int style = 0; series != null && style < series.getCount(); style += 1) {
				String styleName = series.getEntry(style).getLabel();
				boolean wasStyle = false;
				
				// Skips labels already seen at an earlier index; this costs quadratic time in the
				// number of entries.
				for (int j = 0; j < style; j += 1) {
					// The comparison with false holds exactly when the labels are equal.
					if (styleName.equals(series.getEntry(j).getLabel()) != false) {
						wasStyle = true;
						break;
					}
				}
				
				if (wasStyle == false) {
					WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(16);
					// The tab title is the localized label, but grouping uses the raw label.
					chart.addItem(panel, PhoneNumberFacade.findOrNormalize(styleName));
					boolean first = true;
					
					// Every variant sharing the label goes into this tab; a slider divides them
					// after the first.
					for (int i = 0; i < series.getCount(); i += 1) {
						Group.Variant group = series.getEntry(i);
						
						if (styleName.equals(group.getLabel()) != false) {
							// Each variant gets its own flow layout and its own GroupManager, both
							// sized to that variant's frame count.
							FlowLayout content = new FlowLayout(group.getFrameCount());
							app.ui.container.Group.GroupManager buttonGroup = new app.ui.container.Group.GroupManager(group.getFrameCount());
							
							for (int j = 0; j < group.getFrameCount(); j += 1) {
								Sequence.Frame frame = group.getFrame(j);
								// Every toggle gets a new ButtonSkin made from identical style
								// values.
								ButtonSkin.Style pm = new ButtonSkin.Style(Insets.zero(), Offset.zero(),
										Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(),
										Anchor.DEFAULT, 0xFFD0D0D0, Point.of(0, 0), b1, 0xFFD0D0D0, Point.of(0, 0), b1,
										0xFFD0D0D0, Point.of(0, 0), b2, 0xFFD0D0D0, Point.of(0, 0), b2,
										0xFFD0D0D0, Point.of(0, 1), b3, 0xFFD0D0D0, Point.of(0, 1), b3,
										0xFFD0D0D0, Point.of(0, 1), b4, 0xFFD0D0D0, Point.of(0, 1), b4,
										0xFFD0D0D0, Point.of(0, 1), b5, 0xFFD0D0D0, Point.of(0, 1), b5,
										0xFFD0D0D0, Point.of(0, 0), b6, 0xFFD0D0D0, Point.of(0, 0), b6,
										0xFF505050, Point.of(0, 0), b7, 0xFF505050, Point.of(0, 1), b8);
								ButtonSkin btnSkin = new ButtonSkin(pm);
								ToggleButton btn = new ToggleButton(btnSkin);
								
								// The first frame of each variant starts checked.
								if (j == 0) {
									btn.applyChecked(true);
								}
								
								buttonGroup.addChild(btn);
								// The frame itself, inset to 42 by 42, is the button icon.
								btn.setIcon(FontFactory.createInset(frame, 42, 42));
								// Passes the variant index i, not the frame index j, so clicking a
								// frame replaces that variant's slot in the sequence.
								btn.setListener(new ItemRefreshTask(this, i, frame));
								content.appendChild(btn);
							}
							
							if (first == false) {
								// A horizontal slider is added before each variant after the
								// first, so for two variants the tab holds content, slider,
								// content.
								panel.appendChild(new Slider(services().createLinearPainter(), Orientation.HORIZONTAL));
							}
							
							panel.addExpanded(content);
							first = false;
						}
					}
				}
			}
			// Selects the first tab even when there is no data.
			chart.setSelection(0);
		}
	}
	
	public Listener listener;
	/**
	 * The last group passed to setData. It may be null.
	 */
	public Group data;
	
	public DetailView(Group data) {
		// The cast relies on the default context returning a DetailCallback for VIEW_TYPE.
		this((DetailCallback) Contexts.DEFAULT.get(DetailCallback.VIEW_TYPE), data);
	}
	
	public static Listener getListener(DetailView view) {
		return view.listener;
	}
	
	/**
	 * Data is applied before the callback is set, so the first setData does not notify the
	 * listener.
	 */
	public DetailView(DetailCallback host, Group data) {
		super(host);
		setData(data);
		// DetailsCallback is given this view.
		host.setCallback(new DetailsCallback(this));
	}
	
	public DetailCallback getCache() {
		return (DetailCallback) super.getHost();
	}
	
	/**
	 * Returns this for chaining.
	 */
	public DetailView setListener(Listener listener) {
		
		this.listener = listener;
		return this;
	}
	
	/**
	 * Keeps a copy of the data and rebuilds the host from it.
	 */
	public void setData(Group series) {
		// The field is set before the host rebuilds, so data matches what the host shows even when
		// series is null.
		data = series;
		getCache().setData(series);
	}
}
