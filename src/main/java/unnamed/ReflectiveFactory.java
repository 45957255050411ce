/*
 * Serves several small callback interfaces from one class, casting target to whatever type each
 * method needs. Each instance therefore works only through the methods that match the object it
 * was built with. instantiate creates objects reflectively, create returns a fixed adapter,
 * onResult forwards to a provided action, removeListener edits a shared registry and commitContent
 * passes IME content to an input connection callback.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class ReflectiveFactory implements Instantiator, AdapterFactory, ResultListener {
    // Selects which of the merged behaviours this instance runs.
    public final byte variant;
    public final Object target;

    public ReflectiveFactory(Object target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // unnamed.Instantiator
    public Object instantiate() {
        byte variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 2: {
                // Variant 2 calls a no-argument constructor. Instantiation errors are rewrapped
                // with a message naming the constructor, and an exception thrown inside the
                // constructor is handed to Toaster.propagate with its cause.
                Constructor constructor = (Constructor) target;
                Object instance = null;
                try {
                    instance = constructor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ug3.b(constructor)
                            + "' with no args", e);
                } catch (InvocationTargetException e) {
                    Toaster.propagate("Failed to invoke constructor '" + ug3.b(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    StreamUtils logger = ug3.a;
                    Toaster.propagate("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
                return instance;
            }
            default: {
                // Every other variant treats target as a Class and allocates it through
                // InstanceAllocator. Any failure becomes a RuntimeException that suggests an
                // instance creator, an adapter or a no-args constructor.
                Class type = (Class) target;
                try {
                    return InstanceAllocator.INSTANCE.allocate(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            }
        }
    }

    /**
     * Replaces ListRegistry.entries with a new list that lacks the first entry equal to the
     * listener held in target. The whole rebuild runs under ListRegistry.lock so concurrent edits
     * do not interleave. For example, entries [a, b, a] with listener a become [b, a].
     */
    public void removeListener() {
        te1 listener = (te1) this.target;
        synchronized (ListRegistry.lock) {
            Iterable iterable = ListRegistry.entries;
            iterable.getClass();
            ArrayList arrayList = new ArrayList(CollectionOpsKt.sizeOrDefault(iterable, 10));
            boolean removed = false;
            for (Object entry : iterable) {
                boolean keep = true;
                // Only the first matching entry is dropped.
                if (!removed && BrushEquality.areEqual(entry, listener)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    arrayList.add(entry);
                }
            }
            ListRegistry.entries = arrayList;
        }
    }

    /**
     * Reads the current action from the provider on every call, so a changed provider value takes
     * effect immediately.
     */
    @Override // unnamed.ResultListener
    public void onResult(Object result) {
        ((Action1) ((FontStateProvider) this.target).getValue()).invoke(result);
    }

    @Override // unnamed.AdapterFactory
    public Adapter create(TypeInfo typeInfo) {
        // The type info is ignored, and the same adapter held in target is returned for every
        // type.
        Adapter adapter = (Adapter) this.target;
        byte[] bytes = ByteArrays.EMPTY;
        return adapter;
    }

    /**
     * Wraps the payload as a ClipData with source 2 and commits it through the callback; true
     * means the commit returned null.
     */
    public boolean commitContent(Span span, int flags, Bundle bundle) {
        InputConnectionCallback inputConnectionCallback = (InputConnectionCallback) this.target;
        // With flag bit 1 on API 25 or later, release is called on the payload first. If that
        // throws, the failure is logged and nothing is committed.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((DropPayload) span.payload).release();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((DropPayload) span.payload).getLocalData();
            // The caller's bundle is copied rather than modified before the payload's local data
            // is added.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        DropPayload dropPayload = (DropPayload) span.payload;
        ClipData clipData = new ClipData(dropPayload.getDescription(), new ClipData.Item(dropPayload.getContentUri()));
        // API 31 and later build through NativeCanvas, older versions through the compat builder.
        // Both set the same clip, source, link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            NativeCanvas nativeCanvas = new NativeCanvas(clipData, 2);
            nativeCanvas.setLinkUri(dropPayload.getLinkUri());
            nativeCanvas.setExtras(bundle);
            return ContentCommitter.commit(inputConnectionCallback, nativeCanvas.build()) == null;
        }
        ClipBuilderCompat clipBuilderCompat = new ClipBuilderCompat();
        clipBuilderCompat.clip = clipData;
        clipBuilderCompat.source = 2;
        clipBuilderCompat.setLinkUri(dropPayload.getLinkUri());
        clipBuilderCompat.setExtras(bundle);
        return ContentCommitter.commit(inputConnectionCallback, clipBuilderCompat.build()) == null;
    }
}
