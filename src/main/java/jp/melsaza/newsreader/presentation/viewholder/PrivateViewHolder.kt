/*
 * Shows a promotion for another app as a RecyclerView row and opens its store page when tapped.
 * Each bind builds a fresh RssInfoModel through selectAd, ignoring the model and position it is
 * given. It hands that model to the data-binding layout on the main thread and flushes the binding
 * at once. The click listener registered in init then reads the package id back from the bound
 * itemUrl view, so a tap targets the ad last bound to this holder.
 */
package jp.melsaza.newsreader.presentation.viewholder

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import jp.melsaza.itreader.R
import jp.melsaza.matomereader.BR
import jp.melsaza.matomereader.databinding.ItemPrivateBinding
import jp.melsaza.newsreader.domain.models.RssInfoModel
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * ViewHolder for custom ads
 */
class PrivateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ViewHolderInterface,
    View.OnClickListener {

    /**
     * The non-null assertion throws if the row view's layout is not the ItemPrivateBinding
     * data-binding layout.
     */
    private val mBinding = DataBindingUtil.bind<ItemPrivateBinding>(itemView)!!

    /**
     * 広告モデルをランダムに設定するメソッド
     */
    private fun selectAd():RssInfoModel {
        val item =  RssInfoModel()

        item.company = "Example Apps"
        // Seeding with the clock means two binds in the same millisecond get the same ad.
        val seed = System.currentTimeMillis()
        val random = Random(seed)
        // nextInt(10) yields 0 to 9: values 0 to 5 each pick one app, while 6 to 9 all reach else,
        // so the last ad is chosen four times in ten; for example 7 gives newshima.
        when (random.nextInt(10)) {
            0 -> {
                Qlog.d("set ad matome")
                item.title =
                    "2ch,5chまとめ - 圏外(オフライン)でも見れる!広告がすくなくて高速表示の無料アプリ"
                item.imgRsc = R.drawable.matome
                // url holds a package id, not a web address; onClick appends it to a market
                // details URI.
                item.url = "jp.melsaza.matomereader2"
            }
            1 -> {
                Qlog.d("set ad meshi")
                item.title = "なにかおいしいものない？2ch飯テロ、メシウマまとめ"
                item.imgRsc = R.drawable.meshimatome
                item.url = "jp.melsaza.meshireader"
            }
            2 -> {
                Qlog.d("set ad kijo")
                item.title = "鬼女まとめのまとめ/低速sim、オフライン、音声読み上げ対応"
                item.imgRsc = R.drawable.kijomatome
                item.url = "jp.melsaza.kijoreader"
            }
            3 -> {
                Qlog.d("set ad it")
                item.title =
                    "ITガジェットまとめ速報!オフライン、圏外でも読める最強超高速表示ITガジェット2chまとめリーダー"
                item.imgRsc = R.drawable.itmatome
                item.url = "jp.melsaza.itreader"
            }
            4 -> {
                Qlog.d("set ad cat")
                item.title = "ねこネコニュース - 圏外でも見られる、広告の少ない高速表示猫ニュースアプリ : NNN"
                item.imgRsc = R.drawable.catmatome
                item.url = "jp.melsaza.catreader"
            }
            5 -> {
                Qlog.d("set ad newsbag")
                item.title = "ニュースバッグ(圏外でも読めるカテゴリ分けされた読み上げ対応ニュースアプリ)"
                item.imgRsc = R.drawable.newsbag
                item.url = "jp.melsaza.newsbag"
            }
            else -> {
                Qlog.d("set ad newshima")
                item.title =
                    "暇つぶしに最適な「サイト」「2ch/5chまとめ」「動物」などから、読みたい記事を自由に圏外でも見られる"
                item.imgRsc = R.drawable.newshima
                item.url = "jp.melsaza.newshima"
            }
        }

        return item
    }

    override suspend fun onBindViewHolder(model: RssInfoItemModel, position: Int)
            = withContext(Dispatchers.Main) {
        val pa = CommonData.instance.packageName
        Qlog.d(pa)

        val item = selectAd()
        Qlog.d(item.toString())

        mBinding.setVariable(BR.item, item)
        // Flushing now puts the package id into itemUrl before any click can read it.
        mBinding.executePendingBindings()
    }

    init {
        mBinding.root.setOnClickListener(this)
    }

    override fun onViewRecycled() {
    }

    override fun onClick(v: View) {
        val name = mBinding.itemUrl.text
        Qlog.d(name)
        val uri = Uri.parse("market://details?id=" + mBinding.itemUrl.text)
        val goMarket = Intent(Intent.ACTION_VIEW, uri)
        itemView.context.startActivity(goMarket)
    }
}
