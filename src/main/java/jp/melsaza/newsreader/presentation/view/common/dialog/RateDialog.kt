/*
 * Runs a rating flow on top of the given activity. A first list dialog routes each choice to a
 * follow-up dialog. The "ok" path opens the app's store page. The "ng" and "request" paths collect
 * free text and post it as JSON through HttpClient to ConfigData.accessRateStore, showing a
 * snackbar once a response arrives. The suspend launchers switch to Dispatchers.Main before
 * building dialogs, so coroutine callers can invoke them from any dispatcher.
 */
package jp.melsaza.newsreader.presentation.view.common.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.InputType
import com.google.android.material.snackbar.Snackbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItems
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.IOException
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RateDialog(private val activity: Activity) {

    private val GOOGLE_PLAY = "https://play.google.com/store/apps/details?id="
    /**
     * Package name of the Play Store app, used to pin the view intent to it when it is installed.
     */
    private val GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending"


    /**
     * The input callback receives the typed text when the positive action is taken, which is the
     * library's default, so the submit button itself only logs.
     */
    fun dialogNg(){
        val dialog = MaterialDialog(activity)
        dialog.title(R.string.rate_ng_title)
        dialog.message(R.string.rate_ng_message)
        // Unlike dialogRequest, no maxLength is set here, so the comment length is not capped.
        dialog.input(
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        ){ _, text ->
            sendRateComment(SelectType.NG, text.toString())
        }
        dialog.positiveButton(R.string.rate_ng_submit){
            Qlog.d("choice ng positive")
        }
        dialog.negativeButton(R.string.rate_ng_cancel){
            Qlog.d("choice ng negative")
        }
        dialog.show()
    }

    fun dialogOk(){
        val dialog = MaterialDialog(activity)
        dialog.title(R.string.rate_ok_title)
        dialog.message(R.string.rate_ok_message)
        dialog.positiveButton(R.string.rate_ok_button_ok){
            Qlog.d("choice ok positive")
            // Uses the running app's own package name, so the link always points at this app's
            // listing.
            val uri = Uri.parse(GOOGLE_PLAY + dialog.context.packageName)
            Qlog.d("intent url: $uri")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is pinned only if the store app is found; otherwise any handler for the
            // https URL, such as a browser, may open it.
            if(isPackageExists(activity.applicationContext, GOOGLE_PLAY_PACKAGE_NAME)){
                Qlog.d("setPackage: $GOOGLE_PLAY_PACKAGE_NAME")
                intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME)
            }
            activity.startActivity(intent)
        }
        dialog.negativeButton(R.string.rate_ok_button_cancel){
            Qlog.d("choice ok negative")
        }
        dialog.show()
    }

    fun dialogRequest(){
        val dialog = MaterialDialog(activity)
        dialog.title(R.string.rate_request_title)
        dialog.message(R.string.rate_request_message)
        dialog.input(
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            maxLength = 500
        ){ _, text ->
            sendRateComment(SelectType.REQUEST, text.toString())
        }
        dialog.positiveButton(R.string.rate_request_submit){
            Qlog.d("choice request positive")
        }
        dialog.negativeButton(R.string.rate_request_cancel){
            Qlog.d("choice request negative")
        }
        dialog.show()
    }

    /**
     * The enum constant's name becomes the JSON "type" field, so NG is sent as "NG".
     */
    enum class SelectType {
        OK,
        NG,
        REQUEST
    }

    private fun sendRateComment(type: SelectType, comment: String){
        Qlog.d("type: $type, comment: $comment")
        // Arguments follow RateEntity's order: package name, the fixed version number, type name,
        // comment text, stored user name and uid.
        val entity = RateEntity(
            activity.packageName,
            40078,
            type.toString(),
            comment,
            PreferenceAccess.getUserName(),
            CommonData.instance.uid
        )
        val rateJson: String = Json.encodeToString(entity)

        Qlog.d("send url: ${ConfigData.accessRateStore}")
        Qlog.d("json: $rateJson")
        // The JSON string is sent as a UTF-8 application/json body.
        val requestBody: RequestBody = rateJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        HttpClient.noCachePostEnqueue(ConfigData.accessRateStore, requestBody, object : Callback {
            // Failures are only logged, so the user sees no message when the send fails.
            override fun onFailure(call: Call, e: IOException) {
                Qlog.d("sendRateComment store error: $type")
            }
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                Qlog.d("sendRateComment store success: $type")
                // OkHttp calls onResponse for any HTTP status, so this snackbar also appears for
                // error statuses. It is anchored to the activity's content root.
                Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    activity.resources.getString(R.string.rate_send_message),
                    Snackbar.LENGTH_SHORT
                ).show()
                // Closing the body and the response releases the connection back to the client.
                response.body?.close()
                response.close()
            }
        })
    }

    /**
     * Scans all installed applications linearly and returns true on the first exact name match. An
     * empty list yields false.
     */
    fun isPackageExists(context: Context, targetPackage: String): Boolean {
        val pm: PackageManager = context.packageManager
        val packages: List<ApplicationInfo> = pm.getInstalledApplications(0)
        for (packageInfo in packages) {
            if (packageInfo.packageName == targetPackage) return true
        }
        return false
    }

    suspend fun launchMenu(){
        withContext(Dispatchers.Main){
            dialogRequest()
        }
    }

    /**
     * The shown dialog is returned so the caller can keep a reference to it or dismiss it later.
     */
    suspend fun launchStartup() : MaterialDialog{
        return withContext(Dispatchers.Main){
            val firstDialog = MaterialDialog(activity)
            firstDialog.title(R.string.rate_first_title)
            firstDialog.message(R.string.rate_first_message)

            // Inside apply, getString resolves against the activity's Resources for the
            // comparisons below.
            activity.resources.apply {
                firstDialog.listItems(R.array.rate_fist_choice){ dialog, index, text ->
                    Qlog.d("select: $dialog, $index, $text")
                    // Choices are matched by their displayed text, so each entry in
                    // rate_fist_choice must equal one of these four strings exactly. Any other
                    // text does nothing.
                    when(text){
                        getString(R.string.rate_first_ok) -> {
                            Qlog.d("choice ok")
                            dialogOk()
                        }
                        getString(R.string.rate_first_ng) -> {
                            Qlog.d("choice ng")
                            dialogNg()
                        }
                        getString(R.string.rate_first_request) -> {
                            Qlog.d("choice request")
                            dialogRequest()
                        }
                        getString(R.string.rate_first_cancel) -> {
                            Qlog.d("choice cancel")
                            // Only the cancel choice dismisses the first dialog here. The other
                            // branches open a second dialog.
                            firstDialog.dismiss()
                        }
                    }
                }
            }
            firstDialog.show()
            firstDialog
        }
    }

    /**
     * Serialized with packageName written as "package_name"; the other fields keep their property
     * names as JSON keys.
     */
    @Serializable
    data class RateEntity(
        @SerialName("package_name")
        val packageName: String,
        val version: Int,
        val type: String,
        val comment: String,
        val name: String,
        val uuid: String
    )
}
