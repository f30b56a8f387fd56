package numberinput

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Count input: keeps an edit text to a number (an optional leading "-", digits, at most one
 * "."), and measures the integer and decimal digits of a count.
 */
object NumberInputHelper {

    private val NUMBER = Regex("-?\\d*(\\.\\d*)?")

    @JvmStatic
    fun setInputFilter(editText: EditText) {
        editText.filters = arrayOf(InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            if (NUMBER.matches(result)) null else ""
        })
    }

    @JvmStatic
    fun bind(editText: EditText) = setInputFilter(editText)

    @JvmStatic
    fun setup(editText: EditText) = setInputFilter(editText)

    /** Digits before the point: "-1234.5" gives 4. */
    @JvmStatic
    fun getIntegerLength(number: String?): Int =
        (number ?: "").substringBefore('.').count { it.isDigit() }

    /** Digits after the point: "1.2345" gives 4, "12" gives 0. */
    @JvmStatic
    fun getDecimalDigits(number: String?): Int {
        val text = number ?: ""
        return if (text.contains('.')) text.substringAfter('.').count { it.isDigit() } else 0
    }
}
