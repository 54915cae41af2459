package app.game.core.common.model.world.province;

import app.civ.Element;
import app.diplomacy.Unit;
import app.estate.codec.Estate;
import app.game.save.World;
import game.map.hex.Direction;
import game.map.hex.Size;

import java.util.AbstractList;
import java.util.List;

/**
 * The map element the scenario editor's object dialog edits, under the names its apply listener
 * (EditProvinceApplyListener) uses. Each member sets the part of the element that the dialog's
 * matching field shows (EditObjectDialog): control is the ownership part (owner, commando flag),
 * terrain the movement part (direction, experience), vegetation and city the town part (largeness,
 * name, population, happiness, decrees), population the combat part (strength, offense, defense).
 */
public final class Province {

    public final Element element;

    public Province(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public Control getControl() {
        return new Control();
    }

    public Terrain getTerrain() {
        return new Terrain();
    }

    public Vegetation getVegetation() {
        return new Vegetation();
    }

    public Population getPopulation() {
        return new Population();
    }

    public City getCity() {
        return new City();
    }

    /**
     * The town's largeness for each population, indexed by population up to the largest resident
     * cap of its kind.
     */
    public List<Size> getLevels() {
        return new AbstractList<Size>() {
            @Override
            public Size get(int population) {
                if (population < 0 || population >= size()) {
                    throw new IndexOutOfBoundsException("Population: " + population);
                }
                return element.getLinkData().getLargenessFor(population);
            }

            @Override
            public int size() {
                return element.getLinkData().getLargenessValue() + 1;
            }
        };
    }

    /** Owner field and commando box. */
    public final class Control {
        public void setOwner(Unit owner) {
            element.getOwnership().setOwner(owner);
        }

        public void setLocked(boolean locked) {
            element.getOwnership().setActive(locked);
        }
    }

    /** Direction box and experience field. */
    public final class Terrain {
        public void setType(Direction direction) {
            element.getText().setDirection(direction);
        }

        public void setLevel(int level) {
            element.getText().setStrength(level);
        }
    }

    /** Largeness box. */
    public final class Vegetation {
        public void setType(Size size) {
            element.getLink().setLargeness(size);
        }
    }

    /** Strength field, offense and defense boxes. */
    public final class Population {
        public void setSize(int size) {
            element.getCombat().setStrength(size);
        }

        public void setGrowing(boolean growing) {
            element.getCombat().setAttacking(growing);
        }

        public void setMigrating(boolean migrating) {
            element.getCombat().setDefending(migrating);
        }
    }

    /** Name, population and happiness fields and the decree boxes. */
    public final class City {
        public void setName(String name) {
            element.getLink().setLabel(name);
        }

        public void setLevel(Size size) {
            element.getLink().setLargeness(size);
        }

        public void updateLevel(World world, int population) {
            element.getLink().setPopulation(world, population);
        }

        public void setHappiness(int happiness) {
            element.getLink().setHappiness(happiness);
        }

        public void addBuilding(Estate estate) {
            element.getLink().addDecree(estate);
        }

        public void removeBuilding(Estate estate) {
            element.getLink().removeDecree(estate);
        }
    }
}
