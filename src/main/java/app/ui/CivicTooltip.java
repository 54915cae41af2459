/*
 * Unit selector whose cell view is the span of the rules' belief entry for the unit's profile,
 * with SoundBank's default icon as template. The super constructor gets the sequence and the
 * owning World's session count, so the rules object must be a SessionHost with a World owner.
 */
package app.ui;

import app.audio.SoundBank;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.mesh.Mesh;
import app.ui.dialog2.ItemSelector;

/**
 * Item selector that shows units by their icons.
 */
public class CivicTooltip extends ItemSelector<Unit>
{
   public TileRules game;

   public CivicTooltip(TileRules game)
   {
      this(game, null);
   }

   @Override
   public Mesh createCellView(Unit cell)
   {
      return Profile.ProfileHandle.getSpan(game.getTileRules().beliefEntryOf(cell.getProfile()));
   }

   @Override
   public Mesh createTemplate()
   {
      return SoundBank.defaultIcon();
   }

   public CivicTooltip(TileRules game, CharSequence sequence)
   {
      super(sequence, ((World)((SessionHost)game).getOwner()).getSessionCount());
      this.game = game;
   }
}
