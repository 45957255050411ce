/*
 * Coroutine body that copies the content at a URI into a cached file and hands the file to a
 * callback. invoke builds a fresh copy through create with the given continuation and runs its
 * invokeSuspend at once. create keeps the context, URI, callback and variant, so the copy behaves
 * like the original. The body has no suspension point, so it finishes in a single step.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class UriFileLoader extends e94 implements te1 {
    public final Action1 callback;
    public final Context context;
    public final Uri uri;
    // Identifies the call site; every variant runs the same body.
    public final byte variant;

    public UriFileLoader(Context context, Uri uri, Action1 callback, kh0 continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final kh0 create(kh0 continuation, Object value) {
        switch (this.variant) {
            case 0:
                return new UriFileLoader(this.context, this.uri, this.callback, continuation, (byte) 0);
            case 1:
                return new UriFileLoader(this.context, this.uri, this.callback, continuation, (byte) 1);
            case 2:
                return new UriFileLoader(this.context, this.uri, this.callback, continuation, (byte) 2);
            default:
                return new UriFileLoader(this.context, this.uri, this.callback, continuation, (byte) 3);
        }
    }

    @Override // unnamed.te1
    public final Object invoke(Object scope, Object completion) {
        byte variant = this.variant;
        lu4 unit = lu4.a;
        aj0 coroutineScope = (aj0) scope;
        kh0 continuation = (kh0) completion;
        switch (variant) {
            // The scope argument only passes through to create, which does not use it.
            case 0:
                ((UriFileLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((UriFileLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((UriFileLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((UriFileLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte variant = this.variant;
        lu4 unit = lu4.a;
        Action1 callback = this.callback;
        Uri uri = this.uri;
        Context context = this.context;
        switch (variant) {
            case 0: {
                // A failed result is thrown before any copying starts.
                ComposeHelpersKt.throwIfFailure(result);
                File file = AppUtils3.copyUriToCache(context, uri);
                // When copyUriToCache returns null the callback is not called, so it never
                // receives null.
                if (file != null) {
                    callback.invoke(file);
                }
                // Returns unit whether or not the callback ran.
                return unit;
            }
            case 1: {
                ComposeHelpersKt.throwIfFailure(result);
                File file = AppUtils3.copyUriToCache(context, uri);
                if (file != null) {
                    callback.invoke(file);
                }
                return unit;
            }
            case 2: {
                ComposeHelpersKt.throwIfFailure(result);
                File file = AppUtils3.copyUriToCache(context, uri);
                if (file != null) {
                    callback.invoke(file);
                }
                return unit;
            }
            default: {
                ComposeHelpersKt.throwIfFailure(result);
                File file = AppUtils3.copyUriToCache(context, uri);
                if (file != null) {
                    callback.invoke(file);
                }
                return unit;
            }
        }
    }
}
