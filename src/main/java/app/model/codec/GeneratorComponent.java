/*
 * Gives a unit element generator behaviour driven by GeneratorParams, which it reads afresh from
 * the unit's record on each call. It derives a resident count scaled by strength, a blocked state
 * that also locks its Spec and Position, and card effects. GeneratorParams holds card
 * requirements, effects and placement rules. canPlace tests a tile and canApplyTo an existing
 * element, and both rely on matchesTile for the biome, invention, height, free-level,
 * required-component and nearby-terrain checks.
 */
package app.model.codec;

import app.loader2.NullableCodec;
import app.cache.StringMap;
import app.glyph.error.RecoverableError;
import app.brush.shape.ScenarioProvider;
import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.estate.codec.Estate;
import app.game.map.Board;
import app.game.map.Tile;
import app.climate.biome.Layer;
import app.diplomacy.Invention;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.model.card.Card;

public final class GeneratorComponent extends UnitComponent {
   public static final NullableCodec<GeneratorComponent, World> codec = new EmptyOptionsCodec();

   /**
    * The element data is not used; every new component starts with no facing, zero damage and
    * health, inactive, and a free Spec.
    */
   public static GeneratorComponent create(ElementData data) {
      return new GeneratorComponent();
   }

   /**
    * Nothing is cached here; each call goes through getUnit().getRecord().
    */
   public GeneratorParams getParams() {
      return getUnit().getRecord().getImage();
   }

   /**
    * Only a unit whose parameters ignore rules can be blocked, and then only when it has no border
    * or its border count is 0 or less; any other unit is never blocked.
    */
   public boolean isBlocked() {
      if (getParams().isIgnoreRules()) return !getUnit().hasBorder() || getUnit().getBorder().count() <= 0;
      else return false;
   }

   /**
    * Residents are multiplied by current strength before dividing by maximum strength, so integer
    * division truncates only once: 5 residents at strength 3 of 4 gives 15 / 4 = 3. A unit lacking
    * a style or text, and a count of 0 or less, is returned unscaled.
    */
   public int getCount() {
      int count = getParams().getResidents();
      if (count > 0) {
         Element unit = getUnit();
         if (unit.hasStyle() && unit.hasText()) {
            count = count * unit.getStyle().getStrength() / unit.getStyle().getMaxStrength();
            // A positive resident count never scales down to zero; 1 resident with strength 1 of 2
            // truncates to 0 and is raised to 1.
            if (count == 0) count = 1;
         }
      }
      return count;
   }

   public int getEffectFor(Card card) {
      return getParams().getEffectFor(card);
   }

   // The state a newly placed visible element starts with (AttackSkill, MoveSkill): its defense
   // base is its arm's (ArmState.getDefenseBase, 0 without one); the facing, damage, health and
   // the active mark that zero health sets are set there, and no rule reads them after. The
   // resource spec and capacity a piece hands out when distributed (ResourceDistributeAction):
   // every element's own spec, free to its owner, and the residents it carries (getCount).
   private Direction facing;
   private int damage;
   private int health;
   private boolean active;
   private final Spec spec = new Spec();

   public Direction getFacing() {
      return facing;
   }

   public void setFacing(Direction facing) {
      this.facing = facing;
   }

   public int getDefenseBase() {
      return getUnit().hasStyle() ? getUnit().getStyle().getDefenseBase() : 0;
   }

   public int getDamage() {
      return damage;
   }

   public void setDamage(int damage) {
      this.damage = damage;
   }

   public int getHealth() {
      return health;
   }

   public void setHealth(int health) {
      this.health = health;
   }

   public boolean isActive() {
      return active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   /**
    * The spec field is final and set on construction, so this returns true.
    */
   public boolean hasSpec() {
      return spec != null;
   }

   public Spec getSpec() {
      return spec;
   }

   /**
    * Recomputed through getCount on each call, so it follows the unit's current strength.
    */
   public int getCapacity() {
      return getCount();
   }

   // Whether a built element may be disbanded or destroyed (TileActionPanel): every element built
   // from a plan; and the position whose lock forbids it: the element is blocked (isBlocked).
   private final Position position = new Position();

   public boolean isBuildable() {
      return getParams() != null;
   }

   public Position getPosition() {
      return position;
   }

   /**
    * An inner class, so each Position belongs to one component and reads its lock live from that
    * component's isBlocked.
    */
   public final class Position {
      public boolean isLocked() {
         return isBlocked();
      }
   }

   /**
    * A resource spec held by one unit at a time: free specs can be used by anyone, release frees
    * it for its holder. It is locked while the element is blocked (isBlocked).
    */
   public final class Spec {
      private Unit user;

      public boolean isLocked() {
         return isBlocked();
      }

      /**
       * A free spec (null user) accepts any unit; a held one accepts only a unit equal to its
       * holder.
       */
      public boolean canBeUsedBy(Unit unit) {
         return user == null || user.equals(unit);
      }

      /**
       * Releasing with null or with a unit other than the holder changes nothing.
       */
      public void release(Unit unit) {
         if (unit != null && unit.equals(user)) user = null;
      }
   }

   public static final class GeneratorParams extends UnitComponent.UnitSlot {
      /**
       * Card amounts a builder must hold for hasRequirements and that deductCosts subtracts.
       */
      public StringMap<Card, Integer> requirements;
      /**
       * Signed card amounts that addEffects adds to the builder; only the negative ones are
       * checked by meetsRequirements.
       */
      public StringMap<Card, Integer> effects;
      public int residents;
      public int buildPoints;
      public boolean checkTech;
      public boolean builderRequired;
      public boolean settlerRequired;
      public boolean residentRequired;
      public boolean ignoreRange;
      public Layer terrain;
      public int radius;
      public int minLevel;
      public int maxLevel;
      public ElementData requiredComponent;
      public Invention[] terrainTypes;
      public Estate[] blockingObjects;
      public Profile requiredBiome;
      public int minHeight;
      public boolean ignoreRules;
      public static final NullableCodec<GeneratorParams, ScenarioProvider> codec = new OptionsCodec();

      /**
       * Subtracts without checking the holdings, so a count can go below zero: holding 2 of a card
       * that requires 5 stores -3.
       */
      public void deductCosts(Unit builder) {
         for (int i = 0; i < this.requirements.size(); i++) {
            Card card = this.requirements.keyAt(i);
            builder.setTerrainCostValue(card, builder.getCardCount(card) - this.requirements.get(card));
         }
      }

      /**
       * A negative effect lowers the count: 5 held with an effect of -2 stores 3.
       */
      public void addEffects(Unit builder) {
         for (int i = 0; i < this.effects.size(); i++) {
            Card card = this.effects.keyAt(i);
            builder.setTerrainCostValue(card, builder.getCardCount(card) + this.effects.get(card));
         }
      }

      public int getRequirementFor(Card card) {
         Integer requirement = this.requirements.get(card);
         if (requirement != null) return requirement;
         return 0;
      }

      /**
       * The requirement for a card, under the name the AI's treasury books it by.
       */
      public int ledgerOf(Card card) {
         return getRequirementFor(card);
      }

      public int getEffectFor(Card card) {
         Integer effect = this.effects.get(card);
         if (effect != null) return effect;
         return 0;
      }

      /**
       * Every required amount must be held in full; an empty requirements map passes.
       */
      public boolean hasRequirements(Unit b) {
         for (int i = 0; i < this.requirements.size(); i++) {
            Card card = this.requirements.keyAt(i);
            if (b.getCardCount(card) < this.requirements.get(card)) return false;
         }
         return true;
      }

      /**
       * Only negative effects are checked, against the amount addEffects would take away. An
       * effect of -3 needs at least 3 held, so holding 2 fails. Positive effects never fail.
       */
      public boolean meetsRequirements(Unit b) {
         for (int i = 0; i < this.effects.size(); i++) {
            Card card = this.effects.keyAt(i);
            if (this.effects.get(card) < 0 && b.getCardCount(card) < -this.effects.get(card)) return false;
         }
         return true;
      }

      /**
       * Four spaces per resident: 3 residents give 12.
       */
      public int getResidentSpace() {
         return this.residents * 4;
      }

      /**
       * The tile's chosen owner must pass matchesTile, the holder's terrain rule must allow the
       * tile, and the plan must have no blocking objects and no residents. The holder's layer must
       * then be empty, hold an element the holder upgrades, or hold a bordered element that can
       * host it with room left (a border at 2 of 2 fails).
       */
      public boolean canPlace(World world, Tile tile) {
         if (matchesTile(world, resolveTile(world, tile), tile.getPosition())
            && getHolder().getPosition().isTerrainAllowed(world, tile)
            && this.blockingObjects.length == 0
            && this.residents == 0) {
            Element occupant = tile.getElement(getHolder().getPosition().getLayer());
            if (occupant == null) return true;
            // This returns before the border test, so a unique holder is refused on an upgradeable
            // occupant even if that occupant could host it.
            if (getHolder().hasUpgrades() && getHolder().getUpgrades().contains(occupant.getRecord())) return !getHolder().isUnique();
            if (occupant.hasBorder()
               && occupant.getBorder().getConfig().canHostUnit(getHolder())
               && occupant.getBorder().count() < occupant.getBorder().getConfig().getMaxHostableCount()) return true;
         }
         return false;
      }

      @Override
      public void validate() throws RecoverableError {
         if (!getHolder().hasText() && this.buildPoints > 0) throw new RecoverableError("CompGen: build points cannot be bigger than 0 without CompMov.");
         if (!this.builderRequired && !this.settlerRequired || this.residents <= 0)
            return;
         throw new RecoverableError("CompGen: needs builder/settler plus residents set at the same time not possible.");
      }

      /**
       * Checks run in order, and the first one that fails returns false. A plan with no required
       * component and no terrain passes once the biome, invention, height and free-level checks
       * pass.
       */
      public final boolean matchesTile(World world, Unit unit, HexCoordinate position) {
         if (unit == null) return false;
         Profile requiredBiome = this.requiredBiome;
         if (requiredBiome != null && !requiredBiome.equals(unit.getProfile())) return false;
         if (!unit.allTasksAvailable(this.terrainTypes)) return false;
         // The height compared is the board's progress level for the whole world, not the tile's
         // own.
         if (world.getBoard().getProgress().getLevel(world) < this.minHeight) return false;
         // A holder with text needs both the under and the upper level at the position to be
         // empty.
         if (getHolder().hasText()) {
            Tile tile = world.getBoard().getTileAt(position);
            if (tile.getElement(Level.UNDER) != null || tile.getElement(Level.UPPER) != null) return false;
         }
         // When a component is required, that search alone decides and the terrain check below is
         // never reached. A found element must be ready if it has a style and match the unit if it
         // has an owner.
         if (this.requiredComponent != null) {
            Tile tile = world.getBoard().getTileAt(position);
            for (int i = 0; i < Level.all().length; i++) {
               Element element = tile.getElement(Level.all()[i]);
               if (element != null
                  && element.getRecord().equals(this.requiredComponent)
                  && (!element.hasStyle() || element.getStyle().isReady())
                  && (!element.hasOwner() || element.getOwnership().matches(unit))) return true;
            }
            return false;
         }
         if (this.terrain != null) {
            Board board = world.getBoard();
            // Radius 10000 or more is answered by the unit's visibility of the terrain alone, with
            // no level bounds.
            int radius = this.radius;
            // very large radii skip the area scan
            if (radius >= 10000) return unit.isVisibleTo(world, this.terrain);
            // The scan covers (2 × radius + 1)² tiles around the position, so radius 2 checks 25
            // tiles and radius 0 only the position; off-board tiles are skipped. A tile counts
            // when it has this structure type, is public, owned by the unit or in its stance, and
            // its elevation lies within minLevel to maxLevel inclusive.
            int x = position.getX();
            int y = position.getY();
            for (int dy = -radius; dy <= radius; dy++) {
               int tileY = y + dy;
               for (int dx = -radius; dx <= radius; dx++) {
                  int tileX = x + dx;
                  if (board.isInBounds(tileX, tileY)) {
                     Tile tile = board.getTile(tileX, tileY);
                     if (this.terrain.equals(tile.getStructureType())
                        && (this.terrain.isPublic() || unit.equals(tile.getOwner()) || unit.getStance().contains(tileX, tileY))) {
                        int level = tile.getElevation();
                        if (level >= this.minLevel && level <= this.maxLevel) return true;
                     }
                  }
               }
            }
            return false;
         }
         return true;
      }

      public static Unit resolveTile(World world, Tile tile) {
         return tile.chooseOwner(world);
      }

      /**
       * The owner matched is the element's own, or the tile's chosen owner when the element has
       * none. A bordered element that can host the holder and has room is decided by blocking
       * objects, tech level, readiness and link lock alone. Otherwise a unit with text needs a
       * required role and an enterable position, and any other element must be the required
       * component with room.
       */
      public boolean canApplyTo(World world, Element element) {
         if (element.hasOwner() && matchesTile(world, element.getOwner(), element.getLocation().getCoordinate())
            || !element.hasOwner() && matchesTile(world, resolveTile(world, element.getLocation().getTile()), element.getLocation().getCoordinate())) {
            if (element.hasBorder()
               && element.getBorder().getConfig().canHostUnit(getHolder())
               && element.getBorder().count() < element.getBorder().getConfig().getMaxHostableCount()) {
               if (!element.getLink().allApplicable(this.blockingObjects)) return false;
               // With checkTech set, a link at tech level 2 in an era of level 3 is refused.
               if (this.checkTech && element.getLink().getTechLevel() < world.getBoard().getEra().getTechLevel()) return false;
               if (element.hasStyle() && !element.getStyle().isReady()) return false;
               return !element.getLink().isLocked();
            }
            if (element.hasText()) {
               // Roles are tried builder, settler, resident; the first that both matches and is
               // required decides, and a unit with none of them fails.
               if (element.getType().getRole().isBuilder() && this.builderRequired) {
                  return getHolder().getPosition().canEnter(world, element.getLocation().getCoordinate());
               }
               if (element.getType().getRole().isSettler() && this.settlerRequired) {
                  return getHolder().getPosition().canEnter(world, element.getLocation().getCoordinate());
               }
               if (element.getType().getRole().isResident() && this.residentRequired) {
                  return getHolder().getPosition().canEnter(world, element.getLocation().getCoordinate());
               }
            } else {
               ElementData requiredComponent = this.requiredComponent;
               if (requiredComponent != null
                  && requiredComponent.equals(element.getRecord())
                  && element.hasBorder()
                  && element.getBorder().getConfig().canHostUnit(getHolder())
                  && element.getBorder().count() < element.getBorder().getConfig().getMaxHostableCount()) return true;
            }
         }
         return false;
      }

      /**
       * Stores the passed maps and arrays as references; requiredLevel is not a parameter and
       * stays 0.
       */
      public static GeneratorParams create(
         StringMap<Card, Integer> requirements,
         int residents,
         int buildPoints,
         boolean checkTech,
         boolean builderRequired,
         boolean settlerRequired,
         boolean residentRequired,
         boolean ignoreRange,
         Layer terrain,
         int radius,
         int minLevel,
         int maxLevel,
         ElementData requiredComponent,
         Invention[] terrainTypes,
         Estate[] blockingObjects,
         Profile requiredBiome,
         int minHeight,
         boolean ignoreRules,
         StringMap<Card, Integer> effects
      ) {
         GeneratorParams generatorParams = new GeneratorParams();
         generatorParams.requirements = requirements;
         generatorParams.residents = residents;
         generatorParams.buildPoints = buildPoints;
         generatorParams.checkTech = checkTech;
         generatorParams.builderRequired = builderRequired;
         generatorParams.settlerRequired = settlerRequired;
         generatorParams.residentRequired = residentRequired;
         generatorParams.ignoreRange = ignoreRange;
         generatorParams.terrain = terrain;
         generatorParams.radius = radius;
         generatorParams.minLevel = minLevel;
         generatorParams.maxLevel = maxLevel;
         generatorParams.requiredComponent = requiredComponent;
         generatorParams.terrainTypes = terrainTypes;
         generatorParams.blockingObjects = blockingObjects;
         generatorParams.requiredBiome = requiredBiome;
         generatorParams.minHeight = minHeight;
         generatorParams.ignoreRules = ignoreRules;
         generatorParams.effects = effects;
         return generatorParams;
      }

      public boolean isIgnoreRules() {
         return this.ignoreRules;
      }

      public boolean isIgnoreRange() {
         return this.ignoreRange;
      }

      public int getResidents() {
         return this.residents;
      }

      public int getBuildPoints() {
         return this.buildPoints;
      }

      public Invention[] getTerrainTypes() {
         return this.terrainTypes;
      }

      public Layer getTerrain() {
         return this.terrain;
      }

      // The invention a unit needs before a random spawn of this kind may be given to it
      // (RandomSpawnAction): the first saved required invention not enabled from the start, as
      // MapGenerator and Updater pick it; none, so every unit allows it.
      public Invention getCategory() {
         for (Invention invention : this.terrainTypes) if (!invention.isEnabled()) return invention;
         return null;
      }

      // Saved from version 4 (OptionsCodec): the largeness level the player's existing building of
      // this plan must reach before it may be built (SettlementStateUpdater); 0 in older data, so no
      // level is required.
      public int requiredLevel;

      public int getRequiredLevel() {
         return this.requiredLevel;
      }
   }
}
