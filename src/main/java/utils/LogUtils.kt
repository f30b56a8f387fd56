package utils

import android.util.Log
import offlinedb.OfflineCheckDb
import java.io.File

/**
 * The offline check's log: each line goes to logcat and is appended to check.log in the offline
 * data folder.
 */
object LogUtils {

    @JvmStatic
    fun log(message: String) {
        Log.i("OfflineCheck", message)
        try {
            val file = File(OfflineCheckDb.serverUrl, "check.log")
            file.parentFile?.mkdirs()
            file.appendText(message)
        } catch (e: Exception) {
            Log.w("OfflineCheck", e)
        }
    }

    @JvmStatic
    fun writeLog(message: String) = log(message)
}
