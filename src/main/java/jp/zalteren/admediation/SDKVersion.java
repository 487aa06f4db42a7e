/*
 * Exposes the SDK version and build timestamp as constants.
 */
package jp.zalteren.admediation;

public class SDKVersion {
	public static final String BUILDDATE = "2013-02-07 00:00:00";
	public static final String VERSION = "1.2.2";
}
