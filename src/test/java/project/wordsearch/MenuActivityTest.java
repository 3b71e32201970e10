/*
 * Checks the level menu: what each row of the level list shows from the stored preferences, and
 * which round intent a level and a difficulty button send to GameActivity. The preference keys are
 * the level's shown name without spaces followed by a suffix such as _plays or _stars.
 */
package project.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.wordsearch.Play.prefs;
import static project.wordsearch.Play.start;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void eachLevelShowsItsNamePlaysStarsAndLock() {
        // Plays and stars are stored as strings, under the name without spaces.
        prefs().edit().putString("FrutasyVerduras_plays", "3").putString("FrutasyVerduras_stars", "4").apply();
        ListView list = start(MenuActivity.class, new Intent()).findViewById(R.id.menuList);

        View row = list.getChildAt(1);
        assertEquals("Frutas y Verduras", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals("Jugado 3 veces", ((TextView) row.findViewById(R.id.playNo)).getText().toString());
        assertEquals(4, ((RatingBar) row.findViewById(R.id.levelStars)).getProgress());
        // A level with nothing stored reads as played 0 times.
        assertEquals("Jugado 0 veces", ((TextView) list.getChildAt(0).findViewById(R.id.playNo)).getText().toString());
        // The first three rows show no lock picture and every later row shows lock_ic; only the
        // rows the list has laid out are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView lock = list.getChildAt(i).findViewById(R.id.levelLock);
            if (i < 3) {
                assertNull(lock.getDrawable());
            } else {
                assertEquals(R.drawable.lock_ic, shadowOf(lock.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void aDifficultySendsTheLevelsWordsShorterThanItsSizeUpperCased() {
        // The easy button on level 0 is expected to send size 6 and the level's key name.
        Intent round = Play.choose(0, R.id.easyBtn);

        assertEquals(GameActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(6, round.getIntExtra("dificulty", 0));
        assertEquals("AnimalesSalvajes", round.getStringExtra("currentLevel"));
        List<String> fit = Arrays.asList("LEON", "TIGRE", "OSO", "LOBO", "ZORRO", "CEBRA");
        // The same count, no repeats and every entry in fit together mean the array holds exactly
        // these six words, in any order.
        String[] sent = round.getStringArrayExtra("wordsArray");
        assertEquals(fit.size(), sent.length);
        assertEquals(sent.length, Arrays.stream(sent).distinct().count());
        assertTrue(fit.containsAll(Arrays.asList(sent)));
    }
}
