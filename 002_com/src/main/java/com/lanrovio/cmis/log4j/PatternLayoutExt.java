/*
 * A log4j PatternLayout that builds its pattern with PatternParserExt, so layout patterns also
 * accept %T.
 */
package com.lanrovio.cmis.log4j;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

public class PatternLayoutExt extends PatternLayout
{
    public PatternLayoutExt(String pattern)
    {
        super(pattern);
    }

    public PatternLayoutExt()
    {
    }

    protected PatternParser createPatternParser(String pattern)
    {
        return new PatternParserExt(pattern);
    }
}
