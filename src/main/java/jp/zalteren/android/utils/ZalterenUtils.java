package jp.zalteren.android.utils;

import android.content.Context;

public class ZalterenUtils {
	private static final float AD_HEIGHT_DP = 50;

	/**
	 * The banner's height: 50 dp in pixels at the context's display density.
	 */
	public static int adHeightPixels(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (AD_HEIGHT_DP * density + 0.5f);
	}
}
