package com.obmerex.emp.format.String;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.DataField;
import com.obmerex.emp.format.Decorator;
import com.obmerex.emp.format.EMPFormatException;
import com.obmerex.emp.log.EMPLog;

import java.math.BigDecimal;
import java.util.List;

public class DualbyteCharFixedLenFormat extends FixedLenFormat {
    // 大于此值的字符按双字节计算
    private static final char CHARNCE_FLAG = '\u00ff';

    /**
     * Not read by format, unformat or extract; those take the precision from the part of len after
     * the last comma.
     */
    private String precision;

    public String getPrecision() {
        return precision;
    }


    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public DualbyteCharFixedLenFormat()
    {
        super();
    }

    public Object format(DataField dataField) throws EMPFormatException {
        String theLen = getLen();
        int len = 0;
        // Width N is the text before the last comma of len, so "10,2" gives 10; a non-numeric N
        // throws NumberFormatException here, before the width check below.
        if (theLen.lastIndexOf(',')!=-1)
            len = Integer.parseInt(theLen.substring(0,theLen.lastIndexOf(',')));
        else
            len = Integer.parseInt(theLen);
        String pre = null;
        if (theLen.lastIndexOf(',')!=-1)
        {
          pre = theLen.substring(theLen.lastIndexOf(',')+1);
        }
        if(len<=0)
        {
            EMPLog.log(EMPConstance.EMP_FORMAT, EMPLog.ERROR, 0, "FixedLenFormat format failed! len should not be null or 0!", null);
    		throw new EMPFormatException("FixedLenFormat format failed! len should not be null or 0!");
        }
        String valueStr = (String)dataField.getValue();
        int start = 0;
        if(valueStr==null)
        {
        	valueStr = "";
        }
        // With a precision, the value becomes an integer string of implied decimals before it is
        // measured, so "12.345" under "10,2" becomes "1234".
        if(pre!=null&&!pre.equals(""))
        {
          int prec = 0;
          try
          {
              prec = Integer.parseInt(pre);
          }catch(Exception e)
          {
              EMPLog.log(EMPConstance.EMP_FORMAT, EMPLog.ERROR, 0, "FixedLenFormat format failed! precision must be Integer!", null);
              throw new EMPFormatException("FixedLenFormat format failed! precision must be Integer!");
          }
          String newStr = formatNumber(valueStr, prec);
          valueStr = newStr;
        }
        int realLen = valueStr.length();

        // idx counts bytes used and max is the byte limit; bufflen starts at N and drops by one
        // per double-byte char seen, so the output has bufflen chars filling N bytes. For N=4 and
        // "中文字" the loop ends with i=2, leaving out the third char, which would need bytes 5 and
        // 6.
        int idx=0;
        int max = len;
        int bufflen=len;
        int i;
        for(i=0;i<realLen&&idx < max;i++)
        {
          char c = valueStr.charAt(i);
          //双字节字符
          if(c > CHARNCE_FLAG)
          {
            bufflen--;
            idx+=2;
            if(i==realLen-1)
            {
              max-=2;
            }else
            {
              char nc = valueStr.charAt(i+1);
              // When one byte is left and the next char needs two, the loop ends without taking
              // it; for N=3 and "中文" this leaves i=1 and bufflen=2, so the output is "中" plus one
              // pad char filling the odd byte.
              if(max - idx < 2 && nc > CHARNCE_FLAG)//只剩下一个空余位,下一个又是双字节
              {
                i++;
                break;
              }else if(nc <= CHARNCE_FLAG)// 下一个是单字节
                max -= 2;

            }

          }else //单字节字符
          {
            idx++;
            if(i < realLen - 1)
            {
              char nc = valueStr.charAt(i+1);
              if(max - idx < 2 && nc > CHARNCE_FLAG)//只剩下一个空余位,下一个又是双字节
              {
                i++;
                break;
              }
            }
          }

        }
        // From here len counts chars: the leading chars that fit. The alignment steps below cut
        // the value to that many chars and place it within bufflen chars.
        len = i;
        if("right".equalsIgnoreCase(getAligment()))//right
        {
            if(realLen > len)
            {
                valueStr = valueStr.substring(realLen-len);
                realLen = len;
            }
            start = bufflen - realLen;
        }else if("center".equalsIgnoreCase(getAligment()))//center
        {
            if(realLen > len)
            {
                start = realLen/2-len/2;
                valueStr = valueStr.substring(start,start+len);
                realLen = len;
            }
            start = bufflen/2-realLen/2;
        }else//left
        {
            if(realLen > len)
            {
                valueStr = valueStr.substring(0,len);
                realLen = len;
            }
        }

        // Fills bufflen pad chars and writes the value over them at start, so every position
        // outside the value keeps the pad char.
        StringBuffer buffer = new StringBuffer(bufflen);
        for(int j=0;j<bufflen;j++)
        {
        	buffer.append(this.getPadChar());
        }
        buffer.replace(start,start+realLen,valueStr);
        return buffer.toString();

    }

    /**
     * Strips padding by alignment as the parent does, then restores the decimal point with
     * unformatNumber when len carries a precision. A non-integer precision is only logged: prec
     * stays 0, so no point is inserted. With a precision, a field made only of pad chars gives ""
     * and so stores null.
     */
    public void unformat(Object src, DataField dataField) {
        String mySrc = (String)src;
        int realLen = mySrc.length();
        String aligment = getAligment();
        String pre = null;
        String theLen = getLen();
        if(theLen.lastIndexOf(',')!=-1)
          pre = theLen.substring(theLen.lastIndexOf(',')+1);
        char padChar = this.getPadChar();
        int start = 0;
        int end = realLen-1;
        // Only left or center trims the tail. If every char is padChar, left, right or center
        // alignment gives an empty value.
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
        if(pre!=null&&!pre.equals(""))
        {
          int prec = 0;
          try
          {
            prec = Integer.parseInt(pre);
          }catch(Exception ee)
          {
            EMPLog.log(EMPConstance.EMP_FORMAT, EMPLog.ERROR, 0, "FixedLenFormat unformat failed! precision must be Integer!", null);
          }
          String newStr = unformatNumber(value,prec);
          value = newStr;
        }
        dataField.setValue(value);
    }

    /**
     * Returns how many chars from offset make up the N bytes, unless a decorator first returns
     * something other than -1. Each double-byte char lowers the result by one: N=4 over "中文xx"
     * stops at i=1 with count 2 and returns 2, and N=3 over "a中" returns 2. src needs enough chars
     * past offset, or charAt throws StringIndexOutOfBoundsException.
     */
    public int extract(Object src,int offset) throws EMPFormatException
        {
            List decorators = getDecorators();
            for(int i=0; i<decorators.size(); i++)
            {
                Decorator decorator = (Decorator)decorators.get(i);
                int retValue = decorator.extract(src,offset);
                if(retValue != -1)
                {
                    return retValue;
                }
            }
            String theLen = getLen();
            int reallen = 0;       
            if (theLen.lastIndexOf(',') != -1)
			{
				 reallen = Integer.parseInt(theLen.substring(0,theLen.lastIndexOf(',')));
			}else
			{
				reallen = Integer.parseInt(theLen);
			}
            int count = 0;
            for(int i =0;i<reallen;i++)
            {
              char c =  ((String)src).charAt(offset+i);
              if(c>CHARNCE_FLAG)
                count++;
              if(reallen-count-i==1)
                break;
            }
            return reallen-count;
        }

    /**
     * Digits past scale are cut toward zero, then the value is multiplied by ten scale times:
     * "12.345" with scale 2 gives "1234" and "-1.239" gives "-123". Null or blank counts as "0";
     * non-numeric text throws NumberFormatException from BigDecimal.
     */
    public static String formatNumber(String src,int scale)
    {
      if(src == null||src.trim().length()==0)
        src = "0";
      BigDecimal bd = new BigDecimal(src).setScale(scale,BigDecimal.ROUND_DOWN);
      for(int i=0;i<scale;i++){
           bd = bd.multiply(new BigDecimal(10));
      }
      bd = bd.setScale(0,BigDecimal.ROUND_FLOOR);
      return bd.toString();
    }

    /**
     * Reverses formatNumber: "1234" with scale 2 becomes "12.34", and blank input returns null. If
     * the built text is not a valid BigDecimal, or needs rounding at this scale (such as "1.5" at
     * scale 0), the text is returned as built.
     */
    public static String unformatNumber(String src,int scale)
    {
      if(src.trim().length()==0)
      {
        return null;
      }
      src = src.trim();
      StringBuffer sb = new StringBuffer(src);
      // Moves a minus sign from anywhere to the front, e.g. "123-" becomes "-123"; it is taken
      // off while the digits are padded, so "-5" with scale 2 becomes "-.05".
      int nidx = sb.indexOf("-");
      if(nidx!=-1)
      {
        sb.deleteCharAt(nidx);
      }
      if(scale > 0)
      {
        // Adds leading zeros until there are at least scale digits, so "5" at scale 2 becomes
        // "05", then ".05", read as "0.05".
        for(int t=sb.length() - scale;t<0;t++){
          sb.insert(0,"0");
        }
        sb.insert(sb.length() -scale,'.');
      }
      if(nidx!=-1)
      {
        sb.insert(0,'-');
      }
      BigDecimal bd = null;
      try{
        bd = new BigDecimal(sb.toString().trim()).setScale(scale,BigDecimal.ROUND_UNNECESSARY);
        return bd.toString();
      }catch(Exception e)
      {
        return sb.toString();
      }
    }


}
