/*
 * Builds presenters by reflection from the class named in a PresenterClass annotation. fromClass
 * reads that annotation from the given class and returns null when it is absent. Otherwise the
 * factory it returns creates a new instance through the no-argument constructor each time
 * createPresenter is called.
 */
package com.pelmebex.xchat_android_library.base.annotation;

import com.pelmebex.xchat_android_library.base.MvpView;

public class ReflectPresenterFactory<V extends MvpView, P extends MvpPresenter<V>> implements
		PresenterFactory<V, P> {
	private final Class<P> presenterClass;

	/**
	 * Private, so instances come only from fromClass.
	 */
	private ReflectPresenterFactory(Class<P> presenterClass) {
		this.presenterClass = presenterClass;
	}

	@SuppressWarnings("unchecked")
	public static <V extends MvpView, P extends MvpPresenter<V>> ReflectPresenterFactory<V, P> fromClass(Class<?> clazz) {
        /*找到创建注解，绑定的Presenter*/
        PresenterClass presenterClass = clazz.getAnnotation(PresenterClass.class);
		Class<? extends MvpPresenter> presenterClazz = presenterClass != null ? presenterClass.value() : null;
		return presenterClazz != null ? new ReflectPresenterFactory<>((Class<P>) presenterClazz) : null;
	}
	@Override
	public P createPresenter() {
		try {
			// Any failure here, such as a missing no-argument constructor, is rethrown wrapped in
			// a RuntimeException.
			return presenterClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(
					"Presenter 创建失败，检查是否声明了@CreatePresenter(xxx.class)注解！！！----", e);
		}
	}
}
