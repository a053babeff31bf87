/*
 * Lazily creates one OkHttpClient with fixed timeouts and an interceptor that lets an optional
 * callback edit every outgoing request.
 */
package com.valranex.app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

	private static HttpClient instance;

	/**
	 * Assigned by the instance initializer, so it stays null until getInstance first runs.
	 */
	static OkHttpClient client;
	private static final MediaType BINARY_TYPE
		= MediaType.parse("application/octet-stream");

	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		Interceptor interceptor = new Interceptor() {
			@Override
			public final Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request();
				Request.Builder requestBuilder = request.newBuilder();
				// Reads callback on each request, so setting it later still affects calls made
				// afterwards.
				if (callback != null) {
					callback.onRequest(requestBuilder);
				}
				request = requestBuilder.build();
				return chain.proceed(request);
			}
		};
		builder.interceptors().add(interceptor);
		builder.connectTimeout(20L, TimeUnit.SECONDS);
		builder.readTimeout(15L, TimeUnit.SECONDS);
		// The 15-second call timeout spans the whole call, connect included, so it ends a call
		// before the 20-second connect timeout can.
		builder.callTimeout(15L, TimeUnit.SECONDS);
		client = builder.build();
	}

	private HttpClient() {}

	public static HttpClient getInstance() {
		if (instance == null) {
			synchronized (HttpClient.class) {
				if (instance == null) {
					instance = new HttpClient();
				}
			}
		}
		return instance;
	}

	public Callback callback;
	public interface Callback {
		void onRequest(Request.Builder builder);
	}
}
