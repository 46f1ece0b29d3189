package com.lanrovio.cmis.pub;

/**
 * 模块对外服务（MSI）实现类的基类，由 CMISModuleServiceFactory 按服务id和模块id创建
 */
public class CMISModuleService {
}
