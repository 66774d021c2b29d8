package com.dortator.ieltsspeakingsimulation.data

import com.dortator.ieltsspeakingsimulation.R

/**
 * Builds the activity list by pairing each label with the drawable at the same index.
 * background_color is never set, so it stays 0.
 */
object ActivityData {
    private val activitiesName = arrayOf(
        "Start\nSimulation",
        "FAQ\nAbout IELTS"
    )
    private val activitiesImage = arrayOf(
        R.drawable.startsimulationactivity,
        R.drawable.faqactivity
    )

    /**
     * Each call builds a new list. If activitiesImage were shorter than activitiesName, the loop
     * would throw.
     */
    fun getListData(): ArrayList<Activity> {
        val list = arrayListOf<Activity>()
        for (i in activitiesName.indices) {
            val activity = Activity()
            activity.name = activitiesName[i]
            activity.activity_img = activitiesImage[i]
            list.add(activity)
        }
        return list
    }
}
