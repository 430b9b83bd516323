package com.solnevik.baselib.utils;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Keep
public class WeUtils {

    /**
     * 从某个Class的父类参数中获取ViewBinding对应的反射信息
     *
     * @param thisClass      当前类的Class对象
     * @param parentClass    类的父类
     * @param parentArgsPos
     * @param layoutInflater
     * @param <T>
     * @return
     */
    public static <T extends ViewBinding> T createViewBinding(
            Class<?> thisClass,
            Class<?> parentClass,
            int parentArgsPos,
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToRoot) {
        // parentArgsPos selects the type argument. For example, for A extends Base<X, FooBinding>,
        // pos 1 gives FooBinding.
        Type type = getActualType(thisClass, parentClass, parentArgsPos);
        if (type == null) {
            return null;
        }
        try {
            // Calls the static inflate(LayoutInflater, ViewGroup, boolean), where the receiver
            // argument is ignored. Any failure, including a type argument that is not a Class, is
            // printed and yields null.
            Method method = ((Class<?>) type).getMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE);
            return (T) method.invoke(type, layoutInflater, viewGroup, attachToRoot);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获得一个Class的父类的 第 pos 个参数
     *
     * @param thisClass   目前类对象
     * @param parentClass 父类对象
     * @param pos         数据位置
     */
    public static Type getActualType(Class<?> thisClass, Class<?> parentClass, int pos) {
        ParameterizedType parameterizedType = getGenericSuperClass(thisClass, parentClass);
        if (parameterizedType == null) {
            return null;
        }
        Type[] params = parameterizedType.getActualTypeArguments();
        Type type;
        // A negative position, or one past the argument count, gives null instead of throwing.
        if (pos < params.length && pos >= 0) {
            type = params[pos];
        } else {
            return null;
        }
        return type;

    }

    /**
     * 从某个Class的父类参数中获取Class对应的反射信息
     *
     * @param thisClass   当前类的Class
     * @param parentClass 类的父类
     * @param pos         指定第几个参数
     * @param <T>
     * @return
     */
    public static <T> Class<T> getActualTypeClass(Class<?> thisClass, Class<?> parentClass, int pos) {
        // The cast throws ClassCastException when the argument is not a plain Class, for example
        // List<String>.
        return (Class) getActualType(thisClass, parentClass, pos);
    }


    /**
     * 获取泛型的父类
     *
     * @return 泛型的父类
     */
    public static ParameterizedType getGenericSuperClass(Class<?> thisClass, Class<?> parentClass) {
        Class temp = thisClass;
        // Climbs from thisClass to the class whose direct superclass is parentClass, returning
        // null if parentClass is not an ancestor. The cast throws if parentClass was extended
        // without type arguments.
        while (temp != null) {
            // 找到父类
            if (temp.getSuperclass() == parentClass) {
                // 获得参数列表
                return (ParameterizedType) temp.getGenericSuperclass();
            } else {
                // 遍历使用父类
                temp = temp.getSuperclass();
            }
        }
        return null;
    }

    public static <T extends ViewBinding> T createViewBinding(
            Class<?> thisClass,
            Class<?> parentClass,
            int parentArgsPos,
            LayoutInflater layoutInflater
    ) {
        Type type = getActualType(thisClass, parentClass, parentArgsPos);
        if (type == null) {
            return null;
        }
        try {
            // Same lookup as above, but calls the one-argument inflate(LayoutInflater), so no
            // parent is passed.
            Method method = ((Class<?>) type).getMethod("inflate", LayoutInflater.class);
            return (T) method.invoke(type, layoutInflater);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将view转成rect
     *
     * @param view
     * @param rect
     * @return
     */
    public static Rect getRectFromView(View view, Rect rect) {
        // Adds each view's left and top while climbing, and stops at the view whose parent is not
        // a View (none, or the window's root), whose own offset is not added. For example, a child
        // at (10,20) inside a parent at (5,5) inside the root gives (15,25).
        if (view == null || !(view.getParent() instanceof View)) {
            return rect;
        }
        // A passed-in rect is offset in place. Only a null rect is replaced by one sized to the
        // starting view.
        rect = rect == null ? new Rect(0, 0, view.getWidth(), view.getHeight()) : rect;
        rect.offset(view.getLeft(), view.getTop());
        return getRectFromView((View) view.getParent(), rect);
    }
}
