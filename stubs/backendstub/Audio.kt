// Part of the BackendServer stand-in (not app code): the "AI" work done on uploaded audio with
// Debian's ffmpeg/ffprobe plus plain signal maths: filtered stems, beat.json (onset-based tempo and
// beats, chroma-based chords and key), voiced-segment lyrics JSON, and the two demo songs.
package backendstub

import java.io.File
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

internal object Audio {
    private val names = listOf("C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B")
    private const val MID = "aformat=channel_layouts=stereo,pan=stereo|c0=0.5*c0+0.5*c1|c1=0.5*c0+0.5*c1"
    private const val SIDE = "aformat=channel_layouts=stereo,pan=stereo|c0=c0-c1|c1=c1-c0"

    // One ffmpeg audio filter per stem, so every stem is a different part of the input.
    private val stemFilters = mapOf(
        "vocals" to "$MID,highpass=f=300,lowpass=f=3400",
        "lead_vocals" to "$MID,highpass=f=500,lowpass=f=3000",
        "bass" to "lowpass=f=200,lowpass=f=200",
        "drums" to "highpass=f=4000,highpass=f=4000",
        "piano" to "$SIDE,highpass=f=250,lowpass=f=2500",
        "guitar" to "$SIDE,highpass=f=80,lowpass=f=1200",
        "rhythm" to "$SIDE,highpass=f=80,lowpass=f=1200",
        "ac" to "$SIDE,highpass=f=100,lowpass=f=900",
        "eg" to "$SIDE,highpass=f=1200,lowpass=f=5000",
        "lead" to "$SIDE,highpass=f=1200,lowpass=f=5000",
        "other" to "$SIDE,highpass=f=200",
        "accompaniment" to "bandreject=f=1850:width_type=h:w=3100",
        "instrumental" to "bandreject=f=1850:width_type=h:w=3100",
    )

    fun stemNames(model: String): List<String> =
        if (model == "htdemucs_6s") listOf("vocals", "guitar", "piano", "bass", "drums", "other")
        else listOf("vocals", "drums", "bass", "other")

    fun run(vararg cmd: String): String {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val out = p.inputStream.readBytes().toString(Charsets.UTF_8)
        check(p.waitFor() == 0) { "${cmd[0]} failed: ${out.takeLast(400)}" }
        return out
    }

    /**
     * Unlike Demucs, which separates sources with a trained model, each stem here is the whole mix
     * passed through the fixed band or mid/side filter from stemFilters, and an unknown stem name
     * passes through unfiltered as anull. Stems therefore overlap and keep every instrument that
     * sounds in their band, so their sum is not the input.
     */
    fun stem(src: File, stem: String, out: File, mp3: Boolean, bitRate: Int) {
        out.parentFile.mkdirs()
        val codec = if (mp3) arrayOf("-c:a", "libmp3lame", "-b:a", "${bitRate}k") else arrayOf("-c:a", "pcm_s16le")
        run("ffmpeg", "-v", "error", "-y", "-i", src.path, "-vn", "-af", stemFilters[stem] ?: "anull",
            "-ar", "44100", *codec, out.path)
    }

    /** Mono float samples at [rate] Hz, decoded by ffmpeg. */
    fun pcm(src: File, rate: Int): FloatArray {
        val raw = File.createTempFile("pcm", ".raw")
        try {
            run("ffmpeg", "-v", "error", "-y", "-i", src.path, "-vn", "-ac", "1", "-ar", "$rate", "-f", "s16le", raw.path)
            val b = raw.readBytes()
            return FloatArray(b.size / 2) { i -> ((b[2 * i].toInt() and 0xff) or (b[2 * i + 1].toInt() shl 8)).toShort() / 32768f }
        } finally {
            raw.delete()
        }
    }

    fun duration(src: File): Double =
        run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", src.path).trim().toDouble()

    /** beat.json as the app reads it: beatTimes [{time,beat}], tempo [bpm], key, chordBase/Standard/Advanced. */
    fun beatInfo(src: File): Map<String, Any> {
        val sr = 11025
        val hop = 128
        val x = pcm(src, sr)
        val fr = sr.toDouble() / hop
        val n = x.size / hop
        val env = DoubleArray(n) { i -> var s = 0.0; for (j in i * hop until (i + 1) * hop) s += x[j] * x[j]; ln(1 + 100 * s) }
        val onset = DoubleArray(n) { i -> if (i == 0) 0.0 else max(0.0, env[i] - env[i - 1]) }
        // Tempo: autocorrelation of the onset curve over 60-180 BPM, weighted towards 120 BPM.
        val lags = (fr * 60 / 180).toInt()..(fr * 60 / 60).toInt()
        val ac = DoubleArray(lags.last + 2) { l ->
            if (l !in lags.first - 1..lags.last + 1 || l >= n) 0.0
            else (0 until n - l).sumOf { onset[it] * onset[it + l] } / (n - l)
        }
        val weight = { l: Int -> exp(-0.5 * log2(60 * fr / l / 120).let { it * it }) }
        val best = lags.filter { it < n }.maxByOrNull { ac[it] * weight(it) } ?: lags.first
        val a = ac[best - 1]; val b = ac[best]; val c = ac[best + 1]
        val rough = best + if (a - 2 * b + c != 0.0) (0.5 * (a - c) / (a - 2 * b + c)).coerceIn(-0.5, 0.5) else 0.0
        // Period (within 3 %) and phase together: the beat grid that collects the most onset strength.
        fun gridSum(p: Double, step: Double) =
            generateSequence(p) { it + step }.takeWhile { it < n }.sumOf { onset[it.roundToInt().coerceAtMost(n - 1)] }
        val (period, phase) = (-30..30).map { rough * (1 + it / 1000.0) }
            .flatMap { per -> (0 until (2 * per).toInt()).map { per to it / 2.0 } }
            .maxByOrNull { (per, ph) -> gridSum(ph, per) } ?: (rough to 0.0)
        val bpm = 60 * fr / period
        val beats = generateSequence(phase) { it + period }.takeWhile { it < n }.map { it / fr }.toList()
        // Per-beat chroma (the first segment is the lead-in before the first beat); the bar starts
        // on the beat phase where the harmony changes most.
        val segs = segments(x, sr, listOf(0.0) + beats)
        val down = (0 until 4).maxByOrNull { o ->
            (1 until beats.size).filter { (it - o) % 4 == 0 }.sumOf { change(segs[it].chroma, segs[it + 1].chroma) }
        } ?: 0
        val beatTimes = beats.mapIndexed { k, t -> mapOf("time" to round3(t), "beat" to ((k - down) % 4 + 4) % 4 + 1) }
        fun group(every: Int) = segs.foldIndexed(mutableListOf<Segment>()) { i, out, seg ->
            if (out.isEmpty() || (i > 0 && ((i - 1 - down) % every + every) % every == 0)) out.add(Segment(seg.time, seg.chroma.copyOf(), seg.sq, seg.count))
            else out.last().let { last -> for (k in 0 until 12) last.chroma[k] += seg.chroma[k]; last.sq += seg.sq; last.count += seg.count }
            out
        }
        val total = DoubleArray(12).also { t -> segs.forEach { seg -> for (k in 0 until 12) t[k] += seg.chroma[k] } }
        val bars = group(4)
        val halves = group(2)
        var sq = 0.0
        for (v in x) sq += v * v
        return mapOf(
            "beatTimes" to beatTimes,
            "tempo" to listOf((bpm * 10).roundToInt() / 10.0),
            "key" to key(total),
            "duration" to round3(x.size.toDouble() / sr),
            "loudness" to round3(10 * log10(sq / max(1, x.size) + 1e-12)),
            "chordBase" to chords(bars, false),
            "chordStandard" to chords(bars, true),
            "chordAdvanced" to chords(halves, true),
        )
    }

    private fun round3(v: Double) = (v * 1000).roundToInt() / 1000.0

    private class Segment(val time: Double, val chroma: DoubleArray, var sq: Double, var count: Int) {
        val rms get() = sqrt(sq / max(1, count))
    }

    private fun change(a: DoubleArray, b: DoubleArray): Double {
        val sa = a.sum() + 1e-12; val sb = b.sum() + 1e-12
        return (0 until 12).sumOf { kotlin.math.abs(a[it] / sa - b[it] / sb) }
    }

    // Chroma (C3-B5, Goertzel over 2048-sample windows) of each segment between successive start times.
    private fun segments(x: FloatArray, sr: Int, starts: List<Double>): List<Segment> {
        val coef = (48..83).map { 2 * cos(2 * PI * 440.0 * Math.pow(2.0, (it - 69) / 12.0) / sr) }
        return starts.mapIndexed { i, t ->
            val from = min(x.size, (t * sr).toInt())
            val to = if (i + 1 < starts.size) min(x.size, (starts[i + 1] * sr).toInt()) else x.size
            val chroma = DoubleArray(12)
            var sq = 0.0
            var w = from
            while (w < to) {
                val end = min(to, w + 2048)
                coef.forEachIndexed { k, cf ->
                    var s1 = 0.0; var s2 = 0.0
                    for (j in w until end) { val s0 = x[j] + cf * s1 - s2; s2 = s1; s1 = s0 }
                    chroma[(48 + k) % 12] += s1 * s1 + s2 * s2 - cf * s1 * s2
                }
                for (j in w until end) sq += x[j] * x[j]
                w = end
            }
            Segment(t, chroma, sq, max(0, to - from))
        }
    }

    private fun chords(segs: List<Segment>, sevenths: Boolean): List<Map<String, Any>> {
        val out = mutableListOf<Map<String, Any>>()
        for (s in segs.filter { it.count >= 2048 }) {
            val c = s.chroma
            var name = "N"
            if (s.rms > 0.005) {
                val (root, minor) = (0 until 24).map { it % 12 to (it >= 12) }
                    .maxByOrNull { (r, m) -> c[r] + c[(r + if (m) 3 else 4) % 12] + c[(r + 7) % 12] }!!
                val third = c[(root + if (minor) 3 else 4) % 12]
                val floor = min(c[root], min(third, c[(root + 7) % 12]))
                name = names[root] + if (minor) "m" else ""
                if (sevenths && c[(root + 10) % 12] > 0.6 * floor) name += "7"
                else if (sevenths && !minor && c[(root + 11) % 12] > 0.6 * floor) name += "maj7"
            }
            if (out.lastOrNull()?.get("chordName") != name) out.add(mapOf("chordTime" to round3(s.time), "chordName" to name))
        }
        return out
    }

    // Krumhansl-Schmuckler key profiles against the whole song's chroma.
    private fun key(chroma: DoubleArray): String {
        val major = doubleArrayOf(6.35, 2.23, 3.48, 2.33, 4.38, 4.09, 2.52, 5.19, 2.39, 3.66, 2.29, 2.88)
        val minor = doubleArrayOf(6.33, 2.68, 3.52, 5.38, 2.60, 3.53, 2.54, 4.75, 3.98, 2.69, 3.34, 3.17)
        fun corr(p: DoubleArray, r: Int): Double {
            val mp = p.average(); val mc = chroma.average()
            var num = 0.0; var dp = 0.0; var dc = 0.0
            for (i in 0 until 12) {
                val a = p[i] - mp; val b = chroma[(i + r) % 12] - mc
                num += a * b; dp += a * a; dc += b * b
            }
            return num / sqrt(dp * dc + 1e-12)
        }
        val best = (0 until 24).maxByOrNull { corr(if (it < 12) major else minor, it % 12) }!!
        return names[best % 12] + if (best < 12) " major" else " minor"
    }

    /** Azure-style transcription result: one phrase per voiced stretch, one "la" per ~0.4 s in it. */
    fun lyrics(src: File): Map<String, Any> {
        // No speech is recognised, unlike Azure speech-to-text: 100 ms frames louder than -35 dBFS
        // count as voiced, and a phrase runs on across gaps of up to two silent frames except near
        // the end. Every word is the fixed text "la" with confidence 0.5, one per 0.4 s of the
        // phrase, so the result depends only on loudness and never on what is sung.
        val sr = 8000
        val x = pcm(src, sr)
        val frame = sr / 10
        val voiced = (0 until x.size / frame).map { f ->
            var s = 0.0
            for (j in f * frame until (f + 1) * frame) s += x[j] * x[j]
            10 * log10(s / frame + 1e-12) > -35
        }
        val phrases = mutableListOf<Map<String, Any>>()
        var f = 0
        while (f < voiced.size) {
            if (!voiced[f]) { f++; continue }
            val start = f
            while (f < voiced.size && (voiced[f] || (f + 3 < voiced.size && voiced.subList(f, f + 3).any { it }))) f++
            val startMs = start * 100; val durMs = (f - start) * 100
            val words = (0 until max(1, durMs / 400)).map { w ->
                val o = startMs + w * 400
                val d = min(400, startMs + durMs - o)
                mapOf("displayText" to "la", "offset" to "PT${o / 1000.0}S", "duration" to "PT${d / 1000.0}S",
                    "offsetInTicks" to o * 10000L, "durationInTicks" to d * 10000L,
                    "durationMilliseconds" to d, "offsetMilliseconds" to o, "confidence" to 0.5)
            }
            val text = words.joinToString(" ") { "la" }
            phrases.add(mapOf("recognitionStatus" to "Success", "channel" to 0, "offset" to "PT${startMs / 1000.0}S",
                "duration" to "PT${durMs / 1000.0}S", "offsetInTicks" to startMs * 10000L, "durationInTicks" to durMs * 10000L,
                "durationMilliseconds" to durMs, "offsetMilliseconds" to startMs,
                "nBest" to listOf(mapOf("confidence" to 0.5, "lexical" to text, "itn" to text, "maskedITN" to text,
                    "display" to text, "displayWords" to words))))
        }
        // combinedRecognizedPhrases is always an empty list here, whereas an Azure batch
        // transcription result holds the joined lexical, itn, maskedITN and display text for each
        // channel.
        val ms = x.size * 1000 / sr
        return mapOf("source" to src.name, "timestamp" to java.time.Instant.now().toString(),
            "durationInTicks" to ms * 10000L, "durationMilliseconds" to ms, "duration" to "PT${ms / 1000.0}S",
            "combinedRecognizedPhrases" to emptyList<Any>(), "recognizedPhrases" to phrases)
    }

    /**
     * A 30 s stereo demo song: a "voice" melody in the centre, chord pads on the sides, bass and a
     * kick on the beat; encoded to mp3 by ffmpeg.
     */
    fun demoSong(out: File, bpm: Double, progression: List<List<Double>>, melody: List<Double>) {
        val sr = 44100
        val beat = 60 / bpm
        val raw = File.createTempFile("demo", ".raw")
        val buf = java.nio.ByteBuffer.allocate(sr * 30 * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until sr * 30) {
            val t = i.toDouble() / sr
            val chord = progression[(t / (4 * beat)).toInt() % progression.size]
            val bt = t % beat
            val kick = sin(2 * PI * 55 * bt) * exp(-14 * bt) * 0.5
            val bass = sin(2 * PI * chord[0] / 2 * t) * 0.2
            val pad = chord.sumOf { sin(2 * PI * it * t) } * 0.12
            val note = melody[(t / beat).toInt() % melody.size]
            val voice = (sin(2 * PI * note * t) + 0.3 * sin(4 * PI * note * t)) * 0.06 * min(1.0, bt * 20)
            val hat = if (((t / beat * 2).toInt()) % 2 == 1) (Math.random() - 0.5) * exp(-40 * (t % (beat / 2))) * 0.2 else 0.0
            val l = kick + bass + voice + pad + hat
            val r = kick + bass + voice + pad * 0.6 + hat
            buf.putShort((l.coerceIn(-1.0, 1.0) * 32000).toInt().toShort())
            buf.putShort((r.coerceIn(-1.0, 1.0) * 32000).toInt().toShort())
        }
        raw.writeBytes(buf.array())
        run("ffmpeg", "-v", "error", "-y", "-f", "s16le", "-ar", "$sr", "-ac", "2", "-i", raw.path,
            "-c:a", "libmp3lame", "-b:a", "128k", out.path)
        raw.delete()
    }

    fun cover(out: File, color: String) {
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=$color:s=320x320", "-frames:v", "1", out.path)
    }
}
