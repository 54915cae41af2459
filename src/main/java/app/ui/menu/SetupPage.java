/*
 * Menu screen that hosts a GameSetupScreen for creating a game template. It is built either from a
 * count or from a scenario. The public five-argument constructors create the controller, and build
 * attaches TemplateCreateStarter so that a finished setup is stored as a template with this page's
 * SheetSpecOption. The nested factory keeps every constructor argument so the same page can be
 * rebuilt under a new parent.
 */
package app.ui.menu;

import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.cache.entry.EntryRecord;
import app.event.plan.SheetSpecOption;
import app.game.launch.MenuScreen;
import app.id.Count;
import app.ui.layout.split.SplitFlowLayout;

public final class SetupPage extends MenuScreen {
    public SheetSpecOption pageModel;
    /**
     * Assigned only by the count and scenario constructors, after delegation; the
     * factory-and-model constructor leaves it null, so one of those two must have run before
     * build.
     */
    public GameSetupScreen controller;

    public SetupPage(MenuScreen.ScreenNode parent, SheetSpecOption model, WorldState state, PackId pack, Count count) {
        this(new SetupPage.SetupPageFactory(parent, model, state, pack, count), model);
        this.controller = new GameSetupScreen(EntryRecord.EMPTY, state, pack, count);
    }

    public SetupPage(SetupPage.SetupPageFactory factory, SheetSpecOption model) {
        super(factory);
        this.pageModel = model;
    }

    public SetupPage(MenuScreen.ScreenNode parent, SheetSpecOption model, WorldState state, PackId pack, Scenario2 scenario) {
        this(new SetupPage.SetupPageFactory(parent, model, state, pack, scenario), model);
        this.controller = new GameSetupScreen(EntryRecord.EMPTY, state, pack, scenario);
    }

    /**
     * Static accessor that TemplateCreateStarter uses to reach the model this page was created
     * with.
     */
    public static SheetSpecOption getModel(SetupPage page) {
        return page.pageModel;
    }

    @Override
    public void build(SplitFlowLayout layout) {
        this.controller.setListener(new TemplateCreateStarter(this));
        layout.addStartChild(this.controller, true);
    }

    public static final class SetupPageFactory extends MenuScreen.ScreenNode {
        public SheetSpecOption model;
        public WorldState state;
        public PackId pack;
        /**
         * Null when the factory was made with a count. In that case create rebuilds from the
         * count; in the scenario case count stays null.
         */
        public Scenario2 scenario;
        public Count count;

        public SetupPageFactory(MenuScreen.ScreenNode parent, SheetSpecOption model, WorldState state, PackId pack, Count count) {
            super("Setup[i18n]: Setup", parent);
            this.model = model;
            this.state = state;
            this.pack = pack;
            this.count = count;
        }

        public SetupPageFactory(MenuScreen.ScreenNode parent, SheetSpecOption model, WorldState state, PackId pack, Scenario2 scenario) {
            super("Setup[i18n]: Setup", parent);
            this.model = model;
            this.state = state;
            this.pack = pack;
            this.scenario = scenario;
        }

        @Override
        public MenuScreen create(MenuScreen.ScreenNode parent) {
            // Without a scenario the page is rebuilt from the count, otherwise from the scenario
            return this.scenario == null ? new SetupPage(parent, this.model, state, this.pack, this.count) : new SetupPage(parent, this.model, state, this.pack, this.scenario);
        }
    }
}
