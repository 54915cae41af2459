package app.civ;

import app.brush.shape.ScenarioProvider;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.NullableCodec;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.ComponentOutput;
import app.model.codec.GeneratorComponent.GeneratorParams;
import app.model.codec.HostingState.HostConfig;
import app.model.codec.MoveUnit.Stats;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.game.core.logic.world.save.model.codec.Tile.Detector;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;

/**
 * Plain definition data for an element; the codec and the part setters give each part definition
 * this record as owner.
 */
public final class ElementData implements ValueSupplier<Count> {

	public static final NullableCodec<ElementData, ScenarioProvider> adapter = new ElementCodec();

	Count key;
	String name;
	String description;

	PlacementState position;
	Detector size;
	Stats text;
	ArmDefinition style;
	GeneratorParams image;
	HostConfig border;
	TownDefinition link;
	ComponentOutput.Stats tooltip;
	// Saved from version 2 (ElementCodec), off until the data sets them: which kinds the world
	// updater may use for soak layers and recruits, and random spawns may create (Updater,
	// RandomSpawnPower).
	boolean available;
	boolean spawnable;
	boolean recruitable;
	// Saved from version 2: whether it is unique, which forbids replacing the kind its generator
	// upgrades (GeneratorParams.canPlace).
	boolean unique;
	// Saved from version 2: the tile feature an immobile kind must stand on
	// (PositionComponent.isTerrainAllowed).
	Requirements requirements;
	// Not saved: the occupant rule that says who may place this kind, which SwapSpell sets to the
	// owner of the piece it swaps.
	final Occupant occupant = new Occupant();

	public Occupant getOccupant() {
		return occupant;
	}

	public ElementData() {

	}

	/**
	 * Equality and hash use only the key, so a record whose key is still null throws here.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ElementData) {
			return key.equals(((ElementData) obj).key);
		} else {
			return  false;
		}
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Should return ID.
	 */
	@Override
	public Count getValue() {
		return key;
	}

	public GeneratorParams getImage() {
		return image;
	}

	public Stats getText() {
		return text;
	}

	public ComponentOutput.Stats getTooltip() {
		return tooltip;
	}

	public Detector getSize() {
		return size;
	}

	public PlacementState getPosition() {
		return position;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isSpawnable() {
		return spawnable;
	}

	public boolean isRecruitable() {
		return recruitable;
	}

	// The kinds this one may replace when placed (GeneratorParams.canPlace): the component its
	// generator requires on the tile, which it upgrades.
	public boolean hasUpgrades() {
		return image != null && image.requiredComponent != null;
	}

	public java.util.List<ElementData> getUpgrades() {
		return java.util.Collections.singletonList(image.requiredComponent);
	}

	public boolean isUnique() {
		return unique;
	}

	// Saved from version 2: whether this kind is the condition TileRenderer draws over the map
	// (the first active one).
	final State state = new State();

	public State getState() {
		return state;
	}

	public static final class State {
		boolean active;

		public boolean isActive() {
			return active;
		}
	}

	public boolean hasRequirements() {
		return requirements != null;
	}

	public Requirements getRequirements() {
		return requirements;
	}

	public boolean hasPosition() {
		return position != null;
	}

	public boolean hasStyle() {
		return style != null;
	}

	public ArmDefinition getStyle() {
		return style;
	}

	public HostConfig getBorder() {
		return border;
	}

	public TownDefinition getLink() {
		return link;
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

	/**
	 * The largeness a city of this schema has at the given population (scenario
	 * AppContext.initElement).
	 */
	public game.map.hex.Size resolve(int population) {
		return link.getLargenessFor(population);
	}

	public boolean hasTooltip() {
		return tooltip != null;
	}

	public boolean hasSize() {
		return size != null;
	}

	@Override
	public String toString() {
		return resolveName(AppLocale.getDefault());
	}

	/**
	 * Position is the only required part; the optional parts are validated only when present.
	 */
	public void applyAll() throws RecoverableError {
		if (position != null) {
			position.validate();
		} else {
			throw new RecoverableError("CompPos: cannot be null.");
		}

		if (size != null)
			size.validate();

		if (text != null)
			text.validate();

		if (style != null)
			style.validate();

		if (image != null)
			image.validate();

		if (border != null)
			border.validate();

		if (link != null)
			link.validate();

		if (tooltip != null)
			tooltip.validate();
	}

	public static ElementData create(String name, String description) {
		return create(name, description, null);
	}

	/**
	 * A null id leaves the key unset, so setKey can still assign it once later.
	 */
	public static ElementData create(String name, String description, Count id) {
		final ElementData record = new ElementData();

		record.setName(name);
		record.setDescription(description);
		record.setKey(id);

		return record;
	}

	/**
	 * The key can be set only once; a second non-null assignment throws.
	 */
	public void setKey(Count key) {
		if (this.key != null)
			throw new RuntimeWrapperException("ID already set.");

		this.key = key;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null argument throws, because setOwner is called on it right away. The same holds for the
	 * setters below.
	 */
	public void setPosition(PlacementState position) {
		this.position = position;
		this.position.setOwner(this);
	}

	public void setSize(Detector size) {
		this.size = size;
		this.size.setOwner(this);
	}

	public void setText(Stats text) {
		this.text = text;
		this.text.setOwner(this);
	}

	public void setStyle(ArmDefinition style) {
		this.style = style;
		this.style.setOwner(this);
	}

	public void setImage(GeneratorParams image) {
		this.image = image;
		this.image.setOwner(this);
	}

	public void setBorder(HostConfig border) {
		this.border = border;
		this.border.setOwner(this);
	}

	public void setLink(TownDefinition link) {
		this.link = link;
		this.link.setOwner(this);
	}

	public void setTooltip(ComponentOutput.Stats tooltip) {
		this.tooltip = tooltip;
		this.tooltip.setOwner(this);
	}

	/**
	 * Cache for resolveName: the last result, the name it was built from and its locale.
	 */
	private String cached;
	private String source;
	private AppLocale oldLocale;

	/**
	 * Compares by reference, so an equal but different name string still recomputes the result.
	 * The first call with a null name and a null locale returns null without formatting.
	 */
	public String resolveName(AppLocale locale) {

		// Recomputed only when the name instance or the locale changed.
		if (name != source || locale != oldLocale) {
			oldLocale = locale;
			cached = PhoneNumberFacade.formatFor(locale, source = name);
		}

		return cached;
	}

	public static final class Requirements {
		app.game.map.Tile.Feature feature;

		public app.game.map.Tile.Feature getFeature() {
			return feature;
		}
	}

	/**
	 * Anyone may place a kind while it has no owner unit; once one is set, only that unit.
	 */
	public static final class Occupant {
		app.diplomacy.Unit ownerUnit;

		public boolean canPlace(app.diplomacy.Unit unit) {
			return ownerUnit == null || ownerUnit.equals(unit);
		}

		public void setOwnerUnit(app.diplomacy.Unit unit) {
			this.ownerUnit = unit;
		}
	}
}
