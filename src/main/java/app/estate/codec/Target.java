/*
 * Target is an id-keyed, named record. Equality and hashing use only the id, bindId allows one
 * binding, and format renders the name for a locale through PhoneNumberFacade.formatFor. The
 * nested Formation holds an icon and an optional grid of Pictures indexed by Direction row and
 * Trend column, plus shielded and hidden flags. iconAt picks a cell, falling back when the grid's
 * size does not match those enums, and draw centres that cell on a point. retain, release and
 * dispose walk the icon and then every cell.
 */
package app.estate.codec;

import app.audio.SoundBank;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;
import game.map.hex.Direction;
import game.map.hex.Trend;

public final class Target implements ValueSupplier {
    public final static AbstractSerializer<Target> SERIALIZER = new TargetSerializer();
    public Count id;
    public String name;

    /**
     * Delegates to the no-argument constructor. TargetSerializer passes null.
     */
    public Target(final TargetSerializer serializer) {
        this();
    }

    public static Count getId(final Target target) {
        return target.id;
    }

    public static String nameOf(final Target target) {
        return target.name;
    }

    /**
     * Equality depends only on the id, consistent with hashCode.
     */
    public boolean equals(final Object object) {
        return object != null && object instanceof Target ? id.equals(((Target)object).id) : false;
    }

    public Count getValue() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return format(AppLocale.getDefault());
    }

    public Target() {
    }

    public static Count setId(final Target target, final Count count) {
        return target.id = count;
    }

    public void setName(final String value) {
        name = value;
    }

    /**
     * Static setter used by TargetSerializer. It returns the assigned name.
     */
    public static String assignName(final Target target, final String name) {
        return target.name = name;
    }

    public static Target ofName(final String name) {
        return of(name, (Count)null);
    }

    /**
     * Binding a null id leaves the Target unbound, so bindId can still be called later.
     */
    public static Target of(final String name, final Count count) {
        Target target = new Target();
        target.bindId(count);
        target.setName(name);
        return target;
    }

    /**
     * Throws RuntimeWrapperException if an id is already set.
     */
    public void bindId(final Count count) {
        if (id != null) throw new RuntimeWrapperException("ID already set.");
        id = count;
    }

    /**
     * Unlike Army.format, this passes the locale through to PhoneNumberFacade.formatFor.
     */
    public String format(final AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, name);
    }

    public final static class Formation implements RefCounted {
        public final static AbstractSerializer<Formation> SERIALIZER = new FormationSerializer();
        public Picture icon;
        public Picture[][] cells;
        public boolean shielded;
        public boolean hidden;

        /**
         * The parameter is typed TargetSerializer, and FormationSerializer calls this constructor
         * with null.
         */
        public Formation(final TargetSerializer serializer) {
            this();
        }

        public static Picture getIcon(final Formation formation) {
            return formation.icon;
        }

        public static Picture[][] getCells(final Formation formation) {
            return formation.cells;
        }

        public static boolean getShielded(final Formation formation) {
            return formation.shielded;
        }

        public static boolean getHidden(final Formation formation) {
            return formation.hidden;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isShielded() {
            return shielded;
        }

        /**
         * The icon is released without a null check, so it must be set. Cells are released only
         * when a grid exists, and each row is walked to the first row's width.
         */
        public void release() {
            icon.release();
            if (cells != null) {
                for (int i = 0; i < cells.length; ++i) {
                    for (int j = 0; j < cells[0].length; ++j) {
                        cells[i][j].release();
                    }
                }
            }
        }

        public void retain() {
            icon.retain();
            if (cells != null) {
                for (int i = 0; i < cells.length; ++i) {
                    for (int j = 0; j < cells[0].length; ++j) {
                        // Cells are loaded into the unit atlas rather than retained,
                        // unlike the icon.
                        cells[i][j].load(SoundBank.unitAtlas());
                    }
                }
            }
        }

        public boolean hasCells() {
            return cells != null;
        }

        /**
         * Needs a non-null grid. The result is true when there is one row per Direction value.
         */
        public boolean matchesRowCount() {
            return cells.length == Direction.getValues().length;
        }

        /**
         * Compares the first row's width with the number of Trend values. Both this and
         * matchesRowCount assume cells is non-null with at least one row.
         */
        public boolean matchesColumnCount() {
            return cells[0].length == Trend.getValues().length;
        }

        /**
         * Clears the data of the icon and every cell but keeps the references.
         */
        public void dispose() {
            icon.clearData();
            if (cells != null) {
                for (int i = 0; i < cells.length; ++i) {
                    for (int j = 0; j < cells[0].length; ++j) {
                        cells[i][j].clearData();
                    }
                }
            }
        }

        public Formation() {
        }

        public static Picture setIcon(final Formation formation, final Picture picture) {
            return formation.icon = picture;
        }

        public static Picture[][] setCells(final Formation formation, final Picture[][] apicture) {
            return formation.cells = apicture;
        }

        public static boolean setShielded(final Formation formation, final boolean flag) {
            return formation.shielded = flag;
        }

        public static boolean setHidden(final Formation formation, final boolean flag) {
            return formation.hidden = flag;
        }

        /**
         * Starts with no icon, no grid, and both flags true, the same flag values
         * FormationSerializer gives version 1 data.
         */
        public static Formation create() {
            Formation formation = new Formation();
            formation.setIcon((Picture)null);
            formation.setAll((Picture[][])null, true, true);
            return formation;
        }

        public Picture getIcon() {
            return icon;
        }

        public void setIcon(final Picture picture) {
            icon = picture;
        }

        /**
         * Returns null without a grid. A grid whose row count differs from Direction always
         * returns cells[0][0]. Rows that match but columns that differ return cells[direction][0],
         * ignoring trend. Only a full Direction by Trend grid uses both indexes.
         */
        public Picture iconAt(final Direction direction, final Trend trend) {
            if (hasCells()) {
                return !matchesRowCount() ? cells[0][0] : (!matchesColumnCount() ? cells[direction.ordinal()][0] : cells[direction.ordinal()][trend.ordinal()]);
            } else {
                return null;
            }
        }

        /**
         * Sets the grid and both flags in one call. The icon stays untouched.
         */
        public void setAll(final Picture[][] apicture, final boolean flag, final boolean flag1) {
            cells = apicture;
            shielded = flag;
            hidden = flag1;
        }

        /**
         * Centres the picture on (x, y) using integer halves. For example, a width of 33 at x =
         * 100 gives a left edge of 84. The value l is passed to drawWithFlags unchanged, and
         * nothing is drawn when iconAt returns null.
         */
        public void draw(final Drawer drawer, final int x, final int y, final long l, final Direction direction, final Trend trend) {
            Picture picture = iconAt(direction, trend);
            if (picture != null) {
                picture.drawWithFlags(drawer, x - picture.getWidth() / 2, y - picture.getHeight() / 2, l);
            }
        }
    }
}
