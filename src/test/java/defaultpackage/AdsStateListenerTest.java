package defaultpackage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The state codes AdStateListener leaves in the holder, and what it forwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStateListenerTest {

    @Test
    public void eachEventSetsItsStateCodeAndReachesTheListenerUnderItsOwnName() {
        final List<String> seen = new ArrayList<>();
        AdShowChecker.AdHolder holder = new AdShowChecker.AdHolder();
        holder.adId = "key";
        holder.slotId = "key";
        holder.listener = new AdCallback() {
            @Override
            public void onAdDismissed() {
                seen.add("dismissed");
            }

            @Override
            public void onAdClicked() {
                seen.add("clicked");
            }

            @Override
            public void onAdClosed() {
                seen.add("closed");
            }
        };
        AdStateListener listener = new AdStateListener(holder);
        PageState ad = new InterstitialAdProvider(null);

        listener.onAdReady(ad);
        assertEquals(3, holder.state);
        listener.onAdLoaded(ad);
        assertEquals(2, holder.state);
        listener.onAdExposed(ad);
        assertEquals(4, holder.state);
        listener.onAdClicked();
        assertEquals(7, holder.state);
        listener.onAdSkipped();
        assertEquals(8, holder.state);
        listener.onAdCompleted();
        assertEquals(10, holder.state);
        listener.onAdClosed();
        assertEquals(9, holder.state);
        listener.onAdDismissed();
        assertEquals(6, holder.state);
        listener.onAdFinished(ad);
        assertEquals(5, holder.state);
        listener.onAdFailed(ad, "no ad");
        assertEquals(2, holder.state);

        // A tap is not a dismissal: the exit page's task must not run under the ad.
        assertEquals("[clicked, closed, dismissed]", seen.toString());
    }
}
