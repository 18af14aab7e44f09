/*
 * Groups named values as public fields with no accessors, so callers read and write them directly;
 * the strings start null and the numeric fields start at 0 until assigned.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class AppDataInfoBean extends BaseBean{

	public  String OAID;
	public  String clientId;
	public  String SystemModel;
	public  String RoMiui;
	public  String MacAddress;
	public  long VersionCode ;
	public int    SDKVersion ;//获取版本号
	public  String SDKIncremental;
	public  String Surprise;
	public  String IMEI;
	public  String UUID;
	public  String AndroidId;
	public  String UserAgent;
	public  String AppPackageName;
	public  String AppName;
	public  int APNType;
	public  String AppVersionName;
	public String ChannelName;
	public  String sign;
	
}
