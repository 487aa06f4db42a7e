/*
 * Robolectric tests of how AdMediationView passes through its adapters. Each test attaches a
 * banner to a window, which makes onAttachedToWindow start rollover. It then idles the main looper
 * so that posted work, such as ViewAdRunnable and the ad views' delivery, runs before the asserts.
 * Adapters are reached through the package-private adapters list, with i-mobile at index 0 and
 * nend at 1. That order holds only when both SDKs load, which the last test checks.
 */
package jp.zalteren.admediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.imobile.android.AdView;
import jp.zalteren.admediation.adapters.AdMediationAdapter;
import jp.zalteren.admediation.adapters.IMobileAdapter;
import jp.zalteren.admediation.adapters.NendAdapter;
import jp.zalteren.android.utils.ZalterenUtils;
import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selrario.twentyfive.marufoy.MainActivity;
import selrario.twentyfive.marufoy.R;

@RunWith(RobolectricTestRunner.class)
public class AdMediationViewTest {

	private Activity activity;

	/** An AdMediationView whose tag sets no ids, in a running activity not yet showing it. */
	private AdMediationView unconfiguredBanner() {
		// setup() takes the activity through create, start and resume, so it is already running
		// when the banner is built.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With an empty attribute set, every getAttributeIntValue falls back to -1 and nendApiKey
		// reads as null, so neither adapter gets ids.
		return new AdMediationView(activity, Robolectric.buildAttributeSet().build());
	}

	private void show(AdMediationView banner) {
		activity.setContentView(banner);
		// Setting the content view attaches the banner and starts rollover, and idling runs
		// whatever it posted, so the result is settled when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void coverScreenShowsIMobileBannerInItsWrapper() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The i-mobile ad arrives through a posted callback, so the banner has no child until the
		// looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		AdMediationView banner = activity.findViewById(R.id.AdMediationView);

		assertEquals(1, banner.getChildCount());
		LinearLayout wrapper = (LinearLayout) banner.getChildAt(0);
		assertTrue(wrapper.getChildAt(0) instanceof AdView);
		// The wrapper is checked against the pixel value that 50 dp rounds to, both as its
		// requested layout height and as its laid-out height.
		assertEquals(ZalterenUtils.adHeightPixels(activity), wrapper.getLayoutParams().height);
		assertEquals(ZalterenUtils.adHeightPixels(activity), wrapper.getHeight());
		assertEquals(banner.getWidth(), wrapper.getWidth());
	}

	@Test
	public void unconfiguredIMobileRollsOverToNend() {
		AdMediationView banner = unconfiguredBanner();
		// Index 1 is nend only because both adapters were added, and its ids are set before show()
		// so they are in place when rollover calls getAd.
		NendAdapter nend = (NendAdapter) banner.adapters.get(1);
		nend.setApiKey("key");
		nend.setSpotId(0);
		// With no i-mobile ids, the first adapter is expected to roll over to nend, whose view
		// reports onReceiveAd once it is attached.
		show(banner);

		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof NendAdView);
	}

	@Test
	public void noConfiguredNetworkShowsNoBanner() {
		AdMediationView banner = unconfiguredBanner();
		// Neither adapter has ids, so rollover runs past the last index and posts a ViewAdRunnable
		// with a null view, which only removes children.
		show(banner);

		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void destroyedCoverScreenLeavesAdaptersEmpty() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		AdMediationView banner = controller.get().findViewById(R.id.AdMediationView);
		View adView = ((LinearLayout) banner.getChildAt(0)).getChildAt(0);
		for (AdMediationAdapter adapter : banner.adapters) {
			assertTrue(adapter.isExistAdNetwork());
		}

		// Destroying the activity detaches the banner, so onDetachedFromWindow calls willDestroy
		// on every adapter, and that clears each weak reference.
		controller.pause().stop().destroy();

		assertEquals(View.GONE, adView.getVisibility());
		IMobileAdapter iMobile = (IMobileAdapter) banner.adapters.get(0);
		assertEquals(-1, iMobile.mediaId);
		assertEquals(-1, iMobile.spotId);
		NendAdapter nend = (NendAdapter) banner.adapters.get(1);
		assertNull(nend.apiKey);
		assertEquals(-1, nend.spotId);
		for (AdMediationAdapter adapter : banner.adapters) {
			assertFalse(adapter.isExistAdNetwork());
			assertNull(adapter.adMediationViewReference.get());
		}
	}

	@Test
	public void adaptersAreEnabledWithTheirSdks() throws Exception {
		// Both must hold for the index 0 and 1 casts in the other tests.
		assertTrue(IMobileAdapter.isEnableAdapter());
		assertTrue(NendAdapter.isEnableAdapter());
	}
}
