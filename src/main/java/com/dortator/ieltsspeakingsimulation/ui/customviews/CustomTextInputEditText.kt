package com.dortator.ieltsspeakingsimulation.ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The birth-date field; EditProfileActivity turns it into a date picker.
 */
class CustomTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs)
