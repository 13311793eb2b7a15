package com.espressif.iot.esptouch;

import java.util.List;

/**
 * Callers pass the maximum number of results; b_2 treats zero or less as unlimited.
 */
public interface e {

    /**
     * execute the esptouch task and return the result
     *
     * @return the task result
     */
    List<d_2> a(int taskResultCount) throws RuntimeException;
}
