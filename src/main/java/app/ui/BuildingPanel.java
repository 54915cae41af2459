/*
 * Header strip for one Batch. setBuilding caches the display name and its measured width, and
 * attach draws the head item's league icon, a translucent bar and the name ending two pixels
 * before the right edge. With no Batch set, both name and icon come from the first agreement of
 * the World owning the context, so the context must be a SessionHost whose owner is a World.
 * attach relies on setBuilding having filled buildingName and nameWidth.
 */
package app.ui;

import app.diplomacy.Batch;
import app.diplomacy.Item;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.phone.util.PhoneNumberFacade;
import app.audio.SoundBank;
import app.ui.layout.ContentLayout;

/**
 * Draws the building name and graphic exclusively.
 */
public class BuildingPanel extends ContentLayout
{
   public TileRules context;
   public TextLayout textRenderer;

   public Batch building;
   public String buildingName;
   public int nameWidth;

   public BuildingPanel(TileRules context)
   {
      this.context = context;
      // Text is scaled to a 12-pixel target height from the shared SoundBank font.
      ScaledTextLayout scaled = ScaledTextLayout.withTargetHeight(
            SoundBank.getFont(), 12.0f);
      TextStyle style = TextStyle.createDefault();
      style.enable();
      textRenderer = PaintedTextLayout.withPaint(scaled, style);
   }

   public void setBuilding(Batch building)
   {
      // Recomputes only when the Batch changes or no name is cached yet, so the first call
      // computes even when passed null.
      if (building != this.building || buildingName == null)
      {
         this.building = building;
         if (building != null)
            this.buildingName = PhoneNumberFacade.normalize(building.getHead().getName());
         else
            this.buildingName = PhoneNumberFacade.normalize(
                  ((World)((SessionHost)context).getOwner()).getFirstAgreement().getName());
         this.nameWidth = textRenderer.measureWidth(buildingName);
      }
   }

   @Override public int measureHeight(int availableWidth){ return getPreferredHeight();}

   public int getPreferredHeight(){return 24;}

   @Override public int measureWidth(int availableHeight){ return 0;}

   @Override public int getMeasuredHeight(){return 0;}

   public Batch getBuilding() { return building;}

   @Override
   public void attach(Recordable canvas)
   {
      Item building = this.building != null
            ? this.building.getHead()
            : ((World)((SessionHost)context).getOwner()).getFirstAgreement();
      int width = getW(), height = getHeight();

      // Example: width 200 and nameWidth 60 give a bar 134 wide starting at x 37, and text
      // starting at x 138, 60 wide, spanning the full height.
      context.getTileRules().leagueEntryOf(building).getStart().drawRegion(canvas, 13, 2, 20, 20);
      canvas.fillRect(37.0f, 12.0f, width - nameWidth - 6, 12.0f, 0x20ffffff);
      textRenderer.draw(canvas, buildingName, 0xf0ffffff, width -
            nameWidth - 2, 0, nameWidth, height, Justification.POPULAR, Justification.CENTRED);
   }
}
