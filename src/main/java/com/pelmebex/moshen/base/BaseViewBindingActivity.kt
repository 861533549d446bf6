/*
 * Inflates the subclass's view binding by reflection, sets it as the content view, then calls the
 * subclass's init hook.
 */
package com.pelmebex.moshen.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {

    lateinit var binding: T

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The direct subclass must name T concretely. For example,
        // BaseViewBindingActivity<WishListHistoryBinding> makes argument 0 WishListHistoryBinding.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // inflate is static, so it is invoked with a null receiver.
        binding = method.invoke(null, layoutInflater) as T

        setContentView(binding.root)

        // Runs after setContentView, so init can use binding.
        init()
    }

    abstract fun init()
}
