/*
 * Subclassing GenericTypeIndicator keeps the User type argument available to Firebase
 * deserialization at runtime.
 */
package com.dortator.ieltsspeakingsimulation.ui.editprofile

import com.google.firebase.database.GenericTypeIndicator
import com.dortator.ieltsspeakingsimulation.data.entity.user.User

class UserTypeIndicator : GenericTypeIndicator<User>()
