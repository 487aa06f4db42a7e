/*
 * Stand-in for the i-mobile SDK's request listener.
 */
package jp.co.imobile.android;

public interface AdViewRequestListener {
	void onCompleted(AdRequestResult result, AdView sender);

	void onFailed(AdRequestResult result, AdView sender);
}
