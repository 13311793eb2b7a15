package standin.sdk;

import com.gl.Api;
import com.gl.ApiConfigure;
import com.gl.EventLoop;
import com.gl.ThreadLauncher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK's factory (library "Sylarex", not available): Robolectric answers
 * Api.CppProxy.createApi with the Java stand-in Api.
 */
@Implements(className = "com.gl.Api$CppProxy", isInAndroidSdk = false)
public class ShadowApiProxy {
    @Implementation
    protected static Api createApi(EventLoop eventLoop, ThreadLauncher actionUtilCreater, ThreadLauncher conditionUtilCreater,
                                   ThreadLauncher slaveUtilCreater, ApiConfigure configure) {
        return new StandInApi(eventLoop, configure);
    }
}
