/*
 * Static helpers for three things: the current time, file paths derived from the component
 * factory's root path, and a per-thread success flag for a common event. Each path method fetches
 * the root path anew, and the WEB-INF and classes paths both cut it at its first "bizs". The flag
 * is set with markExcSuccess or markExcFailure, read with isExcSuccess, and removed with
 * clearMark. On a thread that is reused, clearMark should follow each event so the next task does
 * not read an old flag.
 */
package com.lanrovio.cmis.util;

import com.obmerex.emp.component.factory.EMPFlowComponentFactory;
import com.lanrovio.cmis.base.CMISComponetHelper;

import java.sql.Timestamp;

/**
* File Name : CommonUtil.java
* Classes : CommonUtil
*
* Description : 系统全局配置公共类
*/
public class CommonUtil {

    // 公共事件是否处理成功
    private static ThreadLocal<Boolean> isExcSuccess = new ThreadLocal<Boolean>();

    /**
     * @return 获取当前时间戳
     */
    public static Timestamp getCurrentTime() {
        return new Timestamp(System.currentTimeMillis());
    }

    /**
     * @return 获取业务根目录路径
     */
    public static String getBizPath(){
        EMPFlowComponentFactory factory =
                CMISComponetHelper.getComponentFactory();
        String bizRootPath = factory.getRootPath();
        System.out.println("bizRootPath===" + bizRootPath);
        return bizRootPath;

    }

    /**
     * @return 业务根目录中 "bizs" 之前的部分，即 WEB-INF 路径
     */
    public static String getWebInfPath(){
        EMPFlowComponentFactory factory =
                CMISComponetHelper.getComponentFactory();
        String bizRootPath = factory.getRootPath();
        // Keeps everything before the first "bizs", so "/app/WEB-INF/bizs/cmis/" gives
        // "/app/WEB-INF/". If the root path lacks "bizs", indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String webInfPath = bizRootPath.substring(0,bizRootPath.indexOf("bizs"));
        System.out.println("bizRootPath===" + bizRootPath);
        System.out.println("webInfPath===" + webInfPath);
        return webInfPath;
    }

    /**
     * @return WEB-INF 路径下的 classes/ 目录
     */
    public static String getClassesPath(){
        EMPFlowComponentFactory factory =
                CMISComponetHelper.getComponentFactory();
        String bizRootPath = factory.getRootPath();
        String webInfPath = bizRootPath.substring(0,bizRootPath.indexOf("bizs"));
        // The cut path already ends with the separator before "bizs", so "/app/WEB-INF/" becomes
        // "/app/WEB-INF/classes/".
        String classesPath = webInfPath + "classes/";
        System.out.println("classesPath===" + classesPath);
        return classesPath;
    }

    /**
     * 完成公共事件后，标识公共事件是否处理成功，失败处理方法
     *
     */
    public static void markExcFailure() {
        isExcSuccess.set(false);
    }

    /**
     * 完成公共事件后，标识公共事件是否处理成功，成功处理方法
     *
     */
    public static void markExcSuccess() {
        isExcSuccess.set(true);
    }

    /**
     * 完成公共事件后，判断公共事件后交易事件是否操作成功
     *
     * @return
     */
    public static boolean isExcSuccess() {
        Boolean bo = isExcSuccess.get();
        // With no flag on this thread (never marked, or cleared), the answer is false, so an
        // unmarked event reads the same as a failed one.
        if (bo == null) {
            return false;
        } else {
            return bo.booleanValue();
        }
    }

    /**
     * 清除公共事件标识
     */
    public static void clearMark() {
        // remove drops the thread's entry, rather than storing false, so no value stays on a
        // pooled thread.
        isExcSuccess.remove();
    }

}
