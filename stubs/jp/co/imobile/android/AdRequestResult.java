/*
 * Stand-in for the i-mobile SDK's request result.
 */
package jp.co.imobile.android;

public class AdRequestResult {
	private final AdRequestResultType result;

	AdRequestResult(AdRequestResultType result) {
		this.result = result;
	}

	public AdRequestResultType getResult() {
		return result;
	}
}
