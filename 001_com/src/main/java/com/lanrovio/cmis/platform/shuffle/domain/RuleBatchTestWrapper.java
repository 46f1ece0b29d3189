/*
 * Pairs two BlockingQueues of RuleBatchTest, one for input and one for output. Each is created
 * with a capacity of 500, so a put blocks once 500 entries are waiting.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import java.io.Serializable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RuleBatchTestWrapper implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private BlockingQueue<RuleBatchTest> inputQueue = new LinkedBlockingQueue<RuleBatchTest>(500) ;
	private BlockingQueue<RuleBatchTest> outputQueue = new LinkedBlockingQueue<RuleBatchTest>(500) ;
	
	/**
	 * Replaces the whole queue; any thread still holding the old queue keeps using that one.
	 */
	public void setInputQueue( BlockingQueue<RuleBatchTest> inputQueue ){
		this.inputQueue = inputQueue ;
	}
	
	public BlockingQueue<RuleBatchTest> getInputQueue(){
		return inputQueue ;
	}
	
	public void setOutputQueue( BlockingQueue<RuleBatchTest> outputQueue ){
		this.outputQueue = outputQueue ;
	}
	
	public BlockingQueue<RuleBatchTest> getOutputQueue(){
		return outputQueue ;
	}
}
