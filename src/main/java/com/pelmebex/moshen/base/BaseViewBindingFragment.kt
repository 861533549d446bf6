/*
 * Inflates a fragment's view binding by reflection in onCreateView and drops it in onDestroyView.
 * The subclass's init hook runs in onViewCreated, once the binding exists. The inherited initiate
 * hook is overridden to do nothing.
 */
package com.pelmebex.moshen.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingFragment<T : ViewBinding> : BaseFragment() {

    private var _binding: T? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // Uses the fragment's own layoutInflater and the one-argument inflate. The inflater
        // parameter and container are not used.
        _binding = method.invoke(null, layoutInflater) as T

        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy go while the fragment instance stays
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    abstract fun init()

    /**
     * Left empty; setup belongs in init.
     */
    override fun initiate() {}


}
