package com.sylarex.newthinker.been;

/**
 * A row of the IR library's model table: the format it uses and how its keys are laid out
 * (14 keyed, 3000 or 15000 state combinations).
 */
public class ModelTableData {
    public int m_format_id;
    public int m_key_sequence;

    public ModelTableData() {
    }

    public ModelTableData(int m_format_id, int m_key_sequence) {
        this.m_format_id = m_format_id;
        this.m_key_sequence = m_key_sequence;
    }
}
