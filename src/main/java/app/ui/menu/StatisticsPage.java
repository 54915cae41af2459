/*
 * Menu screen that shows the loaded statistics widget. Its factory carries the title and parent,
 * and create rebuilds the page under a given parent.
 */
package app.ui.menu;

import app.App;
import app.clan.ui.StatisticsScreen;
import app.game.launch.MenuScreen;
import app.ui.container.Widget;
import app.ui.layout.split.SplitFlowLayout;

public final class StatisticsPage extends MenuScreen
{
    public StatisticsPage(ScreenNode parent)
    {
        super(new StatisticsPageFactory(parent));
    }

    public void build(SplitFlowLayout g)
    {
        Widget holder = StatisticsScreen.loadStatistics(App.getInstance());
        // Statistics are loaded each time build runs, and the widget is placed at the start of the
        // layout.
        g.addStartChild(holder, true);
    }

    public static final class StatisticsPageFactory extends ScreenNode
    {
        public StatisticsPageFactory(ScreenNode parent)
        {
            super("Statistics[i18n]: Statistics", parent);
        }

        public MenuScreen create(ScreenNode parent)
        {
            return new StatisticsPage(parent);
        }
    }
}
