package app.account;

/**
 * The account's settings as the wallet tasks (app.login.WalletTask, WalletSyncTask) set them: its
 * name, which is also the one value that updateAll sets.
 */
public class AccountSettings {
    public String name;

    public void setName(String name) {
        this.name = name;
    }

    public void updateAll(String value) {
        setName(value);
    }
}
