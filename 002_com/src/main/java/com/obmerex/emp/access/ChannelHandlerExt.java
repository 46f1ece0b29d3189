package com.obmerex.emp.access;

import com.obmerex.emp.access.tcpip.EMPTCPIPRequest;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.DataElement;

import java.io.InputStream;
import java.net.Socket;

public interface ChannelHandlerExt {
	
	/**
	 * 请求头内容接收之前
	 * @param inputStream
	 */
	public void startCommReqHandler(InputStream inputStream);
	
	/**
	 * 请求头内容接收之后
	 * @param inputStream
	 * @param reqBs
	 */
	public void endCommReqHandler(InputStream inputStream, byte[] reqBs);
	
	/**
	 * 开始处理请求头内容
	 * @param reqHeadBs
	 */
	public void startReqHeadHandler(byte[] reqHeadBs);
	
	/**
	 * 结束处理请求头内容
	 * @param request
	 * @param reqHeadBs
	 */
	public void endReqHeadHandler(EMPTCPIPRequest request, byte[] reqHeadBs);	
	
	/**
	 * 开始处理请求体内容
	 * @param reqBodyBs
	 * @param context
	 * @param input
	 */
	public void startReqBodyHandler(byte[] reqBodyBs, Context context, DataElement input);
	
	/**
	 * 结束处理请求体内容
	 * @param reqBodyBs
	 */
	public void endReqBodyHandler(byte[] reqBodyBs, Context context, DataElement input);
	
	/**
	 * 开始业务处理
	 */
	public void startBizHandler(Context context, String action);
	
	/**
	 * 结束业务处理
	 * @param context 
	 * @param action 
	 */
	public void endBizHandler(Context context, String action, DataElement output);
	
	/**
	 *开始响应体内容处理
	 *@param context
	 *@param output
	 */
	public void startRepBodyHandler( Context context, DataElement output);

	/**
	 * 结束响应体内容处理
	 * @param context
	 * @param output 
	 * @param repBodyBs
	 */
	public void endRepBodyHandler( Context context, DataElement output, byte[] repBodyBs);
	
	/**
	 * 开始响应头内容处理
	 * @param request
	 * @param repHeadBs
	 */
	public void startRepHeadHandler(EMPTCPIPRequest request, byte[] repHeadBs);
	
	/**
	 * 结束响应头内容处理
	 * @param request
	 * @param repHeadBs
	 * @param repbytes
	 */
	public void endRepHeadHandler(EMPTCPIPRequest request, byte[] repHeadBs, byte[] repbytes);
	
	/**
	 * 响应回复之前,以发回客户端
	 * @param repbytes
	 */
	public void startCommRepHandler(byte[] repbytes);
	
	/**
	 * 响应回复之后,即发回客户端之后
	 * @param repbytes
	 * @param tcpsocket
	 */
	public void endCommRepHandler(byte[] repbytes, Socket tcpsocket);

}
