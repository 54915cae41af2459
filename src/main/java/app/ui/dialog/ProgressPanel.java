/*
 * Shows a chart of ranked players' progress: prepare clears the chart, walks the ranking table in
 * order and adds columns for at most five entries, each sampled SAMPLE_COUNT times across the
 * elapsed clock time. Entries are labelled by rank and settlement name, or by nation and account
 * name when they have no settlement.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.tr;

import app.ai.control.BoardHost;
import app.game.save.World;
import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.ranking.RankEntry;
import app.game.ranking.RankingTable;
import app.game.ranking.Snapshot;
import app.account.status.Account;
import app.nav.AppContext;
import app.ui.endgame.AwardsPanel;
import app.ui.table.NamedValue;
import app.chart.data.ChartData;
import app.chart.data.DataColumn;

public class ProgressPanel extends ModalWindow {
   public BoardHost host;
   /**
    * Samples per column: 50 on large configurations, else 25; read once when the class loads.
    */
   public static final int SAMPLE_COUNT =

      AppContext.get().getAppConfig().isLarge() ? 50 : 25;

   public NamedValue chart;

   public ProgressPanel(final BoardHost host, final ModalWindow.WindowListener callbacks) {
      super(callbacks);
      this.host = host;
      this.chart =
         new NamedValue(new ChartData(SAMPLE_COUNT, host.getWorld().getPlayerCount()),
            tr("ProgressChart[i18n]: Progress Chart"));
      addWindow(182, 0, 82, 90, new AwardsPanel(this.chart));
   }

   public void toggle() {
      // Do nothing
   }

   public void prepare() {
      final World world = this.host.getWorld();
      final Unit localPlayer = this.host.getPlayer();
      final RankingTable pt = RankingTable.create(world.getScenario());

      this.chart.getValue().clearColumns();
      // Starts true when getPlayer returns null, and becomes true once the local entry has been
      // reached.
      boolean dropPlayer = localPlayer == null;
      for (int p = 0; p < pt.size(); p++) {
         final RankEntry pe = pt.getEntry(p);

         final Unit player = pe.getPlayer();

         final boolean me = this.host.getLocalPlayer() != null
            && this.host.getLocalPlayer().id() != null
            && this.host.getLocalPlayer().id().equals(player.getIdentity());

         final String name = tr(player.getNation().getName());
         final Account account = this.host.getInfoFor(player.getIdentity());
         final String username = tr(account != null ? account.getName() : "unknown[i18n]: unknown");

         final Batch home = player.getContainerValue();
         String homeName = null;
         boolean newSettlement = true;
         if (home != null) {
            homeName = tr(home.getHead().getName());
            // An entry whose settlement equals the previous entry's gets no column, so consecutive
            // members of one settlement appear once.
            if (p > 0) {
               final RankEntry pe2 = pt.getEntry(p - 1);

               if (home.equals(pe2.getPlayer().getContainerValue())) {
                  newSettlement = false;
               }
            }
         }

         // Up to five entries, keeping one slot for the local player until it is listed.
         if ((dropPlayer && this.chart.getValue().getColumnCount() < 5)
            || (!dropPlayer && this.chart.getValue().getColumnCount() < 4)
            || (!dropPlayer && me)) {
            // Trace with the local player ranked seventh: ranks 1 to 4 fill four columns, 5 and 6
            // are skipped, 7 passes as me for the fifth, and nothing later fits. Ranked second, it
            // is added, dropPlayer turns true and ranks 3 to 5 fill up to five.
            DataColumn plot = null;
            if (homeName != null) {
               if (newSettlement) {
                  plot = this.chart.getValue().addColumn();
                  plot.setLabel(pe.getRank() + ". " + homeName);
               }
            }
            else {
               plot = this.chart.getValue().addColumn();
               plot.setLabel(
                  pe.getRank() + ". " + name + " - " + username
               );
            }

            if (plot != null) {
               for (int s = 0; s < SAMPLE_COUNT; s++) {
                  // Multiplying before dividing keeps integer precision: with 25 samples and clock
                  // time 1000, s = 0 reads time 40 and s = 24 reads 1000; a missing snapshot plots
                  // 0.
                  final long time = world.getClock().getTime() * (s + 1) / SAMPLE_COUNT;
                  final Snapshot sn = world.getTurnPolicy().snapshotAt(time);
                  plot.setValue(s, (sn != null ? sn.firstCountOf(player) : 0) / 1000000000F);
               }
            }
         }
         if (me) {
            dropPlayer = true;
         }
      }
   }
}
