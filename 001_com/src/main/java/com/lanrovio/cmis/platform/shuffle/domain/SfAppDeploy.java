/*
 * Maps one row of SF_APPDEPLOY, keyed by pk_id, onto the inherited dataPool: system id and name,
 * FTP host, port, user and password, deploy path and a type. Every value is read and written as a
 * String under a lower-case key, so the port is stored as text such as "21", not as a number.
 * Getters return null when a key is absent. clone copies every entry into a fresh SfAppDeploy.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SfAppDeploy extends CMISDomain {

	private static final long serialVersionUID = 1L;
	
	public SfAppDeploy(){
		init();
	}
	
	public SfAppDeploy( Map initData ){
		init();
		dataPool.putAll( initData );
	}
	
	public void init(){
		tableName = "SF_APPDEPLOY";
		primaryKey = new String[] {
				"pk_id"	
		};
	}
	/**
	 * Method names map to different key spellings: getPkId reads "pk_id" and getSysNm reads
	 * "sysnm". Maps passed to the constructor must use these spellings for the getters to find the
	 * values.
	 */
	public String getPkId(){
		return dataPool.get("pk_id") == null ? null : (String)dataPool.get("pk_id");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setPkId( String pk_id ){
		dataPool.put("pk_id", pk_id);
	}
	
	public String getSysId(){
		return dataPool.get("sysid") == null ? null : (String)dataPool.get("sysid");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setSysId( String sysid ){
		dataPool.put("sysid", sysid);
	}
	public String getSysNm(){
		return dataPool.get("sysnm") == null ? null : (String)dataPool.get("sysnm");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setSysNm( String sysNm ){
		dataPool.put("sysnm", sysNm);
	}
	
	public String getFtpIp(){
		return dataPool.get("ftpip") == null ? null : (String)dataPool.get("ftpip");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setFtpIp(String ftpIp){
		dataPool.put("ftpip",ftpIp);
	}
	
	public String getFtpPort(){
		return dataPool.get("ftpport") == null ? null : (String)dataPool.get("ftpport");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setFtpPort(String ftpPort){
		dataPool.put("ftpport",ftpPort);
	}
	
	public String getFtpUsr(){
		return dataPool.get("ftpusr") == null ? null : (String)dataPool.get("ftpusr");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setFtpUsr(String ftpUsr){
		dataPool.put("ftpusr",ftpUsr);
	}
	public String getFtpPwd(){
		return dataPool.get("ftppwd") == null ? null : (String)dataPool.get("ftppwd");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setFtpPwd(String ftpPwd){
		dataPool.put("ftppwd",ftpPwd);
	}
	
	public String getDeployPath(){
		return dataPool.get("deploypath") == null ? null : (String)dataPool.get("deploypath");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setDeployPath(String deployPath){
		dataPool.put("deploypath",deployPath);
	}
	
	public String getType(){
		return dataPool.get("type") == null ? null : (String)dataPool.get("type");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setType(String type){
		dataPool.put("type",type);
	}
	/**
	 * The new instance runs init in its constructor, so its table name and primary key match this
	 * one. It then takes every key and value from getDataMap, putting the values in as they are.
	 */
	public Object  clone() throws CloneNotSupportedException
    {
        SfAppDeploy cloneObj = new SfAppDeploy();
        Map data = super.getDataMap(); 
        for(Object key:data.keySet()){
       	 cloneObj.getDataMap().put(key, data.get(key));
        }
        return cloneObj;
    }
}
