/*
 * Builds a CSV export of account records when a link is followed: a header row, then one row of 19
 * columns for each record in the IdList. Each record's account is looked up by its key in the
 * users map, and the devices map supplies a Boolean for each account id. The finished text is
 * passed to AppContext's move.
 */
package app.accountdetails;

import app.nav.AppContext;
import app.id.IdList;
import app.id.Box;
import app.account.status.Account;
import app.account.status.AccountFlags;
import app.account.status.AccountRecord;
import app.ui.menu2.LinkLabel.LinkListenerAdapter;
import app.chart.csv.CsvExporter;
import app.cache.StringMap;

public class BanExportCsv extends LinkListenerAdapter {
  private final InvestigationPage.OverviewPanel parent;

  private final IdList records;

  private final StringMap users;

  private final StringMap devices;

  public BanExportCsv(InvestigationPage.OverviewPanel panel, IdList list, StringMap userMap, StringMap deviceMap) {
    parent = panel;
    records = list;
    users = userMap;
    devices = deviceMap;
  }

  public void onOtherLink(String link) {
    // Initial capacity is 256 characters per record, for example 2560 for 10 records; the builder
    // still grows if rows run longer.
    StringBuilder builder = new StringBuilder((int) records.size() * 256);
    // The 19 header names follow the order of the values appended for each row below, so both must
    // change together.
    builder.append("ID");
    builder.append(",");
    builder.append("Time");
    builder.append(",");
    builder.append("ID (Device)");
    builder.append(",");
    builder.append("ID Spoofing");
    builder.append(",");
    builder.append("VM or Emulator");
    builder.append(",");
    builder.append("IP");
    builder.append(",");
    builder.append("IP's Country");
    builder.append(",");
    builder.append("User's ID");
    builder.append(",");
    builder.append("User's Display Name");
    builder.append(",");
    builder.append("User's Username");
    builder.append(",");
    builder.append("User Created");
    builder.append(",");
    builder.append("User Purchase");
    builder.append(",");
    builder.append("User Status");
    builder.append(",");
    builder.append("User Verification");
    builder.append(",");
    builder.append("Flag Abuse");
    builder.append(",");
    builder.append("Flag Manner");
    builder.append(",");
    builder.append("Flag Spam");
    builder.append(",");
    builder.append("Language");
    builder.append(",");
    builder.append("Environment");
    builder.append("\n");

    // Cells are joined with commas and each row ends with a newline; only the display name and
    // username are quoted.
    for (int n = 0; n < records.size(); ++n) {
      AccountRecord record = (AccountRecord) records.get(n);
      // account is null when the users map has no entry for the record's account; every account
      // column then becomes an empty cell, so the row still has 19 columns.
      Account account = (Account) users.get(record.getAccount());

      builder.append(record.id());
      builder.append(",");
      builder.append(record.getExtras().format());
      builder.append(",");
      builder.append(record.getSession().getDeviceId());
      builder.append(",");
      // A genuine session gives no under ID Spoofing and any other gives maybe; a virtual session
      // gives likely under VM or Emulator.
      builder.append(record.getSession().isGenuine() ? "no" : "maybe");
      builder.append(",");
      builder.append(record.getSession().isVirtual() ? "likely" : "no");
      builder.append(",");
      builder.append(record.getName());
      builder.append(",");
      // Settings may be null, and the country cell is then left empty.
      builder.append(record.getSettings() != null ? record.getSettings().getLabel() : "");
      builder.append(",");
      // The account key is cast to Box.ComparableBox and written as # followed by its value.
      builder.append("#" + ((Box.ComparableBox) record.getAccount()).getValue());
      builder.append(",");
      // Display name and username go through CsvExporter.escapeCell and are wrapped in double
      // quotes; the other cells are written as they are.
      builder.append(
          "\"" + (account == null ? "" : CsvExporter.escapeCell(account.getDescription())) +
          "\"");
      builder.append(",");
      builder.append(
          "\"" + (account == null ? "" : CsvExporter.escapeCell(account.getName())) +
          "\"");
      builder.append(",");
      builder.append(account == null ? "" : account.getRootHandle().format());
      builder.append(",");
      // User Purchase is yes or no from the Boolean stored in devices under the account id.
      builder.append(account == null ? "" : ((Boolean) devices.get(account.id())) ? "yes" : "no");
      builder.append(",");
      builder.append(account == null ? "" : account.getStatus().getCode());
      builder.append(",");
      builder.append(account == null ? "" : account.getTier().getCode());
      builder.append(",");
      // The three flag columns are yes when the account's features include DUPE, RUDE or SPAM in
      // turn; the SPAM test is written negated but gives the same yes or no.
      builder.append(
          account == null ? "" :
          account.getFeatures().has(AccountFlags.AccountFlag.DUPE) ? "yes"
              : "no");
      builder.append(",");
      builder.append(
          account == null ? "" :
          account.getFeatures().has(AccountFlags.AccountFlag.RUDE) ? "yes"
              : "no");
      builder.append(",");
      builder.append(
          account == null ? "" :
          !account.getFeatures().has(AccountFlags.AccountFlag.SPAM) ? "no"
              : "yes");
      builder.append(",");
      builder.append(record.getContact());
      builder.append(",");
      builder.append(record.getSession().getEnvironment());
      builder.append("\n");
    }

    // The whole CSV is passed on as one string.
    AppContext.get().move(builder.toString());
  }
}
