/*
 * Holds two things. The first is a piece key: an identity that is compared and hashed by its id
 * alone and carries a label for display. The second is a nested reference-counted piece event that
 * pairs an event type with an optional Tune and plays a sound for it. An event's first retain
 * starts loading the piece's sound through a PieceLoadCallback, which stores the result on the
 * event under the event's lock, and the last release drops that sound again. Until a sound is
 * stored, resolveEffect chooses a built-in SoundBank sound or silence instead.
 */
package app.estate.codec;

import app.audio.SoundBank;
import app.audio.sound.Sound2;
import app.film.Tune;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;

public final class PieceKey implements ValueSupplier<Count> {

    public static final AbstractSerializer<PieceKey> SERIALIZER = new MarkerSerializer();

    /**
     * Identity of the key: equals, hashCode and getValue all read this field, and assignPieceId
     * refuses to overwrite it once it is set.
     */
    public Count pieceId;

    public String label;

    public static Count getPieceId(PieceKey object) {
        return object.pieceId;
    }

    public static Count setPieceId(PieceKey object, Count pieceId) {
        object.pieceId = pieceId;
        return pieceId;
    }

    public static String getLabel(PieceKey object) {
        return object.label;
    }

    public static String setLabel(PieceKey object, String label) {
        object.label = label;
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PieceKey() {
    }

    /**
     * Builds a key with a label and no id yet; the id can be given later through assignPieceId.
     */
    public static PieceKey createLabeled(String label) {
        return create(label, null);
    }

    public static PieceKey create(String label, Count id) {
        PieceKey key = new PieceKey();

        key.setLabel(label);

        // The key is new, so its id is still null and this call cannot throw; passing a null id
        // leaves it unset.
        key.assignPieceId(id);

        return key;
    }

    /**
     * Set-once: throws if an id is already present. Assigning null keeps the key unassigned, so a
     * later call with a real id still succeeds.
     */
    public void assignPieceId(Count id) {

        if (pieceId != null) {
            throw new RuntimeWrapperException("ID already set.");
        }

        pieceId = id;
    }

    /**
     * Only pieceId decides equality and labels are ignored, so keys with different labels but
     * equal ids are equal. This key's id must be set before comparing, since it is dereferenced
     * for any PieceKey argument.
     */
    @Override
    public boolean equals(Object object) {
        return object != null &&
                object instanceof PieceKey &&
                pieceId.equals(((PieceKey) object).pieceId);
    }

    @Override
    public Count getValue() {
        return pieceId;
    }

    /**
     * Hashes the id alone to stay consistent with equals; like equals, it needs a non-null id.
     */
    @Override
    public int hashCode() {
        return pieceId.hashCode();
    }

    /**
     * The text form comes from the label passed through PhoneNumberFacade.normalize, not from the
     * id.
     */
    @Override
    public String toString() {
        return PhoneNumberFacade.normalize(label);
    }

    public final static class PieceEvent implements RefCounted {

        /**
         * Each constant carries a wire name, the string form that fromWireName maps back to the
         * constant.
         */
        public enum PieceEventType {
            PIECE_CREATE("PieceCreate"),
            PIECE_REMOVE("PieceRemove"),
            PIECE_REVAMP("PieceRevamp"),
            PIECE_SELECT("PieceSelect"),
            PIECE_MOTION("PieceMotion"),
            PIECE_ATTACK("PieceAttack"),
            PIECE_COMBAT("PieceCombat"),
            PIECE_IMPACT("PieceImpact"),
            PIECE_DEFEAT("PieceDefeat"),
            PIECE_INVADE("PieceInvade"),
            PIECE_OUTPUT("PieceOutput");

            /**
             * Filled once from values() in the static block below. getAll hands out this shared
             * array, so callers must not write into it; prototypes and the event serializer index
             * it by ordinal.
             */
            public static final PieceEventType[] allTypes;

            public String wireName;

            PieceEventType(String wireName) {
                this.wireName = wireName;
            }

            public String getWireName() {
                return wireName;
            }

            public static PieceEventType[] getAll() {
                return allTypes;
            }

            /**
             * Linear, case-sensitive scan over all types. For example, "PieceMotion" yields
             * PIECE_MOTION, while "piecemotion" or an unknown name yields null. The argument must
             * not be null.
             */
            public static PieceEventType fromWireName(String wireName) {

                for (int i = 0; i < getAll().length; i++) {
                    if (wireName.equals(getAll()[i].getWireName())) {
                        return getAll()[i];
                    }
                }

                return null;
            }

            static {
                allTypes = PieceEventType.values();
            }

        }

        public static final AbstractSerializer<PieceKey.PieceEvent> serializer =
                new PieceEventSerializer();

        /**
         * One event per type at the index of the type's ordinal, created in the static block;
         * prototypeOf returns these shared instances, not copies.
         */
        public final static PieceEvent[] prototypes;

        /**
         * Guards refCount in retain and release. PieceLoadCallback takes it too, so storing a
         * loaded effect cannot interleave with a count change.
         */
        public final Object lock;

        public PieceEventType type;
        public Tune piece;

        /**
         * Sound loaded for the piece; it stays null until PieceLoadCallback stores it and is
         * cleared again when the last reference is released.
         */
        public Sound2 effect;

        /**
         * Set when loading the piece's sound fails, which makes resolveEffect use the built-in
         * sound; it is reset on the final release.
         */
        public boolean fallback;

        /**
         * Number of outstanding retains; only the transitions from 0 to 1 and from 1 to 0 trigger
         * loading and freeing of sounds.
         */
        public int refCount;

        public void setType(PieceEventType type) {
            this.type = type;
        }

        public PieceEventType getType() {
            return type;
        }

        public static PieceEventType getType(PieceEvent object) {
            return object.type;
        }

        public static PieceEventType setType(PieceEvent object, PieceEventType type) {
            object.type = type;
            return type;
        }

        public static Tune getPiece(PieceEvent object) {
            return object.piece;
        }

        public static Tune setPiece(PieceEvent object, Tune piece) {
            object.piece = piece;
            return piece;
        }

        public boolean hasEffect() {
            return effect != null;
        }

        public static Sound2 getEffect(PieceEvent object) {
            return object.effect;
        }

        public static Sound2 setEffect(PieceEvent object, Sound2 effect) {
            object.effect = effect;
            return effect;
        }

        public static boolean setFallback(PieceEvent object, boolean fallback) {
            object.fallback = fallback;
            return fallback;
        }

        public static Object getLock(PieceEvent object) {
            return object.lock;
        }

        public static int getRefCount(PieceEvent object) {
            return object.refCount;
        }

        /**
         * New events start unreferenced, so their first retain performs the load.
         */
        public PieceEvent() {

            this.lock = new Object();
            this.refCount = 0;
        }

        public void setPiece(Tune piece) {
            this.piece = piece;
        }

        public static PieceEvent prototypeOf(PieceEventType type) {
            return prototypes[type.ordinal()];
        }

        public static PieceEvent createEmpty() {
            return createWithPiece(null, null);
        }

        public static PieceEvent createOfType(PieceEventType type) {
            return createWithPiece(type, null);
        }

        /**
         * Resets effect and fallback explicitly, so the returned event starts with no loaded sound
         * and no fallback.
         */
        public static PieceEvent createWithPiece(PieceEventType type, Tune piece) {

            PieceEvent event = new PieceEvent();

            event.setType(type);
            event.setPiece(piece);

            event.effect = null;
            event.fallback = false;

            return event;
        }

        static {

            // Accessing getAll initializes the enum first, so its array is filled here. Each type
            // gets one prototype with no piece.
            prototypes = new PieceEvent[PieceEventType.getAll().length];

            for (int i = 0; i < PieceEventType.getAll().length; i++) {
                prototypes[i] = createOfType(PieceEventType.getAll()[i]);
            }
        }

        /**
         * Decrements under the lock and frees resources outside the lock, only for the call that
         * reaches zero. Example: with refCount 2, a release leaves 1 and does nothing else; the
         * next release takes it to 0, drops the effect, resets fallback and releases the piece.
         * The piece field itself is kept, so a later retain reloads from it.
         */
        @Override
        public void release() {

            boolean release;
            synchronized (lock) {
                refCount--;
                release = (refCount == 0);
            }

            if (release) {
                if (effect != null) {
                    effect.release();
                    effect = null;
                }

                fallback = false;

                if (piece != null) {
                    piece.release();
                }
            }
        }

        /**
         * The first retain, taking refCount from 0 to 1, retains the piece and starts loading its
         * sound with this event as the callback target; later retains only increment. Example:
         * three retains leave refCount 3 but start a single load.
         */
        @Override
        public void retain() {

            boolean retain;
            synchronized (lock) {
                if (refCount == 0) {
                    refCount = 1;
                    retain = true;
                } else {
                    refCount += 1;
                    retain = false;
                }
            }

            if (retain) {
                if (piece != null) {
                    piece.retain();
                    // The load may finish after the event has been released; the callback checks
                    // refCount and releases the sound in that case.
                    piece.loadSound(new PieceLoadCallback(this));
                }
            }
        }

        /**
         * Requires a non-null piece; clears the piece's bytes without touching the event's
         * reference count or effect.
         */
        public void clearPiece() {
            piece.clearBytes();
        }

        /**
         * Plays whatever resolveEffect chooses, so a call made before loading completes gets the
         * built-in sound or silence.
         */
        public void play() {
            resolveEffect().play();
        }

        /**
         * Priority order: a loaded effect first, then the per-type built-in sound, then SILENT.
         * Example: an event whose piece load is still pending and has not failed gets SILENT.
         */
        public final Sound2 resolveEffect() {

            Sound2 maker = effect;
            if (maker == null) {
                // Built-in sound when there is no custom piece or it failed to load; silence while it loads.
                if (piece == null || fallback) {

                    // Each type maps to its own SoundBank sound. A null type fails in this switch,
                    // and a type added to the enum without a case reaches the default and throws.
                    switch (type) {
                        case PIECE_CREATE:
                            maker = SoundBank.getPieceCreateSound();
                            break;
                        case PIECE_REMOVE:
                            maker = SoundBank.getPieceRemoveSound();
                            break;
                        case PIECE_REVAMP:
                            maker = SoundBank.getPieceRevampSound();
                            break;
                        case PIECE_SELECT:
                            maker = SoundBank.getPieceSelectSound();
                            break;
                        case PIECE_MOTION:
                            maker = SoundBank.getPieceMotionSound();
                            break;
                        case PIECE_ATTACK:
                            maker = SoundBank.getPieceAttackSound();
                            break;
                        case PIECE_COMBAT:
                            maker = SoundBank.getPieceCombatSound();
                            break;
                        case PIECE_IMPACT:
                            maker = SoundBank.getPieceImpactSound();
                            break;
                        case PIECE_DEFEAT:
                            maker = SoundBank.getPieceDefeatSound();
                            break;
                        case PIECE_INVADE:
                            maker = SoundBank.getPieceInvadeSound();
                            break;
                        case PIECE_OUTPUT:
                            maker = SoundBank.getPieceOutputSound();
                            break;
                        default:
                            throw new RuntimeWrapperException("Type not implemented: " + type);
                    }
                } else {
                    maker = Sound2.SILENT;
                }
            }

            return maker;
        }
    }
}
