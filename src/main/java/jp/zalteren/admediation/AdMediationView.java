package jp.zalteren.admediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.zalteren.admediation.adapters.AdMediationAdapter;
import jp.zalteren.admediation.adapters.IMobileAdapter;
import jp.zalteren.admediation.adapters.NendAdapter;
import jp.zalteren.admediation.util.AdMediationUtil;

/**
 * The banner. It asks its networks in turn, i-mobile first and nend second, and shows the first
 * ad that one returns. The ids are attributes of its tag, read without a namespace:
 * imobileMediaId, imobileSpotId, nendApiKey and nendSpotId.
 */
public class AdMediationView extends FrameLayout {
	public Handler handler = new Handler(Looper.getMainLooper());
	ArrayList<AdMediationAdapter> adapters = new ArrayList<AdMediationAdapter>();
	private int adapterIndex = -1;

	public AdMediationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			if (IMobileAdapter.isEnableAdapter()) {
				IMobileAdapter adapter = new IMobileAdapter();
				adapter.setMediaId(attrs.getAttributeIntValue(null, "imobileMediaId", -1));
				adapter.setSpotId(attrs.getAttributeIntValue(null, "imobileSpotId", -1));
				addAdapter(adapter);
			}
		} catch (NoClassDefFoundError e) {
			AdMediationUtil.log_error("i-mobile SDK is absent");
		} catch (Exception e) {
			AdMediationUtil.log_error(e.toString());
		}
		try {
			if (NendAdapter.isEnableAdapter()) {
				NendAdapter adapter = new NendAdapter();
				adapter.setApiKey(attrs.getAttributeValue(null, "nendApiKey"));
				adapter.setSpotId(attrs.getAttributeIntValue(null, "nendSpotId", -1));
				addAdapter(adapter);
			}
		} catch (NoClassDefFoundError e) {
			AdMediationUtil.log_error("nend SDK is absent");
		} catch (Exception e) {
			AdMediationUtil.log_error(e.toString());
		}
	}

	private void addAdapter(AdMediationAdapter adapter) {
		adapter.adMediationViewReference = new WeakReference<AdMediationView>(this);
		adapters.add(adapter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		adapterIndex = -1;
		rollover();
	}

	@Override
	protected void onDetachedFromWindow() {
		for (AdMediationAdapter adapter : adapters) {
			adapter.willDestroy();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Asks the next network for an ad; after the last one, no banner is shown.
	 */
	public void rollover() {
		AdMediationUtil.log_start("AdMediationView:rollover()");
		adapterIndex++;
		if (adapterIndex < adapters.size()) {
			adapters.get(adapterIndex).getAd();
		} else {
			handler.post(new ViewAdRunnable(this, null));
		}
	}

	/**
	 * Shows the given view as the banner in place of what was there.
	 */
	public static class ViewAdRunnable implements Runnable {
		private final AdMediationView adMediationView;
		private final View adView;

		public ViewAdRunnable(AdMediationView adMediationView, View adView) {
			this.adMediationView = adMediationView;
			this.adView = adView;
		}

		public void run() {
			adMediationView.removeAllViews();
			if (adView != null) {
				adMediationView.addView(adView);
			}
		}
	}
}
