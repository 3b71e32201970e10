package project.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the tests do as a player: start rounds the way the menu does, wait, and drag across the grid. */
final class Play {

    private Play() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appPrefs", 0);
    }

    /** The intent MenuActivity.sendDataToGameActivity sends. */
    static Intent round(Class<? extends Activity> game, int size, String level, String... words) {
        return new Intent(RuntimeEnvironment.getApplication(), game)
                .putExtra("dificulty", size).putExtra("wordsArray", words).putExtra("currentLevel", level);
    }

    /** Taps a level in a new menu, then a difficulty button, and returns the intent the menu sends. */
    static Intent choose(int level, int difficultyButton) {
        MenuActivity menu = start(MenuActivity.class, new Intent());
        ListView levels = menu.findViewById(R.id.menuList);
        levels.performItemClick(levels.getChildAt(level), level, level);
        ShadowDialog.getLatestDialog().findViewById(difficultyButton).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static GridView grid(Activity game) {
        return (GridView) game.findViewById(R.id.wordGrid);
    }

    /** The seeded word that the game lists in row i of its word list. */
    static Word listed(Activity game, int i) {
        String text = ((TextView) ((ViewGroup) game.findViewById(R.id.wordsList)).getChildAt(i)).getText().toString();
        for (Word word : grid(game).words) {
            if (word.getWord().equals(text)) {
                return word;
            }
        }
        throw new AssertionError(text + " is not seeded");
    }

    /** Drags a finger from the centre of one cell to the centre of another. */
    static void drag(Activity game, Points from, Points to) {
        GridView grid = grid(game);
        float cell = grid.getWidth() / (float) grid.letters.length;
        long now = SystemClock.uptimeMillis();
        touch(grid, now, MotionEvent.ACTION_DOWN, from, cell);
        touch(grid, now, MotionEvent.ACTION_MOVE, to, cell);
        touch(grid, now, MotionEvent.ACTION_UP, to, cell);
    }

    private static void touch(GridView grid, long downTime, int action, Points cell, float size) {
        MotionEvent event = MotionEvent.obtain(downTime, downTime, action, (cell.x + 0.5f) * size, (cell.y + 0.5f) * size, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
