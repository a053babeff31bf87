/*
 * Holds server base addresses and builds the API path template from apiHost.
 */
package com.valranex.app.net;

public final class ServerUrls {

	public static String baseUrl = "http://www.baidu.com";
	public static String apiHost = "http://www.baidu.com";
	public static String statUrl = "http://www.baidu.com";
	public static String logUrl = "http://www.baidu.com";

	/**
	 * Returns apiHost + "/apicenter/%s/%s", with two placeholders for String.format.
	 */
	public final static String getApiPath() {
		String url = "apicenter/";
		url = apiHost + "/" + url;
		StringBuilder sb = new StringBuilder(url);
		sb.append("%s/").append("%s");

		return sb.toString();
	}

}
