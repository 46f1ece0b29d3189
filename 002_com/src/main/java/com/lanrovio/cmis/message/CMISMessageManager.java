package com.lanrovio.cmis.message;

import com.obmerex.emp.component.factory.ComponentFactory;
import com.obmerex.emp.component.xml.GeneralComponentParser;
import com.obmerex.emp.component.xml.XMLDocumentLoader;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.base.CMISException;

import java.text.MessageFormat;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 在CMIS系统中对消息进行了分组,使得一条消息可以对应多个Exception类使用,
 * 在解释消息时,先按全类名查找,找不到时再按简单类名查找,
 * 这样就可以使得一个错误消息在多个Exception中复用。
 * 
 * CMISMessageManager是用来管理CMIS系统的运行消息的。此结构中定义了通过组来管理消息的机制，
 * 多个exception类经常性地产生同一消息，通过指定class名或者组名来进行消息的获取。
 * 通过initiateMessage()方法先加载消息文件，之后通过各静态getMessage/getCMISMessage方法进行消息获取。
 * 
 */

public class CMISMessageManager
{

	/**
	 * All static lookups share this instance, and each of them returns null until initiateMessage
	 * has run.
	 */
	protected static volatile CMISMessageManager messageManager = null;// 唯一的CMISMessageManager实例

	protected String messageFilePath = null;// CMISMessage文件的path，也就是各类信息的存储文件

	/**
	 * Keyed by group id, which lookups match against a full or simple class name. A later group
	 * with the same id replaces the earlier one.
	 */
	private HashMap messageGroup = new HashMap();// 记录所有消息组

	/**
	 * 
	 * @param messageFilePath
	 */
	private CMISMessageManager(String messageFilePath)
	{
		super();

		// 将messageFile存入CMISMessageManager实例
		this.messageFilePath = messageFilePath;
	}

	/**
	 * 每初始化过一次messageManager以后，便会为其对应一个messageFilePath的文件，这个文件里主要存有一系列消息的组，
	 * 组内则存有各种消息（id和display），类似于文件夹中的多个文件。 这个方法的作用便是给这个messageManager添加组到其消息组的Map中，
	 * 以便查找相应组中的消息时更加方便。
	 * 
	 * @param messageGroup
	 */
	private void addMessageGroup(CMISMessageGroup messageGroup)
	{
		// 获得给定组的id
		String id = messageGroup.getId();
		// 将此组对应放入消息组的Map中，以键值对<id,messageGroup>的形式放入
		this.messageGroup.put(id, messageGroup);
	}

	/**
	 * 这个方法主要用于初始化messageManager这个实例，并从给定路径messageFilePath下读出所有的组，依次添加到messageManager中以备后用。
	 * 加载出错时只记录日志。
	 * 
	 * @param messageFilePath
	 *            String 消息文件路径
	 */
	public static void initiateMessage(String messageFilePath)// 消息文件目录
	{
		// 根据messageFilePath创建一个CMISMessageManager的实例
		CMISMessageManager manager = new CMISMessageManager(messageFilePath);

		// 创建一个GeneralComponentParser的实例parser
		GeneralComponentParser parser = new GeneralComponentParser();

		// 创建一个组件工厂messageFactory
		ComponentFactory messageFactory = new ComponentFactory();
		// 并为此messageFactory设置组件解释器parser
		messageFactory.setComponentParser(parser);
		// The instance is replaced after parsing, so a failed load or reload keeps only the
		// groups added before the error, and earlier groups are lost.
		try
		{
			// 创建一个XMLDocumentLoader实例
			XMLDocumentLoader loader = new XMLDocumentLoader();
			// 通过XMLDocumentLoader将messageFile中的所有内容导入DOM树的结点Document中
			Document document = loader.loadXMLDocument(messageFilePath);
			// 获取document下的所有子节点(所有对应tagName为“messageGroup”的子节点)，并生成一个NodeList
			NodeList nodeList = document.getElementsByTagName("messageGroup");
			// 遍历nodeList中的所有节点
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				// 创建Node，获得nodeList中的第i个节点
				Node node = nodeList.item(i);
				// 判断node的type是否为1，1对应的是ELEMENT_NODE，即元素节点
				// 如果类型为Element，则说明当前节点为一组中的开始节点，可以开始此组消息的导入了
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					// 导入此组节点，这个node里包含此组的所有节点
					Object aBean = parser.parseTheElement(document, node);
					// 判断此组数据是否为CMISMessageGroup
					if (aBean instanceof CMISMessageGroup)
					{
						// 将messageGroup引入messageManager中的messageGroup中。
						manager.addMessageGroup((CMISMessageGroup) aBean);
					}
				}
			}
		}
		catch (Exception e)
		{
			// This is only logged, so callers see the failure as null lookups, not as an
			// exception.
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "An exception occured when load messageManager in file[" + messageFilePath + "]!", e);
		}
		messageManager = manager;
	}

	/**
	 * 这个方法主要用来重新加载从messageManager实例中获得的messageFilePath，说白了就是刷新一下messageManager
	 * 
	 */
	public static void reloadMessage()
	{
		// Reloads from the same path. A reload before any initiateMessage only logs a warning.
		if (null == messageManager || null == messageManager.messageFilePath)
		{
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.WARNING, 0, "There is no exist messageManager instance!");
		}
		else
		{
			initiateMessage(messageManager.messageFilePath);
		}
	}

	/**
	 * 这是个protected方法，用于在给定组id和代码code的情况下，来取得相应的消息（message），同时使用它的getDisplay方法取得message的
	 * display信息。说白了就是同时给定组和代码，找到对应的消息。
	 * 
	 * @param groupId
	 *            String 组的名，也就是相应的包名
	 * @param code
	 *            String 消息标识，也就是id
	 * @return String 如果找到，返回相应消息的描述，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息的描述。 2）如果其组不需要设置适用于该组的默认消息，则返回null
	 */
	protected String getMessage(String groupId, String code)
	{
		// 如果组管理不存在，返回null
		if (null == messageManager)
		{
			// Though this is an instance method, it reads the static messageManager rather than
			// this.
			return null;
		}
		// 获得给定groupId对应的messageGroup
		CMISMessageGroup messageGroup = (CMISMessageGroup) (messageManager.messageGroup.get(groupId));

		// 如果messageGroup不存在，返回null
		if (null == messageGroup)
		{
			return null;
		}

		// 获得此组中对应给定code的消息，其实也就是当前组中对应此错误信息的message
		CMISMessage message = messageGroup.getMessage(code);

		// 如果能找到该组中对应code的消息，则获取其描述，显示消息
		if (null != message)
		{
			return (message.getDisplay());
		}
		// 如果该组需要默认消息，则采用默认消息
		else if (messageGroup.isNeedDefault())
		{
			// 获得ID为"default"的消息的描述，匹配使用
			message = messageGroup.getMessage("default");
			// A group that needs a default should hold a message with id "default"; if that lookup
			// gives null, getDisplay throws NullPointerException.
			return (message.getDisplay());
		}

		return null;
	}

	/**
	 * 同样是根据给定的组和code，来返回信息。
	 * 
	 * @param groupId
	 *            String 组id
	 * @param code
	 *            String 消息ID号
	 * @param templateArgs
	 *            Object[] 模板参数
	 * @return String 如果找到，返回相应消息的描述，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息的描述。 2）如果其组不需要设置适用于该组的默认消息，则返回null
	 */
	public static String getMessage(String groupId, String code, Object[] templateArgs)
	{
		String msgStr = null;
        if (null == messageManager){
        	return null;
        }

		CMISMessageGroup messageGroup = (CMISMessageGroup) (messageManager.messageGroup.get(groupId));

		if (null == messageGroup){
			return null;
		}

		CMISMessage message = messageGroup.getMessage(code);

		if (null != message){
			msgStr = message.getDisplay();

			// Formatting happens only when arguments are given, so MessageFormat quoting and
			// braces apply only then. Example: display "Limit {0} exceeded" with {"A1"} gives
			// "Limit A1 exceeded".
			if (templateArgs != null){
                // 参数一：display，参数二：模板参数
                msgStr = MessageFormat.format(msgStr, templateArgs);
            }
		} else if (messageGroup.isNeedDefault()){
			// The default message is returned as stored, and templateArgs are not applied to it.
			message = messageGroup.getMessage("default");
			msgStr = message.getDisplay();
		}

		return msgStr;
	}

	/**
	 * 用来获得CMISMessage实例的方法。
	 * 
	 * @param groupId
	 *            String 组id
	 * @param code
	 *            String 消息ID号
	 * @param templateArgs
	 *            Object[] 模板参数
	 * @return CMISMessage 如果找到，返回相应CMISMessage，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息。 2）否则返回null
	 */
	public static CMISMessage getCMISMessage(String groupId, String code, Object[] templateArgs)
	{
		String msgStr = null;

		if (null == messageManager){
			return null;
		}

		CMISMessageGroup messageGroup = (CMISMessageGroup) (messageManager.messageGroup.get(groupId));

		if (null == messageGroup){
			return null;
		}

		CMISMessage message = messageGroup.getMessage(code);

		// 获取消息中的模板信息和模板参数进行格式化，赋值给message
		if (null != message){
			// Without arguments the message is returned with its display untouched.
			if (templateArgs != null){
				msgStr = MessageFormat.format(message.getDisplay(), templateArgs);
				// A copy carries the formatted text, so the cached template stays for the next call.
				CMISMessage formatted = new CMISMessage();
				formatted.setId(message.getId());
				formatted.setDisplay(msgStr);
				message = formatted;
			}
		} else if (messageGroup.isNeedDefault()){
			message = messageGroup.getMessage("default");
		}

		return message;
	}

	/**
	 * protected方法，其目的就是为了给定的类及其类名对应的简名和错误编码code，来返回中文信息。
	 * 
	 * @param aClass
	 *            Class 类
	 * @param code
	 *            String 消息ID号
	 * @return String 如果找到，返回相应消息的描述，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息的描述。 2）如果其组不需要设置适用于该组的默认消息，则返回null
	 */
	protected String getMessage(Class aClass, String code)
	{
		if (null == messageManager){
			return null;
		}

		String message = null;

		// 获得此类的类名
		String className = aClass.getName();
		message = messageManager.getMessage(className, code);

		// Example: com.a.b.LoanException falls back to group "LoanException", and a nested class
		// gives "Outer$Inner". A class with no package is looked up twice under the same name.
		if (null == message){
			// 用全类名找不到时，再用简单类名作为组id进行查找
			className = className.substring(className.lastIndexOf(".") + 1);
			message = messageManager.getMessage(className, code);
		}

		return message;
	}

	/**
	 * protected方法，给定的类及其类名对应的简名、错误编码code及模板参数，来返回中文信息。
	 * 
	 * @param aClass
	 *            Class 类
	 * @param code
	 *            String 消息ID号
	 * @param templateArgs
	 *            Object[] 模板参数
	 * @return String 如果找到，返回相应消息的描述，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息的描述。 2）如果其组不需要设置适用于该组的默认消息，则返回null
	 */
	protected String getMessage(Class aClass, String code, Object[] templateArgs)
	{
		if (null == messageManager){
			return null;
		}

		String message = null;

		// 获得此类的类名
		String className = aClass.getName();

		message = messageManager.getMessage(className, code, templateArgs);

		// The fallback also runs when the full-name group exists but has neither the code nor a
		// default.
		if (null == message){
			// 用全类名找不到时，再用简单类名作为组id进行查找
			className = className.substring(className.lastIndexOf(".") + 1);

			message = messageManager.getMessage(className, code, templateArgs);
		}

		return message;
	}

	/**
	 * protected方法，给定的类及其类名对应的简名、错误编码code及模板参数，来返回CMISMessage实例的方法
	 * 
	 * @param aClass
	 *            Class 类
	 * @param code
	 *            String 消息ID号
	 * @param templateArgs
	 *            Object[] 模板参数
	 * @return CMISMessage 如果找到，返回CMISMessage实例
	 */
	protected CMISMessage getCMISMessage(Class aClass, String code, Object[] templateArgs)
	{
		if (null == messageManager){
			return null;
		}

		CMISMessage message = null;
		// 获得此类的类名
		String className = aClass.getName();

		message = messageManager.getCMISMessage(className, code, templateArgs);

		// Same fallback as above, but it returns the message object instead of its text.
		if (null == message){
			// 用全类名找不到时，再用简单类名作为组id进行查找
			className = className.substring(className.lastIndexOf(".") + 1);

			message = messageManager.getCMISMessage(className, code, templateArgs);
		}

		return message;
	}

	/**
	 *给定异常类，获取该类的信息，如果没有找到消息，则返回异常的showMessage。
	 *
	 * @param e
	 *            异常类
	 * @return String 返回该异常类的消息
	 */
	public static String getMessage(CMISException e)
	{
		if (null == messageManager){
			return null;
		}

		String message = e.getErrorCode();
		// The exception's error code is the message id, and its runtime class picks the group.
		message = messageManager.getMessage(e.getClass(), message);

		// The show message is used as is and may itself be null.
		if (message == null){
			message = e.getShowMessage();
		}

		return message;
	}

	/**
	 * 给定异常类和模板参数，获取该类的信息。
	 * 如果没有找到消息，则返回异常的showMessage。
	 * 
	 * @param e
	 *            异常类
	 * @param templateArgs
	 *            模板参数
	 * @return String 返回该异常类的消息
	 */
	public static String getMessage(CMISException e, Object[] templateArgs)
	{
		// 如果异常管理为空，就直接返回null
		if (null == messageManager){
			return null;
		}

		String message = e.getErrorCode();
		message = messageManager.getMessage(e.getClass(), message, templateArgs);

		if (null == message){
			message = e.getShowMessage();
		}

		return message;
	}

	/**
	 * 给定异常类和模板参数，获取CMISMessage实例。
	 * 
	 * @param e
	 *            异常类
	 * @param templateArgs
	 *            模板参数
	 * @return CMISMessage 返回该异常类的消息
	 */
	public static CMISMessage getCMISMessage(CMISException e, Object[] templateArgs)
	{
		// 如果异常管理为空，就直接返回null
		if (null == messageManager){
			// Unlike a failed lookup, an unloaded manager still yields null here.
			return null;
		}

		CMISMessage cMessage = null;
		cMessage = messageManager.getCMISMessage(e.getClass(), e.getErrorCode(), templateArgs);
		// 在没找到该类对应的错误消息之后，就以该异常直接的showMessage为errMessage，确保异常能被处理
		if (null == cMessage){
			// The placeholder carries only the display text, and templateArgs are not applied to
			// it.
			cMessage = new CMISMessage();
			cMessage.setDisplay(e.getShowMessage());
		}

		return cMessage;
	}

	/**
	 * 给定异常类、错误编码code，找到该异常对应的信息。
	 * 
	 * @param e
	 *            异常类
	 * @param code
	 *            错误编码
	 * @return String 如果找到，返回相应消息的描述，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息的描述。 2）如果其组不需要设置适用于该组的默认消息，则返回null
	 */
	public static String getMessage(Exception e, String code)
	{
		// The Exception variants have no show-message fallback, so a miss returns null.
		if (null == messageManager){
			return null;
		}

		return messageManager.getMessage(e.getClass(), code);
	}

	/**
	 * 给定异常类、错误编码code以及模板参数，找到该异常对应的信息
	 * 
	 * @param e
	 *            异常类
	 * @param code
	 *            异常编码
	 * @param templateArgs
	 *            模板参数
	 * @return String 如果找到，返回相应消息的描述，如果没找到：
	 *         1）如果其组要设置适用于该组的默认消息，则返回默认消息的描述。 2）如果其组不需要设置适用于该组的默认消息，则返回null
	 */
	public static String getMessage(Exception e, String code, Object[] templateArgs)
	{
		if (null == messageManager){
			return null;
		}

		return messageManager.getMessage(e.getClass(), code, templateArgs);
	}

	/**
	 * 给定异常类、错误编码code以及模板参数，得到并返回CMISMessage实例
	 * 
	 * @param e
	 *            异常类
	 * @param code
	 *            错误编码
	 * @param templateArgs
	 *            模板参数
	 * @return CMISMessage 如果找到，返回CMISMessage实例
	 */
	public static CMISMessage getCMISMessage(Exception e, String code, Object[] templateArgs)
	{
		if (null == messageManager){
			return null;
		}

		return messageManager.getCMISMessage(e.getClass(), code, templateArgs);
	}
}
