/*
 * Logging entry points that prefix each entry with a district number and the current user id, both
 * read from the given context, and then pass the entry to the five-argument log inherited from
 * EMPLog. The two overloads do the same steps and differ only in whether a throwable is passed on.
 */
package com.lanrovio.cmis.log;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.log.EMPLog;

public class CMISLog extends EMPLog
{

    /**
     * Context data names that the log methods read; changing them changes which context fields
     * feed the prefix.
     */
    public static String distnoDataName = "S_distno";
    public static String currentuseridDataName = "currentUserId";
    public static String defaultDistNo = "0000";

    public static void log( Context context, String component, int type, int level, String message )
    {
        String distno = null;
        String currentuserid = null;

        // Any lookup failure is swallowed, so a missing or non-string field ends up using
        // defaultDistNo instead.
        try{
            distno = (String)(context.getDataValue(distnoDataName));
        }catch(Exception e){}

        if (distno == null || "".equals(distno))
        {
            distno = defaultDistNo;
        }

        // With distno "0101", component "loan" becomes "0101.loan"; a null or empty component
        // becomes just "0101".
        if (component != null && !"".equals(component))
        {
            component = distno + "." + component;
        }
        else
        {
            component = distno;
        }

        try{
            currentuserid = (String)(context.getDataValue(currentuseridDataName));
        }catch(Exception e){}

        // When the user id lookup fails, currentuserid stays null, so message "x" becomes "[null]
        // x".
        if (message != null)
        {
            message = "[" + currentuserid + "] " + message;
        }
        else
        {
            message = "[" + currentuserid + "]";
        }

        log(component, type, level, message, null);
    }

    public static void log( Context context, String component, int type, int level, String message,Throwable te ) 
    {
        String distno = null;
        String currentuserid = null;

        try{
            distno = (String)(context.getDataValue(distnoDataName));
        }catch(Exception e){}

        if (distno == null || "".equals(distno))
        {
            distno = defaultDistNo;
        }

        if (component != null && !"".equals(component))
        {
            component = distno + "." + component;
        }
        else
        {
            component = distno;
        }

        try{
            currentuserid = (String)(context.getDataValue(currentuseridDataName));
        }catch(Exception e){}

        if (message != null)
        {
            message = "[" + currentuserid + "] " + message;
        }
        else
        {
            message = "[" + currentuserid + "]";
        }

        log(component, type, level, message, te);
        
    }
}
