// Stand-in for the JdPlay speaker SDK (proprietary, not served): a screen showing the music catalogue.
package com.judian.support.jdplay.sdk;

import java.util.List;

public interface JdMusicResourceContract {

    interface View {
        void setMusicResource(List<?> list, boolean isSuccess, boolean isLoadMore);

        void onOperationFail(int code, String message);
    }
}
