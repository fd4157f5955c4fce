package com.zenbeno.lvka.util;

/**
 * Gives the implementation of an engine interface: com.zenbeno.lvka.engine.XxxEngine is made by
 * com.zenbeno.lvka.engine.impl.XxxEngineImpl.
 */
public class BeanFactory {

    @SuppressWarnings("unchecked")
    public static <T> T getImpl(Class<T> clazz) {
        String name = clazz.getPackage().getName() + ".impl." + clazz.getSimpleName() + "Impl";
        try {
            return (T) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(name, e);
        }
    }
}
