package com.dortator.ieltsspeakingsimulation.data

/**
 * Supplies the FAQ list by combining two parallel arrays, questions and answers, into
 * FrequentlyAskedQuestion objects. Index i of one array belongs with index i of the other, so the
 * question at position 2 gets the answer text at position 2. getListData builds a new list on
 * every call, so changing isExpand on items from one call does not affect the items another call
 * returns.
 */
object FrequentlyAskedQuestionData {
    /**
     * The order here sets both the list order and the pairing. Adding a question means adding its
     * answer at the same position in answers.
     */
    private val questions = arrayOf(
        "What is IELTS?",
        "How many tests are there in IELTS Exam?",
        "How is the test graded?",
        "Are there rules and guidelines for the test?",
        "Who defines 'passing' for the IELTS test?",
        "Which part of the IELTS test do I take first?",
        "What does the Speaking test do?",
        "What do I need for the Speaking test?",
        "What accents are used in the Speaking test?",
        "How many sections are there in the speaking test?",
        "Should I correct any mistake I make in my speaking?",
        "Can I use examples and personal experiences to explain my answers?",
        "Should I ask for the examiner’s opinion for a question?"
    )
    /**
     * This array must have at least as many entries as questions. An extra answer is ignored, but
     * a missing one makes getListData throw ArrayIndexOutOfBoundsException.
     */
    private val answers = arrayOf(
        "The International English Language Testing System (IELTS) is the world's most popular international English language test system for study, work and immigration purposes.",
        "There are four tests, which are: Listening, Reading, Writing, and Speaking.",
        "IELTS uses a 9-band scoring system to report test scores consistently. You will get a separate score for each type of test, i.e. Listening, Reading, Writing and Speaking as well as an overall average score on a scale of 1 to 9.",
        "Test rules and guidelines can be found in the 'Notice to Prospective Students' section provided on the IELTS application form. You are also advised to read the ‘Information for Prospective Students’ booklet carefully to understand the format of the test and know what to expect on test day.",
        "There is no pass or fail in IELTS. Scores are made with a scale of 1-9. Each educational institution or organization sets their own minimum IELTS score to meet their needs. To find out more, find the list of organizations that accept IELTS scores.",
        "You will take the Listening test first, followed by the Reading and Writing tests (there are no breaks between these tests). Your Speaking test will be held either on the same day or seven days before or two days after that, depending on local arrangements.",
        "The speaking test is conducted in the form of an 11-14 minute discussion with a qualified and certified IELTS examiner. The speaking test is divided into three parts and recorded using a digital recorder.",
        "You must carry the same passport/national identity card that you used on the IELTS Application Form and continue to use the same identity document for each part of the test. Your identity will be checked before you enter the interview room.",
        "IELTS is an international test, various English accents are used in both tests.",
        "In this speaking test there are three sessions. The first session is about general questions, the second section is a monologue about a topic, and the third section is a follow-up question about your answer in second section.",
        "Yes, you should correct any mistake you make during the exam. But don’t do that very frequently as it would make your speaking less fluent.",
        "It is always a good idea to include your own experience or example while you talk. That would make your speaking natural and coherent.",
        "No, you are being tested and the examiner will give his /her own statement if required. You should not ask any personal questions as well as his/her opinion about an issue."
    )
    fun getListData(): ArrayList<FrequentlyAskedQuestion> {
        val list = arrayListOf<FrequentlyAskedQuestion>()
        // The loop bound comes from questions only, so with 13 questions, indices 0 to 12 are read
        // from both arrays.
        for (i in questions.indices) {
            val question = FrequentlyAskedQuestion()
            question.question = questions[i]
            question.answer = answers[i]
            // isExpand is not assigned here, so every item returned starts with it false.
            list.add(question)
        }
        return list
    }
}
