/*
 * Reads the text behind a URL aloud with the platform TextToSpeech engine and mirrors the speaking
 * state into the view model's speechIcon. The engine initialises asynchronously, and only a
 * successful onInit registers this object as the progress listener, so the start, done and error
 * callbacks that toggle the icon depend on that. change toggles between speechOn and speechOff,
 * and destroy shuts the engine down.
 */
package jp.melsaza.newsreader.presentation.view.detail

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import jp.melsaza.newsreader.domain.usecase.detail.TextToSpeechUseCase
import jp.melsaza.newsreader.presentation.viewmodel.detail.DetailFragmentViewModel
import jp.melsaza.newsreader.utils.Qlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailTextToSpeech(private val context: Context, private val fragmentViewModel: DetailFragmentViewModel)
  : UtteranceProgressListener(), TextToSpeech.OnInitListener {

  private var tts = TextToSpeech(context, this)

  suspend fun change(url: String) {
    if (!tts.isSpeaking) speechOn(url) else speechOff()
  }

  fun destroy() {
    Qlog.d("destroy")
    fragmentViewModel.speechIcon.postValue(false)
    tts.shutdown()
  }

  override fun onDone(utteranceId: String) {
    Qlog.d("onDone")
    // This fires for each queued chunk, so the icon may briefly turn off between chunks.
    fragmentViewModel.speechIcon.postValue(false)
  }

  override fun onError(utteranceId: String) {
    Qlog.d("onError")
    fragmentViewModel.speechIcon.postValue(false)
  }

  override fun onInit(status: Int) {
    if (status == TextToSpeech.SUCCESS) {
      Qlog.d("OK set local")
      tts.setOnUtteranceProgressListener(this)
    } else {
      Qlog.d("Error Init")
    }
  }

  override fun onStart(utteranceId: String) {
    Qlog.d("onStart")
    fragmentViewModel.speechIcon.postValue(true)
  }

  suspend fun speechOff() {
    withContext(Dispatchers.Default) {
      Qlog.d("speech off: ${tts.isSpeaking}")
      if (tts.isSpeaking) {
        tts.stop()
        fragmentViewModel.speechIcon.postValue(false)
      }
    }
  }

  suspend fun speechOn(url: String) {
    withContext(Dispatchers.Default) {
      Qlog.d("speech on")
      if (tts.isSpeaking) tts.stop()
      // An empty utterance sent with QUEUE_FLUSH drops anything still queued before the new chunks
      // are added.
      tts.speak("", TextToSpeech.QUEUE_FLUSH, null, "${this.hashCode()}")
      val textToSpeechUseCase = TextToSpeechUseCase()
      val texts = textToSpeechUseCase.read(url)
      for (text in texts) {
        tts.speak(text , TextToSpeech.QUEUE_ADD, null,
            "${this.hashCode()}")
      }
    }
  }
}
