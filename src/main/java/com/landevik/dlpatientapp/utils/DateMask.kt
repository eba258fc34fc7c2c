/*
 * Formats typed input as an MM/DD/YYYY date mask for a text field. onTextChanged strips non-digits
 * and drops any digit that can't begin a valid month, day or year. It then stores the masked
 * string in updatedText, and afterTextChanged replaces the field's content with it. The editing
 * flag stops the watcher from reacting to the change events that its own rewrite fires.
 */
package com.landevik.dlpatientapp.utils

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class DateMask : TextWatcher {
    private var updatedText: String? = null
    private var editing = false

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        if (text.toString() != updatedText && !editing) {
            var digits = text.toString().replace("\\D".toRegex(), "")
            val allDigits = digits
            val cleanLength = allDigits.length

            // Two or fewer digits are treated as a month only, so "5" becomes "05" and "13"
            // becomes "1".
            if (cleanLength <= MIN_LENGTH) {
                updatedText = validateMonth(allDigits)
            } else {
                // Only the first eight digits are kept, but the branch below still tests the
                // untrimmed count.
                if (cleanLength > MAX_LENGTH) {
                    digits = digits.substring( 0, MAX_LENGTH)
                }


                // Three or four digits are a month plus a day. For example, in "0432" the day 32
                // exceeds April's 30, so only "3" is kept and the text becomes "04/3".
                updatedText = if (cleanLength <= 4) {
                    val mon = digits.substring(0, 2)
                    val day = digits.substring(2)
                    val date = validateDay(mon, day)
                    (String.format(
                        Locale.US,
                        "%s/%s",
                        date.substring(0, 2),
                        date.substring(2)
                    ))
                } else {
                    val mon = digits.substring(0, 2)
                    val day = digits.substring(2, 4)
                    val year = digits.substring(4)

                    // In this branch only the year is checked. For example, "01153" loses the year
                    // digit 3 and shows "01/15/".
                    val date = mon + day + validateYear(year)
                    String.format(
                        Locale.US,
                        "%s/%s/%s",
                        date.substring(0, 2),
                        date.substring(2, 4),
                        date.substring(4)
                    )
                }
            }
        }
    }

    private fun validateDay(mon: String, day: String): String {

        val bigMonth = intArrayOf(1, 3, 5, 7, 8, 10, 12)
        val smallMonth = intArrayOf(4, 6, 9, 11)
        val febMonth = intArrayOf(2)

        // A lone day digit above 3, or above 2 in February, can't start a valid day, so only the
        // month is returned.
        return if (day.length == 1 && (day.toInt() > 3 && !febMonth.contains(
                mon.toInt()) || day.toInt() > 2 && febMonth.contains(mon.toInt()))
        ) {
            mon
        } else if (bigMonth.contains(mon.toInt())) {
            validateDay(mon, bigMonth, day, 31)
        } else if (smallMonth.contains(mon.toInt())) {
            validateDay(mon, smallMonth, day, 30)
        } else if (febMonth.contains(mon.toInt())) {
            validateDay(mon, febMonth, day, 29)
        } else mon + day
    }

    private fun validateDay(mon: String, months: IntArray, day: String, maxDay: Int): String {
        return if (months.contains(mon.toInt()) && day.toInt() > maxDay) {
            mon + day.substring(0, 1)
        } else mon + day
    }

     private fun validateYear(year: String): String {

        // A first year digit other than 1 or 2 is dropped, and a two-digit year outside 19 to 20
        // keeps only its first digit.
        return if (year.length == 1 && (year.toInt() in 3..9 || year.toInt() == 0)) {
            ""
        } else if (year.length == 2 &&
            (year.toInt() < 19 || year.toInt() >= 21)) {
            year.substring(0, 1)
         } else year
     }

     private fun validateMonth(month: String): String {

         var month = month
        // If month first digit is greater than 1, add leading zero
        if (month.length == 1 && month.toInt() in 2..9) {
            month = "0$month"
        }

        // If month is greater than 12, keep only its first digit
        if (month.length == 2 && month.toInt() > 12) {
            month = month.substring(0, 1)
        }

         return month
     }

    override fun afterTextChanged(editable: Editable) {
        // The clear and insert calls fire this watcher again, and the flag makes those nested
        // calls return here and skip onTextChanged.
        if (editing) {
            return
        }
        editing = true
        editable.clear()
        editable.insert(0, updatedText)

        editing = false
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    companion object {
        private const val MIN_LENGTH = 2
        private const val MAX_LENGTH = 8
    }
}
