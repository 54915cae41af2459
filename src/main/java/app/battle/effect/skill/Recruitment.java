/*
 * A message of type 102 that carries a clock state together with a page index, a history, a score
 * board and a timeline. Processing it in writeBody installs only the clock state into the World;
 * writePayload does nothing. create makes one from a clock state, with a new Timeline and the
 * other three parts null. AttackActionSerializer writes and reads all five parts through the
 * static setters and ...Of readers.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.clock.history.History;
import app.clock.history.PageIndex;
import app.clock.history.ScoreBoard;
import app.clock.history.Timeline;
import app.clock.timing.ClockState;

public final class Recruitment extends Message {

	/**
	 * The serializer for this message is AttackActionSerializer, whose readObject builds instances
	 * through the null-taking constructor.
	 */
	public static final app.loader2.AbstractSerializer<Recruitment> SERIALIZER = new AttackActionSerializer();

	public ClockState tile;

	public PageIndex building;

	public History production;

	public ScoreBoard resource;

	public Timeline effects;



	@Override
	public int getType() {
		return 102;
	}

	@Override
	public void writeBody(World world) {
		// Only tile reaches the world here; building, production, resource and effects travel with
		// the message but are not applied by this class.
		world.setClockState(tile);
	}

	@Override
	public void writePayload(World world) {
	}

	public ClockState getTile() {
		return tile;
	}

	public PageIndex getBuilding() {
		return building;
	}

	public History getProduction() {
		return production;
	}

	public ScoreBoard getResource() {
		return resource;
	}

	public Timeline getEffects() {
		return effects;
	}

	// Constructors

	// Used by the serializer, which passes null.
	public Recruitment(AttackActionSerializer serializer) {
		this();
	}

	/**
	 * default constructor
	 */
	public Recruitment() {
	}

	public static ClockState setTile(Recruitment action, ClockState tile) {
		return action.tile = tile;
	}

	public static PageIndex setBuilding(Recruitment action, PageIndex building) {
		return action.building = building;
	}

	public static History setProduction(Recruitment action, History produce) {
		return action.production = produce;
	}

	public static ScoreBoard setResource(Recruitment action, ScoreBoard market) {
		return action.resource = market;
	}

	public static Timeline setEffects(Recruitment action, Timeline players) {
		return action.effects = players;
	}

	public static ClockState tileOf(Recruitment action) {
		return action.tile;
	}

	public static PageIndex buildingOf(Recruitment action) {
		return action.building;
	}

	public static History productionOf(Recruitment action) {
		return action.production;
	}

	public static ScoreBoard resourceOf(Recruitment action) {
		return action.resource;
	}

	public static Timeline effectsOf(Recruitment action) {
		return action.effects;
	}

	/**
	 * Return a new instance by creating the required structures.
	 */
	public static Recruitment create(ClockState compoment) {
		Recruitment action = new Recruitment();
		action.tile = compoment;
		action.building = null;
		action.production = null;
		action.resource = null;
		action.effects = Timeline.create();
		return action;
	}
}
