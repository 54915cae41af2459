package app.civ;

import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.NestedCodec;
import app.model.codec.ArmState;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.ComponentOutput;
import app.model.codec.GeneratorComponent;
import app.model.codec.HostingState;
import app.model.codec.HostingState.HostConfig;
import app.model.codec.MoveUnit;
import app.model.codec.MoveUnit.Stats;
import app.model.codec.PositionComponent;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.game.core.logic.world.save.model.codec.Tile;
import app.game.core.logic.world.save.model.codec.Tile.Detector;
import app.number.ref.ValueSupplier;

/**
 * Runtime wrapper around an ElementData record; each optional part exists only when the record
 * carries the matching definition.
 */
public final class Element  implements ValueSupplier<Count> {

	public static final NestedCodec<Element, World> adapter = new SlotSerializer();

	private Count key;
	private ElementData record;

	private PositionComponent position;
	private Tile size;
	private MoveUnit text;
	private ArmState style;
	private GeneratorComponent image;
	private HostingState border;
	private ResidentFormatter link;
	private ComponentOutput tooltip;
	// Saved from version 2 (SlotSerializer), off until the data sets them: a revealed host shows
	// its guests' status text (TileRenderer); an attached element moves along with the structure of
	// its tile (Updater); an available transport joins an AI plan together with its passengers
	// (TaskAssignBase); an anchored unit weighs the distance from its position
	// (TacticalActionPlanner).
	boolean revealed;
	boolean attached;
	boolean available;
	boolean anchored;
	// Saved from version 2: a passable structure or an obstacle decides whether it blocks
	// placement on its tile (PositionComponent.canPlaceAtTile); a hidden unit may be hosted on
	// land (HostingState.canHostWith); a visible new element gets its facing and defense set when
	// placed (AttackSkill, MoveSkill).
	boolean passable;
	boolean obstacle;
	boolean hidden;
	boolean visible;
	// The size and defensive divisor of a city (ResidentFormatter, its area from the city, its
	// divisor saved from version 3), the faction rules for hosting (HostingState, saved from
	// version 2) and the role of a unit (GeneratorParams, from its kind).
	private final Dimensions dimensions = new Dimensions(this);
	private final Faction faction = new Faction();
	private final Type type = new Type(this);
	// Saved from version 2: the build template whose cost matrix lowers a new element's health
	// (AttackSkill, MoveSkill) and the life part that holds a resident's percentage bonus
	// (MoveSkill) and a text saved with the element.
	private final Template template = new Template();
	private final Life life = new Life();
	// Saved from version 2: the primary stat whose source status picks the settlement screen's fill
	// colour (ColoredPanel), the build plan progress of a build target (PieceCreateListener) and
	// the upgrade cost whose tier and target value the enhance panel compares (EnhancePanel).
	private final PrimaryStat primaryStat = new PrimaryStat();
	private final Progress progress = new Progress();
	private final Cost cost = new Cost();

	/**
	 * Identity is the key alone, so two elements with equal keys are equal even when their records
	 * differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Element) {
			return key.equals(((Element) obj).key);
		} else {
			return  false;
		}
	}

	public String getName() {
		return resolveName(AppLocale.getDefault());
	}

	/**
	 * Must stay consistent with equals; a null key makes both throw.
	 */
	@Override
	public int hashCode() {
		return key.hashCode();
	}

	public boolean hasStyle() {
		return style != null;
	}

	public boolean hasBorder() {
		return border != null;
	}

	public boolean hasLink() {
		return link != null;
	}

	public boolean hasImage() {
		return image != null;
	}

	public boolean hasText() {
		return text != null;
	}

	public boolean hasTooltip() {
		return tooltip != null;
	}

	public boolean hasSize() {
		return size != null;
	}

	public boolean isBorderSet() {
		return border != null;
	}

	/** Whether the element carries any unit: its border hosts one (HostingState.hasAirborne). */
	public boolean hasAnyUnit() {
		return border != null && border.count() > 0;
	}

	public MoveUnit getText() {
		return text;
	}

	public boolean isTextSet() {
		return text != null;
	}

	public ComponentOutput getTooltip() {
		return tooltip;
	}

	// Saved from version 2: the disease level (0 to 100) MapRenderer's disease layer tints by.
	final Health stats = new Health();

	public Health getStats() {
		return stats;
	}

	public static final class Health {
		int diseaseLevel;

		public int getDiseaseLevel() {
			return diseaseLevel;
		}
	}

	public Tile getSize() {
		return size;
	}

	/** The ground under the element: its tile's environment. */
	public app.climate.biome.Tile getEnvironment() {
		return getPosition().getTile().getEnvironment();
	}

	public PositionComponent getPosition() {
		return position;
	}

	public boolean isSizeSet() {
		return size != null;
	}

	public ElementData getRecord() {
		return record;
	}

	/**
	 * Throws NullPointerException when no style is bound; check hasStyle first. The same holds for
	 * the other data getters below.
	 */
	public ArmDefinition getStyleData() { return style.getDefinition(); }

	public HostConfig getBorderData() {
		return border.getConfig();
	}

	public TownDefinition getLinkData() {
		return link.getDefinition();
	}

	public Stats getTextData() {
		return text.getStats();
	}

	public ComponentOutput.Stats getTooltipData() {
		return tooltip.getStats();
	}

	public Detector getSizeData() {
		return size.getRules();
	}

	public PlacementState getPositionData() {
		return position.getState();
	}

	/**
	 * Throws NullPointerException when the record had no position, since position is only created
	 * in bindRecord.
	 */
	@Override
	public String toString() {
		return getName() + "@" + (position.getState().getLayer() != null ? position.getState().getLayer().toString():"null");
	}

	public ArmState getStyle() {
		return style;
	}

	public HostingState getBorder() {
		return border;
	}

	public ResidentFormatter getLink() {
		return link;
	}

	public GeneratorComponent getImage() {
		return image;
	}

	/**
	 * Should return ID.
	 */
	@Override
	public Count getValue() {
		return key;
	}

	// The same id under the names its callers use
	public Count getKey() {
		return key;
	}

	public Count getId() {
		return key;
	}

	public Count getHandle() {
		return key;
	}

	public Count getKeyValue() {
		return key;
	}

	public Count getOffset() {
		return key;
	}

	// Parts under the names their callers use
	public PositionComponent getLocation() {
		return position;
	}

	public Tile getOwnership() {
		return size;
	}

	public HostingState getHosting() {
		return border;
	}

	/**
	 * The id of the element's type: the key of the record it was built from.
	 */
	public Count getTypeId() {
		return record.getValue();
	}

	public ElementData getData() {
		return record;
	}

	public boolean hasMovement() {
		return text != null;
	}

	public MoveUnit getMovement() {
		return text;
	}

	public MoveUnit getOrders() {
		return text;
	}

	public ArmState getCombat() {
		return style;
	}

	public boolean hasOwnership() {
		return size != null;
	}

	public HostingState getCargo() {
		return border;
	}

	/**
	 * Owned when the ownership part holds an owner; elements without that part have none.
	 */
	public boolean hasOwner() {
		return size != null && size.hasOwner();
	}

	public Unit getOwner() {
		return size != null ? size.getOwner() : null;
	}

	/**
	 * Kinds by parts: a unit moves, a structure stands and can be owned, a feature does neither.
	 */
	public boolean isUnit() {
		return text != null;
	}

	public boolean isStructure() {
		return text == null && size != null;
	}

	public boolean isFeature() {
		return text == null && size == null;
	}

	/**
	 * Alive while its combat part has strength left; elements that do not fight stay alive.
	 */
	public boolean isAlive() {
		return style == null || style.getStrength() > 0;
	}

	public boolean isRevealed() {
		return revealed;
	}

	public boolean isAttached() {
		return attached;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isAnchored() {
		return anchored;
	}

	public boolean isPassable() {
		return passable;
	}

	public boolean isObstacle() {
		return obstacle;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isVisible() {
		return visible;
	}

	public Dimensions getDimensions() {
		return dimensions;
	}

	public Faction getFaction() {
		return faction;
	}

	public Type getType() {
		return type;
	}

	public Template getTemplate() {
		return template;
	}

	public Life getLife() {
		return life;
	}

	public PrimaryStat getPrimaryStatValue() {
		return primaryStat;
	}

	public Progress getProgress() {
		return progress;
	}

	public Cost getCost() {
		return cost;
	}

	// The stock the scenario editor fills when it places an element (scenario
	// AppContext.initElement): a city's population, its largeness for that population and its
	// loyalty, as the map generator fills a city it places.
	public boolean hasStock() {
		return hasLink();
	}

	public Stock getStock() {
		return new Stock(getLink());
	}

	/** The element's own schema: its record. */
	public ElementData getSchema() {
		return getRecord();
	}

	/** A city's stock: its population, the largeness its schema gives that, and its loyalty. */
	public static final class Stock {
		final ResidentFormatter city;

		Stock(ResidentFormatter city) {
			this.city = city;
		}

		public void fill(World world, int amount) {
			city.setPopulation(world, amount);
		}

		public int getKind() {
			return city.getPopulation();
		}

		public void setEntry(game.map.hex.Size entry) {
			city.setLargeness(entry);
		}

		public void setLevel(int level) {
			city.setLoyalty(level);
		}
	}

	/** The order state of the element (its MoveUnit part); the updater asks it whether it is camping. */
	public MoveUnit getState() {
		return getOrders();
	}

	/** The beacon of a structure is its ownership part, which holds the beacon flag and distance. */
	public Tile getBeacon() {
		return getOwnership();
	}

	/** The role of getType(); TacticalActionPlanner asks it for a leader. */
	public Type.Role getRole() {
		return type.getRole();
	}

	public boolean isOnMap() {
		return position != null && position.hasTile();
	}

	public boolean isCarried() {
		return position != null && position.isHosted();
	}

	/**
	 * The hosting part of the element that carries this one, or null when it is not carried.
	 */
	public HostingState getTransport() {
		return isCarried() ? position.getHost().getHosting() : null;
	}

	/**
	 * The key is set before the record is bound, so parts created in bindRecord already see a
	 * keyed host.
	 */
	public static Element create(Count idCaption, ElementData record) {
		final Element component = new Element();
		component.key = idCaption;

		component.bindRecord(record);
		return component;
	}

	/**
	 * Parts left over from an earlier bind are not cleared: a part missing from the new record
	 * keeps its old value.
	 */
	public void bindRecord(ElementData record) {
		this.record = record;

		// Each part gets this element as host right after creation, so it can reach its sibling
		// parts through it.
		if (record.hasPosition()) {
			this.position = PositionComponent.create(record);
			this.position.assignUnit(this);
		}

		if (record.hasSize()) {
			this.size = Tile.create(record);
			this.size.assignUnit(this);
		}

		if (record.hasText()) {
			this.text = MoveUnit.create(record);
			this.text.assignUnit(this);
		}

		if (record.hasStyle()) {
			this.style = ArmState.createFor(record);
			this.style.assignUnit(this);
		}

		if (record.hasImage()) {
			this.image = GeneratorComponent.create(record);
			this.image.assignUnit(this);
		}

		if (record.hasBorder()) {
			this.border = HostingState.createFor(record);
			this.border.assignUnit(this);
		}

		if (record.hasLink()) {
			this.link = ResidentFormatter.create(record);
			this.link.assignUnit(this);
		}

		if (record.hasTooltip()) {
			this.tooltip = ComponentOutput.create(record);
			this.tooltip.assignUnit(this);
		}
	}

	/**
	 * A link part, when present, takes over naming from the record.
	 */
	public String resolveName(AppLocale locale) {

		if (hasLink()) {
			return getLink().displayTextIn(locale);
		} else {
			return getRecord().resolveName(locale);
		}
	}

	// Static setters through which the codec, SlotSerializer, fills the private fields.
	public static void setKey(Element element, Count key) {
		element.key = key;
	}

	public static void setRecord(Element element, ElementData record) {
		element.record = record;
	}

	public static void setPosition(Element element, PositionComponent position) {
		element.position = position;
	}

	public static void setSize(Element element, Tile size) {
		element.size = size;
	}

	public static void setText(Element element, MoveUnit text) {
		element.text = text;
	}

	public static void setStyle(Element element, ArmState style) {
		element.style = style;
	}

	public static void setImage(Element element, GeneratorComponent image) {
		element.image = image;
	}

	public static void setBorder(Element element, HostingState border) {
		element.border = border;
	}

	public static void setLink(Element element, ResidentFormatter link) {
		element.link = link;
	}

	public static void setTooltip(Element element, ComponentOutput tooltip) {
		element.tooltip = tooltip;
	}

	/**
	 * The divisor starts at 1 so that the strength formulas that divide by it stay defined.
	 */
	public static final class Dimensions {
		final Element element;
		int divisor = 1;

		Dimensions(Element element) {
			this.element = element;
		}

		// A city's area is the influence level of its largeness (1 to 5); other pieces have none.
		public int getArea() {
			return element.hasLink() ? element.getLink().getLargenessLevel() : 0;
		}

		public int getDivisor() {
			return divisor;
		}
	}

	public static final class Faction {
		private final Rules rules = new Rules();

		public Rules getRules() {
			return rules;
		}

		public static final class Rules {
			boolean disabled;

			public boolean isDisabled() {
				return disabled;
			}
		}
	}

	public static final class Type {
		private final Role role;

		Type(Element element) {
			role = new Role(element);
		}

		public Role getRole() {
			return role;
		}

		/** A unit's roles are its kind's saved movement flags (MoveUnit.Stats: build, settle, resident). */
		public static final class Role {
			final Element element;
			boolean leader;

			Role(Element element) {
				this.element = element;
			}

			public boolean isBuilder() {
				return element.hasText() && element.getText().getStats().hasDefense();
			}

			public boolean isSettler() {
				return element.hasText() && element.getText().getStats().hasMove();
			}

			public boolean isResident() {
				return element.hasText() && MoveUnit.Stats.getFlagged(element.getText().getStats());
			}

			// Saved from version 2: an anchored leader is worth 150 for staying put
			// (TacticalActionPlanner).
			public boolean isLeader() {
				return leader;
			}
		}
	}

	public static final class Template {
		private final CostMatrix costMatrix = new CostMatrix();

		public CostMatrix getCostMatrix() {
			return costMatrix;
		}

		public static final class CostMatrix {
			int cost;

			public int getCost() {
				return cost;
			}
		}
	}

	public static final class Life {
		private final Balance balance = new Balance();
		private String text;

		public Balance getBalance() {
			return balance;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public static final class Balance {
			int value;

			public int getValue() {
				return value;
			}
		}
	}

	public static final class PrimaryStat {
		private final Source source = new Source();

		public Source getSource() {
			return source;
		}

		public static final class Source {
			private final Status status = new Status();

			public Status getStatus() {
				return status;
			}

			public static final class Status {
				boolean active;

				public boolean isActive() {
					return active;
				}
			}
		}
	}

	public static final class Progress {
		int index;
		private final Plan plan = new Plan();

		public int getIndex() {
			return index;
		}

		public Plan getPlan() {
			return plan;
		}

		public static final class Plan {
			int length;

			public int getLength() {
				return length;
			}
		}
	}

	/**
	 * The value at a target base is that base (EnhancePanel: tier 2 with a target base value of 5
	 * shows +3).
	 */
	public static final class Cost {
		int tier;
		private final Target target = new Target();

		public int getTier() {
			return tier;
		}

		public int getValue(int base) {
			return base;
		}

		public Target getTarget() {
			return target;
		}

		public static final class Target {
			int base;

			public int getBase() {
				return base;
			}
		}
	}
}
