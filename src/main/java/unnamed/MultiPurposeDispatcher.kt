/*
 * Holds four untyped slots whose meaning depends on the constructor that filled them, and each
 * method casts the slots to the types its own job needs. These jobs include driving a
 * per-dimension animation, visiting a node tree into a text builder, tracking added and active
 * fragments, looking up stored view models, wrapping action-mode callbacks and pointer-input
 * dispatch. They also include a cloud-sync upload queue guarded by a ReentrantLock, an async call
 * dispatcher with a lazily built thread pool, pager accessibility actions and animation
 * cancellation. A method only works on an instance built by the matching constructor; otherwise
 * its first `as` cast throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.request.CosBaseInfo
import com.norlalix.aum.utils.request.UploadRecordBody
import com.norlalix.aum.utils.request.UploadRecordResponse
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.`object`.DeleteObjectRequest
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MultiPurposeDispatcher : to, d00, xz4, mw4 {
    /**
     * These four slots are shared by every method; their types and meaning are fixed by the
     * constructor used, and none is checked again after construction.
     */
    var primarySlot: Any? = null
    var secondarySlot: Any? = null
    var cacheSlot: Any? = null
    var holderSlot: Any? = null

    /**
     * Store, factory and extras for getOrCreateInstance; the qc0 object put in holderSlot is the
     * monitor that serializes its lookups.
     */
    constructor(store: ty4, factory: qy4, extras: zj0) {
        this.primarySlot = store
        this.secondarySlot = factory
        this.cacheSlot = extras
        this.holderSlot = qc0(26.toByte())
    }
    /**
     * Variant 4 sets up the fragment lists and maps, and 9 sets up the lists that addExtensions
     * fills. 14 sets up the pending, running and failed sync lists plus their lock. Any other
     * value sets up the ready, running and third call deques and leaves primarySlot null, so that
     * drainReadyCalls creates the thread pool on first use.
     */
    constructor(variant: Byte) {
        when (variant) {
            4.toByte() -> {
                primarySlot = ArrayList<oc1>()
                secondarySlot = HashMap<String, kd1?>()
                cacheSlot = HashMap<String, Any?>()
            }
            9.toByte() -> {
                primarySlot = ArrayList<Any>()
                secondarySlot = ArrayList<Any>()
                cacheSlot = ArrayList<Any>()
                holderSlot = ft0.p
            }
            14.toByte() -> {
                primarySlot = CopyOnWriteArrayList<SyncTask>()
                secondarySlot = CopyOnWriteArrayList<SyncTask>()
                cacheSlot = CopyOnWriteArrayList<SyncTask>()
                holderSlot = ReentrantLock()
            }
            else -> {
                secondarySlot = ArrayDeque<bd3>()
                cacheSlot = ArrayDeque<bd3>()
                holderSlot = ArrayDeque<bd3>()
            }
        }
    }
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        primarySlot = first
        secondarySlot = second
        cacheSlot = third
        holderSlot = fourth
    }
    /**
     * build() later reads primarySlot as the context and secondarySlot as the defaults; cacheSlot
     * starts null, so build() substitutes empty components unless it is set first.
     */
    constructor(context: Context) {
        primarySlot = context.applicationContext
        secondarySlot = h.a
        cacheSlot = null
        holderSlot = sd0(10.toByte())
    }
    /**
     * Only the animation list is stored; B, C and m each create their own output vector on first
     * call.
     */
    constructor(animations: ug) {
        primarySlot = animations
    }
    constructor(g: g71) : this(eg2(g, 26.toByte()))

    constructor()

    /**
     * Builds a char table with two slots per metadata entry, because Character.toChars may write a
     * surrogate pair; entry i's codepoint starts at index i * 2, so 3 entries need 6 chars.
     */
    constructor(typeface: Typeface, metadataList: hi2) {
        this.holderSlot = typeface
        this.primarySlot = metadataList
        this.cacheSlot = ii2(1024)
        // A zero offset means the field is absent and yields length 0; otherwise the offset is
        // rebased by metadataList.a, and the int found there is a relative pointer to the stored
        // element count.
        var offset = metadataList.a(6)
        val charArrLength = if (offset != 0) {
            offset += metadataList.a
            (metadataList.d as ByteBuffer).getInt(offset + (metadataList.d as ByteBuffer).getInt(offset)) * 2
        } else {
            0
        }
        secondarySlot = CharArray(charArrLength)
        offset = metadataList.a(6)
        val listLength = if (offset != 0) {
            offset += metadataList.a
            (metadataList.d as ByteBuffer).getInt(offset + (metadataList.d as ByteBuffer).getInt(offset))
        } else {
            0
        }
        // With listLength 0 the range 0..-1 is empty, so no entries are read.
        for (i in 0..listLength.minus(1)) {
            val metadata = st4(this, i)
            val codepoint = metadata.b().let {
                val c = it.a(4)
                if (c != 0) (it.d as ByteBuffer).getInt(c + it.a) else 0
            }
            Character.toChars(codepoint, secondarySlot as CharArray, i * 2)
            // number of codepoints stored in the item's vector
            val count = metadata.b().let {
                var c = it.a(16)
                if (c != 0) {
                    c += it.a
                    (it.d as ByteBuffer).getInt(c + (it.d as ByteBuffer).getInt(c))
                } else 0
            }
            // An entry with no codepoints fails with IllegalArgumentException before it can be
            // added to the cache over indices 0 to count - 1.
            require(count > 0) { "invalid metadata codepoint length" }
            (cacheSlot as ii2).a(
                metadata, 0, count.minus(1)
            )
        }
    }

    companion object {
        @JvmStatic
        fun registerHandler(dispatcher: MultiPurposeDispatcher, handler: cp2) {
            // The set rejects duplicates, so registering the same handler twice does nothing the
            // second time.
            if ((dispatcher.cacheSlot as LinkedHashSet<cp2>).add(handler)) {
                val owner = dispatcher.secondarySlot as fp2
                // A handler that already has a dispatcher in c fails here with
                // IllegalStateException.
                check(handler.c == null) { "Handler '$handler' is already registered with a dispatcher" }
                // addFirst puts the newest handler at the front of owner.e, ahead of earlier ones;
                // owner.b() then runs with the updated deque.
                owner.e.addFirst(handler)
                handler.c = dispatcher
                owner.b()
            }
        }
    }

    /**
     * B, C and m follow one pattern: each fills its own cached vector (secondarySlot, holderSlot,
     * cacheSlot) with one value per dimension from the matching ug element. The vector is sized
     * from the first arguments it sees and reused, so every call overwrites the object returned by
     * the previous one.
     */
    override fun B(playTimeNanos: Long, initialValue: tg, targetValue: tg, initialVelocity: tg): tg {
        if (secondarySlot == null) secondarySlot = initialValue.c()
        val size = (secondarySlot as tg).b()
        for (i in 0 until size) {
            (secondarySlot as tg).e(
                i,
                (primarySlot as ug).get(i).e(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return secondarySlot as tg
    }

    override fun C(initialValue: tg, targetValue: tg, initialVelocity: tg): tg {
        if (holderSlot == null) holderSlot = initialVelocity.c()
        val size = (holderSlot as tg).b()
        for (i in 0 until size) {
            (holderSlot as tg).e(
                i,
                (primarySlot as ug).get(i).d(initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return holderSlot as tg
    }

    override fun m(playTimeNanos: Long, initialValue: tg, targetValue: tg, initialVelocity: tg): tg {
        if (cacheSlot == null) cacheSlot = initialVelocity.c()
        val size = (cacheSlot as tg).b()
        for (i in 0 until size) {
            (cacheSlot as tg).e(
                i,
                (primarySlot as ug).get(i).b(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return cacheSlot as tg
    }

    /**
     * Takes the largest per-dimension result, so the longest dimension decides; with zero
     * dimensions it returns 0.
     */
    override fun b(initialValue: tg, targetValue: tg, initialVelocity: tg): Long {
        val size = initialValue.b()
        var duration = 0L
        for (i in 0 until size) {
            duration = Math.max(
                duration,
                (primarySlot as ug).get(i).c(initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return duration
    }

    /**
     * Every one of these visitor overrides forwards to visitNode, so a handler registered for the
     * node's class takes precedence over the default child walk.
     */
    override fun D(node: wt) { visitNode(node) }
    override fun c(node: ox) { visitNode(node) }
    override fun d(node: yn1) { visitNode(node) }
    override fun e(node: cw2) { visitNode(node) }
    override fun f(node: cm1) { visitNode(node) }
    override fun g(node: wn1) { visitNode(node) }
    override fun h(node: ee4) { visitNode(node) }
    override fun i(node: j74) { visitNode(node) }
    override fun j(node: ms1) { visitNode(node) }
    override fun k(node: cj4) { visitNode(node) }
    override fun l(node: i51) { visitNode(node) }
    override fun n(node: sz0) { visitNode(node) }
    override fun o(node: tl1) { visitNode(node) }
    override fun p(node: bt0) { visitNode(node) }
    override fun q(node: ny2) { visitNode(node) }
    override fun r(node: z40) { visitNode(node) }
    override fun s(node: d24) { visitNode(node) }
    override fun t(node: r72) { visitNode(node) }
    override fun u(node: nl0) { visitNode(node) }
    override fun v(node: fl0) { visitNode(node) }
    override fun w(node: v72) { visitNode(node) }
    override fun y(node: n82) { visitNode(node) }
    override fun z(node: bq1) { visitNode(node) }

    fun addHandler(handler: ep2) {
        // holderSlot deduplicates, so fp2.a runs only the first time a handler is added; this
        // overload passes priority -1.
        if ((holderSlot as LinkedHashSet<Any>).add(handler)) {
            (secondarySlot as fp2).a(this, handler, -1)
        }
    }
    fun addHandler(handler: at2, priority: Int) {
        // Only 0 and 1 are accepted; any other value throws IllegalArgumentException before the
        // handler is recorded.
        require(priority == 1 || priority == 0) { "Unsupported priority value: $priority" }
        if ((holderSlot as LinkedHashSet<Any>).add(handler)) {
            (secondarySlot as fp2).a(this, handler, priority)
        }
    }
    fun build(): rd3 {
        val context = primarySlot as Context
        val defaults = secondarySlot as go0
        // The two pq1 wrappers differ only by their 0 and 1 variant byte, and each is wrapped in
        // its own da4.
        val memoryCache = da4(pq1(this, 0.toByte()))
        val diskCache = da4(pq1(this, 1.toByte()))
        val callFactory = da4(dd0.o)
        var components = cacheSlot as x80?
        if (components == null) {
            // When no components were given, all five x80 parts are the same a01.a value.
            val empty = a01.a
            components = x80(empty, empty, empty, empty, empty)
        }
        return rd3(context, defaults, memoryCache, diskCache, callFactory, components, holderSlot as sd0)
    }
    fun startTransaction(handler: ep2, event: ap2?) {
        (secondarySlot as fp2).let {
            // Runs only while it.g is 0; setting g to -1 means a second call does nothing until g
            // is reset elsewhere.
            if (it.g == 0) {
                it.f = it.c(-1); it.g = -1; it.h = handler
                if (event != null) { it.f?.d(event); it.a.o(null, hp2(event)) }
            }
        }
    }
    fun visitNode(go: go2) {
        // The lookup uses the exact runtime class, so a handler registered for a superclass does
        // not match and the node's children are walked instead.
        val ef = (holderSlot as Map<Class<*>, ef2>)[go.javaClass]
        if (ef != null) { ef.a(this, go) } else { visitChildren(go) }
    }
    fun addExtensions(extensions: Iterable<*>?) {
        // A null argument fails fast with NullPointerException instead of being skipped.
        if (extensions == null) throw NullPointerException("extensions must not be null")
        for (extension in extensions as Iterable<l41>) {
            // Only x64 extensions change anything: a values of 0 and 1 add a w64 of that variant
            // to secondarySlot, any other value adds an xt to primarySlot, and other extension
            // types are ignored.
            if (extension is x64) {
                when (extension.a) {
                    0 -> (secondarySlot as ArrayList<Any>).add(w64(0.toByte()))
                    1 -> (secondarySlot as ArrayList<Any>).add(w64(1.toByte()))
                    else -> (primarySlot as ArrayList<Any>).add(xt(6.toByte()))
                }
            }
        }
    }
    fun refreshCurrentMusic(id: String) {
        // The IO refresh starts only when id matches the current model's id; with no current model
        // the comparison is against null and nothing runs.
        val model = (secondarySlot as o54).value as MusicModel?
        if (id == model?.id) (primarySlot as CoroutineScope).launch(
            Dispatchers.IO,
            block = xm(id, (cacheSlot as PlayerViewModel), (holderSlot as Context), null, 5.toByte())
                    as suspend CoroutineScope.() -> Unit
        )
    }
    val textLength: Int get() = (cacheSlot as x24).a.length
    fun visitChildren(go: go2) {
        // Walks the direct children through the f links, starting from c.
        var child: go2? = go.c as go2?
        while(true) {
            // next is read before the child is visited, so the walk still continues if that visit
            // changes the child's f link; a null first child or a null next ends the loop.
            val next: go2? = child?.f as go2?
            child?.a(this); child = next ?: break
        }
    }
    fun appendPrefixed(go: go2, i: Int) {
        (primarySlot as ye2).let {
            // Nothing is inserted when no entry exists for the node's class.
            val node = (it.g as sy4).t(go::class.java)
            if (node != null) insertAt(i, node.a(it, secondarySlot as sy4))
        }
    }
    fun insertAt(i: Int, o: Any?) {
        val builder = cacheSlot as x24
        // The last two arguments span from index i to the builder's current end.
        x24.c(builder, o, i, builder.a.length)
    }
    fun ensureNewline() {
        (cacheSlot as x24).let { if (it.a.isNotEmpty() && '\n' != it.a[it.a.length - 1]) it.a('\n') }
    }
    fun appendLineBreak(go: go2) {
        // f is the sibling link that visitChildren follows, so only nodes with a following sibling
        // get a break; "abc" and "abc\n" both become "abc\n\n".
        if (go.f != null) { ensureNewline(); (cacheSlot as x24).a('\n') }
    }
    fun findFragmentRecursive(str: String): oc1? {
        for (item in (secondarySlot as HashMap<String, kd1?>).values) {
            // Entries left null by removeActiveFragment are skipped; a matching e on a direct
            // entry returns before its nested dispatcher is searched.
            if (item == null) continue else item.let { if (str == it.c.e) return it.c }
            // Searches depth-first into the entry's nested dispatcher and returns its first match.
            item.c.t.c.findFragmentRecursive(str)?.let { return it }
        }
        return null
    }
    fun getActiveFragments(): ArrayList<kd1?> {
        val arrayList = ArrayList<kd1?>()
        for (item in (secondarySlot as HashMap<String, kd1?>).values) {
            // Null entries left by removal are dropped, so the result holds only live records.
            if (item != null) arrayList.add(item)
        }
        return arrayList
    }
    fun getFragmentsOrNulls(): ArrayList<oc1?> {
        val arrayList = ArrayList<oc1?>()
        for (value in (secondarySlot as HashMap<String, kd1?>).values) {
            // Unlike getActiveFragments this keeps a null for each removed entry, so the result
            // size equals the map size.
            if (value != null) arrayList.add(value.c) else arrayList.add(null)
        }
        return arrayList
    }
    fun findActiveFragment(str: String): oc1? {
        // Returns null both when the key is unknown and when its entry was cleared by removal.
        return (secondarySlot as HashMap<String, kd1?>)[str]?.c
    }
    fun addFragment(oc: oc1) {
        // The duplicate check is done outside the lock, and a duplicate fails with
        // IllegalStateException.
        if ((primarySlot as ArrayList<oc1>).contains(oc)) {
            error("Fragment already added: $oc")
        } else {
            synchronized((primarySlot as ArrayList<oc1>)) { (primarySlot as ArrayList<oc1>).add(oc) }
            oc.k = true
        }
    }
    fun getAddedFragments(): List<oc1> {
        // Returns a shared immutable empty list when nothing is added; otherwise it returns a copy
        // made under the lock, so callers can iterate while the list changes.
        if ((primarySlot as ArrayList<oc1>).isEmpty()) { return Collections.emptyList<oc1>() }
        synchronized((primarySlot as ArrayList<oc1>)) { return ArrayList((primarySlot as ArrayList<oc1>)) }
    }
    fun addActiveFragment(kd: kd1) {
        kd.c.let {
            val existing = (secondarySlot as HashMap<String, kd1?>)[it.e]
            // A key that already holds a non-null record is left as is; a null left by removal is
            // replaced.
            if (existing != null) return else (secondarySlot as HashMap<String, kd1?>)[it.e] = kd
            if (dd1.G(2)) { Log.v("FragmentManager", "Added fragment to active set $it") }
        }
    }
    fun removeActiveFragment(kd: kd1) {
        val fragment = kd.c
        // When the fragment's A flag is set it is also passed to the gd1 in holderSlot.
        if (fragment.A) (holderSlot as gd1).g(fragment)
        // Storing null instead of removing keeps the key; the log line is written only when a live
        // record was replaced.
        if ((secondarySlot as HashMap<String, kd1?>).put(fragment.e, null) != null && dd1.G(2)) {
            Log.v("FragmentManager", "Removed fragment from active set $fragment")
        }
    }
    fun getOrCreateInstance(modelClass: y30, key: String): ly4 {
        var returnValue: ly4?
        synchronized((holderSlot as qc0)) {
            val store = primarySlot as ty4
            returnValue = store.a[key] as ly4?
            if (modelClass.d(returnValue)) {
                val factory = (secondarySlot as qy4)
                if (factory is np3) {
                    val lifecycle = factory.d
                    if (lifecycle != null) hc0.n(returnValue!!, factory.e!!, lifecycle)
                }
            } else {
                val extras = rl2((cacheSlot as zj0))
                // The copied extras carry the key under sy4.b, so the factory can read which key
                // it is creating for.
                extras.a.put(sy4.b, key)
                val factory = secondarySlot as qy4
                // older factories may not implement the newer create overloads
                returnValue = try {
                    factory.c(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.b(hc0.A(modelClass), extras)
                    } catch (e1: AbstractMethodError) {
                        factory.a(hc0.A(modelClass))
                    }
                }
                ((primarySlot as ty4).a.put(key, returnValue!!) as ly4?)?.b()
            }
        }
        return returnValue!!
    }
    fun createActionMenu(mode: b4, rg: rg2): Boolean {
        val callback = primarySlot as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        // Each rg gets one th2 menu, created on first use and then reused from the holderSlot map.
        val menu = (holderSlot as qy3<rg2, Menu>).let { q ->
            q[rg] ?: th2(secondarySlot as Context, rg)
                .apply { q[rg] = this }
        }
        return callback.onCreateActionMode(wrapper, menu)
    }

    fun onMenuItemClicked(mode: b4, menuItem: MenuItem): Boolean {
        // Unlike menus, the ah2 item wrapper is created anew for every click.
        return (primarySlot as ActionMode.Callback).onActionItemClicked(getActionModeWrapper(mode),
            ah2(secondarySlot as Context, menuItem as p84))
    }

    fun getActionModeWrapper(mode: b4): j84 {
        (cacheSlot as ArrayList<j84?>).let { list ->
            val size = list.size
            // Matching is by identity (===), so an equal but different b4 gets its own wrapper;
            // when none matches, a new one is appended and returned.
            for (i in 0 until size) {
                val wrapper = list[i]
                if (wrapper != null && wrapper.b === mode) { return wrapper }
            }
            return j84((secondarySlot as Context), mode).apply { list.add(this) }
        }
    }
    fun finishDispatch(q: q63) {
        // tg0.V is called with its last flag true only while the state is Dispatching; either way
        // the state ends as NotDispatching.
        if (this.secondarySlot as c73? == c73.Dispatching) {
            val coordinates = primarySlot as pq2?
            if (coordinates == null) error("layoutCoordinates not set")
            tg0.V(q, coordinates.R(0L), d73((holderSlot as e73), 1.toByte()), true)
        }
        this.secondarySlot = c73.NotDispatching
    }
    fun dispatchLayout(q: q63, z: Boolean) {
        val d = (holderSlot as e73)
        val a = q.a
        val size = a.size
        var i = 0
        // As soon as any x63 in q.a reports b(), dispatch is finished through finishDispatch and
        // nothing else runs.
        while (i < size) { if ((a[i] as x63).b()) { finishDispatch(q); return }; i++ }
        val coordinates = primarySlot as pq2?
        if (coordinates == null) error("layoutCoordinates not set")
        val j = coordinates.R(0L)
        // The gc passes this dispatcher and the e73 to tg0.V, with the last flag false.
        tg0.V(q, j, gc(this, d, 8.toByte()), false)
        if (this.secondarySlot as c73? == c73.Dispatching) {
            // Only when dispatch is still active and z is true does each x63 get a() called.
            if (z) { for (o in a) (o as x63).a() }
            val b = q.b
            // q.b.b is set to the opposite of the e73's d flag.
            if (b != null) b.b = (d.d.not())
        }
    }

    /** Uploads the next pending sync task that is not already in progress, then continues with the queue. */
    suspend fun processUploadQueue() {
        val pending = primarySlot as CopyOnWriteArrayList<SyncTask>
        val running = secondarySlot as CopyOnWriteArrayList<SyncTask>
        val lock = holderSlot as ReentrantLock
        // With cloud sync turned off, or with no logged-in user, the queue is left untouched.
        if (!SettingsStore.mmkv.getBoolean("setting__enable_cloud_sync", false)) return
        val userId = (AccountState.user.value as UserInfo?)?.id ?: return
        CosUploader.ensureReady()
        // Task selection runs under the lock; the early returns inside the try still release it
        // through finally.
        lock.lock()
        val task: SyncTask = try {
            // At most three uploads run at once; a fourth caller leaves its task pending.
            if (running.size >= 3) return
            // first pending task whose id and type are not already being uploaded
            var index = -1
            for ((i, candidate) in pending.withIndex()) {
                // This keeps two uploads of the same record from running at the same time; tasks
                // of other ids or types can still start.
                if (running.none { it.id == candidate.id && it.type == candidate.type }) {
                    index = i
                    break
                }
            }
            if (index < 0) return
            val next = pending.removeAt(index)
            running.add(next)
            next
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            lock.unlock()
        }
        val id = task.id

        var attachment: AttachmentModel? = null
        var folder: FolderModel? = null
        var music: MusicModel? = null
        var track: TrackModel? = null
        var mark: MarkModel? = null
        var tag: TagModel? = null
        // Each known type loads its record and serializes it; an unknown type sends an empty JSON
        // string.
        val json: String? = when (task.type) {
            "attachment" -> {
                attachment = DatabaseHolder.database!!.attachmentDao().findById(id)
                // A record deleted since it was queued is dropped from the running list, and the
                // queue moves on to the next task.
                if (attachment == null) {
                    lock.lock()
                    try { running.remove(task) } finally { lock.unlock() }
                    processUploadQueue()
                    return
                }
                val data = JSONObject()
                try {
                    data.put("id", attachment.id)
                    data.put("create_time", attachment.createTime)
                    data.put("modified_time", attachment.modifiedTime)
                    data.put("versionStamp", attachment.versionStamp)
                    data.put("updated_time", attachment.updatedTime)
                    data.put("isDeleted", attachment.deleted)
                    data.put("name", attachment.name)
                    data.put("file", attachment.file)
                    data.put("musicId", attachment.musicId)
                    data.put("remark", attachment.remark)
                } catch (e: JSONException) { e.printStackTrace() }
                data.toString()
            }
            "folder" -> {
                folder = DatabaseHolder.database!!.folderDao().findById(id)
                if (folder == null) {
                    lock.lock()
                    try { running.remove(task) } finally { lock.unlock() }
                    processUploadQueue()
                    return
                }
                folder.toJson()
            }
            "tag" -> {
                tag = DatabaseHolder.database!!.tagDao().findById(id)
                if (tag == null) {
                    lock.lock()
                    try { running.remove(task) } finally { lock.unlock() }
                    processUploadQueue()
                    return
                }
                val data = JSONObject()
                try {
                    data.put("id", tag.id)
                    data.put("create_time", tag.createTime)
                    data.put("modified_time", tag.modifiedTime)
                    data.put("versionStamp", tag.versionStamp)
                    data.put("updated_time", tag.updatedTime)
                    data.put("isDeleted", tag.deleted)
                    data.put("title", tag.title)
                    data.put("sortOrder", tag.sortOrder)
                    // Splits the stored comma-separated ids and drops empty pieces, so "a,,b,"
                    // becomes ["a","b"] and an empty string becomes [].
                    data.put("musics", if (tag.musics.length == 0) JSONArray()
                    else JSONArray(tag.musics.split(",").filter { it.isNotEmpty() }.toTypedArray()))
                } catch (e: JSONException) { e.printStackTrace() }
                data.toString()
            }
            "mark" -> {
                val markDao = DatabaseHolder.database!!.markDao()
                // Unlike the other types, the mark is read through ug0.U with a zn query object.
                mark = ug0.U(markDao.database, true, false, zn(id, 5.toByte())) as MarkModel?
                if (mark == null) {
                    lock.lock()
                    try { running.remove(task) } finally { lock.unlock() }
                    processUploadQueue()
                    return
                }
                mark.toJson()
            }
            "music" -> {
                music = DatabaseHolder.database!!.musicDao().findById(id)
                if (music == null) {
                    lock.lock()
                    try { running.remove(task) } finally { lock.unlock() }
                    processUploadQueue()
                    return
                }
                music.toUploadJson()
            }
            "track" -> {
                track = DatabaseHolder.database!!.trackDao().findById(id)
                if (track == null) {
                    lock.lock()
                    try { running.remove(task) } finally { lock.unlock() }
                    processUploadQueue()
                    return
                }
                val data = JSONObject()
                try {
                    data.put("id", track.id)
                    data.put("create_time", track.createTime)
                    data.put("modified_time", track.modifiedTime)
                    data.put("versionStamp", track.versionStamp)
                    data.put("updated_time", track.updatedTime)
                    data.put("isDeleted", track.deleted)
                    data.put("name", track.name)
                    data.put("wave_data_cache_file", track.waveDataCacheFile)
                    data.put("video_file", track.videoFile)
                    data.put("audio_file", track.audioFile)
                    // solo and mute are stored as ints and sent as booleans, true only for the
                    // value 1.
                    data.put("solo", track.solo == 1)
                    data.put("mute", track.mute == 1)
                    data.put("volume", track.volume.toDouble())
                    data.put("speed", track.speed.toDouble())
                    data.put("pitch_key", track.pitchKey)
                    data.put("pan", track.pan.toDouble())
                } catch (e: JSONException) { e.printStackTrace() }
                data.toString()
            }
            else -> ""
        }

        val current = attachment
        // upload the attachment's file before its record
        if (task.withFile && current != null) {
            // For user 7, music m1 and file a.png the key is "user-file/7/m1/assets/a.png"; the
            // delete step below builds the same key.
            val key = "user-file/$userId/${current.musicId}/assets/${current.file}"
            val uploaded = CosUploader.uploadFile(key, current.localFile(), null) as UploadedFile?
            if (uploaded == null) {
                // A failed file upload ends the task without sending the record, and the task is
                // not added to the failed list.
                finishTask(task)
                return
            }
            current.remoteKey = uploaded.key
            current.remoteETag = uploaded.eTag
        }

        // a removed attachment also loses its stored file
        if (task.type == "attachment" && task.action != 0 && current != null) {
            val key = "user-file/$userId/${current.musicId}/assets/${current.file}"
            // With direct access, a client that is not ready or any COS client or service error
            // counts as not deleted; otherwise CloudApi.deleteFile decides.
            val deleted: Boolean = if (CloudConfig.useDirectCos()) {
                if (CosClientHolder.ready) {
                    val baseInfo: CosBaseInfo = CosClientHolder.baseInfo!!
                    val request = DeleteObjectRequest(baseInfo.bucket, key)
                    try {
                        val service: CosXmlSimpleService = CosClientHolder.service!!
                        service.deleteObject(request)
                        true
                    } catch (e: CosXmlClientException) {
                        e.printStackTrace()
                        false
                    } catch (e: CosXmlServiceException) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    false
                }
            } else {
                CloudApi.deleteFile(key) as Boolean
            }
            if (!deleted) {
                // If the stored file could not be removed, the record upload is skipped.
                finishTask(task)
                return
            }
        }

        if (json == null) {
            finishTask(task)
            return
        }
        // Only action 2 marks the record as deleted; action 1 still removes the attachment's file
        // above but sends isDeleted 0.
        val isDeleted = if (task.action == 2) 1 else 0
        // A missing device id throws NullPointerException here.
        val deviceId = SettingsStore.mmkv.getString("private__device_id", null)!!
        val body = UploadRecordBody(deviceId, task.id, isDeleted, task.type, json)
        val response = withContext(
            Dispatchers.IO,
            cn0(body, null, 13.toByte()) as suspend CoroutineScope.() -> UploadRecordResponse?
        )
        // A null response puts the task in the third list, and the task then leaves the running
        // list.
        if (response == null) {
            (cacheSlot as CopyOnWriteArrayList<SyncTask>).add(task)
            finishTask(task)
            return
        }
        val version = response.version
        val type = task.type
        val taskId = task.id
        val action = task.action
        // For actions other than 0 each DAO write uses another variant; for action 0 the record is
        // marked with syncState 1 and the server's version and then written back.
        when (type) {
            "attachment" -> {
                if (action != 0) {
                    if (current != null) {
                        val dao = DatabaseHolder.database!!.attachmentDao()
                        ug0.U(dao.database, false, true, yn(dao, current, 0.toByte()))
                    }
                } else if (current != null) {
                    current.syncState = 1
                    current.syncedVersion = version
                    val dao = DatabaseHolder.database!!.attachmentDao()
                    ug0.U(dao.database, false, true, yn(dao, current, 2.toByte()))
                }
            }
            "folder" -> {
                if (action != 0) {
                    if (folder != null) {
                        val dao = DatabaseHolder.database!!.folderDao()
                        ug0.U(dao.database, false, true, ga1(dao, folder, 1.toByte()))
                    }
                } else if (folder != null) {
                    folder.syncState = 1
                    folder.syncedVersion = version
                    val dao = DatabaseHolder.database!!.folderDao()
                    ug0.U(dao.database, false, true, ga1(dao, folder, 2.toByte()))
                }
            }
            "tag" -> {
                if (action != 0) {
                    if (tag != null) {
                        val dao = DatabaseHolder.database!!.tagDao()
                        ug0.U(dao.database, false, true, pc4(dao, tag, 0.toByte()))
                    }
                } else if (tag != null) {
                    tag.syncState = 1
                    tag.syncedVersion = version
                    val dao = DatabaseHolder.database!!.tagDao()
                    ug0.U(dao.database, false, true, pc4(dao, tag, 2.toByte()))
                }
            }
            "mark" -> {
                if (action != 0) {
                    if (mark != null) {
                        val dao = DatabaseHolder.database!!.markDao()
                        ug0.U(dao.database, false, true, qe2(dao, mark, 0.toByte()))
                    }
                } else if (mark != null) {
                    mark.syncState = 1
                    mark.syncedVersion = version
                    val dao = DatabaseHolder.database!!.markDao()
                    ug0.U(dao.database, false, true, qe2(dao, mark, 2.toByte()))
                }
            }
            "music" -> {
                if (action != 0) {
                    if (music != null) {
                        val dao = DatabaseHolder.database!!.musicDao()
                        ug0.U(dao.database, false, true, nl2(dao, music, 1.toByte()))
                    }
                } else {
                    val dao = DatabaseHolder.database!!.musicDao()
                    // The music is re-queued only when this write reports true and the row still
                    // exists; the pending check and add share the lock with task selection.
                    if (ug0.U(dao.database, false, true, ou(dao, taskId, json, version)) as Boolean) {
                        val model = dao.findById(taskId)
                        if (model != null) {
                            lock.lock()
                            try {
                                // queue the music again unless it is already pending
                                if (pending.none { it.id == model.id && it.type == "music" }) {
                                    pending.add(SyncTask(model.deleted, model.id, 8, "music", model.id))
                                }
                            } finally {
                                lock.unlock()
                            }
                        }
                    }
                }
            }
            "track" -> {
                if (action != 0) {
                    if (track != null) {
                        val dao = DatabaseHolder.database!!.trackDao()
                        ug0.U(dao.database, false, true, kp4(dao, track, 1.toByte()))
                    }
                } else if (track != null) {
                    track.syncState = 1
                    track.syncedVersion = version
                    val dao = DatabaseHolder.database!!.trackDao()
                    ug0.U(dao.database, false, true, kp4(dao, track, 2.toByte()))
                }
            }
            else -> {}
        }
        // Finishing the task pulls the next one, so a single call keeps uploading until a stop
        // condition is hit.
        finishTask(task)
    }

    /**
     * Frees the running slot under the lock, then calls processUploadQueue again; the chain stops
     * when nothing eligible is pending, three tasks run, sync is off or no user is logged in.
     */
    suspend fun finishTask(task: SyncTask) {
        val lock = holderSlot as ReentrantLock
        lock.lock()
        try {
            (secondarySlot as CopyOnWriteArrayList<SyncTask>).remove(task)
        } finally {
            lock.unlock()
        }
        processUploadQueue()
    }

    fun drainReadyCalls() {
        val executableCalls = ArrayList<bd3>()
        // Promotion happens under the monitor, but calls are handed to the executor only after the
        // monitor is released.
        synchronized(this) {
            val i = (secondarySlot as ArrayDeque<bd3>).iterator()
            while (i.hasNext()) {
                val call = i.next()
                // At most 64 calls run at once; with 64 running, nothing is promoted.
                if ((cacheSlot as ArrayDeque<bd3>).size >= 64) break
                // A call whose shared counter b has reached 5 stays in the ready deque while later
                // calls may pass it; finishCall decrements the counter.
                if (call.b.get() < 5) {
                    i.remove()
                    call.b.incrementAndGet()
                    executableCalls.add(call)
                    (cacheSlot as ArrayDeque<bd3>).add(call)
                }
            }

            ((cacheSlot as ArrayDeque<bd3>).size == 0 &&
                    (holderSlot as ArrayDeque<bd3>).size == 0)
        }
        // Start the callbacks.
        for (count in 0 until executableCalls.size) {
            val asyncCall = executableCalls[count]
            val executorService: Executor = synchronized(this) {
                var pool = primarySlot as ThreadPoolExecutor?
                if (pool == null) {
                    // With zero core threads, an unbounded maximum and a SynchronousQueue, each
                    // call goes to an idle thread or a new one, and idle threads end after 60
                    // seconds.
                    pool = ThreadPoolExecutor(0,
                        Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(),
                        mv4("${ov4.g} Dispatcher", false)
                    )
                    primarySlot = pool
                }
                pool
            }
            val call = asyncCall.c
            var success = false
            try {
                executorService.execute(asyncCall)
                success = true
            } catch (e: RejectedExecutionException) {
                // A rejected call is failed with an InterruptedIOException that wraps the
                // rejection, and the error is reported through both call.i and asyncCall.a.h.
                val ioe = InterruptedIOException("executor rejected")
                ioe.initCause(e)
                call.i(ioe)
                asyncCall.a.h(call, ioe)
            } finally {
                // The finally releases the running slot for any call that did not start, and this
                // drains again.
                if (!success) call.a.a.finishCall(asyncCall)
            }
        }
    }

    fun finishCall(call: bd3) {
        // Lowers the counter raised by drainReadyCalls before removing the call, then drains again
        // so the freed slot can be filled.
        call.b.decrementAndGet()
        removeInFlight(cacheSlot as ArrayDeque<bd3>, call)
    }
    fun <T> removeInFlight(calls: ArrayDeque<T>, call: T) {
        synchronized(this) {
            // Removing a call that is not in the deque throws AssertionError.
            if (!calls.remove(call)) { throw AssertionError("Call wasn't in-flight!") }
        }
        drainReadyCalls()
    }

    fun updatePageActions() {
        val previousCommand = secondarySlot as sy4
        val nextCommand = primarySlot as az4
        val pager = holderSlot as fz4
        var previousAction = android.R.id.accessibilityActionPageLeft
        // All four page actions are cleared first, so a pager with no adapter, no items or a false
        // r ends up offering none.
        zx4.i(pager, android.R.id.accessibilityActionPageLeft)
        zx4.g(pager, 0)
        zx4.i(pager, android.R.id.accessibilityActionPageRight)
        zx4.g(pager, 0)
        zx4.i(pager, android.R.id.accessibilityActionPageUp)
        zx4.g(pager, 0)
        zx4.i(pager, android.R.id.accessibilityActionPageDown)
        zx4.g(pager, 0)
        if (pager.adapter != null) {
            val itemCount = pager.adapter.a()
            if (itemCount != 0 && pager.r) {
                // Orientation 0 uses left and right actions and any other value uses up and down;
                // next is offered below the last index and previous above 0, so index 4 of 5 items
                // offers only previous.
                if (pager.orientation == 0) {
                    // in right-to-left layouts the next page lies to the left
                    val rtl = pager.a()
                    val nextAction = if (rtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
                    if (rtl) {
                        previousAction = android.R.id.accessibilityActionPageRight
                    }
                    if (pager.d < itemCount - 1) {
                        zx4.j(pager, d2(nextAction, null), nextCommand)
                    }
                    if (pager.d > 0) {
                        zx4.j(pager, d2(previousAction, null), previousCommand)
                        return
                    }
                } else {
                    if (pager.d < itemCount - 1) {
                        zx4.j(pager, d2(android.R.id.accessibilityActionPageDown, null), nextCommand)
                    }
                    if (pager.d > 0) {
                        zx4.j(pager, d2(android.R.id.accessibilityActionPageUp, null), previousCommand)
                    }
                }
            }
        }
    }

    override fun onCancel() {
        (primarySlot as View).let {
            // endViewTransition lets the parent finish removing a view it kept for the transition,
            // before mo0.d() runs and the cancellation is logged.
            it.clearAnimation()
            (secondarySlot as ViewGroup).endViewTransition(it)
            (cacheSlot as mo0).d()
            if (dd1.G(2)) {
                Log.v("FragmentManager", "Animation from operation " + (holderSlot as c34) + " has been cancelled.")
            }
        }
    }
}
