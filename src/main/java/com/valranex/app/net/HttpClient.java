package com.valranex.app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class HttpClient {

	private static HttpClient instance;

	static OkHttpClient client;
	private static final MediaType BINARY_TYPE
		= MediaType.b("application/octet-stream");

	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		Interceptor interceptor = new Interceptor() {
			@Override
			public final Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request();
				Request.Builder new_builder = request.newBuilder();
				if (callback != null) {
					callback.onRequest(new_builder);
				}
				request = new_builder.build();
				return chain.proceed(request);
			}
		};
		builder.e.add(interceptor);
		builder.y = Util.checkDuration("timeout", 20L, TimeUnit.SECONDS);
		builder.z = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
		builder.x = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
		client = new OkHttpClient(builder);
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
