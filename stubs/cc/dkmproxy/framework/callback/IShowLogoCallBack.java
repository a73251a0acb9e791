/*
 * Stand-in for the platform SDK's logo callback (see AkSDK in stubs/).
 */
package cc.dkmproxy.framework.callback;

public interface IShowLogoCallBack {
    void onFinished(String logoType, int flag);
}
