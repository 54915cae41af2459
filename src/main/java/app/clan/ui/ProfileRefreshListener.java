package app.clan.ui;

public class ProfileRefreshListener implements ClanPanel2.Listener {
	
	public final ClanOperationCallback owner;
	
	public ProfileRefreshListener(ClanOperationCallback ob) {
		this.owner = ob;
	}

	@Override
	public void onChanged() {
		// Any change in the panel triggers a full refresh of the owner's listed-users page.
		this.owner.request.refresh(); 
	}

}
