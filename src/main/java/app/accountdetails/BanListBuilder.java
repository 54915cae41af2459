/*
 * Rebuilds two lists on the owner's logins tab when its callback succeeds with the loaded
 * accounts. The first list has one section per device id and the second one section per IP
 * address. Each section shows a header, then one row per matching account record from the owner's
 * parallel cursor list. All headers share one copy menu and a one-slot values array: pressing a
 * header stores its text there, and the menu's action copies it. A failure shows an error dialog
 * and leaves the tab unchanged.
 */
package app.accountdetails;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.User;
import app.id.IdList;
import app.id.Uid;
import app.loader2.Loader2.Holder;
import app.loader2.Loader2.ResultHolder;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.text.digits.Country;
import app.ui.container.Widget;
import app.ui.control.MenuView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton3;

public class BanListBuilder extends Callback.Base {

  /**
   * Supplies the parallel lists deviceIds/deviceCursors and ipAddresses/ipTimes/ipCursors, plus
   * the tab reached via resultHandler; the row link listeners reach the tab through this field.
   */
  final LoginReportTask owner;

  public BanListBuilder(LoginReportTask owner) {
    this.owner = owner;
  }

  /**
   * Lists at the same index belong together, so deviceCursors needs at least as many entries as
   * deviceIds, and ipTimes and ipCursors as many as ipAddresses. Each cursor's value is read
   * directly, so it must already be set.
   */
  public void buildEntries(IdList<Account, User> accounts) {
    // One slot shared by every header item and the copy action; whichever header was pressed last
    // decides what gets copied.
    String[] values = new String[1];
    final MenuView action2 = new MenuView();
    // The menu has a single item, so ClipboardCopyAction receives index 0 for it.
    action2.addItem(PhoneNumberFacade.normalize("CopyToClipboard[i18n]: Copy to Clipboard"));
    action2.setListener(new ClipboardCopyAction(this, values));
    // device id matches
    LoginsTab.LoginsTabContent.getDeviceList(owner.resultHandler.tab).removeAllChildren();
    // The device list was just emptied, so each call rebuilds it from scratch: spacer, header,
    // spacer, then the record rows or a "no matches" row.
    for(int m = 0, n = owner.deviceIds.size() ; m < n ; m++) {
      final String text1 = owner.deviceIds.get(m);
      // The cursor at index m holds the records for the device id at index m.
      IdList<AccountRecord, AccountRecord.AccountRecordId> itemGroup = ((Holder<IdList<AccountRecord, AccountRecord.AccountRecordId>>) (ResultHolder<IdList<AccountRecord, AccountRecord.AccountRecordId>>) owner.deviceCursors.get(m)).value;
      LoginsTab.LoginsTabContent.getDeviceList(owner.resultHandler.tab).appendChild(LayoutFactory.createContainerOf(4));
      // The id is both the visible label and the copy text, so copying yields the bare id.
      LoginsTab.LoginsTabContent.getDeviceList(owner.resultHandler.tab).appendChild(LayoutFactory.withTag(LayoutFactory.wrapPanel(new SearchMatchItem(this, 
          owner.resultHandler.tab.getContext().createAnimationPlayer(), text1, values, text1, action2)), 
          -1325400065));
      LoginsTab.LoginsTabContent.getDeviceList(owner.resultHandler.tab).appendChild(LayoutFactory.createContainerOf(4));
      if(itemGroup.size() != 0) {
        for(int x = 0 ; x < itemGroup.size() ; x++) {
          AccountRecord item = itemGroup.get(x);
          // find returns null when the record's account is not among the loaded accounts; that row
          // then shows "self" with no link and an empty status cell.
          final Account payload = accounts.find(item.getAccount());
          Widget userLink;
          Widget statusLabel;
          if (payload != null) {
            ToggleButton3 link = new ToggleButton3(owner.resultHandler.tab.getContext().createSwipeDetector(), payload.getDescription(), 
                "user://" + payload.getUser().getValue().toString());
            userLink = link;
            link.setListener(new ChatLinkListener(this, payload));
            // Only disabled accounts show a status, as "(" + status + ")"; enabled ones get an
            // empty grid so every row keeps the same five cells.
            if (!payload.getStatus().isEnabled()) {
              statusLabel = new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "(" + payload.getStatus().toString() + ")");
            } else {
              statusLabel = LayoutFactory.createEmptyGrid();
            }
          } else {
            userLink = new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "self");
            statusLabel = LayoutFactory.createEmptyGrid();
          }
          // Row cells: bullet with the record time formatted from its extras, " by ", the user
          // cell, a spacer, and the status cell, all inside a margin of 8.
          LoginsTab.LoginsTabContent.getDeviceList(owner.resultHandler.tab).appendChild(LayoutFactory.uniformMargin(LayoutFactory.createHorizontalStack(".....", new Widget[]{
            new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "\u2022 " + item.getExtras().format("{MMM} {D}, {hh}:{mm}:{ss}")), 
            LayoutFactory.withSmallBorder(new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), " by ")), 
            userLink, 
            LayoutFactory.createContainerOf(5), 
            statusLabel
          }), 8));
        }
      } else {
        LoginsTab.LoginsTabContent.getDeviceList(owner.resultHandler.tab).appendChild(LayoutFactory.uniformMargin(LayoutFactory.withSmallBorder(new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "\u2022 no matches")), 8));
      }
    }
    // IP address matches
    LoginsTab.LoginsTabContent.getIpList(owner.resultHandler.tab).removeAllChildren();
    // Same layout as the device section, but ipTimes at the same index may add a country tag to
    // the header.
    for(int m = 0, n = owner.ipAddresses.size() ; m < n ; m++) {
      final String text2 = owner.ipAddresses.get(m);
      final Country payload = owner.ipTimes.get(m);
      IdList<AccountRecord, AccountRecord.AccountRecordId> itemGroup = ((Holder<IdList<AccountRecord, AccountRecord.AccountRecordId>>) (ResultHolder<IdList<AccountRecord, AccountRecord.AccountRecordId>>) owner.ipCursors.get(m)).value;
      LoginsTab.LoginsTabContent.getIpList(owner.resultHandler.tab).appendChild(LayoutFactory.createContainerOf(4));
      // With a country the label becomes " [" + tag + "]: " + address, while the copy text stays
      // the bare address, so copying never includes the tag.
      LoginsTab.LoginsTabContent.getIpList(owner.resultHandler.tab).appendChild(LayoutFactory.withTag(LayoutFactory.wrapPanel(new RowMatchItem(this, owner.resultHandler.tab.getContext().createAnimationPlayer(), 
          (payload != null ? " [" + payload.toTag(true) + "]: " : "") + text2, values, text2, action2)), 
          -1325400065));
      LoginsTab.LoginsTabContent.getIpList(owner.resultHandler.tab).appendChild(LayoutFactory.createContainerOf(4));
      if(itemGroup.size() != 0) {
        for(int x = 0 ; x < itemGroup.size() ; x++) {
          final AccountRecord item = itemGroup.get(x);
          Account payloadx = accounts.find(item.getAccount());
          Widget userLink;
          Widget statusLabel;
          if (payloadx != null) {
            ToggleButton3 link = new ToggleButton3(owner.resultHandler.tab.getContext().createSwipeDetector(), payloadx.getDescription(), 
                "user://" + payloadx.getUser().getValue().toString());
            userLink = link;
            // IP rows use UserLinkListener rather than ChatLinkListener; both pass the account's
            // user to the tab listener.
            link.setListener(new UserLinkListener(this, payloadx));
            if (!payloadx.getStatus().isEnabled()) {
              statusLabel = new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "(" + payloadx.getStatus().toString() + ")");
            } else {
              statusLabel = LayoutFactory.createEmptyGrid();
            }
          } else {
            userLink = new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "self");
            statusLabel = LayoutFactory.createEmptyGrid();
          }
          LoginsTab.LoginsTabContent.getIpList(owner.resultHandler.tab).appendChild(LayoutFactory.uniformMargin(LayoutFactory.createHorizontalStack(".....", new Widget[]{
            new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "\u2022 " + item.getExtras().format("{MMM} {D}, {hh}:{mm}:{ss}")), 
            LayoutFactory.withSmallBorder(new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), " by ")), 
            userLink, 
            LayoutFactory.createContainerOf(5), 
            statusLabel
          }), 8));      
        }
      } else {
        LoginsTab.LoginsTabContent.getIpList(owner.resultHandler.tab).appendChild(LayoutFactory.uniformMargin(LayoutFactory.withSmallBorder(new LabelText(owner.resultHandler.tab.getContext().createAnimationPlayer(), "\u2022 no matches")), 8));
      }
    }
  }

  /**
   * Unchecked cast: the loader must deliver an IdList of accounts keyed by User.
   */
  public void onSuccess(Object payload) {
    buildEntries((IdList<Account, User>) payload);
  }

  public void onError(Exception thr) {
    Dialogs.showError(thr);
  }
}
