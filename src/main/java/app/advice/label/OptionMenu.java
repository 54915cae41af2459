/*
 * Draws a styled group of option buttons and measures it. The menu paints one background over the
 * parent group, and each button is measured and painted by an ItemRenderer using per-state frames,
 * text colours and offsets. OptionMenuStyle holds the parsed settings; create builds it from a
 * Settings2 source and two textures, and the OptionMenu constructor copies it into flat arrays
 * indexed by button state. update must store the parent group (or the button, for a renderer)
 * before any measuring, range test or drawing, because those read it directly. Each renderer
 * remembers the last state, check flag and activation it saw, and restarts its animation clock
 * whenever one of them changes.
 */
package app.advice.label;

import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.logging.Logs;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.ButtonGroup;
import app.ui.menu2.ToggleButton;
import app.ui.state.ActivationState;
import app.view.core.control.Group;

public class OptionMenu<T extends ButtonGroup> implements Group<T>
{
   /**
    * Group handed in by update. isInRange and attach read its width and height, so update must run
    * before either of them.
    */
   public ButtonGroup parent;
   /**
    * Fourteen font colours from the style, in frame order. Each of the six states (normal,
    * rollover, pressed, then their toggled forms) has a plain entry at an even index and a focused
    * entry at the next odd index. Disabled sits at 12 and toggled disabled at 13.
    */
   public int[]       optionSizes;
   /**
    * Fourteen text offsets in the same order as optionSizes, added to the drawing position of an
    * item's image and text.
    */
   public Point[]     optionViews;
   /**
    * fontColors holds the six unfocused state meshes and toggledFontColors the six focused ones,
    * both ordered normal, rollover, pressed, toggled normal, toggled rollover, toggled pressed.
    * disabledViews holds the disabled mesh at 0 and the toggled disabled mesh at 1.
    */
   public Mesh[]      fontColors,toggledFontColors,disabledViews;
   /**
    * Key shared by every OptionMenuStyle through getType; the ViewFactory constructor uses it to
    * look up the cached style.
    */
   public static final ViewFactory.IdentityKey type=new ViewFactory.IdentityKey();
   public Orientation orientation;
   public Insets      padding,optionPadding;
   /**
    * Clamp inputs for the menu size: getMeasuredHeight and getMeasuredWidth each return the
    * smaller of one minimum component and one maximum component.
    */
   public Offset      minimum,optionMinimum;
   public MaxSize     maximum;
   /**
    * Space between an item's image and its text, counted once when both are present.
    */
   public Margin      optionGapping;
   public Mesh        background;
   /**
    * Played by ItemRenderer.measure.
    */
   public Audio2      clickSound;
   /**
    * Draws and measures item text. In ItemRenderer, measureWidth feeds the height calculation and
    * measure feeds the width calculation.
    */
   public TextLayout  textRenderer;
   public TextPlacement textAlign;

   /**
    * Returns the smaller of minimum.getOffsetX and maximum.getWidth. For example, a minimum of 120
    * and a maximum of 100 gives 100.
    */
   @Override
   public int getMeasuredHeight()
   {
      return(minimum.getOffsetX()>maximum.getWidth()?maximum.getWidth():minimum.getOffsetX());
   }

   /**
    * Returns the smaller of minimum.getOffsetY and maximum.getHeight, the same clamp as
    * getMeasuredHeight applied to the other pair.
    */
   @Override
   public int getMeasuredWidth()
   {
      return(minimum.getOffsetY()>maximum.getHeight()?maximum.getHeight():minimum.getOffsetY());
   }

   /**
    * True when both indices are non-negative, rowIndex is below the parent's getW and columnIndex
    * is below its getHeight. For a 200 by 50 parent, (199, 49) is inside and (200, 0) is not.
    */
   @Override
   public boolean isInRange(int rowIndex,int columnIndex)
   {
      return(rowIndex>=0&&columnIndex>=0&&rowIndex<parent.getW()&&columnIndex<parent.getHeight());
   }

   /**
    * Draws the background mesh over the whole parent area from 0,0 and passes the recordable's
    * current time to the mesh.
    */
   @Override
   public void attach(Recordable r)
   {
      int w=parent.getW();
      int h=parent.getHeight();

      background.drawRegionWithFlags(r,0,0,w,h,r.getTime());
   }

   @Override
   public void onRecordableAttached(Recordable r)
      {}

   /**
    * Builds a new NullItemView on each call, so items in this menu take no space and draw nothing.
    */
   @Override
   public Group.Item getItemLayouter()
      {return(new NullItemView());}

   /**
    * Builds a new ItemRenderer on each call. Each renderer keeps its own cached state and clock,
    * so one renderer's timing does not affect another's.
    */
   @Override
   public Group.Renderer getButtonMeasurer()
      {return(new ItemRenderer());}

   /**
    * Immutable set of parsed style values. getType ties it to OptionMenu.type so a ViewFactory can
    * cache and find it, and the static getters are what the OptionMenu constructor reads.
    */
   public static class OptionMenuStyle implements ViewFactory.Keyed
   {
      /**
       * Returns the static OptionMenu.type, the key the ViewFactory constructor looks up.
       */
      @Override
      public final ViewFactory.IdentityKey getType()
         {return(OptionMenu.type);}

      /**
       * Static accessors that read the final fields directly; the OptionMenu constructor goes
       * through these rather than the fields.
       */
      public static Orientation getOrientation(OptionMenuStyle s)
         {return(s.orientation);}

      public static Insets getPadding(OptionMenuStyle s)
         {return(s.padding);}

      public static Offset getMinimum(OptionMenuStyle s)
         {return(s.minimum);}

      public static MaxSize getMaximum(OptionMenuStyle s)
         {return(s.maximum);}

      public static Mesh getBackground(OptionMenuStyle s)
         {return(s.background);}

      public static Insets getOptionPadding(OptionMenuStyle s)
         {return(s.optionPadding);}

      public static Offset getOptionMinimum(OptionMenuStyle s)
         {return(s.optionMinimum);}

      public static Margin getOptionGapping(OptionMenuStyle s)
         {return(s.optionGapping);}

      public static Audio2 getClickSound(OptionMenuStyle s)
         {return(s.clickSound);}

      public static TextLayout getTextRenderer(OptionMenuStyle s)
         {return(s.textRenderer);}

      public static TextPlacement getTextAlign(OptionMenuStyle s)
         {return(s.textAlign);}

      public static int getFontColorNormal(OptionMenuStyle s)
         {return(s.fontColorNormal);}

      public static Point getOffsetNormal(OptionMenuStyle s)
         {return(s.offsetNormal);}

      public static Mesh getViewNormal(OptionMenuStyle s)
         {return(s.viewNormal);}

      public static int getFontColorNormalFocused(OptionMenuStyle s)
         {return(s.fontColorNormalFocused);}

      public static Point getOffsetNormalFocused(OptionMenuStyle s)
         {return(s.offsetNormalFocused);}

      public static Mesh getViewNormalFocused(OptionMenuStyle s)
         {return(s.viewNormalFocused);}

      public static int getFontColorRollover(OptionMenuStyle s)
         {return(s.fontColorRollover);}

      public static Point getOffsetRollover(OptionMenuStyle s)
         {return(s.offsetRollover);}

      public static Mesh getViewRollover(OptionMenuStyle s)
         {return(s.viewRollover);}

      public static int getFontColorRolloverFocused(OptionMenuStyle s)
         {return(s.fontColorRolloverFocused);}

      public static Point getOffsetRolloverFocused(OptionMenuStyle s)
         {return(s.offsetRolloverFocused);}

      public static Mesh getViewRolloverFocused(OptionMenuStyle s)
         {return(s.viewRolloverFocused);}

      public static int getFontColorPressed(OptionMenuStyle s)
         {return(s.fontColorPressed);}

      public static Point getOffsetPressed(OptionMenuStyle s)
         {return(s.offsetPressed);}

      public static Mesh getViewPressed(OptionMenuStyle s)
         {return(s.viewPressed);}

      public static int getFontColorPressedFocused(OptionMenuStyle s)
         {return(s.fontColorPressedFocused);}

      public static Point getOffsetPressedFocused(OptionMenuStyle s)
         {return(s.offsetPressedFocused);}

      public static Mesh getViewPressedFocused(OptionMenuStyle s)
         {return(s.viewPressedFocused);}

      public static int getFontColorToggledNormal(OptionMenuStyle s)
         {return(s.fontColorToggledNormal);}

      public static Point getOffsetToggledNormal(OptionMenuStyle s)
         {return(s.offsetToggledNormal);}

      public static Mesh getViewToggledNormal(OptionMenuStyle s)
         {return(s.viewToggledNormal);}

      public static int getFontColorToggledNormalFocused(OptionMenuStyle s)
         {return(s.fontColorToggledNormalFocused);}

      public static Point getOffsetToggledNormalFocused(OptionMenuStyle s)
         {return(s.offsetToggledNormalFocused);}

      public static Mesh getViewToggledNormalFocused(OptionMenuStyle s)
         {return(s.viewToggledNormalFocused);}

      public static int getFontColorToggledRollover(OptionMenuStyle s)
         {return(s.fontColorToggledRollover);}

      public static Point getOffsetToggledRollover(OptionMenuStyle s)
         {return(s.offsetToggledRollover);}

      public static Mesh getViewToggledRollover(OptionMenuStyle s)
         {return(s.viewToggledRollover);}

      public static int getFontColorToggledRolloverFocused(OptionMenuStyle s)
         {return(s.fontColorToggledRolloverFocused);}

      public static Point getOffsetToggledRolloverFocused(OptionMenuStyle s)
         {return(s.offsetToggledRolloverFocused);}

      public static Mesh getViewToggledRolloverFocused(OptionMenuStyle s)
         {return(s.viewToggledRolloverFocused);}

      public static int getFontColorToggledPressed(OptionMenuStyle s)
         {return(s.fontColorToggledPressed);}

      public static Point getOffsetToggledPressed(OptionMenuStyle s)
         {return(s.offsetToggledPressed);}

      public static Mesh getViewToggledPressed(OptionMenuStyle s)
         {return(s.viewToggledPressed);}

      public static int getFontColorToggledPressedFocused(OptionMenuStyle s)
         {return(s.fontColorToggledPressedFocused);}

      public static Point getOffsetToggledPressedFocused(OptionMenuStyle s)
         {return(s.offsetToggledPressedFocused);}

      public static Mesh getViewToggledPressedFocused(OptionMenuStyle s)
         {return(s.viewToggledPressedFocused);}

      public static int getFontColorDisabled(OptionMenuStyle s)
         {return(s.fontColorDisabled);}

      public static Point getOffsetDisabled(OptionMenuStyle s)
         {return(s.offsetDisabled);}

      public static Mesh getViewDisabled(OptionMenuStyle s)
         {return(s.viewDisabled);}

      public static int getFontColorToggledDisabled(OptionMenuStyle s)
         {return(s.fontColorToggledDisabled);}

      public static Point getOffsetToggledDisabled(OptionMenuStyle s)
         {return(s.offsetToggledDisabled);}

      public static Mesh getViewToggledDisabled(OptionMenuStyle s)
         {return(s.viewToggledDisabled);}

      /**
       * Values shared by the whole menu and by every item, whatever its state.
       */
      public final Orientation        orientation;
      public final Insets             padding,optionPadding;
      public final Offset             minimum,optionMinimum;
      public final MaxSize            maximum;
      public final Margin             optionGapping;
      public final Mesh               background;
      public final Audio2             clickSound;
      public final TextLayout         textRenderer;
      public final TextPlacement      textAlign;
      /**
       * Per-state text offsets, views and font colours, one of each for the fourteen states the
       * constructor receives as triples.
       */
      public final Point              offsetNormal,offsetNormalFocused,offsetRollover,offsetRolloverFocused,offsetPressed,offsetPressedFocused,offsetToggledNormal,offsetToggledNormalFocused,offsetToggledRollover,offsetToggledRolloverFocused,offsetToggledPressed,offsetToggledPressedFocused,offsetDisabled,offsetToggledDisabled;
      public final Mesh               viewNormal,viewNormalFocused,viewRollover,viewRolloverFocused,viewPressed,viewPressedFocused,viewToggledNormal,viewToggledNormalFocused,viewToggledRollover,viewToggledRolloverFocused,viewToggledPressed,viewToggledPressedFocused,viewDisabled,viewToggledDisabled;
      public final int                fontColorNormal,fontColorNormalFocused,fontColorRollover,fontColorRolloverFocused,fontColorPressed,fontColorPressedFocused,fontColorToggledNormal,fontColorToggledNormalFocused,fontColorToggledRollover,fontColorToggledRolloverFocused,fontColorToggledPressed,fontColorToggledPressedFocused,fontColorDisabled,fontColorToggledDisabled;

      /**
       * Takes eleven shared values, then fourteen groups of font colour, offset and view. The
       * group order is normal, normal focused, rollover, rollover focused, pressed, pressed
       * focused, the same six toggled, then disabled and toggled disabled. Swapping two arguments
       * of the same type still compiles but mixes up the states.
       */
      public OptionMenuStyle(Orientation x,Insets i,Offset o,MaxSize m,Mesh mesh,Insets insets,Offset offset,Margin margin,Audio2 a,TextLayout t,TextPlacement ta,int i2,Point p,Mesh mesh2,int i3,Point p2,Mesh mesh3,int i4,Point p3,Mesh mesh4,int i5,Point p4,Mesh mesh5,int i6,Point p5,Mesh mesh6,int i7,Point p6,Mesh mesh7,int i8,Point p7,Mesh mesh8,int i9,Point p8,Mesh mesh9,int i10,Point p9,Mesh mesh10,int i11,Point p10,Mesh mesh11,int i12,Point p11,Mesh mesh12,int i13,Point p12,Mesh mesh13,int i14,Point p13,Mesh mesh14,int i15,Point p14,Mesh mesh15)
      {
         orientation              =x;
         padding                  =i;
         minimum                  =o;
         maximum                  =m;
         background               =mesh;
         optionPadding            =insets;
         optionMinimum            =offset;
         optionGapping            =margin;
         clickSound               =a;
         textRenderer             =t;
         textAlign                =ta;
         fontColorNormal          =i2;
         offsetNormal             =p;
         viewNormal               =mesh2;
         fontColorNormalFocused   =i3;
         offsetNormalFocused      =p2;
         viewNormalFocused        =mesh3;
         fontColorRollover        =i4;
         offsetRollover           =p3;
         viewRollover             =mesh4;
         fontColorRolloverFocused =i5;
         offsetRolloverFocused    =p4;
         viewRolloverFocused      =mesh5;
         fontColorPressed         =i6;
         offsetPressed            =p5;
         viewPressed              =mesh6;
         fontColorPressedFocused  =i7;
         offsetPressedFocused     =p6;
         viewPressedFocused       =mesh7;
         fontColorToggledNormal   =i8;
         offsetToggledNormal      =p7;
         viewToggledNormal        =mesh8;
         fontColorToggledNormalFocused  =i9;
         offsetToggledNormalFocused     =p8;
         viewToggledNormalFocused       =mesh9;
         fontColorToggledRollover       =i10;
         offsetToggledRollover          =p9;
         viewToggledRollover            =mesh10;
         fontColorToggledRolloverFocused=i11;
         offsetToggledRolloverFocused   =p10;
         viewToggledRolloverFocused     =mesh11;
         fontColorToggledPressed        =i12;
         offsetToggledPressed           =p11;
         viewToggledPressed             =mesh12;
         fontColorToggledPressedFocused =i13;
         offsetToggledPressedFocused    =p12;
         viewToggledPressedFocused      =mesh13;
         fontColorDisabled              =i14;
         offsetDisabled                 =p13;
         viewDisabled                   =mesh14;
         fontColorToggledDisabled       =i15;
         offsetToggledDisabled          =p14;
         viewToggledDisabled            =mesh15;
      }

      /**
       * Reads every value by key from the settings and parses it through the ViewFactory. The
       * background comes from texture t and all fourteen state views are cut from texture t2. The
       * click sound is whatever lib.getTopMargin returns.
       */
      public static OptionMenuStyle create(ViewFactory lib,Settings2 s,Texture t,Texture t2)
      {
         // the option view texture is a strip of 14 equally wide frames
         int  width=t2.getW()/14;
         // Each frame spans the full strip height. With a 1400 by 40 strip, each frame is 100 by
         // 40 and frame k starts at x = k*100. A 1405-wide strip still gives frames of 100,
         // leaving the last 5 columns unread.
         int  height=t2.getH();

         // The frame index passed to loadDrawable follows the argument order: frame 0 is normal, 1
         // is normal focused, and so on up to 12 for disabled and 13 for toggled disabled. Each
         // setting key suffix matches that state.
         return(new OptionMenuStyle(
            lib.parseOrientation(s.getString("orientation")),
            lib.parseScaleType(s.getString("padding")),
            lib.parseDimension(s.getString("minimum")),
            lib.parseAutoSize(s.getString("maximum")),
            lib.loadDrawable(t,s.getString("background")),
            lib.parseScaleType(s.getString("option_padding")),
            lib.parseDimension(s.getString("option_minimum")),
            lib.parseBorder(s.getString("option_gapping")),
            lib.getTopMargin(),
            lib.parseTextAppearance(s.getString("option_font"),s.getString("option_font_style")),
            lib.parseAlign(s.getString("option_align")),
            lib.parseIntOrDefault(s.getString("option_font_color_n")),
            lib.parseGravity(s.getString("option_offset_n")),
            lib.loadDrawable(t2,s.getString("option_view"),0*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_nf")),
            lib.parseGravity(s.getString("option_offset_nf")),
            lib.loadDrawable(t2,s.getString("option_view"),1*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_r")),
            lib.parseGravity(s.getString("option_offset_r")),
            lib.loadDrawable(t2,s.getString("option_view"),2*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_rf")),
            lib.parseGravity(s.getString("option_offset_rf")),
            lib.loadDrawable(t2,s.getString("option_view"),3*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_p")),
            lib.parseGravity(s.getString("option_offset_p")),
            lib.loadDrawable(t2,s.getString("option_view"),4*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_pf")),
            lib.parseGravity(s.getString("option_offset_pf")),
            lib.loadDrawable(t2,s.getString("option_view"),5*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_n")),
            lib.parseGravity(s.getString("option_offset_toggled_n")),
            lib.loadDrawable(t2,s.getString("option_view"),6*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_nf")),
            lib.parseGravity(s.getString("option_offset_toggled_nf")),
            lib.loadDrawable(t2,s.getString("option_view"),7*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_r")),
            lib.parseGravity(s.getString("option_offset_toggled_r")),
            lib.loadDrawable(t2,s.getString("option_view"),8*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_rf")),
            lib.parseGravity(s.getString("option_offset_toggled_rf")),
            lib.loadDrawable(t2,s.getString("option_view"),9*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_p")),
            lib.parseGravity(s.getString("option_offset_toggled_p")),
            lib.loadDrawable(t2,s.getString("option_view"),10*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_pf")),
            lib.parseGravity(s.getString("option_offset_toggled_pf")),
            lib.loadDrawable(t2,s.getString("option_view"),11*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_d")),
            lib.parseGravity(s.getString("option_offset_d")),
            lib.loadDrawable(t2,s.getString("option_view"),12*width,0,width,height),
            lib.parseIntOrDefault(s.getString("option_font_color_toggled_d")),
            lib.parseGravity(s.getString("option_offset_toggled_d")),
            lib.loadDrawable(t2,s.getString("option_view"),13*width,0,width,height)));
      }

   }
   /**
    * Must run before the range test or drawing; until it does, parent is null and isInRange and
    * attach throw a NullPointerException.
    */
   @Override
   public void update(ButtonGroup parent)
      {this.parent=parent;}

   /**
    * The index is ignored, so every entry gets the menu's own clamped height.
    */
   @Override
   public int measureHeight(int index)
      {return(getMeasuredHeight());}

   /**
    * The index is ignored here as well; every entry gets the menu's clamped width.
    */
   @Override
   public int measureWidth(int index)
      {return(getMeasuredWidth());}

   /**
    * Looks up the style cached under type and casts it. A different kind of object stored under
    * that key fails the cast with a ClassCastException.
    */
   public OptionMenu(ViewFactory viewLibrary)
      {this((OptionMenuStyle)viewLibrary.findCached(type));}

   /**
    * Copies the shared values and spreads the per-state ones into flat arrays, so
    * ItemRenderer.attach can pick a state by index instead of by name.
    */
   public OptionMenu(OptionMenuStyle s)
   {
      orientation    =OptionMenuStyle.getOrientation(s);
      padding        =OptionMenuStyle.getPadding(s);
      minimum        =OptionMenuStyle.getMinimum(s);
      maximum        =OptionMenuStyle.getMaximum(s);
      background     =OptionMenuStyle.getBackground(s);
      optionPadding  =OptionMenuStyle.getOptionPadding(s);
      optionMinimum  =OptionMenuStyle.getOptionMinimum(s);
      optionGapping  =OptionMenuStyle.getOptionGapping(s);
      clickSound     =OptionMenuStyle.getClickSound(s);
      textRenderer   =OptionMenuStyle.getTextRenderer(s);
      textAlign      =OptionMenuStyle.getTextAlign(s);
      // 6*2+2 is fourteen: six states with a plain and a focused colour each, plus the two
      // disabled colours.
      optionSizes    =new int[6*2+2];
      optionSizes[0] =OptionMenuStyle.getFontColorNormal(s);
      optionSizes[1] =OptionMenuStyle.getFontColorNormalFocused(s);
      optionSizes[2] =OptionMenuStyle.getFontColorRollover(s);
      optionSizes[3] =OptionMenuStyle.getFontColorRolloverFocused(s);
      optionSizes[4] =OptionMenuStyle.getFontColorPressed(s);
      optionSizes[5] =OptionMenuStyle.getFontColorPressedFocused(s);
      optionSizes[6] =OptionMenuStyle.getFontColorToggledNormal(s);
      optionSizes[7] =OptionMenuStyle.getFontColorToggledNormalFocused(s);
      optionSizes[8] =OptionMenuStyle.getFontColorToggledRollover(s);
      optionSizes[9] =OptionMenuStyle.getFontColorToggledRolloverFocused(s);
      optionSizes[10]=OptionMenuStyle.getFontColorToggledPressed(s);
      optionSizes[11]=OptionMenuStyle.getFontColorToggledPressedFocused(s);
      optionSizes[12]=OptionMenuStyle.getFontColorDisabled(s);
      optionSizes[13]=OptionMenuStyle.getFontColorToggledDisabled(s);
      // Same fourteen-slot layout as optionSizes, so one index selects a matching colour and
      // offset.
      optionViews    =new Point[6*2+2];
      optionViews[0] =OptionMenuStyle.getOffsetNormal(s);
      optionViews[1] =OptionMenuStyle.getOffsetNormalFocused(s);
      optionViews[2] =OptionMenuStyle.getOffsetRollover(s);
      optionViews[3] =OptionMenuStyle.getOffsetRolloverFocused(s);
      optionViews[4] =OptionMenuStyle.getOffsetPressed(s);
      optionViews[5] =OptionMenuStyle.getOffsetPressedFocused(s);
      optionViews[6] =OptionMenuStyle.getOffsetToggledNormal(s);
      optionViews[7] =OptionMenuStyle.getOffsetToggledNormalFocused(s);
      optionViews[8] =OptionMenuStyle.getOffsetToggledRollover(s);
      optionViews[9] =OptionMenuStyle.getOffsetToggledRolloverFocused(s);
      optionViews[10]=OptionMenuStyle.getOffsetToggledPressed(s);
      optionViews[11]=OptionMenuStyle.getOffsetToggledPressedFocused(s);
      optionViews[12]=OptionMenuStyle.getOffsetDisabled(s);
      optionViews[13]=OptionMenuStyle.getOffsetToggledDisabled(s);
      // Unfocused views only. The index here is the state number before the doubling that attach
      // applies for optionSizes and optionViews.
      fontColors     =new Mesh[6];
      fontColors[0]  =OptionMenuStyle.getViewNormal(s);
      fontColors[1]  =OptionMenuStyle.getViewRollover(s);
      fontColors[2]  =OptionMenuStyle.getViewPressed(s);
      fontColors[3]  =OptionMenuStyle.getViewToggledNormal(s);
      fontColors[4]  =OptionMenuStyle.getViewToggledRollover(s);
      fontColors[5]  =OptionMenuStyle.getViewToggledPressed(s);
      // Focused counterparts of fontColors at the same index, drawn when the button is
      // ENABLED_HIGHLIGHTED.
      toggledFontColors=new Mesh[6];
      toggledFontColors[0]=OptionMenuStyle.getViewNormalFocused(s);
      toggledFontColors[1]=OptionMenuStyle.getViewRolloverFocused(s);
      toggledFontColors[2]=OptionMenuStyle.getViewPressedFocused(s);
      toggledFontColors[3]=OptionMenuStyle.getViewToggledNormalFocused(s);
      toggledFontColors[4]=OptionMenuStyle.getViewToggledRolloverFocused(s);
      toggledFontColors[5]=OptionMenuStyle.getViewToggledPressedFocused(s);
      // Disabled views have no focused form, so attach picks between these two by the check flag
      // alone.
      disabledViews  =new Mesh[2];
      disabledViews[0]=OptionMenuStyle.getViewDisabled(s);
      disabledViews[1]=OptionMenuStyle.getViewToggledDisabled(s);
   }

   /**
    * Item layout that reports zero for every size and draws nothing; only its orientation comes
    * from the enclosing menu.
    */
   public class NullItemView implements Group.Item
   {
      @Override
      public final int getMeasuredHeight()
         {return(0);}

      @Override
      public final int measureWidth(int h)
         {return(0);}

      @Override
      public final int getMeasuredWidth()
         {return(0);}

      @Override
      public final int measureHeight(int w)
         {return(0);}

      @Override
      public Orientation getOrientation()
         {return(OptionMenu.this.orientation);}

      @Override
      public void update(ButtonGroup.ItemModel model)
         {}

      @Override
      public void onRecordableAttached(Recordable r)
         {}

      @Override
      public void attach(Recordable r)
         {}
   }
   /**
    * Measures and draws one button of the menu. update must supply the button first, and the
    * fields below remember what attach saw last so a state change can restart the animation time.
    */
   public class ItemRenderer implements Group.Renderer
   {
      /**
       * Check flag as of the last attach.
       */
      public boolean          checked;
      public ButtonGroup.Button             button;
      /**
       * Button state as of the last attach. It starts null, so the first attach records a non-null
       * state together with the time.
       */
      public ButtonGroup.Button.ButtonState buttonState;
      public ActivationState     activation;
      /**
       * Recordable time of the most recent change of state, check flag or activation; attach
       * subtracts it from the current time.
       */
      public long             time;

      /**
       * The argument is ignored; the height is the same whatever width is offered.
       */
      @Override
      public int measureHeight(int h)
         {return(getMeasuredHeight());}

      @Override
      public int measureWidth(int w)
         {return(getMeasuredWidth());}

      /**
       * The height starts from the normal view's height, is raised to what the content needs, and
       * is then raised again to optionMinimum.getOffsetX.
       */
      @Override
      public int getMeasuredHeight()
      {
         int          result=OptionMenu.this.fontColors[0].getHeight();
         Mesh         image=button.getUpImage();
         CharSequence text=button.getText();

         if(image!=null&&text!=null)
         {
            int    size;

            // With both image and text present, only the six side-by-side alignments can be
            // measured. TEXT_B, TEXT_T and any other value throw here, even though attach does lay
            // out TEXT_B and TEXT_T.
            switch(OptionMenu.this.textAlign)
            {
               case TEXT_L_VIEW_L:
               case TEXT_C_VIEW_L:
               case TEXT_R_VIEW_L:
               case TEXT_L_VIEW_R:
               case TEXT_C_VIEW_R:
               case TEXT_R_VIEW_R:
                  // Adds top padding, image height, gap and the text's measureWidth. With top 2,
                  // left 2, image 16, gap 4 and text 40, the two lines give 64, which beats a
                  // normal view height of 20.
                  size=optionPadding.getTop()+image.getHeight()+optionGapping.getValue()+OptionMenu.this.textRenderer.measureWidth(text);
                  size=optionPadding.getLeft()+size;

                  if(size>result)
                     result=size;
                  break;
               case TEXT_B:
               case TEXT_T:
               default:
                  throw new RuntimeWrapperException("Alignment not implemented: "+OptionMenu.this.textAlign);
            }
         }
         else if(image!=null)
         {
            // Image only: top and left padding plus the image height, with no gap.
            int size=optionPadding.getTop()+image.getHeight();

            size=optionPadding.getLeft()+size;

            if(size>result)
               result=size;
         }
         else if(text!=null)
         {
            // Text only: the text's measureWidth framed by top and left padding.
            int size=optionPadding.getTop()+OptionMenu.this.textRenderer.measureWidth(text)+
                     optionPadding.getLeft();

            if(size>result)
               result=size;
         }
         // The minimum wins when it is larger: with an optionMinimum.getOffsetX of 80, the 64 from
         // the example above becomes 80.
         return(optionMinimum.getOffsetX()>result?optionMinimum.getOffsetX():result);
      }

      @Override
      public int getMeasuredWidth()
      {
         // The width starts from the normal view's width and follows the same pattern as
         // getMeasuredHeight, using the other padding sides and optionMinimum.getOffsetY.
         int          result=OptionMenu.this.fontColors[0].getWidth();
         Mesh         image=button.getUpImage();
         CharSequence text=button.getText();

         if(image!=null&&text!=null)
         {
            int    size;

            switch(OptionMenu.this.textAlign)
            {
               case TEXT_L_VIEW_L:
               case TEXT_C_VIEW_L:
               case TEXT_R_VIEW_L:
               case TEXT_L_VIEW_R:
               case TEXT_C_VIEW_R:
               case TEXT_R_VIEW_R:
                  int imageWidth=image.getWidth();
                  int textWidth=OptionMenu.this.textRenderer.measure(text);

                  // Only the larger of the image width and the text width counts, not their sum. A
                  // 16-wide image with 40-wide text gives 40 plus right and bottom padding.
                  size=optionPadding.getRight()+(imageWidth<=textWidth?textWidth:imageWidth);
                  size=optionPadding.getBottom()+size;
                  if(size>result)
                     result=size;
                  break;
               case TEXT_B:
               case TEXT_T:
               default:
                  throw new RuntimeWrapperException("Alignment not implemented: "+OptionMenu.this.textAlign);
            }
         }
         else if(image!=null)
         {
            // Image only: right and bottom padding plus the image width.
            int size=optionPadding.getRight()+image.getWidth();

            size=optionPadding.getBottom()+size;
            if(size>result)
               result=size;
         }
         else if(text!=null)
         {
            // Text only: textRenderer.measure framed by right and bottom padding.
            int size=optionPadding.getRight()+OptionMenu.this.textRenderer.measure(text)+
                        optionPadding.getBottom();

            if(size>result)
               result=size;
         }
         // Raised to optionMinimum.getOffsetY when that is larger.
         return(optionMinimum.getOffsetY()>result?optionMinimum.getOffsetY():result);
      }

      /**
       * Stores the button that every other method here reads. Measuring, the range test and attach
       * throw a NullPointerException until this has run.
       */
      @Override
      public void update(ButtonGroup.Button button)
         {this.button=button;}

      /**
       * Same bounds test as the menu's own isInRange, but checked against this button's getW and
       * getHeight.
       */
      @Override
      public boolean isInRange(int rowIndex,int columnIndex)
         {return(rowIndex>=0&&columnIndex>=0&&rowIndex<button.getW()&&columnIndex<button.getHeight());}

      /**
       * Resyncs the cached state, draws the state view, then draws the image and text inside the
       * padded area, using the time since the last change as the animation time.
       */
      @Override
      public void attach(Recordable r)
      {
         // Any one of these three changes restarts the clock, so the state view animates from its
         // start after every transition.
         if(button.getButtonState()!=buttonState)
         {
            buttonState=button.getButtonState();
            time       =r.getTime();
         }
         if(button.isChecked()!=checked)
         {
            checked =button.isChecked();
            time    =r.getTime();
         }
         if(button.getActivation()!=activation)
         {
            activation=button.getActivation();
            time      =r.getTime();
         }

         // toggled states come after all untoggled ones
         int    index    =buttonState.ordinal()+(checked?ToggleButton.ButtonState.getAllStates().length:0);
         // Defaults for colour and offset; every branch below overwrites them.
         int    fontColor=0;
         int    x=0,y=0;
         // The state view is drawn over the whole w by h button area from 0,0.
         int    w=button.getW(),h=button.getHeight();
         // Elapsed time since the last change rather than absolute time, so a freshly changed
         // state starts its animation at zero.
         long   currentTime=r.getTime()-time;
         Mesh   image;
         CharSequence text;

         // The cached activation was just synced from the button, so this tests the current
         // activation.
         if(activation!=ActivationState.DISABLED)
         {
            // Example: ordinal 1 and unchecked gives index 1. If highlighted, it draws
            // toggledFontColors[1] and reads colour and offset slot 3; otherwise it draws
            // fontColors[1] and reads slot 2. A checked button first adds getAllStates().length to
            // the ordinal.
            if(button.getActivation()==ActivationState.ENABLED_HIGHLIGHTED)
            {
               toggledFontColors[index].drawRegionWithFlags(r,0,0,w,h,currentTime);
               // colours and offsets hold a plain and a highlighted entry per state
               index    =index*2+1;
               fontColor=optionSizes[index];
               x        =optionViews[index].getX();
               y        =optionViews[index].getY();
            }
            else
            {
               fontColors[index].drawRegionWithFlags(r,0,0,w,h,currentTime);
               index    =index*2;
               fontColor=optionSizes[index];
               x        =optionViews[index].getX();
               y        =optionViews[index].getY();
            }
         }
         else
         {
            // Disabled buttons skip the highlighted case. The check flag alone picks view 0 or 1,
            // colour 12 or 13 and offset 12 or 13; both offset lines pick slot 13 when checked and
            // 12 otherwise.
            disabledViews[(checked?1:0)].drawRegionWithFlags(r,0,0,w,h,currentTime);
            fontColor=optionSizes[checked?13:12];
            x        =optionViews[(checked?12+1:12)].getX();
            y        =optionViews[(!checked?12:12+1)].getY();
         }
         // A checked button shows its down image when it has one and falls back to the up image
         // otherwise, in both the enabled and the disabled branch.
         if(activation!=ActivationState.DISABLED)
            if(button.isChecked()==true&&button.getDownImage()!=null)
               image=button.getDownImage();
            else
               image=button.getUpImage();
         else if(checked&&button.getDownImage()!=null)
            image=button.getDownImage();
         else
            image=button.getUpImage();
         text=button.getText();

         // Content box: the width loses getTop plus getLeft, the height loses getRight plus
         // getBottom, and content is placed from x plus getTop and y plus getRight. With w 100,
         // top 4 and left 4, itemW is 92.
         int itemW=w-(optionPadding.getTop()+optionPadding.getLeft());
         int itemH=h-(optionPadding.getRight()+optionPadding.getBottom());

         // Throughout these layouts, image heights are used along the horizontal axis and image
         // widths along the vertical axis, matching the measuring code.
         if(image!=null&&text!=null)
            switch(OptionMenu.this.textAlign)
            {
               // Image at the right edge of the content box, centred vertically: with itemW 92 and
               // image height 16 it starts 76 past the content start. The text takes the remaining
               // width minus the gap and is justified POPULAR.
               case TEXT_L_VIEW_R:
                  image.drawWithFlags(r,x+optionPadding.getTop()+itemW-image.getHeight(),
                                        y+optionPadding.getRight()+(itemH-image.getWidth())/2,currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),
                                          y+optionPadding.getRight(),
                                          itemW-image.getHeight()-optionGapping.getValue(),itemH,
                                          Justification.POPULAR,Justification.CENTRED);
                  break;
               // Same image placement as TEXT_L_VIEW_R; only the text's horizontal justification
               // differs, CENTRED here.
               case TEXT_C_VIEW_R:
                  image.drawWithFlags(r,x+optionPadding.getTop()+itemW-image.getHeight(),
                                          y+optionPadding.getRight()+(itemH-image.getWidth())/2,currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),
                                          y+optionPadding.getRight(),
                                          itemW-image.getHeight()-optionGapping.getValue(),itemH,
                                          Justification.CENTRED,Justification.CENTRED);
                  break;
               // Same placement again, with POPULAR_OPPOSITE justification for the text.
               case TEXT_R_VIEW_R:
                  image.drawWithFlags(r,x+optionPadding.getTop()+itemW-image.getHeight(),
                                          y+optionPadding.getRight()+(itemH-image.getWidth())/2,currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),
                                          y+optionPadding.getRight(),
                                          itemW-image.getHeight()-optionGapping.getValue(),itemH,
                                          Justification.POPULAR_OPPOSITE,Justification.CENTRED);
                  break;
               // Image at the left of the content box. The text box starts after the image height
               // plus the gap and has the same reduced width as in the right-image cases.
               case TEXT_L_VIEW_L:
                  image.drawWithFlags(r,x+optionPadding.getTop(),
                                        y+optionPadding.getRight()+(itemH-image.getWidth())/2,currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop()+
                                          image.getHeight()+optionGapping.getValue(),
                                          y+optionPadding.getRight(),
                                          itemW-image.getHeight()-optionGapping.getValue(),itemH,
                                          Justification.POPULAR,Justification.CENTRED);
                  break;
               case TEXT_C_VIEW_L:
                  image.drawWithFlags(r,x+optionPadding.getTop(),
                                        y+optionPadding.getRight()+(itemH-image.getWidth())/2,currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop()+
                                          image.getHeight()+optionGapping.getValue(),
                                          y+optionPadding.getRight(),
                                          itemW-image.getHeight()-optionGapping.getValue(),itemH,
                                          Justification.CENTRED,Justification.CENTRED);
                  break;
               case TEXT_R_VIEW_L:
                  image.drawWithFlags(r,x+optionPadding.getTop(),
                                        y+optionPadding.getRight()+(itemH-image.getWidth())/2,currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop()+
                                          image.getHeight()+optionGapping.getValue(),
                                          y+optionPadding.getRight(),
                                          itemW-image.getHeight()-optionGapping.getValue(),itemH,
                                          Justification.POPULAR_OPPOSITE,Justification.CENTRED);
                  break;
               // Image centred horizontally at the top of the content box. The text fills the full
               // width below it, with its height reduced by the image width and the gap.
               case TEXT_B:
                  image.drawWithFlags(r,x+optionPadding.getTop()
                                        +(itemW-image.getHeight())/2,y+optionPadding.getRight(),currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),y+
                                          optionPadding.getRight()+image.getWidth()+
                                       optionGapping.getValue(),itemW,itemH-image.
                                          getWidth()-optionGapping.getValue(),
                                          Justification.CENTRED,Justification.CENTRED);
                  break;
               // Image centred horizontally at the bottom edge. The text fills the space above it,
               // with the same reduced height.
               case TEXT_T:
                  image.drawWithFlags(r,x+optionPadding.getTop()+
                                          (itemW-image.getHeight())/2,
                                          y+optionPadding.getRight()+itemH-image.getWidth(),
                                          currentTime);

                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),
                                          y+optionPadding.getRight(),itemW,
                                          itemH-image.getWidth()-optionGapping.getValue(),
                                          Justification.CENTRED,Justification.CENTRED);
                  break;
               // Unlisted alignments draw only the state view and log an error, rather than
               // throwing as measuring does.
               default:
                  Logs.error("Alignment not implemented: "+OptionMenu.this.textAlign);
            }
         else if(image!=null)
            image.drawWithFlags(r,x+optionPadding.getTop()+
                                    (itemW-image.getHeight())/2,
                                    y+optionPadding.getRight()+
                                    (itemH-image.getWidth())/2,
                                    currentTime);
         else if(text!=null)
            switch(OptionMenu.this.textAlign)
            {
               // Text only: the view part of the alignment no longer matters, so both right-text
               // alignments share POPULAR_OPPOSITE justification over the whole content box.
               case TEXT_R_VIEW_R:
               case TEXT_R_VIEW_L:
                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),y+
                                          optionPadding.getRight(),itemW,itemH,
                                          Justification.POPULAR_OPPOSITE,Justification.CENTRED);
                  break;
               // The centred-text alignments, TEXT_B and TEXT_T all centre the text in the whole
               // content box.
               case TEXT_C_VIEW_R:
               case TEXT_C_VIEW_L:
               case TEXT_B:
               case TEXT_T:
                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),
                                          y+optionPadding.getRight(),itemW,itemH,
                                          Justification.CENTRED,Justification.CENTRED);
                  break;
               // Both left-text alignments justify POPULAR over the whole content box.
               case TEXT_L_VIEW_R:
               case TEXT_L_VIEW_L:
                  textRenderer.draw(r,text,fontColor,x+optionPadding.getTop(),
                                          y+optionPadding.getRight(),itemW,itemH,
                                          Justification.POPULAR,Justification.CENTRED);
                  break;
               default:
                  Logs.error("Alignment not implemented: "+OptionMenu.this.textAlign);
                  break;
            }
      }

      /**
       * Plays the menu's click sound; nothing is measured here.
       */
      @Override
      public void measure()
         {OptionMenu.this.clickSound.play();}

      @Override
      public void onRecordableAttached(Recordable r)
         {}
   }

}
