/*
 * Lays a data field's string into a fixed number of characters and reads it back. The width is the
 * len setting, or its part before the last comma; the pad char defaults to a space, and the
 * alignment to "none". format cuts the value and pads it by alignment, and unformat strips pad
 * chars by the same alignment. extract reports the width unless FormatField.extract answers first.
 * toString(int) writes the settings as one XML-like line followed by the decorators.
 */
package com.obmerex.emp.format.String;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.DataField;
import com.obmerex.emp.format.EMPFormatException;
import com.obmerex.emp.format.FormatElement;
import com.obmerex.emp.format.FormatField;
import com.obmerex.emp.log.EMPLog;

public class FixedLenFormat extends FormatField
{
	private String len;//字段长度
	private char padChar = ' ';//填充字符
	/**
	 * Matched case-insensitively; format lays out any value but right or center as left, yet only
	 * left, right and center make unformat trim.
	 */
	private String aligment = "none";//自动对齐方式
    
	public void setAligment(String aligment)
	{
		this.aligment = aligment;
	}
	public void setLen(String len)
	{
		this.len = len;
	}
	/**
	 * Keeps only the first char; an empty string throws StringIndexOutOfBoundsException.
	 */
	public void setPadChar(String padChar)
	{
		this.padChar = padChar.charAt(0);
	}
	public String getLen()
	{
		return len;
	}
	public String getAligment()
	{
		return aligment;
	}
	public char getPadChar()
	{
		return padChar;
	}
    /**
     * 将数据域的内容转换成字符串
     * @param dataField 数据域,源内容
     * @return 格式化后的字符串
     */
    public Object format(DataField dataField) throws EMPFormatException
    {
        String theLen = getLen();
        int len = 0;
        if (theLen.lastIndexOf(',')!=-1)
		{
			 len = Integer.parseInt(theLen.substring(0,theLen.lastIndexOf(',')));
		}else
        {
			 len = Integer.parseInt(theLen);
		}

		// A zero or negative width is logged and rejected; a null len fails earlier with
		// NullPointerException at lastIndexOf.
		if(len<=0)
		{
			EMPLog.log(EMPConstance.EMP_FORMAT, EMPLog.ERROR, 0, "FixedLenFormat format failed! len should not be null or 0!", null);
			throw new EMPFormatException("FixedLenFormat format failed! len should not be null or 0!");
		}
        StringBuffer buffer = new StringBuffer(len);
        for(int i=0;i<len;i++)
        {
        	buffer.append(padChar);
        }
        String valueStr = (String)dataField.getValue();
        int start = 0;
        if(valueStr==null)
        {
        	valueStr = "";
        }
        int realLen = valueStr.length();
        if("right".equalsIgnoreCase(aligment))//right
        {
			if(realLen>len)
			{
				valueStr = valueStr.substring(realLen-len);
				realLen = len;
			}
			start = len-realLen;
		}else if("center".equalsIgnoreCase(aligment))//center
		{
			// A value that is too long keeps its middle chars; len 6 and "ab" give start 2 and "
			// ab  ", and len 4 with "abcdefgh" keeps "cdef" at start 0.
			if(realLen>len)
			{
				start = realLen/2-len/2;
				valueStr = valueStr.substring(start,start+len);
				realLen = len;
			}
			start = len/2-realLen/2;
		}else//left
		{
			// Also used for "none", null and unknown alignments: the value starts at 0 and is cut
			// from the end.
			if(realLen>len)
			{
				valueStr = valueStr.substring(0,len);
				realLen = len;
			}
		}
        buffer.replace(start,start+realLen,valueStr);
        return buffer.toString();
    }
    /**
     * 反格式化处理，将格式化后的字符串放入数据域
     * @param src 格式化后的字符串
     * @param dataField 数据域
     */
    public void unformat(Object src,DataField dataField)
    {
        String mySrc = (String)src;
        int realLen = mySrc.length();
        int start = 0;
        int end = realLen-1;
        // "none" or an unknown alignment trims nothing, so padding written by format stays in the
        // value. With left, right or center alignment an all-pad string gives an empty value.
        if(aligment != null && ("left".equalsIgnoreCase(aligment) || "center".equalsIgnoreCase(aligment)))
        {
            end = -1;
            for(int i=realLen-1; i>=0; i--)
            {
                if(mySrc.charAt(i) != padChar)
                {
                    end = i;
                    break;
                }
            }
        }
        if(aligment != null && ("right".equalsIgnoreCase(aligment) || "center".equalsIgnoreCase(aligment)))
        {
            start = end+1;
            for(int i=0; i<realLen; i++)
            {
                if(mySrc.charAt(i) != padChar)
                {
                    start = i;
                    break;
                }
            }
        }
        String value = mySrc.substring(start, end+1);
        dataField.setValue(value);
    }

    public int extract(Object src,int offset) throws EMPFormatException
    {
        String theLen = getLen();
		int length = 0;
        if (theLen.lastIndexOf(',')!=-1)
		{
			 length = Integer.parseInt(theLen.substring(0,theLen.lastIndexOf(',')));
		}else
        {
			 length = Integer.parseInt(theLen);
		}

        // Only a -1 from FormatField.extract falls back to the width; the width is parsed first,
        // so a bad len throws even when super.extract would have answered.
        int retLen = super.extract(src,offset);
        if(retLen != -1)
        {
            return retLen;
        }
        return length;
    }
    /**
     * Indents the element by tabCount tabs, then appends each decorator's toString(tabCount) on
     * its own line.
     */
    public String toString(int tabCount)
    {
    	StringBuffer buf = new StringBuffer();
    	for(int i=0;i<tabCount;i++)
    	{
            buf.append("\t");
    	}
    	buf.append("<FixedLenFormat dataName=\"");
        buf.append(getDataName());
        buf.append("\" len=\"").append(len)
           .append("\" padChar=\"").append(padChar);
        buf.append("\" aligment=\"").append(aligment);
        buf.append("\"/>\n");
        for(int i=0;i<this.getDecorators().size();i++)
        {
        	FormatElement fmt = (FormatElement)getDecorators().get(i);
            buf.append(fmt.toString(tabCount));
            buf.append("\n");
        }
        return buf.toString();
    }
}
