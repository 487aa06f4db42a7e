package jp.zalteren.admediation.adapters;

import java.lang.ref.WeakReference;

import jp.zalteren.admediation.AdMediationView;

/**
 * The base of each network's adapter. AdMediationView hands it a weak reference to itself, asks
 * it for an ad with getAd, and calls willDestroy when it leaves its window.
 */
public abstract class AdMediationAdapter {
	public WeakReference<AdMediationView> adMediationViewReference;
	protected boolean isAddedSuperView = false;

	/**
	 * Lets go of the view; get() answers null from then on.
	 */
	public void willDestroy() {
		adMediationViewReference.clear();
	}

	protected abstract void init();

	public abstract boolean isExistAdNetwork();

	public abstract void getAd();
}
