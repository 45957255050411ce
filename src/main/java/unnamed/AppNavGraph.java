/*
 * Registers five navigation destinations on a route builder when invoked: home, privacy, guide,
 * importProgress and player, in that order. The constructor only stores the shared transition
 * animations, view models, task scope and context. invoke casts its argument to RouteBuilder. For
 * each route it wraps the same four animations in fresh MultiLambda instances and builds a screen
 * lambda that captures the dependencies that screen needs. The screen lambda goes into a
 * ComposeContent with its own integer key, and UiUtils2.addRoute attaches it and the animations
 * under the route name. The result is always UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;

public final class AppNavGraph implements Action1 {

    /**
     * Transition used when a destination is entered. Every route wraps it with tag 4, as it does
     * popEnterAnimation, while both exit animations use tag 5.
     */
    public final EnterAnimation enterAnimation;
    public final ExitAnimation exitAnimation;
    public final EnterAnimation popEnterAnimation;
    public final ExitAnimation popExitAnimation;
    public final ImportListener importListener;
    public final MusicLibraryViewModel libraryViewModel;
    public final PlayerViewModel playerViewModel;
    public final ChordState chordState;
    public final ImportViewModel importViewModel;
    public final TaskScope scope;
    public final Context context;

    public AppNavGraph(EnterAnimation enterAnimation, ExitAnimation exitAnimation, EnterAnimation popEnterAnimation,
                       ExitAnimation popExitAnimation, ImportListener importListener,
                       MusicLibraryViewModel libraryViewModel, PlayerViewModel playerViewModel, ChordState chordState,
                       ImportViewModel importViewModel, TaskScope scope, Context context) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        this.popEnterAnimation = popEnterAnimation;
        this.popExitAnimation = popExitAnimation;
        this.importListener = importListener;
        this.libraryViewModel = libraryViewModel;
        this.playerViewModel = playerViewModel;
        this.chordState = chordState;
        this.importViewModel = importViewModel;
        this.scope = scope;
        this.context = context;
    }

    /**
     * Each route gets its own four MultiLambda wrappers rather than sharing one set, though all of
     * them wrap the same four animation objects.
     */
    @Override
    public final Object invoke(Object o) {
        RouteBuilder builder = (RouteBuilder) o;

        EnterAnimation enter = this.enterAnimation;
        MultiLambda homeEnter = new MultiLambda(enter, (byte) 4);

        ExitAnimation exit = this.exitAnimation;
        MultiLambda homeExit = new MultiLambda(exit, (byte) 5);

        EnterAnimation popEnter = this.popEnterAnimation;
        MultiLambda homePopEnter = new MultiLambda(popEnter, (byte) 4);

        ExitAnimation popExit = this.popExitAnimation;
        MultiLambda homePopExit = new MultiLambda(popExit, (byte) 5);
        ImportListener listener = this.importListener;
        PlayerViewModel player = this.playerViewModel;
        ImportViewModel importModel = this.importViewModel;
        // Home is the only screen that receives the library view model and chord state, alongside
        // the import listener, player model and import model.
        HomeScreenLambda homeContent = new HomeScreenLambda(listener, this.libraryViewModel, player, this.chordState, importModel, (byte) 0);
        UiUtils2.addRoute(builder, "home", homeEnter, homeExit, homePopEnter, homePopExit, new ComposeContent(1949171594, true, homeContent));

        MultiLambda privacyEnter = new MultiLambda(enter, (byte) 4);

        MultiLambda privacyExit = new MultiLambda(exit, (byte) 5);

        MultiLambda privacyPopEnter = new MultiLambda(popEnter, (byte) 4);

        MultiLambda privacyPopExit = new MultiLambda(popExit, (byte) 5);
        // Privacy and importProgress share ScopedScreenLambda and differ by its last byte: tag 0
        // captures the task scope and context, tag 1 the import and player models.
        ScopedScreenLambda privacyContent = new ScopedScreenLambda(listener, this.scope, this.context, (byte) 0);
        UiUtils2.addRoute(builder, "privacy", privacyEnter, privacyExit, privacyPopEnter, privacyPopExit, new ComposeContent(1239401089, true, privacyContent));

        MultiLambda guideEnter = new MultiLambda(enter, (byte) 4);

        MultiLambda guideExit = new MultiLambda(exit, (byte) 5);

        MultiLambda guidePopEnter = new MultiLambda(popEnter, (byte) 4);

        MultiLambda guidePopExit = new MultiLambda(popExit, (byte) 5);
        // Guide and player both use PlayerScreenLambda with the listener and player model,
        // differing only in tag 0 versus tag 1.
        PlayerScreenLambda guideContent = new PlayerScreenLambda(listener, player, (byte) 0);
        UiUtils2.addRoute(builder, "guide", guideEnter, guideExit, guidePopEnter, guidePopExit, new ComposeContent(1887628546, true, guideContent));

        MultiLambda importEnter = new MultiLambda(enter, (byte) 4);

        MultiLambda importExit = new MultiLambda(exit, (byte) 5);

        MultiLambda importPopEnter = new MultiLambda(popEnter, (byte) 4);

        MultiLambda importPopExit = new MultiLambda(popExit, (byte) 5);
        ScopedScreenLambda importContent = new ScopedScreenLambda(listener, importModel, player, (byte) 1);
        UiUtils2.addRoute(builder, "importProgress", importEnter, importExit, importPopEnter, importPopExit, new ComposeContent(-1759111293, true, importContent));

        MultiLambda playerEnter = new MultiLambda(enter, (byte) 4);

        MultiLambda playerExit = new MultiLambda(exit, (byte) 5);

        MultiLambda playerPopEnter = new MultiLambda(popEnter, (byte) 4);

        MultiLambda playerPopExit = new MultiLambda(popExit, (byte) 5);
        PlayerScreenLambda playerContent = new PlayerScreenLambda(listener, player, (byte) 1);
        UiUtils2.addRoute(builder, "player", playerEnter, playerExit, playerPopEnter, playerPopExit, new ComposeContent(-1110883836, true, playerContent));

        return UnitValue.INSTANCE;
    }
}
