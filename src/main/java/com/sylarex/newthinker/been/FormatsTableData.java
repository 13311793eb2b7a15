package com.sylarex.newthinker.been;

/**
 * A row of the IR library's formats table: the code format and its carrier rule.
 */
public class FormatsTableData {
    public String format_string;
    public String crv3;

    public FormatsTableData() {
    }

    public FormatsTableData(String format_string, String crv3) {
        this.format_string = format_string;
        this.crv3 = crv3;
    }
}
