package app.cache.report;

import app.betting.offer.Competition;
import app.betting.offer.League;
import app.betting.offer.Match;
import app.betting.offer.OngoingMatch;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.emoticon.FontFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.layout2.ImageElement;

public class IconSet
{
   public final Mesh arrowIcon, bottomIcon, centerIcon, cornerIcon, fallbackIcon, topIcon;
   public final Mesh gridIcon, leftIcon, rightIcon, sideIcon, badgeIcon, ringIcon, spareIcon;

   public IconSet()
   {
      // The no-argument constructor always throws, so an IconSet can only be built from a texture.
      throw new RuntimeWrapperException("Default icons not available.");

   }

   /**
    * Maps each competition kind to its icon; an unlisted kind throws rather than returning null.
    */
   public Mesh getIconForForm(Competition.Kind form)
   {
      if (form == OngoingMatch.kind)
      {
         return this.fallbackIcon;
      }
      else if (form == Match.kind)
      {
         return this.topIcon;
      }
      else if (form == Tournament.kind)
      {
         return this.centerIcon;
      }
      else if (form == League.kind)
      {
         return this.bottomIcon;
      }
      else if (form == TeamCompetition.UnknownCompetition.kind)
      {
         // This kind gets the font factory's default style rather than an icon from the strip.
         return FontFactory.defaultStyle();
      }
      throw new RuntimeWrapperException("Icon not available for form " + form);
   }

   public Mesh getLeftIcon()
   {
      return leftIcon;
   }

   public Mesh getArrowIcon()
   {
      return arrowIcon;
   }

   public Mesh getBottomIcon()
   {
      return bottomIcon;
   }

   public Mesh getCenterIcon()
   {
      return centerIcon;
   }

   public Mesh getCornerIcon()
   {
      return cornerIcon;
   }

   public Mesh getFallbackIcon()
   {
      return fallbackIcon;
   }

   public Mesh getTopIcon()
   {
      return topIcon;
   }

   public Mesh getGridIcon()
   {
      return this.gridIcon;
   }

   public Mesh getRightIcon()
   {
      return rightIcon;
   }

   public Mesh getSideIcon()
   {
      return this.sideIcon;
   }

   public Mesh getBadgeIcon()
   {
      return badgeIcon;
   }

   public Mesh getRingIcon()
   {
      return ringIcon;
   }

   /**
    * The strip holds 13 icons in a fixed order, and the field assignments follow that order:
    * fallback, top, center, bottom, corner, spare, left, right, side, grid, ring, arrow, badge.
    * Integer division drops leftover pixels, so a 1310-wide texture gives icons 100 wide at x = 0,
    * 100, 200 and so on, with 10 pixels unused.
    */
   public IconSet(Texture iconTexture)
   {
      // The texture is a horizontal strip of 13 equally wide icons.
      int iconWidth = iconTexture.getW() / 13;
      int iconHeight = iconTexture.getHeight2();
      fallbackIcon = new ImageElement(iconTexture, 0 * iconWidth, 0, iconWidth, iconHeight);
      topIcon = new ImageElement(iconTexture, 1 * iconWidth, 0, iconWidth, iconHeight);
      centerIcon = new ImageElement(iconTexture, 2 * iconWidth, 0, iconWidth, iconHeight);
      bottomIcon = new ImageElement(iconTexture, 3 * iconWidth, 0, iconWidth, iconHeight);
      cornerIcon = new ImageElement(iconTexture, 4 * iconWidth, 0, iconWidth, iconHeight);
      spareIcon = new ImageElement(iconTexture, 5 * iconWidth, 0, iconWidth, iconHeight);
      leftIcon = new ImageElement(iconTexture, 6 * iconWidth, 0, iconWidth, iconHeight);
      rightIcon = new ImageElement(iconTexture, 7 * iconWidth, 0, iconWidth, iconHeight);
      sideIcon = new ImageElement(iconTexture, 8 * iconWidth, 0, iconWidth, iconHeight);
      gridIcon = new ImageElement(iconTexture, 9 * iconWidth, 0, iconWidth, iconHeight);
      ringIcon = new ImageElement(iconTexture, 10 * iconWidth, 0, iconWidth, iconHeight);
      arrowIcon = new ImageElement(iconTexture, 11 * iconWidth, 0, iconWidth, iconHeight);
      badgeIcon = new ImageElement(iconTexture, 12 * iconWidth, 0, iconWidth, iconHeight);
   }

   // The game list marks, named after the legend of the game options dialog: rated game (side),
   // clans allowed (left), sponsored (grid), password protected (right), gambling (ring),
   // incognito (spare) and number of players (corner). Each call gives a new widget for one row.
   public Widget getRatedIcon()
   {
      return LayoutFactory.createMeshDrawable(sideIcon);
   }

   public Widget getClanIcon()
   {
      return LayoutFactory.createMeshDrawable(leftIcon);
   }

   public Widget getTourneyIcon()
   {
      return LayoutFactory.createMeshDrawable(gridIcon);
   }

   public Widget getReadyIcon()
   {
      return LayoutFactory.createMeshDrawable(rightIcon);
   }

   public Widget getRatingIcon()
   {
      return LayoutFactory.createMeshDrawable(ringIcon);
   }

   public Widget getFlaggedIcon()
   {
      return LayoutFactory.createMeshDrawable(spareIcon);
   }

   /**
    * The owner's mark in a game row, shown where the large layout has the avatar; no owner data is
    * loaded yet, so it is an empty slot.
    */
   public Widget getOwnerIcon(app.game.model.Page.PlayerEntry owner)
   {
      return LayoutFactory.createEmptyGrid();
   }

   /**
    * The set's default icon, the first slice of the strip (fallback), as a widget for one row.
    */
   public Widget getIcon()
   {
      return LayoutFactory.createMeshDrawable(fallbackIcon);
   }

   public Widget getPlayersIcon()
   {
      return LayoutFactory.createMeshDrawable(cornerIcon);
   }

   /**
    * Returns the sixth slice of the strip, the one at x = 5 * iconWidth.
    */
   public Mesh getSpareIcon()
   {
      return this.spareIcon;
   }
}
