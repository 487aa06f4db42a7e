/*
 * Stand-in for the i-mobile SDK's banner view. It reaches no server: the banner is a plain
 * placeholder, and start() answers its listener with a delivered ad once the view is shown.
 */
package jp.co.imobile.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdViewRequestListener listener;
	private final Runnable deliver = new Runnable() {
		public void run() {
			if (listener != null) {
				listener.onCompleted(new AdRequestResult(
						AdRequestResultType.SUCCEED_DELIVER), AdView.this);
			}
		}
	};

	private AdView(Context context) {
		super(context);
		setText("i-mobile");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1E4FA0);
	}

	public static AdView create(Context context, int mediaId, int spotId) {
		return new AdView(context);
	}

	public void setOnRequestListener(AdViewRequestListener listener) {
		this.listener = listener;
	}

	public void start() {
		post(deliver);
	}

	public void stop() {
		removeCallbacks(deliver);
	}
}
