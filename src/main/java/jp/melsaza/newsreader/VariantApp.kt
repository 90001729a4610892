/*
 * Exposes an init entry point whose body is empty, so calling it changes nothing.
 */
package jp.melsaza.newsreader

object VariantApp {
    fun init() {}
}
