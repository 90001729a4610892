/*
 * Contract for full-screen interstitial ads, exposing only a show call.
 */
package jp.melsaza.newsreader.domain.usecase.ad

interface IAdInterstitialOperation {
    fun show()
}
