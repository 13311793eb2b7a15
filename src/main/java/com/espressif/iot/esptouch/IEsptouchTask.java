package com.espressif.iot.esptouch;

import java.util.List;

/**
 * Callers pass the maximum number of results; EsptouchTask treats zero or less as unlimited.
 */
public interface IEsptouchTask {

    /**
     * Interrupt the Esptouch task when the user cancels it
     */
    void interrupt();

    /**
     * execute the esptouch task and return the result
     *
     * @return the task result
     */
    List<IEsptouchResult> executeForResults(int taskResultCount) throws RuntimeException;
}
