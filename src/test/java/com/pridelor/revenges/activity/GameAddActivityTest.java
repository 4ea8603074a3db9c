/*
 * Follows a game from being marked in GameAddActivity, through a GAME_BOOST cell of ModelAdapter,
 * to GameBoostActivity, which must start the game's launcher activity. The first test reads the
 * marked game back from MarvelService's database and feeds that row to a hand-built list. The
 * second test pauses the choreographer and interrupts the boost screen during its entry to check
 * that the launch still happens. The @After step clears the app cache and turns editing off again.
 */
package com.pridelor.revenges.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.core.cpu.device.R;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.MarvelService;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

@RunWith(RobolectricTestRunner.class)
public class GameAddActivityTest {

    @After
    public void reset() {
        InstalledAppCache.getInstance().clear();
        // Turns editing off again, the state the long press in the first test can leave behind.
        AppPreferences.getInstance().setEditing(false);
    }

    @Test
    public void markedGameIsLaunchedThroughTheBoostScreen() throws Exception {
        ToolHost.install("com.example.game", "Game");
        InstalledAppCache.getInstance().clear();
        // service() hands the service to the Application first, so the add screen records marked
        // games in that service's database.
        MarvelService service = ToolHost.service();

        GameAddActivity add = Robolectric.buildActivity(GameAddActivity.class).setup().get();
        ToolHost.run(1000);
        View row = ToolHost.item(add.findViewById(R.id.game_list), "Game");
        // Clicking the row's button writes the game right away; the lookup finds exactly one row,
        // holding the installed package.
        row.findViewById(R.id.action_button).performClick();
        List<StatsDatabaseHelper.GameBoostEntry> games = service.getDatabaseHelper().getGameBoosts(10);
        assertEquals(1, games.size());
        assertEquals("com.example.game", games.get(0).packageName);

        // The game list a caller builds from those rows: one GAME_BOOST cell per game.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The test builds the same kind of list a caller would make from the stored rows, with one
        // GAME_BOOST cell per game.
        WalkrRecyclerView grid = new WalkrRecyclerView(host);
        grid.setLayoutManager(new LinearLayoutManager(host));
        ModelAdapter adapter = new ModelAdapter();
        grid.setAdapter(adapter);
        host.setContentView(grid);
        adapter.addModel(new MarvelModel(MarvelModel.ModelType.GAME_BOOST, games.get(0)));
        ToolHost.run(300);
        View cell = grid.getChildAt(0);
        // A long press puts the cell into editing mode and shows its remove button, yet a plain
        // click must still open the boost screen.
        cell.performLongClick();
        ToolHost.run(100);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.remove_button).getVisibility());
        cell.performClick();

        Intent boost = shadowOf(host).getNextStartedActivity();
        assertEquals("com.example.game", boost.getStringExtra("package_name"));
        // The boost screen is built from the intent the cell started and is given window focus;
        // the game launch is expected within five seconds of looper time.
        GameBoostActivity screen = Robolectric.buildActivity(GameBoostActivity.class, boost).setup()
                .windowFocusChanged(true).get();
        ToolHost.run(5000);
        Intent launched = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.game", launched.getComponent().getPackageName());
    }

    @Test
    public void boostScreenPausedDuringItsEntryStillLaunchesTheGame() throws Exception {
        // With frames tied to the clock, the entry animation advances only while ToolHost.run
        // moves time.
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves
        ToolHost.install("com.example.game", "Game");
        Intent boost = new Intent(ToolHost.app(), GameBoostActivity.class).putExtra("package_name", "com.example.game");
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class, boost).setup();
        ToolHost.run(100);
        controller.windowFocusChanged(true);
        ToolHost.run(200);
        // The screen loses and regains focus around a pause and resume, 300 ms into its entry. The
        // later launch shows the interruption does not drop the start of the game.
        controller.pause().windowFocusChanged(false).resume().windowFocusChanged(true);
        ToolHost.run(5000);
        Intent launched = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.example.game", launched.getComponent().getPackageName());
    }
}
