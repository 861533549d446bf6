package com.pelmebex.core.bean.response

data class ListResult<T>(
    val isSuccess: Boolean,
    val isRefresh: Boolean,
    val data: List<T>? = null,
) {
    companion object {
        /**
         * 成功
         *
         * @param data      对象
         * @param page      当前加载的页数 第一页为true
         * @return ListResult<T>
         */
        fun <T> success(data: List<T>?, page: Int): ListResult<T> {
            // isRefresh is true only when page equals 1, so callers must count pages from 1; a
            // page of 0 is treated as a load-more.
            return ListResult(true, page == 1, data)
        }

/**
 * 失败
 *
 * @param page   当前加载的页数 第一页得到为true
 * @return ListResult<T>
 */
fun <T> failed(page: Int): ListResult<T> {
    // A failed first page still reports isRefresh true, letting the caller tell a failed refresh
    // from a failed load-more; data is always null here.
    return ListResult(false, page == 1, null)
}
}
}
