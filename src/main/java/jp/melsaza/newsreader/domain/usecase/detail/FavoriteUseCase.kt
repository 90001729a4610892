/*
 * Picks the favorite icon for an article URL on the Default dispatcher. It asks FavoriteRepository
 * whether the URL is stored and loads the on or off drawable through the application context.
 */
package jp.melsaza.newsreader.domain.usecase.detail

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import jp.melsaza.itreader.R
import jp.melsaza.newsreader.data.repository.FavoriteRepository
import jp.melsaza.newsreader.presentation.view.application.CommonData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteUseCase {
    suspend fun getFavoriteIcon(url:String): Drawable {
        return withContext(Dispatchers.Default) {
            val app = CommonData.instance.applicationContext

            // お気に入りを判定
            val favoriteRepository = FavoriteRepository()
            if (favoriteRepository.exists(url)) {
                // The !! throws if the drawable cannot be loaded, so the method never returns
                // null.
                AppCompatResources.getDrawable(app, R.drawable.favorite_on)!!
            } else {
                AppCompatResources.getDrawable(app, R.drawable.favorite_off)!!
            }
        }
    }
}
