package com.landevik.dlpatientapp.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Birth-date field: DateMask formats what is typed as MM/DD/YYYY.
 */
class DateEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        addTextChangedListener(DateMask())
    }
}
