// Stand-in for Glide's Volley integration for Glide 3 (com.bumptech.glide.integration.volley), which no
// registry serves: loads Glide's URLs through a Volley RequestQueue. Each fetch queues a request for the
// bytes (with the URL's headers and Glide's priority) and waits for it on Glide's loader thread.
package com.bumptech.glide.integration.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class VolleyUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final RequestQueue requestQueue;

        public Factory(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new VolleyUrlLoader(requestQueue);
        }

        @Override
        public void teardown() {
        }
    }

    private final RequestQueue requestQueue;

    public VolleyUrlLoader(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
        return new Fetcher(requestQueue, url);
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        private final RequestQueue requestQueue;
        private final GlideUrl url;
        private final RequestFuture<byte[]> future = RequestFuture.newFuture();
        private volatile Request<byte[]> request;

        Fetcher(RequestQueue requestQueue, GlideUrl url) {
            this.requestQueue = requestQueue;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            request = new BytesRequest(url, priority, future);
            future.setRequest(requestQueue.add(request));
            return new ByteArrayInputStream(future.get());
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            Request<byte[]> current = request;
            if (current != null) {
                current.cancel();
                // wakes loadData, which then gives up
                synchronized (future) {
                    future.notifyAll();
                }
            }
        }
    }

    private static class BytesRequest extends Request<byte[]> {
        private final RequestFuture<byte[]> future;
        private final com.bumptech.glide.Priority priority;
        private final Map<String, String> headers;

        BytesRequest(GlideUrl url, com.bumptech.glide.Priority priority, RequestFuture<byte[]> future) {
            super(Method.GET, url.toStringUrl(), future);
            this.future = future;
            this.priority = priority;
            this.headers = url.getHeaders();
            // Glide keeps its own caches.
            setShouldCache(false);
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public Priority getPriority() {
            switch (priority) {
                case IMMEDIATE:
                    return Priority.IMMEDIATE;
                case HIGH:
                    return Priority.HIGH;
                case LOW:
                    return Priority.LOW;
                default:
                    return Priority.NORMAL;
            }
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(byte[] response) {
            future.onResponse(response);
        }
    }
}
