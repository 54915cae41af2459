/*
 * Lays out and draws a dialog panel that holds a row of radio options, adding option handling to
 * the panel behaviour inherited from PanelRenderer. LayoutConfig.create reads one settings block,
 * cuts button, icon and option images out of their textures, and packs everything into a config.
 * The constructor then spreads the option fields into per-state arrays. update stores the radio
 * group; getSorterKey supplies a ContentLayout that measures the panel, places its children and
 * draws the skin icon and label; getIndexer supplies an OptionListView that styles each option
 * from those arrays.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.advice.label.TextButton;
import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.layout.HorizontalGravity;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Placement;
import app.ui.layout.value.Point;
import app.ui.layout.value.Spacing;
import app.ui.layout.value.TextPlacement;
import app.ui.state.MessageType;
import app.view.core.event.Indexer;
import app.view.core.event.Sorter;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * T is the radio group type that update receives and hands to the inherited setNode.
 */
public class OptionPanelLayout<T extends RadioGroup> extends PanelRenderer<T> implements Indexer<T> {
	// @formatter:off

	public static final ViewFactory.IdentityKey LAYOUT_TYPE = new ViewFactory.IdentityKey();

	/**
	 * Adds the option-row settings to the inherited panel arguments; every field is final and set
	 * once in the constructor.
	 */
	public static class LayoutConfig extends PanelRenderer.PanelArgs {
		/**
		 Padding around the options.
		 */
		private final Insets optionPadding;
		/**
		 Minimum size of an option.
		 */
		private final Offset optionMinimum;
		/**
		 Placing (horizontal, vertical) and offset of the option row.
		 */
		private final Placement optionPlacing;
		/**
		 Spacing between options.
		 */
		private final Spacing optionSpacing;
		/**
		 Option font ("option_font_style").
		 */
		private final TextLayout optionFont;
		/**
		 Option font ("option_font_style_f").
		 */
		private final TextLayout optionFontF;
		/*
		 Font color, offset and view of an option for each state key: n, nf, r, rf, p, pf, d.
		 */
		private final int colorN;
		private final Point offsetN;
		private final Mesh viewN;
		private final int colorNf;
		private final Point offsetNf;
		private final Mesh viewNf;
		private final int colorR;
		private final Point offsetR;
		private final Mesh viewR;
		private final int colorRf;
		private final Point offsetRf;
		private final Mesh viewRf;
		private final int colorP;
		private final Point offsetP;
		private final Mesh viewP;
		private final int colorPf;
		private final Point offsetPf;
		private final Mesh viewPf;
		private final int colorD;
		private final Point offsetD;
		private final Mesh viewD;

		/**
		 * The first twenty-two arguments go straight to PanelArgs. The rest follow the field
		 * order, three per state (color, offset, view) in the order n, nf, r, rf, p, pf, d, so
		 * swapping two arguments of the same type compiles without complaint.
		 */
		public LayoutConfig(Animation.Factory transition, Mesh panel, Insets panelPadding, Offset panelMinimum, MaxSize panelMaximum, Mesh leftPadding, Audio2 endMargin, Placement buttonPlacing, Mesh buttonView0, Mesh buttonView1, Mesh buttonView2, Mesh buttonView3, Placement titlePlacing, Placement titlePlacingIcon, TextLayout titleFont, int titleFontColor, Placement iconPlacing, Mesh iconView0, Mesh iconView1, Mesh iconView2, Mesh iconView3, Mesh iconView4, Insets optionPadding, Offset optionMinimum, Placement optionPlacing, Spacing optionSpacing, TextLayout optionFont, TextLayout optionFontF, int colorN, Point offsetN, Mesh viewN, int colorNf, Point offsetNf, Mesh viewNf, int colorR, Point offsetR, Mesh viewR, int colorRf, Point offsetRf, Mesh viewRf, int colorP, Point offsetP, Mesh viewP, int colorPf, Point offsetPf, Mesh viewPf, int colorD, Point offsetD, Mesh viewD){
			super(transition, panel, panelPadding, panelMinimum, panelMaximum, leftPadding, endMargin, buttonPlacing, buttonView0, buttonView1, buttonView2, buttonView3, titlePlacing, titlePlacingIcon, titleFont, titleFontColor, iconPlacing, iconView0, iconView1, iconView2, iconView3, iconView4);
			this.optionPadding = optionPadding;
			this.optionMinimum = optionMinimum;
			this.optionPlacing = optionPlacing;
			this.optionSpacing = optionSpacing;
			this.optionFont = optionFont;
			this.optionFontF = optionFontF;
			this.colorN = colorN;
			this.offsetN = offsetN;
			this.viewN = viewN;
			this.colorNf = colorNf;
			this.offsetNf = offsetNf;
			this.viewNf = viewNf;
			this.colorR = colorR;
			this.offsetR = offsetR;
			this.viewR = viewR;
			this.colorRf = colorRf;
			this.offsetRf = offsetRf;
			this.viewRf = viewRf;
			this.colorP = colorP;
			this.offsetP = offsetP;
			this.viewP = viewP;
			this.colorPf = colorPf;
			this.offsetPf = offsetPf;
			this.viewPf = viewPf;
			this.colorD = colorD;
			this.offsetD = offsetD;
			this.viewD = viewD;
		}

		/**
		 * Returns the shared key, which matches the key the OptionPanelLayout(ViewFactory)
		 * constructor looks up.
		 */
		@Override public final ViewFactory.IdentityKey getType(){
			return OptionPanelLayout.LAYOUT_TYPE;
		}

		/**
		 * Builds a config from one settings block and four textures. For the button and icon
		 * areas, each x, y, w and h setting overrides a default: a missing position falls back to
		 * 0, and a missing size falls back to the texture's size, or 0 when that texture is null.
		 * All other settings are passed as raw strings to the ViewFactory parse and load helpers.
		 */
		public static LayoutConfig create(ViewFactory args, Settings2 originalSettings, Texture animationTexture, Texture opacityTexture, Texture scaleTexture, Texture extra_texture) {
			int extra_scale, small_dimension, small_insets, small_padding;
			if(originalSettings.contains("button_area_x")) extra_scale = (originalSettings.getInt("button_area_x"));
			else extra_scale = 0;
			if(originalSettings.contains("button_area_y")) small_dimension = (originalSettings.getInt("button_area_y"));
			else small_dimension = 0;
			if(originalSettings.contains("button_area_w")) small_insets = (originalSettings.getInt("button_area_w"));
			else if(scaleTexture != null) small_insets = (scaleTexture.getW());
			else small_insets = 0;
			if(originalSettings.contains("button_area_h")) small_padding = (originalSettings.getInt("button_area_h"));
			else if(scaleTexture != null) small_padding = (scaleTexture.getHeight());
			else small_padding = 0;
			// The four button views lie side by side along the longer side of the area.
			final int layout_size;
			// Example: a 200 x 40 button area is wider than tall, so each view is 50 wide and
			// layout_size is 1, and the four views start at x offsets 0, 50, 100 and 150 with y
			// unchanged. A 40 x 200 area instead gives 50-tall views stepped down in y. Equal
			// sides take the vertical branch.
			if(small_insets > small_padding) {
				small_insets /= 4;
				layout_size = 1;
			} else {
				small_padding /= 4;
				layout_size = 0;
			}
			final int extra_padding, extra_insets, extra_dimension, extra_bounds;
			if(originalSettings.contains("icon_area_x")) extra_padding = (originalSettings.getInt("icon_area_x"));
			else extra_padding = 0;
			if(originalSettings.contains("icon_area_y")) extra_insets = (originalSettings.getInt("icon_area_y"));
			else extra_insets = 0;
			// Without an explicit width, the icon texture is split into one equal column per
			// MessageType value; five views are loaded below, stepping x by that column width from
			// icon_area_x.
			if(originalSettings.contains("icon_area_w")) extra_dimension = (originalSettings.getInt("icon_area_w"));
			else if(opacityTexture != null) extra_dimension = (opacityTexture.getW() / MessageType.getAll().length);
			else extra_dimension = 0;
			if(originalSettings.contains("icon_area_h")) extra_bounds = (originalSettings.getInt("icon_area_h"));
			else if(opacityTexture != null) extra_bounds = (opacityTexture.getHeight());
			else extra_bounds = 0;
			// The option views are seven equal cells in one row.
			final int option_width = extra_texture.getW() / 7;
			final int option_height = extra_texture.getHeight();
			// layout_color2 is the complement of layout_size, so in each button view offset below
			// exactly one of the x or y steps is non-zero.
			final int layout_color2 = 1 - layout_size;
			// Argument order must match the constructor: the panel settings first, then the option
			// settings, then one color, offset and view per state.
			return new LayoutConfig(
					args.parseTransition(originalSettings.getString("transition")),
					args.applyInsets(args.loadDrawable(animationTexture, originalSettings.getString("panel")), originalSettings.getString("panel_offsets")),
					args.parseScaleType(originalSettings.getString("panel_padding")),
					args.parseDimension(originalSettings.getString("panel_minimum")),
					args.parseAutoSize(originalSettings.getString("panel_maximum")),
					args.getLeftPadding(),
					args.getEndMargin(),
					args.parseRotation(originalSettings.getString("button_placing")),
					args.loadDrawable(scaleTexture, originalSettings.getString("button_view"), extra_scale + layout_size * 0 * small_insets, small_dimension + layout_color2 * 0 * small_padding, small_insets, small_padding),
					args.loadDrawable(scaleTexture, originalSettings.getString("button_view"), extra_scale + layout_size * 1 * small_insets, small_dimension + layout_color2 * 1 * small_padding, small_insets, small_padding),
					args.loadDrawable(scaleTexture, originalSettings.getString("button_view"), extra_scale + layout_size * 2 * small_insets, small_dimension + layout_color2 * 2 * small_padding, small_insets, small_padding),
					args.loadDrawable(scaleTexture, originalSettings.getString("button_view"), extra_scale + layout_size * 3 * small_insets, small_dimension + layout_color2 * 3 * small_padding, small_insets, small_padding),
					args.parseRotation(originalSettings.getString("title_placing")),
					args.parseRotation(originalSettings.getString("title_placing_icon")),
					args.parseTextAppearance(originalSettings.getString("title_font"), originalSettings.getString("title_font_style")),
					args.parseIntOrDefault(originalSettings.getString("title_font_color")),
					args.parseRotation(originalSettings.getString("icon_placing")),
					args.loadDrawable(opacityTexture, originalSettings.getString("icon_view"), extra_padding + extra_dimension * 0, extra_insets, extra_dimension, extra_bounds),
					args.loadDrawable(opacityTexture, originalSettings.getString("icon_view"), extra_padding + extra_dimension * 1, extra_insets, extra_dimension, extra_bounds),
					args.loadDrawable(opacityTexture, originalSettings.getString("icon_view"), extra_padding + extra_dimension * 2, extra_insets, extra_dimension, extra_bounds),
					args.loadDrawable(opacityTexture, originalSettings.getString("icon_view"), extra_padding + extra_dimension * 3, extra_insets, extra_dimension, extra_bounds),
					args.loadDrawable(opacityTexture, originalSettings.getString("icon_view"), extra_padding + extra_dimension * 4, extra_insets, extra_dimension, extra_bounds),
					args.parseScaleType(originalSettings.getString("option_padding")),
					args.parseDimension(originalSettings.getString("option_minimum")),
					args.parseRotation(originalSettings.getString("option_placing")),
					args.parseSpacing(originalSettings.getString("option_spacing")),
					args.parseTextAppearance(originalSettings.getString("option_font"), originalSettings.getString("option_font_style")),
					args.parseTextAppearance(originalSettings.getString("option_font"), originalSettings.getString("option_font_style_f")),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_n")),
					args.parsePoint(originalSettings.getString("option_offset_n")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 0, 0, option_width, option_height),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_nf")),
					args.parsePoint(originalSettings.getString("option_offset_nf")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 1, 0, option_width, option_height),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_r")),
					args.parsePoint(originalSettings.getString("option_offset_r")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 2, 0, option_width, option_height),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_rf")),
					args.parsePoint(originalSettings.getString("option_offset_rf")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 3, 0, option_width, option_height),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_p")),
					args.parsePoint(originalSettings.getString("option_offset_p")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 4, 0, option_width, option_height),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_pf")),
					args.parsePoint(originalSettings.getString("option_offset_pf")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 5, 0, option_width, option_height),
					args.parseIntOrDefault(originalSettings.getString("option_font_color_d")),
					args.parsePoint(originalSettings.getString("option_offset_d")),
					args.loadDrawable(extra_texture, originalSettings.getString("option_view"), option_width * 6, 0, option_width, option_height));
		}
	}



	/**
	 * The group set by update; attach reads its skin and label from here.
	 */
	private RadioGroup container;
	/**
	 * Font colors for all seven states, in the order n, nf, r, rf, p, pf, d.
	 */
	private int[] sizes = new int[7];
	/**
	 * Offsets of the states without the f suffix (n, r, p); iconViews holds the f-suffixed ones
	 * (nf, rf, pf) at the same indexes.
	 */
	private Point[] buttonViews = new Point[3];
	private Point[] iconViews = new Point[3];
	/**
	 * Views for n, r and p; iconFonts holds nf, rf and pf at the same indexes.
	 */
	private Mesh[] buttonFonts = new Mesh[3];
	private Mesh[] iconFonts = new Mesh[3];
	/**
	 * titleBounds holds the option padding, and titlePlacing holds the option minimum size; track
	 * uses titlePlacing as the floor for each option cell.
	 */
	private Insets titleBounds;
	private Offset titlePlacing;
	private Placement optionPlacing;
	/**
	 * Set by fillWidth; when true, track places the options with FILL_X whatever optionPlacing
	 * says.
	 */
	private boolean fillOptionWidth;
	private Spacing optionSpacing;
	/**
	 * titleFont holds the option font and optionFont holds the _f variant; both are passed to
	 * OptionListView.
	 */
	private TextLayout titleFont;
	private TextLayout optionFont;
	/**
	 * titleFontStyle and iconPlacing hold the view and the offset for state d.
	 */
	private Mesh titleFontStyle;
	private Point iconPlacing;
	/**
	 * Needs a LayoutConfig cached under LAYOUT_TYPE; any other cached type fails the cast with a
	 * ClassCastException.
	 */
	public OptionPanelLayout(ViewFactory factory) {
		this((LayoutConfig)factory.findCached(LAYOUT_TYPE));
	}
	/**
	 * Splits the config's per-state values by suffix: n, r and p go into buttonViews and
	 * buttonFonts, nf, rf and pf into iconViews and iconFonts, and d into its own fields. sizes
	 * keeps all seven colors in state order, and OptionListView recombines the values in that same
	 * order.
	 */
	public OptionPanelLayout(LayoutConfig config) {
		super(config);
		titleBounds = config.optionPadding;
		titlePlacing = config.optionMinimum;
		optionPlacing = config.optionPlacing;
		optionSpacing = config.optionSpacing;
		titleFont = config.optionFont;
		optionFont = config.optionFontF;
		sizes[0] = config.colorN;
		sizes[1] = config.colorNf;
		sizes[2] = config.colorR;
		sizes[3] = config.colorRf;
		sizes[4] = config.colorP;
		sizes[5] = config.colorPf;
		sizes[6] = config.colorD;
		buttonFonts[0] = config.viewN;
		buttonFonts[1] = config.viewR;
		buttonFonts[2] = config.viewP;
		iconFonts[0] = config.viewNf;
		iconFonts[1] = config.viewRf;
		iconFonts[2] = config.viewPf;
		titleFontStyle = config.viewD;
		buttonViews[0] = config.offsetN;
		iconViews[0] = config.offsetNf;
		buttonViews[1] = config.offsetR;
		iconViews[1] = config.offsetRf;
		buttonViews[2] = config.offsetP;
		iconViews[2] = config.offsetPf;
		iconPlacing = config.offsetD;
	}

	/**
	 * Returns a new ContentLayout on each call; it has no content until its own update is called.
	 */
	@Override public Sorter.Layout getSorterKey(){
		return new ContentLayout();
	}

	/**
	 * Returns a new OptionListView built from this layout's per-state fields.
	 */
	@Override public Indexer.Holder getIndexer(){
		return new OptionListView();
	}

	/**
	 * Must run before attach, which reads container; the node is handed to PanelRenderer first.
	 */
	@Override public void update(T context) {
		super.setNode(context);
		container = context;
	}

	/**
	 Set the option row horizontal alignment to fill parent (width).
	 @return this object for chaining.
	 */
	public OptionPanelLayout fillWidth() {
		// This sets a flag on this layout only, so it affects the next layout pass.
		this.fillOptionWidth = true;
		// Nothing in this class resets the flag, so once set it holds for every later track call.
		return this;
	}

	/**
	 * Measures, positions and draws the content of the bridge given to update, using the padding,
	 * minimum, maximum, gap, spacing and title fields of the enclosing layout.
	 */
	public class ContentLayout implements Sorter.Layout {

		/**
		 * Set by update; every other method here dereferences it, so update must come first.
		 */
		private ButtonControl.ButtonStateBridge content;

		/**
		 * Sums horizontal padding and the preferred widths of all children except button-state
		 * helpers and radio items, raises the total to the minimum, then caps it at the maximum.
		 * Example: padding 8 + 8 and one child of 100 give 116; a minimum of 150 lifts this to
		 * 150; a maximum of 120 then cuts it to 120, so the maximum wins when the two conflict.
		 */
		@Override public int getMeasuredWidth(){
			int desiredWidth = padding.getLeft() + padding.getRight();
			for(int i = 0; i < content.getChildCount(); i++) {
				final Widget childAt = content.getChildAt(i);
				if(!(childAt instanceof ButtonControl.ButtonStateHelper || childAt instanceof RadioGroup.RadioItem))desiredWidth += childAt.getPreferredWidth();
			}
			if(desiredWidth <= minimum.getOffsetX()) desiredWidth = minimum.getOffsetX();
			return desiredWidth > maximum.getWidth() ? maximum.getWidth() : desiredWidth;
		}

		/**
		 * Same steps as getMeasuredWidth on the vertical axis; child heights are summed, not
		 * maxed.
		 */
		@Override public int getMeasuredHeight(){
			int desiredHeight = padding.getTop() + padding.getBottom();
			for(int i = 0; i < content.getChildCount(); i++) {
				final Widget childAt = content.getChildAt(i);
				if(!(childAt instanceof ButtonControl.ButtonStateHelper || childAt instanceof RadioGroup.RadioItem))desiredHeight += childAt.getPreferredHeight();
			}
			if(desiredHeight <= minimum.getOffsetY()) desiredHeight = minimum.getOffsetY();
			return desiredHeight > maximum.getHeight() ? maximum.getHeight() : desiredHeight;
		}
		/**
		 * Like getMeasuredWidth, but each child is asked for its width at the given height.
		 */
		@Override public int measureWidth(int desiredHeight){
			int desiredWidth = padding.getLeft() + padding.getRight();
			for(int i = 0; i < content.getChildCount(); i++) {
				final Widget childAt = content.getChildAt(i);
				if(!(childAt instanceof ButtonControl.ButtonStateHelper || childAt instanceof RadioGroup.RadioItem))desiredWidth += childAt.measureWidth(desiredHeight);
			}
			if(desiredWidth <= minimum.getOffsetX()) desiredWidth = minimum.getOffsetX();
			return desiredWidth > maximum.getWidth() ? maximum.getWidth() : desiredWidth;
		}
		/**
		 * Like getMeasuredHeight, but each child is asked for its height at the given width.
		 */
		@Override public int measureHeight(int desiredWidth){
			int desiredHeight = padding.getTop() + padding.getBottom();
			for(int i = 0; i < content.getChildCount(); i++) {
				final Widget childAt = content.getChildAt(i);
				if(!(childAt instanceof ButtonControl.ButtonStateHelper || childAt instanceof RadioGroup.RadioItem))desiredHeight += childAt.measureHeight(desiredWidth);
			}
			if(desiredHeight <= minimum.getOffsetY()) desiredHeight = minimum.getOffsetY();
			return desiredHeight > maximum.getHeight() ? maximum.getHeight() : desiredHeight;
		}
		/**
		 * Works in three passes. The first places button-state helpers by gap, gives other
		 * non-radio children the padded content area and counts the radio items. The second sizes
		 * one cell shared by all options. The third lays the radio items out left to right in
		 * child order.
		 */
		@Override public void track(){
			int i;
			final int childrenCount = content.getChildCount();
			int radioIndex = 0;
			for(i = 0; i < childrenCount; i++) {
				final Widget childAt = content.getChildAt(i);
				if(childAt instanceof ButtonControl.ButtonStateHelper){
					// Helpers keep their preferred size unless a FILL gravity stretches them to
					// the content's full width or height at offset 0; the FILL cases ignore the
					// gap offset.
					int distance = childAt.getPreferredWidth();
					int imageHeight = childAt.getPreferredHeight();
					int pos_x, pos_y;
					switch(gap.getHorizontal()){
						case LEFT:
							pos_x = (0 + gap.getOffsetX());
							break;
						case CENTER:
							pos_x = (content.getW() + -distance) / 2 + gap.getOffsetX();
							break;
						case RIGHT:
							pos_x = (content.getW() + -distance - gap.getOffsetX());
							break;
						case FILL_X:
							pos_x = (0);
							distance = content.getW();
							break;
						default:
							// Any gravity value not listed throws, so a new enum constant needs a
							// case here and in every other placement switch.
							throw new RuntimeWrapperException("Positioning not implemented: " + gap.getHorizontal());
					}
					switch(gap.getVertical()){
						case TOP:
							pos_y = (gap.getOffsetY());
							break;
						case MIDDLE:
							pos_y = (content.getHeight() + -imageHeight) / 2 + gap.getOffsetY();
							break;
						case BOTTOM:
							pos_y = (content.getHeight() + -imageHeight - gap.getOffsetY());
							break;
						case FILL_Y:
							pos_y = (0);
							imageHeight = content.getHeight();
							break;
						default:
							throw new RuntimeWrapperException("Positioning not implemented: " + gap.getVertical());
					}
					childAt.setBounds(pos_x, pos_y, distance, imageHeight);
				}
				else if(childAt instanceof RadioGroup.RadioItem) radioIndex++;
				else {
					// Children that are neither radio items nor helpers fill the content minus the
					// padding on all four sides.
					childAt.setBounds(padding.getLeft(), padding.getTop(), content.getW() + -padding.getLeft()- padding.getRight(), content.getHeight() + -padding.getTop()- padding.getBottom());
				}
			}

			// The option minimum size is the starting floor, and each radio item's preferred size
			// can only raise it, so all options share the widest width and the tallest height.
			int widthMax = titlePlacing.getOffsetX();
			int heightMax = titlePlacing.getOffsetY();
			for(i = 0; i < childrenCount; i++) {
				final Widget childAt = content.getChildAt(i);
				if(childAt instanceof RadioGroup.RadioItem){
					if(childAt.getPreferredWidth() > widthMax) widthMax = childAt.getPreferredWidth();
					if(childAt.getPreferredHeight() > heightMax) heightMax = childAt.getPreferredHeight();
				}
			}
			int maxWidth = padding.getLeft() + padding.getRight();
			// Example: three options 100 wide with spacing 10 need 320; in a 300-wide content with
			// padding 10 + 10 only 280 fit, so each cell shrinks to (280 - 20) / 3 = 86 and the
			// row becomes 278. The radioIndex > 0 check keeps the division from running when there
			// are no options.
			int desiredWidth = widthMax * radioIndex + optionSpacing.getValue() * (radioIndex - 1);
			if(desiredWidth > content.getW() - maxWidth && radioIndex > 0) {
				widthMax = (content.getW() - maxWidth - optionSpacing.getValue() * (radioIndex - 1)) / radioIndex;
				desiredWidth = widthMax * radioIndex + optionSpacing.getValue() * (radioIndex - 1);
			}
			int pos_x, pos_y;
			// fillWidth overrides optionPlacing here. LEFT, CENTER and RIGHT measure from the
			// content's edges, not from its padding, and use the row width computed above.
			switch(fillOptionWidth ? HorizontalGravity.FILL_X : optionPlacing.getHorizontal()){
				case LEFT:
					pos_x = (0 + optionPlacing.getOffsetX());
					break;
				case CENTER:
					pos_x = (content.getW() + -desiredWidth) / 2 + optionPlacing.getOffsetX();
					break;
				case RIGHT:
					pos_x = (content.getW() + -desiredWidth - optionPlacing.getOffsetX());
					break;
				case FILL_X:
					pos_x = padding.getLeft();
					// FILL_X ignores the preferred widths and always splits the padded width
					// evenly; for example, 280 free with three options and spacing 10 gives 86
					// each, starting at padding.left.
					if(radioIndex > 0) widthMax = (content.getW() - maxWidth - (radioIndex - 1) * optionSpacing.getValue()) / radioIndex;
					break;
				default:
					throw new RuntimeWrapperException("Positioning not implemented: " + optionPlacing.getHorizontal());
			}
			switch(optionPlacing.getVertical()){
				case TOP:
					pos_y = (optionPlacing.getOffsetY());
					break;
				case MIDDLE:
					pos_y = (content.getHeight() + -heightMax) / 2 + optionPlacing.getOffsetY();
					break;
				case BOTTOM:
					pos_y = (content.getHeight() + -heightMax - optionPlacing.getOffsetY());
					break;
				// FILL_Y makes every option as tall as the content, starting at y 0.
				case FILL_Y:
					pos_y = (0);
					heightMax = content.getHeight();
					break;
				default:
					throw new RuntimeWrapperException("Positioning not implemented: " + optionPlacing.getVertical());
			}
			// Each option gets the same cell, and x advances by the cell width plus spacing: with
			// a cell of 86, spacing 10 and a start of 10, the options sit at x 10, 106 and 202.
			for(i = 0; i < childrenCount; i++) {
				final Widget childAt = content.getChildAt(i);
				if(childAt instanceof RadioGroup.RadioItem){
					childAt.setBounds(pos_x, pos_y, widthMax, heightMax);
					pos_x += widthMax + optionSpacing.getValue();
				}
			}
		}

		@Override public void onRecordableAttached(Recordable recordHandler){
		}

		/**
		 * Draws the skin icon for the group's MessageType, then the label; each step is skipped on
		 * its own when its value is null.
		 */
		@Override public void attach (Recordable recordHandler){
			final MessageType headerType = container.getSkin();
			Mesh headerMesh;
			if(headerType != null) {
				// The skin's ordinal indexes slotPainters, so that array needs an entry for every
				// MessageType that can be set. The mesh is drawn at its own size, placed by
				// spacing, with the record handler's flags passed as the last draw argument.
				headerMesh = slotPainters[headerType.ordinal()];
				final long color = recordHandler.getFlags();
				int mx, indent;
				indent = headerMesh.getWidth();
				mx = headerMesh.getHeight();
				int pos_x, pos_y;
				switch(spacing.getHorizontal()){
					case LEFT:
						pos_x = (0 + spacing.getOffsetX());
						break;
					case CENTER:
						pos_x = (content.getW() + -indent) / 2 + spacing.getOffsetX();
						break;
					case RIGHT:
						pos_x = (content.getW() + -indent - spacing.getOffsetX());
						break;
					case FILL_X:
						pos_x = (0);
						indent = content.getW();
						break;
					default:
						throw new RuntimeWrapperException("Positioning not implemented: " + spacing.getHorizontal());
				}
				switch(spacing.getVertical()){
					case TOP:
						pos_y = (spacing.getOffsetY());
						break;
					case MIDDLE:
						pos_y = (content.getHeight() + -mx) / 2 + spacing.getOffsetY();
						break;
					case BOTTOM:
						pos_y = (content.getHeight() + -mx - spacing.getOffsetY());
						break;
					case FILL_Y:
						pos_y = (0);
						mx = content.getHeight();
						break;
					default:
						throw new RuntimeWrapperException("Positioning not implemented: " + spacing.getVertical());
				}
				headerMesh.drawRegionWithFlags(recordHandler, pos_x, pos_y, indent, mx, color);
			}
			final CharSequence headerText = container.getLabel();
			if(headerText != null) {
				final Placement widget;
				// The label placement depends on whether an icon is drawn: widthAxis when there is
				// no skin, heightAxis when there is one.
				if(headerType == null) widget = widthAxis;
				else widget = heightAxis;
				int header;
				// The text box is the string's measured width by scale.length() in height; the
				// FILL cases replace either dimension with the content size at offset 0.
				header = scale.measureWidth(headerText);
				int pos_x, pos_y, precision;
				precision = scale.length();
				switch(widget.getHorizontal()){
					case LEFT:
						pos_x = (0 + widget.getOffsetX());
						break;
					case CENTER:
						pos_x = (content.getW() + -header) / 2 + widget.getOffsetX();
						break;
					case RIGHT:
						pos_x = (content.getW() + -header - widget.getOffsetX());
						break;
					case FILL_X:
						pos_x = (0);
						header = content.getW();
						break;
					default:
						throw new RuntimeWrapperException("Positioning not implemented: " + widget.getHorizontal());
				}
				switch(widget.getVertical()){
					case TOP:
						pos_y = (widget.getOffsetY());
						break;
					case MIDDLE:
						pos_y = (content.getHeight() + -precision) / 2 + widget.getOffsetY();
						break;
					case BOTTOM:
						pos_y = (content.getHeight() + -precision - widget.getOffsetY());
						break;
					case FILL_Y:
						pos_y = (0);
						precision = content.getHeight();
						break;
					default:
						throw new RuntimeWrapperException("Positioning not implemented: " + widget.getVertical());
				}
				scale.draw(recordHandler, headerText, textColor, pos_x, pos_y, header, precision, Justification.POPULAR, Justification.POPULAR);
			}
		}

		/**
		 * Must be called before any measure, track or attach call; it replaces the bridge that the
		 * other methods read.
		 */
		@Override public void update(ButtonControl.ButtonStateBridge newParent){
			content = newParent;
		}
	}

	/**
	 * Styles each radio item as a text button, using the option settings of the enclosing layout.
	 */
	public class OptionListView extends TextButton<RadioGroup.RadioItem> implements Indexer.Holder {

		public OptionListView() {
			// Rebuilds the per-state triples (color, offset, view) in the order n, nf, r, rf, p,
			// pf, d from the arrays the outer constructor split by suffix, with a zero margin. The
			// fields are read when this view is created, so it reflects the layout as constructed.
			super(new TextButton.StyleConfig(titleBounds, titlePlacing, Margin.zero(), context, titleFont, optionFont, TextPlacement.TEXT_C_VIEW_L, sizes[0], buttonViews[0], buttonFonts[0], sizes[1], iconViews[0], iconFonts[0], sizes[2], buttonViews[1], buttonFonts[1], sizes[3], iconViews[1], iconFonts[1], sizes[4], buttonViews[2], buttonFonts[2], sizes[5], iconViews[2], iconFonts[2], sizes[6], iconPlacing, titleFontStyle));
		}

	}
}
