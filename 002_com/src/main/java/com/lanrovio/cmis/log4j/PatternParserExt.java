/*
 * Adds a 'T' conversion character to log4j's pattern parser and passes every other character to
 * the standard parser.
 */
package com.lanrovio.cmis.log4j;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

public class PatternParserExt extends PatternParser
{

    public PatternParserExt(String pattern)
    {
        super(pattern);
    }

    protected void finalizeConverter(char c)
    {
        if(c == 'T')
            addConverter(new PatternConverterExt(formattingInfo));
        else
            super.finalizeConverter(c);
    }

    private static class PatternConverterExt extends PatternConverter
    {

        protected String convert(LoggingEvent event)
        {
            // Uses the thread that is formatting the event, not a value stored in the event. The
            // pattern's width settings still apply through the base converter.
            return String.valueOf(Thread.currentThread().getId());
        }

        public PatternConverterExt(FormattingInfo fi)
        {
            super(fi);
        }
    }
}
