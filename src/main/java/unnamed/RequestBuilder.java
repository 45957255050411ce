/*
 * Wraps a RequestSpec and turns it into a PreparedCall that pairs an HTTP client with a built
 * request. The constructor takes the converter and a process-wide default client from
 * GsonProvider, creating that client on first use. The static helpers and addHeaders fill the
 * spec's header and parameter containers. They must run before the first buildCall, because
 * buildCall builds the request once into call and the client once into cachedClient, then reuses
 * both.
 */
package unnamed;

import java.util.ArrayList;

public abstract class RequestBuilder {
    /**
     * Always 0, set in the static initializer.
     */
    public static final int INIT_MARKER;
    public final DefaultConverter converter;
    public final HttpClient client;
    /**
     * Null until the first buildCall. It then holds either the shared client or a copy of it with
     * a cache interceptor.
     */
    public HttpClient cachedClient;
    /**
     * Built by the first buildCall and reused afterwards, so changes to the spec made after that
     * are not seen.
     */
    public HttpRequest call;
    public final RequestSpec request;

    public RequestBuilder(RequestSpec requestSpec) {
        this.request = requestSpec;
        GsonProvider gsonProvider = GsonProvider.INSTANCE;
        this.converter = gsonProvider.converter;
        // Every RequestBuilder gets the same client instance, held in GsonProvider.dataSource.
        HttpClient httpClient = gsonProvider.dataSource;
        if (httpClient == null) {
            HttpClientBuilder builder = new HttpClientBuilder();
            httpClient = new HttpClient(builder);
            gsonProvider.dataSource = httpClient;
        }
        this.client = httpClient;
    }

    /**
     * Creates the spec's header container on first use, then appends the pair to it.
     */
    public static void addHeader(RequestBuilder requestBuilder, String str, String str2) {
        RequestSpec spec = requestBuilder.request;
        ShaderWrapper shaderWrapper = spec.headers;
        if (shaderWrapper == null) {
            shaderWrapper = new ShaderWrapper((byte) 8);
            spec.headers = shaderWrapper;
        }
        shaderWrapper.addHeader(str, str2);
    }

    public static void addParam(RequestBuilder requestBuilder, String str, Object obj) {
        RequestSpec spec = requestBuilder.request;
        // Parameters keep insertion order in a list created on first use. A repeated name is added
        // again as a separate entry.
        ParamPair param = new ParamPair(str, obj);
        ArrayList arrayList = spec.params;
        if (arrayList == null) {
            arrayList = new ArrayList();
            spec.params = arrayList;
        }
        arrayList.add(param);
    }

    /**
     * Copies the list's pairs by index, from 0 to size-1, through setHeader into the spec's
     * headers, creating the container if needed.
     */
    public final void addHeaders(HeaderList map) {
        RequestSpec spec = this.request;
        ShaderWrapper shaderWrapper = spec.headers;
        if (shaderWrapper == null) {
            shaderWrapper = new ShaderWrapper((byte) 8);
            spec.headers = shaderWrapper;
        }
        int size = map.size();
        for (int i = 0; i < size; i++) {
            String name = map.name(i);
            String value = map.value(i);
            shaderWrapper.setHeader(name, value);
        }
    }

    public final PreparedCall buildCall() {
        String url;
        HttpClient httpClient;
        HttpClient newClient;
        RequestSpec spec = this.request;
        CacheSettings cacheSettings = spec.cacheSettings;
        HttpRequestBuilder requestBuilder = spec.builder;
        HttpRequest httpRequest = this.call;
        // Only the first call builds the request. Later calls go straight to choosing the client.
        if (httpRequest == null) {
            // Attaches the converter as a tag keyed by NetConverter.class.
            requestBuilder.tag(NetConverter.class, this.converter);
            url = spec.url;
            url.getClass();
            // Any URL that already starts with "http" is left as is, so https URLs are too. Any
            // other URL is resolved against ApiHost's base URL.
            if (!StringSearch.startsWith(url, "http", false)) {
                ApiHost apiHost = ApiHost.INSTANCE;
                String baseUrl = ApiHost.getBaseUrl();
                String str = spec.url;
                str.getClass();
                if (!StringSearch.startsWith(str, "http", false)) {
                    // Exactly one slash ends up between the base and the path. Base "B/" with
                    // "/v1" drops the path's leading slash to give "B/v1". Base "B" with "v1"
                    // inserts a slash to give "B/v1". The other two cases concatenate directly.
                    if (StringSearch.startsWith(str, "/", false)) {
                        if (StringSearch.endsWith(baseUrl, "/", false)) {
                            str = str.substring(1);
                            str = baseUrl.concat(str);
                        } else {
                            str = baseUrl.concat(str);
                        }
                    } else if (StringSearch.endsWith(baseUrl, "/", false)) {
                        str = baseUrl.concat(str);
                    } else {
                        str = CanvasUtils.join(baseUrl, "/", str);
                    }
                }
                // Writes the resolved URL back into the spec before buildUrl reads it.
                spec.url = str;
            }
            GsonProvider gsonProvider = GsonProvider.INSTANCE;
            if (spec.debug) {
                GsonProvider.INSTANCE.getClass();
            }
            int defaultValue = RequestConstants.DEFAULT_VALUE;
            requestBuilder.url = spec.buildUrl();
            String str2;
            // Method codes 1 to 6 map to GET, HEAD, POST, PUT, PATCH and DELETE. Any other code
            // reaches throw null, which throws NullPointerException.
            switch (spec.method) {
                case 1:
                    str2 = "GET";
                    break;
                case 2:
                    str2 = "HEAD";
                    break;
                case 3:
                    str2 = "POST";
                    break;
                case 4:
                    str2 = "PUT";
                    break;
                case 5:
                    str2 = "PATCH";
                    break;
                case 6:
                    str2 = "DELETE";
                    break;
                default:
                    throw null;
            }
            requestBuilder.method(str2, spec.buildBody());
            ShaderWrapper shaderWrapper = spec.headers;
            // With no headers collected, the builder keeps the headers it already had. Otherwise
            // they are replaced by the collected list.
            HeaderList headerList = shaderWrapper != null ? shaderWrapper.build() : null;
            if (!(headerList == null)) {
                requestBuilder.headers = headerList.toBuilder();
            }
            httpRequest = requestBuilder.build();
            this.call = httpRequest;
        }
        HttpClient cached = this.cachedClient;
        if (cached == null) {
            // Mode 1 uses the shared client unchanged. Any other mode gets a new client that
            // copies the shared client's settings and adds a cache interceptor.
            int i = cacheSettings.mode;
            HttpClient baseClient = this.client;
            if (i != 1) {
                HttpClientBuilder builder = new HttpClientBuilder();
                builder.dispatcher = baseClient.dispatcher;
                builder.connectionPool = baseClient.connectionPool;
                // The shared client's interceptors are copied first, so the CacheInterceptor added
                // below is appended after them.
                CollectionUtils.addAll(baseClient.interceptors, builder.interceptors);
                CollectionUtils.addAll(baseClient.networkInterceptors, builder.networkInterceptors);
                builder.eventListenerFactory = baseClient.eventListenerFactory;
                builder.retryOnConnectionFailure = baseClient.retryOnConnectionFailure;
                builder.authenticator = baseClient.authenticator;
                builder.followRedirects = baseClient.followRedirects;
                builder.followSslRedirects = baseClient.followSslRedirects;
                builder.cookieJar = baseClient.cookieJar;
                builder.cache = baseClient.cache;
                builder.dns = baseClient.dns;
                builder.proxy = baseClient.proxy;
                builder.proxySelector = baseClient.proxySelector;
                builder.proxyAuthenticator = baseClient.proxyAuthenticator;
                builder.socketFactory = baseClient.socketFactory;
                builder.sslSocketFactory = baseClient.sslSocketFactory;
                builder.trustManager = baseClient.trustManager;
                builder.connectionSpecs = baseClient.connectionSpecs;
                builder.protocols = baseClient.protocols;
                builder.hostnameVerifier = baseClient.hostnameVerifier;
                builder.certificatePinner = baseClient.certificatePinner;
                builder.certificateChainCleaner = baseClient.certificateChainCleaner;
                builder.timeout = baseClient.timeout;
                builder.minWebSocketMessageToCompress = (short) (int) (long) baseClient.minWebSocketMessageToCompress;
                builder.routeDatabase = baseClient.routeDatabase;
                // The cache key is derived from the spec only when none was set, so a key set
                // earlier is kept.
                if (cacheSettings.key == null) {
                    cacheSettings.key = spec.cacheKey();
                }
                builder.interceptors.add(new CacheInterceptor(cacheSettings));
                newClient = new HttpClient(builder);
            } else {
                newClient = null;
            }
            if (!(newClient == null)) {
                baseClient = newClient;
            }
            // Stored so later calls reuse this client instead of building another.
            this.cachedClient = baseClient;
            httpClient = baseClient;
        } else {
            httpClient = cached;
        }
        return new PreparedCall(httpClient, httpRequest);
    }

    static {
        // On first class initialization, installs SharedDefaults.standard as GlobalConfig.instance
        // unless an instance is already set.
        INIT_MARKER = 0;
        if (GlobalConfig.instance == null) {
            GlobalConfig.instance = SharedDefaults.standard;
        }
    }
}
