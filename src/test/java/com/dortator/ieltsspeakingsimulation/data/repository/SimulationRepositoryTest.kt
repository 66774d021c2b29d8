/*
 * Checks SimulationRepository's upload path against the shared local analysis server. One
 * multipart audio part goes out, and the returned LiveData must move from Loading to Success with
 * the parsed bands. When the server answers 500 or drops the connection, it must move to Error
 * with a fixed message instead. upload drains leftover requests, queues one answer, and waits for
 * the first result that is not Loading.
 */
package com.dortator.ieltsspeakingsimulation.data.repository

import com.dortator.ieltsspeakingsimulation.AnalysisServer
import com.dortator.ieltsspeakingsimulation.analysisAnswer
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.AudioMetricsAnalysisResponse
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.utils.Result
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

/** A section's upload through SimulationRepository, as the section view models call it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class SimulationRepositoryTest {

    private fun upload(answer: MockResponse): Result<AudioMetricsAnalysisResponse> {
        // takeRequest with a zero timeout returns null once the server's request log is empty.
        // This drains requests left by earlier tests, so the takeRequest below sees this upload.
        while (AnalysisServer.server.takeRequest(0, TimeUnit.SECONDS) != null) { } // drops other tests' uploads
        AnalysisServer.server.enqueue(answer)
        val audio = File(RuntimeEnvironment.getApplication().cacheDir, "1.mp3").apply { writeBytes(ByteArray(512)) }
        val part = MultipartBody.Part.createFormData("file", audio.name, audio.asRequestBody("audio/mpeg3".toMediaTypeOrNull()))
        var last: Result<AudioMetricsAnalysisResponse>? = null
        SimulationRepository.getInstance().uploadAudioFile(part).observeForever { last = it }
        // Loading arrives first, so the wait lasts until a Success or Error replaces it.
        idleUntil { last != null && last !is Result.Loading }
        return last!!
    }

    @Test
    fun goodAnswerReachesSuccessWithTheBandsAndErrorStatusReachesError() {
        val success = upload(analysisAnswer(6.5, 6.0, 7.0, 5.5, "I like reading"))
        // The JSON doubles come back as floats, in the order fluency, grammar, lexical,
        // pronunciation, followed by the transcript.
        assertEquals(Result.Success(AudioMetricsAnalysisResponse(6.5f, 6.0f, 7.0f, 5.5f, "I like reading")), success)
        val request = AnalysisServer.server.takeRequest()
        assertEquals("POST /analyze", "${request.method} ${request.path}")
        assertTrue(request.body.readUtf8().contains("name=\"file\"; filename=\"1.mp3\""))

        val error = upload(MockResponse().setResponseCode(500))
        assertEquals(Result.Error("An Error has occurred, please try again later"), error)

        // DISCONNECT_AT_START gives no HTTP response at all, yet it ends in the same Error message
        // as a 500.
        val unreachable = upload(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertEquals(Result.Error("An Error has occurred, please try again later"), unreachable)
    }
}
