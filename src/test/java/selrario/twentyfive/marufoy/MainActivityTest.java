/*
 * Robolectric tests of the cover screen. It holds the start button and a banner that shows one ad
 * once the main looper idles, and each tap on start launches DrawActivity.
 */
package selrario.twentyfive.marufoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import jp.zalteren.admediation.AdMediationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnCoverScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.findViewById(R.id.btn_to_draw) instanceof Button);
		AdMediationView banner = activity.findViewById(R.id.AdMediationView);
		// The ad is delivered through posted work, so the banner may still be empty until the
		// looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, banner.getChildCount());
	}

	@Test
	public void eachTapOnStartOpensDrawingScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button start = activity.findViewById(R.id.btn_to_draw);
		ShadowActivity shadow = shadowOf(activity);

		// Two taps queue two start intents. getNextStartedActivity takes them off in order, so
		// each assert below reads one of them.
		start.performClick();
		start.performClick();

		assertEquals(DrawActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(DrawActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
