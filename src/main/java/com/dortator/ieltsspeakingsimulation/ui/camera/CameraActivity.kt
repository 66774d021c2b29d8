/*
 * Shows a camera preview on a SurfaceView and takes the profile photo with the platform Camera
 * API. The surface's lifecycle decides when a camera is opened and released, and camera holds at
 * most one open camera at a time. The switch button flips isBackCamera and reopens the camera.
 * Capture writes a JPEG to the cache and ends the activity with that file as its result.
 */
package com.dortator.ieltsspeakingsimulation.ui.camera

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.ui.editprofile.EditProfileActivity
import java.io.File

/**
 * Camera screen for the profile photo: shows the preview, switches between the back and the
 * front camera and returns the picture to EditProfileActivity (result CAMERA_X_RESULT, extras
 * "picture" and "isBackCamera"). It uses the platform camera API, as the CameraX releases that
 * can be had need a newer AndroidX core than this build links.
 */
@Suppress("DEPRECATION")
class CameraActivity : AppCompatActivity(), SurfaceHolder.Callback {
    private lateinit var viewFinder: SurfaceView
    /**
     * Non-null only between a successful open and the next release, so a tap on capture with no
     * open camera falls into takePhoto's error toast.
     */
    private var camera: Camera? = null
    private var isBackCamera = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        viewFinder = findViewById(R.id.viewFinder)
        viewFinder.holder.addCallback(this)
        findViewById<View>(R.id.captureImage).setOnClickListener { takePhoto() }
        findViewById<View>(R.id.switchCamera).setOnClickListener {
            // The flag flips before reopening, so startCamera looks for the other facing; if no
            // camera faces that way, the flag still stays flipped.
            isBackCamera = !isBackCamera
            startCamera()
        }
    }

    /**
     * The preview can attach only once the surface exists, so opening waits for this callback and
     * release follows the surface's destruction.
     */
    override fun surfaceCreated(holder: SurfaceHolder) = startCamera()

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = releaseCamera()

    private fun startCamera() {
        // Releases any camera already held, because the switch button reopens while one is still
        // open.
        releaseCamera()
        try {
            val facing = if (isBackCamera) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
            // first throws NoSuchElementException when no camera has the wanted facing; the catch
            // below turns that, and any failure to open, into a toast.
            val cameraId = (0 until Camera.getNumberOfCameras()).first { id ->
                Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing == facing
            }
            camera = Camera.open(cameraId).apply {
                setDisplayOrientation(90)
                setPreviewDisplay(viewFinder.holder)
                startPreview()
            }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.Camera_unableToShowCamera), Toast.LENGTH_SHORT).show()
        }
    }

    private fun takePhoto() {
        try {
            // The JPEG callback runs after capture completes: it writes the bytes to a new temp
            // file in cacheDir and returns the File, which is Serializable, together with the
            // facing flag.
            camera!!.takePicture(null, null) { data, _ ->
                val photoFile = File.createTempFile("camera_", ".jpg", cacheDir)
                photoFile.writeBytes(data)
                val intent = Intent()
                intent.putExtra("picture", photoFile)
                intent.putExtra("isBackCamera", isBackCamera)
                setResult(EditProfileActivity.CAMERA_X_RESULT, intent)
                finish()
            }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.Camera_unableToTakePicture), Toast.LENGTH_SHORT).show()
        }
    }

    private fun releaseCamera() {
        camera?.release()
        camera = null
    }
}
