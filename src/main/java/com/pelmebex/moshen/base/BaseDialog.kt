/*
 * The binding lives only from onCreateView to onDestroyView, so the view is not held while the
 * fragment outlives it. init() runs in onViewCreated, once the binding exists. The window settings
 * are applied in onStart, when the dialog's window is there, and are applied again on every start.
 * show(Context) finds the host through FragmentHosts and tags the fragment with the class's simple
 * name.
 */
package com.pelmebex.moshen.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle3.components.support.RxDialogFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A dialog fragment whose view is the view binding T (inflated from T's own inflate method). The
 * window takes width, height, gravity and dimAmount, which subclasses may override; init() runs
 * once the view exists.
 */
abstract class BaseDialog<T : ViewBinding> : RxDialogFragment() {

    private var _binding: T? = null

    /** Throws outside the view's lifetime. */
    val binding: T get() = _binding!!

    open var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open var gravity: Int = Gravity.CENTER
    open var dimAmount: Float = 0.5f

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads T from the direct superclass, as BaseViewBindingFragment does.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        // Boolean::class.javaPrimitiveType matches the primitive boolean parameter. A binding
        // class without this method throws NoSuchMethodException here.
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        // The receiver is null because inflate is static. attachToRoot is false, and the dialog
        // fragment attaches the root itself.
        _binding = method.invoke(null, inflater, container, false) as T
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onStart() {
        super.onStart()
        // Skipped when there is no dialog or no window.
        dialog?.window?.let {
            it.setLayout(width, height)
            it.setGravity(gravity)
            it.setDimAmount(dimAmount)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun init()

    /**
     * Shows the dialog over the activity that the context belongs to; any other context is
     * ignored.
     */
    open fun show(context: Context?) {
        val manager = FragmentHosts.managerOf(context) ?: return
        show(manager, javaClass.simpleName)
    }
}
