package com.pelmebex.moshen.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelmebex.core.utils.toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    // loading
	private val _loadingLiveData by lazy { MutableLiveData<Boolean>() }
	val loadingLiveData: LiveData<Boolean> = _loadingLiveData

	/**
	 * 安全执行协程代码（主线程中调用），不影响其他代码执行
	 *
	 * @param needLoading 是否需要显示、隐藏加载页面
	 * @param onError 错误回调
	 * @param onComplete 执行结束回调
	 * @param block 需要执行的代码
	 */
	fun safeLaunch(
		needLoading: Boolean = false,
		onError: (Throwable) -> Unit = { it.message.toast() },
		onComplete: (() -> Unit)? = null,
		block: suspend CoroutineScope.() -> Unit
	) {
		// Cancelled with the ViewModel; a cancellation is rethrown, so onError does not run
		// when the screen closes.
		viewModelScope.launch {
			try {
				if (needLoading) _loadingLiveData.value = true
				block()
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				e.printStackTrace()
				onError(e)
			} finally {
				// Runs on success, error or cancel, so the loading flag is always cleared when it
				// was set.
				if (needLoading) _loadingLiveData.value = false
				onComplete?.invoke()
			}
		}
	}



}
