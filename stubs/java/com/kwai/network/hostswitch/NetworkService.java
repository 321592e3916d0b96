// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's network service (a service
// looked up through ServiceManager), its request, callback and HTTP response types.
package com.kwai.network.hostswitch;

import java.util.List;

public interface NetworkService {
    /** Sends the request; the callback hears onResponse with the body read as its data class, or onFailure. */
    void request(NetworkRequest request, NetworkCallback callback);

    interface NetworkRequest {
        String url();

        /** The hosts the request may be sent to; null or empty when it has no host group. */
        List<String> hostList();

        /** The body, or null. */
        String content();
    }

    abstract class NetworkCallback {
        public final Class<?> dataClass;

        protected NetworkCallback(Class<?> dataClass) {
            this.dataClass = dataClass;
        }

        public abstract void onResponse(NetworkRequest req, Object res, NetworkResponse.HttpResponse httpRes);

        public abstract void onFailure(NetworkRequest req, Exception e, NetworkResponse.HttpResponse httpRes);
    }

    final class NetworkResponse {
        private NetworkResponse() {
        }

        public static final class HttpResponse {
            public final int code;
            public final String message;

            public HttpResponse(int code, String message) {
                this.code = code;
                this.message = message;
            }
        }
    }
}
