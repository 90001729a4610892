/*
 * Fetches a nend native ad and binds its PR label, title, body text and image into the row view
 * passed in as itemView. load() asks the client for one ad. reLoad() turns on the client's
 * auto-reload at a 30000 ms interval and turns it off again from either callback. Both paths hand
 * a successful ad to setView, which binds the text, starts an async image download and calls
 * activate so the SDK can track the ad. The client is built once per instance from the application
 * instance and the configured spot ID and API key.
 */
package jp.melsaza.newsreader.domain.usecase.ad

import android.graphics.Bitmap
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import jp.melsaza.matomereader.databinding.ItemNendBinding
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient

class NendNativeUseCase(
    private val mFragment: Fragment,
    private val itemView: View
) : INativeUseCase {

    // client生成
    private val client = NendAdNativeClient(
        CommonData.instance,
        ConfigData.nendNativeSpotId,
        ConfigData.nendNativeApiKey
    )
    /**
     * Written by setView and replaced by each later successful load or reload.
     */
    private var nativeAd: NendAdNative? = null

    private fun setView(nativeAd: NendAdNative) {
        Qlog.d("onSuccess")
        // The !! assumes itemView was inflated from the layout behind ItemNendBinding; a null
        // binding throws here.
        val binding = DataBindingUtil.bind<ItemNendBinding>(itemView)!!
        this@NendNativeUseCase.nativeAd = nativeAd

        // 表示を設定
        binding.pr.text = NendAdNative.AdvertisingExplicitly.PR.text
        binding.title.text = nativeAd.titleText
        binding.content.text = nativeAd.contentText

        // 広告画像の読み込み
        nativeAd.downloadAdImage(object : NendAdNative.Callback {
            override fun onFailure(error: Exception) {
                Qlog.d("広告画像取得失敗: " + error.message)
            }

            // Runs after setView has returned, so the image can appear after the text. The
            // captured binding makes sure it lands in this same row.
            override fun onSuccess(bitmap: Bitmap) {
                (binding.titleImg).setImageBitmap(bitmap)
            }
        })
        // ※ Viewに対してnendNativeInterfaceを登録すると、インプレッションとクリックを
        // 計測することができます。
        // ※ (必須)広告枠に広告表示を広告計測ライブラリに認識させるために必要です。
        nativeAd.activate(
            binding.root,
            binding.pr
        )


    }

    /**
     * A failed request is only logged and not retried, so the row keeps its current content.
     */
    override fun load() {
        // 動作確認ログ
        Qlog.d("NendNative load")

        // 広告取得
        client.loadAd(object : NendAdNativeClient.Callback {
            override fun onFailure(nendError: NendAdNativeClient.NendError) {
                // 広告取得失敗時の処理
                Qlog.d("広告取得失敗: " + nendError.message)
            }

            override fun onSuccess(nendAdNative: NendAdNative) {
                // 広告取得成功時の処理
                setView(nendAdNative)
            }
        })


    }


    /**
     * This method is not an override, so it can only be reached through a NendNativeUseCase
     * reference, not through INativeUseCase.
     */
    fun reLoad() {
        // 30秒ごとにリロード
        Qlog.d("reLoad")
        client.enableAutoReload(
            30000,
            object : NendAdNativeClient.Callback {
                override fun onFailure(nendError: NendAdNativeClient.NendError) {
                    // 広告取得失敗時の処理
                    Qlog.d("enableAutoReload: " + nendError.message)
                    // Both failure and success end with client.disableAutoReload(), so it runs after every result
                    // of this request.
                    client.disableAutoReload()
                }

                override fun onSuccess(nendAdNative: NendAdNative) {
                    // 広告取得成功時の処理
                    setView(nendAdNative)
                    client.disableAutoReload()
                }
            })
    }
}
