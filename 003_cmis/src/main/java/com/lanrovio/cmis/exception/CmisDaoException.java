/*
 * Signals DAO-layer failures as a CMISException; each constructor that takes a message also passes
 * that same text to setShowMessage.
 */
package com.lanrovio.cmis.exception;

import com.lanrovio.cmis.base.CMISException;

public class CmisDaoException extends CMISException{

	private static final long serialVersionUID = -3976526164455463435L;
	public CmisDaoException(){}
	public CmisDaoException(String message){
		super(message);
		setShowMessage(message);
	}
	public CmisDaoException(String errorCode,String message) {  
		super(errorCode,message);  
		setShowMessage(message);
	}  
	public CmisDaoException(String message,Throwable cause){
		super(message,cause);
		setShowMessage(message);
	}

	public CmisDaoException(String errorCode, String message,Throwable cause) {  
		super(errorCode, message,cause);  
		setShowMessage(message);
	}  

	/**
	 * Unlike the message constructors, this one does not call setShowMessage itself, and neither
	 * does the no-argument constructor.
	 */
	public CmisDaoException(Throwable cause) {  
		super(cause);    
	}  
}
