package app.crypto.identity;

import app.account.status.User;
import app.distribution.Market;
import app.render.task.Action;

/**
 * A user's identity and signer, either of which may be absent.
 */
public interface Member {


    /**
     *
     * Returns the signer of this member, or null if there is none.
     *
     */
    Market getSigner();

    /**
     * True only when getSigner returns a non-null value.
     */
    boolean hasSigner();


    Identity getIdentity();

    /**
     * True only when getIdentity returns a non-null value.
     */
    boolean hasIdentity();


    /**
     *
     * Returns the {@link User} of the member's {@link Identity},
     * or null if the member has no {@link Identity}.
     *
     */
    User getUserId();


    /**
     * The connection whose client the tray registers before it installs (DelayedStartTask). A
     * plain member has none, so the install reports a failure.
     */
    default Connection getConnection() {
        return null;
    }

    /**
     * Where the tray panel posts its re-check (ToggleTask): the action is signalled done, which
     * a ThreadSafeAction hands to the render thread.
     */
    default StartQueue getStartTask() {
        return Action::onDone;
    }

    /** Whether this member hosts the game; no member carries a host role yet. */
    default boolean isHost() {
        return false;
    }

    /** The connection of a member: its client. */
    interface Connection {
        Object getClient();
    }

    /** Takes actions to run once (see getStartTask). */
    interface StartQueue {
        void post(Action action);
    }


    /**
     * A mutable holder; both fields start null and can be reset through clear.
     */
    final class MemberImpl implements Member {

        /**
         *
         * The identity of the member.
         *
         */
        public Identity identity = null;


        /**
         *
         * The signer of the member.
         *
         */
        public Market signer = null;


        /**
         *
         * Returns the signer of this member, or null if there is none.
         *
         */
        @Override
        public Market getSigner() {
            return signer;
        }

        @Override
        public boolean hasSigner() {
            return (this.getSigner() != null);
        }


        @Override
        public Identity getIdentity() {
            return identity;
        }

        @Override
        public boolean hasIdentity() {
            return (this.getIdentity() != null);
        }


        /**
         *
         * Returns the {@link User} of the member's {@link Identity},
         * or null if the member has no {@link Identity}.
         *
         */
        @Override
        public User getUserId() {
            // The result is null when there is no identity, and also when the identity has a null
            // user.
            return this.hasIdentity()
                ? this.identity.getUserId()
                : null;
        }



        /**
         *
         * Internal method to clear all fields.
         *
         */
        public void clear() {
            this.identity = null;
            this.signer = null;
        }


        /**
         *
         * Internal method to set the identity and signer.
         *
         */
        public void set(Identity identity, Market signer) {
            // Assigns both fields together; passing null clears that field.
            this.identity = identity;
            this.signer = signer;
        }

        // The name the session callbacks use for set.
        public void setIdentity(Identity identity, Market signer) {
            set(identity, signer);
        }


    }


}
