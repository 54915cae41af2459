/*
 * Describes a saved game identified by its SheetSpecOption key. Equality and hashCode use only the
 * key, so two records with the same key compare equal whatever their names or timestamps. It holds
 * two DateFormatter timestamps, a profile, a stamp, settings and a display name, and toString
 * returns the name. Only lastSaved and name have public setters; the other fields are set from
 * within the package.
 */
package app.event.plan;

import app.crypto.identity.Role.Marker;
import app.account.status.User;
import app.betting.offer.GameSettings;
import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.id.Stamp;
import app.loader2.AbstractSerializer;

public final class SavedGame implements Identifiable<SheetSpecOption>, Marker{
    public static final AbstractSerializer<SavedGame>
            serializer = new SavedGameSerializer();

    /**
     * Final and set only in the constructor, so equality and hashCode stay fixed for the object's
     * lifetime, which lets it remain findable in hash-based collections.
     */
    private final SheetSpecOption key;
    private DateFormatter
            lastKnown,
            lastSaved;
    private User profile;
    private Stamp data;
    private GameSettings details;
    private String name;

    SavedGame(SheetSpecOption key){
        this.key = key;
    }

    @Override
    public boolean equals(Object object){
        // The null check is redundant but harmless, since instanceof is already false for null.
        if(object == null || !(object instanceof SavedGame)){
            return false;
        }
        SavedGame other = (SavedGame) object;
        // Two records with null keys count as equal.
        if(key == null){
            return other.key == null;
        } else{
            return key.equals(other.key);
        }
    }

    @Override
    public SheetSpecOption id(){
        return key;
    }

    @Override
    public int hashCode(){
        // A null key hashes to 0, which keeps hashCode consistent with the null handling in
        // equals.
        return key == null ? 0 : key.hashCode();
    }

    public String getName(){
        return name;
    }

    public GameSettings getDetails(){
        return this.details;
    }

    /**
     * Returns the same field as getDetails.
     */
    public GameSettings getSettings(){
        return this.details;
    }

    public Stamp getData(){
        return this.data;
    }

    public DateFormatter getLastKnown(){
        return this.lastKnown;
    }

    public DateFormatter getLastSaved(){
        return this.lastSaved;
    }

    public User getProfile(){
        return this.profile;
    }

    /**
     * Same result as id().
     */
    public SheetSpecOption getKey(){
        return id();
    }

    @Override
    public String toString(){
        // Returns null when no name has been set.
        return name;
    }

    void setProfile(User profile){
        this.profile = profile;
    }

    public void setLastSaved(DateFormatter lastSaved){
        this.lastSaved = lastSaved;
    }

    public void setName(String name){
        this.name = name;
    }

    void setDetails(GameSettings details){
        this.details = details;
    }

    void setData(Stamp data){
        this.data = data;
    }

    void setLastKnown(DateFormatter timestamp){
        this.lastKnown = timestamp;
    }
}
