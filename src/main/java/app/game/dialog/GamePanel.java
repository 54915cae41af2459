/*
 * Builds a framed panel with a title, a pulsing subtitle and an absolutely positioned content
 * area, plus a countdown view that draws a spinning backdrop, a frame sprite and up to four icon
 * slots. createRoot creates the labels, the PanelStyle and the countdown, so it has to run before
 * the title, subtitle, getInfo, showTimer or refresh methods are used. showTimer arms the
 * countdown and, given a style, puts it on the host's main layer. Once a loading deadline passes,
 * the countdown starts a ZoomOverlayGroup parent.
 */
package app.game.dialog;

import animation.Animation;
import animation.Animation.AbstractAnimation;
import animation.ResourceAnimation;
import app.advice.label.LabelView;
import app.clock.sync.DateFormatter;
import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.graphics.texture.Texture;
import app.layout.wrap.AbsoluteGroup;
import app.layout.wrap.AnimatedLayout;
import app.layout.wrap.MinSizeLayout2;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.ZoomOverlayGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout2.HorizontalThreeSplit;
import app.mesh.Mesh;
import app.ui.container.Container;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.scroll.SimpleLayout;
import easing.LinearInterpolator;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;

@Deprecated
public abstract class GamePanel extends BasePanel {

  /**
   * Created in the constructor, so addView works even before createRoot.
   */
  public AbsoluteGroup container;

  public LabelText titleLabel;
  public LabelText subtitleLabel;
  public AnimatedLayout progressView;

  /**
   * This field is separate from the countdown's own pendingInfo; only the style passed to
   * showTimer is drawn.
   */
  public PanelStyle pendingInfo;
  public CountdownPanel timer;

  public GamePanel() {
    this.container = LayoutFactory.createAbsoluteGroup(16);
  }

  /**
   * With a null info the deadline is still re-armed, but the main layer is left alone and attach
   * draws nothing.
   */
  public final void showTimer(PanelStyle info, boolean loading, long totalTime) {
    super.update();

    this.timer.start(info, loading, totalTime);

    if (info != null) {
      this.getHost().getMainLayer().setContent(this.timer);
    }
  }

  @Override
  public final void refresh() {
    super.refresh();

    this.timer.reset();
  }

  /**
   * Layout from the outside in: a vertical stack of the horizontal stack and a ProcessedSizeLayout
   * driven by HeightProvider. The horizontal stack holds a WidthCalculator-driven
   * ProcessedSizeLayout and the ViewWrapper, lifted by a top margin of -50. The wrapper holds the
   * absolute container.
   */
  @Override
  public final Widget createRoot() {
	Texture texture0 = this.getHost().getConfig().getTexture();
	Insets insets0 = Insets.of(0, 0, 12, 0);
    Offset offset0 = Offset.of(448, 170);
    
    int s = texture0.getW();
    int s1 = texture0.getHeight2();

    
    HorizontalThreeSplit texture1 = new HorizontalThreeSplit(texture0, 0, 145, 205, s, 0, s1, true);

    SimpleLayout.Spec spec = new SimpleLayout.Spec(insets0, offset0, texture1);
    SimpleLayout layout = new SimpleLayout(spec);

    ViewWrapper viewer = new ViewWrapper(this, layout);
    
    Insets insets1 = Insets.zero();
	TextLayout scaledTextLayout = ScaledTextLayout.withTargetHeight(ViewFactory.getInstance().getDefaultTextSize(), 13.0F);
	TextStyle style1 = TextStyle.createDefault(); 
    style1.setLightShadow();
    
    PaintedTextLayout textLayout0 = PaintedTextLayout.withPaint(scaledTextLayout, style1);
    Justification anchor0 = Justification.POPULAR;
    Justification anchor1 = Justification.CENTRED;
    LabelView.LabelAppearance style0 = new LabelView.LabelAppearance(insets1, textLayout0, 0xFF000000, anchor0, anchor1);
    
    // Simple label with text
    LabelView labelView0 = new LabelView(style0);
    this.titleLabel = new LabelText(labelView0);
    this.container.appendChildBounds(this.titleLabel, 129, -2, 266, 20);
    TextLayout defaultFont = ViewFactory.getInstance().getDefaultTextSize();
    TextStyle style2 = TextStyle.createDefault();
    style2.setDarkShadow();
    PaintedTextLayout textLayout1 = PaintedTextLayout.withPaint(defaultFont, style2);
    
    Insets insets2 = Insets.zero();
    Justification anchor2 = Justification.CENTRED;
    Justification anchor3 = Justification.CENTRED;
    LabelView.LabelAppearance style3 = new LabelView.LabelAppearance(insets2, textLayout1, 0xFFD0D0D0, anchor2, anchor3);
    LabelView labelView1 = new LabelView(style3);
    this.subtitleLabel = new LabelText(labelView1);
    LinearInterpolator interpolator = LinearInterpolator.INSTANCE;
    
    
    // The pulse is built reversed and repeated three times; setSubtitle restarts it on every text
    // change.
    Animation animation = ((AbstractAnimation) new ResourceAnimation(interpolator, 0.5, 0xA0FFFFFF)).reversed().repeat(3);
    this.progressView = new AnimatedLayout(animation, this.subtitleLabel);
    this.container.appendChildBounds(progressView, 132, 23, 285, 70);
    this.pendingInfo = new PanelStyle();
    this.timer = new CountdownPanel();
    
    viewer.setChild(this.container);
    
    WeightedLinearLayout horizontalStack = LayoutFactory.createHorizontalStack("..",  
    		new Widget[]{
    		new ProcessedSizeLayout(new WidthCalculator(this, viewer)), 
    		LayoutFactory.topMargin(viewer, -50)});
    
    WeightedLinearLayout verticalStack = LayoutFactory.createVerticalStack("..", 
    		new Widget[] {
    		horizontalStack, 
    		new ProcessedSizeLayout(new HeightProvider(this))});
    
    return verticalStack;
  }

  public final PanelStyle getInfo() {
	  return this.pendingInfo;
  }

  public final void setTitle(CharSequence text) {
	  this.titleLabel.setText(text);
  }

  public final void setSubtitle(CharSequence text) {
	  this.subtitleLabel.setText(text);
	  this.progressView.startPlayback();
  }

  /**
   * Every call uses the same bounds, so each added view takes the same spot in the container.
   */
  public final void addView(Widget view) {
	  this.container.appendChildBounds(view, 150, 85, 290, 20);
  }

  /**
   * Mutable settings read by CountdownPanel.attach; configure fills every field in one call and
   * returns the same instance for chaining.
   */
  public static final class PanelStyle {

    public int offsetX;
    public int offsetY;
    public int iconWidth;
    public int iconHeight;
    public int textX;
    public int textY;
    public int shadowX;
    public int shadowY;
    public int shadowWidth;
    public int shadowHeight;
    public int extraX;
    public int extraY;
    public boolean visible;

    public Mesh leftIcon;
    public Mesh rightIcon;
    public Mesh topIcon;
    public Mesh bottomIcon;

    public PanelStyle configure(
      int offsetX, int offsetY, int iconWidth, int iconHeight,
      int textX, int textY,
      int shadowX, int shadowY, int shadowWidth, int shadowHeight,
      int extraX, int extraY, boolean visible,
      Mesh leftIcon, Mesh rightIcon,
      Mesh topIcon, Mesh bottomIcon) {

      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.iconWidth = iconWidth;
      this.iconHeight = iconHeight;
      this.textX = textX;
      this.textY = textY;
      this.visible = visible;

      this.shadowX = shadowX;
      this.shadowY = shadowY;
      this.shadowWidth = shadowWidth;
      this.shadowHeight = shadowHeight;
      this.extraX = extraX;
      this.extraY = extraY;

      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.topIcon = topIcon;
      this.bottomIcon = bottomIcon;

      return this;
    }
  }

  class CountdownPanel extends MinSizeLayout2 {

    /**
     * Deadline in DateFormatter.currentMillis units; Long.MAX_VALUE means disarmed.
     */
    public long deadline;
    public PanelStyle pendingInfo;

    @Override
    public void tick(Clock clock) {
      super.tick(clock);
      // The comparison is strict, so the deadline must be passed, not just reached. Setting
      // Long.MAX_VALUE first means the zoom starts at most once per arming. A parent that is not a
      // ZoomOverlayGroup, or no parent, only disarms.
      if (DateFormatter.currentMillis() > deadline) {
    	this.deadline = Long.MAX_VALUE;

        Container parent = this.getParent();
        if (parent != null) {
          if (parent instanceof ZoomOverlayGroup) {

            ((ZoomOverlayGroup) parent).start();
          }
        }
      }
    }

    public CountdownPanel() {
      super(200, 250);
    }

    public void start(PanelStyle pendingInfo, boolean loading, long totalTime) {
      this.pendingInfo = pendingInfo;

      // For example, loading with totalTime 3000 fires on the first tick more than 3000 after now.
      // With loading false the countdown is disarmed whatever totalTime is.
      if (loading)
        this.deadline = DateFormatter.currentMillis() + totalTime;
      else
        this.deadline = Long.MAX_VALUE;
    }

    public void reset() {
      this.start(null, false, 0l);
    }

    /**
     * Draws nothing for a null style, as after reset. The 148-square backdrop is centred, at (26,
     * 51) for a 200 by 250 view, and rotated about the centre by seconds/5. restore limits that
     * rotation to the one draw.
     */
    public void attach(Recordable target) {
      if (this.pendingInfo == null)
        return;

      int width = this.getW();
      int height = this.getHeight();
      float angle = (float) (target.seconds() / 5.0f);

      target.rotate(angle, width / 2, height / 2);

      {
        target.drawTexture(
          GamePanel.this.getHost().getConfig().getBackgroundTexture(),
          (width - 148) / 2,
          (height - 148) / 2,
          148.0f, 148.0f,  0.0f, 0.0f, 148.0f, 148.0f);
      }

      target.restore();

      // The frame sprite is centred by iconWidth and iconHeight, then shifted by textX and textY.
      // offsetX and offsetY go to drawTexture only as later arguments, not as position.
      target.drawTexture(
        GamePanel.this.getHost().getConfig().getFrameTexture(),
        (width - this.pendingInfo.iconWidth) / 2 + this.pendingInfo.textX,
        (height - this.pendingInfo.iconHeight) / 2 + this.pendingInfo.textY,
        this.pendingInfo.iconWidth, this.pendingInfo.iconHeight, 
        this.pendingInfo.offsetX, this.pendingInfo.offsetY,
        this.pendingInfo.iconWidth,
        this.pendingInfo.iconHeight);

      // Drawn at the frame's position plus extraX and extraY, with size shadowWidth by
      // shadowHeight.
      if (this.pendingInfo.visible) {
        target.drawTexture(
        	  GamePanel.this.getHost().getConfig().getFrameTexture(),
              (width - this.pendingInfo.iconWidth) / 2 + this.pendingInfo.textX + this.pendingInfo.extraX,
              (height - this.pendingInfo.iconHeight) / 2 + this.pendingInfo.textY + this.pendingInfo.extraY,
              this.pendingInfo.shadowWidth, this.pendingInfo.shadowHeight, this.pendingInfo.shadowX, this.pendingInfo.shadowY, this.pendingInfo.shadowWidth, this.pendingInfo.shadowHeight);
        
      }

      // Slots are 54 wide, so width/2 - 27 centres one, and the row sits 62 below the centre. For
      // width 400 and height 300 that gives spriteX 173 and spriteY 212.
      int spriteX = width / 2 - 27;
      int spriteY = height / 2;

      spriteY += 62;

      // rightIcon is used only with leftIcon, and topIcon only when both are set. One icon gets a
      // centred slot. Two get slots at spriteX2 and rightX, 7 higher. Three add spriteX3 on the
      // left. For width 400: spriteX2 143, spriteX3 83, rightX 203.
      if (this.pendingInfo.leftIcon != null) {
        // Slot columns for the two- and three-icon rows
        int spriteX2 = width / 2 - 54 - 3;
        int spriteX3 = spriteX2 - 54 - 6;
        int rightX = width / 2 + 3;

        if (this.pendingInfo.rightIcon == null) {
          target.drawTexture(
            GamePanel.this.getHost().getConfig().getBackgroundTexture(),
            spriteX, spriteY,
            54, 54, 
            149, 0,
            54, 54);

          this.pendingInfo.leftIcon.draw(target, spriteX + 11, spriteY + 11);
        }
        else {
          int rowY = spriteY - 7;

          if (this.pendingInfo.topIcon == null) {
            target.drawTexture(
              GamePanel.this.getHost().getConfig().getBackgroundTexture(),
              spriteX2, rowY,
              54, 54,
              149, 0,
              54, 54);

            this.pendingInfo.leftIcon.draw(target, spriteX2 + 11, rowY + 11);

            target.drawTexture(
              GamePanel.this.getHost().getConfig().getBackgroundTexture(),
              rightX, rowY,
              54, 54, 
              149, 0,
              54, 54);

            this.pendingInfo.rightIcon.draw(target, rightX + 11, rowY + 11);

            // This 23 by 7 piece runs from 188 to 211 for width 400, across the gap between the
            // middle slot (ending at 197) and the right slot (starting at 203).
            target.drawTexture(
              GamePanel.this.getHost().getConfig().getBackgroundTexture(),
              spriteX2 + 45, rowY + 24,
              23, 7, 149, 74, 23, 7);
          }
          else {
            target.drawTexture(
                GamePanel.this.getHost().getConfig().getBackgroundTexture(),
                spriteX3, rowY,
                54, 54, 149, 0,
                54, 54);

              this.pendingInfo.leftIcon.draw(target, spriteX3 + 11, rowY + 11);

              target.drawTexture(
            	GamePanel.this.getHost().getConfig().getBackgroundTexture(),
                spriteX2, rowY,
                54, 54, 149, 0,
                54, 54);

              this.pendingInfo.rightIcon.draw(target, spriteX2 + 11, rowY + 11);

              target.drawTexture(
            	GamePanel.this.getHost().getConfig().getBackgroundTexture(),
                rightX, rowY,
                54, 54, 149, 0,
                54, 54);

              this.pendingInfo.topIcon.draw(target, rightX + 11, rowY + 11);

              target.drawTexture(
            	GamePanel.this.getHost().getConfig().getBackgroundTexture(),
                spriteX2 + 45, rowY + 24,
                23, 7, 149, 74, 23, 7);

              // Likewise, the 23 by 17 piece spans the gap between the left and middle slots, from
              // 128 to 151 for width 400.
              target.drawTexture(
            	GamePanel.this.getHost().getConfig().getBackgroundTexture(),
                spriteX3 + 45, rowY + 18,
                23, 17, 149, 56, 23, 17);
          }
        }
      }

      // Drawn independently of the other icons, on the unraised row. The icon is centred by its
      // own width rather than set in by 11.
      if (this.pendingInfo.bottomIcon != null) {
        target.drawTexture(
        	GamePanel.this.getHost().getConfig().getBackgroundTexture(),
        	(width - 54) / 2, spriteY,
        	54, 54, 149, 0,
            54, 54);

        this.pendingInfo.bottomIcon.draw(
         target,
        	(width - this.pendingInfo.bottomIcon.getWidth()) / 2,
            spriteY + 11);
      }
    }
  }
}
