// Stand-in for the SMS verification service's SDK (not available here): the callback that SMSSDK answers through.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }

    public void beforeEvent(int event, Object data) {
    }

    public void onRegister() {
    }

    public void onUnregister() {
    }
}
