package app.clan.ui;

public class ProfileRefreshListener implements ClanPanel2.Listener {
	
	public final ProfileRefreshHandler owner;
	
	public ProfileRefreshListener(ProfileRefreshHandler ob) {
		this.owner = ob;
	}

	@Override
	public void onChanged() {
		// Any change in the panel triggers a full refresh of the owner's target.
		this.owner.target.refresh(); 
	}

}
