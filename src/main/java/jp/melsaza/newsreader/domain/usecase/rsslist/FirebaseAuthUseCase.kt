/*
 * Signs the user in with Google, then into Firebase, and keeps the uid in CommonData. For a user
 * who is already signed in, signIn syncs favorites. Otherwise it shows a dialog and starts Google
 * sign-in through startForResult. The callback turns the ID token into a Firebase credential,
 * initializes cloud favorites and posts the outcome to SettingActivityViewModel.authState.
 */
package jp.melsaza.newsreader.domain.usecase.rsslist

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.repository.FavoriteRepository
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.presentation.viewmodel.setting.SettingActivityViewModel
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FirebaseAuthUseCase (private val activity: AppCompatActivity){
    companion object {
        val RC_SIGN_IN: Int = 9001
    }


    /**
     * This is registered while the use case is constructed, so the object must be created before
     * the activity reaches STARTED, as the Activity Result API requires.
     */
    private val startForResult = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        Qlog.d("firebase sign in: " + result.data)
        val authState = ViewModelProvider(activity).get(SettingActivityViewModel::class.java).authState
        activity.lifecycleScope.launch(Dispatchers.Default) {
            try {
                val auth = FirebaseAuth.getInstance()
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                // This throws if the user cancelled or Google sign-in failed. The catch below
                // turns that into a false authState.
                val account = task.await()

                // firebaseにログイン
                val authCredential = GoogleAuthProvider.getCredential(account.idToken, null)
                auth.signInWithCredential(authCredential).await()

                if (FirebaseAuth.getInstance().currentUser != null) {
                    FavoriteRepository().cloudInit(FirebaseAuth.getInstance().currentUser!!.uid)
                }
            } catch (e: Exception) {
                // Cancel and failure both end here, and nothing is rethrown. authState is still
                // posted after the block, using postValue because this coroutine runs on
                // Dispatchers.Default.
                Qlog.d("error or cancel ${e.printStackTrace()}")
                Qlog.d("error or cancel ${e.localizedMessage}")
                Qlog.d("error or cancel ${e.message}")
                Qlog.d("error or cancel ${e}")
                Qlog.d("error or cancel ${e.cause}")
            }
            // サインインの結果を設定画面へ
            authState.postValue(check())
        }
    }
    private fun check(): Boolean = FirebaseAuth.getInstance().currentUser != null

    /**
     * requestIdToken is what makes account.idToken available to GoogleAuthProvider.getCredential
     * in the result callback.
     */
    private val googleSignInOptions: GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(CommonData.instance.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
    /**
     * If a user is already signed in, only cloudSync runs. Otherwise the dialog is shown on Main
     * because views need the UI thread. CANCEL just closes it and leaves the user signed out.
     */
    suspend fun signIn() = withContext(Dispatchers.Default) {
        Qlog.d("")
        if (FirebaseAuth.getInstance().currentUser == null) {
            Qlog.d("not Authenticated")
            withContext(Dispatchers.Main){
                MaterialDialog(activity).show {
                    title(R.string.auth_title)
                    message(R.string.auth_message)
                    positiveButton(text = "OK") {
                        val signInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
                        startForResult.launch(signInClient.signInIntent)
                    }
                    negativeButton(text = "CANCEL")
                }
            }
        } else {
            Qlog.d("Authenticated")
            FavoriteRepository().cloudSync(FirebaseAuth.getInstance().currentUser!!.uid)
        }
    }

    /**
     * After this, the listener in init sets CommonData.instance.uid to an empty string, and the
     * next signIn shows the dialog again.
     */
    fun signOut() {
        Qlog.d("")
        FirebaseAuth.getInstance().signOut()
    }

    // ログイン状態の変化をCommonDataのuidへ反映する
    init {
        // Firebase calls this on registration and on every sign-in or sign-out. When there is no
        // user, an empty uid is stored.
        FirebaseAuth.getInstance().addAuthStateListener { auth ->
            CommonData.instance.uid = auth.currentUser?.uid ?: ""
            Qlog.d("auth : ${CommonData.instance.uid}")
        }

    }
}
