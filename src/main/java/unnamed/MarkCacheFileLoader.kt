/*
 * Obtains a file for cacheKey, trims it to a mark's range when one is given, and copies it into
 * the app cache directory under a project-based name before calling both callbacks. The first step
 * runs a FileTaskLambda through au4.M on rn0.c and keeps the result in a pg3 holder. A null result
 * runs a ContextTaskLambda on pd2.a instead. Both paths end by resetting MutableState2.stateFlow
 * to null, and label records which suspension a resume comes from.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.database.MarkModel
import java.io.File

class MarkCacheFileLoader(
    @JvmField val markModel: MarkModel?,
    @JvmField val context: Context,
    @JvmField val cacheKey: String,
    @JvmField val songProject: SongProject,
    @JvmField val onFileReady: pe1,
    @JvmField val onDone: ee1,
    completion: kh0?
) : e94(2, completion), te1 {

    /**
     * fileRef and resultRef point to the same holder after the first step. They are kept so that
     * label 1 can restore them, and both are cleared before the fallback branch suspends.
     */
    @JvmField
    var fileRef: pg3? = null

    @JvmField
    var resultRef: pg3? = null

    @JvmField
    var label: Byte = 0

    /**
     * Copies the constructor arguments into a new instance at label 0; value is not used.
     */
    override fun h(kh: kh0, value: Any?): kh0 {
        val readyCallback = onFileReady
        val doneCallback = onDone
        return MarkCacheFileLoader(markModel, context, cacheKey, songProject, readyCallback, doneCallback, kh)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as aj0
        return (h(p2 as kh0, scope) as MarkCacheFileLoader).o(lu4.a)
    }

    override fun o(a: Any?): Any? {
        var result = a
        val suspended = bj0.COROUTINE_SUSPENDED
        // Label 2 means the fallback task has finished, so only the state reset remains.
        if (label.toInt() == 2) {
            dc3.x(result)
        } else {
            val resultHolder: pg3
            val file: pg3
            if (label.toInt() == 1) {
                resultHolder = this.resultRef!!
                file = this.fileRef!!
                dc3.x(result)
            } else if (label.toInt() == 0) {
                dc3.x(result)
                resultHolder = pg3()
                val task = FileTaskLambda(cacheKey, context, songProject, null, 17.toByte())
                this.fileRef = resultHolder
                this.resultRef = resultHolder
                this.label = 1
                result = au4.M(rn0.c, task, this)
                if (result === suspended) {
                    return suspended
                }
                file = resultHolder
            } else {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The task's result becomes the file; null sends control to the fallback branch.
            resultHolder.a = result
            val cached = file.a
            if (cached != null) {
                val model = markModel
                if (model != null) {
                    val start = model.startPosition()
                    val end = model.endPosition()
                    // With a mark, the file is replaced by the split result for the mark's start
                    // and end; a null split keeps the original.
                    val file1 = MediaHelper.splitAudioDefault(context, cached as File, start, end, 16)
                    if (file1 != null) {
                        file.a = file1
                    }
                }
                val source = file.a as File
                var ext = l61.k0(source)
                // Only a non-empty extension gains a leading dot, so a file without one gets no
                // trailing dot.
                if (ext.length > 0) {
                    ext = "." + ext
                }
                val name = LifecycleScopes.safeFileName(cacheKey)
                val base = "${songProject.id}-$name"
                val cacheDir = context.cacheDir
                // For example, project id 7, safe key song, mark name A and extension mp3 give
                // 7-song(A).mp3, and without a mark the name is 7-song.mp3.
                val fileName: String = if (model != null) {
                    val variant = model.displayName()
                    StringBuilder(base).append("(").append(variant).append(")").append(ext).toString()
                } else {
                    base + ext
                }
                val target = File(cacheDir, fileName)
                // Any existing file at the target is deleted before l61.i0 copies into it.
                target.delete()
                l61.i0(file.a as File, target, 6)
                onFileReady.invoke(target)
                onDone.invoke()
            } else {
                val task = ContextTaskLambda(context, null, 4.toByte())
                this.fileRef = null
                this.resultRef = null
                this.label = 2
                if (au4.M(pd2.a, task, this) === suspended) {
                    return suspended
                }
            }
        }
        // Clears the shared state once loading has finished.
        val state = MutableState2.stateFlow
        var o: Any?
        do {
            o = state.value
        } while (!state.m(o, null))
        return lu4.a
    }
}
