/*
 * Converts between a field map and a flat text packet. format writes each scalar entry as
 * key=value;, each List of maps as key=[[k=v;...][k=v;...]]; and appends the EXTD entry after a |
 * separator. unformat splits at the first |, scans the rest one character at a time with the
 * seekIdx helpers to find where each unit starts and ends, and rebuilds a HashMap. Reserved
 * symbols inside values are swapped for the spaced tokens of RS_MAP_TABLE by transfer2packet and
 * back by transfer2value, so only structural symbols remain in the text.
 */
package com.lanrovio.cmis.cloud.agent;

import com.lanrovio.cmis.cloud.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 通讯数据包帮助类
 */
public class BPacket {

	//预留符
	// 等于号
	private static final String PACKET_RESERVE_SYMBOL_EQUAL = "=";
	// 分号
	private static final String PACKET_RESERVE_SYMBOL_SEMIC = ";";
	// 左中括号
	private static final String PACKET_RESERVE_SYMBOL_BRACKETS_L = "[";
	// 右中括号
	private static final String PACKET_RESERVE_SYMBOL_BRACKETS_R = "]";
	// 分隔符
	private static final String PACKET_RESERVE_SYMBOL_SPLIT = "|";
	//预留符与实际值对照表
	public static final String[][] RS_MAP_TABLE = new String[][]{
		{ PACKET_RESERVE_SYMBOL_EQUAL, " &eq " },
		{ PACKET_RESERVE_SYMBOL_SEMIC, " &se " },
		{ PACKET_RESERVE_SYMBOL_BRACKETS_L, " &lbr " },
		{ PACKET_RESERVE_SYMBOL_BRACKETS_R, " &rbr " },
		{ PACKET_RESERVE_SYMBOL_SPLIT, " &sp " }
	};//预留符对照表
	
	// 报文key预留字
	// 命令
	public static final String PACKET_RESERVE_KEY_COMMAND = "CMD";
	// 计划ID
	public static final String PACKET_RESERVE_KEY_SCHEDULE_ID = "SID";
	// 计划实例ID
	public static final String PACKET_RESERVE_KEY_SCHEDULE_INSTID = "SIID";
	// 任务ID
	public static final String PACKET_RESERVE_KEY_TASK_ID = "TID";//任务ID
	// 流程ID
	public static final String PACKET_RESERVE_KEY_PID = "PID";//流程ID
	// 处理结果
	public static final String PACKET_RESERVE_KEY_PROC_RESULT = "RET";
	// 错误说明
	public static final String PACKET_RESERVE_KEY_PROC_ERROR = "EOR";
	// 处理结果说明
	public static final String PACKET_RESERVE_KEY_PROC_MESSAGE = "MSG";
	// 数据列表
	public static final String PACKET_RESERVE_KEY_INFO_LIST = "LST";
	// 扩展数据
	public static final String PACKET_RESERVE_KEY_EXTDATA = "EXTD";
	
	//Agent任务命令
	public static final String PACKET_RESERVE_KEY_AGENT_TASK_COMMAND = "TCMD";
	//Agent任务命令类型
	public static final String PACKET_RESERVE_KEY_AGENT_TASK_COMMAND_TYPE = "CTYP";
	// 日志
	public static final String PACKET_RESERVE_KEY_LOG = "LOG";
	// 配置
	public static final String PACKET_RESERVE_KEY_CONFIG = "CFG";
	//强制停止任务
	public static final String PACKET_RESERVE_KEY_TASK_STOP_FORCE = "TSF";
	
	
	//命令定义
	// Agent停止命令
	public static final String AGENT_COMMAND_STOP = "stop";
	// Agent远程监控命令
	public static final String AGENT_COMMAND_PING = "ping";
	// Agent远程读取日志命令
	public static final String AGENT_COMMAND_READLOG = "readlog";
	// Agent远程与客户端同步配置信息
	public static final String AGENT_COMMAND_SYNC_CONFIG = "syncfg";
	// Agent远程执行计划命令
	public static final String AGENT_COMMAND_RUN_SCHEDULE = "rs";
	// Agent重新执行计划命令
	public static final String AGENT_COMMAND_REDO_SCHEDULE = "rds";
	// Agent远程查询计划命令
	public static final String AGENT_COMMAND_QUERY_SCHEDULE = "qs";
	// Agent远程执行任务命令
	public static final String AGENT_COMMAND_RUN_TASK = "rt";
	// Agent远程执行任务命令(执行指定的Agent任务)
	public static final String AGENT_COMMAND_RUN_TASK_OF_AGENT = "rta";
	// 查询Agent的任务
	public static final String AGENT_COMMAND_QUERY_TASK = "qt";
	// 停止Agent的任务
	public static final String AGENT_COMMAND_STOP_TASK = "st";
	//Agent 获取可用机器
	public static final String AGENT_COMMAND_LIST_AMC = "listamc";
	//Agent 操作WS
	public static final String AGENT_COMMAND_VIDEO_WS = "videoWs";
	//Agent 13要素检查环节后台ws
	public static final String AGENT_COMMAND_GZT_WS = "gztWs";
	//Agent 信贷企业数据推送ws
	public static final String AGENT_COMMAND_NCIIS_WS = "nciisWs";
	//视频风控中断
	public static final String AGENT_COMMAND_VIDEO_ABANDON_WS = "videoAbandonWs";
	//视频风控开始
	public static final String AGENT_COMMAND_VIDEO_CREATE_WS = "videoCreateWs";
	//13要素检查环节后台要素提取接口
	public static final String AGENT_COMMAND_GZT_NEW_WS = "gztNewWs";
	
	
	
	
	//Agent任务结果定义 1=处理成功 3=连接异常 4=超时 5io异常
	// 处理成功
	public static final String AGENT_PROC_RESULT_SUCCESS = "1";
	// 直接处理失败
	public static final String AGENT_PROC_RESULT_FAILURE = "0";
	// 取消
	public static final String AGENT_PROC_RESULT_CANCEL = "2";
	//连接失败
	public static final String AGENT_PROC_RESULT_CONNECT_FAILURE = "3";
	//超时
	public static final String AGENT_PROC_RESULT_TIMEOUT = "4";
	//IO异常
	public static final String AGENT_PROC_RESULT_IO_EXPTION = "5";
	//WS处理结果
	public static final String WS_PROC_RESULT_ERROR = "E";
	//输出流索引错误
	public static final String TRADE_OUTPUT_IDX_ERROR = "[[[Trade Error]]]";
	
	/**
	 * 解包
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> unformat(String packet) {
		// Null or blank input yields null, not an empty map, so callers must test for null before
		// reading fields.
		if(packet == null || packet.trim().equals("")) 
			return null;
		
		packet = packet.trim();
		String stddata="";
		String extdata = "";
		// Only the first | splits the packet: escaped values never contain |, so it marks the
		// boundary, and any later | stays inside extdata. A | at position 0 fails the > 0 test, so
		// the whole packet, | included, is parsed as standard data.
		int _idx = packet.indexOf(PACKET_RESERVE_SYMBOL_SPLIT);
		if (_idx > 0) {// 将扩展数据和基础数据分开
			stddata = packet.substring(0, _idx);
			extdata = packet.substring(_idx + 1);
			//计算extdata报文长度
			int extdataLength = 0;
			if(extdata!=null){
				extdataLength = extdata.getBytes().length;
			}
			Log.info("解包时截取响应报文长度extdataLength=" + extdataLength);
			Log.info("解包时截取响应报文extdata=" + extdata);
		} else {// 包中没有扩展数据
			stddata = packet;
		}

		// A missing final ; is added so the last unit has the terminator seekIdxBaseUnit looks
		// for; e.g. "CMD=ping" becomes "CMD=ping;".
		if(stddata.lastIndexOf(PACKET_RESERVE_SYMBOL_SEMIC) < stddata.length()-1){
			Log.warn("packet have not include end-symbol[ ; ], auto fix!");
			stddata=stddata+PACKET_RESERVE_SYMBOL_SEMIC;
		}
		//拆包后一个字符一个字符的拆分
		String[] aryData = splitChars(stddata);

		//将拆分后入到hashmap中去
		HashMap<String, Object> data = new HashMap<String, Object>();
		// EXTD is stored as raw text without transfer2value, matching format, which appends it
		// unescaped; blank extension data adds no entry.
		if(extdata!=null&&!extdata.trim().equals("")){
			int  extdataLength = extdata.getBytes().length;
			Log.info("解包后响应报文长度extdataLength=" + extdataLength);
			Log.info("解包后响应报文extdata=" + extdata);
			data.put(PACKET_RESERVE_KEY_EXTDATA, extdata);
		}
		//根据拆分的字符，判断是基础字段还是数组字段
		for (int i = 0; i < aryData.length; i++) {
			// Because splitChars puts an empty string first, aryData[k] is stddata.charAt(k-1), so
			// the index of a ; or [ used as a substring start points just past that symbol. Only
			// ordinary characters start a unit; each branch moves i to the unit's last symbol so
			// that i++ lands on the next key. Trailing text with no = after it finds -1 and is
			// skipped.
			String _curStr = aryData[i];
			//是分号、等号或中括号时不做处理
			if (isCommonChar(_curStr)) {//判断字符是否是通用字符
				//在拆分完数据中找到包含此equal字段的位置
				int _idxEq = seekIdxEqualOfUnit(aryData, i);
				//查询拆包中是否包含Equal字段，若不包含就退出了
				if (_idxEq != -1) {
					//若包含此Equal字段但在最后一位，索引就会溢出或为空
					if(_idxEq >=aryData.length-1){
						//证明报文错误
						Log.error("packet format error, no value!");
						throw new RuntimeException("packet format error, no value!");
					}
				
					// The character after = picks the unit type: [ means an array, an ordinary
					// character a plain value, and ; an empty value. For "L=[[a=1;]];" _idxEq is 2
					// and seekIdxArrayUnit gives {3, 9}, so _aUnit is "[a=1;]" and the key is
					// substring(0, 1) = "L". i then jumps to 9, and the closing ]; are skipped as
					// reserved characters.
					if ((isLeftBracketsChar(aryData[_idxEq+1]))) {// = 后面是[ 则是数组，反之则是基础
					
						//找到如果是数据[]类型的开始和结束标志的数字数组索引
						int[] _aryUnit = seekIdxArrayUnit(aryData, _idxEq);
						//判断上述取出的数组索引数组，是否符合规则
						if (_aryUnit.length!=2 || _aryUnit[0] == -1 || _aryUnit[1] == -1) {
							Log.error("array unit packet format error!");
							throw new RuntimeException("array unit packet format error!");
						}
						//根据[起始和结束索引找到实际的报文字段
						String _aUnit = stddata.substring(_aryUnit[0], _aryUnit[1]);
						//查询equal前面的第一个;字符的索引，用以找到key
						int _begin = seekIdxBeginOfUnit(aryData, _idxEq);
						//根据此索引和equal的索引，找到单独的key 字段
						String _curKey = stddata.substring(_begin, _idxEq - 1);
						//将此结构加入到hashmap中去
						loadArrayUnit2Data(data, _curKey, _aUnit);
						i = _aryUnit[1];//找出下一个
					} else if(isCommonChar(aryData[_idxEq+1])){// = 后面是其它
						//加载基本数据结构
						int[] baseUnit = seekIdxBaseUnit(aryData, _idxEq);
						//校验此基本结果是否有效
						if (baseUnit.length!=2||baseUnit[0] == -1 || baseUnit[1] == -1) {
							Log.error("base unit packet format error!");
							throw new RuntimeException("base unit packet format error!");
						}
						//找到基本结构数据
						String _bUnit = stddata.substring(baseUnit[0], baseUnit[1]);
						//将此字段加入到hashmap中
						loadBasicUnit2Data(data, _bUnit);
						//查找下一个
						i = baseUnit[1];
					} else if(isSemicChar(aryData[_idxEq+1])){// = 后面是分号,说明此字段为空
						//空字段加入到hashmap中
						int _begin = seekIdxBeginOfUnit(aryData, _idxEq);
						// The key runs from just past the preceding ; (or from the start) up to
						// the =, so "A=;" gives key "A" with value "". An existing key is kept
						// rather than overwritten or rejected, unlike plain values, which throw on
						// a duplicate.
						String _curKey = stddata.substring(_begin, _idxEq - 1);
						//屏蔽掉前面的字符
						if(!data.containsKey(_curKey)){
							data.put(_curKey,"");
						}
						i = _idxEq;
					} else{
						// Reached when = is followed by ] or by another =.
						Log.error("packet format error!");
						throw new RuntimeException("packet format error!");
					}
				}
			}
		}
		// Plain-value keys come back trimmed; array keys and empty-value keys keep any spaces they
		// had in the packet text.
		return data;
	}
	
	/**
	 * One element per character after a leading "", the indexing the scanners were written for
	 * (String.split("") gave that leading "" before Java 8).
	 */
	private static String[] splitChars(String s) {
		String[] chars = s.split("");
		// The copy shifts every character up by one behind an empty first element; e.g. "A=;"
		// becomes "", "A", "=", ";".
		String[] result = new String[chars.length + 1];
		result[0] = "";
		System.arraycopy(chars, 0, result, 1, chars.length);
		return result;
	}

	/**
	 * 封包
	 */
	@SuppressWarnings("unchecked")
	public static String format(HashMap<String, Object> data) {//参数是HashMap，key是K value是Object格式数据
		StringBuffer packet = null;
		if(data == null || data.keySet().size()<=0) {
			Log.error("can't format, data is null");
			return null;
		}
		String extdata = null;//扩展字段 extData 数据
		// EXTD is removed before the loop so it is not packed as an ordinary field. This changes
		// the caller's map, so formatting the same map again carries no extension data. A
		// non-String EXTD fails the cast.
		if (data.containsKey(PACKET_RESERVE_KEY_EXTDATA)) {//判断DATA中是否包含 扩展字段
			extdata = (String) data.get(PACKET_RESERVE_KEY_EXTDATA);//拿到extdata
			Log.info("extdata =" + extdata);
			data.remove(PACKET_RESERVE_KEY_EXTDATA);//data中删除掉此字段
		}
		packet = new StringBuffer();
		Iterator<String> itr = data.keySet().iterator();//拿到DATA的key集合的迭代器
		while(itr.hasNext()){//迭代看数据中是否还有值
			String _dataKey = itr.next();//迭代出key
			// Blank keys and null values are left out, so they are absent after unformat rather
			// than empty. Keys are written unescaped and must not contain = ; [ ] or |.
			if(_dataKey != null && !_dataKey.trim().equals("")){//判断KEY不为空
				Object _objVal = data.get(_dataKey);//得到值的信息（Object类型）
				if(_objVal != null){//判断Value不为Null
					if(_objVal instanceof String) {//判断是否是String类型
						// Escaping keeps a value from ending its unit early: "a;b" is written as
						// "a &se b", and unformat restores "a;b".
						String _strVal = transfer2packet((String)_objVal);//String类型转换
						
						if("reqXml".equals(_dataKey)){
							int _strValLength = 0;
							if(_strVal!=null){
								_strValLength = _strVal.getBytes().length;
							}
							Log.info("解包后请求报文长度_strValLength=" + _strValLength );
							Log.info("解包后请求报文_strVal=" + _strVal);
						}
						packet.append(packBasicUnit(_dataKey, _strVal));//根据KEY＝VALUE；打成包
					} else if(_objVal instanceof List) {
						// packData2ArrayUnit casts each element to HashMap, so a list holding
						// anything else fails with ClassCastException.
						packet.append(packData2ArrayUnit((List) _objVal, _dataKey));
					} else {
						// Other values (numbers and the like) travel as their text.
						packet.append(packBasicUnit(_dataKey, transfer2packet(String.valueOf(_objVal))));
					}
				} else {//Value为空打印日志
					Log.debug("value of "+_dataKey+" is null");
				}
			}
		}
		if(packet != null) {
			if(extdata!=null && !extdata.trim().equals("")){
				// Blank extension data is dropped, so no trailing | is written.
				packet.append(PACKET_RESERVE_SYMBOL_SPLIT).append(extdata);
			}
			return packet.toString();
		}
		return null;
	}


	private static void loadBasicUnit2Data(HashMap<String, Object> data, String subPacket) {
		if(subPacket == null || subPacket.trim().equals("")){
			Log.error("basic unit is null");
			throw new RuntimeException("basic unit is null");
		}
		if(data == null){
			data = new HashMap<String, Object>();
		}
		if(subPacket.lastIndexOf(PACKET_RESERVE_SYMBOL_SEMIC) == subPacket.length()-1){
			subPacket = subPacket.substring(0,subPacket.length()-1);
		}

		// split drops trailing empty strings, so "K=" yields one part and stores "", while "a=b=c"
		// yields three and is rejected. A = inside a value arrives escaped as " &eq " and does not
		// split. E.g. "SID=5;" stores SID as "5".
		String[] _packet = subPacket.split(PACKET_RESERVE_SYMBOL_EQUAL); //以=为分割为两段
		if(_packet[0]!=null && !_packet[0].trim().equals("")){
			// A repeated key throws rather than overwriting, so a packet or array element must not
			// carry the same key twice.
			if(data.containsKey(_packet[0].trim())){
				Log.error("can't load the base unit, the key["+_packet[0].trim()+"] is duplicate! sub packet is "+subPacket);
				Log.debug(_packet[0].trim()+":  "+data.get(_packet[0].trim()));
				throw new RuntimeException("can't load the base unit, the key["+_packet[0].trim()+"] is duplicate! sub packet is "+subPacket);
			}
			if(_packet.length == 2){
				String val = transfer2value(_packet[1]);
				data.put(_packet[0].trim(), val);
			} else if (_packet.length == 1){
				data.put(_packet[0].trim(), "");
			} else {
				if(_packet.length>2){
					Log.error("basic unit of packet format error!(maybe lack end-symbol[ ; ]), the packet is "+subPacket);
					throw new RuntimeException("basic unit of packet format error!(maybe lack end-symbol[ ; ]), the packet is "+subPacket);
				}
				Log.error("basic unit of packet format error!(maybe lack equal-symbol[ = ]), the packet is "+subPacket);
				throw new RuntimeException("basic unit of packet format error!(maybe lack equal-symbol[ = ]), the packet is "+subPacket);
			}
		} else {
			Log.error("basic unit of packet format error!(maybe lack key of data), the packet is "+subPacket);
			throw new RuntimeException("basic unit of packet format error!(maybe lack key of data), the packet is "+subPacket);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void loadArrayUnit2Data(HashMap<String, Object> data, String key, String subPacket) {
		// Returns without adding the key when the element text is blank; format writes an empty
		// list as "L=[];", so after unformat that key is absent rather than an empty list.
		if(subPacket == null || subPacket.trim().equals("")){
			Log.error("can't load array data, array unit is null, the key is "+key);
			return;
		}
		if(key == null || key.trim().equals("")){
			Log.error("can't load array data, the key of array unit is null, the packet is "+subPacket);
			throw new RuntimeException("can't load array data, the key of array unit is null, the packet is "+subPacket);
		}
			
		// Each [ starts one element; e.g. "[a=1;][b=2;]" holds "a=1;" and "b=2;", and each becomes
		// one map added to the list in order.
		String[] aryData = splitChars(subPacket);
		List<HashMap<String, Object>> subData = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i < aryData.length;i++){
			// Scanning continues inside an element rather than jumping past it, which works
			// because escaped element values contain no [.
			if(isLeftBracketsChar(aryData[i])){
				int[] idx = seekIdxArrayUnit(aryData,i);
				if(idx == null || idx[0] == -1 || idx[1] == -1){
					Log.error("format error!:"+subPacket);
					throw new RuntimeException("format error!:"+subPacket);
				}
				String _data = subPacket.substring(idx[0], idx[1]);
				//每个数组元素的结构
				String[] baseUnits = _data.split(PACKET_RESERVE_SYMBOL_SEMIC);
				HashMap<String, Object> unitData = new HashMap<String, Object>();
				// Splitting on ; removes each unit's terminator; blank pieces are skipped, so an
				// empty element "[]" gives an empty map.
				for(int n=0;n<baseUnits.length;n++){
					String _unitPacket = baseUnits[n];
					if(_unitPacket!=null && !_unitPacket.trim().equals("")){
						loadBasicUnit2Data(unitData, _unitPacket);
					}
				}
				subData.add(unitData);
			}
		}
		//判断此数组字段在hashmap中是否存在
		if(data.containsKey(key)){
			Log.error("can't load arry unit, the key["+key+"] is duplicate! sub packet is "+subPacket);
			Log.debug(key+":  "+data.get(key));
			throw new RuntimeException("can't load arry unit, the key["+key+"] is duplicate! sub packet is "+subPacket);
		}
		data.put(key, subData);
	}
	
	private static String packBasicUnit(String key,String val) {
		StringBuffer subPacket = new StringBuffer();
		// Produces "key=val;", e.g. "CMD=ping;"; callers escape val beforehand.
		subPacket.append(key)
		.append(PACKET_RESERVE_SYMBOL_EQUAL)
		.append(val)
		.append(PACKET_RESERVE_SYMBOL_SEMIC);
		return subPacket.toString();
	}
	
	@SuppressWarnings({ "unchecked"})
	private static String packData2ArrayUnit(List data, String key) {
		// Produces key=[ then one [...] per non-null map, then ];. E.g. a list holding one map
		// {a=1} gives "L=[[a=1;]];". Null entries are skipped, so later elements move up a
		// position after unformat.
		StringBuffer subPacket = new StringBuffer();
		subPacket.append(key).append(PACKET_RESERVE_SYMBOL_EQUAL);
		subPacket.append(PACKET_RESERVE_SYMBOL_BRACKETS_L);
		for(int i=0;i<data.size();i++) {
			HashMap _unit = (HashMap) data.get(i);
			if(_unit != null) {
				subPacket.append(PACKET_RESERVE_SYMBOL_BRACKETS_L);
				subPacket.append(packData2BasicUnits(_unit));
				subPacket.append(PACKET_RESERVE_SYMBOL_BRACKETS_R);
			}
		}
		subPacket.append(PACKET_RESERVE_SYMBOL_BRACKETS_R).append(PACKET_RESERVE_SYMBOL_SEMIC);
		return subPacket.toString();
	}
	
	/**
	 * Element values are escaped through transfer2packet, as plain values are, so unformat reads
	 * them back unchanged. String, Boolean, Integer, Double, Float and Long are supported; any
	 * other type, or null, stops packing with an exception.
	 */
	private static String packData2BasicUnits(HashMap<String, Object> data) {
		StringBuffer subPacket = new StringBuffer();
		Iterator<String> itr = data.keySet().iterator();
		while(itr.hasNext()) {
			String _key = itr.next();
			if(_key != null && !_key.trim().equals("")) {
				Object _obj = data.get(_key);
				String _val = null;
				if(_obj instanceof String) {//为String类型
					_val = (String)_obj;
				} else if(_obj instanceof Boolean) {//为Boolean类型
					_val = String.valueOf(((Boolean)_obj).booleanValue());
				} else if(_obj instanceof Integer) {//为Integer类型
					_val = String.valueOf(((Integer)_obj).intValue());
				} else if(_obj instanceof Double) {//为Double类型
					_val = String.valueOf(((Double)_obj).doubleValue());
				} else if(_obj instanceof Float) {//为Float类型
					_val = String.valueOf(((Float)_obj).floatValue());
				} else if(_obj instanceof Long) {//为Long类型
					_val = String.valueOf(((Long)_obj).longValue());
				} else {
					throw new RuntimeException("unsupport data type "+_obj.getClass().getName() +", can't pack the data");
				}
				subPacket.append(packBasicUnit(_key, transfer2packet(_val)));//打包成key=value
			}
		}
		return subPacket.toString();
	}
	
	public static int[] seekIdxBaseUnit(String[] ary,int startIdx){ //找到基础类型的起始和结尾
		// Returns, as splitChars indexes, the ; or [ before startIdx and the ; ending the unit; as
		// substring bounds they cut "key=value;". For "CMD=ping;SID=5;" and startIdx 13 (the
		// second =) it returns {9, 15}, and substring(9, 15) is "SID=5;". For the first unit the
		// start stays 0, so the cut begins at the first character.
		int[] ret = new int[2];
		
		int _idx = -1;
		for(int n=startIdx;n<ary.length;n++){
			if(ary[n].equals(PACKET_RESERVE_SYMBOL_EQUAL)){
				_idx = n;
				break;
			}
		}
		for(int n=_idx;n<ary.length;n++){
			if(ary[n].equals(PACKET_RESERVE_SYMBOL_SEMIC)){
				ret[1] = n;
				break;
			}
		}
		
		for(int n=startIdx;n>=0;n--){
			if(ary[n].equals(PACKET_RESERVE_SYMBOL_SEMIC) || ary[n].equals(PACKET_RESERVE_SYMBOL_BRACKETS_L)){
				ret[0] = n;
				break;
			}
		}
		
		return ret;
	}
	
	public static int[] seekIdxArrayUnit(String[] ary, int startIdx){
		// Returns the first [ at or after startIdx and the index just before its matching ]; as
		// substring bounds they cut the text strictly inside the outer brackets. r counts open
		// brackets so inner element brackets are passed over. For "",L,=,[,[,a,=,1,;,],],; from 2
		// the [ is at 3 and r reaches 0 at 10, giving {3, 9}.
		int[] ret = new int[2];
		
		int _idxS = -1; //开始位置
		int _idxE = -1; //结束位置
		boolean f1 = false;
		
		int r = 0;
		
		for(int i=startIdx;i<ary.length;i++){
			
			if(ary[i].equals(PACKET_RESERVE_SYMBOL_BRACKETS_L) && !f1){
				_idxS = i;
				f1 = true;
			}
			if(ary[i].equals(PACKET_RESERVE_SYMBOL_BRACKETS_L))r++;
			if(ary[i].equals(PACKET_RESERVE_SYMBOL_BRACKETS_R))r--;
			if(ary[i].equals(PACKET_RESERVE_SYMBOL_BRACKETS_R) && r == 0){ //找到括号闭合的第一个位置
				_idxE = i;
				f1 = false;
				break;
			}
		}
		ret[0] = _idxS;
		ret[1] = _idxE - 1 ;
		
		return ret;
	}
	
	public static int seekIdxEqualOfUnit(String[] ary,int startIdx){
		// Forward scan including startIdx; -1 means no = remains.
		int ret = -1;
		for(int i=startIdx;i<ary.length;i++){
			if(ary[i].equals(PACKET_RESERVE_SYMBOL_EQUAL)){
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	public static int seekIdxBeginOfUnit(String[] ary,int startIdx){
		// Scans back for a ; or [, or stops at 0. Because index k is character k-1, the result
		// used as a substring start is the first key character in every case.
		int ret = -1;
		for(int i=startIdx;i>=0;i--){
			if(ary[i].equals(PACKET_RESERVE_SYMBOL_SEMIC) || ary[i].equals(PACKET_RESERVE_SYMBOL_BRACKETS_L)){
				ret = i;
				break;
			}
			if(i==0){
				ret = i;
			}
		}
		return ret;
	}
	
	public static boolean isCommonChar(String c){
		// True for anything but = [ ] ;, including the leading "" from splitChars and characters
		// taking more than one byte in the default charset; | and spaces count as ordinary.
		boolean isCommon = false;
		byte[] b = c.getBytes();
		if(b.length==1){	
			//判断字符不为= [ ] ；
			if(c.equals(PACKET_RESERVE_SYMBOL_EQUAL) ||
			   c.equals(PACKET_RESERVE_SYMBOL_BRACKETS_L) ||
			   c.equals(PACKET_RESERVE_SYMBOL_BRACKETS_R) ||
			   c.equals(PACKET_RESERVE_SYMBOL_SEMIC))
				isCommon = false;
				else
				isCommon = true;
		}
		else if(b.length>1){
			isCommon = true;
		}
		else if(b.length==0){
			isCommon = true;
		}
		return isCommon;
	}
	
	public static boolean isSemicChar(String c){
		boolean isSemic = false;
		if(c.equals(PACKET_RESERVE_SYMBOL_SEMIC))
			isSemic = true;
		else
			isSemic = false;
		return isSemic;
	}
	
	public static boolean isLeftBracketsChar(String c){
		boolean isBrackets = false;
		if(c.equals(PACKET_RESERVE_SYMBOL_BRACKETS_L))
			isBrackets = true;
		else
			isBrackets = false;
		return isBrackets;
	}
	
	public static boolean isRightBracketsChar(String c){
		boolean isBrackets = false;
		if(c.equals(PACKET_RESERVE_SYMBOL_BRACKETS_R))
			isBrackets = true;
		else
			isBrackets = false;
		return isBrackets;
	}
	
	/**
	 * 将值中的预留符转换成转义符
	 */
	public static String transfer2packet(String value){
		// Each reserved symbol becomes its spaced token; e.g. "x=1;y" becomes "x &eq 1 &se y". The
		// tokens contain none of the symbols, so table order does not matter. Blank values are
		// returned unchanged.
		if(value == null || value.trim().equals("")){
			return value;
		}
		
		for(int n=0;n<RS_MAP_TABLE.length;n++){
			String _res = RS_MAP_TABLE[n][0];
			String _trs = RS_MAP_TABLE[n][1];
			if(value.indexOf(_res)<0){// 值中不包含预留符
				continue;
			} else {
				value=value.replace(_res, _trs); //替换预留字符
			}
		}
		return value;
	}
	
	public static String transfer2value(String packet){
		// Replaces each token with its symbol, undoing transfer2packet. A value whose own text
		// already contained a token such as " &se " comes back with the symbol in its place.
		if(packet == null || packet.trim().equals("")){
			return packet;
		}
		
		for(int n=0;n<RS_MAP_TABLE.length;n++){
			String _res = RS_MAP_TABLE[n][0];
			String _trs = RS_MAP_TABLE[n][1];
			if(packet.indexOf(_trs)<0){
				continue;
			} else {
				packet=packet.replace(_trs, _res);
			}
		}
		return packet;
	}
	
}
