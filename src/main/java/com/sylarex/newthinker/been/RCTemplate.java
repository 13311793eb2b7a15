package com.sylarex.newthinker.been;

/**
 * A TV / set-top box code template: the rule file it reads, its model code and its rules.
 */
public class RCTemplate {
    public String file;
    public String model;
    public String rules;
}
