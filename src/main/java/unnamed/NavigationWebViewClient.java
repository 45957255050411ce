/*
 * Mirrors a WebView's navigation into shared state objects and filters which links it follows.
 * Page start resets the load state, errors, title and favicon in state. Page finish marks the load
 * ready, copies the view's back and forward availability into navigator and runs the optional
 * onLoaded callback. History updates copy the new URL into urlState with the current extra
 * headers, and received errors are appended to the state's error list. Requests go to interceptor
 * when one is set, and link clicks are sent to another app, loaded here for listed hosts, or
 * dropped.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationWebViewClient extends WebViewClient {
    public final ScoreRefs interceptor;
    public final boolean handleExternalLinks;
    public final ContentLambda onLoaded;

    public NavigationState state;

    /**
     * Throws through ExceptionHelper when state was never assigned, so state must be set before
     * any callback that reads it runs.
     */
    public final NavigationState getState() {
        NavigationState state = this.state;
        if (state == null) {
            ExceptionHelper.throwUndefinedPropertyException("state");
            throw null;
        }
        return state;
    }

    public FlowStateHolder navigator;

    // Bits set in mask mark arguments left at their defaults.
    public NavigationWebViewClient(ScoreRefs interceptor, PageFinishedLambda onLoaded, int mask) {
        // Bit 1 clears interceptor and bit 4 clears onLoaded, so a mask of 5 leaves both null; bit
        // 2 is not read.
        interceptor = (mask & 1) != 0 ? null : interceptor;
        onLoaded = (mask & 4) != 0 ? null : onLoaded;
        this.interceptor = interceptor;
        this.handleExternalLinks = true;
        this.onLoaded = onLoaded;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Null URLs and inline data:text/html pages are ignored; otherwise urlState is replaced
        // only when its URL differs, and the replacement keeps the current additional headers.
        if (url != null && !StringMatcher.startsWith(url, "data:text/html", false)) {
            UrlWithHeaders current = (UrlWithHeaders) this.getState().urlState.getValue();
            if (current instanceof UrlWithHeaders) {
                if (!current.url.equals(url)) {
                    NavigationState nav = this.getState();
                    UrlWithHeaders latest = (UrlWithHeaders) this.getState().urlState.getValue();
                    UrlWithHeaders updated;
                    if (latest instanceof UrlWithHeaders) {
                        Map headers = latest.additionalHttpHeaders;
                        updated = new UrlWithHeaders(url, headers);
                    } else {
                        updated = new UrlWithHeaders(url, EmptyMaps.EMPTY);
                    }

                    nav.urlState.setValue(updated);
                }
            } else {
                // Reached when urlState holds null; the history update is then only reported, not
                // stored.
                Logger3.report();
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.getState().loadState.setValue(PageReady.READY);
        FlowStateHolder navigator = this.navigator;
        if (navigator == null) {
            ExceptionHelper.throwUndefinedPropertyException("navigator");
            throw null;
        }

        // A null view counts as unable to go back or forward; canGoBack is stored in
        // navigator.loading and canGoForward in navigator.ready.
        boolean canGoBack = view != null ? view.canGoBack() : false;
        navigator.loading.setValue(canGoBack);
        navigator = this.navigator;
        if (navigator == null) {
            ExceptionHelper.throwUndefinedPropertyException("navigator");
            throw null;
        }

        boolean canGoForward = view != null ? view.canGoForward() : false;
        navigator.ready.setValue(canGoForward);
        ContentLambda onLoaded = this.onLoaded;
        if (onLoaded != null) {
            onLoaded.invoke();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new load starts at progress 0 and discards the previous page's errors, title and
        // favicon.
        this.getState().loadState.setValue(new PageLoading(0.0F));
        this.getState().errors.clear();
        this.getState().pageTitle.setValue(null);
        this.getState().favicon.setValue(null);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Null errors are not recorded.
        if (error != null) {
            this.getState().errors.add(new ResourceError(request, error));
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ScoreRefs interceptor = this.interceptor;
        if (interceptor == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return interceptor.intercept(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The constructor always sets handleExternalLinks to true, so the default handling at the
        // end is not reached with it.
        if (handleExternalLinks) {
            String url = request.getUrl().toString();
            Log.d("shouldOverrideUrlLoading", url);
            List hosts = StringHelper.listOf(new String[]{"douyin.com", "toutiao", "bilibili", "youku", "xiaohongshu"});
            List schemes = StringHelper.listOf(new String[]{"mailto:", "bilibili:"});
            // A URL starting with one of the listed schemes is handed to another app through
            // ACTION_VIEW, and true is returned even when no app can take it, so the WebView never
            // loads it.
            if (!schemes.isEmpty()) {
                Iterator schemeIterator = schemes.iterator();
                while (schemeIterator.hasNext()) {
                    if (StringMatcher.startsWith(url, (String) schemeIterator.next(), false)) {
                        try {
                            view.getContext().startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            Log.w("shouldOverrideUrlLoading", "No activity for " + url, e);
                        }
                        return true;
                    }
                }
            }

            // Only pages on the listed hosts are loaded; everything else is swallowed.
            if (!hosts.isEmpty()) {
                Iterator hostIterator = hosts.iterator();
                String host = request.getUrl().getHost();

                do {
                    // Drops the navigation by returning true when the URL has no host or none of
                    // the listed fragments occurs in it; a host matching no fragment simply
                    // exhausts the iterator.
                    if (host == null || !hostIterator.hasNext()) {
                        return true;
                    }
                } while (!StringUtils.contains(host, (String) hostIterator.next(), false));

                // A matching host is loaded into this view only for URLs starting with http; true
                // is returned in every case, so the WebView never continues the original
                // navigation itself.
                if (StringMatcher.startsWith(url, "http", false)) {
                    view.loadUrl(url);
                }
            }

            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
