/*
 * Application subclass that publishes itself through a static instance, applies the saved
 * night-mode theme, and starts CommonUseCase.onCreate on a background IO coroutine without waiting
 * for it. It also keeps a uid string whose emptiness decides uidState. Its helpers map a tab
 * position to the matching enabled RSS title through DbCore and send an access-count request whose
 * reply is only logged.
 */
package jp.melsaza.newsreader.presentation.view.application

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import com.jakewharton.threetenabp.AndroidThreeTen

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback

import jp.melsaza.newsreader.data.db.DbCore
import jp.melsaza.newsreader.data.network.HttpClient
import jp.melsaza.newsreader.data.strage.PreferenceAccess
import jp.melsaza.newsreader.domain.usecase.application.CommonUseCase
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CommonData : Application()
{
    /** MEMO : companion object {} で定義した変数はstaticのイメージ */
    companion object
    {
        // Assigned only in onCreate; reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var instance: CommonData
            private set
    }

    /** uid(key)を格納 */
    var uid = ""
    /** ログイン状態か否か */
    val uidState get() = uid.isNotEmpty()

    /**
     * 生成～終了 *****************************************************************
     */
    /**
     * 初回起動時イベント
     */
    override fun onCreate()
    {
        super.onCreate()

        /** QLOGの設定 */
        Qlog.set(false)

        /** 初期設定 */
        Qlog.d("onCreate start")
        // Set before the coroutine below is launched, so instance is already available while that
        // job runs.
        instance = this
        AndroidThreeTen.init(this)

        /** DarkMode Configの取得 */
        AppCompatDelegate.setDefaultNightMode(PreferenceAccess.getTheme())

        /** コルーチンの設定 */
        val application = this

        // A fresh Job tied to no lifecycle, so the use case runs on IO while onCreate returns and
        // may still be running when the first Activity starts.
        CoroutineScope(Job() + Dispatchers.IO).launch(Dispatchers.IO)
        {
            val commonUseCase = CommonUseCase()
            commonUseCase.onCreate(application.applicationContext)
        }

        Qlog.d("onCreate end")
    }

    /**
     * 終了前処理 (正式に終了しないので呼ばれないかも)
     */
    override fun onTerminate()
    {
        super.onTerminate()
        Qlog.d("onTerminate")
    }

    /**
     * 汎用関数 *******************************************************************
     */
    /**
     * 指定したポジション(タブ位置)のtitleを取得する
     */
    fun getPositionToTabTitle(position: Int): String
    {
        // Gives an empty string when the lookup or its title yields null.
        return DbCore.getPositionToEnableRssInfo(position)?.title ?: ""
    }

    /** アクセス数UP リクエスト */
    // リクエストを送信したら、レスポンスはログ出力のみで何もしない
    fun requestAccessCntUp(url: String)
    {
        // リクエストを定義
        val reqUrl = ConfigData.accessRequest + "?url=" + URLEncoder.encode(url, "UTF-8")
        Qlog.d("reqUrl : $reqUrl")

        HttpClient.enqueue(reqUrl, object : Callback
        {
            override fun onFailure(call: Call, e: IOException)
            {
                Qlog.d("エラー : カウントアップ")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response)
            {
                Qlog.d("カウントアップ")
            }
        })
    }
}
