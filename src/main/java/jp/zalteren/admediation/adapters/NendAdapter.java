/*
 * Connects the nend ad library to the mediation view. When an API key and spot ID are set, getAd
 * creates a wrap-content NendAdView, wires its receive and failure callbacks to adReturned and
 * adFailed, and posts the view to the mediation view's handler straight away. A failure resets the
 * adapter through init and asks the mediation view to roll over. init and willDestroy also clear
 * the key and spot ID, so both must be set again before the next request.
 */
package jp.zalteren.admediation.adapters;

import android.view.ViewGroup;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class NendAdapter extends AdMediationAdapter {
	public String apiKey;
	/**
	 * A fresh instance has spotId 0, which passes the spotId check; only init sets it to -1.
	 */
	public int spotId;
	private NendAdView adView;

	public static boolean isEnableAdapter() throws NoClassDefFoundError,
			Exception {
		return (NendAdView.class != null);
	}

	public void willDestroy() {
		AdMediationUtil.log_start("NendAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	protected void init() {
		AdMediationUtil.log_start("NendAdapter:init()");
		if (adView != null) {
			// Detaching the listener keeps the dropped view from calling back into this adapter.
			adView.setListener(null);
		}
		adView = null;
		spotId = -1;
		apiKey = null;
	}

	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("NendAdapter:isExistAdNetwork()");
		// This needs a non-null, non-empty key and a spot ID of zero or more, so for example
		// spotId -1 after init fails the check.
		return (!(apiKey == null || "".equals(apiKey) || spotId < 0));
	}

	public void getAd() {
		AdMediationUtil.log_start("NendAdapter:getAd()");
		if (!isExistAdNetwork()) {
			// スポットIDがなければ、スルー
			adFailed(null);
		} else {
			isAddedSuperView = false;
			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil
						.log_error("adMediationViewReference.get() == null");
			} else {
				adView = new NendAdView(adMediationView.getContext(), spotId,
						apiKey);
				adView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				adView.setListener(new NendAdListener() {
					public void onReceiveAd(NendAdView adView) {
						adReturned(adView);
					}

					public void onFailedToReceiveAd(NendAdView adView) {
						adFailed(adView);
					}

				});

				adMediationView.handler
						.post(new AdMediationView.ViewAdRunnable(
								adMediationView, adView));
				// The view is posted before any ad arrives, so this flag stops onReceiveAd from
				// posting it again.
				isAddedSuperView = true;

				AdMediationUtil.log_end("NendAdapter:getAd()");
			}
		}
	}

	private void adFailed(NendAdView adView) {
		AdMediationUtil.log_start("NendAdapter:adFailed()");
		// Clearing first means the next network starts with this adapter emptied, and the key must
		// be set again before reuse.
		init();
		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil
					.log_error("adMediationViewReference.get() == null");
		} else {
			adMediationView.rollover();
		}
	}

	private void adReturned(NendAdView adView) {
		AdMediationUtil.log_start("NendAdapter:adReturned()");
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

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public int getSpotId() {
		return spotId;
	}

	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}
}
