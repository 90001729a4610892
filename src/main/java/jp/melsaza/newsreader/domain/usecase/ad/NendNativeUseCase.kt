package jp.melsaza.newsreader.domain.usecase.ad

import android.graphics.Bitmap
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import jp.melsaza.matomereader.databinding.ItemNendBinding
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.ConfigData
import jp.melsaza.newsreader.utils.Qlog

import net.nend.android.l
import net.nend.android.m

class NendNativeUseCase(
    private val mFragment: Fragment,
    private val itemView: View
) : INativeUseCase {

    // client生成
    private val client = m(
        CommonData.instance,
        ConfigData.nendNativeSpotId,
        ConfigData.nendNativeApiKey
    )
    private var nativeAd: l? = null

    /**
     * Called on every successful load, so each new ad overwrites the texts and image already shown
     * in the same itemView.
     */
    private fun setView(nativeAd: l) {
        Qlog.d("onSuccess")
        // DataBindingUtil.bind returns null when itemView is not an ItemNendBinding layout, and
        // the !! then throws.
        val binding = DataBindingUtil.bind<ItemNendBinding>(itemView)!!
        this@NendNativeUseCase.nativeAd = nativeAd

        // 表示を設定
        binding.pr.text = l.a.PR.d()
        binding.title.text = nativeAd.n()
        binding.content.text = nativeAd.k()

        // 広告画像の読み込み
        nativeAd.d(object : l.b {
            override fun onFailure(error: Exception) {
                Qlog.d("広告画像取得失敗: " + error.message)
            }

            override fun onSuccess(bitmap: Bitmap) {
                (binding.titleImg).setImageBitmap(bitmap)
            }
        })
        // ※ Viewに対してnendNativeInterfaceを登録すると、インプレッションとクリックを
        // 計測することができます。
        // ※ (必須)広告枠に広告表示を広告計測ライブラリに認識させるために必要です。
        nativeAd.c(
            binding.root,
            binding.pr
        )


    }

    /**
     * Fetches once. A failure is only logged, so the view keeps whatever it showed before.
     */
    override fun load() {
        // 動作確認ログ
        Qlog.d("NendNative load")

        // 広告取得
        client.d(object : m.a {
            override fun onFailure(nendError: m.b) {
                // 広告取得失敗時の処理
                Qlog.d("広告取得失敗: " + nendError.f())
            }

            override fun onSuccess(nendAdNative: l) {
                // 広告取得成功時の処理
                setView(nendAdNative)
            }
        })


    }


    fun reLoad() {
        // 30秒ごとにリロード
        Qlog.d("reLoad")
        client.c(
            30000,
            object : m.a {
                override fun onFailure(nendError: m.b) {
                    // 広告取得失敗時の処理
                    Qlog.d("enableAutoReload: " + nendError.f())
                    // Both failure and success end with client.b(), so it runs after every result
                    // of this request.
                    client.b()
                }

                override fun onSuccess(nendAdNative: l) {
                    // 広告取得成功時の処理
                    setView(nendAdNative)
                    client.b()
                }
            })
    }
}
