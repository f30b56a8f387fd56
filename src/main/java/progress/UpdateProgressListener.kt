package progress

/**
 * Told how far a download has got (100 when done) and what it produced.
 */
fun interface UpdateProgressListener {
    fun onProgress(p: Int, obj: Any?)
}
