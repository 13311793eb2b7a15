// Stand-in for the TUTK IOTC camera SDK (proprietary, not served): told when a snapshot has been saved.
package com.tutk.IOTC;

public interface CameraListener {
    void OnSnapshotComplete();
}
