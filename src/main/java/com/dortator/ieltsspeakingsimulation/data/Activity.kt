package com.dortator.ieltsspeakingsimulation.data

/**
 * All fields have defaults, so an empty instance can be created and then filled in.
 */
data class Activity(var name: String = "",
                    var activity_img: Int = 0,
                    var background_color: Int = 0
)
