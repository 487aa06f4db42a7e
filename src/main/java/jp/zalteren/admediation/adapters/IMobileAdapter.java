/*
 * Connects the i-mobile ad library to the mediation view. Once a media ID and spot ID are set,
 * getAd builds an AdView inside a full-width wrapper, posts a ViewAdRunnable carrying the wrapper
 * to the mediation view's handler, and starts the request. Delivered ads go to adReturned and
 * every failure goes to adFailed, which clears the adapter through init and asks the mediation
 * view to roll over to the next network. init and willDestroy also reset both IDs, so they must be
 * set again before another getAd.
 */
package jp.zalteren.admediation.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;
import jp.zalteren.android.utils.ZalterenUtils;
import jp.co.imobile.android.AdRequestResult;
import jp.co.imobile.android.AdRequestResultType;
import jp.co.imobile.android.AdView;
import jp.co.imobile.android.AdViewRequestListener;

public class IMobileAdapter extends AdMediationAdapter {
	/**
	 * Both IDs use -1 to mean unset, and isExistAdNetwork needs both to differ from -1.
	 */
	public int mediaId = -1;
	public int spotId = -1;

	private AdView adView = null;
	private LinearLayout iMobileParentView = null;
	private ViewGroup.LayoutParams iMobileParentViewLayoutParams = null;

	/**
	 * The class literals are never null, so this returns true when the i-mobile classes load and
	 * otherwise throws NoClassDefFoundError.
	 */
	public static boolean isEnableAdapter() throws NoClassDefFoundError,
			Exception {
		return (AdView.class != null && AdViewRequestListener.class != null
				&& AdRequestResult.class != null && AdRequestResultType.class != null);
	}

	public void willDestroy() {
		AdMediationUtil.log_start("IMobileAdapter:willDestroy()");

		super.willDestroy();
		init();
	}

	protected void init() {
		AdMediationUtil.log_start("IMobileAdapter:init()");

		// The listener is detached before stopping so the dropped view holds no reference to this
		// adapter's callbacks.
		if (adView != null) {
			adView.setOnRequestListener(null);
		}
		if (adView != null) {
			adView.stop();
			adView.setVisibility(View.GONE);
			adView.stop();
		}
		// Resetting both IDs makes isExistAdNetwork false, so a later getAd goes straight to
		// adFailed unless the setters are called again.
		adView = null;
		spotId = -1;
		mediaId = -1;
	}

	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("IMobileAdapter:isExistAdNetwork()");

		return (spotId != -1 && mediaId != -1);
	}

	public void getAd() {
		if (!isExistAdNetwork()) {
			// スポットIDが無ければ、スルー
			adFailed(null);
		} else {
			isAddedSuperView = false;
			AdMediationView adMediationView = adMediationViewReference.get();

			if (adMediationView == null) {
				// Without a mediation view nothing is shown and no rollover is requested, so this
				// request simply ends.
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			} else {
				iMobileParentView = new LinearLayout(
						adMediationView.getContext());
				// The wrapper spans the full width, with the height taken from
				// ZalterenUtils.adHeightPixels.
				iMobileParentViewLayoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ZalterenUtils.adHeightPixels(adMediationView
								.getContext()));
				iMobileParentView.setLayoutParams(iMobileParentViewLayoutParams);

				AdMediationUtil.log("iMobileParentViewLayoutParams = "
						+ iMobileParentViewLayoutParams.toString());
				AdMediationUtil.log("iMobileParentViewLayoutParams.width = "
						+ iMobileParentViewLayoutParams.width);
				AdMediationUtil.log("iMobileParentViewLayoutParams.height = "
						+ iMobileParentViewLayoutParams.height);

				adView = AdView.create(adMediationView.getContext(), mediaId, spotId);
				adView.setLayoutParams(iMobileParentViewLayoutParams);
				AdViewRequestListener adRequestListener = new AdViewRequestListener() {
					@Override
					public void onFailed(AdRequestResult result, AdView sender) {
						// Both branches treat the result the same way, so a missing ad and any
						// other failure each call adFailed.
						if (result.getResult() == AdRequestResultType.NOT_FOUND_AD) {
							// 広告が返ってこなかった
							Log.v("SampleActivity", "広告なし");
							adFailed(sender);
						} else {
							adFailed(sender);
						}
					}

					@Override
					public void onCompleted(AdRequestResult result, AdView sender) {
						// House ads and delivered ads both count as a returned ad, while the two
						// click results fall through with no action.
						if (result.getResult() == AdRequestResultType.SUCCEED_HOUSE_AD) {
							// ハウス広告を取得した
							adReturned(sender);
						} else if (result.getResult() == AdRequestResultType.SUCCEED_DELIVER) {
							// 外の広告を取得した
							adReturned(sender);
						} else if (result.getResult() == AdRequestResultType.SUCCEED_CLICK_HOUSE_AD) {
							// ハウス広告がクリックされた
						} else if (result.getResult() == AdRequestResultType.SUCCEED_CLICK) {
							// 広告がクリックされた
						}
					}

				};
				adView.setOnRequestListener(adRequestListener);
				iMobileParentView.addView(adView);
				adMediationView.handler
						.post(new AdMediationView.ViewAdRunnable(
								adMediationView, iMobileParentView));
				// The flag is set before start, so adReturned sees it as true and does not post
				// the view a second time for this request.
				isAddedSuperView = true;
				adView.start();

			}

		}
	}

	private void adFailed(AdView adView) {
		AdMediationUtil.log_start("IMobileAdapter:adFailed()");
		// init runs before rollover so the adapter's view and IDs are cleared before the mediation
		// view moves on.
		init();
		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil
					.log_error("adMediationViewReference.get() == null");
		} else {
			adMediationView.rollover();
		}
	}

	private void adReturned(AdView adView) {
		AdMediationUtil.log_start("IMobileAdapter:adReturned()");
		if (!isAddedSuperView) {
			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil
						.log_error("adMediationViewReference.get() == null");
			} else {
				adMediationView.handler
						.post(new AdMediationView.ViewAdRunnable(
								adMediationView, adView));
				isAddedSuperView = true;
			}
		}
	}

	public int getMediaId() {
		return mediaId;
	}

	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}

	public int getSpotId() {
		return spotId;
	}

	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

}
