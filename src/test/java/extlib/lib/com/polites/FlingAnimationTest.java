/*
 * Robolectric tests of a fling animation, driven in fixed steps while a listener records x moves
 * and counts completions, and of OnClickWrapper handing its own stored token to the wrapped
 * listener.
 */
package extlib.lib.com.polites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import extlib.lib.com.supertoast.OnClickWrapper;
import extlib.lib.com.supertoast.SuperToast;

@RunWith(RobolectricTestRunner.class)
public class FlingAnimationTest {

    @Test
    public void flingSlowsDownAndEndsOnce() {
        final List<Float> moves = new ArrayList<Float>();
        final int[] completed = {0};
        FlingAnimation fling = new FlingAnimation();
        fling.setVelocityX(1000f);
        fling.setVelocityY(2000f);
        fling.setListener(new FlingAnimationListener() {
            @Override public void onMove(float x, float y) { moves.add(x); }
            @Override public void onComplete() { completed[0]++; }
        });

        // Steps 100 ms at a time until update reports that the fling is over.
        int calls = 0;
        while (fling.update(null, 100)) calls++;

        // The first x step must equal 1000 scaled by 100 ms, and each later step must be smaller.
        assertEquals(100f, moves.get(0), 0.001f);
        for (int i = 1; i < moves.size(); i++) assertTrue(moves.get(i) < moves.get(i - 1));
        assertEquals(1, completed[0]);
        // The last update, the one that returns false, still reports a move, so there is one more
        // move than true results.
        assertEquals(calls + 1, moves.size());
        // Once the fling has ended, further updates keep returning false.
        assertFalse(fling.update(null, 100));
    }

    @Test
    public void straightFlingRunsOnItsMovingAxis() {
        FlingAnimation fling = new FlingAnimation();
        fling.setVelocityX(1000f);
        fling.setVelocityY(0f);
        // A fling with zero Y velocity must still run because X is moving.
        assertTrue(fling.update(null, 100));
    }

    @Test
    public void clickWrapperHandsOnItsOwnToken() {
        final Parcelable[] got = new Parcelable[1];
        OnClickWrapper wrapper = new OnClickWrapper("tag", new SuperToast.OnClickListener() {
            @Override public void onClick(View view, Parcelable token) { got[0] = token; }
        });
        Bundle token = new Bundle();
        wrapper.setToken(token);
        // A different Bundle is passed at click time to show that it is ignored; the check below
        // uses == to compare identity.
        wrapper.onClick(null, new Bundle());
        assertTrue(got[0] == token);
    }
}
