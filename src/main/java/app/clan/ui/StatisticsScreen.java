/*
 * This code builds the statistics page, a vertical group of captioned chart panels followed by
 * export rows. The data comes from an Inventory of per-country, per-language, per-platform and
 * per-market counts, plus a count of registered accounts. loadStatistics returns a centered
 * loading label at once and starts MapLoader with a ClanStatsLoadCallback that receives the
 * context and that placeholder. StatisticsBuilder fills ChartData tables and wraps each one in a
 * ChartPainter with either an AreaRenderer over the given shapes or a horizontal bar renderer. It
 * appends the results in a fixed order and removes all earlier panels first, so it can be called
 * again.
 */
package app.clan.ui;

import app.account.status.Inventory;
import app.chart.data.ChartData;
import app.chart.data.ChartPainter;
import app.chart.data.DataColumn;
import app.chart.render.AreaRenderer;
import app.chart.render.HorizontalBarRenderer;
import app.distribution.Market;
import app.distribution.Platform;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.game.context.GameContext;
import app.id.Pair;
import app.layout.wrap.IndexedLayout;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.map.vector.MapLoader;
import app.map.vector.ShapeGroup;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.text.digits.Continent;
import app.text.digits.Country;
import app.text.digits.Language;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextCaption;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.Base;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperScope;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.view.core.control.Batch;
import app.view.core.state.Grid;

/**
 * This view forwards to a StatisticsPresenter, and buildStatistics passes straight through to it.
 */
public class StatisticsScreen extends ForwardingView {
   public StatisticsScreen() {
      // The default wrapper scope creates the presenter for StatisticsPresenter.TYPE and the
      // result is cast. Whatever that scope builds for this type must therefore be a
      // StatisticsPresenter.
      this((StatisticsPresenter)WrapperScope.DEFAULT.create(StatisticsScreen.StatisticsPresenter.TYPE));
   }

   public static Widget loadStatistics(GameContext context) {
      // The placeholder is returned before loading finishes. Its label is the localized loading
      // text with three dots appended, and the callback receives the same box.
      PlacementWidget loadingBox = LayoutFactory.createCenteredPlacement();
      loadingBox.setChild(new TextLabel(PhoneNumberFacade.normalize("loading[i18n]: loading") + "..."));
      MapLoader.load(new ClanStatsLoadCallback(context, loadingBox));
      return loadingBox;
   }

   public StatisticsScreen(StatisticsPresenter presenter) {
      super(presenter);
   }

   public StatisticsPresenter getController() {
      // This cast holds because the host given to the constructor is always a StatisticsPresenter.
      return (StatisticsPresenter)super.getHost();
   }

   public void buildStatistics(Inventory inventory, long registeredAccounts, ShapeGroup shapes) {
      this.getController().buildStatistics(inventory, registeredAccounts, shapes);
   }

   /**
    * This is the base for statistics types. Each one reports StatisticsPresenter.TYPE, which is a
    * SettingsEditorFactory instance.
    */
   public abstract static class StatisticsScreenType implements Typed {
      public final OptionType getType() {
         return StatisticsPresenter.TYPE;
      }
   }

   public abstract static class StatisticsPresenter extends Base {
      public static final OptionType TYPE = new SettingsEditorFactory();

      public StatisticsPresenter(FormContext context) {
         super(context);
      }

      public abstract void buildStatistics(Inventory inventory, long registeredAccounts, ShapeGroup shapes);
   }

   public static class StatisticsBuilder extends StatisticsPresenter {
      /**
       * panels is created once, with the argument 32, and holds every caption and panel.
       * getDelegate returns it.
       */
      public WeightedLinearLayout panels;

      public StatisticsBuilder() {
         super(WrapperScope.DEFAULT);
         this.panels = LayoutFactory.createVerticalGroup(32);
      }

      @Override
      public void buildStatistics(Inventory inventory, long registeredAccounts, ShapeGroup shapes) {
         // This clears the panels from an earlier call so that repeated calls do not stack
         // duplicates.
         this.panels.removeAllChildren();
         // The country bar table feeds the bar chart and the country export. countryMapData feeds
         // the map and also receives zero-count countries. Each table has one data set labelled
         // Count.
         ChartData countryData = new ChartData(1, Country.getAll().length);
         ChartData countryMapData = new ChartData(1, Country.getAll().length);
         countryData.getSet(0).setText(PhoneNumberFacade.normalize("Count[i18n]: Count"));
         countryMapData.getSet(0).setText(PhoneNumberFacade.normalize("Count[i18n]: Count"));

         int i;
         // Each inventory item adds one column to each country table, in inventory order. An item
         // with a null country gets an unknown label and a null key in the bar table only. Its map
         // column is still added, with a value but no label or key.
         for(i = 0; i < inventory.getItemCount(); ++i) {
            Pair<Country, Long> item = inventory.getItem(i);
            DataColumn column = countryData.addColumn();
            DataColumn mapColumn = countryMapData.addColumn();
            if(item.getFirst() != null) {
               column.setLabel(item.getFirst().getLabel());
               column.setText(item.getFirst().getKey());
               mapColumn.setLabel(item.getFirst().getLabel());
               mapColumn.setText(item.getFirst().getKey());
            } else {
               column.setLabel(PhoneNumberFacade.normalize("unknown[i18n]: unknown"));
               column.setText((String)null);
            }

            // The same count goes into both tables, so the two tables agree for every inventory
            // item.
            column.setValue(0, (Number)item.getSecond());
            mapColumn.setValue(0, (Number)item.getSecond());
         }

         // Countries without any users still appear on the map with zero
         for(i = 0; i < Country.getAll().length; ++i) {
            Country country = Country.getAll()[i];
            // containsItem decides which countries are already present. For example, with items
            // for 2 of N known countries, the map table ends with the inventory columns followed
            // by N-2 columns at zero.
            if(!inventory.containsItem(country)) {
               DataColumn mapColumn = countryMapData.addColumn();
               mapColumn.setLabel(country.getLabel());
               mapColumn.setText(country.getKey());
               mapColumn.setValue(0, Long.valueOf(0L));
            }
         }

         // Languages follow the same pattern as countries, but use a single table because there is
         // no language map.
         ChartData languageData = new ChartData(1, Language.getAll().length);
         languageData.getSet(0).setText(PhoneNumberFacade.normalize("Count[i18n]: Count"));

         int j;
         for(j = 0; j < inventory.getTagCount(); ++j) {
            Pair<Language, Long> tag = inventory.getTag(j);
            DataColumn column = languageData.addColumn();
            if(tag.getFirst() != null) {
               column.setLabel(tag.getFirst().getLabel());
               column.setText(tag.getFirst().getKey());
            } else {
               column.setLabel(PhoneNumberFacade.normalize("unknown[i18n]: unknown"));
               column.setText((String)null);
            }

            // The language table becomes the language bar chart and is also the data behind the
            // language export button.
            column.setValue(0, (Number)tag.getSecond());
         }

         // continentMapData is sized by the number of countries because it receives one column per
         // country, grouped by continent.
         ChartData continentData = new ChartData(1, Continent.getAll().length);
         ChartData continentMapData = new ChartData(1, Country.getAll().length);
         continentData.getSet(0).setText(PhoneNumberFacade.normalize("Count[i18n]: Count"));

         // Sum the users of each continent and give every country of it that total
         continentLoop:
         for(j = 0; j < Continent.getAll().length; ++j) {
            Continent continent = Continent.getAll()[j];
            DataColumn continentColumn = continentData.addColumn();
            continentColumn.setLabel(continent.getLabel());
            continentColumn.setText(continent.getKey());
            long continentTotal = 0L;
            int itemIndex = 0;

            while(true) {
               // Every inventory item is scanned for each continent, so the work is continents
               // times items. Once the scan passes the last item, the total is final.
               if(itemIndex >= inventory.getItemCount()) {
                  continentColumn.setValue(0, Long.valueOf(continentTotal));
                  int countryIndex = 0;

                  while(true) {
                     if(countryIndex >= continent.getCountries().length) {
                        // This continue is the only way out of both while(true) loops, and it
                        // moves on to the next continent.
                        continue continentLoop;
                     }

                     Country country = continent.getCountries()[countryIndex];
                     DataColumn countryColumn = continentMapData.addColumn();
                     countryColumn.setLabel(country.getLabel());
                     countryColumn.setText(country.getKey());
                     // A country with no users of its own still gets the full continent total.
                     countryColumn.setValue(0, Long.valueOf(continentTotal));
                     ++countryIndex;
                  }
               }

               Pair<Country, Long> item = inventory.getItem(itemIndex);
               // Items with a null country count toward no continent. For example, counts of 5 and
               // 3 for two countries of one continent give that continent 8, and every country
               // listed under it is shown as 8 on the continent map.
               if(item.getFirst() != null && continent == Continent.fromCountry(item.getFirst())) {
                  continentTotal += item.getSecond().longValue();
               }

               ++itemIndex;
            }
         }

         // Platform counts come from the inventory accounts and fill one bar table, with unknown
         // columns for null platforms.
         ChartData platformData = new ChartData(1, Platform.getAll().length);
         platformData.getSet(0).setText(PhoneNumberFacade.normalize("Count[i18n]: Count"));

         for(j = 0; j < inventory.getAccountCount(); ++j) {
            Pair<Platform, Long> account = inventory.getAccount(j);
            DataColumn column = platformData.addColumn();
            if(account.getFirst() != null) {
               column.setLabel(account.getFirst().getLabel());
               column.setText(account.getFirst().getKey());
            } else {
               column.setLabel(PhoneNumberFacade.normalize("unknown[i18n]: unknown"));
               column.setText((String)null);
            }

            column.setValue(0, (Number)account.getSecond());
         }

         // Market counts come from the inventory groups and use the same pattern.
         ChartData marketData = new ChartData(1, Market.getAll().length);
         marketData.getSet(0).setText(PhoneNumberFacade.normalize("Count[i18n]: Count"));

         for(j = 0; j < inventory.getGroupCount(); ++j) {
            Pair<Market, Long> group = inventory.getGroup(j);
            DataColumn column = marketData.addColumn();
            if(group.getFirst() != null) {
               column.setLabel(group.getFirst().getLabel());
               column.setText(group.getFirst().getKey());
            } else {
               column.setLabel(PhoneNumberFacade.normalize("unknown[i18n]: unknown"));
               column.setText((String)null);
            }

            column.setValue(0, (Number)group.getSecond());
         }

         // All renderers share one default text size.
         TextLayout textLayout = ViewFactory.getInstance().getDefaultTextSize();
         // The append order below is the on-screen order. It runs country map, country bars,
         // language bars, continent map, continent bars, platform bars and market bars, then the
         // summary and the export rows, with a caption before each group.
         this.panels.appendChild(new TextCaption(this.getContext().createCaptionLabel(), PhoneNumberFacade.normalize("CountryStatistics[i18n]: Country Statistics")));

         // Each chart gets a fresh scroll grid from the context and is drawn into a mesh drawable
         // with a uniform margin of 5.
         Grid grid = this.getContext().createScrollGrid();
         // Both maps render from the same ShapeGroup passed in by the caller.
         AreaRenderer countryMapRenderer = new AreaRenderer(shapes);
         countryMapRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(countryMapData, countryMapRenderer)), 5)));

         grid = this.getContext().createScrollGrid();
         HorizontalBarRenderer countryRenderer = new HorizontalBarRenderer();
         countryRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(countryData, countryRenderer)), 5)));

         this.panels.appendChild(new TextCaption(this.getContext().createCaptionLabel(), PhoneNumberFacade.normalize("LanguageStatistics[i18n]: Language Statistics")));

         grid = this.getContext().createScrollGrid();
         HorizontalBarRenderer languageRenderer = new HorizontalBarRenderer();
         languageRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(languageData, languageRenderer)), 5)));

         this.panels.appendChild(new TextCaption(this.getContext().createCaptionLabel(), PhoneNumberFacade.normalize("Continents[i18n]: Continents")));

         grid = this.getContext().createScrollGrid();
         AreaRenderer continentMapRenderer = new AreaRenderer(shapes);
         continentMapRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(continentMapData, continentMapRenderer)), 5)));

         grid = this.getContext().createScrollGrid();
         HorizontalBarRenderer continentRenderer = new HorizontalBarRenderer();
         continentRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(continentData, continentRenderer)), 5)));

         this.panels.appendChild(new TextCaption(this.getContext().createCaptionLabel(), PhoneNumberFacade.normalize("PlatformAndMarketStatistics[i18n]: Platform & Market Statistics")));

         grid = this.getContext().createScrollGrid();
         HorizontalBarRenderer platformRenderer = new HorizontalBarRenderer();
         platformRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(platformData, platformRenderer)), 5)));

         grid = this.getContext().createScrollGrid();
         HorizontalBarRenderer marketRenderer = new HorizontalBarRenderer();
         marketRenderer.withSettings(textLayout);
         this.panels.appendChild(new SingleChildFrameLayout(grid, LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(new ChartPainter(marketData, marketRenderer)), 5)));

         this.panels.appendChild(new TextCaption(this.getContext().createCaptionLabel(), PhoneNumberFacade.normalize("Miscellaneous[i18n]: Miscellaneous")));

         grid = this.getContext().createScrollGrid();
         // The summary text takes the inventory's totalValue and registeredAccounts as the
         // arguments for the {0} and {1} slots. For example, 1200 and 50000 fill the two bold
         // slots, and the formatted text goes through PhoneNumberHelper.format before it is shown.
         Batch batch = this.getContext().createAnimationPlayer();
         CharSequence summary = PhoneNumberHelper.format(PhoneNumberFacade.format("StatisticsDetailAccessXTotalYETC[i18n]: The data shows that {BOLD}{0}{/BOLD} unique users have logged in during the past 24 hours. A total of {BOLD}{1}{/BOLD} accounts have been registered to date.", new Object[]{Long.valueOf(inventory.totalValue()), Long.valueOf(registeredAccounts)}));
         IndexedLayout summaryPanel = LayoutFactory.withLargeBorder(new LabelText(batch, summary));
         this.panels.appendChild(new SingleChildFrameLayout(grid, summaryPanel));

         // The country button uses ClanActionHandler and the language button uses
         // ShareClickAction. Each is given this builder and the matching bar table, not a map
         // table.
         Button countryExportButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Download[i18n]: Download"));
         countryExportButton.setListener(new ClanActionHandler(this, countryData));
         Button languageExportButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Download[i18n]: Download"));
         languageExportButton.setListener(new ShareClickAction(this, languageData));

         grid = this.getContext().createScrollGrid();
         // exportRows collects the two rows. Each row has its label in slot 0 and its button, at a
         // fixed width of 160, in slot 1.
         Widget[] exportRows = new Widget[2];
         Widget[] exportRow = new Widget[2];
         // Each label gets its own animation player from the context.
         batch = this.getContext().createAnimationPlayer();
         String label = PhoneNumberFacade.normalize("ExportCountries[i18n]: Export Countries");
         exportRow[0] = LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(batch, label + ": ")));
         exportRow[1] = LayoutFactory.withFixedWidth(countryExportButton, 160);
         // Each layout spec string here has one character per child widget.
         exportRows[0] = LayoutFactory.createHorizontalStack("-.", exportRow);
         // A new array is made for the second row instead of overwriting the one passed to the
         // first stack.
         exportRow = new Widget[2];
         batch = this.getContext().createAnimationPlayer();
         label = PhoneNumberFacade.normalize("ExportLanguages[i18n]: Export Languages");
         exportRow[0] = LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(batch, label + ": ")));
         exportRow[1] = LayoutFactory.withFixedWidth(languageExportButton, 160);
         exportRows[1] = LayoutFactory.createHorizontalStack("-.", exportRow);
         // The two rows are stacked with spacing 8 and placed in their own scroll grid as the last
         // panel.
         MarginLayout exportPanel = LayoutFactory.withSpacing(LayoutFactory.createVerticalStack("..", exportRows), 8);
         this.panels.appendChild(new SingleChildFrameLayout(grid, exportPanel));
      }

      /**
       * This is the same panels object across rebuilds, so any holder of the delegate sees the new
       * content.
       */
      public Widget getDelegate() {
         return this.panels;
      }
   }
}
