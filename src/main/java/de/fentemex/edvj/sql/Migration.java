/*
 * A schema migration step whose numeric id comes from its class name, which must start with M
 * followed by a digit.
 */
package de.fentemex.edvj.sql;

import org.jooq.DSLContext;

public abstract class Migration
{
    public long getId()
    {
        String name = getClass().getSimpleName();
        if (!(name.length() >= 2 && name.startsWith("M") && Character.isDigit(name.charAt(1))))
        {
            throw new UnsupportedOperationException("could not derive id for class name: " +name);
        }
        
        // The digits after the M are collected up to the first non-digit. For example,
        // M012AddUsers yields 12 and M7 yields 7. A run of digits too long for a long makes
        // parseLong throw.
        String version = "";
        for (int i = 1; i < name.length(); ++i)
        {
            char ch = name.charAt(i);
            if (!Character.isDigit(ch))
            {
                break;
            }
            version += ch;
        }
        
        return Long.parseLong(version);
    }
    
    public abstract void run(DSLContext dsl);
}
