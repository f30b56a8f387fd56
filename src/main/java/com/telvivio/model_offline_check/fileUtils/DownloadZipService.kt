package com.telvivio.model_offline_check.fileUtils

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import okhttp3.OkHttpClient
import okhttp3.Request
import offlinedb.OfflineCheckDb
import progress.UpdateProgressListener
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream

/**
 * Downloads a check's offline data from the "zipurl" extra (a zip holding the data file, or the
 * data itself) and writes it into [OfflineCheckDb] at its current path; the listener then hears
 * 100 and the number of goods.
 */
class DownloadZipService : Service() {

    private var listener: UpdateProgressListener? = null

    /** The number of goods imported (-1 on failure) once the download has ended, else null. */
    private var result: Int? = null

    inner class DownloadBinder : Binder() {
        fun getService(): DownloadZipService = this@DownloadZipService
    }

    /**
     * The listener may come after a quick download has already ended: it then hears at once.
     */
    @Synchronized
    fun setUpdateProgressListner(listener: UpdateProgressListener) {
        this.listener = listener
        result?.let { listener.onProgress(100, it) }
    }

    @Synchronized
    private fun finish(count: Int) {
        result = count
        listener?.onProgress(100, count)
    }

    override fun onBind(intent: Intent?): IBinder {
        val url = intent?.getStringExtra("zipurl")
        Thread {
            val count = try {
                OfflineCheckDb.getInstance().importData(unpack(download(url!!)))
            } catch (e: Exception) {
                -1
            }
            finish(count)
        }.start()
        return DownloadBinder()
    }

    private fun download(url: String): ByteArray {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            return it.body()!!.bytes()
        }
    }

    private fun unpack(bytes: ByteArray): String {
        if (bytes.size > 1 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                if (zip.nextEntry != null) {
                    return String(zip.readBytes(), Charsets.UTF_8)
                }
            }
        }
        return String(bytes, Charsets.UTF_8)
    }
}
