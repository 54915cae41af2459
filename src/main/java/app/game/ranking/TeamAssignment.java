/*
 * Keeps an editable copy of a scenario world's team setup: the list of team heads, an active flag
 * per session index, and the team head each session is assigned to, or null for none. reset copies
 * all three from the world, the setters edit the copy, validate and isComplete check it, and apply
 * writes it back by deleting unused teams, creating missing ones, setting each actor's team and
 * removing inactive actors.
 */
package app.game.ranking;

import app.cache.Equality;
import app.diplomacy.Batch;
import app.diplomacy.Item;
import app.diplomacy.Unit;
import app.brush.shape.Scenario2;
import app.game.save.World;
import app.glyph.error.RecoverableError;

import java.util.ArrayList;
import java.util.List;

public class TeamAssignment {

	private Scenario2 game;

	private List<Item> players;

	private List<Boolean> active;

	private List<Item> assignments;

	public TeamAssignment(Scenario2 game) {
		this.game = game;
		players = new ArrayList<Item>(game.getStory().getLastAgreementIndex());
		active = new ArrayList<Boolean>(game.getStory().getSessionCount());
		assignments = new ArrayList<Item>(game.getStory().getSessionCount());
		reset();
	}

	public void validate() throws RecoverableError {
		// Example: three active sessions all assigned to one head give one assigned player and no
		// teamless active session, which fails the second check.
		if (countActive() < 2) {
			throw new RecoverableError("NotEnoughNationsAvailableETC[i18n]: Not enough nations available.");
		}
		if (countAssignedPlayers() == 1) {
			boolean someHasDifferentTeam = false;
			for (int i = 0; i < assignments.size(); i++) {
				if (active.get(i) && assignments.get(i) == null) {
					someHasDifferentTeam = true;
					break;
				}
			}
			if (!someHasDifferentTeam) {
				throw new RecoverableError("NationCannotAllBeInSameTeamETC[i18n]: Nations cannot all be assigned to the same team.");
			}
		}
	}

	public int countActive() {
		int amount = 0;
		for (int i = 0; i < active.size(); i++) {
			if (active.get(i)) {
				amount++;
			}
		}
		return amount;
	}

	public int countEligible() {
		int amount = 0;
		for (int i = 0; i < active.size(); i++) {
			// Only sessions that are active and whose actor is visible are counted; inactive ones
			// are skipped first.
			if (!active.get(i) || !game.getStory().getActorAt(i).isVisible()) {
				continue;
			}
			amount++;
		}
		return amount;
	}

	public int countAssignedPlayers() {
		int amount = 0;
		// Each head is counted once, however many active sessions point to it.
		for (int i = 0; i < players.size(); i++) {
			Item player = players.get(i);
			boolean assigned = Boolean.FALSE;
			for (int j = 0; j < assignments.size(); j++) {
				if (active.get(j) && player.equals(assignments.get(j))) {
					assigned = Boolean.TRUE;
					break;
				}
			}
			if (assigned) {
				amount++;
			}
		}
		return amount;
	}

	public boolean isComplete() {
		// True only when the heads match the world's ties in order and every session is active and
		// keeps its actor's current team head, that is, when nothing has been changed.
		if (game.getStory().getTieCount() != players.size()) {
			return false;
		}
		for (int i = 0; i < game.getStory().getTieCount(); i++) {
			if (!players.get(i).equals(game.getStory().getTieAt(i).getHead()))
			 {
				return false;
			}
		}
		for(int i = 0; i < game.getStory().getSessionCount(); i++) {
			if (!active.get(i)) {
				return false;
			}
			if (!Equality.equal(
					assignments.get(i),
					(game.getStory().getActorAt(i).getContainerValue() != null)
				 		? (game.getStory().getActorAt(i).getContainerValue().getHead())
				 			: null)
			){
				return false;
			}
		}
		return true;
	}

	public int size() {
		return players.size();
	}

	public World getMap() {
		return game.getStory();
	}

	public void reset() {
		players.clear();
		for (int i = 0; i < game.getStory().getTieCount(); i++) {
			players.add(game.getStory().getTieAt(i).getHead());
		}
		active.clear();
		assignments.clear();
		for (int i = 0; i < game.getStory().getSessionCount(); i++) {
			active.add(Boolean.TRUE);
			assignments.add(
				(game.getStory().getActorAt(i).getContainerValue() != null)
					? (game.getStory().getActorAt(i).getContainerValue().getHead())
					: null
			);
		}
	}

	public Item getPlayer(int index) {
		return players.get(index);
	}

	public void removePlayer(Item player) {
		players.remove(player);
		for (int i = 0; i < assignments.size(); i++) {
			// Sessions that pointed to the removed head become teamless rather than keep referring
			// to a head that is no longer listed.
			if (player.equals(assignments.get(i))) {
				assignments.set(i, null);
			}
		}
	}

	public boolean containsPlayer(Item player) {
		return players.contains(player);
	}

	public boolean isActive(int geoCode) {
		return active.get(geoCode);
	}

	public void apply(World map) {
		// The index only advances when a tie is kept, because removing one shifts the next tie
		// into the same index.
		for (int i = 0; i < map.getTieCount();) {
			Item head = map.getTieAt(i).getHead();
			boolean hit = false;
			for (int j = 0; j < assignments.size(); j++) {
				if (active.get(j) && head.equals(assignments.get(j))) {
					hit = true;
					break;
				}
			}
			if (hit) {
				i++;
			} else {
				map.removeTie(map.getTieAt(i));
			}
		}
		for (int i = 0; i < players.size(); i++) {
			Item player = players.get(i);
			boolean playing = Boolean.FALSE;
			for (int j = 0; j < assignments.size(); j++) {
				if (active.get(j) && player.equals(assignments.get(j))) {
					playing = true;
					break;
				}
			}
			if (!playing) {
				continue;
			}
			boolean hasAlliance = Boolean.FALSE;
			// A tie is created only for an active head that has no tie in the world.
			for (int j = 0; j < map.getTieCount(); j++) {
				if (player.equals(map.getTieAt(j).getHead())) {
					hasAlliance = true;
					break;
				}
			}
			if (!hasAlliance) {
				map.createTie(map.peekEventId(), map.getAgreement(player.getValue()));
			}
		}
		// Walking backwards lets removeActor shift later actors without misaligning the remaining
		// indices with active and assignments.
		for (int i = map.getSessionCount() - 1; i >= 0; i--) {
			Unit piece = map.getActorAt(i);
			if (active.get(i)) {
				Item alliance = assignments.get(i);
				if (alliance != null) {
					// If no tie has that head, the actor's container is left as it was.
					for (int j = 0; j < map.getTieCount(); j++) {
						if (map.getTieAt(j).getHead().equals(alliance)) {
							piece.setContainer(map.getTieAt(j));
							break;
						}
					}
				} else {
					// An active session without an assignment leaves any team.
					piece.setContainer((Batch) null);
				}
			} else {
				map.removeActor(piece);
			}
		}
	}

	public void addPlayer(Item player) {
		players.add(player);
	}

	public void setActive(int geoCode, boolean active) {
		this.active.set(geoCode, active);
	}

	public Item getAssignment(int geoCode) {
		return assignments.get(geoCode);
	}

	public void setAssignment(int geoCode, Item selectedAlly) {
		assignments.set(geoCode, selectedAlly);
	}

}
