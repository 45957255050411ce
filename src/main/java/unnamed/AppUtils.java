/*
 * Static helpers for an Android app that uses Compose. One group stores the chosen app locales as
 * a small XML record in private storage, with every read and write holding one shared lock.
 * Another fills the surrounding-text extras of an EditorInfo, and others convert collections to
 * arrays, build names and parameterized Java types, and start or switch coroutines. The composable
 * functions are written directly against the composer: each computes a bit mask of changed
 * parameters, runs or skips its body, reads remembered slots in a fixed order, and finally
 * installs an update block that can re-invoke it with the same arguments. The sparse-slot helpers
 * share REMOVED_SENTINEL to mark deleted values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.inputmethod.EditorInfo;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;
import com.norlalix.aum.ui.pages.player.PlayerViewModel;
import com.norlalix.aum.utils.chordUtils.ChordTask;
import com.norlalix.aum.utils.split.SplitTask;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import sun.misc.Unsafe;

/**
 * Holds only static members and is never instantiated here. Its fields are built once when the
 * class loads and are shared by every caller.
 */
public abstract class AppUtils {

    /**
     * File name in the app's private files directory. saveAppLocales writes it, loadAppLocales
     * reads it, and both can delete it.
     */
    private static final String APP_LOCALE_RECORD_FILE_NAME =
            "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    /**
     * Tag for the warnings logged when the locale record cannot be opened, written or parsed.
     */
    private static final String LOG_TAG = "AppLocalesStorageHelper";
    /**
     * Element name of the single XML tag that the save method writes and the load method looks
     * for.
     */
    private static final String LOCALES = "locales";
    /**
     * Attribute on the locales tag that holds the whole locale string exactly as it was passed to
     * saveAppLocales.
     */
    private static final String APPLICATION_LOCALES_RECORD_ATTRIBUTE_TAG = "application_locales";

    /**
     * Bundle key under which putSurroundingText stores the copied text, or null when no text may
     * be exported.
     */
    private static final String EXTRA_CONTENT_SURROUNDING_TEXT =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";
    /**
     * Key for the selection start offset. The offset is measured inside the stored text, not
     * inside the full editor text.
     */
    private static final String EXTRA_CONTENT_SELECTION_HEAD =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";
    private static final String EXTRA_CONTENT_SELECTION_END =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";
    /**
     * Largest number of chars placed in the surrounding-text extras. Longer editor text is cut
     * down around the selection to fit.
     */
    private static final int CAPACITY_SURROUNDING_TEXT = 2048;

    /**
     * Upper bound used when an array has to grow in toObjectArray or toTypedArray. Reaching it
     * raises OutOfMemoryError instead of growing further.
     */
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 2;

    /**
     * Monitor held by saveAppLocales and loadAppLocales, so a read never overlaps a write or
     * delete of the record file.
     */
    public static final Object LOCK = new Object();
    /**
     * Shared zero-length result for empty collections. It has no elements, so handing the same
     * instance to every caller cannot leak data between them.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Prebuilt content holders, each made once at class load from a fixed int key, false, and a
     * body built from a byte tag. The values are used here as given.
     */
    public static final ComposeContent SCREEN_CONTENT_15 = new ComposeContent(1867915073, false, new ScreenContent((byte) 15));
    public static final ComposeContent CODEC_CONTENT_12 = new ComposeContent(1379320270, false, new ByteCodecB((byte) 12));
    public static final ComposeContent CODEC_CONTENT_21 = new ComposeContent(-64639449, false, new ByteCodecB((byte) 21));
    public static final ComposeContent CODEC_CONTENT_22 = new ComposeContent(2106652304, false, new ByteCodecB((byte) 22));
    public static final ComposeContent CODEC_CONTENT_23 = new ComposeContent(1621707055, false, new ByteCodecB((byte) 23));
    public static final ComposeContent SCREEN_CONTENT_28 = new ComposeContent(127082889, false, new ScreenContent((byte) 28));

    /**
     * Property keys identified by their string names. Equal names make distinct key objects, so
     * code must reuse these instances and not build new ones.
     */
    public static final MarkdownPropertyKey LIST_ITEM_TYPE = new MarkdownPropertyKey("list-item-type");
    public static final MarkdownPropertyKey BULLET_LIST_ITEM_LEVEL = new MarkdownPropertyKey("bullet-list-item-level");
    public static final MarkdownPropertyKey ORDERED_LIST_ITEM_NUMBER = new MarkdownPropertyKey("ordered-list-item-number");
    public static final MarkdownPropertyKey HEADING_LEVEL = new MarkdownPropertyKey("heading-level");
    public static final MarkdownPropertyKey LINK_DESTINATION = new MarkdownPropertyKey("link-destination");
    public static final MarkdownPropertyKey PARAGRAPH_IS_IN_TIGHT_LIST = new MarkdownPropertyKey("paragraph-is-in-tight-list");
    public static final MarkdownPropertyKey CODE_BLOCK_INFO = new MarkdownPropertyKey("code-block-info");

    /**
     * Shared zero-length String array for callers that need an empty result without allocating.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Pointer icon holders built from fixed int codes. Only the default, text and hand holders are
     * kept in fields.
     */
    public static final PointerIconHolder POINTER_ICON_DEFAULT = new PointerIconHolder(1000);

    static {
        new PointerIconHolder(1007);
    }

    public static final PointerIconHolder POINTER_ICON_TEXT = new PointerIconHolder(1008);
    public static final PointerIconHolder POINTER_ICON_HAND = new PointerIconHolder(1002);

    /**
     * Five converter pairs. Each combines a to-vector converter and a from-vector converter chosen
     * by byte tags, plus the same trailing tag 24.
     */
    public static final ValueConverterPair CONVERTER_7 =
            new ValueConverterPair(new ConverterToVector((byte) 7), new ConverterFromVector((byte) 19), (byte) 24);
    public static final ValueConverterPair CONVERTER_8 =
            new ValueConverterPair(new ConverterToVector((byte) 8), new ConverterFromVector((byte) 20), (byte) 24);
    public static final ValueConverterPair CONVERTER_9 =
            new ValueConverterPair(new ConverterToVector((byte) 9), new ConverterFromVector((byte) 21), (byte) 24);
    public static final ValueConverterPair CONVERTER_10 =
            new ValueConverterPair(new ConverterToVector((byte) 10), new ConverterFromVector((byte) 22), (byte) 24);
    public static final ValueConverterPair CONVERTER_11 =
            new ValueConverterPair(new ConverterToVector((byte) 11), new ConverterFromVector((byte) 23), (byte) 24);

    /**
     * Marker stored in SparseSlots.values in place of a removed entry. getSlotValue reports it as
     * absent and compactSlots squeezes it out.
     */
    public static final Object REMOVED_SENTINEL = new Object();

    /**
     * Appends a PointerHandlerWrapper around the handler to the end of the given chain, so it
     * comes after every modifier already in that chain.
     */
    public static final ModifierChain withPointerHandler(ModifierChain modifierChain, Action1 handler) {
        return modifierChain.then(new PointerHandlerWrapper(handler));
    }

    /**
     * An empty string deletes the record, and any other value replaces it with a document of the
     * form <locales application_locales="..."/>. Every failure is logged and swallowed, so callers
     * cannot tell whether the write succeeded.
     */
    public static void saveAppLocales(Context context, String appLocales) {
        synchronized (LOCK) {
            if (!appLocales.equals("")) {
                FileOutputStream fos;
                try {
                    // MODE_PRIVATE truncates an existing file, so each save replaces the previous
                    // record instead of appending to it.
                    fos = context.openFileOutput(APP_LOCALE_RECORD_FILE_NAME, Context.MODE_PRIVATE);
                } catch (FileNotFoundException e) {
                    // When the file cannot be opened nothing is written and the method returns
                    // without an exception.
                    Log.w(LOG_TAG, "Storing App Locales : FileNotFoundException: Cannot open file " + APP_LOCALE_RECORD_FILE_NAME + " for writing ");
                    return;
                }
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    // A null encoding on setOutput leaves the choice to the serializer.
                    // startDocument then declares UTF-8 and standalone="yes" in the header.
                    serializer.setOutput(fos, null);
                    serializer.startDocument("UTF-8", true);
                    serializer.startTag(null, LOCALES);
                    // The locale string is written verbatim as one attribute value. Splitting it
                    // into separate locales is left to whoever reads it.
                    serializer.attribute(null, APPLICATION_LOCALES_RECORD_ATTRIBUTE_TAG, appLocales);
                    serializer.endTag(null, LOCALES);
                    serializer.endDocument();
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Storing App Locales : Failed to persist app-locales in storage ", e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            } else {
                // An empty locale string means "no saved locales". Removing the file lets the next
                // load take the file-not-found path and return "".
                context.deleteFile(APP_LOCALE_RECORD_FILE_NAME);
            }
        }
    }

    /**
     * Returns the attribute from the first locales tag found in the record, or "" when the file is
     * missing or cannot be parsed. Holding LOCK keeps a concurrent save from changing the file in
     * the middle of a parse.
     */
    public static String loadAppLocales(Context context) {
        synchronized (LOCK) {
            String appLocale = "";
            FileInputStream fis;
            try {
                // A missing file is the normal "nothing stored" case, so it returns "" without
                // logging anything.
                fis = context.openFileInput(APP_LOCALE_RECORD_FILE_NAME);
            } catch (FileNotFoundException e) {
                //no need to persist anything in storage if file is absent
                return appLocale;
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, "UTF-8");
                // Depth before the first event is read. An end tag at or above this depth ends the
                // scan, and so does the end of the document.
                int depth = parser.getDepth();
                while (true) {
                    // next() only reports START_TAG, END_TAG, TEXT and END_DOCUMENT, so the test
                    // below effectively accepts only start tags.
                    int type = parser.next();
                    if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
                        break;
                    }
                    // The first start tag named locales wins. Its attribute is taken and the scan
                    // stops, so any later tags are ignored.
                    if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT && parser.getName().equals(LOCALES)) {
                        appLocale = parser.getAttributeValue(null, APPLICATION_LOCALES_RECORD_ATTRIBUTE_TAG);
                        break;
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // A parse or read error leaves appLocale at "", which causes the file to be
                // deleted below.
                Log.w(LOG_TAG, "Reading app Locales : Unable to parse through file :" + APP_LOCALE_RECORD_FILE_NAME);
            } finally {
                if (fis != null) {
                    try {
                        // An error on close is ignored because the value has already been read or
                        // the failure already logged.
                        fis.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
            // A record that yields an empty value is deleted. A damaged file therefore does not
            // get parsed again on every later load.
            if (appLocale.isEmpty()) {
                context.deleteFile(APP_LOCALE_RECORD_FILE_NAME);
            }
            return appLocale;
        }
    }

    /**
     * On API 30 and later the platform helper receives the text directly. Otherwise the text and
     * selection go into the extras keys under the rules below, and a null text throws
     * NullPointerException first.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoHelper.setSurroundingTextApi30(editorInfo, text);
            return;
        }
        if (text == null) throw new NullPointerException("surroundingText");
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoHelper.setSurroundingTextApi30(editorInfo, text);
            return;
        }
        // initialSelStart may be greater than initialSelEnd for a backwards selection. start and
        // end are put into ascending order before any slicing.
        int initSel = editorInfo.initialSelStart;
        int selEnd = editorInfo.initialSelEnd;
        int start = initSel > selEnd ? selEnd : initSel;
        int end = initSel > selEnd ? initSel : selEnd;

        int textLength = text.length();
        // A selection that falls outside the text, such as the -1 reported when there is none,
        // exports no text and offsets 0 and 0.
        if (start < 0 || end > textLength) {
            putSurroundingText(editorInfo, null, 0, 0);
        } else {
            // Only the class and variation bits are compared, so flags like multi-line do not
            // affect the password test.
            final int variation = editorInfo.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            boolean isPasswordInput = (variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) ||
                    (variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) ||
                    (variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
            // Text password, web password and numeric password fields export no text at all.
            if (isPasswordInput) {
                putSurroundingText(editorInfo, null, 0, 0);
            } else if (textLength <= CAPACITY_SURROUNDING_TEXT) {
                putSurroundingText(editorInfo, text, start, end);
            } else {
                int selLen = end - start;
                // A selection longer than half the capacity is left out of the surrounding text.
                int possibleSelLen = selLen > (CAPACITY_SURROUNDING_TEXT / 2) ? 0 : selLen;
                // Number of chars after the selection that could be included, counted from the
                // selection end to the end of the text.
                int textAfterLen = text.length() - end;
                int availableLen = CAPACITY_SURROUNDING_TEXT - possibleSelLen;
                // The text before the selection may use at most 80% of the free space, and the
                // text after it gets the rest. For example, with length 5000 and selection
                // 3000..3010: availableLen 2038, min(3000, 1630) is 1630, afterLen is min(1990,
                // 408) = 408 and beforeLen is min(3000, 1630) = 1630.
                int afterLen = Math.min(textAfterLen, availableLen - Math.min(start, (int) (availableLen * 0.8)));
                // Space the text after the selection did not use goes back to the text before it,
                // up to everything before the selection.
                int beforeLen = Math.min(start, availableLen - afterLen);

                // Index of the first kept char. In the example it is 3000 - 1630 = 1370, and the
                // kept slice runs to 1370 + 2048 = 3418.
                int selIdx = start - beforeLen;
                // If the cut begins on the second half of a surrogate pair, that half is dropped,
                // so the exported text never starts with a broken pair.
                if (Character.isLowSurrogate(text.charAt(selIdx))) {
                    selIdx += 1;
                    beforeLen -= 1;
                }
                // Likewise, a high surrogate at the very end of the slice is dropped, so the text
                // never ends with the first half of a pair.
                if (Character.isHighSurrogate(text.charAt(end + afterLen - 1))) {
                    afterLen -= 1;
                }

                // Selection end inside the exported text. When the selection was left out, it
                // equals beforeLen and marks a cursor with no range.
                int newSelEnd = beforeLen + possibleSelLen;
                int newLength = newSelEnd + afterLen;

                // If the selection was dropped, the text before and after it is joined around the
                // gap. Otherwise one contiguous slice of newLength chars is taken.
                CharSequence newSurroundingText = (possibleSelLen != selLen) ?
                        TextUtils.concat(text.subSequence(selIdx, selIdx + beforeLen),
                                text.subSequence(end, end + afterLen)) :
                        text.subSequence(selIdx, selIdx + newLength);

                putSurroundingText(editorInfo, newSurroundingText, beforeLen, newSelEnd);
            }
        }
    }

    /**
     * Creates the extras Bundle when it is missing and stores the text and both offsets. The text
     * is copied into a SpannableStringBuilder, so later edits to the source do not change the
     * stored value, and null is stored as null.
     */
    public static void putSurroundingText(EditorInfo editorInfo, CharSequence text, int initSelStart, int initSelEnd) {
        if (editorInfo.extras == null) editorInfo.extras = new Bundle();
        SpannableStringBuilder sb = (text != null) ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence(EXTRA_CONTENT_SURROUNDING_TEXT, sb);
        editorInfo.extras.putInt(EXTRA_CONTENT_SELECTION_HEAD, initSelStart);
        editorInfo.extras.putInt(EXTRA_CONTENT_SELECTION_END, initSelEnd);
    }

    /**
     * Maps 0 to CLAMP, 1 to REPEAT, 2 to MIRROR and 3 to DECAL. DECAL exists only from API 31, so
     * older devices get CLAMP for 3, and every other value also gives CLAMP.
     */
    public static final Shader.TileMode toTileMode(int tileMode) {
        if (tileMode == 0) {
            return Shader.TileMode.CLAMP;
        } else if (tileMode == 1) {
            return Shader.TileMode.REPEAT;
        } else if (tileMode == 2) {
            return Shader.TileMode.MIRROR;
        } else if (tileMode != 3) {
            return Shader.TileMode.CLAMP;
        }
        // Reached only when tileMode is 3, since every other value has already returned.
        return Build.VERSION.SDK_INT >= 31 ? Shader.TileMode.DECAL : Shader.TileMode.CLAMP;
    }

    /**
     * Copies the elements into a new Object array. size() is only a starting estimate: the array
     * grows if the iterator yields more and is trimmed if it yields fewer, so a collection that
     * changes while being read still gives an exactly sized result.
     */
    public static final Object[] toObjectArray(Collection collection) {
        int size = collection.size();
        if (size == 0) {
            return AppUtils.EMPTY_ARRAY;
        }
        Iterator iterator = collection.iterator();
        // A collection that reports a size but yields nothing also returns the shared empty array.
        if (!iterator.hasNext()) {
            return AppUtils.EMPTY_ARRAY;
        }
        Object[] result = new Object[size];
        int i = 0;
        while (true) {
            result[i++] = iterator.next();
            if (i >= result.length) {
                if (iterator.hasNext()) {
                    // Grows to about 1.5 times the current length. For example, i = 4 gives
                    // (4*3+1) >>> 1 = 6.
                    int newSize = i * 3 + 1;
                    // The unsigned shift treats an overflowed i*3+1 as a large positive value. If
                    // the result still does not exceed i, growth falls back to MAX_ARRAY_SIZE, and
                    // an array already that large throws OutOfMemoryError.
                    if ((newSize >>>= 1) <= i) {
                        newSize = MAX_ARRAY_SIZE;
                        if (i >= MAX_ARRAY_SIZE) {
                            throw new OutOfMemoryError();
                        }
                    }
                    result = Arrays.copyOf(result, newSize);
                } else {
                    // The array was filled exactly and the iterator is done, so it is returned
                    // without another copy.
                    return result;
                }
            } else if (!iterator.hasNext()) {
                // Fewer elements than size() predicted, so the array is trimmed to the count
                // actually read.
                return Arrays.copyOf(result, i);
            }
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. If the elements fit, they are written into the
     * caller's array and a null is placed after the last one when there is room. Otherwise a new
     * array with the same component type is made and sized to fit.
     */
    public static final Object[] toTypedArray(Collection collection, Object[] array) {
        int size = collection.size();
        if (size == 0) {
            // For an empty collection the caller's array comes back unchanged except for a null at
            // index 0, which marks where the elements end.
            if (array.length > 0) {
                array[0] = null;
            }
            return array;
        }
        Iterator iterator = collection.iterator();
        if (!iterator.hasNext()) {
            if (array.length > 0) {
                array[0] = null;
            }
            return array;
        }
        // Array.newInstance keeps the runtime component type, so a String[] argument yields a
        // String[] result and not an Object[].
        Object[] result = (size <= array.length) ? array :
                (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        int i = 0;
        while (true) {
            result[i++] = iterator.next();
            if (i >= result.length) {
                if (iterator.hasNext()) {
                    int newSize = i * 3 + 1;
                    if ((newSize >>>= 1) <= i) {
                        newSize = MAX_ARRAY_SIZE;
                        if (i >= MAX_ARRAY_SIZE) {
                            throw new OutOfMemoryError();
                        }
                    }
                    // Growing switches to a copy, so the caller's array is no longer filled beyond
                    // this point.
                    result = Arrays.copyOf(result, newSize);
                } else {
                    // When exactly result.length elements were read, no null terminator is
                    // written, because there is no slot left for it.
                    return result;
                }
            } else if (!iterator.hasNext()) {
                // When writing into the caller's array, the slot after the last element is set to
                // null. In a new array the extra length is trimmed away.
                if (result == array) {
                    array[i] = null;
                    return array;
                } else {
                    return Arrays.copyOf(result, i);
                }
            }
        }
    }

    /**
     * Builds an AwaitableCall around the builder with a type reference for String. With the empty
     * argument list used here, the Java type is the raw String class and no parameterized type is
     * built.
     */
    public static final AwaitableCall createCallAdapter(HttpCallBuilder builder) {
        // The Kotlin type's classifier is mapped back to its Java class. That class is what
        // TypeProjections receives when there are no type arguments.
        KotlinTypeRef stringType = Classes.kotlinType(String.class);
        Class javaClass = ComposeHelpers.javaClassOf(stringType.classifier);
        Type type = javaClass;
        List arguments = Collections.EMPTY_LIST;
        if (!arguments.isEmpty()) {
            if (javaClass.isArray()) {
                if (!javaClass.getComponentType().isPrimitive()) {
                    if ((arguments.size() == 1 ? arguments.get(0) : null) == null) {
                        ErrorHelpers.illegalArgument(stringType, "kotlin.Array must have exactly one type argument: ");
                        return null;
                    }
                    ErrorHelpers.notImplemented();
                    return null;
                }
            } else {
                type = buildParameterizedType(javaClass, arguments);
            }
        }
        // Turns the Java Type into the TypeReference that the call wrapper is built with. The call
        // is tagged with byte 12.
        TypeReference typeReference = TypeProjections.fromType(type);
        return new AwaitableCall(builder, typeReference, (byte) 12);
    }

    /**
     * Returns a read-only snapshot of the list. An empty list maps to the shared empty instance,
     * one element to a singleton, and more elements to an unmodifiable view over an ArrayList
     * copy, so later changes to the input are not seen.
     */
    public static final List unmodifiableListCopy(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyListObject.INSTANCE;
        }
        if (size == 1) {
            return Collections.singletonList(ListOpsKt.singleElement(list));
        }
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * Same sizing rules as unmodifiableListCopy. The LinkedHashMap copy keeps the input's
     * iteration order, and the single-entry case copies the key and value into a singleton map.
     */
    public static final Map unmodifiableMapCopy(Map map) {
        int size = map.size();
        if (size == 0) {
            return EmptyMapObject.INSTANCE;
        }
        if (size == 1) {
            Map.Entry it = (Map.Entry) ListOpsKt.firstElement((Iterable) map.entrySet());
            return Collections.singletonMap(it.getKey(), it.getValue());
        }
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    /**
     * Classes give their binary name. For array classes, the name of the last element of the
     * component-type sequence is followed by "[]" once for each element that sequence yields. Any
     * other Type uses its toString.
     */
    public static final String typeName(Type type) {
        if (type instanceof Class<?> clazz) {
            if (clazz.isArray()) {
                // The sequence is walked twice: once by last() for the element name and once by
                // the counting loop.
                TypeSequence componentTypes = TypeUtils.generateSequence(TypeConstants.COMPONENT_TYPE, type);
                StringBuilder name = new StringBuilder(((Class<?>) TypeUtils.last(componentTypes)).getName());
                int count = 0;
                Iterator iterator = componentTypes.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                    // The count overflowing to a negative value throws instead of producing a
                    // wrong suffix.
                    if (++count < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                return name.append(StringUtils.repeat(count, "[]")).toString();
            }
            return clazz.getName();
        }
        return type.toString();
    }

    /**
     * Runs block with the caller's context merged with context and picks one of three start paths.
     * An unchanged context starts the block in place. A new context with the same interceptor
     * starts it in place with the thread context swapped. A different interceptor dispatches it
     * and returns COROUTINE_SUSPENDED unless it has already finished.
     */
    public static final Object withContextSuspend(SessionConfig context, Block2 block, ContinuationRef completion) {
        try {
            SessionConfig oldContext = completion.getContext();
            Boolean initial = Boolean.FALSE;
            SessionConfig newContext;
            // When folding context with the ByteCodecC tag yields false, the two contexts are
            // merged with plus. Otherwise foldCopies merges them.
            if (!(Boolean) context.fold(new ByteCodecC((byte) 5), initial)) {
                newContext = oldContext.plus(context);
            } else {
                newContext = ContextHelper.foldCopies(oldContext, context, false);
            }
            // Checked on the merged context before any of the paths below starts the block.
            EmptyValues.ensureActive(newContext);
            Object result;
            // Identity comparison: the merge produced the very same context, so the block can run
            // without any switch.
            if (newContext == oldContext) {
                ContinuationWrapper coroutine = new ContinuationWrapper(completion, newContext);
                result = CoroutineStarter.startUndispatched(coroutine, true, coroutine, block);
            } else {
                CommonKeys key = CommonKeys.INTERCEPTOR_KEY;
                // The INTERCEPTOR_KEY entries differ, so the block has to be resumed through the
                // new interceptor and cannot run on the current thread right away.
                if (!ComposerValues.areEqual(newContext.get(key), oldContext.get(key))) {
                    DispatchedCoroutineState coroutine = new DispatchedCoroutineState(completion, newContext);
                    try {
                        // Creates the block's continuation without interception, wraps it in the
                        // interceptor, and resumes it with the Unit value.
                        AppHelpers.resumeCancellable(
                                ComposeUtils.intercepted(ComposeUtils.createUnintercepted(coroutine, coroutine, block)),
                                UnitValue.INSTANCE);
                    } catch (Throwable th) {
                        Throwable cause = th;
                        // A DispatchException is unwrapped so the coroutine fails with the real
                        // cause. That cause is then both delivered to the coroutine and rethrown
                        // to the caller.
                        if (cause instanceof DispatchException) {
                            cause = ((DispatchException) cause).wrappedCause;
                        }
                        coroutine.resumeWith(new FailureResult(cause));
                        throw cause;
                    }
                    // Marks the coroutine as suspended unless it has already completed.
                    Unsafe unsafe;
                    long offset;
                    // The decision field starts at 0. A compare-and-swap from 0 to 1 marks the
                    // caller as suspended, and that retries until it succeeds or another value is
                    // seen.
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        offset = DispatchedCoroutineState.DECISION_OFFSET;
                        int decision = unsafe.getIntVolatile(coroutine, offset);
                        // A nonzero decision was set by the other side before this swap. 2 means
                        // the block has already completed, so its result is returned here; any
                        // other value is an illegal state.
                        if (decision != 0) {
                            if (decision == 2) {
                                result = Await.unboxState(coroutine.currentState());
                                // A completion with an exception is rethrown to the caller, so the
                                // failure is not returned as if it were a normal value.
                                if (result instanceof CompletedWithException) {
                                    throw ((CompletedWithException) result).cause;
                                }
                                return result;
                            }
                            ErrorLog.illegalState("Already suspended");
                            return null;
                        }
                    } while (!unsafe.compareAndSwapInt(coroutine, offset, 0, 1));
                    // The caller is now marked suspended. The dispatched block resumes completion
                    // later.
                    return SuspendMarker.COROUTINE_SUSPENDED;
                }
                // Same interceptor but a different context: the block runs right away in this
                // thread under a wrapper that holds the new context.
                UndispatchedWrapper coroutine = new UndispatchedWrapper(completion, newContext);
                SessionConfig threadContext = coroutine.threadContext;
                // Installs the new context's thread-local elements for the duration of the block.
                // The finally below restores the previous values even when the block throws.
                Object oldValue = SharedHelpers.updateThreadContext(threadContext, null);
                try {
                    result = CoroutineStarter.startUndispatched(coroutine, true, coroutine, block);
                } finally {
                    SharedHelpers.restoreThreadContext(threadContext, oldValue);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Composable host screen. It resolves four view models, unless valid values were passed and
     * defaults need no refresh. It then builds two 300 ms enter and exit transition pairs,
     * remembers an AppNavGraph builder keyed on all of them, and passes it with onBack and
     * resources to navHost. Parameter names do not match their types, so the code below goes by
     * the types.
     */
    public static final void PlayerScreen(
        NavigationState onBack,
        String resources,
        ImportViewModel exoPlayer,
        MusicLibraryViewModel pitchEngine,
        PlayerViewModel timelineManager,
        ChordState audioAnalyzer,
        ComposerScope modifier,
        int $changed
    ) {
        modifier.startRestartGroup(-678609689);
        // Each parameter has a 3-bit slot in $dirty. 4 means changed and 2 means unchanged, so
        // onBack lands in bits 1-3 and resources in bits 4-6. 0x12480 marks the four view-model
        // slots (bits 7, 10, 13 and 16) as unchanged.
        int $dirty = $changed | (modifier.changedInstance(onBack) ? 4 : 2) | (modifier.changed(resources) ? 32 : 16) | 0x12480;
        ImportViewModel importViewModel;
        MusicLibraryViewModel musicLibraryViewModel;
        PlayerViewModel playerViewModel;
        ChordState chordState;

        // The second argument is false only when bit 0 is clear and all six slots hold 2, that is
        // (dirty & 0x12493) == 0x12492 (74898).
        if (modifier.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            modifier.startDefaults();
            int dirtyAfterDefaults;
            // Bit 0 of $changed together with valid defaults means the passed values stay in use
            // and the defaults group is skipped.
            if (($changed & 1) != 0 && !modifier.getDefaultsInvalid()) {
                modifier.skipToGroupEnd();
                importViewModel = exoPlayer;
                musicLibraryViewModel = pitchEngine;
                playerViewModel = timelineManager;
                dirtyAfterDefaults = $dirty & ~0x7ff80;
                chordState = audioAnalyzer;
            } else {
                // Each view model is looked up through the current LocalViewModelStoreOwner.
                // Without an owner the method stops with illegalState.
                StoreOwnerRef owner = ViewModelLocators.current(modifier);
                if (owner == null) {
                    ErrorLog.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                // An owner that provides default creation extras has them passed on. Any other
                // owner gets EmptyExtras.
                ExtrasHolder defFactory = owner instanceof HasDefaultFactory
                        ? ((HasDefaultFactory) owner).getDefaultExtras()
                        : EmptyExtras.INSTANCE;
                importViewModel = (ImportViewModel) AppUrl.viewModel(Classes.kotlinClass(ImportViewModel.class), owner, null,
                        defFactory, modifier);

                StoreOwnerRef owner2 = ViewModelLocators.current(modifier);
                if (owner2 == null) {
                    ErrorLog.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ExtrasHolder defFactory2 = owner2 instanceof HasDefaultFactory
                        ? ((HasDefaultFactory) owner2).getDefaultExtras()
                        : EmptyExtras.INSTANCE;
                musicLibraryViewModel = (MusicLibraryViewModel) AppUrl.viewModel(
                        Classes.kotlinClass(MusicLibraryViewModel.class), owner2, null, defFactory2, modifier);

                StoreOwnerRef owner3 = ViewModelLocators.current(modifier);
                if (owner3 == null) {
                    ErrorLog.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ExtrasHolder defFactory3 = owner3 instanceof HasDefaultFactory
                        ? ((HasDefaultFactory) owner3).getDefaultExtras()
                        : EmptyExtras.INSTANCE;
                playerViewModel = (PlayerViewModel) AppUrl.viewModel(Classes.kotlinClass(PlayerViewModel.class), owner3, null,
                        defFactory3, modifier);

                StoreOwnerRef owner4 = ViewModelLocators.current(modifier);
                if (owner4 == null) {
                    ErrorLog.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ExtrasHolder defFactory4 = owner4 instanceof HasDefaultFactory
                        ? ((HasDefaultFactory) owner4).getDefaultExtras()
                        : EmptyExtras.INSTANCE;
                chordState = (ChordState) AppUrl.viewModel(Classes.kotlinClass(ChordState.class), owner4, null, defFactory4,
                        modifier);
                // Clears bits 7 to 18, so only the onBack and resources slots stay meaningful
                // after defaults have been resolved.
                dirtyAfterDefaults = $dirty & ~0x7ff80;
            }
            modifier.endDefaults();

            Context context = (Context) modifier.consume(CompositionLocals.LOCAL_CONTEXT);

            // Remembered slot pattern: ComposerSentinels.EMPTY means the slot has never been
            // written, so the value is created once, stored, and reused on later compositions.
            // These reads must happen in the same order on every pass.
            Object singletonKey = modifier.rememberedValue();
            SentinelValue empty = ComposerSentinels.EMPTY;
            if (singletonKey == empty) {
                singletonKey = ComposeSelector.createCompositionScope(modifier);
                modifier.updateRememberedValue(singletonKey);
            }
            Scope scope = (Scope) singletonKey;

            // Each of the four transitions uses tween(300, 6, null). The lambda inside each
            // Function2Wrapper is remembered once, so its identity stays stable from one
            // recomposition to the next.
            ComposeUtilsRef ref = AppHelpers.tween(300, 6, null);
            Object obj3 = modifier.rememberedValue();
            if (obj3 == empty) {
                obj3 = new ContinuationFunction((byte) 4);
                modifier.updateRememberedValue(obj3);
            }
            ComposeKeyHolder w = RandomUtil.enterTransition(ref, new Function2Wrapper((Action1) obj3, (byte) 2));

            ComposeUtilsRef ref2 = AppHelpers.tween(300, 6, null);
            Object obj4 = modifier.rememberedValue();
            if (obj4 == empty) {
                obj4 = new TransitionLambda((byte) 9);
                modifier.updateRememberedValue(obj4);
            }
            ExitKeyHolder x = RandomUtil.exitTransition(ref2, new Function2Wrapper((Action1) obj4, (byte) 4));

            ComposeUtilsRef ref3 = AppHelpers.tween(300, 6, null);
            Object obj5 = modifier.rememberedValue();
            if (obj5 == empty) {
                obj5 = new TransitionLambda((byte) 10);
                modifier.updateRememberedValue(obj5);
            }
            ComposeKeyHolder w2 = RandomUtil.enterTransition(ref3, new Function2Wrapper((Action1) obj5, (byte) 2));

            ComposeUtilsRef ref4 = AppHelpers.tween(300, 6, null);
            Object obj6 = modifier.rememberedValue();
            if (obj6 == empty) {
                obj6 = new ContinuationFunction((byte) 4);
                modifier.updateRememberedValue(obj6);
            }
            ExitKeyHolder x3 = RandomUtil.exitTransition(ref4, new Function2Wrapper((Action1) obj6, (byte) 4));

            // Uses | rather than || so that every changed call runs on each pass. Each one
            // compares against and updates its own slot, and skipping one would shift every later
            // slot.
            boolean changedFlag = modifier.changed(w) | modifier.changed(x) | modifier.changed(w2) | modifier.changed(x3)
                    | modifier.changedInstance(onBack) | modifier.changedInstance(musicLibraryViewModel)
                    | modifier.changedInstance(playerViewModel) | modifier.changedInstance(chordState)
                    | modifier.changedInstance(importViewModel) | modifier.changedInstance(scope)
                    | modifier.changedInstance(context);
            Object registry = modifier.rememberedValue();
            // The navigation graph builder is rebuilt when any transition, callback, view model,
            // scope or context changes, and reused otherwise.
            if (changedFlag || registry == empty) {
                registry = new AppNavGraph(w, x, w2, x3, onBack, musicLibraryViewModel, playerViewModel, chordState,
                        importViewModel, scope, context);
                modifier.updateRememberedValue(registry);
            }

            // Only dirtyAfterDefaults & 0x7e, the slots of onBack and resources, is passed on as
            // navHost's change bits.
            ContextHelper.navHost(onBack, resources, null, null, null, null, null, null, (Action1) registry, modifier,
                    dirtyAfterDefaults & 0x7e);
        } else {
            // On the skip path the passed values are kept, so the update block below captures the
            // same arguments.
            modifier.skipToGroupEnd();
            importViewModel = exoPlayer;
            musicLibraryViewModel = pitchEngine;
            playerViewModel = timelineManager;
            chordState = audioAnalyzer;
        }

        // A non-null updater means the composer may re-run this function later. The block replays
        // the original arguments and $changed.
        RecomposeScopeRef updater = modifier.endRestartGroup();
        if (updater != null) {
            updater.updateBlock = new AppNavGraphBlock(onBack, resources, importViewModel, musicLibraryViewModel,
                    playerViewModel, chordState, $changed, (byte) 0);
        }
    }

    /**
     * Composable that connects onBack to a back dispatcher. It prefers a navigation-event owner,
     * falls back to an OnBackPressed owner, keeps a listener keyed on that owner and this call's
     * position, and uses three effects to update the listener's callback, apply enabled, and
     * register and unregister the listener.
     */
    public static final void BackHandler(boolean enabled, Action0 onBack, ComposerScope modifier, int $changed, int $default) {
        modifier.startRestartGroup(-361453782);
        // Bit 0 of $default means enabled was omitted. Its slot is then forced to 6 and the value
        // is set to true inside the body.
        int defaultEnabled = $default & 1;
        int dirty;
        if (defaultEnabled != 0) {
            dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            dirty = (modifier.changedBoolean(enabled) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= modifier.changedInstance(onBack) ? 32 : 16;
        }

        // (dirty & 0x13) != 18: the body is skipped only when bit 0 is clear and both parameter
        // slots hold 2 (bits 1 and 4).
        if (modifier.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (defaultEnabled != 0) {
                enabled = true;
            }
            // The two lookups sit in replace groups with different keys, so switching between them
            // replaces the group instead of reading mismatched slots.
            Object currentOwner = NavigationEventOwnerLocal.current(modifier);
            if (currentOwner == null) {
                modifier.startReplaceGroup(535274673);
                currentOwner = BackPressedOwnerLocal.current(modifier);
            } else {
                modifier.startReplaceGroup(535271790);
            }
            modifier.endGroup(false);

            // With neither kind of owner available, the method stops with illegalState.
            if (currentOwner == null) {
                ErrorLog.illegalState(
                    "No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two."
                );
                return;
            }

            boolean stateChanged = modifier.changed(currentOwner);
            Object slotKey = modifier.rememberedValue();
            SentinelValue empty = ComposerSentinels.EMPTY;
            // BackHandlerState is rebuilt when the owner changes. Each cast yields null for the
            // kind of dispatcher the owner does not implement, so at most one of the two is
            // usually set.
            if (stateChanged || slotKey == empty) {
                OnBackPressedOwner backPressedOwner = currentOwner instanceof OnBackPressedOwner
                        ? (OnBackPressedOwner) currentOwner
                        : null;
                BackDispatcherRef onBackDispatcher = backPressedOwner != null ? backPressedOwner.getDispatcher() : null;
                NavigationOwner navigationOwner = currentOwner instanceof NavigationOwner
                        ? (NavigationOwner) currentOwner
                        : null;
                NavigationDispatcherRef navigationHandler = navigationOwner != null
                        ? navigationOwner.getNavigationDispatcher()
                        : null;
                slotKey = new BackHandlerState(onBackDispatcher, navigationHandler);
                modifier.updateRememberedValue(slotKey);
            }

            BackHandlerState backHandlerState = (BackHandlerState) slotKey;
            // compoundKeyHash identifies this call's position in the composition. A listener is
            // therefore tied both to the state and to where BackHandler is called.
            long contextKey = modifier.compoundKeyHash;
            boolean flag = modifier.changed(backHandlerState) | modifier.changedLong(contextKey);
            Object listenerSlot = modifier.rememberedValue();
            if (flag || listenerSlot == empty) {
                BackHandlerCallback callbackObj = new BackHandlerCallback(contextKey, currentOwner);
                BackHandlerListener callback = new BackHandlerListener(callbackObj);
                listenerSlot = callback;
                // The fallback is set before the listener is stored, so every stored listener
                // already has it.
                callback.fallback = new ByteCodecD((byte) 7);
                modifier.updateRememberedValue(listenerSlot);
            }

            BackHandlerListener backHandlerListener = (BackHandlerListener) listenerSlot;
            modifier.startReplaceGroup(-585307852);

            // (dirty & 0x70) == 32 means the onBack slot holds 4 (changed). The effect object
            // carrying the listener and the current onBack is then rebuilt.
            boolean needEffect = modifier.changedInstance(backHandlerListener) | (dirty & 0x70) == 32;
            Object effectSlot = modifier.rememberedValue();
            if (needEffect || effectSlot == empty) {
                effectSlot = new BackHandlerEffect(backHandlerListener, onBack, (byte) 3);
                modifier.updateRememberedValue(effectSlot);
            }
            ComposeSelector.disposableEffect((Action0) effectSlot, modifier);

            Boolean enabledKey = enabled;
            boolean listenerChanged = modifier.changedInstance(backHandlerListener);
            // dirty & 0xe is the enabled slot, and 4 there means enabled changed. The keyed effect
            // is keyed on enabled and the listener.
            int enabledBits = dirty & 0xe;
            boolean enabledChanged = listenerChanged | enabledBits == 4;
            Object enabledSlot = modifier.rememberedValue();
            if (enabledChanged || enabledSlot == empty) {
                enabledSlot = new BackHandlerEnabled(backHandlerListener, enabled, (byte) 0);
                modifier.updateRememberedValue(enabledSlot);
            }
            EffectHelpers.keyedEffect(enabledKey, backHandlerListener, null, (Action1) enabledSlot, modifier, enabledBits);

            // Registration depends on both the dispatchers and the listener. A change in either
            // rebuilds the effect, and its keys make the disposable effect run again.
            boolean registerChanged = modifier.changedInstance(backHandlerState) | modifier.changedInstance(backHandlerListener);
            Object registerSlot = modifier.rememberedValue();
            if (registerChanged || registerSlot == empty) {
                registerSlot = new BackHandlerRegister(backHandlerState, backHandlerListener, (byte) 4);
                modifier.updateRememberedValue(registerSlot);
            }
            ComposeSelector.disposableEffectWithKeys(backHandlerState, backHandlerListener, (Action1) registerSlot, modifier);

            modifier.endGroup(false);
        } else {
            modifier.skipToGroupEnd();
        }

        RecomposeScopeRef updater = modifier.endRestartGroup();
        if (updater != null) {
            // The update block replays enabled and onBack along with the original $changed and
            // $default bits.
            updater.updateBlock = new BackHandlerBlock(enabled, onBack, $changed, $default);
        }
    }

    /**
     * Reads fontScale and density from the context's current resources. A scale-specific mapper
     * from FontScaleProvider is used when it has one, and otherwise a LinearFontScale built from
     * the same factor.
     */
    public static final ColorUtilsHolder createFontScale(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float density = context.getResources().getDisplayMetrics().density;
        FontScaleMapper converter = FontScaleProvider.forScale(fontScale);
        if (converter == null) converter = new LinearFontScale(fontScale);
        return new ColorUtilsHolder(density, fontScale, converter);
    }

    /**
     * Composable help panel: a column aligned bottom-center in the box scope and moved up by 60,
     * holding a title, a description in the secondary text color, and a button that calls
     * onDismiss.
     */
    public static final void HelpContent(Action0 onDismiss, ComposerScope modifier, int $changed) {
        modifier.startRestartGroup(2088469350);
        BoxScopeObject boxScope = BoxScopeObject.INSTANCE;
        int dirty;
        // Slot 0 records whether the BoxScope object changed and slot 1 whether onDismiss changed,
        // using the same 4/2 encoding as the other composables.
        if (($changed & 6) == 0) {
            dirty = $changed | (modifier.changed(boxScope) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= modifier.changedInstance(onDismiss) ? 32 : 16;
        }

        if (modifier.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AlignmentValue bottomCenter = CommonKeys.BOTTOM_CENTER;
            ModifierFactory companion = ModifierFactory.EMPTY;
            // Offset arguments 0 and -60 move the column up from the bottom edge. The final 1 is
            // passed as given.
            ModifierChain offsetModifier = CollectionUtilsCompose.offset(boxScope.align(companion, bottomCenter), 0.0F, -60.0F, 1);
            HorizontalAlignmentValue horizontalAlignment = CommonKeys.CENTER_HORIZONTALLY;
            ColumnPolicy alignmentResult = AlignmentFactory.columnMeasurePolicy(PaddingModifiers.TOP_ARRANGEMENT,
                    horizontalAlignment, modifier, 48);
            int compositeHash = Long.hashCode(modifier.compoundKeyHash);
            CompositionMap compositionLocalMap = modifier.currentCompositionLocalMap();
            ModifierChain composedModifier = ComposeHelpers.materializeModifier(modifier, offsetModifier);
            NodeConstructor constructor = DesignTokens.CONSTRUCTOR;
            // Node pattern used throughout this class: a new layout node is created while
            // inserting, and otherwise the existing one is reused. The setters then push the
            // measure policy, composition locals, composite hash and modifier onto it.
            modifier.startReusableNode();
            if (modifier.inserting) {
                modifier.createNode(constructor);
            } else {
                modifier.useNode();
            }
            ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, modifier, alignmentResult);
            ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, modifier, compositionLocalMap);
            Integer compositeHashValue = compositeHash;
            ComposerSetters.set(DesignTokens.SET_COMPOSITE_HASH, modifier, compositeHashValue);
            ComposerSetters.apply(modifier, DesignTokens.APPLY_KEY);
            ComposerSetters.set(DesignTokens.SET_MODIFIER, modifier, composedModifier);

            String titleText = ComposeResources.stringResource(R.string.q_and_a_title7, modifier);
            long fontSize = ScaleSource.sp(20);
            FontWeightRef fontWeight = FontWeightRef.TITLE_WEIGHT;
            // Title in TITLE_WEIGHT at 20 sp with 32 sp passed in the line-height position. The
            // trailing ints are the change and default masks for text.
            TimelineSlider.text(titleText, null, 0L, fontSize, fontWeight, false, 0, null, 0L, null, 0, ScaleSource.sp(32), 0,
                    null, modifier, 199680, 384, 28630);

            ModifierChain descriptionModifier = PaddingModifiers.padding(companion, 0.0F, 10.0F, 0.0F, 0.0F, 13);
            String descriptionText = ComposeResources.stringResource(R.string.q_and_a_desc7, modifier);
            long fontSize2 = ScaleSource.sp(20);
            TimelineSlider.text(descriptionText, descriptionModifier,
                    ((ColorSchemeValues) modifier.consume(ColorSchemeLocal.LOCAL_COLOR_SCHEME)).secondaryText, fontSize2,
                    fontWeight, false, 0, null, 0L, null, 0, ScaleSource.sp(32), 0, null, modifier, 199728, 384, 28624);

            // dirty & 0x70 passes onDismiss's change bits into the button call, so the button sees
            // when the callback changes.
            SharedHelpers.button(PaddingModifiers.padding(companion, 0.0F, 35.0F, 0.0F, 0.0F, 13), false, 0.0F, 0.0F, null,
                    0L, 0L, 0L, 0L, null, onDismiss, HelpButtonContent.INSTANCE, modifier, 6, dirty & 0x70 | 0x180, 2046);
            // true closes the layout node opened above, not just a group.
            modifier.endGroup(true);
        } else {
            modifier.skipToGroupEnd();
        }

        RecomposeScopeRef updater = modifier.endRestartGroup();
        if (updater != null) {
            updater.updateBlock = new HelpContentBlock($changed, onDismiss);
        }
    }

    /**
     * Composable that keeps a MediaPlayer in remembered state, starts an effect with the context
     * and that state, and shows the player in a full-size centered box when one exists. It then
     * draws screen decorations and the help panel, with onPermissionGranted as the panel's dismiss
     * action.
     */
    public static final void MicPermissionGate(Action0 onPermissionGranted, ComposerScope modifier, int $changed) {
        modifier.startRestartGroup(-544406978);
        int dirty = (modifier.changedInstance(onPermissionGranted) ? 4 : 2) | $changed;

        if (modifier.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Context context = (Context) modifier.consume(CompositionLocals.LOCAL_CONTEXT);

            Object capturedContext = modifier.rememberedValue();
            SentinelValue empty = ComposerSentinels.EMPTY;
            if (capturedContext == empty) {
                // Starts as null. The player view below appears only after something sets this
                // state.
                capturedContext = StateFactory.mutableStateOf(null);
                modifier.updateRememberedValue(capturedContext);
            }
            MutableValue mediaPlayer = (MutableValue) capturedContext;

            boolean mediaPlayerChanged = modifier.changedInstance(context);
            Object updateBlock = modifier.rememberedValue();
            // The effect block is rebuilt when the context changes. It is launched with Unit as
            // its key.
            if (mediaPlayerChanged || updateBlock == empty) {
                updateBlock = new MicPermissionEffect(context, mediaPlayer, null, (byte) 1);
                modifier.updateRememberedValue(updateBlock);
            }
            ComposeSelector.launchedEffect((Block2) updateBlock, modifier, UnitValue.INSTANCE);

            SizeModifierRef modifier2 = SizeModifiers.FILL_MAX_SIZE;
            MeasurePolicyRef alignment = BorderFactory.boxMeasurePolicy(CommonKeys.CENTER, false);
            int uniqueKey = Long.hashCode(modifier.compoundKeyHash);
            CompositionMap compositionMap = modifier.currentCompositionLocalMap();
            ModifierChain composedModifier = ComposeHelpers.materializeModifier(modifier, modifier2);
            NodeConstructor constructor = DesignTokens.CONSTRUCTOR;
            modifier.startReusableNode();
            if (modifier.inserting) {
                modifier.createNode(constructor);
            } else {
                modifier.useNode();
            }
            ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, modifier, alignment);
            ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, modifier, compositionMap);
            Integer uniqueKeyValue = uniqueKey;
            ComposerSetters.set(DesignTokens.SET_COMPOSITE_HASH, modifier, uniqueKeyValue);
            ComposerSetters.apply(modifier, DesignTokens.APPLY_KEY);
            ComposerSetters.set(DesignTokens.SET_MODIFIER, modifier, composedModifier);

            // Uses two replace groups with different keys, so adding or removing the player view
            // does not misalign the slots that follow.
            MediaPlayer currentPlayer = (MediaPlayer) mediaPlayer.getValue();
            if (currentPlayer == null) {
                modifier.startReplaceGroup(-1536523857);
                modifier.endGroup(false);
            } else {
                modifier.startReplaceGroup(-1536523856);
                MediaPlayerView.player(modifier2, currentPlayer, true, modifier, 390);
                modifier.endGroup(false);
            }

            ScreenDecorations.decorate(6, modifier);
            // Moves this function's slot-0 bits for onPermissionGranted into HelpContent's
            // onDismiss slot, and adds 6 for the box scope. For example, a changed callback (4)
            // becomes 4 << 3 = 32.
            HelpContent(onPermissionGranted, modifier, dirty << 3 & 0x70 | 6);
            modifier.endGroup(true);
        } else {
            modifier.skipToGroupEnd();
        }

        RecomposeScopeRef updater = modifier.endRestartGroup();
        if (updater != null) {
            updater.updateBlock = new MicPermissionBlock(onPermissionGranted, $changed, (byte) 10);
        }
    }

    /**
     * Composable frame. When the smallest screen width is 600 dp or more, content sits in a
     * 375-wide rounded card over a dimmed full-screen backdrop. Otherwise it fills a plain
     * top-start box. content receives false in the card layout and true in the plain one.
     */
    public static final void AdaptiveLayout(ComposeContent content, ComposerScope modifier, int $changed) {
        Integer contentChanged = 438;
        AlignmentValue topStart = CommonKeys.TOP_START;
        modifier.startRestartGroup(800148641);

        if (modifier.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // smallestScreenWidthDp does not depend on orientation, so a device stays in one
            // layout when rotated.
            int smallestScreenWidthDp = ((Configuration) modifier.consume(CompositionLocals.LOCAL_CONFIGURATION)).smallestScreenWidthDp;
            WeakHashMap previousOpenedCache = ColorUtilsProvider.cache;
            InsetsRef navigationBars = CompositionHelpers.windowInsets(modifier).navigationBars;
            // The navigation-bar bottom inset converted to pixels, plus 20. It is passed as the
            // last padding value of the card.
            float widthPx = ((DensityRef) modifier.consume(ComposeLocals.LOCAL_DENSITY)).toPx(navigationBars.getInsets().bottom) + 20.0F;
            BoxScopeObject boxScope = BoxScopeObject.INSTANCE;

            if (smallestScreenWidthDp >= 600) {
                modifier.startReplaceGroup(160068684);
                // Black at 30% alpha over the full size dims whatever lies behind the card.
                ModifierChain backgroundModifier = AppHelpers.background(SizeModifiers.FILL_MAX_SIZE,
                        ColorStopsHelper.withAlpha(0.3F, ColorStopsHelper.BLACK), ComposerValues.RECTANGLE_SHAPE);
                MeasurePolicyRef outerAlignment = BorderFactory.boxMeasurePolicy(CommonKeys.CENTER, false);
                int uniqueKey = Long.hashCode(modifier.compoundKeyHash);
                CompositionMap compositionLocalMap = modifier.currentCompositionLocalMap();
                ModifierChain persistentCompositionLocalMap = ComposeHelpers.materializeModifier(modifier, backgroundModifier);
                NodeConstructor baseConstructor = DesignTokens.CONSTRUCTOR;
                modifier.startReusableNode();
                if (modifier.inserting) {
                    modifier.createNode(baseConstructor);
                } else {
                    modifier.useNode();
                }
                UpdateSetter alignmentKey = DesignTokens.SET_MEASURE_POLICY;
                ComposerSetters.set(alignmentKey, modifier, outerAlignment);
                UpdateSetter compositionMapKey = DesignTokens.SET_LOCAL_MAP;
                ComposerSetters.set(compositionMapKey, modifier, compositionLocalMap);
                Integer uniqueKeyValue = uniqueKey;
                UpdateSetter uniqueKeyKey = DesignTokens.SET_COMPOSITE_HASH;
                ComposerSetters.set(uniqueKeyKey, modifier, uniqueKeyValue);
                KeyUpdater composedModifierKey = DesignTokens.APPLY_KEY;
                ComposerSetters.apply(modifier, composedModifierKey);
                UpdateSetter modifierUpdateBlock = DesignTokens.SET_MODIFIER;
                ComposerSetters.set(modifierUpdateBlock, modifier, persistentCompositionLocalMap);

                // Card: width 375, padding of 20 and the inset-based value, clipped to 12-unit
                // rounded corners.
                ModifierChain outerContent = CollectionUtilsCompose.clip(
                        PaddingModifiers.padding(SizeModifiers.width(375.0F), 0.0F, 20.0F, 0.0F, widthPx, 5),
                        ShapeFactory.roundedCorner(12.0F));
                MeasurePolicyRef innerAlignment = BorderFactory.boxMeasurePolicy(topStart, false);
                int uniqueKey2 = Long.hashCode(modifier.compoundKeyHash);
                CompositionMap compositionLocalMap2 = modifier.currentCompositionLocalMap();
                ModifierChain persistentCompositionLocalMap2 = ComposeHelpers.materializeModifier(modifier, outerContent);
                modifier.startReusableNode();
                if (modifier.inserting) {
                    modifier.createNode(baseConstructor);
                } else {
                    modifier.useNode();
                }
                ComposerSetters.set(alignmentKey, modifier, innerAlignment);
                ComposerSetters.set(compositionMapKey, modifier, compositionLocalMap2);
                // Sets the composite hash and applies the key in one helper call, the same steps
                // the outer box does with two separate calls.
                PathUtils.setCompositeHash(uniqueKey2, modifier, uniqueKeyKey, modifier, composedModifierKey);
                ComposerSetters.set(modifierUpdateBlock, modifier, persistentCompositionLocalMap2);

                content.invoke(boxScope, Boolean.FALSE, modifier, contentChanged);
                // Closes the inner and outer layout nodes and then the replace group, matching the
                // two nodes opened in this branch.
                GroupHelpers.endGroups(modifier, true, true, false);
            } else {
                modifier.startReplaceGroup(160527112);
                MeasurePolicyRef alignment3 = BorderFactory.boxMeasurePolicy(topStart, false);
                int uniqueKey3 = Long.hashCode(modifier.compoundKeyHash);
                CompositionMap compositionLocalMap3 = modifier.currentCompositionLocalMap();
                ModifierChain persistentCompositionLocalMap3 = ComposeHelpers.materializeModifier(modifier, ModifierFactory.EMPTY);
                NodeConstructor baseConstructor2 = DesignTokens.CONSTRUCTOR;
                modifier.startReusableNode();
                if (modifier.inserting) {
                    modifier.createNode(baseConstructor2);
                } else {
                    modifier.useNode();
                }
                ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, modifier, alignment3);
                ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, modifier, compositionLocalMap3);
                Integer uniqueKeyValue3 = uniqueKey3;
                ComposerSetters.set(DesignTokens.SET_COMPOSITE_HASH, modifier, uniqueKeyValue3);
                ComposerSetters.apply(modifier, DesignTokens.APPLY_KEY);
                ComposerSetters.set(DesignTokens.SET_MODIFIER, modifier, persistentCompositionLocalMap3);

                content.invoke(boxScope, Boolean.TRUE, modifier, contentChanged);
                // Closes the single node, then the replace group.
                modifier.endGroup(true);
                modifier.endGroup(false);
            }
        } else {
            modifier.skipToGroupEnd();
        }

        RecomposeScopeRef updater = modifier.endRestartGroup();
        if (updater != null) {
            updater.updateBlock = new AdaptiveLayoutBlock(content, $changed, (byte) 1);
        }
    }

    /**
     * Composable that lists projects in a lazy column filling the box, and puts a create button at
     * the bottom unless the message's category is "recent". The list content lambda and a launched
     * effect keyed on projectLimitMessage are remembered and rebuilt when their inputs change.
     */
    public static final void ProjectLimitSection(
        ProjectLimitMessage projectLimitMessage,
        ModifierChain modifier,
        List projects,
        List recentChordVerses,
        Action0 onCreateClick,
        Action1 onDeleteRecent,
        Action1 onRestore,
        ComposerScope composer,
        int changed
    ) {
        composer.startRestartGroup(-177421202);

        // Seven 3-bit slots in parameter order, each 4 when changed and 2 when unchanged. For
        // example, onRestore in slot 6 adds 1048576 or 524288.
        int mask = changed
                | (composer.changedInstance(projectLimitMessage) ? 4 : 2)
                | (composer.changed(modifier) ? 32 : 16)
                | (composer.changedInstance(projects) ? 256 : 128)
                | (composer.changedInstance(recentChordVerses) ? 2048 : 1024)
                | (composer.changedInstance(onCreateClick) ? 16384 : 8192)
                | (composer.changedInstance(onDeleteRecent) ? 131072 : 65536)
                | (composer.changedInstance(onRestore) ? 1048576 : 524288);

        // 0x92493 covers bit 0 and the low "2" bit of each of the seven slots. 599186 (0x92492)
        // means all seven are unchanged, and only then may the body be skipped.
        if (composer.shouldExecute(mask & 1, (mask & 0x92493) != 599186)) {
            Object scopeSlot = composer.rememberedValue();
            SentinelValue empty = ComposerSentinels.EMPTY;
            if (scopeSlot == empty) {
                scopeSlot = ComposeSelector.createCompositionScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            Scope scope = (Scope) scopeSlot;
            ListStateRef listState = ListStateFactory.rememberListState(composer);

            // Expanded flag, false at first. It is shared with the effect so the effect can read
            // and set it.
            Object expandedState = composer.rememberedValue();
            if (expandedState == empty) {
                expandedState = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedState);
            }
            MutableValue isExpanded = (MutableValue) expandedState;

            String titleText = ComposeResources.stringResource(R.string.pro_project_limit, composer);

            boolean effectChanged = composer.changedInstance(projectLimitMessage) | composer.changedInstance(scope)
                    | composer.changed(listState);
            Object effectBlock = composer.rememberedValue();
            // The effect block is rebuilt when the message, the scope or the list state changes.
            // It is then launched with the message as its key.
            if (effectChanged || effectBlock == empty) {
                ProjectListEffect newBlock = new ProjectListEffect(projectLimitMessage, scope, isExpanded, listState, null,
                        (byte) 3);
                composer.updateRememberedValue(newBlock);
                effectBlock = newBlock;
            }
            ComposeSelector.launchedEffect((Block2) effectBlock, composer, projectLimitMessage);

            SizeModifierRef fullWidth = SizeModifiers.FILL_MAX_SIZE;
            ModifierChain columnModifier = modifier.then(fullWidth);
            MeasurePolicyRef columnPolicy = BorderFactory.boxMeasurePolicy(CommonKeys.CENTER, false);
            int compositeHash = Long.hashCode(composer.compoundKeyHash);
            CompositionMap localMap = composer.currentCompositionLocalMap();
            ModifierChain layoutModifier = ComposeHelpers.materializeModifier(composer, columnModifier);
            NodeConstructor constructor = DesignTokens.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer, columnPolicy);
            ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, composer, localMap);
            Integer compositeHashValue = compositeHash;
            ComposerSetters.set(DesignTokens.SET_COMPOSITE_HASH, composer, compositeHashValue);
            ComposerSetters.apply(composer, DesignTokens.APPLY_KEY);
            ComposerSetters.set(DesignTokens.SET_MODIFIER, composer, layoutModifier);

            PaddingValuesRef contentPadding = PaddingModifiers.paddingValues(1, 0.0F);

            // (mask & 0x70000) == 131072 tests whether onDeleteRecent's slot holds 4, and (mask &
            // 0x380000) == 1048576 does the same for onRestore.
            boolean mergedMod = composer.changedInstance(projectLimitMessage) | composer.changedInstance(projects)
                    | (mask & 0x70000) == 131072 | composer.changedInstance(scope)
                    | composer.changedInstance(recentChordVerses) | (mask & 0x380000) == 1048576
                    | composer.changed(titleText);
            // onCreateClick's slot. The value 16384 (4 << 12) means the callback changed.
            int createClickBits = mask & 0xe000;
            boolean lambdaChanged = mergedMod | createClickBits == 16384;
            Object lambda = composer.rememberedValue();
            if (lambdaChanged || lambda == empty) {
                ProjectLimitLambda projectLimitLambda = new ProjectLimitLambda((byte) 2, onDeleteRecent, projectLimitMessage,
                        projects, scope, recentChordVerses, onRestore, titleText, onCreateClick);
                composer.updateRememberedValue(projectLimitLambda);
                lambda = projectLimitLambda;
            }

            // The same fill-size modifier and the remembered content lambda are passed with fixed
            // masks 390 and 504.
            ComposeContentHelper.lazyColumn(fullWidth, listState, contentPadding, null, null, null, false, null,
                    (Action1) lambda, composer, 390, 504);

            // The create button is hidden on the "recent" list.
            if (!ComposerValues.areEqual(projectLimitMessage.category, "recent")) {
                composer.startReplaceGroup(-1408401030);
                AlignmentValue bottomCenter = CommonKeys.BOTTOM_CENTER;
                // The button is aligned bottom-center and moved up by 40.
                ModifierChain finalModifier = CollectionUtilsCompose.offset(
                        BoxScopeObject.INSTANCE.align(ModifierFactory.EMPTY, bottomCenter), 0.0F, -40.0F, 1);
                boolean listChanged = composer.changedInstance(projects) | composer.changed(titleText)
                        | createClickBits == 16384;
                Object listLambda = composer.rememberedValue();
                // The button's click lambda depends on the projects, the title and onCreateClick,
                // and is rebuilt when any of them changes.
                if (listChanged || listLambda == empty) {
                    listLambda = new RemixGraph(projects, onCreateClick, titleText, (byte) 0);
                    composer.updateRememberedValue(listLambda);
                }
                SharedHelpers.button(finalModifier, false, 0.0F, 0.0F, null, 0L, 0L, 0L, 0L, null, (Action0) listLambda,
                        ProjectButtonContent.INSTANCE, composer, 0, 384, 2046);
                composer.endGroup(false);
            } else {
                // Empty replace group with its own key, so switching categories swaps groups
                // instead of misreading slots.
                composer.startReplaceGroup(-1408001254);
                composer.endGroup(false);
            }

            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScopeRef updater = composer.endRestartGroup();
        if (updater != null) {
            updater.updateBlock = new ProjectLimitBlock(projectLimitMessage, modifier, projects, recentChordVerses,
                    onCreateClick, onDeleteRecent, onRestore, changed);
        }
    }

    /**
     * Runs after unless the user lacks pro and already has at least 3 projects. For example, 2
     * projects run after, while 3 request the upgrade dialog tagged with type and return.
     */
    public static final void runIfUnderProjectLimit(List projects, Action0 after, String type) {
        // Without pro, a third project opens the upgrade dialog instead.
        if (!((Boolean) AppState.proState.getValue()) && projects.size() >= 3) {
            // Retries compareAndSet until it replaces the value it just read. The new request does
            // not depend on the old value, so the loop only ensures the write lands despite
            // concurrent updates.
            MutableStateFlowRef dialogState = AppState.dialogState;
            Object prevValue;
            do {
                prevValue = dialogState.getValue();
            } while (!dialogState.compareAndSet(prevValue, new ProDialogRequest(type)));
            return;
        }
        after.invoke();
    }

    /**
     * Composable timeline. It stacks a header row over a canvas and drives the canvas with four
     * pointer-input handlers and a draw lambda. Remembered int and float states for row heights,
     * label padding, duration, scroll progress, the expanded flag and the active job are shared
     * between those handlers and several keyed effects.
     */
    public static final void WaveformTimeline(
        ModifierChain modifier,
        MusicProject humanizeState,
        List onlyOnLevel,
        SplitTask isEditable,
        ChordTask niceChord,
        boolean showDivider,
        boolean expandCards,
        List initialHeaders,
        List dropdownHeaders,
        List previewSections,
        ScaleState playerState,
        int duration,
        int totalDuration,
        Action1 onFrameClick,
        Action1 onHideList,
        Action1 selectionMode,
        Action0 onOpenEdit,
        ComposerScope composer,
        int changed
    ) {
        composer.startRestartGroup(-1398281747);

        // mask0 holds ten slots, from modifier (forced to 6 and not compared) through
        // previewSections. mask1 holds seven slots from playerState to onOpenEdit.
        int mask0 = changed | 6 | (composer.changedInstance(humanizeState) ? 32 : 16);
        mask0 = mask0 | (composer.changedInstance(onlyOnLevel) ? 256 : 128) | (composer.changedInstance(isEditable) ? 2048 : 1024)
                | (composer.changedInstance(niceChord) ? 16384 : 8192);
        mask0 = mask0 | (composer.changedBoolean(showDivider) ? 131072 : 65536);
        mask0 = mask0 | (composer.changedBoolean(expandCards) ? 1048576 : 524288)
                | (composer.changedInstance(initialHeaders) ? 8388608 : 4194304)
                | (composer.changedInstance(dropdownHeaders) ? 67108864 : 33554432)
                | (composer.changedInstance(previewSections) ? 536870912 : 268435456);
        // 0xc00 fixes mask1 slot 3, onFrameClick, at 6 instead of comparing it.
        int mask1 = 0xc00 | (composer.changedInstance(playerState) ? 4 : 2) | (composer.changedInt(duration) ? 32 : 16)
                | (composer.changedInt(totalDuration) ? 256 : 128) | (composer.changedInstance(onHideList) ? 16384 : 8192)
                | (composer.changedInstance(selectionMode) ? 131072 : 65536)
                | (composer.changedInstance(onOpenEdit) ? 1048576 : 524288);

        ModifierChain usedModifier;
        // Skipping needs bit 0 clear, every mask0 slot equal to 2 (0x12492492 = 306783378), and
        // every mask1 slot equal to 2 (0x92492 = 599186).
        if (composer.shouldExecute(mask0 & 1, (mask0 & 0x12492493) != 306783378 || (0x92493 & mask1) != 599186)) {
            composer.startDefaults();
            ModifierChain defaultMod = ModifierFactory.EMPTY;
            // usedModifier is the caller's modifier when defaults are not invalid, and otherwise
            // EMPTY. Only the canvas card uses it; the column and the box use EMPTY.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                usedModifier = modifier;
            } else {
                usedModifier = defaultMod;
            }
            composer.endDefaults();

            float densityScalingFactor = ((DensityRef) composer.consume(ComposeLocals.LOCAL_DENSITY)).getDensity();
            Object scopeSlot = composer.rememberedValue();
            SentinelValue empty = ComposerSentinels.EMPTY;
            if (scopeSlot == empty) {
                scopeSlot = ComposeSelector.createCompositionScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            Scope scope = (Scope) scopeSlot;
            // Width of the window, stored in the high 32 bits of the packed size.
            int containerWidth = (int) (((WindowInfoState) composer.consume(ComposeLocals.LOCAL_WINDOW_INFO)).containerSize() >> 32);
            TextMeasurerRef textMeasurer = TextMeasurerFactory.rememberTextMeasurer(composer);

            // Last measurement, starting as ByteLong(0). The selection drag handler receives it.
            Object previousStateBlock = composer.rememberedValue();
            if (previousStateBlock == empty) {
                previousStateBlock = StateFactory.mutableStateOf(new ByteLong(0L));
                composer.updateRememberedValue(previousStateBlock);
            }
            MutableValue previousMeasurement = (MutableValue) previousStateBlock;

            // spacingDp follows AppState.zoomState. The drag, selection and draw lambdas are
            // rebuilt when it changes.
            MutableValue spacingDp = ComposeResources.collectAsState(AppState.zoomState, composer);

            Object prevHeadersRow = composer.rememberedValue();
            // Initial header row height 80, section row height 240 and label padding 10. The EMPTY
            // check chooses between creating a state and reusing the stored one.
            Spacing headersRowHeightDp = (Spacing) (prevHeadersRow == empty ? PathUtils.mutableIntStateOf(80, composer) : prevHeadersRow);
            Object prevSectionsRow = composer.rememberedValue();
            Spacing sectionsRowHeightDp = (Spacing) (prevSectionsRow == empty ? PathUtils.mutableIntStateOf(240, composer) : prevSectionsRow);
            Object paddingLabel = composer.rememberedValue();
            BrushHolder labelsPaddingDp = (BrushHolder) (paddingLabel == empty ? StringHelper.mutableFloatStateOf(10.0F, composer) : paddingLabel);

            Object widthStateBlock = composer.rememberedValue();
            if (widthStateBlock == empty) {
                widthStateBlock = StateFactory.mutableStateOf(EmptyListObject.INSTANCE);
                composer.updateRememberedValue(widthStateBlock);
            }
            MutableValue headerWidths = (MutableValue) widthStateBlock;

            Object rowHeightDp = composer.rememberedValue();
            if (rowHeightDp == empty) {
                rowHeightDp = PathUtils.mutableIntStateOf(0, composer);
            }
            Spacing rowHeightState = (Spacing) rowHeightDp;

            Object smoothedProgress = composer.rememberedValue();
            if (smoothedProgress == empty) {
                smoothedProgress = new ProgressSource(0.0);
                composer.updateRememberedValue(smoothedProgress);
            }
            ProgressSource smoothedProgress2 = (ProgressSource) smoothedProgress;

            Integer totalDurationKey = totalDuration;
            boolean headersChanged = composer.changedInstance(initialHeaders);
            int totalDurationBits = mask1 & 0x380;
            // The measuring effect is rebuilt when the headers, totalDuration (mask1 & 0x380 ==
            // 256) or the zoom state change. Its launch keys are the headers and totalDuration.
            boolean measureEffectSlot = headersChanged | totalDurationBits == 256 | composer.changed(spacingDp);
            Object effectBlock = composer.rememberedValue();
            if (measureEffectSlot || effectBlock == empty) {
                effectBlock = new HighQualityDialog(initialHeaders, totalDuration, labelsPaddingDp, headersRowHeightDp,
                        sectionsRowHeightDp, spacingDp, headerWidths, null, (byte) 1);
                composer.updateRememberedValue(effectBlock);
            }
            ComposeSelector.launchedEffectWithKeys(initialHeaders, totalDurationKey, (Block2) effectBlock, composer);

            long labelTextColor = SharedHelpers.colorOf(4294967295L);
            CompositionLocalRef colorScheme = ColorSchemeLocal.LOCAL_COLOR_SCHEME;
            long surfaceColor = ((ColorSchemeValues) composer.consume(colorScheme)).surface;
            long onSurfaceColor = ((ColorSchemeValues) composer.consume(colorScheme)).onSurface;
            long primaryFaint = ColorStopsHelper.withAlpha(0.1F, ((ColorSchemeValues) composer.consume(colorScheme)).primary);
            long primaryHalf = ColorStopsHelper.withAlpha(0.5F, ((ColorSchemeValues) composer.consume(colorScheme)).primary);
            long primaryLight = ColorStopsHelper.withAlpha(0.3F, ((ColorSchemeValues) composer.consume(colorScheme)).primary);
            long primaryColor = ((ColorSchemeValues) composer.consume(colorScheme)).primary;

            Object durationStateSlot = composer.rememberedValue();
            if (durationStateSlot == empty) {
                durationStateSlot = PathUtils.mutableIntStateOf(0, composer);
            }
            Spacing durationState = (Spacing) durationStateSlot;
            Object totalDurationStateSlot = composer.rememberedValue();
            Spacing totalDurationState = (Spacing) (totalDurationStateSlot == empty ? PathUtils.mutableIntStateOf(0, composer) : totalDurationStateSlot);

            Object expandedSlot = composer.rememberedValue();
            if (expandedSlot == empty) {
                expandedSlot = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedSlot);
            }
            MutableValue expandedState = (MutableValue) expandedSlot;
            Object jobSlot = composer.rememberedValue();
            if (jobSlot == empty) {
                jobSlot = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(jobSlot);
            }
            MutableValue activeJob = (MutableValue) jobSlot;

            // Same scale as drawLoopRange: padding × zoom × milliseconds / 10000, that is padding
            // × seconds × zoom / 10. For example, padding 10, zoom 5 and duration 20000 give 100.
            float progressOffset = labelsPaddingDp.floatValue() * intValueOf(spacingDp) * duration / 10000.0F;

            Boolean expandKey = expandCards;
            // (mask0 & 0x380000) == 1048576 means expandCards changed. The effect then copies the
            // new value into expandedState.
            boolean expandChanged = (mask0 & 0x380000) == 1048576;
            Object effectBlock2 = composer.rememberedValue();
            if (expandChanged || effectBlock2 == empty) {
                effectBlock2 = new ChipFactory(expandedState, expandCards, null);
                composer.updateRememberedValue(effectBlock2);
            }
            ComposeSelector.launchedEffect((Block2) effectBlock2, composer, expandKey);

            Integer durationKey = duration;
            // mask1 slot 1 holds duration and 32 means changed. The effect copies duration into
            // durationState, and the next effect does the same for totalDuration.
            int durationBits = mask1 & 0x70;
            boolean durationChanged = durationBits == 32;
            Object durationEffect = composer.rememberedValue();
            if (durationChanged || durationEffect == empty) {
                durationEffect = new RowDimens(duration, durationState, null, (byte) 2);
                composer.updateRememberedValue(durationEffect);
            }
            ComposeSelector.launchedEffect((Block2) durationEffect, composer, durationKey);

            Integer totalDurationKey2 = totalDuration;
            boolean totalDurationChanged = totalDurationBits == 256;
            Object totalDurationEffect = composer.rememberedValue();
            if (totalDurationChanged || totalDurationEffect == empty) {
                totalDurationEffect = new RowDimens(totalDuration, totalDurationState, null, (byte) 3);
                composer.updateRememberedValue(totalDurationEffect);
            }
            ComposeSelector.launchedEffect((Block2) totalDurationEffect, composer, totalDurationKey2);

            // Vertical column with the header above and the canvas box below. Both layout nodes
            // use the shared constructor.
            ColumnPolicy headerColumnPolicy = AlignmentFactory.columnMeasurePolicy(PaddingModifiers.TOP_ARRANGEMENT,
                    CommonKeys.TOP, composer, 0);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            CompositionMap persistedMap = composer.currentCompositionLocalMap();
            ModifierChain columnModifier = ComposeHelpers.materializeModifier(composer, defaultMod);
            NodeConstructor constructor = DesignTokens.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            UpdateSetter measurePolicyKey = DesignTokens.SET_MEASURE_POLICY;
            ComposerSetters.set(measurePolicyKey, composer, headerColumnPolicy);
            UpdateSetter localMapKey = DesignTokens.SET_LOCAL_MAP;
            ComposerSetters.set(localMapKey, composer, persistedMap);
            Integer columnHashValue = columnHash;
            UpdateSetter compositeHashKey = DesignTokens.SET_COMPOSITE_HASH;
            ComposerSetters.set(compositeHashKey, composer, columnHashValue);
            KeyUpdater applyKey = DesignTokens.APPLY_KEY;
            ComposerSetters.apply(composer, applyKey);
            UpdateSetter modifierKey = DesignTokens.SET_MODIFIER;
            ComposerSetters.set(modifierKey, composer, columnModifier);

            // Repacks the change bits into waveformHeader's parameter order. "wave" is constant,
            // so its slot is fixed at 6, and each other argument's slot is shifted from its place
            // in mask0 or mask1.
            int shiftedMask1 = mask1 << 18;
            int highMask1 = mask1 >> 12;
            ComposeUtils.waveformHeader("wave", humanizeState, onlyOnLevel, isEditable, niceChord, dropdownHeaders,
                    initialHeaders, duration, totalDuration, playerState, onHideList, onFrameClick, onOpenEdit, composer,
                    mask0 & 0x380 | (mask0 & 0x70 | 6) | mask0 & 0x1c00 | mask0 & 0xe000 | mask0 >> 9 & 0x70000
                    | mask0 >> 3 & 0x380000 | shiftedMask1 & 0x1c00000 | shiftedMask1 & 0xe000000 | mask1 << 27 & 0x70000000,
                    highMask1 & 0xe | 0x30 | highMask1 & 0x380);

            MeasurePolicyRef boxPolicy = BorderFactory.boxMeasurePolicy(CommonKeys.TOP_START, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            CompositionMap persistedMap2 = composer.currentCompositionLocalMap();
            ModifierChain boxModifier = ComposeHelpers.materializeModifier(composer, defaultMod);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(measurePolicyKey, composer, boxPolicy);
            ComposerSetters.set(localMapKey, composer, persistedMap2);
            PathUtils.setCompositeHash(boxHash, composer, compositeHashKey, composer, applyKey);
            ComposerSetters.set(modifierKey, composer, boxModifier);

            // The caller's modifier plus fill-max-size, clipped to a rectangle, so drawing outside
            // the card is cut off.
            ModifierChain headerRowCardModifier = CollectionUtilsCompose.clip(usedModifier.then(SizeModifiers.FILL_MAX_SIZE),
                    ComposerValues.RECTANGLE_SHAPE);
            // The horizontal drag handler is rebuilt when the window width, the zoom or onHideList
            // changes. hideListBits == 16384 means onHideList's slot holds 4.
            boolean dragChanged = composer.changedInt(containerWidth) | composer.changed(spacingDp);
            int hideListBits = mask1 & 0xe000;
            boolean dragHandlerChanged = dragChanged | hideListBits == 16384;
            Object dragHandlerSlot = composer.rememberedValue();
            if (dragHandlerChanged || dragHandlerSlot == empty) {
                dragHandlerSlot = new HorizontalDragHandler(expandedState, containerWidth, onHideList, durationState,
                        labelsPaddingDp, spacingDp, totalDurationState);
                composer.updateRememberedValue(dragHandlerSlot);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) dragHandlerSlot;
            UnitValue unit = UnitValue.INSTANCE;
            ModifierChain finalModifier1 = PointerModifiers.pointerInput(headerRowCardModifier, unit, handler);

            // The tap handler depends on showDivider (mask0 slot 5), the scope and selectionMode
            // (mask1 slot 5). The value 131072 in either slot means changed.
            boolean tapChanged = (mask0 & 0x70000) == 131072 | composer.changedInstance(scope) | (mask1 & 0x70000) == 131072;
            Object tapHandlerSlot = composer.rememberedValue();
            if (tapChanged || tapHandlerSlot == empty) {
                tapHandlerSlot = new TapGestureHandler(showDivider, activeJob, scope, expandedState, selectionMode);
                composer.updateRememberedValue(tapHandlerSlot);
            }
            ModifierChain finalModifier2 = PointerModifiers.pointerInput(finalModifier1, unit, (PointerInputEventHandler) tapHandlerSlot);

            // Created once. It only captures states whose identities stay the same across
            // recompositions.
            Object scrollHandlerSlot = composer.rememberedValue();
            if (scrollHandlerSlot == empty) {
                scrollHandlerSlot = new ScrollGestureHandler(durationState, rowHeightState, smoothedProgress2, (byte) 1);
                composer.updateRememberedValue(scrollHandlerSlot);
            }
            // Four pointer-input handlers are chained in a fixed order (drag, tap, scroll,
            // selection), each passed with Unit as its key.
            ModifierChain finalModifier3 = PointerModifiers.pointerInput(finalModifier2, unit, (PointerInputEventHandler) scrollHandlerSlot);

            boolean selectionChanged = composer.changed(spacingDp) | hideListBits == 16384;
            Object selectionHandlerSlot = composer.rememberedValue();
            if (selectionChanged || selectionHandlerSlot == empty) {
                selectionHandlerSlot = new SelectionDragHandler(expandedState, activeJob, onHideList, previousMeasurement,
                        smoothedProgress2, rowHeightState, labelsPaddingDp, spacingDp, totalDurationState,
                        headersRowHeightDp, sectionsRowHeightDp);
                composer.updateRememberedValue(selectionHandlerSlot);
            }
            ModifierChain finalModifier4 = PointerModifiers.pointerInput(finalModifier3, unit, (PointerInputEventHandler) selectionHandlerSlot);

            // The draw lambda captures colors, density, the text measurer, the progress offset and
            // the sections as values, so it is rebuilt when any of them changes.
            boolean drawChanged = durationBits == 32
                    | (composer.changedInstance(playerState) | composer.changedLong(primaryLight) | composer.changedLong(primaryFaint)
                    | composer.changedLong(primaryColor) | composer.changedLong(primaryHalf))
                    | composer.changed(spacingDp) | composer.changedFloat(densityScalingFactor) | composer.changed(textMeasurer)
                    | composer.changedLong(onSurfaceColor) | composer.changedFloat(progressOffset)
                    | composer.changedInstance(previewSections) | composer.changedLong(surfaceColor);
            Object drawSlot = composer.rememberedValue();
            if (drawChanged || drawSlot == empty) {
                WaveformDrawer drawer = new WaveformDrawer(onSurfaceColor, densityScalingFactor, progressOffset, duration,
                        previewSections, playerState, surfaceColor, spacingDp, headerWidths, labelsPaddingDp, primaryLight,
                        primaryFaint, primaryColor, primaryHalf, textMeasurer, labelTextColor);
                composer.updateRememberedValue(drawer);
                drawSlot = drawer;
            }
            ModifierHandler.canvas(finalModifier4, (Action1) drawSlot, composer, 0);

            // The first call closes the box node and the second closes the column node.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            // On the skip path the caller's modifier is kept so the update block replays it.
            usedModifier = modifier;
        }

        RecomposeScopeRef updater = composer.endRestartGroup();
        if (updater != null) {
            updater.updateBlock = new ChordListBlock(usedModifier, humanizeState, onlyOnLevel, isEditable, niceChord,
                    showDivider, expandCards, initialHeaders, dropdownHeaders, previewSections, playerState, duration,
                    totalDuration, onFrameClick, onHideList, selectionMode, onOpenEdit, changed);
        }
    }

    /**
     * Cancels the job held in the state, if there is one, and clears the state. An empty state is
     * just set to null again.
     */
    public static final void cancelJob(MutableValue activeCallbackHolder) {
        JobRef job = (JobRef) activeCallbackHolder.getValue();
        if (job != null) {
            job.cancel(null);
        }
        activeCallbackHolder.setValue(null);
    }

    /**
     * Unboxes a state holding any Number. A non-Number value throws ClassCastException.
     */
    public static final int intValueOf(StateRef zy) {
        return ((Number) zy.getValue()).intValue();
    }

    /**
     * Draws one loop range onto the scope: an optional start marker with a label box, an optional
     * end marker, and a fill between them when both exist. Millisecond positions become x offsets
     * as surfaceColor × (ms / 1000) × expanded / 10. Parameter names do not match their roles, so
     * the code is read by how each value is used.
     */
    public static final void drawLoopRange(
        ScaleState rangeEnd,
        long dragEminentColor,
        long primaryColor,
        long progressColor,
        long labelBgColor,
        int rangeStart,
        float strokeWidth,
        float labelRadius,
        DrawScopeRef commonDimens,
        float alphaGroup,
        TextMeasurerRef defaultMaterial3Elevation,
        long outlineColor,
        BrushHolder surfaceColor,
        MutableValue expanded,
        ScaleState buttonPadding,
        int totalDuration,
        int repeatStart
    ) {
        // Identity comparison picks the highlight colors: dragEminentColor and progressColor for
        // the matching range, primaryColor and labelBgColor otherwise.
        boolean isCurrent = rangeEnd == buttonPadding;
        long activeColor = isCurrent ? dragEminentColor : primaryColor;
        if (!isCurrent) {
            progressColor = labelBgColor;
        }
        Integer nullRepeatStart = buttonPadding.end;
        int startPos = buttonPadding.start;
        Float rangeStartPx = null;
        Float progressWidth;
        // A null end counts as -1 in the comparisons below. An end of exactly 0 takes the last
        // branch and uses rangeStart in its place.
        if (nullRepeatStart == null || nullRepeatStart.intValue() != 0) {
            Integer endValue = buttonPadding.end;
            int totalDurationNonNull;
            if (endValue != null) {
                totalDurationNonNull = endValue;
            } else {
                totalDurationNonNull = -1;
            }
            if (startPos < totalDurationNonNull) {
                if (startPos < repeatStart || totalDurationNonNull > totalDuration) {
                    // For example, surfaceColor 10, expanded 5, start 4000 and totalDuration 1000
                    // give 3.0 seconds and 10 × 3 × 5 / 10 = 15.
                    float startSeconds = (startPos - totalDuration) / 1000.0F;
                    rangeStartPx = surfaceColor.floatValue() * startSeconds * ((Number) expanded.getValue()).intValue() / 10.0F;
                    // The end offset adds strokeWidth after scaling, so the end marker sits that
                    // much further right.
                    progressWidth = surfaceColor.floatValue() * ((totalDurationNonNull - repeatStart) / 1000.0F)
                            * ((Number) expanded.getValue()).intValue() / 10.0F + strokeWidth;
                } else {
                    progressWidth = null;
                }
            } else if (repeatStart > startPos || startPos > totalDuration) {
                float startSeconds = (startPos - totalDuration) / 1000.0F;
                rangeStartPx = surfaceColor.floatValue() * startSeconds * ((Number) expanded.getValue()).intValue() / 10.0F;
                progressWidth = null;
            } else {
                progressWidth = null;
            }
        } else if (rangeStart >= startPos) {
            rangeStartPx = surfaceColor.floatValue() * ((startPos - totalDuration) / 1000.0F)
                    * ((Number) expanded.getValue()).intValue() / 10.0F;
            progressWidth = surfaceColor.floatValue() * ((rangeStart - repeatStart) / 1000.0F)
                    * ((Number) expanded.getValue()).intValue() / 10.0F + strokeWidth;
        } else {
            progressWidth = null;
        }

        // Offsets and sizes are packed as two floats: x in the high 32 bits, y in the low 32 bits.
        float trackLineY = 3.0F * labelRadius;
        // The fill starts half a track width past the start marker and is as tall as alphaGroup.
        // With labelRadius 2 the track is 6 wide, so the fill begins at rangeStartPx + 3.
        if (rangeStartPx != null && progressWidth != null) {
            DrawScopeRef.drawRectDefault(commonDimens, activeColor,
                    (long) Float.floatToRawIntBits(trackLineY / 2.0F + rangeStartPx) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(progressWidth - rangeStartPx - trackLineY) << 32 | Float.floatToRawIntBits(alphaGroup) & 0xffffffffL, 120);
        }
        // The end marker is trackLineY wide and centered on progressWidth.
        if (progressWidth != null) {
            DrawScopeRef.drawRectDefault(commonDimens, progressColor,
                    (long) Float.floatToRawIntBits(progressWidth - trackLineY / 2.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(trackLineY) << 32 | Float.floatToRawIntBits(alphaGroup) & 0xffffffffL, 120);
        }
        if (rangeStartPx != null) {
            String labelNameStr = buttonPadding.label;
            // A null or empty label is shown as "Loop".
            if (labelNameStr == null) {
                labelNameStr = "";
            }
            if (labelNameStr.length() == 0) {
                labelNameStr = "Loop";
            }
            // Label box: 24 × labelRadius tall, and as wide as the text bounds at an 11 ×
            // labelRadius text size plus 10 × labelRadius.
            float rowHeight = 24.0F * labelRadius;
            Rect rect = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(11.0F * labelRadius);
            paint.getTextBounds(labelNameStr, 0, labelNameStr.length(), rect);
            float labelPadding = 10.0F * labelRadius + rect.width();
            float rangeVal = rangeStartPx;
            float halfTrack = trackLineY / 2.0F;
            // The box starts at rangeStartPx + halfTrack, the right edge of the start marker.
            DrawScopeRef.drawRoundRectDefault(commonDimens, progressColor,
                    (long) Float.floatToRawIntBits(rangeVal - halfTrack + trackLineY) << 32
                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(labelPadding) << 32 | Float.floatToRawIntBits(rowHeight) & 0xffffffffL, 0L, null, 248);
            // The start marker is drawn after the box, so it lies on top of the box's left edge.
            DrawScopeRef.drawRectDefault(commonDimens, progressColor,
                    (long) Float.floatToRawIntBits(rangeStartPx - halfTrack) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(trackLineY) << 32 | Float.floatToRawIntBits(alphaGroup) & 0xffffffffL, 120);
            // The text is laid out at 11 sp and drawn 5 × labelRadius in from the box's left edge
            // and down from its top.
            TextLayoutRef layout = TextMeasurerRef.measureDefault(defaultMaterial3Elevation, labelNameStr,
                    new TextStyleRef(0L, ScaleSource.sp(11), null, null, 0L, null, 0, 0L, 16777213));
            float textStart = rangeStartPx + halfTrack;
            float labelRadiusVal = 5.0F * labelRadius;
            ComposeResources.drawTextDefault(commonDimens, layout, outlineColor,
                    (long) Float.floatToRawIntBits(textStart + labelRadiusVal) << 32 | Float.floatToRawIntBits(labelRadiusVal) & 0xffffffffL, 0.0F,
                    248);
        }
    }

    /**
     * True when the context is an Activity that is neither finishing nor destroyed, or when it is
     * not a ContextWrapper at all. A wrapper is checked one level deep: true if its base is not an
     * Activity or is a live one.
     */
    public static boolean isNotActive(Context context) {
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }
        if (!(context instanceof ContextWrapper)) {
            return true;
        }
        Context baseContext = ((ContextWrapper) context).getBaseContext();
        return !(baseContext instanceof Activity) || !isActivityDestroyed((Activity) baseContext);
    }

    /**
     * Bit 0 of i replaces context with EmptyContext. The coroutine starts at once in DEFAULT mode
     * with itself as the receiver, and is returned.
     */
    public static SessionWrapper launchCoroutine(Scope scope, SessionConfig context, Block2 block, int i) {
        SessionConfig newContext = ContextHelper.newContext(scope, (i & 1) != 0 ? EmptyContext.INSTANCE : context);
        SessionWrapper activeCoroutine = new SessionWrapper(newContext, true);
        activeCoroutine.start(StartMode.DEFAULT, activeCoroutine, block);
        return activeCoroutine;
    }

    /**
     * True only while the holder is alive and no fragment with the given tag is found.
     */
    public static boolean hasNoStoredKey(ResourceHolder self, String key) {
        return !isActivityDestroyed(self) && self.fragments().findByTag(key) == null;
    }

    /**
     * Closes closeable, if present. With no primary throwable, an error from close propagates.
     * With one, the close error is added to it as suppressed and not thrown, leaving the caller to
     * throw th.
     */
    public static final void closeWith(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeThrowable) {
                    ExceptionHelper.addSuppressed(th, closeThrowable);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Binary search over the first size keys, which must be sorted ascending. A key that is not
     * found and a removed entry both return null.
     */
    public static final Object getSlotValue(SparseSlots self, int index) {
        int[] groups = self.keys;
        int slot = CollectionUtilsCompose.binarySearch(self.size, index, groups);

        if (slot >= 0) {
            Object element = self.values[slot];
            if (element != REMOVED_SENTINEL) {
                return element;
            }
        }
        return null;
    }

    /**
     * null sorts before any value. The same reference, including two nulls, counts as equal
     * without calling compareTo.
     */
    public static int compareNullable(Comparable self, Comparable other) {
        if (self == other) return 0;
        if (self == null) return -1;
        if (other == null) return 1;
        return self.compareTo(other);
    }

    /**
     * Top-level and static nested classes get a ParameterizedTypeRef whose owner is the declaring
     * class or null. The shown return paths build it with an empty argument list.
     */
    public static final ParameterizedTypeRef buildParameterizedType(Class rawType, List argumentsList) {
        Class declaringClass = rawType.getDeclaringClass();

        if (declaringClass == null) {
            ArrayList destination = new ArrayList<>(CollectionOpsKt.collectionSizeOrDefault(argumentsList, 10));
            Iterator it = argumentsList.iterator();
            if (!it.hasNext()) {
                return new ParameterizedTypeRef(rawType, null, destination);
            }
            it.next();
            ErrorHelpers.notImplemented();
            return null;
        }

        if (Modifier.isStatic(rawType.getModifiers())) {
            ArrayList destination = new ArrayList<>(CollectionOpsKt.collectionSizeOrDefault(argumentsList, 10));
            Iterator it = argumentsList.iterator();
            if (!it.hasNext()) {
                return new ParameterizedTypeRef(rawType, declaringClass, destination);
            }
            it.next();
            ErrorHelpers.notImplemented();
            return null;
        }

        // Number of this class's own type parameters. Arguments up to this index belong to it and
        // the rest go to the enclosing type.
        int typeParamsSize = rawType.getTypeParameters().length;

        // The declaring class takes the arguments after this class's own ones.
        ParameterizedTypeRef declaringType = buildParameterizedType(declaringClass,
                argumentsList.subList(typeParamsSize, argumentsList.size()));

        // For example, with 1 own parameter and arguments [B, A], the owner is built from [A] and
        // this class keeps [B].
        Iterable argsForThis = argumentsList.subList(0, typeParamsSize);
        ArrayList destination2 = new ArrayList<>(CollectionOpsKt.collectionSizeOrDefault(argsForThis, 10));
        Iterator it = argsForThis.iterator();
        if (!it.hasNext()) {
            return new ParameterizedTypeRef(rawType, declaringType, destination2);
        }
        it.next();
        ErrorHelpers.notImplemented();
        return null;
    }

    public static final ModifierChain conditionalModifier(
        ModifierChain self,
        boolean condition,
        MediaHandler block
    ) {
        // Adds a ConditionalModifier for block only when condition is true. Otherwise EMPTY is
        // passed to then.
        return self.then(condition ? new ConditionalModifier(block) : ModifierFactory.EMPTY);
    }

    /**
     * Stable compaction: live entries move left in their original order, so the keys stay sorted
     * for getSlotValue. For example, keys [1,5,9] with values [a,REMOVED,b] become size 2, keys
     * [1,9,9] and values [a,b,null].
     */
    public static final void compactSlots(SparseSlots slots) {
        int size = slots.size;
        int[] outer = slots.keys;
        Object[] obj = slots.values;
        int destination = 0;

        for (int source = 0; source < size; source++) {
            Object element = obj[source];

            if (element != REMOVED_SENTINEL) {
                if (source != destination) {
                    outer[destination] = outer[source];
                    obj[destination] = element;
                    // Clears the vacated value slot so it no longer holds a reference. Keys past
                    // the new size are left as they are.
                    obj[source] = null;
                }
                destination++;
            }
        }

        // Resets the flag that marks pending removals, since none remain after compaction.
        slots.garbage = false;
        slots.size = destination;
    }

    /**
     * Builds the twelve-color palette once from the builder's tokens and caches it on the builder,
     * so later calls return the same instance. Several entries use 0.38 alpha of the on-surface or
     * outline colors and three are transparent.
     */
    public static TextPalette createPalette(PaletteBuilder self) {
        TextPalette md_theme_dark_paletteRef = self.cachedPalette;

        if (md_theme_dark_paletteRef == null) {
            long transparent;
            ColorTokenRef contentToken;
            ColorTokenRef onSurfaceToken;
            TextPalette palette = new TextPalette(
                ColorUtils.fromToken(self, PaletteTokens.CONTAINER),
                transparent = ColorStopsHelper.TRANSPARENT,
                ColorUtils.fromToken(self, contentToken = PaletteTokens.CONTENT),
                transparent,
                ColorStopsHelper.withAlpha(0.38F, ColorUtils.fromToken(self, onSurfaceToken = PaletteTokens.ON_SURFACE)),
                transparent,
                ColorStopsHelper.withAlpha(0.38F, ColorUtils.fromToken(self, onSurfaceToken)),
                ColorUtils.fromToken(self, contentToken),
                ColorUtils.fromToken(self, PaletteTokens.SELECTED),
                ColorStopsHelper.withAlpha(0.38F, ColorUtils.fromToken(self, onSurfaceToken)),
                ColorStopsHelper.withAlpha(0.38F, ColorUtils.fromToken(self, PaletteTokens.OUTLINE)),
                ColorStopsHelper.withAlpha(0.38F, ColorUtils.fromToken(self, onSurfaceToken))
            );
            self.cachedPalette = palette;
            return palette;
        }
        return md_theme_dark_paletteRef;
    }

    public static boolean isActivityDestroyed(Activity self) {
        // A null activity counts as destroyed, and so does one that is still finishing.
        return self == null || self.isFinishing() || self.isDestroyed();
    }

    public static final boolean isHardwareConfig(Bitmap.Config self) {
        // The SDK check runs first, so HARDWARE is only compared on API 26 and later, where that
        // constant exists.
        return Build.VERSION.SDK_INT >= 26 && self == Bitmap.Config.HARDWARE;
    }

    /**
     * LAZY creates a LazyDeferredValue that holds the block. Every other mode creates a plain
     * DeferredJob. start is called with the given mode in both cases.
     */
    public static final DeferredJob launchDeferred(Scope aj, SessionConfig context, StartMode dj, Block2 block) {
        SessionConfig newContext = ContextHelper.newContext(aj, context);

        DeferredJob deferred;
        if (dj == StartMode.LAZY) {
            deferred = new LazyDeferredValue(newContext, block);
        } else {
            deferred = new DeferredJob(newContext, true);
        }

        deferred.start(dj, deferred, block);
        return deferred;
    }

    public static DeferredJob launchDeferredDefault(Scope self, SessionConfig context, StartMode dj, Block2 block, int flags) {
        // Bit 0 of flags replaces context with EmptyContext, and bit 1 replaces the start mode
        // with DEFAULT.
        return launchDeferred(self, (flags & 1) != 0 ? EmptyContext.INSTANCE : context,
                (flags & 2) != 0 ? StartMode.DEFAULT : dj, block);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // without a throws clause. The declared return type lets callers write throw
        // sneakyThrow(...) so the branch visibly ends.
        throw (T) thrown;
    }
}
