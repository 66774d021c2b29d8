package com.dortator.ieltsspeakingsimulation

import android.os.Looper
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Runs the main looper, and waits for background work, until [done] holds (10 s at most). */
fun idleUntil(done: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    throw AssertionError("condition not reached")
}

/** Runs [block] on another thread and returns its result: Room refuses queries on the main thread, the test's. */
fun <T> offMainThread(block: () -> T): T = Executors.newSingleThreadExecutor().run {
    try { submit(Callable(block)).get() } finally { shutdown() }
}

/** The code of the last verification message in the Firebase stand-in's outbox. */
fun lastVerificationCode(): String {
    val outbox = File(RuntimeEnvironment.getApplication().filesDir, "firebase/auth/outbox.json")
    val messages = JsonParser.parseString(outbox.readText()).asJsonArray
    return messages.last().asJsonObject["code"].asString
}

/** Creates an account through the Firebase stand-in, verifies its address, and leaves it signed in. */
fun signedInUser(email: String = "ann@example.com", password: String = "Secret123", name: String = "Ann Lee"): FirebaseUser {
    val auth = FirebaseAuth.getInstance()
    auth.createUserWithEmailAndPassword(email, password)
    idleUntil()
    val user = auth.currentUser!!
    user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build())
    user.sendEmailVerification(ActionCodeSettings.newBuilder().setUrl("https://example.com").build())
    idleUntil()
    auth.applyActionCode(lastVerificationCode())
    user.reload()
    idleUntil()
    return auth.currentUser!!
}

/** Reads the value at [path] of the Realtime Database stand-in. */
fun databaseValue(path: String): Any? {
    var value: Any? = null
    var read = false
    FirebaseDatabase.getInstance().reference.child(path).get().addOnSuccessListener { value = it.value; read = true }
    idleUntil { read }
    return value
}

/** One local analysis server for every test in the JVM: the app reads its address once. */
object AnalysisServer {
    val server = MockWebServer().also {
        it.start()
        System.setProperty("analysis.server.url", it.url("/").toString())
    }
}
