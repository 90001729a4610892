/*
 * Wraps the app's default SharedPreferences in one object and gives typed getters and setters over
 * a fixed set of string keys. Some methods that read also write: the launch counter and the
 * first-auth and cache-clear checks change the stored value on each call, so a second call gives a
 * different answer. Numeric settings such as the cache count and the scroll amounts are stored as
 * strings and parsed when read. restore writes a PreferenceEntity back into the store key by key.
 * Every write uses apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package jp.melsaza.newsreader.data.strage

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.zip.CRC32

import jp.melsaza.newsreader.data.entity.PreferenceEntity
import jp.melsaza.newsreader.presentation.view.application.CommonData
import jp.melsaza.newsreader.utils.Qlog

/**
 * アクセスを集約するためにクラスを作成
 */
object PreferenceAccess {

//    アプリ起動を加算
    fun getNumberOfLaunches(): Int{
        // A missing count reads as 0, and one is added before the write. For example, a stored 3
        // returns 4 and stores 4, so every call counts as one more launch.
        var numberOfLaunches = sharePref.getInt(NUMBER_OF_LAUNCHES, 0) + 1
        sharePref.edit().putInt(NUMBER_OF_LAUNCHES, numberOfLaunches).apply()
        Qlog.d("numberOfLaunches: $numberOfLaunches")
        return numberOfLaunches
    }

    //    アプリ起動回数をリセット
    fun clearNumberOfLaunches(){
        sharePref.edit().putInt(NUMBER_OF_LAUNCHES, 0).apply()
    }

//  全ての配列を取得
    fun getAllData(): Map<String, *> {
        // The returned map's keys are the key strings declared at the end of this object, plus the
        // two literal keys used in restore.
        return sharePref.all
    }

//    復元用に更新
    fun restore(entity: PreferenceEntity) {
        val  saveEditor = sharePref.edit()

        // All puts go through one editor, and each apply writes the edits made so far, so after
        // the last line every entity field is stored.
        saveEditor.putBoolean(ARTICLE_AUTO_LOAD, entity.ARTICLE_AUTO_LOAD).apply()
        saveEditor.putBoolean(SCROLL_WITH_VOLUME, entity.SCROLL_WITH_VOLUME).apply()
        saveEditor.putBoolean(ARTICLE_IMAGE_MODE, entity.ARTICLE_IMAGE_MODE).apply()
        saveEditor.putString(SCROLL_VOLUME_ARTICLE, entity.SCROLL_VOLUME_ARTICLE).apply()
        saveEditor.putBoolean(ARTICLE_IMAGE_MODE_WIFI, entity.ARTICLE_IMAGE_MODE_WIFI).apply()
        saveEditor.putString(SCROLL_VOLUME_LIST, entity.SCROLL_VOLUME_LIST).apply()
        // The entity's FIRST_RUN_1 value goes under the FIRST_RUN constant, whose text is also
        // "FIRST_RUN_1".
        saveEditor.putBoolean(FIRST_RUN, entity.FIRST_RUN_1).apply()
        // This key and the one for ARTICLE_IMG_CACHE are written as literal strings rather than
        // through constants.
        saveEditor.putBoolean("ARTICLE_IMG_CACHE_EXCEPT_WIFI", entity.ARTICLE_IMG_CACHE_EXCEPT_WIFI).apply()
        saveEditor.putString(UUID_DATA, entity.UUID).apply()
        saveEditor.putBoolean(ARTICLE_MOVE_SWIPE, entity.ARTICLE_MOVE_SWIPE).apply()
        saveEditor.putInt(SAVE_VERSION, entity.save_version).apply()
        saveEditor.putBoolean(ARTICLE_CHECKED, entity.ARTICLE_CHECKED).apply()
        saveEditor.putLong(AD_DELETE_PERIOD, entity.AD_DELETE_PERIOD).apply()
        saveEditor.putBoolean("ARTICLE_IMG_CACHE", entity.ARTICLE_IMG_CACHE).apply()
        saveEditor.putBoolean(ARTICLE_THUMBNAIL, entity.ARTICLE_THUMBNAIL).apply()
        saveEditor.putString(USER_NAME, entity.USER_NAME).apply()
        saveEditor.putBoolean(ARTICLE_HIDE_READINGS, entity.ARTICLE_HIDE_READINGS).apply()
        saveEditor.putBoolean(ARTICLE_PULL_AND_UPDATE, entity.ARTICLE_PULL_AND_UPDATE).apply()
        saveEditor.putBoolean(ARTICLE_CACHE_CELLULAR, entity.ARTICLE_CACHE_CELLULAR).apply()
        saveEditor.putInt(THEME, entity.THEME).apply()
    }

//    アプリが初回起動かを判定する
    fun getFirstAuth():Boolean{
        // A missing key counts as true, so the first call ever returns true and stores false;
        // every later call returns false.
        var firstAuth = true

        if(sharePref.getBoolean(FIRST_AUTH, true)){
            sharePref.edit().putBoolean(FIRST_AUTH, false).apply()
        }else{
            firstAuth = false
        }

        return firstAuth
    }

//    Chrome77のキャッシュクリアが実施済みかを判定する(未実施なら実施済みとして記録)
    fun getChromeErrorFirstRun():Boolean{
        // This works the opposite way from getFirstAuth: the first call returns false and records
        // true, and later calls return true.
        var cleared = false

        if(sharePref.getBoolean(CHROME_77_CHASH_CLEAR, false)){
            cleared = true
        }else{
            sharePref.edit().putBoolean(CHROME_77_CHASH_CLEAR, true).apply()
        }

        return cleared
    }

//    UUIDを設定
    fun setUUID(){
        // The stored id is not the UUID text but the CRC32 of its bytes, written as a decimal
        // string between 0 and 4294967295. Calling this again replaces the previous id.
        val crc = CRC32()
        crc.reset()

        val original = UUID.randomUUID().toString()
        val source = original.toByteArray()
        crc.update(source)
        sharePref.edit().putString(UUID_DATA, crc.value.toString()).apply()
    }

//    ユーザ名を設定
    fun setUserName(userName: String){
        sharePref.edit().putString(USER_NAME, userName).apply()
    }

//    端末固有の値を取得
    fun getUuid(): String = sharePref.getString(UUID_DATA, "")?: ""

//    ユーザ名を取得
    fun getUserName(): String = sharePref.getString(USER_NAME, "名無しさん")?: "名無しさん"

//    端末固有の値が設定済みか
    fun isUUID() = !sharePref.getString(UUID_DATA, "").isNullOrEmpty()

//    保存バージョンを取得
    fun getSaveVersion(): Int {
        // The value is read twice, once for the log and once to return; it is 0 if no version was
        // ever saved.
        Qlog.d(sharePref.getInt(SAVE_VERSION, 0))
        return sharePref.getInt(SAVE_VERSION, 0)
    }

//    保存バージョンを設定
    fun setSaveVersion(version: Int) = sharePref.edit().putInt(SAVE_VERSION, version).apply()

//    テーマを指定
    fun setTheme(theme: Int) = sharePref.edit().putInt(THEME, theme).apply()

//    字サイズ
    fun getWebViewTextSize() = sharePref.getInt(WEBVIEW_TEXT_SIZE, 2)
    /**
     * A missing size reads as 2.
     */
    fun setWebViewTextSize(textSize: Int) = sharePref.edit().putInt(WEBVIEW_TEXT_SIZE, textSize).apply()

    //    テーマを指定
    fun getTheme() = sharePref.getInt(THEME, -1)

    // 一覧の自動読み込み
    fun getListAutoLoad() = sharePref.getBoolean(ARTICLE_AUTO_LOAD,true)

    //音量キーでスクロールするか
    fun getScrollWithVolume() = sharePref.getBoolean(SCROLL_WITH_VOLUME, true)

    //    キャッシュ件数を取得
    fun getNumberOfCaches(): Int {
        var numberOfCaches = 500
        // The count is kept as text. The default "500" gives 500, and any stored value must be a
        // decimal integer or toInt throws NumberFormatException.
        sharePref.getString(NUMBER_OF_CACHES, "500")?.let {
            numberOfCaches = it.toInt()
        }

        return numberOfCaches
    }
//    キャッシュ件数を設定
    fun setNumberOfCaches(numberOfCaches: Int) {
        // This stores the count as a string so that getNumberOfCaches can parse it back.
        sharePref.edit().putString(NUMBER_OF_CACHES, numberOfCaches.toString()).apply()
    }

    //    音量キー移動量(本文)
    fun getScrollVolumeArticle(): Int {
        // The amount is stored as a string and defaults to "40" when missing; it is parsed the
        // same way as the cache count.
        var scrollVolume = sharePref.getString(SCROLL_VOLUME_ARTICLE, "40")?: "40"
        return scrollVolume.toInt()
    }

    //    音量キー移動量(一覧)
    fun getScrollVolumeList(): Int {
        var scrollVolume = sharePref.getString(SCROLL_VOLUME_LIST, "40")?: "40"
        return scrollVolume.toInt()
    }

//    Wifi以外でイメージキャッシュを作成するか
    fun getArticleCacheCellular():Boolean = sharePref.getBoolean(ARTICLE_CACHE_CELLULAR, false)

//    Wifi以外でイメージキャッシュを作成するか
    fun setArticleCacheCellular(flag: Boolean) = sharePref.edit().putBoolean(ARTICLE_CACHE_CELLULAR, flag).apply()

//    スワイプで記事を移動するか
    fun getArticleMoveSwipe() = sharePref.getBoolean(ARTICLE_MOVE_SWIPE, true)

//    既読記事を非表示にするか
    fun getArticleHideReadings() = sharePref.getBoolean(ARTICLE_HIDE_READINGS, false)

//    引っ張って更新するか
    fun getArticlePullAndUpdate() = sharePref.getBoolean(ARTICLE_PULL_AND_UPDATE, true)

//    引っ張って更新するか
    fun setArticlePullAndUpdate(flag: Boolean) = sharePref.edit().putBoolean(ARTICLE_PULL_AND_UPDATE, flag).apply()

//    サムネイルを表示するか
    fun getArticleThumbnail() = sharePref.getBoolean(ARTICLE_THUMBNAIL, true)

    // 記事チェック設定
    fun getArticleChecked() = sharePref.getBoolean(ARTICLE_CHECKED, true)

    //  広告削除期間のフラグ
    fun getAdDeletePeriodFlag() = sharePref.getBoolean(AD_DELETE_PERIOD_FLAG, true)
    fun setAdDeletePeriodFlag(period: Boolean) = sharePref.edit().putBoolean(AD_DELETE_PERIOD_FLAG, period).apply()

    // 広告を復元する用
    fun getAdDeletePeriod() = sharePref.getLong(AD_DELETE_PERIOD, 0)
    /**
     * Returns null when the stored period is 0, which is also the value for a missing key.
     * Otherwise the period is treated as epoch milliseconds and formatted in the device's default
     * time zone as "yyyy-MM-dd HH:mm".
     */
    fun getAdDeletePeriodDate(): String? {
        var period:String? = null

        // The same key is read again below instead of reusing this value; both reads return the
        // same number unless a write happens in between.
        if(0L != sharePref.getLong(AD_DELETE_PERIOD, 0L)){
            val c: Calendar = Calendar.getInstance()
            c.setTimeInMillis(sharePref.getLong(AD_DELETE_PERIOD, 0))
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN)
            period = sdf.format(c.time)
        }

        return period
    }

    // 広告を復元する用
    fun setAdDeletePeriod(period: Long) = sharePref.edit().putLong(AD_DELETE_PERIOD, period).apply()

    /**
     * These strings are the actual stored key names. Renaming any of them orphans the values
     * already saved under the old name.
     */
    private const val AD_DELETE_PERIOD = "AD_DELETE_PERIOD"
    private const val AD_DELETE_PERIOD_FLAG = "AD_DELETE_PERIOD_FLAG"
    private const val ARTICLE_AUTO_LOAD = "ARTICLE_AUTO_LOAD"
    private const val ARTICLE_CHECKED = "ARTICLE_CHECKED"
    private const val NUMBER_OF_CACHES = "NUMBER_OF_CACHES"
    private const val NUMBER_OF_LAUNCHES = "NUMBER_OF_LAUNCHES"
    private const val ARTICLE_IMAGE_MODE_WIFI = "ARTICLE_IMAGE_MODE_WIFI"
    private const val ARTICLE_IMAGE_MODE = "ARTICLE_IMAGE_MODE"
    private const val ARTICLE_THUMBNAIL = "ARTICLE_THUMBNAIL"
    private const val ARTICLE_MOVE_SWIPE = "ARTICLE_MOVE_SWIPE"
    private const val ARTICLE_HIDE_READINGS = "ARTICLE_HIDE_READINGS"
    private const val ARTICLE_CACHE_CELLULAR = "ARTICLE_CACHE_CELLULAR"
    private const val ARTICLE_PULL_AND_UPDATE = "ARTICLE_PULL_AND_UPDATE"
    private const val FIRST_RUN = "FIRST_RUN_1"
    private const val FIRST_AUTH = "FIRST_AUTH"
    private const val CHROME_77_CHASH_CLEAR = "CHROME_77_CHASH_CLEAR"

    private const val SCROLL_WITH_VOLUME = "SCROLL_WITH_VOLUME"
    private const val SCROLL_VOLUME_ARTICLE = "SCROLL_VOLUME_ARTICLE"
    private const val SCROLL_VOLUME_LIST = "SCROLL_VOLUME_LIST"

    /**
     * Unlike most keys, this key and the one for save_version are lowercase.
     */
    private const val WEBVIEW_TEXT_SIZE = "webview_text_size"

    private const val THEME = "THEME"
    //    ユーザネーム
    private const val USER_NAME = "USER_NAME"
    //    固有データ
    private const val UUID_DATA = "UUID"

    private const val SAVE_VERSION = "save_version"

    /**
     * This is set when the object is first used, so CommonData.instance must already exist before
     * any method here is called.
     */
    private val sharePref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(CommonData.instance)
}
