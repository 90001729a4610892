/*
 * Contract for native ad use cases, exposing only a load call.
 */
package jp.melsaza.newsreader.domain.usecase.ad

interface INativeUseCase {
    fun load()
}
