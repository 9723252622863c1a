package com.evletix.intserv.basic.util.log;

/**
 * <p><b>日志工厂类</b></p>
 *
 */
public abstract class LogFactory {

    /**
     * 获取日志实例的方法
     * <p>根据class类传入对象，生成其日志对象</p>
     * @param clazz
     * @return Log
     */
    public static Log getLog(Class clazz) {
        // Each call builds a new instance; nothing is cached.
        return new LogCommImpl(clazz);
    }

    /**
     * 获取日志实例的方法
     * <p>根据String类传入对象，生成其日志对象</p>
     * @param name
     * @return Log
     */
    public static Log getLog(final String name) {
        return new LogCommImpl(name);
    }

}
