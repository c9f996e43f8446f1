/*
 * WebView chrome client that handles geolocation prompts and file-input requests. It stores each
 * WebView callback in a public field and asks the activity for the runtime permission it needs.
 * BaseWebViewActivity later answers through those fields, matching results by the request codes
 * declared here. For a file input, the chooser launches at once if camera permission is already
 * granted; otherwise it launches from the activity once the permission is granted. The chooser
 * combines a camera capture, written to a temporary file shared through FileProvider, with an
 * optional picker for any file type.
 */
package webview.client

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import webview.activity.BaseWebViewActivity
import webview.application.BaseApplication
import java.io.File
import java.io.IOException

class WebChromeHandler(
    val activity: BaseWebViewActivity,
) : WebChromeClient() {

    /**
     * The origin and callback are held here until the activity's permission result answers them.
     */
    var geolocationOrigin: String? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null

    /**
     * Replaced on each onShowFileChooser; the activity clears it after delivering a result.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var cameraImageUri: Uri? = null

    /**
     * The activity dispatches on these values in a when block, so each must differ from the
     * others.
     */
    val fileChooserRequestCode = 10
    val cameraAndStoragePermissionRequestCode = 20
    val cameraPermissionRequestCode = 21
    val locationPermissionRequestCode = 30

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback
    ) {
        geolocationOrigin = origin
        geolocationCallback = callback
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            locationPermissionRequestCode
        )
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // The callback is stored before the permission check so that it is available on both the
        // immediate path and the permission-result path.
        this.filePathCallback = filePathCallback
        val existPermission = ContextCompat.checkSelfPermission(
                activity, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

        if (existPermission) {
            launchFileChooser(true)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionRequestCode
            )
        }
        // Returning true tells the WebView that this client takes over the request and will invoke
        // the callback itself.
        return true
    }

    fun launchFileChooser(useStorage: Boolean) {
        @Suppress("DEPRECATION") val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        val authority = (activity.applicationContext as BaseApplication).getAuthority()

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The temporary file and the output URI are set only when some activity can handle the
        // capture intent.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            @Suppress("DEPRECATION")
            val photoFile: File? = try {
                val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                // createTempFile inserts random digits between the prefix and the suffix, giving a
                // name like PHOTO_123456.jpg in the app's pictures directory.
                File.createTempFile("PHOTO_", ".jpg", storageDir)
            } catch (e: IOException) {
                null
            }

            if (photoFile != null) {
                // The authority must match a FileProvider declared by the app, and the subclass
                // supplies it through getAuthority.
                val uri: Uri = FileProvider.getUriForFile(activity, authority, photoFile)
                // The URI is stored so that onActivityResult can fall back to it when the capture
                // returns no data.
                cameraImageUri = uri
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
        }

        chooserIntent.apply {
            putExtra(Intent.EXTRA_TITLE, "Select File or Photo")
            putExtra(Intent.EXTRA_INTENT, takePictureIntent)
            // When true, a GET_CONTENT picker for any MIME type is offered next to the camera as
            // an extra choice.
            if (useStorage) {
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.type = "*/*"
                val intentArray = arrayOf(contentSelectionIntent)
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            }
        }

        // The result arrives in BaseWebViewActivity.onActivityResult under fileChooserRequestCode,
        // which is 10.
        activity.startActivityForResult(chooserIntent, fileChooserRequestCode)
    }
}
