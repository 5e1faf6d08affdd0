package com.jalvinor.software.comparisonnetwork.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具：按类声明的泛型参数创建对象（BaseActivity/BaseFragment 用它创建 Presenter）
 */
public class TUtil {

    /**
     * Creates the i-th type argument of the nearest generic superclass of o's class, e.g. for
     * {@code class A extends BaseActivity<P>} getT(a, 0) is a new P. Null when the class declares
     * no such argument (raw superclass), the argument is not a plain class, or it cannot be made
     * with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
            if (i < 0 || i >= args.length || !(args[i] instanceof Class)) {
                return null;
            }
            try {
                return (T) ((Class<?>) args[i]).newInstance();
            } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                return null;
            }
        }
        return null;
    }
}
