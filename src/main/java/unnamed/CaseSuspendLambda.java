/*
 * Holds twenty-two small coroutine bodies in one class, and the caseIndex field picks which one an
 * instance runs. create copies the three captured objects (input, owner, extra) into a fresh
 * instance with the same index and parent continuation, casting each one to the type its case
 * expects. invoke receives the scope and continuation, builds that fresh copy, and starts it by
 * calling resume with Unit. resume first rethrows any failed prior result, then casts the captured
 * objects for its index and runs the block. Some blocks only update state holders or lists, some
 * launch further coroutines into a given scope, and some read app assets or upload a file.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.WebView;

import com.norlalix.aum.R;
import com.norlalix.aum.database.BaseModel;
import com.norlalix.aum.ui.pages.player.splitConfigSelector.LyricsLocale;
import com.norlalix.aum.utils.chordUtils.ChordTask;
import com.norlalix.aum.utils.request.CosBaseInfo;
import com.norlalix.aum.utils.request.ProductItem;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.BasePutObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

/**
 * Arity 2 matches the Function2 shape of (scope, continuation) that invoke receives, and every
 * constructor passes 2 to the superclass.
 */
public final class CaseSuspendLambda extends CoroutineLambda implements Function2 {

    // selects which of the bundled blocks this instance runs
    public final byte caseIndex;
    /**
     * Not final, because cases 4 and 9 fill it after construction with the scope that create
     * receives; in every other case a constructor sets it.
     */
    public Object input;
    /**
     * What this holds depends on caseIndex, and the casts in create and resume must agree with the
     * order in which each constructor overload stores its arguments.
     */
    public final Object owner;
    public final Object extra;

    /**
     * The only constructor that fixes the index itself (20) rather than taking it as a parameter;
     * it puts the asset in owner, the completion callback in input and the text state in extra,
     * which is the layout create and resume case 20 read back.
     */
    public CaseSuspendLambda(UserAsset asset, Function0 onDone, FontStateProvider textState, Continuation parentContinuation) {
        super(2, parentContinuation);
        this.caseIndex = 20;
        this.owner = asset;
        this.input = onDone;
        this.extra = textState;
    }

    /**
     * For most indexes the scope argument is ignored and only the captured objects are copied;
     * each case picks the overload whose parameter order keeps input, owner and extra in the same
     * fields.
     */
    @Override
    public final Continuation create(Continuation parentContinuation, Object scope) {
        switch (caseIndex) {
            case 0:
                return new CaseSuspendLambda((File) input, (UserAsset) owner, (String) extra, parentContinuation, (byte) 0);
            case 1:
                return new CaseSuspendLambda((List) input, (SongProject) owner, (LayoutSize) extra, parentContinuation, (byte) 1);
            case 2:
                return new CaseSuspendLambda((MutableList) input, (MutableList) owner, (FontStateProvider) extra, parentContinuation, (byte) 2);
            case 3:
                return new CaseSuspendLambda((Function0) input, (FontStateProvider) owner, (FontStateProvider) extra, parentContinuation, (byte) 3);
            // Case 4 launches a child coroutine from resume, so the scope passed in here must be
            // stored as input for that launch to have a target.
            case 4: {
                CaseSuspendLambda lambda = new CaseSuspendLambda((ExpandableSheet) owner, (Animatable) extra, parentContinuation, (byte) 4);
                lambda.input = scope;
                return lambda;
            }
            case 5:
                // The String-first overload is the most specific match when the first argument is
                // statically a String, so extra, input and owner land back in their own fields.
                return new CaseSuspendLambda((String) extra, (String) input, (ProgressListener) owner, parentContinuation, (byte) 5);
            case 6:
                return new CaseSuspendLambda((CoroutineScope) input, (Function0) owner, (MutableList) extra, parentContinuation, (byte) 6);
            case 7:
                return new CaseSuspendLambda((FontStateProvider) input, (PlayerHolder) owner, (MutableList) extra, parentContinuation, (byte) 7);
            case 8:
                return new CaseSuspendLambda((CoroutineScope) input, (Context) owner, (FontStateProvider) extra, parentContinuation, (byte) 8);
            case 9: {
                SessionState sessionState = (SessionState) owner;
                SyncParams syncParams = (SyncParams) extra;
                // Like case 4, case 9 launches into the scope, so the scope is attached after
                // construction.
                CaseSuspendLambda lambda = new CaseSuspendLambda(sessionState, syncParams, parentContinuation, (byte) 9);
                lambda.input = scope;
                return lambda;
            }
            case 10:
                return new CaseSuspendLambda((Context) input, (AssetRef) owner, (FontStateProvider) extra, parentContinuation, (byte) 10);
            case 11:
                return new CaseSuspendLambda((List) input, (Integer) owner, (FontStateProvider) extra, parentContinuation, (byte) 11);
            case 12:
                return new CaseSuspendLambda((MutableList) input, (CoroutineScope) owner, (PdfSource) extra, parentContinuation, (byte) 12);
            case 13:
                return new CaseSuspendLambda((MutableList) input, (Context) owner, (Function0) extra, parentContinuation, (byte) 13);
            case 14:
                return new CaseSuspendLambda((ProductItem) input, (Action1) owner, (FontStateProvider) extra, parentContinuation, (byte) 14);
            case 15:
                return new CaseSuspendLambda((ImageStore) input, (Context) owner, (String) extra, parentContinuation, (byte) 15);
            case 16:
                return new CaseSuspendLambda((String) extra, (List) input, (MutableList) owner, parentContinuation, (byte) 16);
            case 17:
                return new CaseSuspendLambda((Locale) input, (Context) owner, (MutableList) extra, parentContinuation, (byte) 17);
            case 18:
                return new CaseSuspendLambda((ImportRepository) input, (ScriptWebView) owner, (String) extra, parentContinuation, (byte) 18);
            case 19:
                return new CaseSuspendLambda((CoroutineScope) input, (UserAsset) owner, (FontStateProvider) extra, parentContinuation, (byte) 19);
            case 20:
                // Index 20 goes through the dedicated four-argument constructor, which sets the
                // index to 20 itself.
                return new CaseSuspendLambda((UserAsset) owner, (Function0) input, (FontStateProvider) extra, parentContinuation);
            default:
                // Any index not listed, which in practice is 21, lands here, so a new case must be
                // added above this branch or it will be treated as case 21.
                return new CaseSuspendLambda((CoroutineScope) input, (PdfSource) owner, (FontStateProvider) extra, parentContinuation, (byte) 21);
        }
    }

    /**
     * param1 is the coroutine scope and param2 the continuation; a fresh copy per call keeps
     * per-run state apart. Most cases drop resume's result and return Unit, but cases 0, 5 and 9
     * return whatever resume produced.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        switch (caseIndex) {
            case 0:
                // Case 0 returns the copied File from resume to the caller.
                return ((CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1)).resume(Unit.INSTANCE);
            case 1: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 2: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 3: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 4: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 5:
                // Case 5 returns either an ETagResult or null, so the caller must handle null as a
                // failed upload.
                return ((CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1)).resume(Unit.INSTANCE);
            case 6: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 7: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 8: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 9:
                // Case 9 returns the value of the second launch call.
                return ((CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1)).resume(Unit.INSTANCE);
            case 10: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 11: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 12: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 13: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 14: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 15: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 16: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 17: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 18: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 19: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            case 20: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
            default: {
                Unit unit = Unit.INSTANCE;
                CaseSuspendLambda lambda = (CaseSuspendLambda) create((Continuation) param2, (CoroutineScope) param1);
                lambda.resume(unit);
                return unit;
            }
        }
    }

    /**
     * Every case calls throwIfFailure on the incoming result before any side effect, so a failed
     * earlier step stops the block. Any Throwable, including checked IOExceptions from asset
     * reads, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public final Object resume(Object result) {
        try {
            switch (caseIndex) {
                case 0: {
                    UserAsset asset = (UserAsset) owner;
                    ResultUtils.throwIfFailure(result);
                    File file = (File) input;
                    String name = file.getName();
                    // Turns a non-empty extension into a dotted suffix; for example "song.mp3"
                    // gives ".mp3". An empty extension stays empty, so no lone dot is appended
                    // later.
                    String ext = FileUtils.getExtension(file);
                    if (ext.length() != 0) {
                        ext = '.' + ext;
                    }

                    // The asset's fileName is built from its folder joined with the dotted
                    // extension, which is what assetFile() later resolves against.
                    asset.fileName = StringUtils.joinPath(asset.getFolder(), ext);
                    // The caller's title in extra takes precedence, and the source file's name is
                    // used only when extra is null.
                    String str = (String) extra;
                    if (str == null) {
                        str = name;
                    }
                    // Appends the extension unless the title already ends with it; for example
                    // "Demo" with ".mp3" becomes "Demo.mp3", while "a.mp3" is left alone. With an
                    // empty extension the check always passes, so the title is kept as is.
                    if (!StringSearch.endsWith(str, ext, false)) {
                        str = str + ext;
                    }
                    asset.title = str;
                    File assetFile = asset.assetFile();
                    // Any existing file at the target path is removed before copying, so the copy
                    // starts from an empty destination.
                    assetFile.delete();
                    FileUtils.copyFile(file, assetFile, 4);
                    return assetFile;
                }
                case 1: {
                    ResultUtils.throwIfFailure(result);
                    BaseModel model = (SongProject) owner;
                    ChordTask task = null;
                    // Stops at the first ChordTask whose media id matches the project id, so later
                    // duplicates for the same media are ignored.
                    for (Object obj : (List) input) {
                        if (BrushEquality.same(((ChordTask) obj).getMediaId(), model.getId())) {
                            task = (ChordTask) obj;
                            break;
                        }
                    }
                    LayoutSize layoutSize = (LayoutSize) extra;
                    // Status is 0 when no task matches, 2 when the matching task failed and 1
                    // otherwise.
                    layoutSize.setStatus(task == null ? 0 : task.getIsFailed() ? 2 : 1);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultUtils.throwIfFailure(result);
                    MutableList target = (MutableList) input;
                    // The target is emptied before filtering, so it ends up holding only this
                    // pass's matches and never old entries.
                    target.clear();
                    List all = (MutableList) owner;

                    FontStateProvider localeState = (FontStateProvider) extra;
                    ArrayList matches = new ArrayList();
                    ListIterator iterator = all.listIterator();
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        // The current locale is read from the state holder on every item and
                        // compared to each item's tag ignoring case; matches are gathered in a
                        // separate list and added in one call.
                        if (StringUtils2.equalsIgnoreCase(((NamedItem) obj).tag, ((ChannelData) localeState.getValue()).settings.locale, true)) {
                            matches.add(obj);
                        }
                    }
                    target.addAll(matches);
                    return Unit.INSTANCE;
                }
                case 3: {
                    ResultUtils.throwIfFailure(result);
                    FontStateProvider configState = (FontStateProvider) owner;
                    UserInfo value = (UserInfo) configState.getValue();
                    // When no user info is present, the callback in input runs before the flag is
                    // computed.
                    if (value == null) {
                        ((Function0) input).invoke();
                    }
                    FontStateProvider fontSize = (FontStateProvider) extra;
                    // The holder is read again after the callback, so a value the callback stored
                    // is taken into account. The flag is true only for a present user info whose
                    // tokenHeader is 1.
                    UserInfo configUserInfo = (UserInfo) configState.getValue();
                    fontSize.setValue(configUserInfo != null && configUserInfo.tokenHeader == 1);
                    return Unit.INSTANCE;
                }
                case 4: {
                    CoroutineScope scope = (CoroutineScope) input;
                    ResultUtils.throwIfFailure(result);
                    ExpandableSheet expandableSheet = (ExpandableSheet) owner;
                    Animatable state = (Animatable) extra;
                    // The child coroutine runs independently in the scope; this block returns Unit
                    // without waiting for it.
                    AppUtils.launch(scope, null, null, new TaskLambda(expandableSheet, state, null, (byte) 17), 3);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ResultUtils.throwIfFailure(result);
                    CosBaseInfo cosBaseInfo = CosClientHolder.baseInfo;
                    // getClass() on a null holder throws NullPointerException here, before any
                    // request is built.
                    cosBaseInfo.getClass();
                    String bucketName = cosBaseInfo.getBucketName();
                    String cosPath = (String) extra;
                    // The request targets the configured bucket, with the remote key taken from
                    // extra and the local file path taken from input.
                    PutObjectRequest req = new PutObjectRequest(bucketName, cosPath, (String) input);
                    ProgressListener progressListener = (ProgressListener) owner;
                    // A progress listener is attached only when one was supplied, and each
                    // callback passes the completed and target values straight through.
                    if (progressListener != null) req.setProgressListener((completed, target) -> progressListener.onProgress(completed, target));
                    try {
                        CosXmlSimpleService service = CosClientHolder.cosService;
                        service.getClass();
                        // putObject is a blocking call made on whatever thread runs this
                        // coroutine.
                        BasePutObjectResult putResult = service.putObject(req);
                        // A null result gives the same null return as a thrown exception, so
                        // callers can't tell the two apart.
                        if (putResult == null) return null;
                        String eTag = putResult.eTag;
                        eTag.getClass();
                        // strip the surrounding quotes of the returned ETag
                        if (eTag.length() >= 2 && StringUtils2.startsWith(eTag, "\"") && StringUtils2.endsWith(eTag, "\"")) {
                            // The length check keeps a lone quote of length 1 out of this branch,
                            // so substring(1, 0) is never reached; for example a quoted abc of
                            // length 5 becomes abc.
                            eTag = eTag.substring(1, eTag.length() - 1);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // The ETag is paired with the wall-clock time at which the upload
                        // returned.
                        return new ETagResult(eTag, currentTimeMillis);
                    } catch (Exception e) {
                        // Every exception from the upload is printed and swallowed, and the block
                        // returns null instead of propagating it.
                        e.printStackTrace();
                        e.toString().getClass();
                        return null;
                    }
                }
                case 6: {
                    ResultUtils.throwIfFailure(result);
                    CoroutineScope scope = (CoroutineScope) input;
                    // The follow-up work runs on the main dispatcher, and this block returns Unit
                    // right after launching it.
                    AppUtils.launch(scope, DispatcherMain.INSTANCE, null, new TaskLambda((Function0) owner, (MutableList) extra, null, (byte) 19), 2);
                    return Unit.INSTANCE;
                }
                case 7: {
                    ResultUtils.throwIfFailure(result);
                    // Takes a snapshot of the set currently in the holder and walks it once.
                    Iterable<Object> values = (Iterable<Object>) (Set) ((FontStateProvider) input).getValue();
                    PlayerHolder playerHolder = (PlayerHolder) owner;
                    MutableList activePlayers = (MutableList) extra;
                    for (Object obj : values) {
                        // A holder is unloaded only when it is in neither the controller's queue
                        // nor activePlayers; the queue is read again for each element, so an
                        // element unloaded earlier is no longer compared against stale contents.
                        if (!((List) playerHolder.getController().queue.items.getValue()).contains(obj) && !activePlayers.contains(obj)) {
                            playerHolder.getController().unload((Holder) obj);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultUtils.throwIfFailure(result);
                    CoroutineScope scope = (CoroutineScope) input;
                    // The launched job runs on the main dispatcher and gets the context and state
                    // holder.
                    AppUtils.launch(scope, DispatcherMain.INSTANCE, null, new ContextLambda((Context) owner, (FontStateProvider) extra, null, (byte) 2), 2);
                    return Unit.INSTANCE;
                }
                case 9: {
                    ResultUtils.throwIfFailure(result);
                    CoroutineScope scope = (CoroutineScope) input;
                    SessionState sessionState = (SessionState) owner;
                    SyncParams syncParams = (SyncParams) extra;
                    // UNDISPATCHED starts each coroutine at once on the current thread until its
                    // first suspension, so the first sync job has begun before the second is
                    // launched.
                    AppUtils.launch(scope, null, CoroutineStart.UNDISPATCHED, new SyncWorkCoroutine(sessionState, syncParams, null, (byte) 1), 1);
                    return AppUtils.launch(scope, null, CoroutineStart.UNDISPATCHED, new SyncWorkCoroutine(sessionState, syncParams, null, (byte) 2), 1);
                }
                case 10: {
                    ResultUtils.throwIfFailure(result);
                    FontStateProvider configState = (FontStateProvider) extra;
                    Context ctx = (Context) input;
                    String assetName = ((AssetRef) owner).assetName;
                    ctx.getClass();
                    // If the asset can't be opened, the IOException escapes through sneakyThrow
                    // and the state holder is left unchanged.
                    InputStream inputStream = ctx.getAssets().open(assetName);
                    String text;
                    try {
                        // The whole asset is read as UTF-8 text; closeFinally closes the reader or
                        // stream while keeping the original failure as the one rethrown.
                        InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
                        try {
                            text = StreamUtils.readAllText(reader);
                        } catch (Throwable readFailure) {
                            AppUtils.closeFinally(reader, readFailure);
                            throw readFailure;
                        }
                        reader.close();
                    } catch (Throwable failure) {
                        AppUtils.closeFinally(inputStream, failure);
                        throw failure;
                    }
                    inputStream.close();
                    // The text is stored only after both close calls succeed.
                    configState.setValue(text);
                    return Unit.INSTANCE;
                }
                case 11: {
                    ResultUtils.throwIfFailure(result);
                    FontStateProvider configState = (FontStateProvider) extra;
                    TrackState trackState = null;
                    Iterator<Object> it = ((List<Object>) input).iterator();
                    while (it.hasNext()) {
                        Object obj = it.next();
                        // Stops at the first track named "main".
                        if (BrushEquality.same(((TrackState) obj).name, "main")) {
                            trackState = (TrackState) obj;
                            break;
                        }
                    }
                    // The flag is true only if a main track exists, its enabled flow is currently
                    // false and owner is null; for example a disabled main track with owner 3
                    // gives false.
                    configState.setValue(trackState != null && !((Boolean) trackState.enabledFlow.getValue()).booleanValue() && (Integer) owner == null);
                    return Unit.INSTANCE;
                }
                case 12: {
                    ResultUtils.throwIfFailure(result);
                    MutableList target = (MutableList) input;
                    // The list is cleared before the launch, so it is already empty when the
                    // launched job starts with that same list.
                    target.clear();
                    CoroutineScope scope = (CoroutineScope) owner;
                    AppUtils.launch(scope, DispatcherMain.INSTANCE, null, new DataTaskLambda((PdfSource) extra, target, null, (byte) 13), 2);
                    return Unit.INSTANCE;
                }
                case 13: {
                    ResultUtils.throwIfFailure(result);
                    MutableList target = (MutableList) input;
                    String deleteLabel = ((Context) owner).getString(R.string.delete);
                    deleteLabel.getClass();
                    // Each run appends one more delete item labelled from the string resource,
                    // with extra as its action, and it does not check for an existing one.
                    target.add(new MenuItem(deleteLabel, null, null, null, false, false, (Function0) extra, 1022));
                    return Unit.INSTANCE;
                }
                case 14: {
                    FontStateProvider products = (FontStateProvider) extra;
                    ResultUtils.throwIfFailure(result);
                    // The callback gets the first product only when nothing is selected in input
                    // and the product list is non-empty; with an empty list nothing happens.
                    if ((ProductItem) input == null && !((List) products.getValue()).isEmpty()) {
                        ((Action1) owner).invoke(ListOpsKt.first((List) products.getValue()));
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    ResultUtils.throwIfFailure(result);
                    // Goes through every image in the store's map and fills in bitmaps that are
                    // still missing, first from an inline data URL and then from an asset file.
                    for (ImageResource imageResource : (Collection<ImageResource>) ((HashMap) ((ImageStore) input).getImages()).values()) {

                        String source = imageResource.src;
                        if (imageResource.bitmap == null && StringSearch.startsWith(source, "data:", false)) {
                            // Only data URLs containing "base64," are decoded; others fall through
                            // to the asset lookup below.
                            int base64Index = StringUtils2.indexOf(source, "base64,", 0, false, 6);
                            if (base64Index > 0) {
                                try {
                                    // Decodes the text after the last comma; for example
                                    // "data:image/png;base64,XYZ" yields "XYZ".
                                    String base64Data = source.substring(StringUtils2.lastIndexOf(',', 0, 6, source) + 1);
                                    byte[] decoded = Base64.decode(base64Data, 0);
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    opts.inScaled = true;
                                    opts.inDensity = 160;
                                    imageResource.bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length, opts);
                                } catch (IllegalArgumentException e) {
                                    // Bad base64 is logged and the bitmap stays null, which still
                                    // allows the asset fallback.
                                    Logger.warn("data URL did not have correct base64 format.", e);
                                }
                            }
                        }
                        Context context = (Context) owner;
                        String assetPath = (String) extra;
                        // The asset fallback runs only when no bitmap exists yet and an asset
                        // prefix was given.
                        if (imageResource.bitmap == null && assetPath != null) {
                            InputStream assetStream;

                            try {
                                // Prefix and source are joined without a separator, so the prefix
                                // must carry its own trailing slash; for example "book/" plus
                                // "img/a.png" opens "book/img/a.png".
                                assetStream = context.getAssets().open(assetPath + source);
                            } catch (IOException e) {
                                Logger.warn("Unable to open asset.", e);
                                // An asset that can't be opened is logged and skipped, and
                                // processing moves on to the next image.
                                continue;
                            }
                            assetStream.getClass();
                            Bitmap bitmap = null;
                            try {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inScaled = true;
                                opts.inDensity = 160;
                                bitmap = BitmapFactory.decodeStream(assetStream, null, opts);
                            } catch (IllegalArgumentException e) {
                                Logger.warn("Unable to decode image.", e);
                            } finally {
                                try {
                                    // The stream is closed whether decoding succeeded or failed,
                                    // and errors from close are ignored.
                                    assetStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (bitmap != null) {
                                // Only a successfully decoded bitmap is stored, scaled to the
                                // image's declared width and height.
                                imageResource.bitmap = BitmapScaler.scale(bitmap, imageResource.width, imageResource.height);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    MutableList target = (MutableList) owner;

                    ResultUtils.throwIfFailure(result);
                    try {
                        ArrayList found = new ArrayList();
                        // extra is a comma-separated list of locale codes whose order sets the
                        // order of the result.
                        List<String> parts = (List<String>) StringUtils2.split((String) extra, new String[]{","});
                        for (String part : parts) {
                            Iterator iterator = ((List) input).iterator();
                            Object match = null;
                            while (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                // Takes the first locale whose code equals the part; for example
                                // "en,fr,xx" against a list holding en and fr gives [en, fr], and
                                // xx is skipped.
                                if (BrushEquality.same(((LyricsLocale) candidate).getLocale(), part)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            LyricsLocale lyricsLocale = (LyricsLocale) match;
                            if (lyricsLocale != null) found.add(lyricsLocale);
                        }
                        // The target is replaced only after every part has been matched; any
                        // exception is swallowed and leaves the target as it was.
                        target.clear();
                        target.addAll(found);

                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    Context jsonContext = (Context) owner;
                    MutableList localeList = (MutableList) extra;
                    Locale locale = (Locale) input;
                    ResultUtils.throwIfFailure(result);
                    List parsedList;
                    try {
                        String lang = locale.getLanguage();
                        String country = locale.getCountry();

                        String fileName;
                        // Chinese with country TW, HK or MO picks the zh_hans file, and every
                        // other Chinese locale picks the zh file; for example zh-HK uses zh_hans,
                        // while an unlisted language such as "it" falls back to English.
                        if (BrushEquality.same(lang, "zh") && StringHelper.asList(new String[]{"TW", "HK", "MO"}).contains(country)) {
                            fileName = "lyrics_locale_zh_hans.json";
                        } else if (BrushEquality.same(lang, "zh")) {
                            fileName = "lyrics_locale_zh.json";
                        } else if (BrushEquality.same(lang, "de")) {
                            fileName = "lyrics_locale_de.json";
                        } else if (BrushEquality.same(lang, "fr")) {
                            fileName = "lyrics_locale_fr.json";
                        } else if (BrushEquality.same(lang, "ja")) {
                            fileName = "lyrics_locale_ja.json";
                        } else if (BrushEquality.same(lang, "pt")) {
                            fileName = "lyrics_locale_pt.json";
                        } else if (BrushEquality.same(lang, "es")) {
                            fileName = "lyrics_locale_es.json";
                        } else {
                            fileName = "lyrics_locale_en.json";
                        }
                        jsonContext.getClass();
                        // Opening or reading errors are caught below and lead to an empty list.
                        InputStream inputStream = jsonContext.getAssets().open(fileName);
                        String jsonString;
                        try {
                            InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
                            try {
                                jsonString = StreamUtils.readAllText(reader);
                            } catch (Throwable readFailure) {
                                AppUtils.closeFinally(reader, readFailure);
                                throw readFailure;
                            }
                            reader.close();
                        } catch (Throwable failure) {
                            AppUtils.closeFinally(inputStream, failure);
                            throw failure;
                        }
                        inputStream.close();
                        // Gson returns null for empty input, so the getClass() null check throws,
                        // and the catch turns that into an empty list too.
                        Object parsed = new Gson().fromJson(jsonString, new LyricsLocaleListToken().type);
                        parsed.getClass();
                        parsedList = (List) parsed;
                    } catch (Exception e) {
                        e.printStackTrace();
                        parsedList = ListSink.EMPTY_LIST;
                    }
                    // The locale list is replaced on both success and failure, so a failed load
                    // leaves it empty.
                    localeList.clear();
                    localeList.addAll(parsedList);
                    return Unit.INSTANCE;
                }
                case 18: {
                    ResultUtils.throwIfFailure(result);
                    ImportRepository importRepository = (ImportRepository) input;
                    WebView scriptWebView = (ScriptWebView) owner;
                    // The script runs only when the repository's current WebView is this exact
                    // instance and is marked ready; otherwise it is dropped without notice.
                    if (importRepository.webView == scriptWebView && importRepository.ready) {
                        scriptWebView.evaluateJavascript((String) extra, new EvalCallback());
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    ResultUtils.throwIfFailure(result);
                    CoroutineScope scope = (CoroutineScope) input;
                    UserAsset userAsset = (UserAsset) owner;
                    FontStateProvider textState = (FontStateProvider) extra;
                    // The main-dispatcher job gets the asset and the text state.
                    AppUtils.launch(scope, DispatcherMain.INSTANCE, null, new DataTaskLambda(userAsset, textState, null, (byte) 22), 2);
                    return Unit.INSTANCE;
                }
                case 20: {
                    ResultUtils.throwIfFailure(result);
                    // The text is written only if a local file exists, but the completion callback
                    // runs either way.
                    File localFile = ((UserAsset) owner).findLocalFile();
                    if (localFile != null) {
                        FileUtils.writeText(localFile, (String) ((FontStateProvider) extra).getValue());
                    }
                    ((Function0) input).invoke();
                    return Unit.INSTANCE;
                }
                default: {
                    ResultUtils.throwIfFailure(result);
                    CoroutineScope scope = (CoroutineScope) input;
                    // Mirrors case 19, but launches the job for a PDF source with its own index.
                    AppUtils.launch(scope, DispatcherMain.INSTANCE, null, new DataTaskLambda((PdfSource) owner, (FontStateProvider) extra, null, (byte) 23), 2);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable escapes as is, so callers see the original checked or unchecked
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves input null; cases 4 and 9 use this overload and set input to the scope right after.
     */
    public CaseSuspendLambda(Object owner, Object extra, Continuation parentContinuation, byte c) {
        super(2, parentContinuation);
        this.caseIndex = c;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * The general overload, storing input, owner and extra in argument order.
     */
    public CaseSuspendLambda(Object input, Object owner, Object extra, Continuation parentContinuation, byte c) {
        super(2, parentContinuation);
        this.caseIndex = c;
        this.input = input;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Selected when the first argument is statically a String, as in cases 5 and 16; its different
     * parameter order still puts each value in its own field.
     */
    public CaseSuspendLambda(String extra, Object input, Object owner, Continuation parentContinuation, byte c) {
        super(2, parentContinuation);
        this.caseIndex = c;
        this.extra = extra;
        this.input = input;
        this.owner = owner;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check happens and the original Throwable
        // is thrown; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), because the method never returns normally.
        throw (T) thrown;
    }
}
