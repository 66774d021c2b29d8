package com.dortator.ieltsspeakingsimulation.data

/**
 * Holds one question and answer pair; isExpand defaults to false and is never set by the data
 * object.
 */
data class FrequentlyAskedQuestion(var question: String = "",
                                   var answer: String = "",
                                   var isExpand: Boolean = false
)
